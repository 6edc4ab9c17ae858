/*
 * Notification listener that announces notifications from enabled apps by speech and reads them on
 * a spoken yes. onNotificationPosted checks isReadable, announces the app and the count of other
 * enabled notifications, then blocks further announcements through delaying. A yes or okay result
 * in onResults calls readNotifications, which speaks every readable notification and fills
 * pending. VoiceCommandListener later cancels pending on clear. totalActive carries the count from
 * the announcement to the reading, and one tts and one recognizer serve all these paths.
 */
package com.norsalix.app.voicenotificationreader;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class notificationService extends NotificationListenerService implements RecognitionListener {
    String tag = notificationService.class.getSimpleName();
    /**
     * Copy of the service-enabled preference taken in onCreate; isReadable refuses every
     * notification while it is false.
     */
    static boolean enabled;
  public static boolean connected = false;
  /**
   * Set by pauseAnnouncements; while true, onNotificationPosted announces nothing and queues
   * nothing.
   */
  public boolean delaying;
    /**
     * Count of enabled-app notifications at the last announcement; readNotifications uses it for
     * its couldn't-read tail and resets it to 0.
     */
    int totalActive;
    SpeechRecognizer recognizer;
    Intent recognizerIntent;
    List<StatusBarNotification> queue;
    /**
     * Notifications read by the last readNotifications call, replaced by a new list on each call
     * and emptied by the clear command.
     */
    List<StatusBarNotification> pending;
    TextToSpeech tts;
    AppPreferences settings;

    public String getAppName(String packageName) {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        ApplicationInfo applicationInfo = null;

            try {
                applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {}

            // The label is returned, or (unknown) when the package manager cannot find the
            // package.
            return (String)(applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");
        }

    /**
     * The two progress listeners are swapped onto the shared tts before each speak.
     * dismissListener goes with utterance id dismiss in readNotifications, and notifyListener with
     * id notifications in onNotificationPosted.
     */
    UtteranceProgressListener dismissListener = new MainThreadTtsListener(this);
    UtteranceProgressListener notifyListener = new TtsProgressListener(this);



    /**
     * Example: [A, B, C] gives from A, B and, C, and [A, B] gives from A and, B. A single name or
     * an empty list gives an empty string, because the loop stops before the last element.
     */
    public String joinAppNames(List<String> names) {
        String str = "";

        for (int i=0; i< names.size() - 1; i++) {
            if (i == 0) {
                str = str + "from " + names.get(0);
            } else {
                str = str + ", " + names.get(i);
            }
            if (i == names.size() - 2) {
                str = str + " and, " + names.get(names.size() - 1);
            }
        }

        return str;
    }



    public void readNotifications() {
        this.pending = new ArrayList<>();
        StatusBarNotification[] active = getActiveNotifications();
        String str = "";

        // With exactly one active notification its text is used directly, without the isReadable
        // check and without adding it to pending. With none, only the closing prompt is spoken.
        if (getActiveNotifications().length == 1) {
            str = getNotificationText(active[0]);
        } else if (getActiveNotifications().length > 1) {
            String text = "";
            int readCount = 0;
            // The first readable entry is introduced with Notification from, middle ones with
            // From, and the last readable one with And from; hasNoMoreReadable on the rest of the
            // array finds that last one.
            for (int i = 0; i < active.length; i++) {
                if (isReadable(active[i])) {
                    this.pending.add(active[i]);
                    readCount++;
                    if (text.equals("")) {
                        text = text + "Notification from " + getAppName(active[i].getPackageName()) + ": " + getNotificationText(active[i]) + ".";
                    } else if (i != active.length - 1 && !hasNoMoreReadable(active, i + 1)) {
                        text = text + " From " + getAppName(active[i].getPackageName()) + ": " + getNotificationText(active[i]) + ".";
                    } else {
                        text = text + " And from " + getAppName(active[i].getPackageName()) + ": " + getNotificationText(active[i]) + ".";
                    }
                }
            }
            // Example: totalActive 3 and readCount 2 append the tail with the other 1
            // notifications. totalActive is then reset, so a second reading adds no tail.
            str = readCount < this.totalActive
                    ? text + " And I couldn't read the other " + Integer.toString(this.totalActive - readCount) + " notifications."
                    : text;
            this.totalActive = 0;
        }
        String speech = str + " Say 'Clear' to dismiss notifications";
        HashMap<String, String> map = new HashMap<>();
        map.put("utteranceId", "dismiss");
        tts.setOnUtteranceProgressListener(this.dismissListener);
        tts.speak(speech, TextToSpeech.QUEUE_FLUSH, map);
    }



    /**
     * Sets delaying and schedules ClearSpeakingRunnable after delayMillis ms on the calling
     * thread's looper, which must exist.
     */
    public void pauseAnnouncements(int delayMillis) {
        this.delaying = true;
        new Handler().postDelayed(new ClearSpeakingRunnable(this), delayMillis);
    }



    public void dismissNotification(StatusBarNotification statusBarNotification) {
        // Below API 21 a notification is cancelled by package, tag and id; from API 21 on, its key
        // identifies it.
        if (Build.VERSION.SDK_INT < 21) {
            cancelNotification(statusBarNotification.getPackageName(), statusBarNotification.getTag(), statusBarNotification.getId());
        } else {
            cancelNotification(statusBarNotification.getKey());
        }
    }



    /**
     * Returns true when no entry from index i to the end is readable, including when i is past the
     * end. Each isReadable call also runs shouldSpeak with its side effects.
     */
    public boolean hasNoMoreReadable(StatusBarNotification[] statusBarNotificationArr, int i) {
        for (int i2 = i; i2 < statusBarNotificationArr.length; i2++) {
            if (isReadable(statusBarNotificationArr[i2])) {
                return false;
            }
        }
        return true;
    }



    /**
     * On API 19 and up the text is built as title: text from the extras; no title gives : text, no
     * text gives the title alone, and neither falls back to tickerText. A nonzero android.progress
     * extra makes the result empty, which isReadable rejects.
     */
    public String getNotificationText(StatusBarNotification statusBarNotification) {
        String str;
        String str2 = "";
        if (Build.VERSION.SDK_INT >= 19) {
            Bundle bundle = statusBarNotification.getNotification().extras;
            if (statusBarNotification.getNotification().extras.getCharSequence("android.title") != null) {
                str = str2 + statusBarNotification.getNotification().extras.getCharSequence("android.title").toString();
            } else {
                str = str2;
            }
            str2 = statusBarNotification.getNotification().extras.getCharSequence("android.text") != null ? str + ": " + statusBarNotification.getNotification().extras.getCharSequence("android.text").toString() : str;
        }
        if (str2.equals("") && statusBarNotification.getNotification().tickerText != null) {
            str2 = statusBarNotification.getNotification().tickerText.toString();
        }
        if (Build.VERSION.SDK_INT >= 19) {
            Log.d("important", "" + statusBarNotification.getNotification().extras.getInt("android.progress"));
            if (statusBarNotification.getNotification().extras.getInt("android.progress") != 0) {
                return "";
            }
        }
        return str2;
    }



    /**
     * Collects distinct labels of readable notifications whose package name is contained in str.
     * Given one package name, that package and any whose name is a substring of it match.
     */
    public List<String> getAppNamesFor(String str) {
        ArrayList arrayList = new ArrayList();
        StatusBarNotification[] active = getActiveNotifications();
        for (int i=0; i< active.length; i++) {
            if (!arrayList.contains(getAppName(active[i].getPackageName())) && isReadable(active[i]) && str.contains(active[i].getPackageName())) {
                arrayList.add(getAppName(active[i].getPackageName()));
            }
        }
        return arrayList;
    }



    /**
     * Posts SetVoiceRunnable through a Handler on the calling thread's looper, which must exist,
     * so it runs after the current message rather than inline.
     */
    public void scheduleRefresh() {
        new Handler().post(new SetVoiceRunnable(this));
    }



    /**
     * Counts enabled-app notifications without the text, screen or silent-hours checks of
     * isReadable, so it can exceed what readNotifications manages to read.
     */
    public int countEnabledNotifications() {
        int count = 0;
        StatusBarNotification[] active = getActiveNotifications();
        for (StatusBarNotification statusBarNotification : active) {
           boolean appEnabled =  new AppSelectionStore(this).isAppEnabled(statusBarNotification.getPackageName());
            if (appEnabled) {
                count++;
            }
        }
        return count;
    }



    public boolean isReadable(StatusBarNotification msbn) {
        // shouldSpeak runs only after the notification exists, its app is enabled, its text is
        // non-empty and the service is enabled.
        if (msbn.getNotification() == null ||
                !new AppSelectionStore(this).isAppEnabled(msbn.getPackageName()) ||
                 getNotificationText(msbn).equals("") ||
                !notificationService.enabled) {
            return false;
        }
        return shouldSpeak();
    }



    @SuppressLint("WrongConstant")
    public boolean shouldSpeak() {
        // Every call reapplies the chosen stream to tts and posts a refresh, even when the result
        // is false.
        if (Build.VERSION.SDK_INT >= 21) {
            tts.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(settings.getAudioStream()).build());
        }
        if (Build.VERSION.SDK_INT >= 21) {
            scheduleRefresh();
        }
        // When getSpecialStates equals AppPreferences.DEFAULT_AUDIO_STREAM, speech is refused
        // while the screen is on. When it equals ENABLED_STATE, speech is refused while the screen
        // is off. Other values skip the screen check.
        if (settings.getSpecialStates() == AppPreferences.DEFAULT_AUDIO_STREAM) {
            if (((PowerManager) getSystemService(POWER_SERVICE)).isScreenOn()) {
                return false;
            }
        } else if (settings.getSpecialStates() == AppPreferences.ENABLED_STATE && !((PowerManager) getSystemService(POWER_SERVICE)).isScreenOn()) {
            return false;
        }
        if (!settings.isSilentHoursEnabled()) {
            return true;
        }
        Calendar now = Calendar.getInstance();
        // Times become fractional hours, so 14:45 is 14.75. The settings are parsed as H:MM, and a
        // value without a colon or with non-numeric parts throws.
        float hours = now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE) / 60.0f;
        String[] startParts = settings.getSilentHoursStart().split(":");
        float start = Float.valueOf(startParts[0].trim()) +
                (Float.valueOf(startParts[1].trim()) / 60.0f);
        String[] endParts = settings.getSilentHoursEnd().split(":");
        float end = Float.valueOf(endParts[0].trim()) + (Float.valueOf(endParts[1].trim()) / 60.0f);
        // Example: start 22:30 and end 07:00 give 22.5 and 31.0. At 01:15, 1.25 becomes 25.25 and
        // falls inside, so speech is refused; 12:00 becomes 36.0 and is allowed. Equal start and
        // end silence nothing.
        if (start > end) {
            end += 24.0f;
            // the range spans midnight, so times before the start belong to the next day
            if (hours < start) {
                hours += 24.0f;
            }
        }
        if (hours >= start && hours < end) {
            return false;
        }
        return true;
    }



    public void startVoiceRecognition() {
        // Points the recognizer at VoiceCommandListener, so the next results are taken as the
        // clear command instead of a yes or no.
        recognizer.setRecognitionListener(new VoiceCommandListener(this));
        recognizer.startListening(this.recognizerIntent);
    }



    public void startListeningOnMainThread() {
        // Posting to the main looper lets callers on any thread start listening, since
        // SpeechRecognizer expects main-thread calls.
        new Handler(getMainLooper()).post(new StartListeningRunnable(this));
    }



    @Override
    public void onBeginningOfSpeech() {}



    @Override
    public void onBufferReceived(byte[] bArr) {}



    @Override
    public void onCreate() {
        super.onCreate();
        settings = new AppPreferences(this);

        notificationService.enabled = new AppPreferences(this).isServiceEnabled();
        tts = new TextToSpeech(this, null);

        if (Build.VERSION.SDK_INT >= 21) {
            tts.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(settings.getAudioStream()).build());
        }
        this.recognizer = SpeechRecognizer.createSpeechRecognizer(getApplicationContext());
        this.recognizer.setRecognitionListener(this);
        // Free-form recognition with up to 10 candidates; onResults and VoiceCommandListener test
        // the whole candidate list.
        this.recognizerIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        this.recognizerIntent.putExtra("calling_package", notificationService.class.getPackage().getName());
        this.recognizerIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        this.recognizerIntent.putExtra("android.speech.extra.MAX_RESULTS", 10);
        this.queue = new ArrayList();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        tts.shutdown();
        recognizer.destroy();
    }



    @Override
    public void onEndOfSpeech() {}



    @Override
    public void onError(int error) {
        Log.e("SpeechRecognizerError", "error code : " + Integer.toString(error));
    }



    @Override
    public void onEvent(int i, Bundle bundle) {}



    @Override
    public void onListenerConnected() {
        // Tracks whether the system currently has this listener bound.
        connected = true;
    }

    @Override
    public void onListenerDisconnected() {
        connected = false;
    }



    @Override
    public void onNotificationPosted(StatusBarNotification statusBarNotification) {
        if (isReadable(statusBarNotification)) {
            if (!this.delaying) {
                String str = "You have a new notification from "+ getAppName(statusBarNotification.getPackageName()) +
                         ".";
                // Example: with totalActive 3 the speech adds And other 2 active notifications
                // plus the joined app names, and ends with Do you want to hear?
                this.totalActive = countEnabledNotifications();
                if (this.totalActive > 1) {
                    str = str + " And other "+ Integer.toString(this.totalActive - 1) +
                            " active notifications " + joinAppNames(getAppNamesFor(statusBarNotification.getPackageName()));
                }
                String speech = str + ". Do you want to hear?";
                HashMap<String, String> map = new HashMap<>();
                map.put("utteranceId", "notifications");
                this.tts.setOnUtteranceProgressListener(this.notifyListener);
                this.tts.speak(speech, TextToSpeech.QUEUE_FLUSH, map);
                pauseAnnouncements(10000);
            }
        }
    }



    @Override
    public void onNotificationRemoved(StatusBarNotification statusBarNotification) {
        // Any clearable notification removed while speech plays, including ones cancelled by the
        // clear command, cuts the speech off with Cleared.
        if (this.tts.isSpeaking() && statusBarNotification.isClearable()) {
            this.tts.speak("Cleared", TextToSpeech.QUEUE_FLUSH, null);
        }
    }



    @Override
    public void onPartialResults(Bundle bundle) {}



    @Override
    public void onReadyForSpeech(Bundle bundle) {}



    @Override
    public void onResults(Bundle bundle) {
        ArrayList<String> stringArrayList = bundle.getStringArrayList("results_recognition");

        if (stringArrayList != null && (stringArrayList.contains("okay") || stringArrayList.contains("yes"))) {
            // Reading is skipped when "no", "don't" or "not" is a candidate as well.
            if (!stringArrayList.contains("no") && !stringArrayList.contains("don't") && !stringArrayList.contains("not")) {
                readNotifications();
                return;
            }
        }
        // Every case that does not read, including a null result list, ends here with Okay!
        tts.speak("Okay!", TextToSpeech.QUEUE_FLUSH, null);
    }



    @Override
    public void onRmsChanged(float rmsdB) {}


}
