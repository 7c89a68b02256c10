/*
 * Drives the editor's mirror, effects and crop screens through the AppTest helpers and checks the
 * bitmaps they show against the test photo, which the assertions show is red on the left, blue on
 * the right and green along the top. Each test saves the editor's controller first, because
 * `controller` then points at the newest screen. Pausing and resuming that saved controller then
 * shows which image the editor keeps, compared with Yogi_Util.bmpfinal.
 */
package yogi.corporation.threedmirror.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The mirror, effects and crop screens that the editor opens, on a 320x160 photo. */
public class ScreensTest extends AppTest {
    /**
     * Accepts any strong green with little red, not only exact Color.GREEN.
     */
    static boolean green(int pixel) {
        return Color.green(pixel) > 200 && Color.red(pixel) < 60;
    }

    @Test
    public void mirrorShowsLayoutsAndOnlySystemBackKeepsOne() throws Exception {
        Yogi_EditImage editor = openEditor();
        ActivityController<? extends Activity> editorController = controller;
        click(editor, R.id.btnmirro);
        Yogi_Mirror mirror = next(editor, Yogi_Mirror.class);

        // 1: twice as tall, the upside-down copy on top, so the two green bands meet in the middle.
        click(mirror, R.id.imgflip1);
        Bitmap tall = shown(mirror.imageviewmirror);
        assertEquals(320, tall.getHeight());
        // Rows 150 and 170 are the flipped and the upright copies of photo rows 9 and 10, both in
        // the green top band; row 10 is flipped row 149, far from it.
        assertTrue(green(tall.getPixel(40, 150)) && green(tall.getPixel(40, 170)) && !green(tall.getPixel(40, 10)));

        // 12: four-way, the original bottom left and its left-right mirror beside it.
        click(mirror, R.id.imgflip12);
        Bitmap four = shown(mirror.imageviewmirror);
        assertEquals(640, four.getWidth());
        assertEquals(320, four.getHeight());
        // (600, 250) is x 280, y 90 of the right-hand copy, which the left-right mirror takes from
        // the photo's red x 39, so red here proves the flip.
        assertEquals(Color.RED, MainScreenTest.nearest(four.getPixel(600, 250)));
        assertTrue(green(four.getPixel(600, 150)) && green(four.getPixel(600, 170)));

        // System back keeps the chosen layout: the resumed editor shows Yogi_Util.bmpfinal, green
        // just below its middle.
        mirror.onBackPressed();
        assertTrue(mirror.isFinishing());
        controller.pause().stop().destroy();
        editorController.pause().resume();
        Bitmap kept = shown(editor.imageview);
        assertEquals(kept, Yogi_Util.bmpfinal);
        assertTrue(green(kept.getPixel(kept.getWidth() / 2, kept.getHeight() / 2 + 2)));

        click(editor, R.id.btnmirro);
        mirror = next(editor, Yogi_Mirror.class);
        click(mirror, R.id.imgflip1);
        // The screen's own back button instead opens a new editor that shows the 160-high photo,
        // not the 320-high layout.
        click(mirror, R.id.btnback);
        assertTrue(mirror.isFinishing());
        Yogi_EditImage fresh = next(mirror, Yogi_EditImage.class);
        assertEquals(160, shown(fresh.imageview).getHeight());
    }

    @Test
    public void effectChangesThePreviewAndSystemBackKeepsIt() throws Exception {
        Yogi_EditImage editor = openEditor();
        ActivityController<? extends Activity> editorController = controller;
        click(editor, R.id.btneffect);
        Yogi_Effects effects = next(editor, Yogi_Effects.class);

        click(effects, R.id.imgeffect3);
        Bitmap warm = shown(effects.imageviewfilter);
        // x 280 lies in the blue half, so red above 30 there comes from the warm effect.
        assertTrue(Color.red(warm.getPixel(280, 80)) > 30);

        effects.onBackPressed();
        assertEquals(warm, Yogi_Util.bmpfinal);
        editorController.pause().resume();
        assertTrue(warm.sameAs(shown(editor.imageview)));
    }

    @Test
    public void cropBecomesTheWorkingImageUntilANewPhoto() throws Exception {
        Yogi_EditImage editor = openEditor();
        click(editor, R.id.btnajust);
        click(editor, R.id.btncrop);
        Yogi_CropImage crop = next(editor, Yogi_CropImage.class);

        crop.cropleft.setProgress(25);
        crop.cropright.setProgress(25);
        // A setting of 25 on each side removes 80 of the 320 columns from each edge, leaving 160.
        assertEquals(160, shown(crop.imageviewcrop).getWidth());
        click(crop, R.id.btndone);
        assertTrue(crop.isFinishing());
        // With CLEAR_TOP, the editor already in the stack is reused and the screens above it are
        // closed.
        assertTrue((shadowOf(crop).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        Yogi_EditImage cropped = next(crop, Yogi_EditImage.class);
        Bitmap square = shown(cropped.imageview);
        assertEquals(320, square.getWidth());
        assertEquals(320, square.getHeight());
        assertEquals(Color.RED, MainScreenTest.nearest(square.getPixel(40, 200)));
        assertEquals(Color.BLUE, MainScreenTest.nearest(square.getPixel(280, 200)));

        // A new photo drops the crop: the editor is back to 160 high and the cropimage flag is
        // cleared.
        assertEquals(160, shown(openEditor().imageview).getHeight());
        assertFalse(Yogi_CropImage.cropimage);
    }
}
