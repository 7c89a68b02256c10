/*
 * Each button starts a system screen for a result. onActivityResult acts only on RESULT_OK and
 * uses the request code to tell the two paths apart. It stores the gallery Uri, or null for the
 * camera, clears the crop flag and starts the editor. Nothing is decoded here; the editor loads
 * the image itself.
 */
package yogi.corporation.threedmirror.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;

import java.io.File;

/**
 * Main screen: a photo from the gallery or the camera opens in the editor. A picked photo is handed
 * on in Yogi_Util.selectedImageUri; a camera photo is written to temp.jpg, where the editor reads it
 * when selectedImageUri is null.
 */
public class Yogi_MainActivity extends Activity
{
	/**
	 * These are the request codes onActivityResult checks to tell a gallery result from a camera
	 * result.
	 */
	static final int PICK_IMAGE = 1, TAKE_PHOTO = 2;
	ImageButton btngallery, btncamera;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yogi_activity_main);

		btngallery = (ImageButton) findViewById(R.id.btngallery);
		btncamera = (ImageButton) findViewById(R.id.btncamera);

		btngallery.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0)
			{
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, PICK_IMAGE);
			}
		});

		btncamera.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0)
			{
				// The same folder that Yogi_EditImage reads temp.jpg from.
				File folder = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
						? Environment.getExternalStorageDirectory() : getFilesDir();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// EXTRA_OUTPUT makes the camera write the full photo to this file, and the
				// returned intent may then carry no data. That is why the camera path never reads
				// data.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(folder, Yogi_Util.TEMP_FILE_NAME)));
				startActivityForResult(intent, TAKE_PHOTO);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick or capture leaves this screen as it is and opens nothing.
		if (resultCode != RESULT_OK) return;

		// A null Uri is the signal for the editor to read temp.jpg instead.
		Yogi_Util.selectedImageUri = requestCode == PICK_IMAGE ? data.getData() : null;
		// A new photo replaces any earlier crop.
		Yogi_CropImage.cropimage = false;
		startActivity(new Intent(this, Yogi_EditImage.class));
	}
}
