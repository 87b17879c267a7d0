/*
 * Robolectric tests that drive MainActivity through its tabs, pull-to-refresh, the close and
 * update controls, the festival tab's go-to-top button, row taps and ad rows, after
 * Backend.ensureRunning has been called. Each check waits on a condition through Backend.idleUntil
 * and then lays the list out by hand, because rows exist as child views only after a measure and
 * layout pass. FeedRulesTest reuses the public static helpers rows, tab, settle, layOut and name,
 * so any change to them affects both classes.
 */
package syledor.videostatuslyricalsong.Activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.Callable;

import pixel.tool.mixer.romanticvideostatus.Backend;
import pixel.tool.mixer.romanticvideostatus.R;
import pixel.tool.mixer.romanticvideostatus.activity.HomeActivty;
import syledor.videostatuslyricalsong.Adapter.Adapterdetail;
import syledor.videostatuslyricalsong.MyAdservice.Adserviceconstant;
import syledor.videostatuslyricalsong.Utilsextra.Pureobject;
import syledor.videostatuslyricalsong.tabs.videoss1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Static fields keep their values beyond a single test, so each flag and counter the activity
     * reads is reset here; status false gives the 32-tab layout asserted below.
     */
    @Before
    public void setUp() throws Exception {
        Backend.ensureRunning();
        HomeActivty.status = false;
        MainActivity.isFb = false;
        Adserviceconstant.playerOpenings = 0;
        Adserviceconstant.theme = R.style.AppTheme;
    }

    @Test
    public void allVideosRefreshesOnceEachAndItsControlsWork() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Love", ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).getText().toString());
        final RecyclerView list = rows(main.findViewById(R.id.pager), 3);
        // 32 pages with HomeActivty.status false; category mode adds one more, as
        // categoryFeedIsTabOne checks.
        assertEquals(32, MainActivity.pager.getAdapter().getCount());
        assertEquals("Happy Days", name(list, 0));

        // Pull to refresh: the listener the layout calls; the feed comes again and replaces the rows.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // SwipeRefreshLayout keeps its listener in a private field, so reflection reaches the
        // listener the activity registered and calls it as a real pull would.
        listener.setAccessible(true);
        // The test counts a different layout manager instance as the sign that the refreshed rows
        // have been applied.
        final RecyclerView.LayoutManager before = list.getLayoutManager();
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipelay))).onRefresh();
        Backend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getLayoutManager() != before;
            }
        });
        // The new rows become child views only after another layout pass; getting 3 again, as
        // before the refresh, shows the rows were replaced rather than appended.
        layOut(list, 2000);
        assertEquals(3, list.getChildCount());

        // Forced visible so the close click has something to hide.
        View card = main.findViewById(R.id.cars);
        card.setVisibility(View.VISIBLE);
        main.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, card.getVisibility());
        main.findViewById(R.id.updatedata).performClick();
        assertEquals(8, MainActivity.pager.getCurrentItem());

        // The festival tab has 10 rows: the go-to-top button shows once row 8 is in view, and goes back to the top.
        shadowOf(Looper.getMainLooper()).idle();
        View tab = ((Fragment) MainActivity.pager.getAdapter().instantiateItem(MainActivity.pager, 8)).getView();
        RecyclerView festival = rows(tab, 10);
        View fab = tab.findViewById(R.id.fabGoToTop);
        assertEquals(View.GONE, fab.getVisibility());
        // In a 300-pixel list, scrolling to the last of the 10 rows brings row 8 into view, which
        // is what shows the button.
        festival.scrollToPosition(9);
        layOut(festival, 300);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        // Laid out again after the click, so child 0 reflects the new scroll position.
        layOut(festival, 300);
        assertEquals("Christmas Eve", name(festival, 0));
    }

    @Test
    public void categoryFeedIsTabOne() throws Exception {
        HomeActivty.status = true;
        HomeActivty.category_id = 1;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PagerAdapter tabs = MainActivity.pager.getAdapter();
        // 33 = the 32 regular tabs plus the category feed at position 1, which moves Love along
        // one place.
        assertEquals(33, tabs.getCount());
        assertEquals("Romantic", tabs.getPageTitle(1));
        RecyclerView list = rows(tab(main, videoss1.class).getView(), 2);
        // Compared as sets because the order of the two category rows is not asserted.
        assertEquals(new HashSet<String>(Arrays.asList("Category One", "Category Two")),
                new HashSet<String>(Arrays.asList(name(list, 0), name(list, 1))));
    }

    @Test
    public void offlineFeedSaysSoAndSendsNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Please check the internet connectivity", ShadowToast.getTextOfLatestToast());
        settle(1000); // long enough for the feed to arrive, had it been asked for
        // Zero rows after the wait shows that no request was answered while offline.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /** Adapterdetail: the player gets the escaped url and the feed, the ads alternate, every 4th row but 0 is an ad. */
    @Test
    public void rowTapOpensThePlayerAndAdsFollowTheirRules() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = rows(main.findViewById(R.id.pager), 3);
        // The third row's cover; its title carries a space and an ampersand, which the next
        // assertion expects percent-encoded.
        View cover = list.getChildAt(2).findViewById(R.id.iv_album_cover);
        cover.performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://statusdata.example/json/allvideos/Rain%20%26%20Sun.mp4", player.getStringExtra("videourl"));
        assertEquals("http://statusdata.example/json/allvideos/data.json", player.getStringExtra("relatedurl"));
        // isFb flips on each tap: true after the first, false after the second.
        assertTrue(MainActivity.isFb);
        cover.performClick();
        assertFalse(MainActivity.isFb);

        Pureobject video = new Pureobject();
        video.setProductname("Video");
        video.setStoredata("http://statusdata.example/json/allvideos/Video.mp4");
        Adapterdetail adapter = new Adapterdetail(main);
        adapter.setProductList(new ArrayList<Pureobject>(Collections.nCopies(9, video)));
        for (int i = 0; i < 9; i++) {
            // Holders are created and bound directly, without layout, so all nine positions are
            // checked, including ones that would be off screen.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder((Adapterdetail.MyVholder) row, i);
            // Of positions 0 to 8, only 4 and 8 are non-zero multiples of 4.
            assertEquals("row " + i, i == 4 || i == 8 ? View.VISIBLE : View.GONE,
                    row.itemView.findViewById(R.id.card_view_local_ad).getVisibility());
        }
    }

    /** The first list under view once it holds count rows, laid out. */
    public static RecyclerView rows(View view, final int count) throws Exception {
        // findViewById returns the first matching list in the hierarchy, so a pager view yields
        // its first laid-out tab's list.
        final RecyclerView list = (RecyclerView) view.findViewById(R.id.recycler_view);
        Backend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Exact equality: a list that goes past count keeps the wait going instead of
                // passing.
                return list.getAdapter().getItemCount() == count;
            }
        });
        // 2000 pixels tall, so every expected row gets a child view.
        layOut(list, 2000);
        return list;
    }

    /**
     * Looks among the fragments the activity's fragment manager already holds; an AssertionError
     * means no fragment of that type has been created yet.
     */
    public static Fragment tab(MainActivity main, Class<?> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " tab");
    }

    /** Runs the main looper for about millis, for answers that change nothing visible. */
    public static void settle(int millis) throws Exception {
        // millis / 25 rounds down: 1000 gives 40 rounds, 300 gives 12, and anything under 25 gives
        // none. The real sleeps give background threads time to post their answers.
        for (int i = 0; i < millis / 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /**
     * The width is fixed at 480; the height decides how many rows receive child views.
     */
    public static void layOut(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
    }

    /**
     * row is a child index, not an adapter position, so after scrolling child 0 can be any item.
     */
    public static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_song_name)).getText().toString();
    }
}
