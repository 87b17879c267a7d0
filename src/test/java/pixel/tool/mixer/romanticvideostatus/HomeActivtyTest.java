/*
 * Robolectric tests of the home screen: the online label following connectivity broadcasts, list
 * entries and icons starting the right screens with status and category_id set, and the upload
 * icon's tint following its pressed state. The first test also prints the visible texts and list
 * entries of the screen.
 */
package pixel.tool.mixer.romanticvideostatus;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pixel.tool.mixer.romanticvideostatus.activity.HomeActivty;
import syledor.videostatuslyricalsong.Activity.MainActivity;
import syledor.videostatuslyricalsong.Activity.MyWorkActivity;
import syledor.videostatuslyricalsong.textstatus.TextStatusActivity;
import syledor.videostatuslyricalsong.textstatus.Textactivity;
import syledor.videostatuslyricalsong.u.uploadnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivtyTest {

    /** Also the README's start command: prints what the home screen shows. */
    @Test
    public void startsOnHomeScreenAndFollowsTheNetwork() {
        // setup runs create, start and resume, so onResume has already set the label and
        // registered the connectivity receiver.
        ActivityController<HomeActivty> controller = Robolectric.buildActivity(HomeActivty.class).setup();
        HomeActivty home = controller.get();
        TextView network = (TextView) home.findViewById(R.id.txt_network);
        // Robolectric starts with a connected active network, so the label reads Online.
        assertEquals("Online", network.getText().toString());
        print(home.getWindow().getDecorView());

        ConnectivityManager manager = (ConnectivityManager) home.getSystemService(ConnectivityManager.class);
        // Removing the active network makes GlobalUtils.isNetworkAvailable report false.
        shadowOf(manager).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered on the main looper, so the looper is idled before the label
        // is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.offline), network.getText().toString());
    }

    @Test
    public void entriesAndIconsOpenTheirScreens() {
        HomeActivty home = Robolectric.buildActivity(HomeActivty.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.list_category);
        // Preset to true so that the first click proves position 0 clears it.
        HomeActivty.status = true;
        // The arguments are the row view, the position and the id; the listener needs no view.
        list.performItemClick(null, 0, 0);
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(HomeActivty.status);
        list.performItemClick(null, 2, 2);
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(HomeActivty.status);
        assertEquals(2, HomeActivty.category_id);

        // Parallel arrays pairing each icon id with the screen its click should start.
        int[] icons = {R.id.iv_text_status, R.id.iv_text, R.id.iv_upload, R.id.iv_mywork};
        Class<?>[] screens = {TextStatusActivity.class, Textactivity.class, uploadnew.class, MyWorkActivity.class};
        for (int i = 0; i < icons.length; i++) {
            home.findViewById(icons[i]).performClick();
            // getNextStartedActivity consumes the intent, so each check sees only the latest
            // click.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void iconsAreTintedByTheirState() {
        HomeActivty home = Robolectric.buildActivity(HomeActivty.class).setup().get();
        ImageView icon = (ImageView) home.findViewById(R.id.iv_upload);
        icon.setPressed(true);
        // A pressed icon is expected to carry a SRC_IN filter of icon_pressed, and the normal
        // drawer-icon colour once it is released.
        assertEquals(tint(home, R.color.icon_pressed), icon.getColorFilter());
        icon.setPressed(false);
        assertEquals(tint(home, R.color.nav_drawer_item_icon_normal), icon.getColorFilter());
    }

    private static PorterDuffColorFilter tint(HomeActivty home, int color) {
        return new PorterDuffColorFilter(home.getResources().getColor(color), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Walks the view tree depth first and prints the text of each visible TextView.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("[screen] " + ((TextView) view).getText());
        }
        if (view instanceof android.widget.ListView) {
            android.widget.ListView list = (android.widget.ListView) view;
            // A ListView's entries are printed from its adapter, so all of them appear even
            // without row views, and its children are not walked.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                System.out.println("[screen] list: " + list.getAdapter().getItem(i));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
