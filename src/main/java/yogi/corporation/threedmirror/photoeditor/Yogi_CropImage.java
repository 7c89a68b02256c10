/*
 * Every change to any of the four bars rebuilds crop() from the untouched Yogi_Util.bmpfinal, so
 * moving a bar back restores what it had cut. bmpfinal itself is never replaced here. Done puts
 * the result in Yogi_Util.bits, raises the cropimage flag, and restarts the editor on top of the
 * task.
 */
package yogi.corporation.threedmirror.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

/**
 * Crop screen. A bar for each edge sets the percent cut from that side of Yogi_Util.bmpfinal, and
 * the preview shows the part kept. Done hands that part to a new editor in Yogi_Util.bits; the
 * system back key leaves without cropping.
 */
public class Yogi_CropImage extends Activity
{
	/**
	 * Set by done, cleared when the main screen opens a new photo; while set, the editor's onCreate
	 * takes Yogi_Util.bits as the working image.
	 */
	public static boolean cropimage = false;

	ImageView imageviewcrop;
	SeekBar cropleft, croptop, cropright, cropbottom;
	ImageButton btndone;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yogi_activity_cropimage);

		imageviewcrop=(ImageView) findViewById(R.id.imageviewcrop);
		cropleft=(SeekBar) findViewById(R.id.cropleft);
		croptop=(SeekBar) findViewById(R.id.croptop);
		cropright=(SeekBar) findViewById(R.id.cropright);
		cropbottom=(SeekBar) findViewById(R.id.cropbottom);
		btndone=(ImageButton) findViewById(R.id.btndone);

		// Shows the whole working image until a bar first moves.
		imageviewcrop.setImageBitmap(Yogi_Util.bmpfinal);

		// One listener serves all four bars. It ignores which bar moved because crop() reads all
		// four every time.
		SeekBar.OnSeekBarChangeListener preview = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			@Override
			public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
				imageviewcrop.setImageBitmap(crop());
			}
		};
		cropleft.setOnSeekBarChangeListener(preview);
		croptop.setOnSeekBarChangeListener(preview);
		cropright.setOnSeekBarChangeListener(preview);
		cropbottom.setOnSeekBarChangeListener(preview);

		btndone.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0)
			{
				Yogi_Util.bits=crop();
				cropimage=true;
				Intent i=new Intent(Yogi_CropImage.this,Yogi_EditImage.class);
				// With CLEAR_TOP, an editor already in the task loses the screens above it and is
				// created again, so its onCreate runs and picks up bits.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(i);
			}
		});
	}

	/**
	 * The part of Yogi_Util.bmpfinal inside the bars; each bar's max of 45 keeps a tenth of each side.
	 */
	Bitmap crop()
	{
		Bitmap src=Yogi_Util.bmpfinal;
		int w=src.getWidth(), h=src.getHeight();
		// The multiply comes before the divide, so integer division loses only the final fraction.
		// For example, w = 400 with left at 10 gives x = 40.
		int x=w*cropleft.getProgress()/100, y=h*croptop.getProgress()/100;
		// For example, with w = 400, left at 10 and right at 20, the kept width is 400 - 40 - 80 =
		// 280.
		return Bitmap.createBitmap(src, x, y, w-x-w*cropright.getProgress()/100, h-y-h*cropbottom.getProgress()/100);
	}
}
