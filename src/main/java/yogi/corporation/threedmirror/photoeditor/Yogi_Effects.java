/*
 * Each effect button calls a static filter of Yogi_EditImage on the working image and passes the
 * result to show. show both displays it and records it in shown. The system back key copies shown
 * into Yogi_Util.bmpfinal before leaving. The on-screen back button starts the editor without that
 * copy.
 */
package yogi.corporation.threedmirror.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * Preview screen for colour effects. Every effect starts again from Yogi_Util.bmpfinal, so effects
 * never stack and each click replaces the last preview. Only the system back key stores the shown
 * result.
 */
public class Yogi_Effects extends Activity
{
	ImageView imgeffect1,imgeffect2,imgeffect3,imgeffect4;
	ImageButton btnback;
	ImageView imageviewfilter;
	/**
	 * Begins as bmpfinal itself, so pressing back with no effect chosen stores the same bitmap
	 * again.
	 */
	Bitmap shown;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yogi_activity_effects);

		imageviewfilter=(ImageView) findViewById(R.id.imageviewfilter);
		btnback=(ImageButton) findViewById(R.id.btnback);
		imgeffect1=(ImageView) findViewById(R.id.imgeffect1);
		imgeffect2=(ImageView) findViewById(R.id.imgeffect2);
		imgeffect3=(ImageView) findViewById(R.id.imgeffect3);
		imgeffect4=(ImageView) findViewById(R.id.imgeffect4);

		// Returns to a new editor without keeping the preview, as Yogi_Mirror's back button does.
		btnback.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0)
			{
				Intent i=new Intent(Yogi_Effects.this,Yogi_EditImage.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
				startActivity(i);
			}
		});

		// This must run before any click or back press, so that shown is never null when
		// onBackPressed copies it.
		show(Yogi_Util.bmpfinal);

		imgeffect1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0)
			{
				show(Yogi_EditImage.changeBitmapContrastBrightness(Yogi_Util.bmpfinal, 1f, 50));
			}
		});

		imgeffect2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0)
			{
				// Same filter as the first effect, with arguments 1.5f and -60 instead of 1f and
				// 50.
				show(Yogi_EditImage.changeBitmapContrastBrightness(Yogi_Util.bmpfinal, 1.5f, -60));
			}
		});

		imgeffect3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0)
			{
				show(Yogi_EditImage.doTemperature(Yogi_Util.bmpfinal, 0.2f));
			}
		});

		imgeffect4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0)
			{
				// The opposite temperature shift from the third effect: -0.2f instead of 0.2f.
				show(Yogi_EditImage.doTemperature(Yogi_Util.bmpfinal, -0.2f));
			}
		});
	}

	void show(Bitmap bitmap)
	{
		shown=bitmap;
		imageviewfilter.setImageBitmap(bitmap);
	}

	/**
	 * Keeps the shown effect as the working image; the editor's onResume refits it.
	 */
	public void onBackPressed()
	{
		// This runs before super.onBackPressed, which finishes the screen, so the editor already
		// sees the new image when it resumes.
		Yogi_Util.bmpfinal=shown;
		super.onBackPressed();
	}
}
