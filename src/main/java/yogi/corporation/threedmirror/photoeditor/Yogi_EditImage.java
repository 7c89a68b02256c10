/*
 * Loads one photo, fits it to the screen and lets the user stack frame, effect and focus layers on
 * it, along with blur, rotation, flips, brightness, opacity, saturation and temperature previews,
 * before saving the composed layout as a JPEG. The working image is the static Yogi_Util.bmpfinal,
 * which the crop, mirror and effect screens opened from here also read, and onResume refits it
 * each time this screen returns. The panels linear1 to linear11 work as a menu stack: each button
 * hides one panel and shows another, and onBackPressed walks back along the same paths. Most
 * adjustments only change what imageview displays. The layered FrameLayout is captured through its
 * drawing cache when the focus result is accepted and when saving.
 */
package yogi.corporation.threedmirror.photoeditor;

import Maskfillter.ImageViewTouch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Views are looked up once in onCreate. Handlers read bitmaps from Yogi_Util.bmpfinal rather than
 * from the views, so the fields below mostly hold the latest derived result.
 */
public class Yogi_EditImage extends Activity {
    Yogi_EffectAdapter adapter2;
    Yogi_HLVAdapter adapter;
    ArrayList<String> alImage;
    ArrayList<String> stickerImage;
    /**
     * linear1 is the top menu and linear3 the adjust menu. The others are sub-panels opened from
     * those two, and onBackPressed closes each of them again.
     */
    LinearLayout linear1, linear2, linear3, linear4, linear5, linear6, linear7, linear8, linear9, linear10, linear11;
    RelativeLayout.LayoutParams layoutparam;
    FrameLayout.LayoutParams fm;
    /**
     * bmp is the loaded full image and bit the copy fitted to the screen, which convertBitmap
     * later overwrites with a capture. biteffect holds the decoded effect overlay, and bitmap
     * holds the latest frame or flip result.
     */
    Bitmap bit, biteffect, bitmap, bmp;
    ImageView imageview;
    InterstitialAd entryInterstitialAd;
    int screenHeight, screenWidth;
    public static boolean cropimage = false;
    RecyclerView recycler_view, recyclervieweffect;
    FrameLayout framelayout;
    LinearLayout linerlayout;
    RecyclerView.LayoutManager mLayoutManager1;
    GridLayoutManager mLayoutManager;
    ImageButton btnaopacity, btnmirro, btneffect, btnflares, btndone1, btncancle1, btnbrightness, btnenhance, btncolor, btnframe, btncancle, btndone, btnhigh, btnmedium, btnlow, btnfocus, btntemp, btnblure, btncrop, btnback, btnsave, btnajust, btncolors, btnbri_mini, btnbri_max, btncon_mini, btncon_max, btnrefresh, btnrefresh1,
            btnmirror, btnmirror1, btnrotate1, btnrotate2, btncancle2, btndone2,btnrotate;
    ImageView image_frame,imagevieweffect;
    SeekBar imgbrightness, imgcontrast, imgcolor, imgblurecolor, framecolor;
    ImageViewTouch maskview;
    Uri selectedImageUri;
    InputStream is;

    private LinearLayout colorLayout;
    private int currentColor;

    /**
     * Accumulated rotation in degrees. Each rotate button adds or subtracts 90 and then rotates
     * the unrotated bmpfinal by the total, so two left taps give -180 rather than rotating an
     * already rotated copy.
     */
    float angle;
    private static final float BLUR_RADIUS = 25f;
    /**
     * Path of the last image written by SaveImage; null until the first save, or when it failed.
     */
    public static File file;

    private File mFileTemp;

    /**
     * Asset file names. imagList comes from "Frame", stickerimag from "Effect" and effect from
     * "effects". Positions passed to setFrame and setEffect index into imagList and effect.
     */
    String[] stickerimag = null,imagList=null;
    String[] effect;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.yogi_activity_editimage);

        // The interstitial starts loading here so that it may be ready when the save button checks
        // isLoaded.
        entryInterstitialAd = new InterstitialAd(this);
        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        entryInterstitialAd.loadAd(adRequest);

        imageview = (ImageView) findViewById(R.id.imageview);
        image_frame = (ImageView) findViewById(R.id.image_frame);
        imagevieweffect=(ImageView)findViewById(R.id.imagevieweffect);

        recyclervieweffect =(RecyclerView)findViewById(R.id.recyclervieweffect);
        recycler_view = (RecyclerView) findViewById(R.id.recyclerview);

        btnmirro=(ImageButton) findViewById(R.id.btnmirro);
        btneffect=(ImageButton) findViewById(R.id.btneffect);
        btnflares=(ImageButton) findViewById(R.id.btnflares);
        btnajust=(ImageButton) findViewById(R.id.btnajust);
        btnsave = (ImageButton) findViewById(R.id.btnsave);
        btnback = (ImageButton) findViewById(R.id.btnback);
        framelayout = (FrameLayout) findViewById(R.id.framelayout);
        linerlayout = (LinearLayout) findViewById(R.id.linerlayout);

        linear1 = (LinearLayout) findViewById(R.id.linear1);
        linear2 = (LinearLayout) findViewById(R.id.linear2);
        linear3 = (LinearLayout) findViewById(R.id.linear3);
        linear4 = (LinearLayout) findViewById(R.id.linear4);
        linear5 = (LinearLayout) findViewById(R.id.linear5);
        linear6 = (LinearLayout) findViewById(R.id.linear6);
        linear7 = (LinearLayout) findViewById(R.id.linear7);
        linear8 = (LinearLayout) findViewById(R.id.linear8);
        linear9 = (LinearLayout) findViewById(R.id.linear9);
        linear10 = (LinearLayout) findViewById(R.id.linear10);
        linear11 = (LinearLayout) findViewById(R.id.linear11);

        btncrop = (ImageButton) findViewById(R.id.btncrop);
        btnframe = (ImageButton) findViewById(R.id.btnframe);
        btnaopacity = (ImageButton) findViewById(R.id.btnaopacity);
        btncolor = (ImageButton) findViewById(R.id.btncolor);
        btnbrightness = (ImageButton) findViewById(R.id.btnbrightness);

        btnblure = (ImageButton) findViewById(R.id.btnblure);
        btnfocus = (ImageButton) findViewById(R.id.btnfocus);
        btntemp = (ImageButton) findViewById(R.id.btntemp);
        btnrotate=(ImageButton) findViewById(R.id.btnrotate);

        btncancle = (ImageButton) findViewById(R.id.btncancle);
        btndone = (ImageButton) findViewById(R.id.btndone);
        btncolors = (ImageButton) findViewById(R.id.btncolors);

        framecolor = (SeekBar) findViewById(R.id.framecolor);
        imgbrightness = (SeekBar) findViewById(R.id.imgbrightness);
        imgcontrast = (SeekBar) findViewById(R.id.imgcontrast);
        imgcolor = (SeekBar) findViewById(R.id.imgcolor);
        imgblurecolor = (SeekBar) findViewById(R.id.imgblurecolor);

        btnbri_mini = (ImageButton) findViewById(R.id.btnbri_mini);
        btnbri_max = (ImageButton) findViewById(R.id.btnbri_max);

        btncancle1=(ImageButton)findViewById(R.id.btncancle1);
        btndone1=(ImageButton)findViewById(R.id.btndone1);

        maskview=(ImageViewTouch)findViewById(R.id.maskview);

        btnrotate1=(ImageButton)findViewById(R.id.btnrotate1);
        btnrotate2=(ImageButton)findViewById(R.id.btnrotate2);
        btnmirror=(ImageButton)findViewById(R.id.btnmirror);
        btnmirror1=(ImageButton)findViewById(R.id.btnmirror1);

        btncancle2=(ImageButton)findViewById(R.id.btncancle2);
        btndone2=(ImageButton)findViewById(R.id.btndone2);


        // Starting colour of the picker dialog. openDialog replaces it with each confirmed colour,
        // so the dialog reopens on the last choice.
        currentColor = ContextCompat.getColor(Yogi_EditImage.this, R.color.colorAccent);
        // The screen size in pixels is the bounding box for every ResizeBitmap call and the decode
        // limit for the temp-file path.
        DisplayMetrics metrics = getApplicationContext().getResources()
                .getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;


        // There are two sources: a URI left in Yogi_Util by an earlier screen, or the temp file
        // when no URI is set.
        if (Yogi_Util.selectedImageUri != null) {
            selectedImageUri = Yogi_Util.selectedImageUri;
            try {
                bmp = Yogi_AdjustBitmap.getCorrectlyOrientedImage(getApplicationContext(), selectedImageUri, screenHeight);
                // copy with mutable true gives an editable ARGB_8888 bitmap, the 4-bytes-per-pixel
                // layout the blur helpers' U8_4 element expects.
                bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Can't open this image", Toast.LENGTH_SHORT).show();
                // Returning after finish stops the rest of onCreate from running without a bitmap.
                finish();
                return;
            }
        }
        else{

            // The temp file is looked up in external storage when it is mounted, otherwise in the
            // app's private files directory.
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {

                mFileTemp = new File(Environment.getExternalStorageDirectory(), Yogi_Util.TEMP_FILE_NAME);
            } else {
                mFileTemp = new File(getFilesDir(), Yogi_Util.TEMP_FILE_NAME);
            }

            // The decode is bounded by the screen size, then the orientation is corrected, and
            // only then is the bitmap made mutable.
            bmp = Yogi_AdjustBitmap.decodeFile(mFileTemp, screenHeight, screenWidth);
            bmp = Yogi_AdjustBitmap.adjustImageOrientation(mFileTemp, bmp);

            bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
        }

        try {

            stickerimag = getAssets().list("Effect");
            effect=getAssets().list("effects");

        } catch (IOException e) {
            e.printStackTrace();
        }
        // The effect strip lists the entries of "Effect", while setEffect opens files from the
        // "effects" list by the same position.
        stickerImage = new ArrayList<String>(Arrays.asList(stickerimag));
        try {

            // "Frame" supplies both the grid's entries and the files setFrame opens by
            // position.
            imagList = getAssets().list("Frame");

        } catch (IOException e) {
            e.printStackTrace();
        }
        alImage = new ArrayList<String>(Arrays.asList(imagList));

        // Effects use a one-row horizontal strip and frames a three-column vertical grid.
        mLayoutManager1 = new LinearLayoutManager(Yogi_EditImage.this, LinearLayoutManager.HORIZONTAL, false);
        recyclervieweffect.setLayoutManager(mLayoutManager1);
        adapter2 = new Yogi_EffectAdapter(Yogi_EditImage.this, stickerimag);
        recyclervieweffect.setAdapter(adapter2);

        adapter = new Yogi_HLVAdapter(Yogi_EditImage.this, imagList);
        recycler_view.setAdapter(adapter);
        recycler_view.setBackgroundColor(Color.TRANSPARENT);

        mLayoutManager = new GridLayoutManager(Yogi_EditImage.this, 3, GridLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(mLayoutManager);

        // The container and imageview are sized to the fitted bitmap and centred. Overlays later
        // get params of the same size, so they line up with the photo pixel for pixel and the
        // drawing-cache capture has exactly the image's size.
        bit = ResizeBitmap(bmp, screenWidth, screenHeight);
        layoutparam = new RelativeLayout.LayoutParams(bit.getWidth(), bit.getHeight());
        layoutparam.addRule(RelativeLayout.CENTER_IN_PARENT);
        framelayout.setLayoutParams(layoutparam);
        fm = new FrameLayout.LayoutParams(bit.getWidth(), bit.getHeight());
        fm.gravity = Gravity.CENTER;

        imageview.setLayoutParams(fm);

        // Publishing the fitted image makes it the base for every later adjustment and for the
        // other editing screens.
        Yogi_Util.bmpfinal=bit;

            // When the crop screen has set its flag, its result in Yogi_Util.bits is fitted and
            // replaces the freshly loaded image as the working bitmap.
            if (Yogi_CropImage.cropimage==false) {
                imageview.setImageBitmap(Yogi_Util.bmpfinal);

            } else {
                Yogi_Util.bits = ResizeBitmap(Yogi_Util.bits, screenWidth, screenHeight);
                Yogi_Util.bmpfinal = Yogi_Util.bits;
                imageview.setImageBitmap(Yogi_Util.bmpfinal);
            }
            imageview.setImageBitmap(Yogi_Util.bmpfinal);

        // CLEAR_TASK together with CLEAR_TOP starts the main screen in a fresh task, so back from
        // there does not return here.
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Yogi_EditImage.this, Yogi_MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                startActivity(intent);
            }
        });
        // Crop, mirror and effects run as separate screens on the shared Yogi_Util.bmpfinal.
        // onResume picks up their result when this screen comes back.
        btncrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Yogi_EditImage.this, Yogi_CropImage.class);
                startActivity(intent);
            }
        });
        btnmirro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Yogi_EditImage.this, Yogi_Mirror.class);
                startActivity(intent);
            }
        });

        btneffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Yogi_EditImage.this, Yogi_Effects.class);
                startActivity(intent);
            }
        });

        // Flares opens linear2 and adjust opens linear3. Both hide the top menu linear1.
        btnflares.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
            }
        });

        btnajust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                linear3.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
            }
        });

        // Shows the frame grid container. setFrame hides it again once a frame is picked.
        btnframe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                            linerlayout.setVisibility(View.VISIBLE);


            }
        });

        // Done keeps the current frame overlay and returns to the adjust menu.
        btndone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                linear4.setVisibility(View.GONE);
                linear3.setVisibility(View.VISIBLE);
            }
        });

        btncancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Cancel clears only the frame image. Its alpha and colour filter stay as they
                // were for the next frame.
                image_frame.setImageResource(android.R.color.transparent);
                linear3.setVisibility(View.VISIBLE);
                linear4.setVisibility(View.GONE);
            }
        });

        btncolors.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v){

                // Picks a colour with alpha. A confirmed colour tints the frame overlay, not the
                // photo.
                colorLayout = (LinearLayout) findViewById(R.id.linerlayout);
                openDialog(true);
            }

        });

        btnbrightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                linear3.setVisibility(View.GONE);
                linear5.setVisibility(View.VISIBLE);
            }
        });

        btnaopacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                linear6.setVisibility(View.VISIBLE);
                linear3.setVisibility(View.GONE);
            }
        });

        btncolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                linear7.setVisibility(View.VISIBLE);
                linear3.setVisibility(View.GONE);
            }
        });

        btnblure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The blur is shown but not written back to Yogi_Util.bmpfinal. Later adjustments
                // start from the sharp image, and only a capture such as save keeps what is
                // displayed.
                Bitmap blurredBitmap = blurimg(Yogi_Util.bmpfinal);

                imageview.setImageBitmap(blurredBitmap);
                linear8.setVisibility(View.VISIBLE);
                linear3.setVisibility(View.GONE);

            }
        });

        btntemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                linear9.setVisibility(View.VISIBLE);
                linear3.setVisibility(View.GONE);
            }
        });

        btnfocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                linear10.setVisibility(View.VISIBLE);
                linear3.setVisibility(View.GONE);

                // maskview receives an ellipse outline, a matching mask and the sharp working
                // image, while imageview below shows a blurred copy.
                Bitmap frame_bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.elips);
                maskview.setFrameImage(frame_bitmap);


                Bitmap mask_bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.elips_w);
                maskview.setMaskImage(mask_bitmap);


                maskview.setUiImage(Yogi_Util.bmpfinal);

                // The unmasked area behind the focus view shows a blurred copy.
                Bitmap blurredBitmap = blur(Yogi_Util.bmpfinal);

                imageview.setImageBitmap(blurredBitmap);

            }
        });

        btndone1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Capture first; removing the views before this would capture an empty layout. The
                // copy keeps the working image apart from the drawing cache, which the next capture
                // erases and redraws.
                Yogi_Util.bmpfinal =convertBitmap(framelayout).copy(Bitmap.Config.ARGB_8888, true);
                // Re-adding only these three views, in this order, restores the layer stack with
                // the effect overlay drawn on top. Any other child of the layout is dropped here.
                framelayout.removeAllViews();
                framelayout.addView(imageview);
                framelayout.addView(image_frame);
                framelayout.addView(imagevieweffect);
                // Showing the capture in the base view bakes the focus result, overlays included,
                // into the image that later steps use.
                imageview.setImageBitmap( Yogi_Util.bmpfinal);
                linear10.setVisibility(View.GONE);
                linear3.setVisibility(View.VISIBLE);
            }
        });

        btncancle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Restarting with the same intent runs onCreate again. That reloads the source
                // image and resets the working bitmap, discarding the focus or blur result, unless
                // the crop flag routes it to Yogi_Util.bits.
                finish();
                startActivity(getIntent());
            }
        });



        btndone2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Accepting the blur only switches panels; the blurred image stays displayed in
                // imageview.
                linear8.setVisibility(View.GONE);
                linear3.setVisibility(View.VISIBLE);
            }
        });

        btncancle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                finish();
                startActivity(getIntent());
            }
        });

        btnrotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Opens the rotate and flip panel. Its buttons all work from the current
                // Yogi_Util.bmpfinal and only change the displayed image.
                linear11.setVisibility(View.VISIBLE);
                linear3.setVisibility(View.GONE);
            }
        });
        btnrotate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Example: starting from 0, one tap gives -90, and a following right tap brings
                // the total back to 0, which shows the image unrotated.
                angle -= 90f;
                Bitmap img = rotate(Yogi_Util.bmpfinal, angle);
                imageview.setImageBitmap(img);
            }
        });

        btnrotate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                angle += 90f;
                Bitmap img = rotate(Yogi_Util.bmpfinal, angle);
                imageview.setImageBitmap(img);
            }
        });
        btnmirror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // A y scale of -1 flips the image top to bottom. Each tap flips the working image
                // again, so repeated taps show the same result rather than toggling.
                Matrix flipVerticalMatrix = new Matrix();
                flipVerticalMatrix.preScale(1, -1);
                bitmap = Bitmap.createBitmap(Yogi_Util.bmpfinal, 0, 0,
                        Yogi_Util.bmpfinal.getWidth(), Yogi_Util.bmpfinal.getHeight(), flipVerticalMatrix, true);
                imageview.setImageBitmap(bitmap);
            }
        });
        btnmirror1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // An x scale of -1 flips the image left to right. Like the vertical flip, it is
                // not stored back into the working bitmap.
                Matrix flipHorizontalMatrix = new Matrix();
                flipHorizontalMatrix.preScale(-1, 1);
                bitmap = Bitmap.createBitmap(Yogi_Util.bmpfinal, 0, 0,
                        Yogi_Util.bmpfinal.getWidth(), Yogi_Util.bmpfinal.getHeight(), flipHorizontalMatrix, true);
                imageview.setImageBitmap(bitmap);
            }
        });
            btnsave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The capture includes every visible layer (photo, frame, effect overlay) at the
                // layout's fitted size, not at the source resolution.
                Bitmap bmp = convertBitmap(framelayout);
                // SaveImage must run first, since it sets the static file whose path is handed to
                // the next screen; it leaves file null when writing failed.
                SaveImage(bmp);
                if (file == null) {
                    Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent=new Intent(Yogi_EditImage.this,Yogi_SaveImage.class);
                // The next screen receives the absolute path of the newly written JPEG.
                intent.putExtra("path",file.getAbsolutePath());
                startActivity(intent);


                Toast.makeText(getApplicationContext(), "Save Image For " + getResources().getString(R.string.app_name)+ "in Sd card folder..!", Toast.LENGTH_SHORT).show();

                // The ad is shown only if loading has already finished; the code does not wait for
                // it.
                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }
            }
        });


        // The frame's opacity is progress / 100, so 50 gives 0.5. Progress 0 or 1 is ignored,
        // which keeps the last alpha. The listener is attached after setProgress, so this starting
        // value triggers no callback.
        framecolor.setProgress(100);
        framecolor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                float perc = 0;
                if (progress > 1) {
                    perc = (float) progress / 100;
                    image_frame.setAlpha(perc);
                }
            }
        });


        // Progress p is passed as p + 15, and progress of 170 or above leaves the last filter in
        // place. Example: p = 85 gives 100, which is neutral. The starting 120 gives 135, a white
        // overlay of alpha 89, but only once the user moves the bar, since the listener is
        // attached afterwards.
        imgbrightness.setProgress(120);
        imgbrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {

                if (progress < 170) {
                    imageview.setColorFilter(setBrightness(progress + 15));
                }
            }
        });

        // This bar sets the photo view's alpha to progress / 100. The start value 50 would be 0.5,
        // but it is set before the listener and so is not applied until the bar moves.
        imgcontrast.setMax(100);
        imgcontrast.setProgress(50);
        imgcontrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                float perc = 0;
                if (progress > 1) {
                    perc = (float) progress / 100;
                    imageview.setAlpha(perc);

                }
            }
        });

        // Saturation is progress / 256, so 256 keeps the colours unchanged, 128 halves the
        // saturation and 0 gives greyscale. setProgress clamps 256 to the bar's maximum.
        imgcolor.setProgress(256);
        imgcolor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                loadBitmapSat();
            }
        });

        imgblurecolor.setMax(100);
        imgblurecolor.setProgress(50);
        imgblurecolor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                float perc = 0;
                     // Progress is centred on 50 and divided by 220. Example: 100 gives 50 / 220,
                     // about 0.227, 0 gives about -0.227, and 50 gives 0, which leaves the image
                     // unchanged.
                     progress = progress - 50;
                     perc = (float) progress;
                     perc = perc / 220;

                  imageview.setImageBitmap(doTemperature(Yogi_Util.bmpfinal, perc));
            }
        });
    }

    /**
     * Returns a blurred copy at radius 25, the largest radius the blur intrinsic accepts. The U8_4
     * element means 4 bytes per pixel, which matches ARGB_8888 bitmaps such as the copies made in
     * onCreate. Null input gives null. Each call creates a new RenderScript context and destroys it
     * with its objects.
     */
    public Bitmap blurimg(Bitmap image) {
        // Null input returns null before any RenderScript work.
        if (null == image) return null;
        // createBitmap(image) gives an output with the same size and config as the input, which
        // both allocations need to match.
        Bitmap outputBitmap = Bitmap.createBitmap(image);
        final RenderScript renderScript = RenderScript.create(this);
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, image);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);
        //Intrinsic Gausian blur filter
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        // 25 is the upper limit ScriptIntrinsicBlur accepts for its radius.
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        // Destroying the allocations, the script and the context frees their native resources,
        // since a new context is created on each call.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        renderScript.destroy();
        return outputBitmap;
    }

    /**
     * Writes bmp as a JPEG at quality 90 into a folder named after the app on /sdcard, with a name
     * built from the current time in milliseconds. The new path is left in the static field file, or
     * null when writing fails.
     * A file with the same name is deleted first.
     */
    public void SaveImage(Bitmap bmp) {


        // mkdirs does nothing when the folder already exists, and its result is not checked. A
        // missing folder shows up as an exception when the stream is opened.
        File myDir = new File("/sdcard/"+getResources().getString(R.string.app_name));
        myDir.mkdirs();

        // A millisecond timestamp makes each save a new file in the normal case. The delete below
        // only matters if two saves land in the same millisecond.
        String fname = "Image-" + System.currentTimeMillis() + ".jpg";
        file = new File (myDir, fname);
        if (file.exists ()) file.delete ();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the static field tells the caller that nothing usable was written.
            file = null;
        }
    }

    /**
     * Returns the view's own drawing cache, which the view may erase and redraw on the next build.
     * The result is also stored in bit, so after a capture bit is no longer the fitted photo until
     * onResume refits it.
     */
    public Bitmap convertBitmap(FrameLayout framelayout) {
        framelayout.setDrawingCacheEnabled(true);
        framelayout.buildDrawingCache();
        bit = framelayout.getDrawingCache();
        return bit;
    }

    /**
     * Rotates about the origin, and createBitmap expands the output to the rotated bounds with
     * filtering. A 90 degree turn of a 1080x810 image gives 810x1080, and a multiple of 360 keeps
     * the size.
     */
    public static Bitmap rotate(final Bitmap src, final float degree) {
        final Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Same steps and radius as blurimg. The focus tool uses this one for the blurred background
     * behind the mask.
     */
    public Bitmap blur(Bitmap image) {
        if (null == image) return null;
        Bitmap outputBitmap = Bitmap.createBitmap(image);

        final RenderScript renderScript = RenderScript.create(this);
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, image);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);

        //Intrinsic Gausian blur filter
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        renderScript.destroy();

        return outputBitmap;
    }

    /**
     * Each of red, green and blue gains a multiple of the pixel's alpha. With an opaque pixel
     * (alpha 255) and temperature about 0.227, red rises by about 58, green by 29 and blue by 14,
     * which warms the image. A negative value lowers them by the same amounts, and results are
     * clamped to 0..255.
     */
    public static Bitmap doTemperature(Bitmap bmp, float temperature) {

        // The array is a 4x5 color matrix read row by row as red, green, blue and alpha. Each row
        // holds four channel factors and one offset. Here temperature enters as a factor or an
        // offset in the first three rows, and alpha passes through unchanged.
        ColorMatrix cm = new ColorMatrix(new float[]
                {
                        1
                        , 0
                        , 0
                        , temperature
                        , 0
                        , 0
                        , 1
                        , 0
                        , temperature/2
                        , 0
                        , 0
                        , 0
                        , 1
                        , temperature/4
                        , 0
                        , 0
                        , 0
                        , 0
                        , 1
                        , 0
                });


        // The output copies the source's size and config, and drawing through the filter at (0, 0)
        // fills it exactly.
        Bitmap ret = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());

        Canvas canvas = new Canvas(ret);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bmp, 0, 0, paint);

        return ret;
    }

    /**
     * Does nothing while there is no working image. Otherwise it reads the bar directly, so any
     * caller gets the current setting.
     */
    private void loadBitmapSat() {
        if (Yogi_Util.bmpfinal != null){
            int progressSat = imgcolor.getProgress();
            float settingSat = progressSat/256f;

            imageview.setImageBitmap(
                    updateSat(Yogi_Util.bmpfinal, settingSat));
        }
    }
    /**
     * Draws src into a new ARGB_8888 bitmap through a saturation matrix. 0 gives greyscale, 1
     * gives the identity, and values above 1 boost colour.
     */
    private Bitmap updateSat(Bitmap src, float settingSat){

        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap bitmapResult = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas canvasResult = new Canvas(bitmapResult);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(settingSat);

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(filter);
        canvasResult.drawBitmap(src, 0, 0, paint);

        return bitmapResult;
    }


    /**
     * Each colour channel becomes contrast * value + brightness, and alpha is unchanged. Example:
     * contrast 1.5 and brightness -20 turn a channel value of 100 into 130. Results are clamped to
     * 0..255.
     */
    public static Bitmap changeBitmapContrastBrightness(Bitmap bmp, float contrast,float brightness)

    {
        ColorMatrix cm = new ColorMatrix(new float[]
                {
                        contrast
                        , 0
                        , 0
                        , 0
                        , brightness
                        , 0
                        , contrast
                        , 0
                        , 0
                        , brightness
                        , 0
                        , 0
                        , contrast
                        , 0
                        , brightness
                        , 0
                        , 0
                        , 0
                        , 1
                        , 0
                });

        Bitmap ret = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());

        Canvas canvas = new Canvas(ret);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bmp, 0, 0, paint);

        return ret;
    }

    /**
     * Opens the colour picker starting from currentColor. OK stores the colour and tints the frame
     * overlay with it; cancel only shows a toast.
     */
    private void openDialog(boolean supportsAlpha) {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, currentColor, supportsAlpha,
                new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        currentColor = color;
                        image_frame.setColorFilter(color);
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                        // cancel was selected by the user
                        Toast.makeText(getApplicationContext(), "Action canceled!", Toast.LENGTH_SHORT).show();
                    }
                });

        dialog.show();
    }

    /**
     * At 100 and above, white is overlaid with alpha (p - 100) * 255 / 100; below 100, black is
     * drawn over with alpha (100 - p) * 255 / 100. Example: 150 gives alpha 127 and lightens, 40
     * gives 153 and darkens, and 100 gives 0, which is neutral. The slider feeds 15..184, so alpha
     * stays within 0..216.
     */
    public static PorterDuffColorFilter setBrightness(int progress) {
        PorterDuffColorFilter filter;
        if (progress >= 100) {
            int value = (progress - 100) * 255 / 100;
            filter = new PorterDuffColorFilter(Color.argb(value, 255, 255, 255), PorterDuff.Mode.OVERLAY);
        } else {
            int value = (100 - progress) * 255 / 100;
            filter = new PorterDuffColorFilter(Color.argb(value, 0, 0, 0), PorterDuff.Mode.SRC_OVER);
        }
        return filter;
    }


    public void setEffect(int position) {
        // The stream is kept in the shared field is. If opening fails, biteffect keeps the
        // previous overlay and that one is shown again.
        try {
            is = getAssets().open("effects/"+effect[position]);
            biteffect = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        framelayout.setLayoutParams(layoutparam);
        // The overlay reuses fm, which onCreate, setFrame and onResume size to the fitted photo.
        // This keeps the effect the same size as the image under it.
        imagevieweffect.setLayoutParams(fm);
        imagevieweffect.setImageBitmap(biteffect);

    }

    public void setFrame(int position) {
        try {
            is = getAssets().open("Frame/"+imagList[position]);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Stretching the frame to exactly the working image's size, without keeping its aspect
        // ratio, makes it cover the photo edge to edge.
        bitmap = Bitmap.createScaledBitmap(bitmap, Yogi_Util.bmpfinal.getWidth(), Yogi_Util.bmpfinal.getHeight(), false);

        framelayout.setLayoutParams(layoutparam);
        fm = new FrameLayout.LayoutParams(bit.getWidth(), bit.getHeight());
        fm.gravity = Gravity.CENTER;
        image_frame.setLayoutParams(fm);
        image_frame.setImageBitmap(bitmap);

        // After a pick the grid closes and linear4 opens with the frame's done, cancel and opacity
        // controls.
        linerlayout.setVisibility(View.GONE);
        linear4.setVisibility(View.VISIBLE);
        linear3.setVisibility(View.GONE);

    }


    /**
     * Scales bit to fit inside a layoutwidth x layoutheight box while keeping its aspect ratio.
     * Example with a 1080x1920 box: a 4000x3000 image becomes 1080x810. A 3000x4000 image first
     * gets height 1920 and width 1440, which is too wide, so it becomes 1080x1440. Integer
     * division truncates, so a side can come out one pixel short.
     */
    public static Bitmap ResizeBitmap(Bitmap bit, int layoutwidth,
                                      int layoutheight) {
        int newwidth, newheight;
        int imagewidth = bit.getWidth();
        int imageheight = bit.getHeight();

        // Landscape and square images start from the full layout width, portrait images from the
        // full height. The inner check then shrinks the other side whenever the first guess
        // overflows the box.
        if (imagewidth >= imageheight) {
            newwidth = layoutwidth;
            newheight = (newwidth * imageheight) / imagewidth;
            if (newheight > layoutheight) {
                newwidth = (layoutheight * newwidth) / newheight;
                newheight = layoutheight;
            }
        } else {
            newheight = layoutheight;
            newwidth = (newheight * imagewidth) / imageheight;
            if (newwidth > layoutwidth) {
                newheight = (newheight * layoutwidth) / newwidth;
                newwidth = layoutwidth;
            }
        }
        return Bitmap.createScaledBitmap(bit, newwidth, newheight,
                true);
    }

    /**
     * This runs after onCreate and whenever this screen returns from crop, mirror or effects. It
     * refits whatever they left in Yogi_Util.bmpfinal and shows it, which also replaces any
     * display-only preview such as a blur, rotation or filter result.
     */
    @Override
    protected void onResume() {

        bit = ResizeBitmap(Yogi_Util.bmpfinal, screenWidth, screenHeight);
        layoutparam = new RelativeLayout.LayoutParams(bit.getWidth(), bit.getHeight());
        layoutparam.addRule(RelativeLayout.CENTER_IN_PARENT);
        framelayout.setLayoutParams(layoutparam);

        fm = new FrameLayout.LayoutParams(bit.getWidth(), bit.getHeight());
        fm.gravity = Gravity.CENTER;
        imageview.setLayoutParams(fm);
        imageview.setImageBitmap(bit);

        // Writing the refitted copy back keeps the shared working image equal to what is on screen
        // at the fitted size.
        Yogi_Util.bmpfinal = bit;

        super.onResume();
    }

    @Override
    public void onBackPressed() {

        // linear2 is checked before linear1, so closing the flares panel returns to the top menu
        // instead of leaving the screen. Every sub-panel of the adjust menu returns to linear3.
        // When none of the eleven panels is visible, back does nothing.
        if (linear2.getVisibility() == View.VISIBLE) {
            linear2.setVisibility(View.GONE);
            linear1.setVisibility(View.VISIBLE);
        } else if (linear1.getVisibility() == View.VISIBLE) {
            // Back from the top menu behaves like the back button: it starts the main screen in a
            // cleared task and finishes this one.
            Intent intent = new Intent(this, Yogi_MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
            startActivity(intent);
        } else if (linear3.getVisibility() == View.VISIBLE) {
            linear3.setVisibility(View.GONE);
            linear1.setVisibility(View.VISIBLE);
        } else if (linear4.getVisibility() == View.VISIBLE) {
            linear4.setVisibility(View.GONE);
            linear3.setVisibility(View.VISIBLE);
        } else if (linear5.getVisibility() == View.VISIBLE) {
            linear5.setVisibility(View.GONE);
            linear3.setVisibility(View.VISIBLE);
        } else if (linear6.getVisibility() == View.VISIBLE) {
            linear6.setVisibility(View.GONE);
            linear3.setVisibility(View.VISIBLE);
        } else if (linear7.getVisibility() == View.VISIBLE) {
            linear7.setVisibility(View.GONE);
            linear3.setVisibility(View.VISIBLE);
        } else if (linear8.getVisibility() == View.VISIBLE) {
            linear8.setVisibility(View.GONE);
            linear3.setVisibility(View.VISIBLE);
        } else if (linear9.getVisibility() == View.VISIBLE) {
            linear9.setVisibility(View.GONE);
            linear3.setVisibility(View.VISIBLE);
        } else if (linear10.getVisibility() == View.VISIBLE) {
            linear10.setVisibility(View.GONE);
            linear3.setVisibility(View.VISIBLE);
        } else if (linear11.getVisibility() == View.VISIBLE) {
            linear11.setVisibility(View.GONE);
            linear3.setVisibility(View.VISIBLE);
        }
    }
}
