/*
 * Shows the home screen: a list whose first entry opens every video and whose other entries open
 * one category, four icons that each start another screen, and a label saying whether the device
 * is online. A list tap stores its choice in the static status and category_id before starting
 * MainActivity, which reads them while building its tabs, so they must be set before that start.
 * The network label is refreshed in onResume, and a connectivity receiver is registered there and
 * unregistered in onPause, so it listens only while the screen is in front.
 */
package pixel.tool.mixer.romanticvideostatus.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import syledor.videostatuslyricalsong.Activity.MainActivity;
import syledor.videostatuslyricalsong.Activity.MyWorkActivity;
import syledor.videostatuslyricalsong.MyAdservice.Methods;
import syledor.videostatuslyricalsong.Utilsextra.GlobalUtils;
import syledor.videostatuslyricalsong.textstatus.TextStatusActivity;
import syledor.videostatuslyricalsong.textstatus.Textactivity;
import syledor.videostatuslyricalsong.u.uploadnew;

import pixel.tool.mixer.romanticvideostatus.R;
import pixel.tool.mixer.romanticvideostatus.global.NetworkChangeReceiver;

/**
 * The launcher: all videos or a category, the other screens, and whether the device is online.
 */
public class HomeActivty extends AppCompatActivity implements View.OnClickListener {
    /** True when a category was picked; MainActivity then shows its feed at tab 1. */
    public static boolean status;
    /**
     * Index into R.array.categories of the last tapped entry, 0 for the all-videos entry; for
     * example, tapping the third entry stores 2.
     */
    public static int category_id;

    TextView networkText;
    NetworkChangeReceiver networkChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved theme must be applied before setContentView, or the inflated views keep the
        // default theme's attributes.
        setTheme(Methods.getSavedTheme(this));
        setContentView(R.layout.activity_home);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        networkText = (TextView) findViewById(R.id.txt_network);
        networkChangeReceiver = new NetworkChangeReceiver(this);

        ListView listView = (ListView) findViewById(R.id.list_category);
        // Rows come from R.array.categories in order, so a tapped position is also that array's
        // index, which MainActivity reuses for its tab title.
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.categories)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first entry is all videos; each other one is a category, numbered from 1.
                status = position != 0;
                category_id = position;
                startActivity(new Intent(HomeActivty.this, MainActivity.class));
            }
        });

        findViewById(R.id.iv_text_status).setOnClickListener(this);
        findViewById(R.id.iv_text).setOnClickListener(this);
        findViewById(R.id.iv_upload).setOnClickListener(this);
        findViewById(R.id.iv_mywork).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through without starting anything.
        switch (v.getId()) {
            case R.id.iv_text_status:
                startActivity(new Intent(this, TextStatusActivity.class));
                break;
            case R.id.iv_text:
                startActivity(new Intent(this, Textactivity.class));
                break;
            case R.id.iv_upload:
                startActivity(new Intent(this, uploadnew.class));
                break;
            case R.id.iv_mywork:
                startActivity(new Intent(this, MyWorkActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setNetworkdetail();
        // Registered after the label is set and paired with the unregister in onPause;
        // unregistering a receiver that is not registered throws, so the two calls must stay
        // balanced.
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkChangeReceiver);
    }

    public void setNetworkdetail() {
        // Reads the connectivity state afresh on each call.
        networkText.setText(GlobalUtils.isNetworkAvailable(this) ? R.string.online : R.string.offline);
    }
}
