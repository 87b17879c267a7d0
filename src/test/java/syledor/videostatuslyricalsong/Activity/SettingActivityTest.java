/*
 * Robolectric tests for the colour setting, which is opened from MainActivity's menu, picked in a
 * ColorChooserDialog, and stored in the default SharedPreferences under color and theme.
 * Activities built later take their theme from those preferences, and the tests read it back
 * through each activity's theme resource id. The second test shows that a colour or a theme saved
 * on its own leaves MainActivity, FindApps and SettingActivity on the default theme.
 */
package syledor.videostatuslyricalsong.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.turkialkhateeb.materialcolorpicker.ColorChooserDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pixel.tool.mixer.romanticvideostatus.Backend;
import pixel.tool.mixer.romanticvideostatus.R;
import pixel.tool.mixer.romanticvideostatus.activity.HomeActivty;
import syledor.videostatuslyricalsong.MyAdservice.Adserviceconstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.ensureRunning();
        HomeActivty.status = false;
        // Reset because the first test leaves a saved theme's effect in this static field.
        Adserviceconstant.theme = R.style.AppTheme;
    }

    @Test
    public void pickedColourIsSavedWithItsThemeAndTheScreensReopenInIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        setting.findViewById(R.id.button_color).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser instanceof ColorChooserDialog);
        // The swatches sit in the first child of the dialog's content view; child 0 is the red
        // swatch picked here.
        ViewGroup swatches = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        swatches.getChildAt(0).performClick(); // red

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(setting);
        // getInt defaults to 0, so a missing key fails these assertions instead of passing.
        assertEquals(0xFFF44336, preferences.getInt("color", 0));
        assertEquals(R.style.AppTheme_Red, preferences.getInt("theme", 0));
        Intent reopen = shadowOf(setting).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reopen.getComponent().getClassName());
        // Masks out only the CLEAR_TOP bit, so other flags on the intent do not affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, reopen.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Adserviceconstant.theme = R.style.AppTheme; // as on the next start: only the preferences keep the pick
        assertEquals(R.style.AppTheme_Red, theme(Robolectric.buildActivity(MainActivity.class, reopen).setup().get()));
        // FindApps is built with a key extra, as the theme check needs the activity to reach
        // setup.
        assertEquals(R.style.AppTheme_Red, theme(Robolectric.buildActivity(FindApps.class, new Intent().putExtra("key", "")).setup().get()));
    }

    /** MainActivity (Methods.getSavedTheme), FindApps and SettingActivity: a colour or a theme alone gives the default. */
    @Test
    public void themeIsTheDefaultUnlessColourAndThemeAreBothSaved() throws Exception {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Two cases: a colour with theme 0, and a theme with colour 0.
        int[][] saved = {{0xFFF44336, 0}, {0, R.style.AppTheme_Red}};
        for (int[] colourAndTheme : saved) {
            // commit writes synchronously, so the activities built next read these values.
            preferences.edit().putInt("color", colourAndTheme[0]).putInt("theme", colourAndTheme[1]).commit();
            assertEquals(R.style.AppTheme, theme(Robolectric.buildActivity(MainActivity.class).setup().get()));
            assertEquals(R.style.AppTheme, theme(Robolectric.buildActivity(FindApps.class, new Intent().putExtra("key", "")).setup().get()));
            assertEquals(R.style.AppTheme, theme(Robolectric.buildActivity(SettingActivity.class).setup().get()));
        }
    }

    /**
     * Reports the theme resource id the activity ended up with, through its shadow.
     */
    static int theme(Activity activity) {
        return shadowOf(activity).callGetThemeResId();
    }
}
