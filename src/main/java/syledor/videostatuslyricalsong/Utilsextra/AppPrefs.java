/*
 * Wraps the app's default shared preferences, which are obtained once when the object is
 * constructed.
 */
package syledor.videostatuslyricalsong.Utilsextra;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPrefs {
    SharedPreferences preferences;

    public AppPrefs(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
