/*
 * Builds the launcher activity under Robolectric and saves its whole window as a PNG, so the start
 * screen can be seen without a device.
 */
package yogi.corporation.threedmirror.photoeditor;

import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * The start under the host: launches the launcher screen as Android would and writes what its
 * window shows to target/main-screen.png. Run by `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        View window = Robolectric.buildActivity(Yogi_MainActivity.class).setup().get().getWindow().getDecorView();
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality 100 has no effect.
            AppTest.drawn(window).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
