package syledor.videostatuslyricalsong.u;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.Callable;

import pixel.tool.mixer.romanticvideostatus.Backend;
import pixel.tool.mixer.romanticvideostatus.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class uploadnewTest {

    private uploadnew upload;

    @Before
    public void setUp() throws Exception {
        Backend.ensureRunning();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        upload = Robolectric.buildActivity(uploadnew.class).setup().get();
    }

    @Test
    public void uploadsThePickedFile() throws Exception {
        byte[] video = new byte[5000];
        new Random(7).nextBytes(video);
        File picked = File.createTempFile("clip", ".mp4");
        Files.write(picked.toPath(), video);
        final File stored = new File(Backend.STORE, picked.getName());

        upload.findViewById(R.id.layoutSelectBg).performClick();
        Intent chooser = shadowOf(upload).getNextStartedActivity();
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        upload.findViewById(R.id.button_upload).performClick();
        Backend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return upload.findViewById(R.id.success).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("Upload SuccessFully", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(video, Files.readAllBytes(stored.toPath()));
        stored.delete();
        picked.delete();
    }

    @Test
    public void aFailedUploadSaysSo() throws Exception {
        File picked = File.createTempFile("clip", ".mp4");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        upload.uploadUrl = "http://statusfeed.example/up/missing.php"; // answers 404
        upload.selectedPath = picked.getPath();
        upload.findViewById(R.id.button_upload).performClick();
        Backend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "Upload failed".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(View.GONE, upload.findViewById(R.id.success).getVisibility());
        assertEquals(View.VISIBLE, upload.findViewById(R.id.button_upload).getVisibility());
        picked.delete();
    }

    @Test
    public void withoutAFileItAsksForOne() {
        upload.findViewById(R.id.button_upload).performClick();
        assertEquals("Please select a file to upload.", ShadowToast.getTextOfLatestToast());
    }

    /** getPath: external storage and download documents (their providers registered) and unknown schemes. */
    @Test
    public void resolvesPickedUris() {
        for (String authority : new String[]{"com.android.externalstorage.documents", "com.android.providers.downloads.documents"}) {
            ProviderInfo provider = new ProviderInfo();
            provider.authority = authority;
            provider.name = "Provider";
            provider.packageName = authority;
            shadowOf(upload.getPackageManager()).addOrUpdateProvider(provider);
            shadowOf(upload.getPackageManager()).addIntentFilterForProvider(new ComponentName(provider.packageName, provider.name),
                    new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        }
        Uri document = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Movies/a.mp4");
        assertEquals(Environment.getExternalStorageDirectory() + "/Movies/a.mp4", upload.getPath(document));
        String downloads = "com.android.providers.downloads.documents";
        assertEquals("/sdcard/Download/a.mp4", upload.getPath(DocumentsContract.buildDocumentUri(downloads, "raw:/sdcard/Download/a.mp4")));
        assertNull(upload.getPath(DocumentsContract.buildDocumentUri(downloads, "msf:42"))); // no media provider here

        assertNull(upload.getPath(Uri.parse("ftp://host/a.mp4")));
    }
}
