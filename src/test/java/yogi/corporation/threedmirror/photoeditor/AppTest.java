/*
 * Shared Robolectric steps for the tests. photo writes a JPEG with a known colour layout and an
 * EXIF tag. openEditor runs the gallery flow: it registers the JPEG's bytes under a content Uri on
 * the shadow resolver, then delivers RESULT_OK. next builds whichever screen was started last,
 * after checking its class, and keeps its controller. shown, drawn and click read back what a user
 * would see, and click flushes the main looper.
 */
package yogi.corporation.threedmirror.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/** Starts the app as a user would and walks its screens; the tests' shared steps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * A new folder for each test, removed after it.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** The last screen opened by next(), to drive its lifecycle. */
    ActivityController<? extends Activity> controller;

    /** Writes a JPEG with an EXIF orientation: a green band along the top quarter, below it red on
     * the left half and blue on the right. */
    static File photo(File file, int width, int height, int orientation) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        canvas.drawColor(Color.BLUE);
        paint.setColor(Color.RED);
        // Green is painted last, so it covers the top quarter of both halves. For example, at
        // 400x200, rows 0 to 49 are green, and below that x 0 to 199 is red and x 200 to 399 is
        // blue.
        canvas.drawRect(0, 0, width / 2, height, paint);
        paint.setColor(Color.GREEN);
        canvas.drawRect(0, 0, width, height / 4, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG shifts colours slightly even at quality 95, which is why the tests compare
            // colours loosely.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        // The orientation is added after compress, and saveAttributes rewrites the JPEG with the
        // new tag.
        exif.saveAttributes();
        return file;
    }

    /** Starts the app at its launcher screen. */
    Yogi_MainActivity start() {
        // setup runs create, start and resume, so the views are laid out and clickable.
        return Robolectric.buildActivity(Yogi_MainActivity.class).setup().get();
    }

    /** From the main screen, picks the photo in the gallery and returns the editor it opens. */
    Yogi_EditImage openEditor(File photo) throws IOException {
        Yogi_MainActivity main = start();
        main.findViewById(R.id.btngallery).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        byte[] bytes = Files.readAllBytes(photo.toPath());
        // The supplier hands out a new stream on each call, because loading one picked photo opens
        // the Uri more than once.
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        // receiveResult calls the main screen's onActivityResult, which starts the editor; next
        // then builds that screen.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        return next(main, Yogi_EditImage.class);
    }

    Yogi_EditImage openEditor() throws IOException {
        // A plain 400x200 photo with no rotation; the tests see it in the editor at 320x160.
        return openEditor(photo(tmp.newFile(), 400, 200, ExifInterface.ORIENTATION_NORMAL));
    }

    /** Opens the screen that from started last, which must be of the given type. */
    <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building with the started intent passes its extras and flags on to the new screen.
        ActivityController<T> next = Robolectric.buildActivity(type, intent).setup();
        controller = next;
        return next.get();
    }

    static Bitmap shown(ImageView view) {
        // Throws ClassCastException if the view holds anything other than a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** What the view draws, as a user sees it. */
    static Bitmap drawn(View view) {
        // The view must already have a size, since createBitmap throws on a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs posted work such as dialogs, toasts and handlers before the test checks the result.
        ShadowLooper.idleMainLooper();
    }
}
