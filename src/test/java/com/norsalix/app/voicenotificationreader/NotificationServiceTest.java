/*
 * Drives notificationService the way the system would: it calls onNotificationPosted and
 * onNotificationRemoved directly, fires recognizer results through the speech recognizer shadow,
 * and advances the main looper so the service's queued and delayed work runs. setUp installs three
 * labelled packages enabled in AppSelectionStore and turns the service on before creating it, so
 * every test starts with a service that speaks. The helpers read the last text sent to the
 * service's TextToSpeech. After each post they idle ten seconds, so the pause that swallows a
 * following post has ended before the next one.
 */
package com.norsalix.app.voicenotificationreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;

/**
 * The notification listener as the system drives it: posts, utterance callbacks, recognizer replies
 * and removals. Robolectric's shadow holds the active notifications and takes the cancels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NotificationServiceTest.ShadowSpeakingTts.class)
public class NotificationServiceTest {

    /** TextToSpeech whose isSpeaking answer the test sets; Robolectric's shadow has no setter. */
    @Implements(TextToSpeech.class)
    public static class ShadowSpeakingTts extends ShadowTextToSpeech {
        /**
         * Static because Robolectric creates the shadow instance itself. setUp resets it to false
         * for each test.
         */
        static boolean speaking;

        @Implementation
        protected boolean isSpeaking() {
            return speaking;
        }
    }

    Context context = RuntimeEnvironment.getApplication();
    /**
     * Uses the same preferences the service reads, so a test can change settings between posts
     * without rebuilding the service.
     */
    AppPreferences prefs = new AppPreferences(context);
    notificationService service;
    ShadowNotificationListenerService system;
    /**
     * Pre-incremented on each use, so notification ids start at 1 and never repeat within a test.
     */
    int nextId;

    @Before
    public void setUp() {
        ShadowSpeakingTts.speaking = false;
        install("com.a", "Alpha");
        install("com.b", "Beta");
        install("com.c", "Gamma");
        // Must be stored before the service is created. The last mode test shows that a service
        // created with it off never speaks.
        prefs.setServiceEnabled(true);
        service = Robolectric.buildService(notificationService.class).create().get();
        // The shadow keeps the list that getActiveNotifications returns and takes the cancels, so
        // dismissals show up as removals from it.
        system = shadowOf(service);
    }

    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // This label is what gets spoken, for example "Alpha" for com.a.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
        new AppSelectionStore(context).setAppEnabled(pkg, true);
    }

    private StatusBarNotification active(String pkg, Notification.Builder builder) {
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, ++nextId, null, 0, 0,
                builder.build(), Process.myUserHandle(), null, System.currentTimeMillis());
        // This only adds the notification to the active list; nothing is announced until
        // onNotificationPosted is called.
        system.addActiveNotification(sbn);
        return sbn;
    }

    private StatusBarNotification active(String pkg, String title, String text) {
        return active(pkg, new Notification.Builder(context, "c").setContentTitle(title).setContentText(text));
    }

    /** Posts as the system does and returns what was spoken, then lets the 10 s pause run out. */
    private String post(StatusBarNotification sbn) {
        ShadowTextToSpeech tts = shadowOf(service.tts);
        // Cleared first, so a post that says nothing returns null instead of an earlier sentence.
        tts.clearLastSpokenText();
        service.onNotificationPosted(sbn);
        String spoken = tts.getLastSpokenText();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return spoken;
    }

    private void reply(String... words) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION,
                words == null ? null : new ArrayList<>(Arrays.asList(words)));
        shadowOf(service.recognizer).triggerOnResults(results);
        // Runs the spoken answer that the result callback queues on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String spoken() {
        return shadowOf(service.tts).getLastSpokenText();
    }

    private HashSet<StatusBarNotification> activeNow() {
        // Converted to a set so comparisons ignore the order of the shadow's list.
        return new HashSet<>(Arrays.asList(service.getActiveNotifications()));
    }

    @Test
    public void announcesAPostThenListensAndPausesTenSeconds() {
        StatusBarNotification first = active("com.a", "Ann", "hello");
        // Called directly instead of through post, so the looper is not idled and the recognizer's
        // start can be checked separately.
        service.onNotificationPosted(first);
        assertEquals("You have a new notification from Alpha.. Do you want to hear?", spoken());
        // Nothing is listening yet. Only the idle below starts recognition, so listening follows
        // the announcement instead of overlapping it.
        assertNull(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.speech.action.RECOGNIZE_SPEECH",
                shadowOf(service.recognizer).getLastRecognizerIntent().getAction());

        shadowOf(service.tts).clearLastSpokenText();
        StatusBarNotification second = active("com.b", "Bob", "hi");
        // Within the ten-second pause, a second post is not announced.
        service.onNotificationPosted(second);
        assertNull(spoken());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After the pause, the same post is announced with a count of the others. Two are active
        // (com.a and com.b), so it reports "other 1".
        service.onNotificationPosted(second);
        assertTrue(spoken(), spoken().startsWith("You have a new notification from Beta. And other 1 active notifications"));
        assertTrue(spoken().endsWith(". Do you want to hear?"));
    }

    @Test
    public void yesReadsTheReadableNotificationsAndCountsTheOthers() {
        active("com.a", "Ann", "hello");
        active("com.b", "Bob", "hi");
        // This has a title but only a progress bar and no text, so it is counted among the
        // unreadable ones: the "other 1" in the expected sentence.
        active("com.c", new Notification.Builder(context, "c").setContentTitle("Load").setProgress(100, 5, false));
        StatusBarNotification last = active("com.c", "Cy", "bye");
        post(last);

        reply("yes");
        // Readable notifications are joined in posting order: "Notification from" for the first,
        // "From" for the middle ones and "And from" for the last.
        assertEquals("Notification from Alpha: Ann: hello. From Beta: Bob: hi. And from Gamma: Cy: bye."
                + " And I couldn't read the other 1 notifications. Say 'Clear' to dismiss notifications", spoken());
    }

    @Test
    public void clearDismissesWhatWasReadOnce() {
        StatusBarNotification a = active("com.a", "Ann", "hello");
        StatusBarNotification b = active("com.b", "Bob", "hi");
        StatusBarNotification unread = active("com.c", new Notification.Builder(context, "c").setTicker("tick").setProgress(9, 1, false));
        post(b);
        // "okay" is accepted like "yes", and reading dismisses nothing; all three stay active
        // until "clear".
        reply("okay");
        assertEquals(3, service.getActiveNotifications().length);

        // Clear cancels only the two that were read, and the unreadable ticker-and-progress one
        // stays.
        reply("clear");
        assertEquals(new HashSet<>(Arrays.asList(unread)), activeNow());
        assertEquals("Cleared", spoken());

        system.addActiveNotification(a);   // the app posts the same notification again
        // The read set is used up by the first clear, so the re-added notification survives a
        // second clear.
        reply("clear");
        assertEquals(new HashSet<>(Arrays.asList(unread, a)), activeNow());
    }

    @Test
    public void removingAClearableNotificationWhileSpeakingSaysCleared() {
        StatusBarNotification sbn = active("com.a", "Ann", "hello");
        ShadowSpeakingTts.speaking = true;
        // A clearable notification removed while the engine is speaking gets "Cleared" spoken.
        service.onNotificationRemoved(sbn);
        assertEquals("Cleared", spoken());

        shadowOf(service.tts).clearLastSpokenText();
        // FLAG_ONGOING_EVENT makes it non-clearable, so nothing is said. The next removal happens
        // while the engine is silent, so it says nothing either.
        sbn.getNotification().flags |= Notification.FLAG_ONGOING_EVENT;
        service.onNotificationRemoved(sbn);
        ShadowSpeakingTts.speaking = false;
        service.onNotificationRemoved(active("com.b", "Bob", "hi"));
        assertNull(spoken());
    }

    @Test
    public void aNotificationIsSpokenOnlyWhenItsAppModeAndTextAllow() {
        new AppSelectionStore(context).setAppEnabled("com.b", false);
        assertNull(post(active("com.b", "Bob", "hi")));
        // A notification with no title or text is skipped, and so is a titled one that only
        // carries progress. A ticker alone is enough to be spoken.
        assertNull(post(active("com.a", new Notification.Builder(context, "c"))));
        assertNull(post(active("com.a", new Notification.Builder(context, "c").setContentTitle("Up").setProgress(10, 2, false))));
        assertNotNull(post(active("com.a", new Notification.Builder(context, "c").setTicker("tick"))));

        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The mode preference is read again at each post, so changing it below takes effect
        // without recreating the service.
        shadowOf(power).setIsInteractive(false);
        assertNotNull(post(active("com.a", "Ann", "hello")));       // always
        prefs.setSpecialStates(AppPreferences.ENABLED_STATE);            // only while the screen is on
        assertNull(post(active("com.a", "Ann", "hello")));
        prefs.setSpecialStates(AppPreferences.DEFAULT_AUDIO_STREAM);     // only while the screen is off
        assertNotNull(post(active("com.a", "Ann", "hello")));
        shadowOf(power).setIsInteractive(true);
        assertNull(post(active("com.a", "Ann", "hello")));
        prefs.setSpecialStates(AppPreferences.ENABLED_STATE);
        assertNotNull(post(active("com.a", "Ann", "hello")));

        prefs.setServiceEnabled(false);
        // The enabled setting is read when the service is created, so the service has to be
        // rebuilt, and system re-pointed at its shadow, to see it off.
        service = Robolectric.buildService(notificationService.class).create().get();
        system = shadowOf(service);
        assertNull(post(active("com.a", "Ann", "hello")));
    }

    /**
     * Formats the time as unpadded "H:M", for example 9:5 for 09:05. Calendar rolls the hour and
     * day, so offsets can cross midnight.
     */
    private static String at(int minutesFromNow) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutesFromNow);
        return c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE);
    }

    private boolean spokenDuring(String start, String end) {
        prefs.setSilentHours(start, end);
        // True when the post produced any speech.
        return post(active("com.a", "Ann", "hello")) != null;
    }

    @Test
    public void silentHoursStartInclusiveEndExclusiveAcrossMidnight() {
        // Start is inclusive and end exclusive. From now to +60 is silent, -60 to now speaks, and
        // equal start and end is an empty range that speaks. From -1 to -3 wraps through midnight
        // and covers now, so it is silent. From +2 to -2 wraps but leaves now outside, so it
        // speaks.
        assertEquals(false, spokenDuring(at(0), at(60)));
        assertEquals(true, spokenDuring(at(-60), at(0)));
        assertEquals(true, spokenDuring(at(0), at(0)));
        assertEquals(false, spokenDuring(at(-1), at(-3)));   // start after end: spans midnight
        assertEquals(true, spokenDuring(at(2), at(-2)));
        prefs.setSilentHours(at(-1), at(1));
        // Times that cover now are stored first, so speech here shows that disabling overrides a
        // matching range.
        prefs.disableSilentHours();
        assertNotNull(post(active("com.a", "Ann", "hello")));
    }

    @Test
    public void theChosenVoiceAndStreamAreApplied() {
        Voice chosen = new Voice("v2", Locale.US, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, null);
        ShadowTextToSpeech.addVoice(new Voice("v1", Locale.US, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, null));
        ShadowTextToSpeech.addVoice(chosen);
        // Stored by name; the service picks the engine voice named "v2" from the two added voices.
        prefs.setVoice("v2", "Voice two");
        prefs.setAudioStream(AudioManager.STREAM_ALARM);

        post(active("com.a", "Ann", "hello"));
        assertEquals(chosen, shadowOf(service.tts).getCurrentVoice());
        // TextToSpeech keeps its audio attributes in the private mParams bundle, which has no
        // getter, so the test reads it by reflection.
        Bundle params = ReflectionHelpers.getField(service.tts, "mParams");
        AudioAttributes attributes = params.getParcelable(TextToSpeech.Engine.KEY_PARAM_AUDIO_ATTRIBUTES);
        assertEquals(AudioManager.STREAM_ALARM, attributes.getVolumeControlStream());
    }

    @Test
    public void repliesOtherThanYesOrOkayGetOkay() {
        post(active("com.a", "Ann", "hello"));
        reply((String[]) null);
        assertEquals("Okay!", spoken());
        reply("no");
        assertEquals("Okay!", spoken());
        // Any negative among the candidates refuses, even alongside "yes".
        reply("yes", "no", "don't", "not");
        assertEquals("Okay!", spoken());
        reply("yes", "no");  // one negative among the candidates is enough to refuse
        assertEquals("Okay!", spoken());
    }
}
