package pixel.tool.mixer.romanticvideostatus;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pixel.tool.mixer.romanticvideostatus.activity.HomeActivty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivtyTest {

    /** Also the README's start command: prints what the home screen shows. */
    @Test
    public void startsOnHomeScreenAndFollowsTheNetwork() {
        ActivityController<HomeActivty> controller = Robolectric.buildActivity(HomeActivty.class).setup();
        HomeActivty home = controller.get();
        TextView network = (TextView) home.findViewById(R.id.txt_network);
        assertEquals("Online", network.getText().toString());
        print(home.getWindow().getDecorView());

        ConnectivityManager manager = (ConnectivityManager) home.getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.offline), network.getText().toString());
    }

    private static void print(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("[screen] " + ((TextView) view).getText());
        }
        if (view instanceof android.widget.ListView) {
            android.widget.ListView list = (android.widget.ListView) view;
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
