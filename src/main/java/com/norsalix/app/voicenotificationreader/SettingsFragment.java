/*
 * Runs the settings screen: on creation it starts an interstitial and a native ad, then fills the
 * voice, silent-hours, volume and mode sections from AppPreferences. Each control gets a small
 * listener class that reads this activity's package-private fields, writes the choice back to
 * prefs and updates the matching view. prefs must be created before refreshVoiceViews, because
 * every update method reads it. A text-to-speech engine exists only after the voice row is tapped,
 * and it is shut down in onDestroy.
 */
package com.norsalix.app.voicenotificationreader;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SettingsFragment extends AppCompatActivity {
    RadioButton radioOne;
    RadioButton radioTwo;
    RadioButton radioThree;
    /**
     * Start time for the time picker; updateScheduleViews sets both fields to the current clock
     * time.
     */
    int hourOfDay;
    int minute;
    Switch scheduleSwitch;
    TextView startTimeView;
    TextToSpeech tts;
    FrameLayout volumeLayout;
    FrameLayout voiceLayout;
    FrameLayout scheduleLayout;
    TextView voiceNameView;
    TextView endTimeView;
    TextView volumeView;
    /**
     * Allocated fresh by initTts for each new engine.
     */
    List<String> voiceNames;

    /**
     * List shown by showVoiceDialog; onCreate sets an empty one, and initTts replaces it on each
     * tap.
     */
    ArrayAdapter<String> voiceAdapter;
    AppPreferences prefs;
    /**
     * Created in loadInterstitialAd, which onCreate always calls, so it is set by the time
     * onDestroy dismisses it.
     */
    ProgressDialog adProgressDialog;
    InterstitialAd interstitialAd;
    final int requestCode = 977;


    //load Interstitial
    private void loadInterstitialAd() {
        // The dialog is shown before the load starts. DismissProgressRunnable is posted 5000 ms
        // later on a handler bound to the calling thread's looper, which is the main thread when
        // reached from onCreate.
        adProgressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        adProgressDialog.setMessage("Loading Ads..");
        adProgressDialog.show();

        new Handler().postDelayed(new DismissProgressRunnable(this), 5000);

        // Not cancelable, so a back press cannot close it while it is up.
        adProgressDialog.setCancelable(false);

        interstitialAd = new InterstitialAd(this, getString(R.string.FACEBOOK_GOOGLE_INTERSTITIAL_ID));

        interstitialAd.setAdListener(new InterstitialListener(this));
        // Loading is asynchronous; its outcome events go to InterstitialListener.
        interstitialAd.loadAd();
    }


    //Populate Native Ad
    private void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        // Video lifecycle events of this ad are routed to AdVideoCallback.
        VideoController vc = nativeAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new AdVideoCallback(this));

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // Exactly one of the media view and the image view is registered and left visible. Video
        // content uses the media view; otherwise the first image fills the image view.
        if(vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }

        // Set the secondary views.

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        // The asset views are registered first, so the getters below return them for filling.
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Set the secondary views to be visible or gone
        // depending on the availability of the data for that view.

        if(nativeAd.getIcon() == null) {
            // A missing icon uses GONE and collapses its space. Missing price, store, rating and
            // advertiser use INVISIBLE and keep their slots, so the layout does not shift.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if(nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if(nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if(nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if(nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

// This method tells the Google Mobile Ads SDK that you have finished populating your
// native ad view with this native ad.

        adView.setNativeAd(nativeAd);
    }

    // Lets the ad loader listener fill the ad view through the private method.
    static void bindNativeAd(SettingsFragment activity, UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        activity.populateNativeAd(nativeAd, adView);
    }

    //Load Native Ad
    public void loadNativeAd(LinearLayout layout) {
        // The loader is built with the native unit id from resources. A loaded ad goes to
        // NativeAdLoadedListener along with the target layout, and load events go to
        // NativeAdListener.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.GOOGLE_NATIVE_ID));

        builder.forUnifiedNativeAd(new NativeAdLoadedListener(this, layout));

        // Default video options are passed through the native ad options.
        VideoOptions videoOptions = new VideoOptions.Builder().build();

        NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder();
        adOptions.setVideoOptions(videoOptions);

        builder.withNativeAdOptions(adOptions.build());
        builder.withAdListener(new NativeAdListener(this));
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    //Show Time Picker
    public void showTimePicker(String title, boolean isEndTime) {
        // Opens at hourOfDay:minute in 24-hour mode, for example at 21:40 if updateScheduleViews
        // ran at 21:40. The chosen time goes to SilentHoursTimeListener with the isEndTime flag,
        // and a cancel goes to UncheckOnCancelListener.
        TimePickerDialog timePicker = new TimePickerDialog(this, new SilentHoursTimeListener(this, isEndTime), hourOfDay, minute, true);

        timePicker.setOnCancelListener(new UncheckOnCancelListener(this));

        timePicker.setTitle(title);
        timePicker.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, since they all read from it.
        setContentView(R.layout.fragment_settings);

        loadInterstitialAd();
        loadNativeAd(findViewById(R.id.native_ad_layout));

        ImageView backButton = findViewById(R.id.closeButton);
        backButton.setOnClickListener(new BackClickListener(this));

        // Until initTts runs, the voice dialog has this empty adapter.
        voiceAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);

        // Must come before refreshVoiceViews, whose update methods all read prefs.
        prefs = new AppPreferences(this);

        refreshVoiceViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        adProgressDialog.dismiss();
        // tts is null unless the voice row was tapped at least once.
        if (tts != null) {
            tts.shutdown();
        }
    }

    public void initTts() {
        // A fresh adapter and name list on each tap keep voices from an earlier engine from piling
        // up in the dialog.
        voiceAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item);
        voiceNames = new ArrayList<String>();

        // TextToSpeech initialises asynchronously. Voices reach the adapter only through the
        // listener, after this returns. The engine of an earlier tap is shut down first.
        if (tts != null) {
            tts.shutdown();
        }
        tts = new TextToSpeech(this, new VoiceLoadListener(this));
    }

    @SuppressLint("WrongConstant")
    public void updateVolumeLabel() {
        volumeLayout = findViewById(R.id.volumeLayout);
        volumeView = findViewById(R.id.volume);
        int audioStreamPreference = prefs.getAudioStream();

        // Only the ring, music and alarm streams have labels; any other stored stream leaves the
        // label text unchanged.
        if(audioStreamPreference == AudioManager.STREAM_RING) {
            volumeView.setText(getString(R.string.ring_stream));
        } else if(audioStreamPreference == AudioManager.STREAM_MUSIC) {
            volumeView.setText(getString(R.string.media_music_stream));
        } else if(audioStreamPreference == AudioManager.STREAM_ALARM) {
            volumeView.setText(getString(R.string.notification_alarm_stream));
        }

        // Below API 21 the row is hidden and never gets a click listener, so the volume dialog
        // cannot open.
        if(Build.VERSION.SDK_INT < 21) {
            volumeLayout.setVisibility(View.GONE);
        } else {
            volumeLayout.setOnClickListener(new VolumeClickListener(this));
        }
    }

    @SuppressLint("WrongConstant")
    public void refreshVoiceViews() {
        //Update Voice options (only available in API 21)
        voiceLayout = findViewById(R.id.voiceLayout);

        if(Build.VERSION.SDK_INT < 21) {
            //hide the view
            voiceLayout.setVisibility(View.GONE);
        } else {
            voiceNameView = findViewById(R.id.voiceName);

            // UNDEFINED_VALUE means no voice was chosen yet, so the description text stands in for
            // a name.
            if(prefs.getDisplay().equals(AppPreferences.UNDEFINED_VALUE)) {
                voiceNameView.setText(getString(R.string.se_voice_description));
            } else {
                voiceNameView.setText(prefs.getDisplay());
            }
            voiceLayout.setOnClickListener(new InitTtsClickListener(this));
        }

        // refreshVoiceViews also refreshes the schedule, volume and mode sections, so onCreate
        // builds the whole screen through this one call.
        updateScheduleViews();
        updateVolumeLabel();
        updateModeRadios();
    }

    public void updateModeRadios() {
        radioOne = findViewById(R.id.radioButton1);
        radioTwo = findViewById(R.id.radioButton2);
        radioThree = findViewById(R.id.radioButton3);

        // States map to radios as follows: SPECIAL_STATES_DEFAULT to radioOne, ENABLED_STATE to
        // radioTwo and DEFAULT_AUDIO_STREAM to radioThree. Any other value leaves all three as the
        // layout set them.
        if (prefs.getSpecialStates() == AppPreferences.SPECIAL_STATES_DEFAULT) {
            radioOne.setChecked(true);
        } else if (prefs.getSpecialStates() == AppPreferences.DEFAULT_AUDIO_STREAM) {
            radioThree.setChecked(true);
        } else if (prefs.getSpecialStates() == AppPreferences.ENABLED_STATE) {
            radioTwo.setChecked(true);
        }

        // Listeners are attached after the initial check, so restoring the state does not write it
        // back on a first call. Each listener writes the same constant that checks its button:
        // radioThree gets RadioTwoListener for DEFAULT_AUDIO_STREAM, and radioTwo gets
        // RadioThreeListener for ENABLED_STATE.
        radioOne.setOnCheckedChangeListener(new RadioOneListener(this));
        radioThree.setOnCheckedChangeListener(new RadioTwoListener(this));
        radioTwo.setOnCheckedChangeListener(new RadioThreeListener(this));
    }


    public void updateScheduleViews() {
        //Update Scheduling Options
        scheduleLayout = findViewById(R.id.scheduleLayout);
        startTimeView = findViewById(R.id.startTime);
        endTimeView = findViewById(R.id.endTime);

        scheduleSwitch = findViewById(R.id.scheduleSwitch);

        final Calendar c = Calendar.getInstance();
        // The picker's start time is the current clock time, not the stored silent-hours start.
        hourOfDay = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        // The switch is restored before its listener is attached, so on a first call this does not
        // open the time picker.
        scheduleSwitch.setChecked(prefs.isSilentHoursEnabled());

        // Stored times are shown only while silent hours are enabled.
        if(scheduleSwitch.isChecked()) {
            startTimeView.setText(prefs.getSilentHoursStart());
            endTimeView.setText(prefs.getSilentHoursEnd());
        } else {
            startTimeView.setText("");
            endTimeView.setText("");
        }

        scheduleSwitch.setOnCheckedChangeListener(new ScheduleSwitchListener(this));
    }

    public void showVolumeDialog() {
        // Item order is the index order that VolumeChoiceListener maps to the ring, music and
        // alarm streams.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
        arrayAdapter.add("Ringer Volume");
        arrayAdapter.add("Media Volume");
        arrayAdapter.add("Alarm Volume");

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Select preferred TTS Volume");
        // Cancel only dismisses the dialog.
        dialog.setNegativeButton("Cancel", new DismissListener(this));

        dialog.setAdapter(arrayAdapter, new VolumeChoiceListener(this, arrayAdapter));

        dialog.show();
    }

    public void showVoiceDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Available Voices In This Device");
        dialog.setNegativeButton("Cancel", new DismissDialogListener(this));

        // Shows whatever voiceAdapter holds at call time; a tap on an item goes to
        // VoiceSelectListener.
        dialog.setAdapter(voiceAdapter, new VoiceSelectListener(this));

        dialog.show();
    }
}
