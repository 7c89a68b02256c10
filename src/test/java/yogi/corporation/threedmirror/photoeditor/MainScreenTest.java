/*
 * These tests drive the main screen's pick and capture results into the editor, feeding in real
 * JPEGs written by photo. They check the size and orientation the editor shows, what happens when
 * the result is cancelled, and how the editor closes when the image cannot be read. nearest
 * reduces each JPEG pixel to red or blue, so compression noise does not fail the colour asserts.
 */
package yogi.corporation.threedmirror.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class MainScreenTest extends AppTest {
    @Test
    public void galleryPhotoOpensUprightAndFittedInTheEditor() throws Exception {
        // Stored sideways: EXIF says to turn it 90 degrees clockwise, so the red half goes on top.
        Yogi_EditImage editor = openEditor(photo(tmp.newFile("p.jpg"), 400, 200, ExifInterface.ORIENTATION_ROTATE_90));

        // The editor shows the working bitmap object itself, not a copy.
        Bitmap shown = shown(editor.imageview);
        assertEquals(Yogi_Util.bmpfinal, shown);
        // 400x200 upright becomes 200x400, then is fitted to 470 high; a width of 235 keeps the
        // 1:2 shape.
        assertEquals(470, shown.getHeight());
        assertEquals(235, shown.getWidth());
        // x 117 is the middle column, clear of the green band, which a clockwise turn moves to the
        // right edge.
        assertEquals(Color.RED, nearest(shown.getPixel(117, 50)));
        assertEquals(Color.BLUE, nearest(shown.getPixel(117, 420)));
    }

    @Test
    public void cameraPhotoOpensInTheEditor() throws Exception {
        // Calls to the MediaStore authority reach MediaScanStandIn during this test.
        Robolectric.setupContentProvider(MediaScanStandIn.class, MediaStore.AUTHORITY);
        Yogi_MainActivity main = start();
        click(main, R.id.btncamera);
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera writes where the main screen asked it to.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes the photo itself at the path the intent names, as the camera would.
        photo(new File(output.getPath()), 400, 200, ExifInterface.ORIENTATION_NORMAL);
        // A null result intent, as a camera given EXTRA_OUTPUT may return.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);

        // The camera path leaves no Uri, so the editor must read the temp file.
        assertNull(Yogi_Util.selectedImageUri);
        Yogi_EditImage editor = next(main, Yogi_EditImage.class);
        Bitmap shown = shown(editor.imageview);
        // The 400x200 photo is shown at 320x160.
        assertEquals(320, shown.getWidth());
        assertEquals(160, shown.getHeight());
        assertEquals(Color.RED, nearest(shown.getPixel(40, 80)));
        assertEquals(Color.BLUE, nearest(shown.getPixel(280, 80)));
    }

    @Test
    public void cancelledPickStaysOnTheMainScreen() {
        Yogi_MainActivity main = start();
        click(main, R.id.btngallery);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // After a cancelled pick, nothing is started and the main screen stays open.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(!main.isFinishing());
    }

    @Test
    public void unreadablePhotoClosesTheEditorAndSaysSo() {
        Yogi_MainActivity main = start();
        click(main, R.id.btngallery);
        // This file is never created, so opening the Uri fails in the editor.
        Uri gone = Uri.fromFile(new File(tmp.getRoot(), "gone.jpg"));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(gone));
        // Android takes a screen that finishes in onCreate no further than that.
        Yogi_EditImage editor = Robolectric.buildActivity(Yogi_EditImage.class, shadowOf(main).getNextStartedActivity()).create().get();
        // The editor gives up during onCreate, finishing itself and showing a toast.
        assertTrue(editor.isFinishing());
        assertEquals("Can't open this image", ShadowToast.getTextOfLatestToast());
    }

    /** Red or blue, whichever the JPEG pixel is closer to. */
    static int nearest(int pixel) {
        // For example, (230, 12, 20) gives RED. Equal red and blue give BLUE.
        return Color.red(pixel) > Color.blue(pixel) ? Color.RED : Color.BLUE;
    }
}
