/*
 * The mask and UI image are combined in an offscreen layer. The mask is drawn centred on (centerX,
 * centerY), then the UI image is stretched over the whole view with SRC_IN, so it survives only
 * under the mask's opaque pixels. The layer is then merged and the frame is drawn at the same
 * top-left corner. Touches only move the centre and request a redraw, and each setter swaps one
 * bitmap and redraws.
 */
package Maskfillter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The focus tool's view: draws the UI image, stretched over the view, only where the mask is opaque,
 * with the frame image over the same spot. A finger moves the spot. Draws nothing, and takes no
 * touches, until it has a UI image.
 */
public class ImageViewTouch extends View
{
	private Bitmap uiImage, maskImage, frameImage;
	/**
	 * -1 means "not placed yet". The view has no size in the constructor, so onDraw centres the
	 * spot on the first draw, once getWidth and getHeight are known.
	 */
	private float centerX = -1, centerY = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public ImageViewTouch(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// SRC_IN keeps the UI image's pixels only where the layer already holds alpha, and scales
		// them by that alpha, so the mask's soft edges fade the image out.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	}

	public void setUiImage(Bitmap bitmap)
	{
		uiImage = bitmap;
		invalidate();
	}

	public void setMaskImage(Bitmap bitmap)
	{
		maskImage = bitmap;
		invalidate();
	}

	public void setFrameImage(Bitmap bitmap)
	{
		frameImage = bitmap;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (uiImage == null || maskImage == null) return;
		if (centerX < 0) {
			centerX = getWidth() / 2f;
			centerY = getHeight() / 2f;
		}
		// The spot's top-left is the centre minus half the mask. For example, a 100x100 mask
		// centred at (160, 80) gives left 110 and top 30.
		float left = centerX - maskImage.getWidth() / 2f, top = centerY - maskImage.getHeight() / 2f;
		// Without this layer, SRC_IN would test against whatever is already on the canvas beneath,
		// not against the mask alone.
		int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
		canvas.drawBitmap(maskImage, left, top, paint);
		canvas.drawBitmap(uiImage, null, new Rect(0, 0, getWidth(), getHeight()), maskPaint);
		canvas.restoreToCount(layer);
		// The frame is drawn after the layer is restored, so the mask does not clip it.
		if (frameImage != null) canvas.drawBitmap(frameImage, left, top, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (uiImage == null) return false;
		centerX = event.getX();
		centerY = event.getY();
		invalidate();
		// Returning true claims the gesture, so the MOVE events that follow DOWN also arrive here
		// and drag the spot.
		return true;
	}
}
