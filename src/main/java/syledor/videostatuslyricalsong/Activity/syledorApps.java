/*
 * Sets up the image loader once per process and keeps the display options that the app's screens
 * share.
 */
package syledor.videostatuslyricalsong.Activity;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import pixel.tool.mixer.romanticvideostatus.R;

public class syledorApps extends Application {
    /**
     * The image options the adapters and LoadingActivity pass to displayImage.
     */
    public DisplayImageOptions optionsUIL;

    @Override
    public void onCreate() {
        super.onCreate();
        // The same drawable stands in while an image loads and when it fails; results are cached
        // both in memory and on disk.
        optionsUIL = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.load)
                .showImageOnFail(R.drawable.load)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // ImageLoader must be initialised before its first display call, and Application.onCreate
        // runs before any activity is created.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).build());
    }
}
