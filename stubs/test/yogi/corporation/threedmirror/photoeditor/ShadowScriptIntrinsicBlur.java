// Stand-in for RenderScript's blur under the host (Robolectric runs no RenderScript kernels): a plain
// box blur of the input allocation's bitmap into the output allocation's bitmap, registered as a
// shadow in robolectric.properties.
package yogi.corporation.threedmirror.photoeditor;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicBlur;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@Implements(ScriptIntrinsicBlur.class)
public class ShadowScriptIntrinsicBlur {
    private Allocation input;
    private int radius;

    @Implementation
    protected void setInput(Allocation input) {
        this.input = input;
    }

    @Implementation
    protected void setRadius(float radius) {
        // The stub truncates the float and takes any value; the real setRadius throws outside 0 <
        // r <= 25.
        this.radius = (int) radius;
    }

    @Implementation
    protected void forEach(Allocation output) {
        Bitmap in = ReflectionHelpers.getField(input, "mBitmap");
        Bitmap out = ReflectionHelpers.getField(output, "mBitmap");
        int w = in.getWidth(), h = in.getHeight();
        int[] pixels = new int[w * h];
        // Read all of the input first: the output may be the input bitmap itself.
        in.getPixels(pixels, 0, w, 0, 0, w, h);
        pixels = pass(pass(pixels, w, h, 1, 0), w, h, 0, 1);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /** Averages each pixel with its neighbours within radius along the step (dx, dy). */
    private int[] pass(int[] in, int w, int h, int dx, int dy) {
        int[] out = new int[in.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int[] sum = new int[4];
                int n = 0;
                for (int k = -radius; k <= radius; k++) {
                    int xx = x + k * dx, yy = y + k * dy;
                    if (xx < 0 || yy < 0 || xx >= w || yy >= h) continue;
                    int c = in[yy * w + xx];
                    for (int s = 0; s < 4; s++) sum[s] += (c >>> (8 * s)) & 0xFF;
                    n++;
                }
                int c = 0;
                for (int s = 0; s < 4; s++) c |= (sum[s] / n) << (8 * s);
                out[y * w + x] = c;
            }
        }
        return out;
    }
}
