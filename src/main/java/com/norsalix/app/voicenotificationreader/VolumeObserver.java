/*
 * Content observer that shows volumeView while the audio stream chosen in AppPreferences is at
 * zero volume and hides it otherwise.
 */
package com.norsalix.app.voicenotificationreader;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

public class VolumeObserver extends ContentObserver {

Context context;

    public VolumeObserver(Handler handler, Context context, TextView volumeView){
        super(handler);
        this.context = context;
        this.volumeView = volumeView;
    }

    private int streamType;
    private TextView volumeView;

    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        AppPreferences appPreferences = new AppPreferences(context);
        // The stream type is read again on every change, so a new stream choice is picked up
        // without recreating the observer.
        streamType = appPreferences.getAudioStream();

        AudioManager audio = (AudioManager) context.getSystemService(Context
                    .AUDIO_SERVICE);

        int currentVolume = audio.getStreamVolume(streamType);
        // Any level above zero hides the view; only a stream at 0 shows it.
        if (currentVolume > 0) {
            volumeView.setVisibility(View.GONE);
        }else{
            volumeView.setVisibility(View.VISIBLE);
        }
    }
}
