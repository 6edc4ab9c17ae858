/*
 * Broadcast receiver that relays each connectivity broadcast to the splash or exit activity that
 * created it, by calling that activity's onNetworkChanged. ExitActivity and FirstSplashActivity
 * register a fresh instance in onResume and unregister it in onPause.
 */
package com.norsalix.app.voicenotificationreader.SplashExit.Receiver;

import android.content.Context;
import android.content.Intent;

import com.norsalix.app.voicenotificationreader.SplashExit.activities.ExitActivity;
import com.norsalix.app.voicenotificationreader.SplashExit.activities.FirstSplashActivity;
import com.norsalix.app.voicenotificationreader.SplashExit.activities.SecondSplashActivity;

import receiver.BaseBroadcastReceiver;

public class NetworkChangeReceiver extends BaseBroadcastReceiver {
    Context context;

    /**
     * With this constructor, context stays null, so onReceive matches no branch and does nothing.
     */
    public NetworkChangeReceiver() {
    }

    public NetworkChangeReceiver(Context context) {

        this.context = context;
    }

    // Forwards connectivity changes to the activity that registered this receiver.
    @Override
    public void onReceive(Context context, Intent intent) {

        if (this.context instanceof FirstSplashActivity) {
            ((FirstSplashActivity) this.context).onNetworkChanged();
        } else if (this.context instanceof SecondSplashActivity) {
            ((SecondSplashActivity) this.context).onNetworkChanged();
        } else if (this.context instanceof ExitActivity) {
            ((ExitActivity) this.context).onNetworkChanged();
        }

    }


}
