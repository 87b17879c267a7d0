/*
 * Robolectric tests for the feed tabs videoss and videoss1 and for Adapterdetail1, all run in
 * category mode with category id 1. They check that malformed, status-false and empty answers
 * leave the shown rows in place, that the tabs and their feed URLs survive recreation while their
 * Timer threads end with the activity, that filtering ignores case, and that category mode inserts
 * videoss1 at tab 1 and moves every other tab one place on. A local HttpServer serves the bad
 * answers so VolleyRequest can be pointed at them.
 */
package syledor.videostatuslyricalsong.tabs;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import pixel.tool.mixer.romanticvideostatus.Backend;
import pixel.tool.mixer.romanticvideostatus.R;
import pixel.tool.mixer.romanticvideostatus.activity.HomeActivty;
import syledor.videostatuslyricalsong.Activity.MainActivity;
import syledor.videostatuslyricalsong.Adapter.Adapterdetail1;
import syledor.videostatuslyricalsong.Utilsextra.Pureobject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static syledor.videostatuslyricalsong.Activity.MainActivityTest.layOut;
import static syledor.videostatuslyricalsong.Activity.MainActivityTest.rows;
import static syledor.videostatuslyricalsong.Activity.MainActivityTest.settle;
import static syledor.videostatuslyricalsong.Activity.MainActivityTest.tab;

@RunWith(RobolectricTestRunner.class)
public class FeedRulesTest {
    /**
     * The common prefix of every videoss dataUrl checked below.
     */
    static final String FEEDS = "http://statusdata.example/json/";

    @Before
    public void setUp() throws Exception {
        Backend.ensureRunning();
        HomeActivty.status = true;
        HomeActivty.category_id = 1;
    }

    /** videoss stops at a malformed entry without updating its list, and an answer again replaces its shared rows; videoss1 keeps its rows on status false or no data. */
    @Test
    public void feedsKeepTheirRowsOnBadAnswers() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Kept so the network can be restored halfway through the test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null); // the tabs start empty
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        videoss all = (videoss) tab(main, videoss.class);
        // allItems is static and shared between videoss instances, so growth is measured from this
        // snapshot.
        int shared = videoss.allItems.size();
        // The second entry has no url, so parsing stops there; zero rows shows nothing was pushed
        // to the list.
        all.setalldata(new JSONArray("[{\"title\":\"A\",\"url\":\"a\"},{\"title\":\"B\"}]"));
        assertEquals(0, ((RecyclerView) all.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        JSONArray two = new JSONArray("[{\"title\":\"A\",\"url\":\"a\"},{\"title\":\"B\",\"url\":\"b\"}]");
        all.setalldata(two);
        // Two calls with two entries each grow the shared list by 2, not 4: the second answer
        // replaces the first.
        all.setalldata(two); // a refresh answers again
        assertEquals(shared + 2, videoss.allItems.size());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        videoss1 category = (videoss1) tab(main, videoss1.class);
        // With the network back, this request loads the two category rows that the loop below must
        // keep.
        category.VolleyRequest();
        rows(category.getView(), 2);
        final AtomicInteger answered = new AtomicInteger();
        // Port 0 lets the system choose a free port, which is read back to build each URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // /false answers status false with one entry; any other path answers status true
                // with an empty data array.
                byte[] body = (exchange.getRequestURI().getPath().equals("/false")
                        ? "{\"status\":false,\"data\":[{\"name\":\"X\",\"video\":\"x\"}]}" : "{\"status\":true,\"data\":[]}").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
                // Counted only after the response is closed, so a waiter sees an answer that has
                // actually been sent.
                answered.incrementAndGet();
            }
        });
        server.start();
        try {
            for (final String path : new String[]{"/false", "/empty"}) {
                // Snapshot so each pass waits for its own answer, not the previous one.
                final int before = answered.get();
                category.url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
                category.VolleyRequest();
                Backend.idleUntil(new Callable<Boolean>() {
                    public Boolean call() {
                        return answered.get() > before;
                    }
                });
                // Gives the main looper time to process the answer before checking that the 2 rows
                // remain.
                settle(300);
                assertEquals(path, 2, ((RecyclerView) category.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
            }
        } finally {
            // Stopped in finally, so the server shuts down even when an assertion fails.
            server.stop(0);
        }
    }

    /** The tabs come back with their feeds when the screen is rebuilt, and their timers end with them. */
    @Test
    public void tabsSurviveRecreationAndStopTheirTimers() throws Exception {
        // Baseline count, so Timer threads left by other tests do not affect the result.
        int timers = timerThreads();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.recreate();
        MainActivity main = controller.get();
        assertEquals("http://videocategory.example/app/categoryvideo?category_id=1", ((videoss1) tab(main, videoss1.class)).url);
        videoss all = (videoss) tab(main, videoss.class);
        assertEquals(FEEDS + "allvideos/data.json", all.dataUrl);
        rows(all.getView(), 3);
        controller.pause().stop().destroy();
        // Polls for up to 100 × 20 ms = 2 s for the tabs' Timer threads to end.
        for (int i = 0; i < 100 && timerThreads() > timers; i++) {
            Thread.sleep(20);
        }
        assertEquals(timers, timerThreads());
    }

    private static int timerThreads() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads Timer- followed by a number.
            if (thread.getName().startsWith("Timer-")) {
                count++;
            }
        }
        return count;
    }

    /** Adapterdetail1 matches a query in any case and shows a new list of another length. */
    @Test
    public void categoryAdapterFiltersInAnyCaseAndTakesNewLists() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = rows(tab(main, videoss1.class).getView(), 2);
        Adapterdetail1 adapter = (Adapterdetail1) list.getAdapter();
        // Filtering runs asynchronously, hence the wait; ONE must match Category One in another
        // case.
        adapter.getFilter().filter("ONE");
        Backend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return adapter.getItemCount() == 1;
            }
        });
        Pureobject video = new Pureobject();
        video.setProductname("Video");
        video.setStoredata("http://videocategory.example/Video.mp4");
        // Five rows, a length different from both 2 and the filtered 1, show that a new list
        // replaces the filtered one.
        adapter.setProductList(new ArrayList<Pureobject>(Collections.nCopies(5, video)));
        layOut(list, 2000);
        assertEquals(5, list.getChildCount());
    }

    @Test
    public void categoryModePutsItsFeedAtTabOneAndShiftsTheRest() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ViewPagerAdapter tabs = (ViewPagerAdapter) MainActivity.pager.getAdapter();
        assertEquals("http://videocategory.example/app/categoryvideo?category_id=1", ((videoss1) tabs.getItem(1)).url);
        // With the category tab at 1, arijit sits at 4 and story at 32, the last of 33 tabs.
        assertEquals(FEEDS + "arijit/data.json", ((videoss) tabs.getItem(4)).dataUrl);
        assertEquals(FEEDS + "story/data.json", ((videoss) tabs.getItem(32)).dataUrl);
        // getItem reads the flag at call time, so with it false the same feeds come one index
        // earlier: love at 1, arijit at 3, story at 31.
        HomeActivty.status = false;
        assertEquals(FEEDS + "love/data.json", ((videoss) tabs.getItem(1)).dataUrl);
        assertEquals(FEEDS + "arijit/data.json", ((videoss) tabs.getItem(3)).dataUrl);
        assertEquals(FEEDS + "story/data.json", ((videoss) tabs.getItem(31)).dataUrl);
    }
}
