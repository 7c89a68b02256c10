/*
 * Each test opens the editor on the default photo, which is shown at 320x160. That photo has a
 * green band in rows 0 to 39, with red on the left and blue on the right of x 160 below it. The
 * tests press panel buttons, move bars and send touches, then check which panel is visible and
 * sample pixels. sharp and blurred tell a pure red or blue pixel from one where blur has mixed the
 * two halves.
 */
package yogi.corporation.threedmirror.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The editor's panels, through its own buttons, on a 320x160 photo (see AppTest.photo). */
public class EditorTest extends AppTest {
    static boolean sharp(int pixel) {
        // For example, (240, 0, 20) is sharp, while (150, 0, 120) is neither sharp nor pure.
        return Color.red(pixel) > 200 && Color.blue(pixel) < 60 || Color.blue(pixel) > 200 && Color.red(pixel) < 60;
    }

    static boolean blurred(int pixel) {
        // Only a pixel near the red/blue edge that has been mixed has both channels above 60; for
        // example, (150, 0, 120) counts as blurred.
        return Color.red(pixel) > 60 && Color.blue(pixel) > 60;
    }

    /** Presses a button of the colour dialog. */
    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling lets the dialog's click handler and anything it posts run before the asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tappedOverlayShowsOverThePhoto() throws Exception {
        Yogi_EditImage editor = openEditor();
        click(editor, R.id.btnflares);
        assertEquals(View.VISIBLE, editor.linear2.getVisibility());

        // Children exist only after layout; index 1 is the second overlay in the strip.
        editor.recyclervieweffect.getChildAt(1).performClick();
        Bitmap overlay = BitmapFactory.decodeStream(editor.getAssets().open("effects/" + editor.effect[1]));
        // The overlay is compared pixel for pixel with the same asset decoded here.
        assertTrue(overlay.sameAs(shown(editor.imagevieweffect)));
        // The overlay view is given the shown photo's width, 320.
        assertEquals(320, editor.imagevieweffect.getLayoutParams().width);
    }

    @Test
    public void frameIsStretchedFadedTintedAndRemoved() throws Exception {
        Yogi_EditImage editor = openEditor();
        click(editor, R.id.btnajust);
        click(editor, R.id.btnframe);
        editor.recycler_view.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, editor.linear4.getVisibility());
        Bitmap frame = shown(editor.image_frame);
        // The frame is stretched to the shown photo's size, 320x160, whatever its own size is.
        assertEquals(320, frame.getWidth());
        assertEquals(160, frame.getHeight());

        editor.framecolor.setProgress(40);
        // The bar acts as a percent: 40 gives alpha 0.4.
        assertEquals(0.4f, editor.image_frame.getAlpha(), 0.001f);

        click(editor, R.id.btncolors);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertNull(editor.image_frame.getColorFilter());
        click(editor, R.id.btncolors);
        press(AlertDialog.BUTTON_POSITIVE);
        // SRC_ATOP paints the accent colour only over the frame's own opaque pixels, so it tints
        // the frame without filling its hole.
        assertEquals(new PorterDuffColorFilter(editor.getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP),
                editor.image_frame.getColorFilter());

        click(editor, R.id.btncancle);
        assertEquals(View.VISIBLE, editor.linear3.getVisibility());
        // After cancel, the frame view no longer holds a bitmap.
        assertFalse(editor.image_frame.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    @Test
    public void brightnessOpacitySaturationAndTemperatureBarsChangeThePhoto() throws Exception {
        Yogi_EditImage editor = openEditor();
        click(editor, R.id.btnajust);
        // (40, 80) lies in the red half, below the band that ends at row 39.
        int red = drawn(editor.imageview).getPixel(40, 80);

        click(editor, R.id.btnbrightness);
        assertEquals(View.VISIBLE, editor.linear5.getVisibility());
        editor.imgbrightness.setProgress(20);
        // Brightness 20 must lower the red channel by more than 100.
        assertTrue(Color.red(drawn(editor.imageview).getPixel(40, 80)) < Color.red(red) - 100);

        editor.onBackPressed();
        click(editor, R.id.btnaopacity);
        editor.imgcontrast.setProgress(30);
        // Opacity is applied as view alpha, not to the bitmap's pixels.
        assertEquals(0.3f, editor.imageview.getAlpha(), 0.001f);

        editor.onBackPressed();
        click(editor, R.id.btncolor);
        editor.imgcolor.setProgress(0);
        int grey = shown(editor.imageview).getPixel(40, 80);
        // At saturation 0 the red pixel turns grey, so red and blue match within 2.
        assertEquals(Color.red(grey), Color.blue(grey), 2);

        editor.onBackPressed();
        click(editor, R.id.btntemp);
        editor.imgblurecolor.setProgress(100);
        // (280, 80) is pure blue, so any red above 40 there must come from the warm temperature
        // shift.
        assertTrue(Color.red(shown(editor.imageview).getPixel(280, 80)) > 40);
    }

    @Test
    public void blurShowsABlurredPhotoUntilDone() throws Exception {
        Yogi_EditImage editor = openEditor();
        click(editor, R.id.btnajust);
        click(editor, R.id.btnblure);
        assertEquals(View.VISIBLE, editor.linear8.getVisibility());
        // (157, 100) lies three pixels left of the red/blue edge at x 160, so blur mixes blue into
        // it.
        assertTrue(blurred(shown(editor.imageview).getPixel(157, 100)));

        click(editor, R.id.btndone2);
        assertEquals(View.VISIBLE, editor.linear3.getVisibility());
        // Done keeps the blurred image and returns to the adjust panel.
        assertTrue(blurred(shown(editor.imageview).getPixel(157, 100)));
    }

    @Test
    public void focusKeepsASharpSpotThatFollowsTheFinger() throws Exception {
        Yogi_EditImage editor = openEditor();
        click(editor, R.id.btnajust);
        click(editor, R.id.btnfocus);
        Bitmap spot = drawn(editor.framelayout);
        // The spot starts at the view's centre, so (157, 100) stays sharp while (157, 158), near
        // the bottom edge, falls outside the mask and shows the blur.
        assertTrue(sharp(spot.getPixel(157, 100)));
        assertTrue(blurred(spot.getPixel(157, 158)));

        // The DOWN event is claimed by ImageViewTouch, so the MOVE is delivered too and leaves the
        // spot centred at x 40.
        editor.maskview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 280, 100, 0));
        editor.maskview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 40, 100, 0));
        Bitmap moved = drawn(editor.framelayout);
        assertTrue(blurred(moved.getPixel(157, 100)));
        // After the move, the sharp region is around x 40, so (60, 100) is sharp and the old
        // centre is blurred.
        assertTrue(sharp(moved.getPixel(60, 100)));

        click(editor, R.id.btndone1);
        // Done must store the composed view exactly as it was drawn.
        assertTrue(moved.sameAs(Yogi_Util.bmpfinal));
        // The next capture, as the save button makes, leaves the working image whole.
        editor.convertBitmap(editor.framelayout);
        assertTrue(moved.sameAs(Yogi_Util.bmpfinal));
        // After done, the adjust panel is shown again.
        assertEquals(View.VISIBLE, editor.linear3.getVisibility());

        click(editor, R.id.btnfocus);
        click(editor, R.id.btncancle1);
        // Cancelling focus finishes the editor and starts a new one.
        assertTrue(editor.isFinishing());
        Yogi_EditImage again = next(editor, Yogi_EditImage.class);
        // The restarted editor's working image is sharp again where the spot first was, and it
        // opens on the first panel.
        assertTrue(sharp(Yogi_Util.bmpfinal.getPixel(157, 100)));
        assertEquals(View.VISIBLE, again.linear1.getVisibility());
    }

    @Test
    public void rotateAndFlipTurnTheShownPhoto() throws Exception {
        Yogi_EditImage editor = openEditor();
        click(editor, R.id.btnajust);
        click(editor, R.id.btnrotate);
        assertEquals(View.VISIBLE, editor.linear11.getVisibility());

        click(editor, R.id.btnrotate1);
        Bitmap left = shown(editor.imageview);
        assertEquals(160, left.getWidth());
        // A left turn makes the photo 160x320 and puts the red half along the bottom, so (80, 300)
        // is red.
        assertEquals(Color.RED, MainScreenTest.nearest(left.getPixel(80, 300)));

        click(editor, R.id.btnrotate2);
        click(editor, R.id.btnrotate2);
        Bitmap right = shown(editor.imageview);
        assertEquals(160, right.getWidth());
        // Two right turns after one left give a net right turn, which puts red along the top at
        // (80, 20).
        assertEquals(Color.RED, MainScreenTest.nearest(right.getPixel(80, 20)));

        click(editor, R.id.btnmirror);
        // After the right turn the green band runs down the right side; btnmirror flips it left to
        // right, so (40, 150) is green.
        assertTrue(Color.green(shown(editor.imageview).getPixel(40, 150)) > 200);
        click(editor, R.id.btnmirror1);
        // btnmirror1 flips top to bottom, bringing the blue half to the top, where (40, 80) now
        // lies.
        assertEquals(Color.BLUE, MainScreenTest.nearest(shown(editor.imageview).getPixel(40, 80)));
    }

    @Test
    public void backStepsOutOfPanelsThenToTheMainScreen() throws Exception {
        Yogi_EditImage editor = openEditor();
        click(editor, R.id.btnajust);
        click(editor, R.id.btnbrightness);
        editor.onBackPressed();
        assertEquals(View.VISIBLE, editor.linear3.getVisibility());
        assertEquals(View.GONE, editor.linear5.getVisibility());
        // Back from the adjust panel returns to the first panel, and back from the overlay strip
        // does the same.
        editor.onBackPressed();
        assertEquals(View.VISIBLE, editor.linear1.getVisibility());
        click(editor, R.id.btnflares);
        editor.onBackPressed();
        assertEquals(View.VISIBLE, editor.linear1.getVisibility());
        assertEquals(View.GONE, editor.linear2.getVisibility());

        editor.onBackPressed();
        // Back on the first panel finishes the editor and opens the main screen.
        assertTrue(editor.isFinishing());
        next(editor, Yogi_MainActivity.class);

        Yogi_EditImage other = openEditor();
        // The on-screen back button goes straight to the main screen from any panel.
        click(other, R.id.btnback);
        next(other, Yogi_MainActivity.class);
    }
}
