/*
 * Holds the app's default shared preferences.
 */
package syledor.videostatuslyricalsong.Utilsextra;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Settings {
    SharedPreferences preferences;

    private Settings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static Settings getInstance(Context context) {
        // The constructor is private, so this is the only way to get an instance; each call builds
        // a fresh object.
        return new Settings(context);
    }
}
