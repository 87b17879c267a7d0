/*
 * Robolectric tests of the video player screen, LoadingActivity, run against the local backend.
 * They cover its title and related list, taken from the default feed, a given "relatedurl" or the
 * selected category tab; saving and sharing downloads; downloads cut off midway; the orientation
 * sensor listener; opening a related video; sending feedback; and what back does to
 * MainActivity.position and LoadingActivity.flagrate. setUp resets the static fields the screen
 * reads and makes sure Picasso has counted one decoded cover. Helpers build the player intent, lay
 * out the related RecyclerView so its rows exist, and wait on the main looper for asynchronous
 * results.
 */
package syledor.videostatuslyricalsong.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import pixel.tool.mixer.romanticvideostatus.Backend;
import pixel.tool.mixer.romanticvideostatus.R;
import pixel.tool.mixer.romanticvideostatus.activity.HomeActivty;
import syledor.videostatuslyricalsong.MyAdservice.Adserviceconstant;
import syledor.videostatuslyricalsong.Utilsextra.Pureobject;
import syledor.videostatuslyricalsong.tabs.videoss1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    private static final String FEEDS = "http://videohost.example/json/";
    /**
     * Spaces and the ampersand are percent-encoded, so "Rain & Sun" becomes Rain%20%26%20Sun.
     */
    private static final String RAIN = FEEDS + "allvideos/Rain%20%26%20Sun.mp4";

    @Before
    public void setUp() throws Exception {
        // The player's feeds, covers, downloads and feedback all go to the local backend.
        Backend.ensureRunning();
        HomeActivty.status = false;
        MainActivity.position = 0;
        // Static counters and flags persist between tests, so each test starts from one opening,
        // the first tab and no home category.
        Adserviceconstant.playerOpenings = 1;
        LoadingActivity.flagrate = false;
        countOneCover();
    }

    /**
     * Picasso's stats divide the size of each transformed cover by the count of decoded ones. When
     * a test ends while a cover loads, Robolectric's reset can deliver the transformed message
     * without its decode first, and the division by zero stops Picasso's stats thread for the
     * tests after it; one decode counted first keeps that count above zero.
     */
    private static void countOneCover() throws Exception {
        final Picasso picasso = Picasso.with(RuntimeEnvironment.getApplication());
        // Picasso is one process-wide instance, so once a decode has been counted, later tests
        // skip the load.
        if (picasso.getSnapshot().originalBitmapCount > 0) {
            return;
        }
        // Picasso's get blocks and refuses to run on the main thread, so the cover loads on a
        // thread of its own.
        Thread load = new Thread() {
            public void run() {
                try {
                    picasso.load(RAIN + ".jpg").get();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        };
        load.start();
        // join waits for the load, but the stats update it causes still needs the main looper
        // idled below.
        load.join();
        Backend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return picasso.getSnapshot().originalBitmapCount > 0;
            }
        });
    }

    private static LoadingActivity open(String url, String title, String relatedUrl) {
        return start(url, title, relatedUrl).get();
    }

    private static ActivityController<LoadingActivity> start(String url, String title, String relatedUrl) {
        // The player reads the video address from "videourl" and its title from "text".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class)
                .putExtra("videourl", url).putExtra("text", title);
        // A null relatedUrl leaves the extra out entirely, which differs from passing a blank
        // string.
        if (relatedUrl != null) {
            intent.putExtra("relatedurl", relatedUrl);
        }
        return Robolectric.buildActivity(LoadingActivity.class, intent).setup();
    }

    private static RecyclerView related(LoadingActivity player) {
        RecyclerView list = (RecyclerView) player.findViewById(R.id.recycler_view);
        // A RecyclerView creates row views only once it is measured and laid out; 2000 by 600
        // pixels gives room for the rows these tests expect.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 600);
        return list;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<String>();
        // Only laid-out children are read, so related must be called first.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_song_name)).getText().toString());
        }
        return titles;
    }

    private static File saved(String name) {
        // The folder matches CommonMethods.getVideoSavePath for this app's name, with the title as
        // the file name.
        return new File(Environment.getExternalStorageDirectory(), "Romantic Video Status/Video/" + name);
    }

    private static byte[] media(String path) throws Exception {
        // The bytes the backend serves for that path, used to check the downloads.
        return Files.readAllBytes(new File("stubs/backend/media/json/" + path).toPath());
    }

    private static RecyclerView loadedRelated(LoadingActivity player, final int rows) throws Exception {
        final RecyclerView list = (RecyclerView) player.findViewById(R.id.recycler_view);
        // Waits until the adapter holds the expected number of rows, then lays them out.
        Backend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == rows;
            }
        });
        return related(player);
    }

    @Test
    public void opensVideoWithTitleAndRelatedFromDefaultList() throws Exception {
        LoadingActivity player = open(RAIN, "Rain & Sun", " ");
        assertEquals("Rain & Sun", ((TextView) player.findViewById(R.id.txttitle)).getText().toString());
        List<String> titles = titles(loadedRelated(player, 2));
        // Sorted so that the check does not depend on row order.
        Collections.sort(titles);
        // the first entry (Happy Days) is skipped; a blank "relatedurl" keeps the default list
        assertEquals(Arrays.asList("Love Song", "Rain & Sun"), titles);
    }

    @Test
    public void relatedListComesFromExtraOrCategoryTab() throws Exception {
        // the love feed has one entry, the skipped first one
        LoadingActivity love = open(RAIN, "Rain & Sun", FEEDS + "love/data.json");
        // An empty result looks the same before and after loading, so the test waits for the
        // response to be logged instead.
        Backend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // logged by the Volley listener right before it fills the list
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivityresponse")) {
                    // Slashes arrive escaped in the JSON text, so the search is for \/love\/.
                    if (item.msg.contains("\\/love\\/")) {
                        return true;
                    }
                }
                return false;
            }
        });
        assertEquals(0, related(love).getAdapter().getItemCount());

        // With a home category chosen, its tab (1) selected and no "relatedurl", the related rows
        // are expected to come from videoss1.listItems, and its single row is shown rather than
        // skipped.
        HomeActivty.status = true;
        MainActivity.position = 1;
        Pureobject row = new Pureobject();
        row.setProductname("Category One");
        row.setStoredata("http://videohost.example/category/1/Category One.mp4");
        videoss1.listItems = new ArrayList<Pureobject>(Collections.singletonList(row));
        assertEquals(Collections.singletonList("Category One"), titles(related(open(RAIN, "Rain & Sun", null))));
    }

    @Test
    public void saveDownloadsWithProgressThenOpensTheFile() throws Exception {
        final LoadingActivity player = open(RAIN, "Rain/Sun", null);
        // The slash in the title is expected to become an underscore in the file name.
        File file = saved("Rain_Sun");
        player.findViewById(R.id.save1).performClick();
        // The download has not finished right after the click.
        assertFalse(file.exists());
        // Advances the main looper's clock by two seconds so that work the click posted with a
        // delay can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Backend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "File Downloaded".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertArrayEquals(media("allvideos/Rain & Sun.mp4"), Files.readAllBytes(file.toPath()));
        // The progress label ends at 100 %, and the bottom bar is shown once the save completes.
        assertEquals("100 %", ((TextView) player.findViewById(R.id.textProgress)).getText().toString());
        assertEquals(View.VISIBLE, player.findViewById(R.id.llbottombar).getVisibility());

        // A second save on an existing file opens it in a video viewer instead of downloading
        // again.
        player.findViewById(R.id.save1).performClick();
        Intent view = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        assertEquals(Uri.fromFile(file), view.getData());
    }

    @Test
    public void shareDownloadsMissingFileThenScansIt() throws Exception {
        LoadingActivity player = open(FEEDS + "allvideos/Love%20Song.mp4", "Love Song", null);
        // A title without a slash is kept as it is, spaces included.
        final String path = saved("Love Song").getAbsolutePath();
        player.findViewById(R.id.whatsapp).performClick();
        // Sharing a missing file first downloads it; the path reaching the media scanner marks the
        // end.
        Backend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowMediaScannerConnection.getSavedPaths().contains(path);
            }
        });
        assertArrayEquals(media("allvideos/Love Song.mp4"), Files.readAllBytes(new File(path).toPath()));
    }

    /** A download cut off midway: no file is left, no success is shown and nothing is shared. */
    @Test
    public void failedDownloadsLeaveNoFileAndAreNeitherSavedNorShared() throws Exception {
        ServerSocket server = cutOff();
        try {
            String url = "http://localhost:" + server.getLocalPort() + "/Cut.mp4";
            LoadingActivity player = open(url, "Cut", null);
            File file = saved("Cut");
            player.findViewById(R.id.save1).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Each failure shows "Download failed"; the helper waits for that toast and then
            // clears it.
            failed();
            assertFalse(file.exists());
            // The save button is still visible after the failed save.
            assertEquals(View.VISIBLE, player.findViewById(R.id.save1).getVisibility());

            player.findViewById(R.id.whatsapp).performClick();
            failed();
            assertFalse(file.exists());
            assertFalse(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
            assertEquals(View.INVISIBLE, player.findViewById(R.id.progressbar).getVisibility());

            player.DownloadFromUrl("not a url", "a"); // returns, no exception
        } finally {
            server.close();
        }
    }

    private static void failed() throws Exception {
        Backend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "Download failed".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Clearing the toast keeps the next wait from matching this one.
        ShadowToast.reset();
    }

    /** Answers each request with a chunked body that breaks off after its first chunk. */
    private static ServerSocket cutOff() throws IOException {
        // Port 0 picks a free port, and binding to loopback keeps the server local.
        final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new Thread() {
            public void run() {
                try {
                    // Runs until server.close makes accept throw, which ends the thread.
                    while (true) {
                        Socket socket = server.accept();
                        // Reads the request once without parsing it.
                        socket.getInputStream().read(new byte[8192]);
                        // The chunked header promises more data, but the 4-byte chunk "vide" comes
                        // without the closing zero-length chunk, so the client sees the body end
                        // early.
                        socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n4\r\nvide\r\n".getBytes("UTF-8"));
                        socket.close();
                    }
                } catch (IOException closed) {
                }
            }
        }.start();
        return server;
    }

    @Test
    public void orientationListenerStopsWithTheScreen() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
        // An accelerometer must exist for the screen to register a listener.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<LoadingActivity> player = start(RAIN, "Rain & Sun", null);
        // Exactly one listener is registered during setup.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        player.pause().stop().destroy();
        assertEquals(0, shadowOf(sensors).getListeners().size());
    }

    @Test
    public void relatedCoverOpensThatVideo() throws Exception {
        LoadingActivity player = open(FEEDS + "allvideos/Love%20Song.mp4", "Love Song", null);
        RecyclerView list = loadedRelated(player, 2);
        // Looked up by title so that the test does not rely on row order.
        int row = titles(list).indexOf("Rain & Sun");
        // Tapping the cover is expected to start a new player for that row's address and title.
        list.getChildAt(row).findViewById(R.id.iv_album_cover).performClick();
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(RAIN, next.getStringExtra("videourl"));
        assertEquals("Rain & Sun", next.getStringExtra("text"));
    }

    @Test
    public void feedbackReachesBackendAndEmptyTextIsMarked() throws Exception {
        LoadingActivity player = open(RAIN, "Rain & Sun", null);
        // The backend appends one line per feedback here; the file outlives each run, so the
        // existing line count is the baseline.
        final File store = new File(Backend.STORE, "feedback.txt");
        final int lines = store.exists() ? Files.readAllLines(store.toPath()).size() : 0;

        // Empty text marks an error on the field and sends nothing.
        AlertDialog dialog = sendFeedback(player, "");
        assertNotNull(((EditText) dialog.findViewById(R.id.edit1)).getError());
        assertEquals(lines, store.exists() ? Files.readAllLines(store.toPath()).size() : 0);

        // nanoTime keeps the text unique across runs.
        String text = "Great songs " + System.nanoTime();
        sendFeedback(player, text);
        Backend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "Thank You For FeedBack".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        List<String> all = Files.readAllLines(store.toPath(), StandardCharsets.UTF_8);
        assertEquals(lines + 1, all.size());
        // The new line is expected to end with the text followed by two more tab-separated fields,
        // each "a".
        assertTrue(all.get(lines), all.get(lines).endsWith("\t" + text + "\ta\ta"));
    }

    private static AlertDialog sendFeedback(LoadingActivity player, String text) {
        player.findViewById(R.id.feedback).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit1)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's click handlers run on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void backClosesAndEverySeventhOpeningGoesThroughInterstitial() throws Exception {
        // Six earlier openings make this the seventh; position 5 shows whether back resets the
        // tab.
        MainActivity.position = 5;
        Adserviceconstant.playerOpenings = 6;
        LoadingActivity seventh = open(RAIN, "Rain & Sun", null);
        seventh.onBackPressed();
        assertTrue(seventh.isFinishing());
        // On the seventh opening, back leaves the tab and flagrate as they were.
        assertEquals(5, MainActivity.position);
        assertFalse(LoadingActivity.flagrate);

        LoadingActivity eighth = open(RAIN, "Rain & Sun", null);
        eighth.onBackPressed();
        assertTrue(eighth.isFinishing());
        // On the eighth opening, back resets the tab to 0 and sets flagrate.
        assertEquals(0, MainActivity.position);
        assertTrue(LoadingActivity.flagrate);
    }
}
