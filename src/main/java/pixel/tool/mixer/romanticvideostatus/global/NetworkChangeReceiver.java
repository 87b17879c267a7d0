/*
 * Forwards each received broadcast to a HomeActivty by calling its setNetworkdetail; any other
 * context makes broadcasts no-ops.
 */
package pixel.tool.mixer.romanticvideostatus.global;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import pixel.tool.mixer.romanticvideostatus.activity.HomeActivty;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver {
    Context homeActivity;

    /**
     * Leaves homeActivity null, so onReceive does nothing because instanceof is false for null.
     */
    public NetworkChangeReceiver() {
    }

    public NetworkChangeReceiver(Context context) {
        this.homeActivity = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.homeActivity instanceof HomeActivty) {
            ((HomeActivty) this.homeActivity).setNetworkdetail();
        }
    }
}
