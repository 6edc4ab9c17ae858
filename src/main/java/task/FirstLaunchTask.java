// Stand-in for the maker's first-launch report. No file says what that report sends or where, and
// its service is out of this program's reach, so this task only logs the app name.
package task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

/**
 * Runs its work on an AsyncTask background thread and returns null, as the Void result carries
 * nothing.
 */
public class FirstLaunchTask extends AsyncTask<String, Void, Void> {

    // The context is not needed by this stand-in.
    public FirstLaunchTask(Context context) {
    }

    @Override
    protected Void doInBackground(String... params) {
        // execute must be given at least one string; with none, params[0] throws
        // ArrayIndexOutOfBoundsException on the background thread.
        Log.i("FirstLaunchTask", "First launch: " + params[0]);
        return null;
    }
}
