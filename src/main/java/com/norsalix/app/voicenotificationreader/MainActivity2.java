/*
 * Alternate home screen: a sticky switch between two icons, each icon with a click listener built
 * with this activity, and a native ad shown in a container. onCreate starts the ad load, restores
 * the switch side from the default shared preferences and runs the same notification-access and
 * record-audio sequence as MainActivity. loadNativeAd registers NativeAdLoadListener with the
 * target container. populateNativeAd, reachable from outside through bindNativeAd, maps each asset
 * of a loaded ad onto its view. Pressing back opens an exit activity on top of this one instead of
 * finishing it.
 */
package com.norsalix.app.voicenotificationreader;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

import io.ghyeok.stickyswitch.widget.StickySwitch;

public class MainActivity2 extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Its side is restored in onCreate from the "Service" string in the default shared
     * preferences.
     */
    StickySwitch directionSwitch;
    androidx.appcompat.app.AlertDialog.Builder pendingAction;
    // Set by onCreate's check, so that the onResume right after it doesn't repeat it.
    boolean accessJustChecked;
    ImageView leftIcon, rightIcon;

    /**
     * Registers each asset view with the ad view, fills it from the ad and sets its visibility,
     * then hands the ad over last. The icon, star rating and advertiser use GONE when missing, so
     * they take no space. Price and store use INVISIBLE, so they keep their slot. Headline, body
     * and call to action are always filled.
     */
    private void populateNativeAd(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        com.google.android.gms.ads.VideoController vc = nativeAd.getVideoController();
        // The video controller gets NativeAdCallback, built with this activity, before the media
        // choice below.
        vc.setVideoLifecycleCallbacks(new NativeAdCallback(this));
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        // Exactly one of the media view and the image view stays visible. The image branch shows
        // the first entry of nativeAd.getImages().
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            // Precondition: an ad without video content has at least one image. An empty list
            // makes get(0) throw IndexOutOfBoundsException.
            List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeAd.getImages();
            mainImageView.setImageDrawable(images.get(0).getDrawable());
        }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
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
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);

        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);

            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);

            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() != null) {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        } else {
            adView.getAdvertiserView().setVisibility(View.GONE);
        }
        // Called after every asset view is registered, as the ads library requires, so clicks and
        // impressions are tracked on those views.
        adView.setNativeAd(nativeAd);
    }

    // Lets the ad loader listener fill the ad view through the private method.
    static void bindNativeAd(MainActivity2 activity, com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        activity.populateNativeAd(nativeAd, adView);
    }


    /**
     * Both request branches use code 1. The Toast appears only when shouldShowRequestPermissionRationale returns true.
     */
    private void requestRecordAudioPermission() {
        int permissionResult = androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO");
        if (permissionResult == PackageManager.PERMISSION_GRANTED) {
            androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO");
        } else if (!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.RECORD_AUDIO")) {
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO"}, 1);
        } else {
            Toast.makeText(this, "Please grant permissions for voice recognition", Toast.LENGTH_LONG).show();
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO"}, 1);
        }
    }

    private boolean checkNotificationAccess() {
        if (notificationService.connected) return true;
        promptNotificationAccess();
        return false;
    }


    public void loadNativeAd(final LinearLayout container) {
        // The ad unit id comes from the native_ad_id string resource.
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, getString(R.string.native_ad_id));

        builder.forUnifiedNativeAd(new NativeAdLoadListener(this, container));
        // Built with no setters, so the video options keep the library defaults.
        com.google.android.gms.ads.VideoOptions videoOptions = new com.google.android.gms.ads.VideoOptions.Builder()
                .build();
        com.google.android.gms.ads.formats.NativeAdOptions.Builder adOptions = new com.google.android.gms.ads.formats.NativeAdOptions.Builder();
        adOptions.setVideoOptions(videoOptions);

        builder.withNativeAdOptions(adOptions.build());

        builder.withAdListener(new NativeAdStatusListener(this));
        // Sends one request with default targeting. The result arrives later through
        // NativeAdLoadListener on success and through NativeAdStatusListener for status events.
        builder.build().loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.new_main_layout);

        LinearLayout container = findViewById(R.id.nativeAdContainer);

        loadNativeAd(container);

        leftIcon = findViewById(R.id.leftIcon);
        rightIcon = findViewById(R.id.rightIcon);
        directionSwitch = findViewById(R.id.switch_direction);

        // Only the exact value "RIGHT" selects RIGHT. A missing key falls back to "LEFT", and any
        // other stored text, for example "right", also gives LEFT.
        if ("RIGHT".equals(PreferenceManager.getDefaultSharedPreferences(this).getString("Service", "LEFT")))
            directionSwitch.setDirection(StickySwitch.Direction.RIGHT);
        else
            directionSwitch.setDirection(StickySwitch.Direction.LEFT);
        // Set before the check so that the onResume right after onCreate does not prompt a second
        // time.
        accessJustChecked = true;
        if (checkNotificationAccess()) {
            requestRecordAudioPermission();
        }
        leftIcon.setOnClickListener(new AppsListClickListener(this));
        rightIcon.setOnClickListener(new SettingsClickListener(this));
        // Attached after setDirection, so restoring the saved side cannot reach
        // StickySwitchListener.
        directionSwitch.setOnSelectedChangeListener(new StickySwitchListener(this));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity stays on the back stack under
        // ExitActivity.
        startActivity(new Intent(this, com.norsalix.app.voicenotificationreader.SplashExit.activities.ExitActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same check as in onCreate, repeated on every later return and skipped while pendingAction
        // is set.
        if (!accessJustChecked && pendingAction == null && checkNotificationAccess()) {
            requestRecordAudioPermission();
        }
        accessJustChecked = false;
    }


    public void promptNotificationAccess() {
        // Opens the settings screen only when this package is missing from the enabled listener
        // packages. A listed package that is not yet connected gets neither a Toast nor the
        // screen.
        if (!androidx.core.app.NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext()).contains(getApplicationContext().getPackageName())) {
            Toast.makeText(this, "Please Enable Notification Access", Toast.LENGTH_LONG).show();
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context.
            getApplicationContext().startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
