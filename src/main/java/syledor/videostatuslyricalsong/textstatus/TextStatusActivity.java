/*
 * Shows text status feeds as tabs titled from R.array.text_tabs, with a TabLayout linked to the
 * pager.
 */
package syledor.videostatuslyricalsong.textstatus;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import syledor.videostatuslyricalsong.MyAdservice.Methods;
import syledor.videostatuslyricalsong.textstatus.Adapter.TextViewPagerAdapter;

import pixel.tool.mixer.romanticvideostatus.R;

/**
 * Text statuses, one feed a tab.
 */
public class TextStatusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before inflating, as on the other screens, so the views take the saved theme.
        setTheme(Methods.getSavedTheme(this));
        // Reuses MainActivity's layout for its toolbar, pager and tabs.
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Text Status");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        String[] titles = getResources().getStringArray(R.array.text_tabs);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // The adapter gets as many pages as there are titles.
        pager.setAdapter(new TextViewPagerAdapter(getSupportFragmentManager(), titles, titles.length));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }
}
