package receiver;

import android.content.BroadcastReceiver;

/**
 * Base class of the app's broadcast receivers, such as NetworkChangeReceiver.
 */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
}
