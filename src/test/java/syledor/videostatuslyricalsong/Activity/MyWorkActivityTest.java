/*
 * Robolectric tests for MyWorkActivity's list of saved videos, which reads the folder returned by
 * CommonMethods.getVideoSavePath. One test writes a file there and checks its row name, the share
 * chooser, the intent opened from the thumbnail, and deletion once the dialog is confirmed. The
 * other checks that the list is empty when the folder does not exist.
 */
package syledor.videostatuslyricalsong.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import pixel.tool.mixer.romanticvideostatus.R;
import syledor.videostatuslyricalsong.Adapter.CommonMethods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyWorkActivityTest {

    private File folder;

    @Before
    public void setUp() {
        // Computed in each test from the application context, so both tests look at the same
        // location the activity reads.
        folder = new File(CommonMethods.getVideoSavePath(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void listsSharesAndDeletesSavedVideos() throws Exception {
        // The folder may not exist yet; the second test expects it to be absent at its start.
        folder.mkdirs();
        File video = new File(folder, "Love Song");
        // Three arbitrary bytes; only the file's name and existence matter here.
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        MyWorkActivity work = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        ListView list = (ListView) work.findViewById(R.id.list_mywork);
        // Without measure and layout, the ListView has no child views for getChildAt(0) to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertEquals("Love Song", ((TextView) row.findViewById(R.id.txt_video_name)).getText().toString());

        row.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(work).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        assertEquals(Uri.fromFile(video), send.getParcelableExtra(Intent.EXTRA_STREAM));
        row.findViewById(R.id.img_video_thumb).performClick();
        assertEquals(Uri.fromFile(video), shadowOf(work).getNextStartedActivity().getData());

        row.findViewById(R.id.btn_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.exists());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("File deleted Sucessfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheFolderTheListIsEmpty() {
        // A precondition of this test: the empty-list result only means something if the folder is
        // absent.
        assertFalse(folder.exists());
        MyWorkActivity work = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        assertEquals(0, ((ListView) work.findViewById(R.id.list_mywork)).getAdapter().getCount());
    }
}
