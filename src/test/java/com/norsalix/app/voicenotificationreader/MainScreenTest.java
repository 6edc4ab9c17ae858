/*
 * Drives MainActivity2 and MainActivity under Robolectric to check how the main screen handles the
 * stored "Service" preference, notification access, the microphone request and its navigation
 * icons. The main screen and the service both read notificationService's static enabled and
 * connected flags, so resetService clears them around every test. Each test builds fresh
 * activities and reads back toasts, started intents and permission requests through Robolectric
 * shadows.
 */
package com.norsalix.app.voicenotificationreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import com.norsalix.app.voicenotificationreader.SplashExit.activities.ExitActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import io.ghyeok.stickyswitch.widget.StickySwitch;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Running both before and after keeps the static flags false even when an earlier test or a
     * failed assertion left them set.
     */
    @Before
    @After
    public void resetService() {
        notificationService.enabled = false;
        notificationService.connected = false;
    }

    @Test
    public void switchShowsStoredDirectionAndAFlipReachesTheServiceAfterRestart() {
        // commit rather than apply, so the value is written before the activity reads it during
        // setup.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("Service", "RIGHT").commit();
        // setup runs create, start and resume, so the switch has already taken its side from the
        // stored "RIGHT".
        StickySwitch sw = Robolectric.buildActivity(MainActivity2.class).setup().get().findViewById(R.id.switch_direction);
        assertEquals(StickySwitch.Direction.RIGHT, sw.getDirection());

        // Each click flips the side. The toast and the stored preference follow it, and only RIGHT
        // turns the service flag on: RIGHT to LEFT leaves it false, and LEFT to RIGHT sets it
        // true.
        sw.performClick();
        assertEquals("LEFT", ShadowToast.getTextOfLatestToast());
        assertEquals("LEFT", PreferenceManager.getDefaultSharedPreferences(app).getString("Service", ""));
        assertFalse(notificationService.enabled);
        sw.performClick();
        assertEquals("RIGHT", ShadowToast.getTextOfLatestToast());
        assertTrue(notificationService.enabled);

        // A new process starts with the static flag cleared; the service reads the stored state
        notificationService.enabled = false;
        // Creating the service after clearing the flag checks that its onCreate sets the flag
        // again from the stored RIGHT.
        Robolectric.buildService(notificationService.class).create();
        assertTrue(notificationService.enabled);
    }

    @Test
    public void iconsOpenAppsListAndSettingsBackOpensExitAndTheAdCardHidesOnNoFill() {
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Idling lets the queued ad callbacks run; with no fill the card ends up GONE.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.cardId).getVisibility());

        main.findViewById(R.id.leftIcon).performClick();
        // next consumes the started intent, so each check sees only the activity started by the
        // click just before it.
        assertEquals(AppsListFragment.class.getName(), next(main));
        main.findViewById(R.id.rightIcon).performClick();
        assertEquals(SettingsFragment.class.getName(), next(main));
        // Back starts ExitActivity instead of finishing, as the isFinishing check confirms.
        main.onBackPressed();
        assertEquals(ExitActivity.class.getName(), next(main));
        assertFalse(main.isFinishing());
    }

    @Test
    public void withoutNotificationAccessItOpensTheSettingsWithItItAsksForTheMicrophone() {
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        assertEquals("Please Enable Notification Access", ShadowToast.getTextOfLatestToast());
        // With no listener entry in Settings.Secure, the screen toasts and opens the listener
        // settings, and it requests no permission yet.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getLastRequestedPermission());

        // The "package/class" entry in the secure setting, together with connected set to true,
        // makes a fresh activity see notification access as granted.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + notificationService.class.getName());
        notificationService.connected = true;
        // Reset so the count below covers only the second activity.
        ShadowToast.reset();
        main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    /**
     * Each call removes the intent it returns from the shadow's queue, so repeated calls walk
     * through the activities in the order they were started.
     */
    private static String next(MainActivity2 main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theServiceStateScreenWatchesTheVolumeOnlyWhileItsViewLives() {
        // Only create and start are run, and the fragment is added by hand, so its view exists
        // only between the add and the remove.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().get();
        ServiceStateFragment state = new ServiceStateFragment();
        main.getSupportFragmentManager().beginTransaction().add(state, null).commitNow();
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        // There is one observer on Settings.System while the view lives and none after removal, so
        // the volume observer is tied to the view lifecycle.
        assertEquals(1, resolver.getContentObservers(Settings.System.CONTENT_URI).size());
        main.getSupportFragmentManager().beginTransaction().remove(state).commitNow();
        assertEquals(0, resolver.getContentObservers(Settings.System.CONTENT_URI).size());
    }
}
