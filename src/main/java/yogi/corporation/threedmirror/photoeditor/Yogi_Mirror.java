/*
 * Shows the shared image from Yogi_Util.bmpfinal and lets fifteen buttons replace what is
 * displayed with a mirrored or tiled composite of it. Each click handler reads bmpfinal afresh and
 * may pre-flip or rotate it with a Matrix. It then passes the result through one or two Flip
 * helpers, which draw two copies onto a new canvas twice as wide or twice as tall. Results go only
 * to the ImageView. bmpfinal changes only in onBackPressed, which renders the view into a new
 * bitmap so the previous screen receives what was shown, while the on-screen back button leaves
 * without storing anything.
 */
package yogi.corporation.threedmirror.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Yogi_Mirror extends Activity 
{
	
	/**
	 * One ImageView per effect; each is wired in onCreate to a handler that builds and shows its
	 * own composite.
	 */
	ImageView imgflip1,imgflip2,imgflip3,imgflip4,imgflip5;
	ImageView imgflip6,imgflip7,imgflip8,imgflip9,imgflip10;
	ImageView imgflip11,imgflip12,imgflip13,imgflip14,imgflip15;
	ImageButton btnback;
	
	Bitmap bit;
	Bitmap bmp;
	ImageView imageviewmirror;
	FrameLayout.LayoutParams fm;
	RelativeLayout.LayoutParams layoutparam;
	FrameLayout framelayout;
	RelativeLayout relativelayout;
	@Override 
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yogi_activity_activity_mirror);
		
		imageviewmirror=(ImageView) findViewById(R.id.imageviewmirror);
		framelayout=(FrameLayout) findViewById(R.id.framelayout);
		btnback=(ImageButton) findViewById(R.id.btnback);
		
		imgflip1=(ImageView) findViewById(R.id.imgflip1);
		imgflip2=(ImageView) findViewById(R.id.imgflip2);
		imgflip3=(ImageView) findViewById(R.id.imgflip3);
		imgflip4=(ImageView) findViewById(R.id.imgflip4);
		imgflip5=(ImageView) findViewById(R.id.imgflip5);
		imgflip6=(ImageView) findViewById(R.id.imgflip6);
		imgflip7=(ImageView) findViewById(R.id.imgflip7);
		imgflip8=(ImageView) findViewById(R.id.imgflip8);
		imgflip9=(ImageView) findViewById(R.id.imgflip9);
		imgflip10=(ImageView) findViewById(R.id.imgflip10);
		imgflip11=(ImageView) findViewById(R.id.imgflip11);
		imgflip12=(ImageView) findViewById(R.id.imgflip12);
		imgflip13=(ImageView) findViewById(R.id.imgflip13);
		imgflip14=(ImageView) findViewById(R.id.imgflip14);
		imgflip15=(ImageView) findViewById(R.id.imgflip15);
		
		
		// Unlike the system back key, this button goes straight to the editor without copying the
		// displayed composite into bmpfinal, so the editor still sees the image as it was on
		// entry.
		btnback.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0)
			{
				Intent i=new Intent(Yogi_Mirror.this,Yogi_EditImage.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				finish();
				startActivity(i);
			}
		});
		
		
		// Starts with the unedited shared image; a null bmpfinal just leaves the view empty, but
		// every flip handler would then throw on getWidth.
		imageviewmirror.setImageBitmap(Yogi_Util.bmpfinal);
		
		// Effect 1: two stacked copies, upside-down copy on top and original below; a 400 by 300
		// source becomes 400 by 600.
		imgflip1.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) 
			{
				// Reading bmpfinal on every click means effects never stack: each one starts from
				// the same source, not from the composite on screen.
				Bitmap originalImage = Yogi_Util.bmpfinal;
				imageviewmirror.setImageBitmap(FlipVertically(originalImage));		
			}
		});
		
		// Effect 2: original on the left and its left-right mirror on the right; a 400 by 300
		// source becomes 800 by 300.
		imgflip2.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) 
			{
				Bitmap originalImage = Yogi_Util.bmpfinal;
				imageviewmirror.setImageBitmap(FlipHorizontally(originalImage));		
			}
		});
		
		imgflip3.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) 
			{
				Bitmap originalImage = Yogi_Util.bmpfinal;
				
				Matrix flipHorizontalMatrix= new Matrix();
				// Mirroring first swaps the halves FlipHorizontally produces, giving the mirrored
				// copy on the left and the original orientation on the right.
				flipHorizontalMatrix.preScale(-1, 1);
				Bitmap bit=Bitmap.createBitmap(
			    		originalImage, 0, 0, originalImage.getWidth(), originalImage.getHeight(), flipHorizontalMatrix, true);
				imageviewmirror.setImageBitmap(FlipHorizontally(bit));		
			}
		});
		
		imgflip4.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) 
			{
				Bitmap originalImage = Yogi_Util.bmpfinal;
				
				Matrix rotateMatrix= new Matrix();
				// A 180 degree turn before FlipVertically puts the rotated image at the bottom
				// and, since a vertical flip of a rotated image is a left-right mirror, the mirror
				// on top.
				rotateMatrix.postRotate(180);
				Bitmap bit=Bitmap.createBitmap(
			    		originalImage, 0, 0, originalImage.getWidth(), originalImage.getHeight(), rotateMatrix, true);
				
				imageviewmirror.setImageBitmap(FlipVertically(bit));		
			}
		});
		
		//flip 5 start
		imgflip5.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) 
			{
				Bitmap originalImage = Yogi_Util.bmpfinal;
				// Effect 5: two unchanged copies side by side, because FlipHorizontally1 applies
				// no flip.
				imageviewmirror.setImageBitmap(FlipHorizontally1(originalImage));		
			}
		});	
		
		//flip 6 start
		imgflip6.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) 
			{
				Bitmap originalImage = Yogi_Util.bmpfinal;
				
				Matrix flipHorizontalMatrix= new Matrix();
				flipHorizontalMatrix.preScale(-1, 1);
				Bitmap bit=Bitmap.createBitmap(
			    		originalImage, 0, 0, originalImage.getWidth(), originalImage.getHeight(), flipHorizontalMatrix, true);
				// Same side-by-side tiling as effect 5, but of the mirrored image.
				imageviewmirror.setImageBitmap(FlipHorizontally3(bit));		
			}
		});
		
		//flip 7 start
		imgflip7.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) 
			{
				Bitmap originalImage = Yogi_Util.bmpfinal;
				// Effect 7: original on the left and an upside-down copy on the right.
				imageviewmirror.setImageBitmap(FlipHorizontally2(originalImage));		
			}
		});
		
		//flip 8 start
		imgflip8.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) 
			{
				Bitmap originalImage = Yogi_Util.bmpfinal;
				// Effect 8: two unchanged copies stacked one above the other.
				imageviewmirror.setImageBitmap(FlipVertically1(originalImage));		
			}
		});
		
		//flip 9 start
		imgflip9.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) 
			{
				Bitmap originalImage = Yogi_Util.bmpfinal;
				Matrix flipMatrix=new Matrix();
				// Scaling both axes by -1 is a 180 degree turn; FlipVertically2 turns it again for
				// the top half, so the top shows the original and the bottom the rotated image.
				flipMatrix.preScale(-1, -1);
				
				Bitmap bit=Bitmap.createBitmap(
						originalImage, 0, 0, originalImage.getWidth(), originalImage.getHeight(), flipMatrix, true);
				imageviewmirror.setImageBitmap(FlipVertically2(bit));		
			}
		});
		
		//flip 10 start
		imgflip10.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) 
			{
				Bitmap originalImage = Yogi_Util.bmpfinal;
				// Three stages give a 2 by 2 grid: FlipHorizontally makes original|mirror, the 180
				// degree turn makes upside-down|rotated, and FlipVertically adds that row's
				// vertical flip above it, original|mirror again; a 400 by 300 source ends at 800
				// by 600.
				Bitmap bit1=FlipHorizontally(originalImage);
				
				Matrix rotateMatrix=new Matrix();
				rotateMatrix.postRotate(180);
				
				Bitmap bit=Bitmap.createBitmap(
						bit1, 0, 0, bit1.getWidth(), bit1.getHeight(), rotateMatrix, true);
				
				imageviewmirror.setImageBitmap(FlipVertically(bit));		
			}
		});
		
		//flip 11 start
		imgflip11.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) 
			{
				Bitmap originalImage = Yogi_Util.bmpfinal;
				
				Matrix flipHorizontalMatrix=new Matrix();
				flipHorizontalMatrix.preScale(-1, 1);
				
				// Same chain as effect 10 but starting from the mirrored image, so each quadrant
				// is the left-right mirror of the same quadrant in effect 10.
				Bitmap bit1=Bitmap.createBitmap(
			    		originalImage, 0, 0, originalImage.getWidth(), originalImage.getHeight(), 
			    		flipHorizontalMatrix, true);
				
				Bitmap bit2=FlipHorizontally(bit1);
				
				Matrix rotateMatrix=new Matrix();
				rotateMatrix.postRotate(180);
				
				Bitmap bit=Bitmap.createBitmap(
						bit2, 0, 0, bit2.getWidth(), bit2.getHeight(), rotateMatrix, true);
				
				imageviewmirror.setImageBitmap(FlipVertically(bit));		
			}
		});
		
		//flip 12 start
		imgflip12.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) 
			{
				Bitmap originalImage = Yogi_Util.bmpfinal;
				// Effect 12: bottom row original|mirror, top row their vertical flips,
				// upside-down|rotated, with no extra rotation step.
				Bitmap bit1=FlipHorizontally(originalImage);
				imageviewmirror.setImageBitmap(FlipVertically(bit1));		
			}
		});
		
		//flip 13 start
		imgflip13.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) 
			{
				Bitmap originalImage = Yogi_Util.bmpfinal;
				
				Matrix flipHorizontalMatrix=new Matrix();
				flipHorizontalMatrix.preScale(-1, 1);
				
				// Effect 12 applied to the mirrored image.
				Bitmap bit1=Bitmap.createBitmap(
			    		originalImage, 0, 0, originalImage.getWidth(), originalImage.getHeight(), 
			    		flipHorizontalMatrix, true);
				
				Bitmap bit2=FlipHorizontally(bit1);
				imageviewmirror.setImageBitmap(FlipVertically(bit2));		
			}
		});
		
		//flip 14 start
		imgflip14.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) 
			{
				Bitmap originalImage = Yogi_Util.bmpfinal;
				
				// Tiles the unchanged image into a 2 by 2 grid of identical copies.
				Bitmap bit1=FlipHorizontally1(originalImage);
				
				imageviewmirror.setImageBitmap(FlipVertically1(bit1));		
			}
		});
		
		//flip 15 start
		imgflip15.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) 
			{
				Bitmap originalImage = Yogi_Util.bmpfinal;
				
				Matrix flipHorizontalMatrix=new Matrix();
				flipHorizontalMatrix.preScale(-1, 1);
				
				// Effect 14's 2 by 2 tiling, applied to the mirrored image.
				Bitmap bit1=Bitmap.createBitmap(
			    		originalImage, 0, 0, originalImage.getWidth(), originalImage.getHeight(), 
			    		flipHorizontalMatrix, true);
				
				Bitmap bit2=FlipHorizontally3(bit1);
				
				imageviewmirror.setImageBitmap(FlipVertically1(bit2));		
			}
		});
	}
	
	/**
	 * Returns a new width by 2*height ARGB_8888 bitmap with the vertically flipped copy at y 0 and
	 * the input at y height, meeting at the mirror line; at four bytes per pixel a 1000 by 800
	 * input needs about 6.4 MB.
	 */
	public Bitmap FlipVertically(Bitmap originalImage)
	{
		int width = originalImage.getWidth();
	    int height = originalImage.getHeight();

	    Matrix flipVerticalMatrix = new Matrix();
	    flipVerticalMatrix.preScale(1, -1);

	    Bitmap flipImage=Bitmap.createBitmap(originalImage, 0, 0, width, height, 
	    		flipVerticalMatrix, true);

	    Bitmap bitmapWithFlip = Bitmap.createBitmap(width,height+height,Bitmap.Config.ARGB_8888);
	    Canvas combineImages = new Canvas(bitmapWithFlip);
	    // The two halves do not overlap, so the drawing order does not change the result.
	    combineImages.drawBitmap(originalImage, 0f, height, null);
	    combineImages.drawBitmap(flipImage, 0f, 0f, null);
	    return bitmapWithFlip;
	}
	
	/**
	 * Returns a 2*width by height bitmap with the input at x 0 and its left-right mirror at x
	 * width.
	 */
	public Bitmap FlipHorizontally(Bitmap originalImage)
	{
		int width = originalImage.getWidth();
	    int height = originalImage.getHeight();

	    Matrix flipHorizontalMatrix = new Matrix();
	    flipHorizontalMatrix.preScale(-1, 1);

	    Bitmap flipImage=Bitmap.createBitmap(originalImage, 0, 0, width, height, 
	    		flipHorizontalMatrix, true);

	    Bitmap bitmapWithFlip = Bitmap.createBitmap(width+width,height,Bitmap.Config.ARGB_8888);
	    Canvas combineImages = new Canvas(bitmapWithFlip);
	    combineImages.drawBitmap(originalImage, 0f, 0f, null);
	    combineImages.drawBitmap(flipImage, width, 0f, null);
	    return bitmapWithFlip;
	}
	
	/**
	 * Same layout as FlipHorizontally, but a scale of 1,1 leaves the copy unchanged, so the right
	 * half repeats the input.
	 */
	public Bitmap FlipHorizontally1(Bitmap originalImage)
	{
		int width = originalImage.getWidth();
	    int height = originalImage.getHeight();

	    Matrix identityMatrix = new Matrix();
	    identityMatrix.preScale(1, 1);

	    Bitmap flipImage=Bitmap.createBitmap(originalImage, 0, 0, width, height, 
	    		identityMatrix, true);

	    Bitmap bitmapWithFlip = Bitmap.createBitmap(width+width,height,Bitmap.Config.ARGB_8888);
	    Canvas combineImages = new Canvas(bitmapWithFlip);
	    combineImages.drawBitmap(originalImage, 0f, 0f, null);
	    combineImages.drawBitmap(flipImage, width, 0f, null);
	    return bitmapWithFlip;
	}
	
	/**
	 * Side-by-side layout whose right half is the input flipped top to bottom.
	 */
	public Bitmap FlipHorizontally2(Bitmap originalImage)
	{
		int width = originalImage.getWidth();
	    int height = originalImage.getHeight();

	    Matrix flipVerticalMatrix = new Matrix();
	    flipVerticalMatrix.preScale(1, -1);

	    Bitmap flipImage=Bitmap.createBitmap(originalImage, 0, 0, width, height, 
	    		flipVerticalMatrix, true);

	    Bitmap bitmapWithFlip = Bitmap.createBitmap(width+width,height,Bitmap.Config.ARGB_8888);
	    Canvas combineImages = new Canvas(bitmapWithFlip);
	    combineImages.drawBitmap(originalImage, 0f, 0f, null);
	    combineImages.drawBitmap(flipImage, width, 0f, null);
	    return bitmapWithFlip;
	}
	
	/**
	 * Identical in effect to FlipHorizontally1: two unchanged copies side by side.
	 */
	public Bitmap FlipHorizontally3(Bitmap originalImage)
	{
		int width = originalImage.getWidth();
	    int height = originalImage.getHeight();

	    Matrix identityMatrix = new Matrix();
	    identityMatrix.preScale(1, 1);

	    Bitmap flipImage=Bitmap.createBitmap(originalImage, 0, 0, width, height, 
	    		identityMatrix, true);

	    Bitmap bitmapWithFlip = Bitmap.createBitmap(width+width,height,Bitmap.Config.ARGB_8888);
	    Canvas combineImages = new Canvas(bitmapWithFlip);
	    combineImages.drawBitmap(originalImage, 0f, 0f, null);
	    combineImages.drawBitmap(flipImage, width, 0f, null);
	    return bitmapWithFlip;
	}
	
	/**
	 * Stacks two unchanged copies into a width by 2*height bitmap.
	 */
	public Bitmap FlipVertically1(Bitmap originalImage)
	{
		int width = originalImage.getWidth();
	    int height = originalImage.getHeight();

	    Matrix identityMatrix = new Matrix();
	    identityMatrix.preScale(1, 1);

	    Bitmap flipImage=Bitmap.createBitmap(originalImage, 0, 0, width, height, 
	    		identityMatrix, true);

	    Bitmap bitmapWithFlip = Bitmap.createBitmap(width,height+height,Bitmap.Config.ARGB_8888);
	    Canvas combineImages = new Canvas(bitmapWithFlip);
	    combineImages.drawBitmap(originalImage, 0f, height, null);
	    combineImages.drawBitmap(flipImage, 0f, 0f, null);
	    return bitmapWithFlip;
	}
	
	/**
	 * Stacked layout whose top half is the input turned 180 degrees by scaling both axes by -1,
	 * with the input below it.
	 */
	public Bitmap FlipVertically2(Bitmap originalImage)
	{
		int width = originalImage.getWidth();
	    int height = originalImage.getHeight();

	    Matrix flipMatrix = new Matrix();
	    flipMatrix.preScale(-1, -1);

	    Bitmap flipImage=Bitmap.createBitmap(originalImage, 0, 0, width, height, 
	    		flipMatrix, true);

	    Bitmap bitmapWithFlip = Bitmap.createBitmap(width,height+height,Bitmap.Config.ARGB_8888);
	    Canvas combineImages = new Canvas(bitmapWithFlip);
	    combineImages.drawBitmap(originalImage, 0f, height, null);
	    combineImages.drawBitmap(flipImage, 0f, 0f, null);
	    return bitmapWithFlip;
	}
	
	/**
	 * Captures the ImageView as displayed, at the view's size rather than the composite's, so the
	 * stored image includes the view's scaling and any empty margins; a zero width or height makes
	 * createBitmap throw.
	 */
	public void onBackPressed()
	{
		// A bitmap of its own: the view's drawing cache is recycled when this screen closes.
		Yogi_Util.bmpfinal1=Bitmap.createBitmap(imageviewmirror.getWidth(), imageviewmirror.getHeight(), Bitmap.Config.ARGB_8888);
		imageviewmirror.draw(new Canvas(Yogi_Util.bmpfinal1));
		// Publishing the capture as bmpfinal makes it the source for the next screen and for the
		// next visit here.
		Yogi_Util.bmpfinal=Yogi_Util.bmpfinal1;
		// The default back action then finishes this screen.
		super.onBackPressed();
	}
}
