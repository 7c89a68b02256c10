/*
 * Shows a saved image decoded from the file named by the "path" intent extra, alongside a banner
 * ad and a preloaded interstitial. The share button sends Yogi_EditImage.file through a chooser,
 * and the delete button asks for confirmation, deletes the file at path and opens
 * Yogi_MainActivity. Both buttons show the interstitial only if it has finished loading. Both back
 * paths clear the task back to Yogi_MainActivity.
 */
package yogi.corporation.threedmirror.photoeditor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class Yogi_SaveImage extends Activity 
{
	ImageView saveimage; 
	ImageButton btnok,btndelete,btnback1;
	String path;
	
	
	InterstitialAd entryInterstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yogi_activity_activity_saveimage);
		
		
		
		// Loaded once here so it may be ready by the time a button is pressed; isLoaded guards
		// each show call.
		entryInterstitialAd=new InterstitialAd(this);
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
		
		AdRequest adRequest = new AdRequest.Builder().build();
		entryInterstitialAd.loadAd(adRequest);
		
		AdView banAdView=(AdView) findViewById(R.id.adView);
		AdRequest adrequest=new AdRequest.Builder().build();
		banAdView.loadAd(adrequest);
		
		saveimage=(ImageView) findViewById(R.id.saveimage);
		btnok=(ImageButton) findViewById(R.id.btnok);
		btndelete=(ImageButton) findViewById(R.id.btndelete);
		
		btnback1=(ImageButton) findViewById(R.id.btnback);
		 
		btnback1.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0)
			{
				Intent i=new Intent(Yogi_SaveImage.this,Yogi_MainActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				finish();
				startActivity(i);
			}
		});
		//get an intent
		
		Intent intent = getIntent();
		 
		//Bundle object used to store "extra" information like string, String etc..
		Bundle extra = intent.getExtras();
		
		// catch the extra data
		path = extra.getString("path");
		// The intent must carry extras, since getExtras returns null otherwise and the line above
		// throws; decodeFile returns null for a missing or unreadable file, leaving the view
		// empty.
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		Bitmap bitmap = BitmapFactory.decodeFile(path, bmOptions);
		saveimage.setImageBitmap(bitmap);
		
		btnok.setOnClickListener(new View.OnClickListener()
		{
			
			public void onClick(View arg0)
			{
				// The package name is sent as the text part of the share.
				String msg = getPackageName();
					
					// This is a file path
					File f = Yogi_EditImage.file;
					
					System.out.print(f);		

						// The shared file is Yogi_EditImage.file, not the path shown here, so
						// whatever last set that static field decides what is sent.
						Uri uri=Uri.fromFile(f);
										
					Intent shareIntent = new Intent(Intent.ACTION_SEND);	// This is a standard definition for an Intent
					shareIntent.putExtra(Intent.EXTRA_TEXT,msg); 		 // Add the message
					
					shareIntent.setType("text/plain");
					shareIntent.setType("image/*");
					
					
					// Attach the image as a stream
					shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				
					startActivity(Intent.createChooser(shareIntent, "Share Using"));
				
					// If loading has not finished, no ad appears and nothing retries.
					if(entryInterstitialAd.isLoaded())
					 {
						 entryInterstitialAd.show();
					 }
			}
		});
		btndelete.setOnClickListener(new View.OnClickListener() 
		{
			 public void onClick(View arg0) 
			   {				  
				   AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						   Yogi_SaveImage.this);			 
				   // Set the message for dialog
				   alertDialog.setTitle("Confirm Delete...");
				   alertDialog.setMessage("Are you sure you want delete this?");
				   alertDialog.setIcon(R.drawable.delete);
			 
				   // Set the positive button which is yes.
				   alertDialog.setPositiveButton("YES",
				   new DialogInterface.OnClickListener() 
				   {
					public void onClick(DialogInterface dialog, int which) 
					{
						// delete returns false rather than throwing when the file is missing, and
						// the toast reports which case happened.
						File file = new File(path);
							//Toast message tells whether the image was deleted
						Toast.makeText(getApplicationContext(),
						file.delete() ? "Delete Image From SD-Card" : "Image not deleted",Toast.LENGTH_SHORT).show();
			    		
						// Opens the main screen without flags or finish, so this screen stays on
						// the back stack.
						Intent save = new Intent(Yogi_SaveImage.this,Yogi_MainActivity.class);
						startActivity(save); 
					}
				});
			 
				 //cancel button closes the dialog
				 alertDialog.setNegativeButton("NO",new DialogInterface.OnClickListener() 
				 {
					 public void onClick(DialogInterface dialog, int which) 
					 {
					    dialog.cancel();
					 }
				 });
							 
					// Show Alert Message
					   alertDialog.show();
					   
					   // Runs as soon as the dialog is shown, before the user answers it.
					   if(entryInterstitialAd.isLoaded())
					   
					   {
						   entryInterstitialAd.show();
					   }
					   
			   }
		});

		}
	/**
	 * Goes to the main screen and clears the task instead of returning to the previous screen.
	 */
	public void onBackPressed()
	{
			 Intent intent = new Intent(Yogi_SaveImage.this,Yogi_MainActivity.class);
		    		
			  intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			  intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			  //changing activity
			  finish();
					 startActivity(intent);
	}
	
	}
