package syledor.videostatuslyricalsong.Utilsextra;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Collections;
import java.util.Set;

public class MyUtility {

    /**
     * The favourite video addresses kept under "favorite"; empty when none are kept.
     */
    public static String[] getFavoriteList(Context context) {
        Set<String> favorites = PreferenceManager.getDefaultSharedPreferences(context)
                .getStringSet("favorite", Collections.<String>emptySet());
        return favorites.toArray(new String[0]);
    }
}
