/*
 * Hosts the video feeds as tabs whose titles come from R.array.video_tabs, with the category
 * picked on the home screen inserted as the second tab when HomeActivty.status is set, and a
 * TabLayout mirrors the pager. Both interstitials start loading in onCreate; showFBInterstitial
 * and showAdmobInterstitial later show one only if it has finished loading. The pager and the
 * selected tab index are kept in static fields that other classes can read. A submitted search
 * query opens FindApps with the query under the "key" extra.
 */
package syledor.videostatuslyricalsong.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Arrays;

import syledor.videostatuslyricalsong.MyAdservice.Methods;
import syledor.videostatuslyricalsong.tabs.ViewPagerAdapter;

import pixel.tool.mixer.romanticvideostatus.R;
import pixel.tool.mixer.romanticvideostatus.activity.HomeActivty;

/**
 * The video tabs: all feeds, with the picked category's feed at tab 1 when HomeActivty.status.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Static and set anew in each onCreate, so it refers to the pager of the latest MainActivity.
     */
    public static ViewPager pager;
    /** The selected tab. */
    public static int position;
    /** Which interstitial the adapters show next. */
    public static boolean isFb;

    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private com.facebook.ads.InterstitialAd interstitialAdFB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(Methods.getSavedTheme(this));
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        mInterstitialAdMob = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAdMob.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
        interstitialAdFB = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_inter));
        interstitialAdFB.loadAd();

        // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and the add
        // below would throw UnsupportedOperationException.
        ArrayList<String> titles = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.video_tabs)));
        if (HomeActivty.status) {
            // Inserting at index 1 shifts the later tabs right: tabs [A, B, C] with category_id 2
            // become [A, categories[2], B, C].
            titles.add(1, getResources().getStringArray(R.array.categories)[HomeActivty.category_id]);
        }
        pager = (ViewPager) findViewById(R.id.pager);
        // The count passed always equals the number of titles, including an inserted category.
        pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), titles.toArray(new CharSequence[0]), titles.size()));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int selected) {
                // Only a page change updates it, so it keeps its last value until another page is
                // selected.
                position = selected;
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                startActivity(new Intent(MainActivity.this, FindApps.class).putExtra("key", query));
                return true;
            }

            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to the SearchView's default handling.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showFBInterstitial() {
        // If the ad has not loaded yet, nothing is shown and no new load is started.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    public void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
}
