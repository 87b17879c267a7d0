package syledor.videostatuslyricalsong.MyAdservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import pixel.tool.mixer.romanticvideostatus.R;

public class Methods {

    /**
     * Sets Adserviceconstant.theme to the style of Adserviceconstant.color: one for each colour the
     * colour chooser offers, the app theme for any other.
     */
    public void setColorTheme() {
        switch (Adserviceconstant.color) {
            case 0xFFF44336:
                Adserviceconstant.theme = R.style.AppTheme_Red;
                break;
            case 0xFF9C27B0:
                Adserviceconstant.theme = R.style.AppTheme_Purple;
                break;
            case 0xFF2196F3:
                Adserviceconstant.theme = R.style.AppTheme_Blue;
                break;
            case 0xFF4CAF50:
                Adserviceconstant.theme = R.style.AppTheme_Green;
                break;
            case 0xFFFF9800:
                Adserviceconstant.theme = R.style.AppTheme_Orange;
                break;
            case 0xFF607D8B:
                Adserviceconstant.theme = R.style.AppTheme_Grey;
                break;
            default:
                Adserviceconstant.theme = R.style.AppTheme;
        }
    }

    /**
     * The saved theme, as FindApps and SettingActivity choose it: the default unless both a colour
     * and a theme were saved.
     */
    public static int getSavedTheme(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Adserviceconstant.color = preferences.getInt("color", 0);
        int theme = preferences.getInt("theme", 0);
        return Adserviceconstant.color == 0 || theme == 0 ? Adserviceconstant.theme : theme;
    }
}
