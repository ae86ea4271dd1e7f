/*
 * Shows two images passed as encoded byte arrays in the extras image1 and image2, and lets the
 * user keep or drop them. saveImage joins them side by side through combineImages into a JPEG, in
 * a folder on external storage named after the app. deleteImage only clears them. Both then start
 * MainActivity and finish this activity. Pressing back goes through saveImage as well. If AdHolder
 * holds an interstitial ad that has loaded, onCreate shows it.
 */
package com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.scanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.commonclasses.AdHolder;
import com.TwinCameraMirrorphoto.TwinCamera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class SaveDelete extends Activity {

	ImageView saveButton,deleteButton;

	File savedFile;

	byte[] firstBytes,secondBytes;

	Bitmap firstBitmap,secondBitmap;

	ImageView firstView;

	static boolean 	imageSaved =false;
	ImageView secondView;

	@SuppressWarnings("static-access")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, or the platform throws.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.savedelete);

		firstView=(ImageView)findViewById(R.id.viewFirstPng);
		secondView=(ImageView)findViewById(R.id.viewSecondPng);

		
		saveButton=(ImageView)findViewById(R.id.save1);
		
		deleteButton=(ImageView)findViewById(R.id.delete1);

		
		// Both extras must be present, since their lengths are read next. Bytes that don't decode
		// give a null bitmap and an empty view.
		firstBytes=getIntent().getByteArrayExtra("image1");
		secondBytes=getIntent().getByteArrayExtra("image2");

		firstBitmap = BitmapFactory.decodeByteArray(firstBytes, 0,firstBytes.length);
		secondBitmap = BitmapFactory.decodeByteArray(secondBytes, 0,secondBytes.length);

		firstView.setImageBitmap(firstBitmap);
		secondView.setImageBitmap(secondBitmap);

		if (AdHolder.interstitialAd != null) 
		{
			if (AdHolder.interstitialAd.isLoaded())
			{
				AdHolder.interstitialAd.show();

			}
		}
	}

	public void deleteImage(View view)
	{

		firstView.setImageBitmap(null);
		secondView.setImageBitmap(null);

		firstBitmap=null;
		secondBitmap=null;

		try 
		{

			Intent takePictureIntent = new Intent(SaveDelete.this,MainActivity.class);
			startActivity(takePictureIntent);
			finish();

		}
		catch (Exception e)
		{

		}

	}

	public void saveImage(View view) 
	{
		try 
		{

			String	root = getResources().getString(R.string.app_name);

			File myDir = new File(Environment.getExternalStorageDirectory()+File.separator+root);        

			if (!myDir.exists())
			{
				boolean success = myDir.mkdirs();
				// If mkdirs fails, savedFile ends up null, so toString below throws. The outer
				// catch then shows Picture not saved and the screen stays open.
				if (!success) 
				{
					myDir = null;
				}
			}

			if (myDir !=null) 
			{
				Random r = new Random();

				// Names run from TwinCamera_0 to TwinCamera_9999. A repeated number overwrites the
				// earlier file, since FileOutputStream truncates it.
				int num = r.nextInt(10000);

				savedFile = new File(myDir.getPath()+ File.separator+ "TwinCamera_" +num+ ".jpg");

			}   
			else
			{
				savedFile=null;
			}

			// Exceptions inside combineImages are caught there, so saveImage moves on to
			// MainActivity even if nothing was written.
			combineImages(firstBitmap, secondBitmap, savedFile.toString());


			firstView.setImageBitmap(null);
			secondView.setImageBitmap(null);

			firstBitmap=null;
			secondBitmap=null;			
			
			Intent takePictureIntent = new Intent(SaveDelete.this,MainActivity.class);
			startActivity(takePictureIntent);	
			finish();
			
		} 
		catch (Exception e) 
		{
			Toast.makeText(getApplicationContext(),"Picture not saved", Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	public void onBackPressed() 
	{

		// saveImage never reads its View argument, so null is passed. A successful save has
		// already finished the activity.
		saveImage(null);

		firstView.setImageBitmap(null);
		secondView.setImageBitmap(null);

		imageSaved =false;
		
		firstBitmap=null;
		secondBitmap=null;

		// A save that went through has already gone back to MainActivity.
		if (!isFinishing())
		{
			Intent takePictureIntent = new Intent(SaveDelete.this,MainActivity.class);
			startActivity(takePictureIntent);
			finish();
		}
	}


	/**
	 * Output height comes from c alone. The width is the sum of both, e.g. 800 + 600 = 1400. s is
	 * drawn starting at x = c's width.
	 */
	private Bitmap combineImages(Bitmap c, Bitmap s, String path) 
	{

		Bitmap cs = null;

		int width;
		int height;

		try
		{
			if (c.getWidth() > s.getWidth()) 
			{
				width=c.getWidth()+s.getWidth();
				height = c.getHeight() ;
			} 
			else 
			{
				width=c.getWidth()+s.getWidth();
				height=c.getHeight() ;
			}

			// If s is taller than c, its lower part is cut off; if s is shorter, the strip under
			// it stays unpainted. At 4 bytes a pixel, 1400×600 needs about 3.4 MB.
			cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

			Canvas comboImage = new Canvas(cs);

			comboImage.drawBitmap(c, 0f, 0f, null);
			comboImage.drawBitmap(s,c.getWidth(), 0f, null);

			try
			{

				FileOutputStream out = new FileOutputStream(path);
				// Quality 100 is the highest JPEG setting, and JPEG keeps no alpha.
				cs.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();

				Toast.makeText(getApplicationContext(),"Picture Saved", Toast.LENGTH_SHORT).show();

			} 

			catch (IOException e)
			{

				Toast.makeText(getApplicationContext(),"problem combining images", Toast.LENGTH_SHORT).show();

			}

			return cs;

		}
		catch (Exception e)
		{


		}

		return cs;
	}
}
