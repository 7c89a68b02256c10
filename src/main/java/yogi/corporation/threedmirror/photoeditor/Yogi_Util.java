/*
 * Process-wide static state shared between screens: the mirror screen reads bmpfinal as its source
 * and, on back press, stores its captured result in both bmpfinal1 and bmpfinal.
 */
package yogi.corporation.threedmirror.photoeditor;

import android.graphics.Bitmap;
import android.net.Uri;

public class Yogi_Util
{
	public static final String TEMP_FILE_NAME = "temp.jpg";
	public static final String TEMP_FILE_NAME2 = "temp2.jpg";
	public static Bitmap bmp;
	public static byte[] bytearray ;
	public static Bitmap bmpcrop;
	public static Bitmap bmpfinal;
	public static Bitmap bmpfinal1;
	public static Bitmap bits;
	public static Bitmap bmp1;
	public static Uri selectedImageUri;
	public static Uri selectedImageUri2;
	public static String camera;
	public static boolean check;
	public static String pth;
}
