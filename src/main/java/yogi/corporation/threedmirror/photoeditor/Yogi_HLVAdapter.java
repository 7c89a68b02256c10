/*
 * Binds frames the same way Yogi_EffectAdapter binds overlays; only the asset folder and the tap
 * target differ.
 */
package yogi.corporation.threedmirror.photoeditor;

/**
 * The editor's frames grid: shows each frame of the assets folder Frame, and a tap opens the frame
 * at the same position through setFrame.
 */
public class Yogi_HLVAdapter extends Yogi_EffectAdapter
{
	public Yogi_HLVAdapter(Yogi_EditImage activity, String[] names)
	{
		super(activity, "Frame", names);
	}

	@Override
	void pick(int position)
	{
		activity.setFrame(position);
	}
}
