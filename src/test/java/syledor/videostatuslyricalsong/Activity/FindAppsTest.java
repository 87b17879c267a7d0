/*
 * Robolectric tests of searching: a query submitted from MainActivity's toolbar opens FindApps,
 * which lists matching videos, searches again from its own toolbar, warns on an empty query and
 * shows every video once the search is closed. A second test drives Adapterdetail's filter
 * directly over rows put into videoss.allItems. Both tests rely on the local backend and on static
 * state reset in setUp.
 */
package syledor.videostatuslyricalsong.Activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.Filter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import pixel.tool.mixer.romanticvideostatus.Backend;
import pixel.tool.mixer.romanticvideostatus.R;
import pixel.tool.mixer.romanticvideostatus.activity.HomeActivty;
import syledor.videostatuslyricalsong.Adapter.Adapterdetail;
import syledor.videostatuslyricalsong.MyAdservice.Adserviceconstant;
import syledor.videostatuslyricalsong.Utilsextra.Pureobject;
import syledor.videostatuslyricalsong.tabs.videoss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static syledor.videostatuslyricalsong.Activity.MainActivityTest.name;
import static syledor.videostatuslyricalsong.Activity.MainActivityTest.rows;

@RunWith(RobolectricTestRunner.class)
public class FindAppsTest {

    @Before
    public void setUp() throws Exception {
        // The feeds are served by the local backend, which must answer before MainActivity loads
        // them.
        Backend.ensureRunning();
        // Static state carries over between tests, so the home choice, the theme and the shared
        // video list are reset; each test then starts from the default tabs and an empty list.
        HomeActivty.status = false;
        Adserviceconstant.theme = R.style.AppTheme;
        videoss.allItems.clear();
    }

    @Test
    public void searchShowsMatchesSearchesAgainAndClosingShowsAll() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Loading is asynchronous, so the main looper is run until every feed has added its rows.
        Backend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return videoss.allItems.size() == 4; // all videos and the love tab's "Love Song"
            }
        });
        search(main, R.id.toolbar).setQuery("Love", true);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The query reaches FindApps under the "key" extra, as MainActivity's listener sends it.
        assertEquals("Love", intent.getStringExtra("key"));

        FindApps find = Robolectric.buildActivity(FindApps.class, intent).setup().get();
        // Love Song shows twice because it was added once from each of two feeds.
        RecyclerView list = shown(find, 2);
        assertEquals("Love Song", name(list, 0));
        assertEquals("Love Song", name(list, 1));

        SearchView search = search(find, R.id.tool_bar);
        search.setQuery("rain", true);
        // Matching ignores case, so "rain" finds "Rain & Sun".
        assertEquals("Rain & Sun", name(shown(find, 1), 0));

        // The SearchView itself never submits an empty query; the app's listener is asked directly.
        Field listener = SearchView.class.getDeclaredField("mOnQueryChangeListener");
        // The listener field is private, so reflection is used to reach it.
        listener.setAccessible(true);
        ((SearchView.OnQueryTextListener) listener.get(search)).onQueryTextSubmit("");
        assertEquals("Not Matched", ShadowToast.getTextOfLatestToast());

        search.findViewById(R.id.search_close_btn).performClick(); // clears the text
        search.findViewById(R.id.search_close_btn).performClick(); // closes
        // Closing the search restores all four rows.
        shown(find, 4);
    }

    /** Adapterdetail's filter: a query matching nothing keeps the rows, an empty one brings all back. */
    @Test
    public void filterKeepsRowsWhenNothingMatchesAndEmptyQueryShowsAll() throws Exception {
        // Three rows are placed straight into the shared list, without the backend.
        for (String title : new String[]{"Happy Days", "Love Song", "Rain & Sun"}) {
            Pureobject video = new Pureobject();
            video.setProductname(title);
            video.setStoredata("http://statusdata.example/json/allvideos/" + title + ".mp4");
            videoss.allItems.add(video);
        }
        // Only "Love Song" contains "song", so one row shows.
        FindApps find = Robolectric.buildActivity(FindApps.class, new Intent().putExtra("key", "song")).setup().get();
        Adapterdetail adapter = (Adapterdetail) shown(find, 1).getAdapter();
        filter(adapter, "zzz");
        // A query that matches nothing leaves the previous row in place.
        assertEquals("Love Song", name(shown(find, 1), 0));
        filter(adapter, "");
        assertEquals(3, adapter.getItemCount());
    }

    /**
     * Each activity's toolbar has a different id, so the caller names it.
     */
    static SearchView search(android.app.Activity activity, int toolbar) {
        return (SearchView) ((Toolbar) activity.findViewById(toolbar)).getMenu().findItem(R.id.search).getActionView();
    }

    static RecyclerView shown(FindApps find, int count) throws Exception {
        return rows(find.getWindow().getDecorView(), count);
    }

    static void filter(Adapterdetail adapter, String query) throws Exception {
        // A one-element array lets the anonymous listener set a flag that the enclosing method
        // reads.
        final boolean[] done = {false};
        adapter.getFilter().filter(query, new Filter.FilterListener() {
            public void onFilterComplete(int count) {
                done[0] = true;
            }
        });
        // Filtering completes on the main looper, which idleUntil keeps running until the listener
        // fires.
        Backend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return done[0];
            }
        });
    }
}
