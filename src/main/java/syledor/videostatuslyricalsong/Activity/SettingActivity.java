/*
 * Shows a settings screen whose round button opens a color chooser, and saves the picked color and
 * a theme to the default shared preferences before returning to MainActivity. onCreate reads the
 * stored values before setContentView, so the saved theme styles this screen's own layout. On each
 * pick, the static Adserviceconstant.color is set first and then methods.setColorTheme() runs.
 * Whatever Adserviceconstant.theme holds after that call is saved under "theme" next to the color.
 */
package syledor.videostatuslyricalsong.Activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.turkialkhateeb.materialcolorpicker.ColorChooserDialog;
import com.turkialkhateeb.materialcolorpicker.ColorListener;

import syledor.videostatuslyricalsong.MyAdservice.Adserviceconstant;
import syledor.videostatuslyricalsong.MyAdservice.Methods;

import pixel.tool.mixer.romanticvideostatus.R;

public class SettingActivity extends AppCompatActivity {
    LinearLayout helpLayout, privacyLayout;
    Methods methods;
    Button colorButton;

    //storing selected color and theme
    SharedPreferences prefs;
    /**
     * Loaded from the keys "color" and "theme"; each is 0 when nothing has been saved yet.
     */
    int selectedColor, selectedTheme;

    //ad constant
    Adserviceconstant adServiceConstant;

    //color selected currently
    int currentColor;

    //shared preference
    SharedPreferences.Editor prefsEditor;
    /**
     * Both this and prefs are the app's default preferences, so values written through prefsEditor
     * are the ones onCreate reads back through prefs.
     */
    SharedPreferences sharedPrefs;

    /**
     * Gives the color button an oval, fill-style ShapeDrawable background in currentColor, or the
     * default black while no color is chosen; View.setBackground exists only from API 16, which is
     * what the annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void colorize() {
        final ShapeDrawable mDrawable = new ShapeDrawable(new OvalShape());
        mDrawable.setBounds(58, 58, 58, 58);
        mDrawable.getPaint().setStyle(Paint.Style.FILL);
        if (currentColor != 0) {
            mDrawable.getPaint().setColor(currentColor);
        }
        colorButton.setBackground(mDrawable);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences have to be read before setContentView, because setTheme only affects views
        // inflated after it.
        prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        selectedColor = prefs
                .getInt("color", 0);
        selectedTheme = prefs
                .getInt("theme", 0);

        currentColor = selectedColor;
        // Copies the stored color into the shared static field so other code sees the last saved
        // choice even before a new pick.
        Adserviceconstant.color = selectedColor;

        // Example: nothing saved gives color 0, so the default Adserviceconstant.theme is used;
        // color saved but theme 0 also gives the default; both nonzero gives the stored theme
        // resource.
        if (currentColor == 0) {
            setTheme(Adserviceconstant.theme);
        } else {

            if (selectedTheme == 0) {
                setTheme(Adserviceconstant.theme);
            } else {
                setTheme(selectedTheme);
            }
        }
        setContentView(R.layout.activity_setting);
        helpLayout = (LinearLayout) findViewById(R.id.llhelp);
        privacyLayout = (LinearLayout) findViewById(R.id.llprivacypolicy);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_setting);
        toolbar.setTitle("Settings");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // The up arrow arrives as android.R.id.home, which onOptionsItemSelected turns into a back
        // press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        methods = new Methods();
        //color button
        colorButton = (Button) findViewById(R.id.button_color);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // One editor is created here and reused for every pick made while this screen is open.
        prefsEditor = sharedPrefs.edit();

        colorize();
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                final ColorChooserDialog dialog = new ColorChooserDialog(SettingActivity.this);
                dialog.setTitle("Select");

                dialog.setColorListener(new ColorListener() {
                    @Override
                    public void OnColorClick(View v, int color) {


                        // The order matters: the static color must be set before setColorTheme
                        // runs, and the theme is read from Adserviceconstant only after that call.
                        currentColor = color;
                        colorize();
                        Adserviceconstant.color = color;
                        methods.setColorTheme();
                        prefsEditor.putInt("color", color);
                        prefsEditor.putInt("theme", Adserviceconstant.theme);
                        // commit writes synchronously, so both values are stored before
                        // MainActivity is started on the next lines.
                        prefsEditor.commit();
                        Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                        // With CLEAR_TOP, if a MainActivity is already in the back stack, the
                        // activities above it, this screen included, are finished.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);


                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up item is handled here; every item still reaches super, whose result is
        // returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
