/*
 * These tests open the editor on the default photo, press save, and then drive the save screen
 * that opens. They check the JPEG on disk and the path passed as the "path" extra. They also check
 * the share chooser, deleting with its confirm dialog, and the two ways back to the main screen.
 * One test blocks the save folder to make sure a failed write opens nothing.
 */
package yogi.corporation.threedmirror.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The editor's save button and the save screen it opens. */
public class SaveScreenTest extends AppTest {
    /**
     * Opens the editor on the default photo, presses save, and returns the save screen it starts.
     */
    Yogi_SaveImage saved() throws Exception {
        Yogi_EditImage editor = openEditor();
        click(editor, R.id.btnsave);
        return next(editor, Yogi_SaveImage.class);
    }

    @After
    public void removeSaved() {
        // Yogi_EditImage.file is static and set by a save, so each test deletes the JPEG it wrote;
        // the file lives outside tmp.
        if (Yogi_EditImage.file != null) Yogi_EditImage.file.delete();
    }

    @Test
    public void saveWritesAJpegAndShowsIt() throws Exception {
        Yogi_SaveImage save = saved();
        File file = Yogi_EditImage.file;
        // The JPEG goes in a folder named after the app, and its absolute path is handed on as the
        // "path" extra.
        assertEquals(new File("/sdcard/" + save.getString(R.string.app_name)), file.getParentFile());
        assertEquals(file.getAbsolutePath(), save.getIntent().getStringExtra("path"));
        Bitmap shown = shown(save.saveimage);
        assertEquals(320, shown.getWidth());
        assertEquals(160, shown.getHeight());
        // The saved image keeps the shown size, 320x160, and the red half on the left.
        assertEquals(Color.RED, MainScreenTest.nearest(shown.getPixel(40, 80)));
    }

    @Test
    public void unwritableFolderOpensNoSaveScreen() throws Exception {
        Yogi_EditImage editor = openEditor();
        // A plain file where the folder should be: nothing can be written under it.
        File folder = new File("/sdcard/" + editor.getString(R.string.app_name));
        folder.delete();
        folder.getParentFile().mkdirs();
        // true here proves the plain file exists before save runs.
        assertTrue(folder.createNewFile());
        try {
            click(editor, R.id.btnsave);
        } finally {
            // The plain file is removed even if the click throws, so later tests can create the
            // folder.
            folder.delete();
        }
        assertNull(shadowOf(editor).getNextStartedActivity());
        // A failed write starts no screen and shows a toast instead.
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareHandsTheSavedFileToAChooser() throws Exception {
        Yogi_SaveImage save = saved();
        // The ok button shares the saved file.
        click(save, R.id.btnok);
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The file is shared as a file Uri in EXTRA_STREAM.
        assertEquals(Uri.fromFile(Yogi_EditImage.file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksFirstThenDeletesAndOpensTheMainScreen() throws Exception {
        Yogi_SaveImage save = saved();
        File file = Yogi_EditImage.file;
        click(save, R.id.btndelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Choosing the dialog's negative button keeps the file and starts nothing.
        assertTrue(file.exists());
        assertNull(shadowOf(save).getNextStartedActivity());

        click(save, R.id.btndelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(file.exists());
        // The positive button deletes the file, shows a toast and opens the main screen.
        assertEquals("Delete Image From SD-Card", ShadowToast.getTextOfLatestToast());
        next(save, Yogi_MainActivity.class);
    }

    @Test
    public void backButtonAndBackKeyOpenTheMainScreen() throws Exception {
        Yogi_SaveImage save = saved();
        click(save, R.id.btnback);
        assertTrue(save.isFinishing());
        next(save, Yogi_MainActivity.class);
        // The system back key does the same as the button; next consumes each started intent, so
        // the two starts are checked separately.
        save.onBackPressed();
        next(save, Yogi_MainActivity.class);
    }
}
