package syledor.videostatuslyricalsong.textstatus;

import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import pixel.tool.mixer.romanticvideostatus.Backend;
import pixel.tool.mixer.romanticvideostatus.R;
import syledor.videostatuslyricalsong.textstatus.texttabs.textStory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextStatusTest {

    @Before
    public void setUp() throws Exception {
        Backend.ensureRunning();
        Textactivity.listItems.clear();
    }

    @Test
    public void thirtyTabsAndTheFirstListsItsFeed() throws Exception {
        TextStatusActivity status = Robolectric.buildActivity(TextStatusActivity.class).setup().get();
        String[] titles = status.getResources().getStringArray(R.array.text_tabs);
        TabLayout tabs = (TabLayout) status.findViewById(R.id.tabs);
        assertEquals(30, tabs.getTabCount());
        for (int i = 0; i < 30; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("Do not test my patience today.", "I am calm until I am not.", "Give me space and some quiet."),
                rows(firstTab(status)));
    }

    @Test
    public void aRebuiltScreenListsTheFirstFeedAgain() throws Exception {
        ActivityController<TextStatusActivity> controller = Robolectric.buildActivity(TextStatusActivity.class).setup();
        controller.recreate();
        assertEquals(Arrays.asList("Do not test my patience today.", "I am calm until I am not.", "Give me space and some quiet."),
                rows(firstTab(controller.get())));
    }

    @Test
    public void textsListTheCountriesOnceOnEveryVisit() throws Exception {
        List<String> countries = Arrays.asList("India", "Germany", "Brazil", "Japan", "Kenya");
        assertEquals(countries, rows((RecyclerView) Robolectric.buildActivity(Textactivity.class).setup().get().findViewById(R.id.recycler_view)));
        assertEquals(countries, rows((RecyclerView) Robolectric.buildActivity(Textactivity.class).setup().get().findViewById(R.id.recycler_view)));
    }

    /** Both parsers stop at an entry without "web" and leave their list unshown (offline: no request races). */
    @Test
    public void anEntryWithoutWebLeavesTheListEmpty() throws Exception {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        JSONArray broken = new JSONArray("[{\"web\":\"India\"},{\"name\":\"Kenya\"}]");

        Textactivity texts = Robolectric.buildActivity(Textactivity.class).setup().get();
        texts.setalldata(broken);
        assertEquals(0, ((RecyclerView) texts.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        TextStatusActivity status = Robolectric.buildActivity(TextStatusActivity.class).setup().get();
        RecyclerView tab = firstTab(status);
        fragment(status).setalldata(broken);
        assertEquals(0, tab.getAdapter().getItemCount());
    }

    private static textStory fragment(TextStatusActivity status) {
        ViewPager pager = (ViewPager) status.findViewById(R.id.pager);
        return (textStory) pager.getAdapter().instantiateItem(pager, 0);
    }

    private static RecyclerView firstTab(TextStatusActivity status) {
        return (RecyclerView) fragment(status).getView().findViewById(R.id.recycler_view);
    }

    /** Waits for the feed, lays the list out and returns the texts of its rows. */
    private static List<String> rows(final RecyclerView list) throws Exception {
        Backend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_song_name)).getText().toString());
        }
        return texts;
    }
}
