package yogi.corporation.threedmirror.photoeditor;

import android.content.Context;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The colour dialog for the frame tint: the ambilwarna picker, with a listener that names this
 * class.
 */
public class Yogi_AmbilWarnaDialog extends AmbilWarnaDialog
{
	public interface OnAmbilWarnaListener
	{
		void onOk(Yogi_AmbilWarnaDialog dialog, int color);

		void onCancel(Yogi_AmbilWarnaDialog dialog);
	}

	public Yogi_AmbilWarnaDialog(Context context, int color, boolean supportsAlpha, final OnAmbilWarnaListener listener)
	{
		// The picker hands its listener the dialog itself, which is this one.
		super(context, color, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {
				listener.onOk((Yogi_AmbilWarnaDialog) dialog, color);
			}

			@Override
			public void onCancel(AmbilWarnaDialog dialog) {
				listener.onCancel((Yogi_AmbilWarnaDialog) dialog);
			}
		});
	}
}
