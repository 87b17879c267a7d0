package syledor.videostatuslyricalsong.MyAdservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import pixel.tool.mixer.romanticvideostatus.R;

public class Methods {

    /** The colours the colour chooser offers, each with its theme style in THEMES. */
    private static final int[] COLORS = {0xFFF44336, 0xFF9C27B0, 0xFF2196F3, 0xFF4CAF50, 0xFFFF9800, 0xFF607D8B};
    private static final int[] THEMES = {R.style.AppTheme_Red, R.style.AppTheme_Purple, R.style.AppTheme_Blue,
            R.style.AppTheme_Green, R.style.AppTheme_Orange, R.style.AppTheme_Grey};

    /**
     * Sets Adserviceconstant.theme to the style of Adserviceconstant.color, or the app theme for a
     * colour the chooser does not offer.
     */
    public void setColorTheme() {
        Adserviceconstant.theme = R.style.AppTheme;
        for (int i = 0; i < COLORS.length; i++) {
            if (COLORS[i] == Adserviceconstant.color) {
                Adserviceconstant.theme = THEMES[i];
            }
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
