/*
 * Opens the SettingsFragment activity and works its rows (voice, volume stream, silent hours and
 * speaking mode) by clicking views and the latest dialog. It then checks the stored AppPreferences
 * and what a freshly created notificationService does with them. The dialog helpers act on
 * ShadowDialog.getLatestDialog, so each one must follow the click that shows its dialog. prefs
 * wraps the screen's own context, so reads see what the screen just stored.
 */
package com.norsalix.app.voicenotificationreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowTimePickerDialog;

import java.util.Collections;
import java.util.Locale;

/**
 * The settings screen as MainActivity2's settings icon opens it, and the values the
 * notificationService reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    private static SettingsFragment open() {
        // setup runs create, start and resume, so the rows already show the stored values.
        return Robolectric.buildActivity(SettingsFragment.class).setup().get();
    }

    private static AppPreferences prefs(SettingsFragment screen) {
        return new AppPreferences(screen);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static notificationService service() {
        return Robolectric.buildService(notificationService.class).create().get();
    }

    private static void clickItem(int position) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The view argument is null, and the position doubles as the item id.
        dialog.getListView().performItemClick(null, position, position);
        idle();
    }

    private static TimePickerDialog setTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the time, then presses OK. Idling afterwards lets the next dialog open, since
        // picking a start time leads on to the end picker.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return picker;
    }

    @Test
    public void voiceRowListsVoicesAndStoresTheChosenOneForTheService() {
        // A voice that needs the network. The list labels it with its display language, its
        // country in brackets and "(Requires Internet)".
        ShadowTextToSpeech.addVoice(new Voice("fr-net", Locale.FRANCE, 400, 200, true,
                Collections.singleton("notInstalled")));
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        main.findViewById(R.id.rightIcon).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsFragment.class.getName(), intent.getComponent().getClassName());
        // Built from the same intent the main screen started, so the settings screen opens as it
        // would from the icon.
        ActivityController<SettingsFragment> controller = Robolectric.buildActivity(SettingsFragment.class, intent).setup();
        SettingsFragment screen = controller.get();
        TextView voiceName = screen.findViewById(R.id.voiceName);
        assertEquals(screen.getString(R.string.se_voice_description), voiceName.getText().toString());

        screen.findViewById(R.id.voiceLayout).performClick();
        // Kept to check that a later click shuts this engine down.
        TextToSpeech failed = screen.tts;
        // Robolectric's engine never reports ready by itself. One that fails lists nothing.
        shadowOf(failed).getOnInitListener().onInit(TextToSpeech.ERROR);
        assertEquals(0, screen.voiceAdapter.getCount());
        // Clicking after a failed init shuts the failed engine down and creates a new one, whose
        // listener is fired next.
        screen.findViewById(R.id.voiceLayout).performClick();
        assertTrue(shadowOf(failed).isShutdown());
        shadowOf(screen.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        String label = Locale.FRANCE.getDisplayLanguage() + " (FR) (Requires Internet)";
        assertEquals(label, screen.voiceAdapter.getItem(0));
        clickItem(0);

        assertEquals(label, voiceName.getText().toString());
        assertEquals("fr-net", prefs(screen).getVoice());
        assertEquals(label, prefs(screen).getDisplay());
        // Destroying the screen shuts down its engine.
        controller.destroy();
        assertTrue(shadowOf(screen.tts).isShutdown());
        notificationService service = service();
        // The refresh is queued on the main looper, so the idle below is what applies the stored
        // "fr-net" voice.
        service.scheduleRefresh();
        idle();
        assertEquals("fr-net", shadowOf(service.tts).getCurrentVoice().getName());
    }

    @Test
    public void volumeRowStoresTheChosenStreamAndCancelCloses() {
        SettingsFragment screen = open();
        screen.findViewById(R.id.volumeLayout).performClick();
        // Item 1 is stored as STREAM_MUSIC and shown as "Media Volume".
        clickItem(1);

        assertEquals(AudioManager.STREAM_MUSIC, prefs(screen).getAudioStream());
        assertEquals("Media Volume", ((TextView) screen.findViewById(R.id.volume)).getText().toString());

        screen.findViewById(R.id.volumeLayout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only closes the dialog, so the stored stream is unchanged.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(AudioManager.STREAM_MUSIC, prefs(screen).getAudioStream());
    }

    @Test
    public void silentHoursSwitchStoresBothPickedTimesAndTheServiceKeepsQuiet() {
        SettingsFragment screen = open();
        screen.findViewById(R.id.scheduleSwitch).performClick();
        // The start picker opens at the current time; keep it, and end one hour later.
        ShadowTimePickerDialog start = shadowOf((TimePickerDialog) ShadowDialog.getLatestDialog());
        int hour = start.getHourOfDay();
        int minute = start.getMinute();
        setTime(hour, minute);
        // The end time is one hour later, wrapped through % 24, so a start at 23 ends at 0.
        setTime((hour + 1) % 24, minute);

        String from = hour + ":" + minute;
        String to = (hour + 1) % 24 + ":" + minute;
        assertTrue(prefs(screen).isSilentHoursEnabled());
        assertEquals(from, prefs(screen).getSilentHoursStart());
        assertEquals(to, prefs(screen).getSilentHoursEnd());
        // The end row shows " - " before the time, while the reopened screen's start view shows it
        // bare.
        assertEquals(" - " + to, ((TextView) screen.findViewById(R.id.endTime)).getText().toString());
        // Now lies inside [start, start + 1 h), so a freshly created service keeps quiet.
        assertFalse(service().shouldSpeak());

        SettingsFragment reopened = open();
        assertTrue(reopened.scheduleSwitch.isChecked());
        assertEquals(from, reopened.startTimeView.getText().toString());
        assertEquals(to, reopened.endTimeView.getText().toString());
    }

    @Test
    public void cancellingAPickerOrSwitchingOffTurnsSilentHoursOff() {
        SettingsFragment screen = open();
        screen.scheduleSwitch.performClick();
        setTime(22, 0);
        // Cancelling the end picker after a start was set turns the switch and the stored flag off
        // and clears the start text.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertFalse(screen.scheduleSwitch.isChecked());
        assertFalse(prefs(screen).isSilentHoursEnabled());
        assertEquals("", screen.startTimeView.getText().toString());

        screen.scheduleSwitch.performClick();
        setTime(22, 0);
        setTime(7, 30);
        // Switching off after both times were set also disables silent hours, clears the end text
        // and stays off on reopening.
        screen.scheduleSwitch.performClick();
        assertFalse(prefs(screen).isSilentHoursEnabled());
        assertEquals("", screen.endTimeView.getText().toString());
        assertFalse(open().scheduleSwitch.isChecked());
    }

    @Test
    public void modeRadiosShowTheStoredModeAndStoreANewOne() {
        SettingsFragment first = open();
        // radioButton1 is checked for the default mode. Storing ENABLED_STATE directly makes a
        // newly opened screen check radioButton2.
        assertTrue(((RadioButton) first.findViewById(R.id.radioButton1)).isChecked());
        prefs(first).setSpecialStates(AppPreferences.ENABLED_STATE);

        SettingsFragment screen = open();
        assertTrue(((RadioButton) screen.findViewById(R.id.radioButton2)).isChecked());
        screen.findViewById(R.id.radioButton3).performClick();
        // "Only while the screen is off": the service keeps quiet while the screen is on.
        assertEquals(AppPreferences.DEFAULT_AUDIO_STREAM, prefs(screen).getSpecialStates());
        assertFalse(service().shouldSpeak());

        screen.findViewById(R.id.radioButton1).performClick();
        assertEquals(AppPreferences.SPECIAL_STATES_DEFAULT, prefs(screen).getSpecialStates());
        // In the default mode, a new service speaks with the screen on.
        assertTrue(service().shouldSpeak());
    }

    @Test
    public void backClosesAndAdsGiveWayOnNoFill() {
        SettingsFragment screen = open();
        idle();
        // With no ad fill, the progress dialog has been dismissed and the native card stays GONE.
        assertFalse(screen.adProgressDialog.isShowing());
        assertEquals(View.GONE, screen.findViewById(R.id.cardNative).getVisibility());

        screen.findViewById(R.id.closeButton).performClick();
        assertTrue(screen.isFinishing());
    }
}
