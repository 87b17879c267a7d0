/*
 * Small static helpers for the video save folder and the screen width.
 */
package syledor.videostatuslyricalsong.Adapter;

import android.content.Context;
import android.os.Environment;

import pixel.tool.mixer.romanticvideostatus.R;

public class CommonMethods {

    /**
     * The folder LoadingActivity saves videos in.
     */
    public static String getVideoSavePath(Context context) {
        // Joins the external storage root, app_name and Video; for example, an app_name of Demo
        // gives <root>/Demo/Video.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getString(R.string.app_name) + "/Video";
    }

    public static int GetScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
