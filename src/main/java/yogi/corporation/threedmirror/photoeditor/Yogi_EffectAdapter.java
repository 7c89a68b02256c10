/*
 * Asset images are bound into a RecyclerView. On every bind, the image at folder/name is decoded
 * from the assets on the calling thread, and a click listener is attached that sends the row's
 * current position to pick. A subclass changes only the folder, through the package-private
 * constructor, and what pick does with the position.
 */
package yogi.corporation.threedmirror.photoeditor;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The editor's overlay strip: shows each image of the assets folder Effect, and a tap shows the
 * overlay at the same position through setEffect.
 */
public class Yogi_EffectAdapter extends RecyclerView.Adapter<Yogi_EffectAdapter.Holder>
{
	final Yogi_EditImage activity;
	final String folder;
	final String[] names;

	public Yogi_EffectAdapter(Yogi_EditImage activity, String[] names)
	{
		this(activity, "Effect", names);
	}

	/**
	 * The folder is joined to each name with "/" to form the asset path.
	 */
	Yogi_EffectAdapter(Yogi_EditImage activity, String folder, String[] names)
	{
		this.activity = activity;
		this.folder = folder;
		this.names = names;
	}

	/**
	 * What a tap on the item at position does.
	 */
	void pick(int position)
	{
		// Taps go through this method so that a subclass can reuse all the binding and send taps
		// elsewhere.
		activity.setEffect(position);
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.yogi_item_image, parent, false));
	}

	@Override
	public void onBindViewHolder(final Holder holder, int position)
	{
		try {
			InputStream is = activity.getAssets().open(folder + "/" + names[position]);
			// If the open fails, setImageBitmap is skipped and the recycled row keeps the bitmap
			// it showed before.
			holder.image.setImageBitmap(BitmapFactory.decodeStream(is));
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The position is read when the click happens, not captured at bind, so it follows
				// the row if items shift.
				pick(holder.getAdapterPosition());
			}
		});
	}

	@Override
	public int getItemCount()
	{
		return names.length;
	}

	static class Holder extends RecyclerView.ViewHolder
	{
		final ImageView image;

		Holder(View view)
		{
			super(view);
			// The item layout's root must itself be an ImageView, or this cast throws.
			image = (ImageView) view;
		}
	}
}
