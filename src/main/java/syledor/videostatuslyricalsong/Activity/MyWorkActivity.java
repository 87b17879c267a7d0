/*
 * Lists the names of the files in the folder from CommonMethods.getVideoSavePath and hands them to
 * MyWorkAdapter.
 */
package syledor.videostatuslyricalsong.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import syledor.videostatuslyricalsong.Adapter.CommonMethods;
import syledor.videostatuslyricalsong.Adapter.MyWorkAdapter;
import syledor.videostatuslyricalsong.MyAdservice.Methods;

import pixel.tool.mixer.romanticvideostatus.R;

/**
 * The videos the player saved.
 */
public class MyWorkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(Methods.getSavedTheme(this));
        setContentView(R.layout.activity_mywork);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("My Work");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        // File.list returns null when the folder does not exist or cannot be read, and it gives
        // bare names in no guaranteed order.
        String[] names = new File(CommonMethods.getVideoSavePath(this)).list();
        // A missing folder therefore shows an empty list instead of failing.
        ArrayList<String> videoNames = names == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(names));
        ((ListView) findViewById(R.id.list_mywork)).setAdapter(new MyWorkAdapter(this, this, videoNames));
    }
}
