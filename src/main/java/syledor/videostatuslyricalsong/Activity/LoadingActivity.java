/*
 * Plays one streamed video, saves it to external storage and shares it to other apps, with a strip
 * of related videos below the player. onCreate reads the video address and title from the
 * launching intent and derives the saved file's path from them. DownloadVideoTask, ProgressShare
 * and DownloadFromUrl all write to or check that one path, so a copy saved by one route is reused
 * by the others. Most share and save buttons set pendingAction and then call showInterstitial,
 * which hands off to openNextActivity to act on it. The interstitial ads, orientation handling,
 * related list fetch and feedback form run beside that main flow.
 */
package syledor.videostatuslyricalsong.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.fee.progressbar.DownLoadProgressBar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.universalvideoview.UniversalVideoView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import syledor.videostatuslyricalsong.Adapter.RelatedAdapterdetail;
import syledor.videostatuslyricalsong.MyAdservice.Adserviceconstant;
import syledor.videostatuslyricalsong.Utilsextra.AppPrefs;
import syledor.videostatuslyricalsong.Utilsextra.GlobalUtils;
import syledor.videostatuslyricalsong.Utilsextra.MyUtility;
import syledor.videostatuslyricalsong.Utilsextra.Pureobject;
import syledor.videostatuslyricalsong.Utilsextra.Settings;
import syledor.videostatuslyricalsong.Utilsextra.VolleySingleton;
import syledor.videostatuslyricalsong.fed.RequestHandler;
import syledor.videostatuslyricalsong.fed.User;
import syledor.videostatuslyricalsong.tabs.videoss1;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pixel.tool.mixer.romanticvideostatus.R;
import pixel.tool.mixer.romanticvideostatus.activity.HomeActivty;

/**
 * Activity acting both as the click listener for every share and save button and as the video view
 * callback; its fields carry state between the click handlers, the background tasks and their UI
 * callbacks.
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class LoadingActivity extends AppCompatActivity implements OnClickListener, UniversalVideoView.VideoViewCallback {
    /**
     * Static, so they keep pointing at the views of the most recent instance, which onCreate sets.
     */
    public static ImageView save, save1, share;
    /**
     * Content length reported by the server for the running DownloadVideoTask; -1 when the server
     * sends no length, and then no progress is published.
     */
    public static int FileSize;
    public static String videoSongName;
    /**
     * Running byte count for the current DownloadVideoTask; reset to 0 before each transfer and
     * used as the numerator of the progress percentage.
     */
    public static long totalSize = 0;
    /**
     * Address of the video on show, taken from the "videourl" extra; it is used for playback, the
     * thumbnail address and the share download.
     */
    public static String videourl;
    /**
     * Set to true when the back button finishes the screen directly, outside the
     * every-seventh-opening ad path.
     */
    public static boolean flagrate = false;
    public static URL url;
    ImageLoader imageLoader;
    View downloadPanel;
    /**
     * Full path of the saved copy, rebuilt by each share branch from the app name and
     * videoSongName before its existence check.
     */
    String videoFilePath;
    ProgressBar secondaryProgress;
    TextView progressText;
    TextView downloadingText;
    ImageView thumbImage;
    ImageView playIcon;
    String currentVideoUrl;
    String[] favoriteList;
    Settings settings;
    VideoView videoView;
    /**
     * Thumbnail address, made in onCreate by appending ".jpg" to videourl, e.g. ".../clip.mp4"
     * becomes ".../clip.mp4.jpg".
     */
    String thumbPath = null;
    String feedbackText;
    public ProgressBar progressBar;
    int downloadProgress = 0;
    int completion = 0;

    /**
     * Package that shareVideoToOther limits the send intent to, read only while shareAnyApp is
     * false.
     */
    String targetPackage = "";
    RelativeLayout dialogLayout;
    EditText feedbackInput;

    NumberProgressBar numberProgress;
    private LinearLayout llbottombar;
    private View layoutHeaderContainer;
    /**
     * Starts at 123, which matches no branch of openNextActivity, so nothing happens until a click
     * or the back button sets a real code.
     */
    int pendingAction = MY_REQUEST_CODE;//0 whatsapp , 1 FACEBOOK
    /**
     * When true the share chooser lists every matching app; branches aimed at a single app set it
     * false together with targetPackage.
     */
    boolean shareAnyApp = true;
    AppPrefs appPrefs;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private com.facebook.ads.InterstitialAd interstitialAdFB;

    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult compares against
     * it.
     */
    private static final int MY_REQUEST_CODE = 123;
    /**
     * Related entries built by setalldata; setalldata only appends to it, so calling it again adds
     * to the earlier entries instead of replacing them.
     */
    public ArrayList<Pureobject> relatedItems = new ArrayList<Pureobject>();
    /**
     * Written by DownloadFromUrl on a failed transfer and cleared in ProgressShare.onPreExecute,
     * so ProgressShare.onPostExecute sees only the error from its own run.
     */
    private IOException downloadException;
    private final String DOWNLOAD_DIR = "/sdcard/download/";
    /**
     * These four static fields belong to DownloadVideoTask's transfer; the failure path closes the
     * two streams through them.
     */
    private static OutputStream outputstream;
    private static InputStream inputstream;
    private static URLConnection urlconnection;
    private static byte[] dataArray;

    private DownLoadProgressBar downloadProgressBar;
    private CardView bottomSheet;
    private RecyclerView recyclerView;
    /**
     * Handler on the main thread; arg1 above 100 marks the end of a download and clears
     * isDownloading, and any smaller arg1 is drawn as a percentage on downloadProgressBar.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Download complete
            if (msg.arg1 > 100) {
                isDownloading = false;
            } else {// download progress
                downloadProgressBar.setProgress(msg.arg1);
            }
        }

    };
    private static final String TAG = "MainActivity";
    /**
     * Set by DownloadFromUrl to the file name it saved under, which is videoSongName.
     */
    public String downLoadedVideoName;
    /**
     * Cleared by mHandler when a message with arg1 above 100 arrives.
     */
    private boolean isDownloading;
    private boolean flagdownload = false;

    private Animation bottomUp;
    private Animation leftRight;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features such as removing the title must be requested before setContentView, or
        // the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        settings = Settings.getInstance(this);
        setContentView(R.layout.videoplay1);

        // showAdmobFullAd must run before loadAdmobAd, since loadAdmobAd calls loadAd on the ad
        // object that showAdmobFullAd creates.
        loadFBInterstitialAd();
        showAdmobFullAd();
        loadAdmobAd();

        // Initializing the tool bar for video description
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The empty title hides the action bar text; the song title is shown in txttitle further
        // down instead.
        actionBar.setTitle("");
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.backb);
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // Asks for write access to external storage on first use; the download and share paths
        // below write to that storage.
        if (ContextCompat.checkSelfPermission(LoadingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(LoadingActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_REQUEST_CODE);
        }
        toolbar.setOverflowIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_more_vert_black_24dp));
        llbottombar = (LinearLayout) findViewById(R.id.llbottombar);
        findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intentValue = getIntent();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The launching intent must carry extras with "videourl" and "text"; getExtras() returns
        // null otherwise and these calls would throw.
        videourl = intentValue.getExtras().getString("videourl");
        Log.e("videourl activity", "" + videourl);

        dialogLayout = (RelativeLayout) findViewById(R.id.LL_Dialog);
        imageLoader = ImageLoader.getInstance();
        downloadingText = (TextView) findViewById(R.id.textDownloading1);
        appPrefs = new AppPrefs(this);
        secondaryProgress = (ProgressBar) findViewById(R.id.progressBar2);
        progressText = (TextView) findViewById(R.id.textProgress);
        leftRight = AnimationUtils.loadAnimation(this, R.anim.left_right);
        bottomUp = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
        bottomSheet = (CardView) findViewById(R.id.bottom_sheet);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Thumbnail address derived from the video address; see thumbPath.
        thumbPath = videourl + ".jpg";
        Log.e("IconPath11", "" + thumbPath);
        // The title extra, cleaned by toFileName, becomes the saved file's name under <app
        // name>/Video/, so two videos with the same title share one file.
        videoSongName = toFileName(intentValue.getExtras().getString("text"));
        Log.e("Song Name", "" + videoSongName);
        downloadProgressBar = (DownLoadProgressBar) findViewById(R.id.pb_mp);

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        currentVideoUrl = videourl;

        layoutHeaderContainer = findViewById(R.id.layoutHeaderContainer);

        videoView = (VideoView) this.findViewById(R.id.video_view);
        // On a playback error a toast is shown, then onBackPressed runs, and the thumbnail and
        // play icon return.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(getApplicationContext(), "Failed to play video", Toast.LENGTH_SHORT).show();
                onBackPressed();
                thumbImage.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.INVISIBLE);
                // Returning false means the error is not marked as handled, so MediaPlayer goes on
                // to call the completion listener, which repeats the visibility reset.
                return false;
            }
        });
        // After playback ends the thumbnail and play icon come back over the hidden video, so the
        // next tap on the thumbnail restarts playback.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {


            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                thumbImage.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.INVISIBLE);


            }
        });
        // Setup Media Controller
        videoView.setMediaController(new MediaController(this));

        // Tracks the device angle so a rotation between portrait and landscape releases any locked
        // orientation back to the user's setting.
        mOrientationEventListener = new OrientationEventListener(
                getApplicationContext()) {

            @Override
            public void onOrientationChanged(int orientation) {
                boolean isPortrait = isPortrait(orientation);
                // savedOrientation starts at 0, which is SCREEN_ORIENTATION_LANDSCAPE, so the
                // first portrait reading flips it to portrait; each later change of side flips it
                // again.
                if (!isPortrait && savedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    savedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    // SCREEN_ORIENTATION_USER hands rotation back to the system and the user's
                    // rotation preference, which then triggers onConfigurationChanged.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                } else if (isPortrait && savedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    savedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                }
            }
        };

        // Devices without an orientation sensor leave the listener disabled, and onDestroy's
        // disable() is then harmless.
        if (mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.enable();
        }

        thumbImage = (ImageView) findViewById(R.id.imageViewThumbDetails);
        // The options object comes from the application class, which this cast requires to be
        // syledorApps.
        imageLoader.displayImage(thumbPath, thumbImage, ((syledorApps) getApplication()).optionsUIL);
        DisplayMetrics metrics = new DisplayMetrics();
        // Header height is width / 1.78, near 16:9; a 1080 px wide screen gives (int) 606.7 = 606
        // px.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ((RelativeLayout.LayoutParams) layoutHeaderContainer.getLayoutParams()).height = (int) (metrics.widthPixels / 1.78);
        // A second load of the same thumbnail into the same view, with fit() scaling it to the
        // view's measured size.
        Picasso.with(getApplicationContext()).load(thumbPath ).fit().into(thumbImage);
        findViewById(R.id.imageViewThumbDetails).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the thumbnail hides it and the play icon, shows the video view, sets the
                // address and starts playback once the player reports it is prepared.
                if (videoView.isPlaying()) {
                    videoView.pause();
                }

                videoView.start();

                thumbImage.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);

                videoView.setVisibility(View.VISIBLE);
                // videourl is loaded again on every tap, so each tap restarts the stream from its
                // beginning.
                videoView.setVideoURI(Uri.parse(videourl));
                // onPrepared starts playback once the stream is ready.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        videoView.start();
                    }

                });

            }
        });
        playIcon = (ImageView) findViewById(R.id.imgPlayIco);
        // Initial state: the thumbnail and play icon cover the player until the first tap.
        videoView.setVisibility(View.INVISIBLE);
        thumbImage.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.VISIBLE);
        share = (ImageView) findViewById(R.id.share);

        // Every share and save button routes to this activity's onClick, which tells them apart by
        // view id.
        findViewById(R.id.whatsapp).setOnClickListener(this);
        findViewById(R.id.whatsapp1).setOnClickListener(this);
        findViewById(R.id.whatsappqw).setOnClickListener(this);
        findViewById(R.id.fb).setOnClickListener(this);
        findViewById(R.id.hike).setOnClickListener(this);
        findViewById(R.id.insta).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.share123).setOnClickListener(this);
        findViewById(R.id.snapchat).setOnClickListener(this);
        findViewById(R.id.messanger).setOnClickListener(this);
        findViewById(R.id.twitter).setOnClickListener(this);
        findViewById(R.id.googleplus).setOnClickListener(this);
        share.setOnClickListener(this);
        save = (ImageView) findViewById(R.id.save);
        save.setOnClickListener(this);
        save1 = (ImageView) findViewById(R.id.save1);
        save1.setOnClickListener(this);
        TextView t = (TextView) findViewById(R.id.txttitle);
        // The title is shown unchanged, while the file name uses the toFileName form of the same
        // text.
        t.setText(intentValue.getExtras().getString("text"));
        t.setSelected(true);

        favoriteList = MyUtility.getFavoriteList(this);
        if (favoriteList != null && favoriteList.length > 0) {
            for (int i = 0; i < favoriteList.length; i++) {
                if (videourl.equals(favoriteList[i])) {
                    break;
                }
            }
        }
        numberProgress = (NumberProgressBar) findViewById(R.id.prgressdownloader);
        downloadPanel = findViewById(R.id.vvvv);
        // If a previous visit already saved this video, the save button shows as complete and the
        // bottom share bar appears at once.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + getString(R.string.app_name) + "/Video/" + videoSongName);
        if (file.exists()) {

            save1.setImageResource(R.drawable.ic_download_complete);
            llbottombar.setVisibility(View.VISIBLE);
        }
        // Counts openings of this screen; onBackPressed uses the count modulo 7.
        Adserviceconstant.playerOpenings++;
        Log.e("countttt", "" + Adserviceconstant.playerOpenings);


        // A related-list address from the intent replaces the default only when it is non-null,
        // not empty and not a single space.
        if(getIntent().getStringExtra("relatedurl")!=null&& !getIntent().getStringExtra("relatedurl").equals("") && !getIntent().getStringExtra("relatedurl").equals(" ")){
            relatedVideosUrl=getIntent().getStringExtra("relatedurl");

        }
        // Needs relatedVideosUrl to be final by now, which is why it runs after the extra above is
        // read.
        loadRelatedVideos();

    }

    /**
     * Makes a title usable as one file name: each '/' and '\' becomes '_', e.g. "Love/Song"
     * becomes "Love_Song"; name must not be null.
     */
    private static String toFileName(String name) {
        String fileName = name.replace('/', '_').replace('\\', '_');
        // "." and ".." would point at a directory, so they become "_" and "__".
        if (fileName.equals(".") || fileName.equals("..")) {
            return fileName.replace('.', '_');
        }
        return fileName;
    }

    /**
     * Makes sure the directory <external storage>/dirName exists, creates an empty file in it and
     * returns that file's path.
     */
    public String createFile(String dirName, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory().toString() + "/" + dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        try {
            // A failed creation is only printed; the path is returned anyway, and opening a stream
            // on it fails later in the caller's try block.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Builds the same location from the parts again; java.io.File drops the doubled '/' when
        // dirName ends in one.
        return new File(Environment.getExternalStorageDirectory() + "/" + dirName + "/" + fileName).getPath();
    }

    /**
     * External storage root captured when the activity is constructed; DownloadVideoTask builds
     * its existence checks and delete path from it.
     */
    String storageRoot = Environment.getExternalStorageDirectory().toString();

    /**
     * Plays the right_out animation on view and hides it (GONE) once the animation ends.
     */
    public void flyOutDialog(final View view) {
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.right_out);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Detaching the listener and clearing the animation stops the listener from firing
                // again if the same Animation object were reused.
                animation.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
    }


    /**
     * Plays the right_in_qualitydialog animation on view; unlike flyOutDialog it changes no
     * visibility, so the caller must make the view visible.
     */
    private void flyInDialog(final View view) {
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.right_in_qualitydialog);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation arg0) {
                animation.setAnimationListener(null);
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });

    }

    /**
     * Saves the video to storageRoot/saveDir/fileName off the main thread, reports the percentage
     * through onProgressUpdate and updates the save UI in onPostExecute; it returns null on
     * failure and fileUrl on success or when the file already exists.
     */
    public class DownloadVideoTask extends AsyncTask<String, String, String> {

        String fileUrl;
        String saveDir;
        String fileName;

        /**
         * Argument order is address, file name, directory, while the fields are listed as address,
         * directory, name.
         */
        public DownloadVideoTask(String downUrl, String fName, String dir) {
            fileUrl = downUrl;
            fileName = fName;
            saveDir = dir;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // The download is skipped when the target file already exists; a failed run
                // deletes its partial file, so the next attempt downloads it again.
                if (!new File(storageRoot + "/" + saveDir + "/" + fileName).exists()) {
                    // Buffer, stream and connection live in static fields, so two DownloadVideoTask
                    // tasks running at once share and overwrite them.
                    dataArray = new byte[1024];
                    int byteCount = 0;

                    // The content length is read from one connection, and the body is read through
                    // a second connection opened by openStream.
                    url = new URL(fileUrl);
                    urlconnection = url.openConnection();
                    urlconnection.connect();

                    FileSize = urlconnection.getContentLength();

                    inputstream = new BufferedInputStream(url.openStream());
                    // createFile makes the directory and an empty file first, then the stream
                    // writes over it.
                    outputstream = new FileOutputStream(createFile(saveDir, fileName));

                    // Reset so the percentage of this run starts from zero, since totalSize is
                    // static.
                    totalSize = 0;

                    while ((byteCount = inputstream.read(dataArray)) != -1) {

                        totalSize += byteCount;
                        // Percent = bytes so far * 100 / content length, e.g. 512000 of 2048000
                        // bytes gives 25. The long product avoids int overflow on large files; with
                        // a missing (-1) or zero length no progress is published.
                        if (FileSize > 0) {
                            publishProgress("" + (int) ((totalSize * 100) / FileSize));
                        }

                        // Writes only byteCount bytes, as the last read usually fills less than
                        // the 1024-byte buffer.
                        outputstream.write(dataArray, 0, byteCount);
                    }

                    // The streams are closed here on success; on failure the catch block closes
                    // them.
                    outputstream.flush();
                    outputstream.close();
                    inputstream.close();
                }

            } catch (final Exception e) {

                e.printStackTrace();
                try {
                    if (outputstream != null) {
                        outputstream.close();
                    }
                    if (inputstream != null) {
                        inputstream.close();
                    }
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
                // Deletes the partial file, so the existence check treats the next attempt as a
                // new download.
                new File(storageRoot + "/" + saveDir + "/" + fileName).delete();
                // null tells onPostExecute that the download failed
                return null;
            }

            // Returned even when the file already existed and nothing was transferred;
            // onPostExecute treats both as success.
            return fileUrl;
        }

        /**
         * Runs on the main thread after doInBackground: hides the progress panel and restores the
         * save button, then shows the result. Any UI exception is printed and ignored.
         */
        @Override
        protected void onPostExecute(String strings) {
            super.onPostExecute(strings);
            try {

                flyOutDialog(dialogLayout);
                numberProgress.setMax(100);

                numberProgress.setProgress(0);
                downloadingText.setVisibility(View.GONE);
                numberProgress.setVisibility(View.GONE);
                save1.setVisibility(View.VISIBLE);
                // A non-null result marks the video as saved, which also reveals the bottom share
                // bar.
                if (strings != null) {
                    save1.setImageResource(R.drawable.ic_download_complete);
                    llbottombar.setVisibility(View.VISIBLE);
                    Toast.makeText(LoadingActivity.this, "File Downloaded", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LoadingActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                }
                downloadPanel.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Receives the percentage string made in doInBackground, e.g. "25", and mirrors it on the
         * secondary bar, the text label and the number bar.
         */
        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Integer.parseInt is safe here because doInBackground publishes only the decimal text
            // of an int.
            downloadProgress = Integer.parseInt(values[0]);
            Log.e("progress", "" + downloadProgress);

            secondaryProgress.setProgress(downloadProgress);
            progressText.setText(downloadProgress + " %");
            numberProgress.setMax(100);
            numberProgress.setProgress(downloadProgress);

        }
    }

    /**
     * Synchronous download, called from ProgressShare's background thread: reads the whole body
     * into memory, writes it to <app name>/Video/videoSongName and asks the media scanner to index
     * that path. fileName is only logged.
     */
    public void DownloadFromUrl(String DownloadUrl, String fileName) {
        File file = null;
        // mkdirs creates every missing parent; its boolean result is ignored by the class-level
        // annotation.
        File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Video/");
        try {

            //create the root directory if it doesn't exist
            root.mkdirs();

            Log.d("Video_name", "DownloadFromUrl: " + videoSongName);
            // Records the name used for this save; the saved file's name is always videoSongName.
            downLoadedVideoName = videoSongName;
            URL videoUrl = new URL(DownloadUrl);
            file = new File(root, videoSongName);

            try {
                long startTime = System.currentTimeMillis();
                Log.d("VideoManager", "download begining");
                Log.d("VideoManager", "download videoUrl:" + videoUrl);
                Log.d("VideoManager", "downloaded file name:" + fileName);

                URLConnection ucon = videoUrl.openConnection();
                InputStream is = ucon.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is);

                // The buffer starts at 50 bytes and grows as bytes are appended one at a time, so
                // the whole video is held in memory before the file is opened.
                ByteArrayBuffer baf = new ByteArrayBuffer(50);
                int current;
                try {
                    while ((current = bis.read()) != -1) {

                        baf.append((byte) current);

                    }
                } finally {
                    bis.close();
                }


                // The file is written only after the full body has arrived; a read failure leaves
                // no file and a failed write is deleted below, so the existence checks in onClick
                // still see it as missing.
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(baf.toByteArray());
                } finally {
                    fos.close();
                }
                // Elapsed time in whole seconds, truncated by integer division, e.g. 2500 ms logs
                // 2.
                Log.d("VideoManager", "download ready in" + ((System.currentTimeMillis() - startTime) / 1000) + " sec");


            } catch (IOException e) {
                Log.d("VideoManager", "Error: " + e);
                downloadException = e;
                file.delete();
                // After a failed write the deleted path is scanned so the media store drops any
                // old entry for it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                sendBroadcast(intent);
            }

        } catch (IOException e) {
            // Reached when the address is not a valid URL, before file is set; the scan then
            // names the path the video would have had.
            file = new File(root, videoSongName);
            downloadException = e;
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);
            Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent2.setData(Uri.fromFile(file));
            sendBroadcast(intent2);
        }
        // Runs on every path so the media scanner indexes the saved video, or drops a missing one.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
    }


    /**
     * Back navigation: either goes through showInterstitial with pendingAction 14, or sets the
     * flags below and finishes directly.
     */
    @Override
    public void onBackPressed() {
        pendingAction = 14;
        // Only every seventh opening of this screen (counted in onCreate) takes the
        // showInterstitial path with pendingAction 14, which also ends in finish().
        if (Adserviceconstant.playerOpenings % 7 == 0) {

            showInterstitial();
        } else {
            // flagrate and MainActivity.position are static flags set on this direct exit.
            flagrate = true;
            MainActivity.position = 0;
            finish();
            System.gc();
        }
    }

    /**
     * Four buttons share directly to a fixed package; the others set a pendingAction code and go
     * through showInterstitial to openNextActivity; save1 handles its save inline.
     */
    @Override
    public void onClick(View v) {
        File file;
        switch (v.getId()) {
            // Each direct share branch shares the saved copy if it exists; otherwise ProgressShare
            // downloads it first and shares when finished, still to targetPackage.
            case R.id.twitter:
                shareAnyApp = false;
                targetPackage = "com.twitter.android";
                videoFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Video/" + videoSongName;
                file = new File(videoFilePath);
                if (file.exists()) {
                    Log.e("no", "");
                    shareVideoToOther("Share Status Video", videoFilePath);
                } else {
                    Log.e("yes", "");
                    new ProgressShare().execute("");
                }
                break;
            case R.id.messanger:
                shareAnyApp = false;
                targetPackage = "com.facebook.orca";
                videoFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Video/" + videoSongName;
                file = new File(videoFilePath);
                if (file.exists()) {
                    Log.e("no", "");
                    shareVideoToOther("Share Status Video", videoFilePath);
                } else {
                    Log.e("yes", "");
                    new ProgressShare().execute("");
                }
                break;
            case R.id.snapchat:
                shareAnyApp = false;
                targetPackage = "com.snapchat.android";
                videoFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Video/" + videoSongName;
                file = new File(videoFilePath);
                if (file.exists()) {
                    Log.e("no", "");
                    shareVideoToOther("Share Status Video", videoFilePath);
                } else {
                    Log.e("yes", "");
                    new ProgressShare().execute("");
                }
                break;
            case R.id.googleplus:
                shareAnyApp = false;
                targetPackage = "com.google.android.apps.plus";
                videoFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Video/" + videoSongName;
                file = new File(videoFilePath);
                if (file.exists()) {
                    Log.e("no", "");
                    shareVideoToOther("Share Status Video", videoFilePath);
                } else {
                    Log.e("yes", "");
                    new ProgressShare().execute("");
                }
                break;
            // The two buttons with code 0 and the one with code 7 lead to the same branch
            // behaviour in openNextActivity.
            case R.id.whatsapp:
                pendingAction = 0;
                showInterstitial();

                break;
            case R.id.whatsapp1:
                pendingAction = 7;
                showInterstitial();
                break;
            case R.id.whatsappqw:
                pendingAction = 0;
                showInterstitial();

                break;
            case R.id.hike:
                pendingAction = 3;
                showInterstitial();

                break;
            case R.id.insta:
                pendingAction = 2;
                showInterstitial();
                break;
            case R.id.fb:
                pendingAction = 1;
                showInterstitial();

                break;

            // Code 4 shares through the open chooser; ProgressShare skips the download when the
            // file already exists.
            case R.id.share123:
                pendingAction = 4;
                showInterstitial();

                break;
            case R.id.share:
                pendingAction = 4;
                showInterstitial();

                break;

            // Code 5 starts the animated save panel and the delayed DownloadVideoTask.
            case R.id.save:
                pendingAction = 5;
                showInterstitial();

                break;
            // save1 skips the pendingAction route: it tries the separate ad, then opens the saved
            // copy in a viewer, or starts the download when there is none.
            case R.id.save1:

                // Shows the ad only if one has finished loading; otherwise the call does nothing
                // and the save continues.
                showFBInterstitial();
                File file1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Video/" + videoSongName);
                Uri uri = Uri.fromFile(file1);
                if (file1.exists()) {
                    save1.setImageResource(R.drawable.ic_download_complete);
                    llbottombar.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "video/*");
                    startActivity(intent);
                } else {

                    // Hides the save button and shows the number bar and the sliding panel;
                    // DownloadVideoTask's onPostExecute restores them.
                    save1.startAnimation(leftRight);
                    save1.setVisibility(View.GONE);
                    numberProgress.setVisibility(View.VISIBLE);
                    flyInDialog(dialogLayout);
                    dialog();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Share helper: onPreExecute computes the path and resets the error, doInBackground downloads
     * through DownloadFromUrl only if the file is missing, and onPostExecute shares the file or
     * reports failure.
     */
    private class ProgressShare extends AsyncTask<String, Void, String> {
        String path;

        /**
         * The path field is set in onPreExecute, which runs on the main thread before this
         * background step.
         */
        @Override
        protected String doInBackground(String... strings) {
            File file = new File(path);
            if (file.exists()) {
                Log.e("no", "");
            } else {
                Log.e("yes", "");
                // Runs synchronously on this background thread, so onPostExecute sees
                // downloadException as set by this call.
                DownloadFromUrl(videourl, "a");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // DownloadFromUrl leaves its error in downloadException; a failed download is neither
            // marked saved nor shared.
            if (downloadException != null) {
                progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(LoadingActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            save1.setImageResource(R.drawable.ic_download_complete);
            llbottombar.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            shareVideoToOther("Share Status Video", path);

        }

        /**
         * Clearing downloadException here stops a failure from an earlier run from blocking this
         * share.
         */
        @Override
        protected void onPreExecute() {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Video/" + videoSongName;
            Log.e("path..", "" + path);
            downloadException = null;

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(LoadingActivity.this, "Please wait until the process", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Pauses playback and turns off the orientation listener as the activity is destroyed.
     */
    @Override
    public void onDestroy() {

        System.gc();
        super.onDestroy();

        if (videoView != null) {
            videoView.pause();
        }
        // The listener is enabled in onCreate; disabling it stops its callbacks from reaching a
        // destroyed activity.
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
    }

    public void onNullPointerException(View v) {
        throw new NullPointerException("Fake null pointer exception");
    }


    /**
     * Scans the file first so the media store returns a content URI for it, then builds the send
     * intent inside the scan callback, where that URI is known.
     */
    public void shareVideoToOther(final String status, String videoPath) {
        String[] filesToScan = {videoPath};
        // A null MIME type lets the scanner infer the type from the file extension.
        MediaScannerConnection.scanFile(this, filesToScan, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {

                Log.e("Shareint", "");

                Intent share = new Intent(Intent.ACTION_SEND);
                // With shareAnyApp false the intent is tied to targetPackage, so only that app is
                // offered in the chooser.
                if (!shareAnyApp) {
                    share.setPackage(targetPackage);
                }
                share.setDataAndType(uri, "video/*");
                share.putExtra(Intent.EXTRA_SUBJECT, status);
                share.putExtra(Intent.EXTRA_TITLE, status);
                share.putExtra(Intent.EXTRA_TEXT, "Video Song Stutus App In PlayStore: \nhttps://play.google.com/store/apps/details?id=" + LoadingActivity.this.getPackageName());
                share.putExtra(Intent.EXTRA_STREAM, uri);
                Log.e("urii", "" + uri);
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                // Wrapping in a chooser shows the picker on each share and never stores a default
                // app.
                startActivity(Intent.createChooser(share, "Share Video"));


            }
        });
    }

    /**
     * Starts DownloadVideoTask 2000 ms later, giving the fly-in panel time to appear; the blinking
     * text starts at the same moment.
     */
    public void dialog() {

        new Handler().postDelayed(new Runnable() {
            public void run() {
                downloadingText.startAnimation(AnimationUtils.loadAnimation(LoadingActivity.this, R.anim.blinking_animation));
                // Reads "videourl" from the intent again, with videoSongName and "<app
                // name>/Video/" as name and directory, matching the paths the share code checks.
                new DownloadVideoTask(LoadingActivity.this.getIntent().getExtras().getString("videourl"), videoSongName,
                        getResources().getString(R.string.app_name) + "/Video/").execute();


            }
        }, 2000);

    }

    /**
     * Only recognises a single storage permission granted under MY_REQUEST_CODE, and then takes no
     * further action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_REQUEST_CODE && permissions.length == 1
                && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // nothing extra to do once storage access is granted
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Pauses playback when the activity leaves the foreground; the position is kept, so the media
     * controller can resume it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        Log.d(TAG, "onPause ");
    }
    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * These callbacks, for the universal video view interface, only log.
     */
    @Override
    public void onStart(MediaPlayer mediaPlayer) {
        Log.d(TAG, "onStart UniversalVideoView callback");
    }

    @Override
    public void onPause(MediaPlayer mediaPlayer) {
        Log.d(TAG, "onPause UniversalVideoView callback");
    }

    @Override
    public void onScaleChange(boolean isFullscreen) {

    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {
        Log.d(TAG, "onBufferingStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {
        Log.d(TAG, "onBufferingEnd UniversalVideoView callback");
    }


    //for orientation
    private int savedOrientation;
    /**
     * Created in onCreate and disabled in onDestroy; savedOrientation above holds the last side it
     * switched to.
     */
    private OrientationEventListener mOrientationEventListener;

    /**
     * Handles orientation changes in place: portrait restores the bar and the width / 1.78 header,
     * landscape hides the bar, goes fullscreen and lets the header fill the screen. It runs
     * instead of recreation only for changes the activity declares it handles.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("myOri", "" + newConfig.orientation);

        // Clearing FULLSCREEN and setting FORCE_NOT_FULLSCREEN brings back the status bar that
        // onCreate hid.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getSupportActionBar().show();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            ((RelativeLayout.LayoutParams) layoutHeaderContainer.getLayoutParams()).height = (int) (metrics.widthPixels / 1.78);

        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getSupportActionBar().hide();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // The existing layout params are changed in place without setLayoutParams; the new
            // size applies at the next layout pass, which the configuration change brings about.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutHeaderContainer.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * Angles in degrees from the orientation listener; under 45 or over 315 counts as upright,
     * e.g. 30 and 350 are portrait, 90 and 270 are not; -1 (unknown, device flat) also counts as
     * portrait.
     */
    private boolean isPortrait(int orientation) {
        return (orientation < 45 || orientation > 315);
    }


    /**
     * Creates the full-screen ad object and its listener but does not load it; loadAdmobAd does
     * that.
     */
    private void showAdmobFullAd() {
        mInterstitialAdMob = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAdMob.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loading a new ad when one closes keeps one ready for the next display.
                loadAdmobAd();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }
        });
    }

    /**
     * Requires mInterstitialAdMob to have been created by showAdmobFullAd.
     */
    private void loadAdmobAd() {
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest1);
    }

    /**
     * Creates the second interstitial with the id from resources, loads it right away and loads it
     * again after each dismissal.
     */
    private void loadFBInterstitialAd() {
        interstitialAdFB = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_inter));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAdFB.loadAd();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAdFB.loadAd();
    }

    /**
     * Shows the ad only once loaded; otherwise the call does nothing.
     */
    public void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();

        }
    }

    /**
     * Same guard for the other ad; neither ad is shown until a load has finished.
     */
    public void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();

        }
    }
    /**
     * Default JSON source for the related list, replaced in onCreate when the intent carries
     * "relatedurl".
     */
    public String relatedVideosUrl = "http://videohost.example/json/allvideos/data.json";

    private RelatedAdapterdetail adapterdetail;
    /**
     * Sets up a horizontal list and fills it from an already loaded tab list when that source
     * applies, otherwise from the network.
     */
    private void loadRelatedVideos() {
        //Initialising the Linear layout with horizontal orientation
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(LoadingActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(horizontalLayoutManager);
        adapterdetail = new RelatedAdapterdetail(LoadingActivity.this);
        recyclerView.setAdapter(adapterdetail);
        // The tab list is reused only when HomeActivty.status is true and MainActivity.position is
        // 1; if the tab list is null in that case the list stays empty and no request is sent.
        if (HomeActivty.status && MainActivity.position == 1) {
            if (videoss1.listItems != null) {
                adapterdetail.setProductList(videoss1.listItems);
                recyclerView.setLayoutManager(horizontalLayoutManager);
                recyclerView.setAdapter(adapterdetail);
            }
        }else{
            // The network path fills the adapter later, in setalldata.
            VolleyRequest();
        }

    }

    /**
     * Fetches the JSON array at relatedVideosUrl through Volley, whose callbacks run on the main
     * thread; errors are only logged, and with no network a toast is the only result.
     */
    public void VolleyRequest() {
        if (GlobalUtils.isNetworkAvailable(LoadingActivity.this)) {
            // The request uses relatedVideosUrl as its queue tag as well, so it can be cancelled
            // by that tag.
            JsonArrayRequest service_request = new JsonArrayRequest(relatedVideosUrl,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.e("MainActivityresponse", response.toString());
                            setalldata(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("MainActivity", "Error: " + error.getMessage());

                }
            });

            // Adding request to volley request queue
            VolleySingleton.getInstance(LoadingActivity.this).addToRequestQueue(service_request, relatedVideosUrl);
        } else {
            Toast.makeText(LoadingActivity.this, "Please check the internet connectivity", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Chooses up to 11 random entries from the array, skipping the one at index 0, and hands them
     * to the adapter.
     */
    public void setalldata(JSONArray jArray) {
        ArrayList<Integer> num = new ArrayList<Integer>();

        // Indices start at 1, e.g. an array of 5 gives the shuffled list from 1 to 4.
        for (int i = 1; i < jArray.length(); i++) {
            num.add(i);
        }
        Collections.shuffle(num);
        // i runs from 0 to 10, so at most 11 entries are used; with 30 entries 11 of the 29
        // candidates are taken, with 5 entries all 4.
        for (int i = 0; i <= 10 && i < num.size(); i++) {
            JSONObject jobject;
            try {


                jobject = jArray.getJSONObject(num.get(i));
                Pureobject listitem = new Pureobject();
                listitem.setProductname(jobject.getString("title"));
                listitem.setStoredata(jobject.getString("url"));

                // Each entry needs string fields "title" and "url"; a missing field throws
                // JSONException before this add.
                relatedItems.add(listitem);


            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed entry is skipped; the others are still shown.
                continue;
            }
        }
        //Initialising the Linear layout with horizontal orientation

        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(LoadingActivity.this, LinearLayoutManager.HORIZONTAL, false);

        // The adapter gets the whole relatedItems list, earlier entries included.
        adapterdetail.setProductList(relatedItems);
        recyclerView.setLayoutManager(horizontalLayoutManager);
        recyclerView.setAdapter(adapterdetail);
    }

    /**
     * Builds a dialog with one text box; Done passes its text to sendFeedback, Cancel just closes.
     */
    public void showFeedbackDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        final LayoutInflater inflater = this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.alert, null);
        dialogBuilder.setView(dialogView);
        feedbackInput = (EditText) dialogView.findViewById(R.id.edit1);

        dialogBuilder.setTitle("FEEDBACK");
        dialogBuilder.setMessage("WRITE US TO IMPROVE APP PERFORMANCE");
        // feedbackInput is kept in a field so sendFeedback can mark it with an error.
        dialogBuilder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                feedbackText = feedbackInput.getText().toString();
                sendFeedback(feedbackText);
                Log.e("sss", "" + feedbackInput.getText().toString());
            }
        });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        AlertDialog b = dialogBuilder.create();
        b.show();
    }

    public void onSendReport(View v) {
        showFeedbackDialog();
    }

    /**
     * Empty text only marks the input; non-empty text is posted off the main thread and the JSON
     * reply is turned into a toast.
     */
    public void sendFeedback(final String feedback) {
        Log.e("sendFeedback", "");

        // TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(feedback)) {
            feedbackInput.setError("Please enter username");
            feedbackInput.requestFocus();
        } else {
            class SendFeedback extends AsyncTask<Void, Void, String> {

                @Override
                protected String doInBackground(Void... voids) {
                    //creating request handler object
                    RequestHandler requestHandler = new RequestHandler();

                    //creating request parameters
                    HashMap<String, String> params = new HashMap<>();
                    // The feedback is sent as the "username" parameter; the other three fields
                    // hold the placeholder "a".
                    params.put("username", feedback);
                    params.put("email", "a");
                    params.put("password", "a");
                    params.put("gender", "a");

                    Log.e("doInBackground", "");
                    //returing the response
                    return requestHandler.sendPostRequest("http://videohost.example/ff/ff3/Api.php?apicall=signup", params);
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    Log.e("onPostExecute", "");

                    //hiding the progressbar after completion
                    secondaryProgress.setVisibility(View.GONE);

                    // The reply must be a JSON object with a boolean "error"; false also needs a
                    // "user" object with "id", "username", "email" and "gender", otherwise the
                    // JSONException is printed and no toast appears.
                    try {
                        //converting response to json object
                        JSONObject obj = new JSONObject(s);

                        //if no error in response
                        if (!obj.getBoolean("error")) {
                            //getting the user from the response
                            JSONObject userJson = obj.getJSONObject("user");

                            //creating a new user object
                            new User(
                                    userJson.getInt("id"),
                                    userJson.getString("username"),
                                    userJson.getString("email"),
                                    userJson.getString("gender")
                            );

                            Toast.makeText(getApplicationContext(), "Thank You For FeedBack", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Some error occurred", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    Log.e("onPreExecute", "");

                    //displaying the progress bar while the feedback is sent
                    secondaryProgress.setVisibility(View.VISIBLE);
                }
            }

            //executing the async task
            new SendFeedback().execute();
        }
    }

    /**
     * Passes straight on to openNextActivity, so every pendingAction code runs at once.
     */
    private void showInterstitial() {
        openNextActivity();
    }

    /**
     * Carries out the action stored in pendingAction: 0, 1, 2, 3 and 7 share to one package, 4
     * opens the chooser, 5 and 6 start the save panel and download, 14 finishes; any other value
     * does nothing.
     */
    private void openNextActivity() {
        // The single-app branches share the saved copy if present, otherwise ProgressShare
        // downloads it first.
        if (pendingAction == 0) {
            shareAnyApp = false;
            targetPackage = "com.whatsapp";
            videoFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Video/" + videoSongName;
            File file = new File(videoFilePath);
            if (file.exists()) {
                Log.e("no", "");
                shareVideoToOther("Share Status Video", videoFilePath);
            } else {
                Log.e("yes", "");
                new ProgressShare().execute("");
            }
        } else if (pendingAction == 1) {
            shareAnyApp = false;
            targetPackage = "com.facebook.katana";
            videoFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Video/" + videoSongName;
            File file = new File(videoFilePath);
            if (file.exists()) {
                Log.e("no", "");
                shareVideoToOther("Share Status Video", videoFilePath);
            } else {
                Log.e("yes", "");
                new ProgressShare().execute("");
            }
        } else if (pendingAction == 2) {
            shareAnyApp = false;
            targetPackage = "com.instagram.android";
            videoFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Video/" + videoSongName;
            File file = new File(videoFilePath);
            if (file.exists()) {
                Log.e("no", "");
                shareVideoToOther("Share Status Video", videoFilePath);
            } else {
                Log.e("yes", "");
                new ProgressShare().execute("");
            }
        } else if (pendingAction == 3) {
            shareAnyApp = false;
            targetPackage = "com.bsb.hike";
            videoFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Video/" + videoSongName;
            File file = new File(videoFilePath);
            if (file.exists()) {
                Log.e("no", "");
                shareVideoToOther("Share Status Video", videoFilePath);
            } else {
                Log.e("yes", "");
                new ProgressShare().execute("");
            }
        } else if (pendingAction == 4) {
            // Always goes through ProgressShare, which shares the existing file without
            // downloading it again.
            shareAnyApp = true;
            new ProgressShare().execute("");
        } else if (pendingAction == 5) {
            // Sets the saved icon on save as soon as the download begins, before the result is
            // known.
            save.setImageResource(R.drawable.ic_download_complete);
            downloadingText.setVisibility(View.VISIBLE);
            numberProgress.setVisibility(View.VISIBLE);
            flyInDialog(dialogLayout);
            dialog();
        } else if (pendingAction == 6) {
            // Same as code 5, and also shows the bottom share bar right away.
            save.setImageResource(R.drawable.ic_download_complete);
            llbottombar.setVisibility(View.VISIBLE);
            downloadingText.setVisibility(View.VISIBLE);
            numberProgress.setVisibility(View.VISIBLE);
            flyInDialog(dialogLayout);
            dialog();
        } else if (pendingAction == 7) {
            // Same behaviour as code 0.
            shareAnyApp = false;

            targetPackage = "com.whatsapp";
            videoFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Video/" + videoSongName;
            File file = new File(videoFilePath);
            if (file.exists()) {
                Log.e("no", "");
                shareVideoToOther("Share Status Video", videoFilePath);
            } else {
                Log.e("yes", "");
                new ProgressShare().execute("");
            }
        }else if (pendingAction == 14) {
            // Finishes the screen; reached from onBackPressed on every seventh opening.
            finish();
            System.gc();
        }
    }


}
