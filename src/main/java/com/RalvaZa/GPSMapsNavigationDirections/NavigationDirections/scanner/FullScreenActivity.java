/*
 * Shows the scanned images full screen in a swipeable pager that opens at the index passed as the
 * "position" extra and turns its pages like doors. The buttons act on the page shown at the
 * moment. Rotate turns the touch view in 90-degree steps, and share sends the file through a
 * chooser. Delete removes the file after a confirmation and goes back to the grid, and wallpaper
 * scales the image and sets it through WallpaperManager. A launch counter in the default
 * preferences drives a rate-app prompt, and a loaded interstitial from AdHolder is shown when the
 * screen opens.
 */
package com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.scanner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.commonclasses.AdHolder;
import com.TwinCameraMirrorphoto.TwinCamera.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FullScreenActivity extends Activity{
	private FullScreenPagerAdapter pagerAdapter;
	private ViewPager pager;
	/**
	 * Static reference to the touch image view; both rotateImage and the tap listener turn this
	 * one view.
	 */
	public static TouchImageView   displayImage;
	private ImageScanner imageScanner;
	int spareCounter=0;
	/**
	 * Holds 0..3 as set by rotateImage, but each call recomputes it from the view's angle, so the
	 * stored value only mirrors the last step.
	 */
	int rotationStep=0;
	SharedPreferences preferences; 
	private int launchCount;
	ImageView deleteButton,rotateButton,shareButton,wallpaperButton;
	/**
	 * Paths the action buttons index by pager position; they come from the same scanner as the
	 * adapter's list.
	 */
	ArrayList<String> imagePaths;
	Bitmap rotatedBitmap;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView (R.layout.activity_fullscreen_view1);
			deleteButton=(ImageView)findViewById(R.id.delete);
			pager=(ViewPager)findViewById(R.id.pager);
			wallpaperButton=(ImageView)findViewById(R.id.setWall);
			shareButton=(ImageView)findViewById(R.id.share);
			rotateButton=(ImageView)findViewById(R.id.rotation);
			imageScanner=new ImageScanner(getApplicationContext());
			Intent i=getIntent();
			// Index of the image to open, defaulting to the first when the caller sends none.
			int position = i.getIntExtra("position",0);
			pagerAdapter= new FullScreenPagerAdapter(FullScreenActivity.this,imageScanner.getImagePaths());
			displayImage=(TouchImageView)findViewById(R.id.imgDisplay);

              
		      BitmapFactory.Options options = new BitmapFactory.Options();

		      options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		      Bitmap bitmap =BitmapFactory.decodeFile(imageScanner.getImagePaths().get(0), options);
		      System.out.println(">>>>>>>>>>>>>>>Array Size is"+imageScanner.getImagePaths().get(0));
			pager.setAdapter(pagerAdapter);
			pager.setCurrentItem (position);
			pagerAdapter.notifyDataSetChanged();

			imagePaths = imageScanner.getImagePaths();

			rotateButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					rotateImage();
				}
			});
			ViewPager.PageTransformer transformer = new ViewPager.PageTransformer() {
				@Override
				public void transformPage(View view, float position) {
					// A page at position 0 stays flat, one half off to the right (0.5) is turned
					// -30 degrees about Y, and one fully off (1) is turned -60.
					view.setRotationY(-60*position);
				}
			};

			pager.setPageTransformer(false, transformer);
			
				
			try {
				preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			// Number of earlier opens; it is stored incremented before the check, so every open
			// counts whether or not the prompt appears.
			launchCount=preferences.getInt("posi", 0);
			preferences.edit().putInt("posi", launchCount+1).commit();
			// The prompt shows when the prior count is 3 through 35, that is from the fourth open
			// on; RateAppListener writes 36, so the next open reads 36 and skips it.
			if ((launchCount>2)&&(launchCount<=35)){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Rate App");
			builder.setMessage("Love this App..?" +"\n"+"Please rate it 5 stars.");
			builder.setPositiveButton("YES", new RateAppListener());
			builder.setNegativeButton("NO", new CancelListener());
			builder.show();
			}
			} catch (Exception ee) {
					}
			
			
			
			deleteButton.setOnClickListener(new DeleteClickListener());
			wallpaperButton.setOnClickListener(new WallpaperListener());
			shareButton.setOnClickListener(new ShareListener());
			// Tapping the image rotates it the same way the rotate button does.
			displayImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				
					rotateImage();
					
					}
				});

		// The interstitial shows only when the shared ad exists and has finished loading.
		if(AdHolder.interstitialAd!=null){
			if(AdHolder.interstitialAd.isLoaded()){
				AdHolder.interstitialAd.show();
			}
		}


			
		}

	/**
	 * Dismisses the rate prompt without touching the counter, so it comes back on later opens
	 * while the prior count is at most 35.
	 */
	final class CancelListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();

		}
	}
	final class ShareListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {

			try {
				// Shares the file behind the current page as a file URI with a generic image MIME
				// type; any exception is swallowed.
				int currentPosition = pager.getCurrentItem();
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePaths.get(currentPosition))));
				startActivity(Intent.createChooser(share, "Share Image!"));
			} catch (Exception ex) {
			}
		}
	}
		/**
		 * Steps the view rotation 0 -> 90 -> 180 -> 270 -> 0, one step per call; rotationStep
		 * (0..3), read from the shown view's angle, picks the next angle. Only the view turns, the
		 * file on disk is unchanged.
		 */
		public final void rotateImage() {

			// An angle of 180 gives step 2, so the view goes to 270; 270 gives step 3 and wraps to
			// 0. An angle such as 135 truncates to step 1 and jumps to 180.
			rotationStep = (int) (displayImage.getRotation() / 90) % 4;
			if (rotationStep == 0) {
				try {
				displayImage.setRotation(90);
				}
				catch(Exception e){}
				rotationStep++;
			}
			else if (rotationStep == 1) {
				displayImage.setRotation(180);
				rotationStep++;
			}
			else if (rotationStep == 2) {
				displayImage.setRotation(270);
				rotationStep++;
			}
			else if (rotationStep == 3) {
				displayImage.setRotation(0);
				rotationStep=0;
			}
	}
	
	/**
	 * Delete asks first, and only the Yes button touches the file.
	 */
	final class DeleteClickListener implements View.OnClickListener{
		public void onClick(View v) {
			AlertDialog.Builder alert=new AlertDialog.Builder(FullScreenActivity.this);
			alert.setTitle("Delete");
			alert.setMessage("Are you sure, Do you want to delete the image... ");


			alert.setPositiveButton(
					"Yes",new ConfirmDeleteListener());
			alert.setNegativeButton("No",new NoDeleteListener());
			AlertDialog dialog=alert.create();
			dialog.show();
		}


			final class ConfirmDeleteListener implements DialogInterface.OnClickListener{
				public void onClick(DialogInterface dialog, int which) {
					try {
						// Deletes the file behind the current page; if the file system refuses, a
						// toast reports it and the viewer stays open.
						File file = new File(imagePaths.get(pager.getCurrentItem()));
						if (!file.delete()) {
							Toast.makeText(getApplicationContext(), "Image not deleted", Toast.LENGTH_LONG).show();
							return;
						}
						// On success the grid is reopened with firstpage false, so its back press
						// leads to MainActivity, and this viewer is finished.
						Intent i = new Intent(getApplicationContext(),GridViewActivity.class);
						i.putExtra("firstpage", false);
						startActivity(i);
						Toast.makeText(getApplicationContext(), "Image deleted", Toast.LENGTH_LONG).show();
					FullScreenActivity.this.finish();
					}
					catch(Exception e){}
					
				}
				}
				/**
				 * No lets the dialog close by itself, and nothing is deleted.
				 */
				final class NoDeleteListener implements DialogInterface.OnClickListener{
					public void onClick(DialogInterface dialog, int which) {

						
					}
					
					}

		}
	final class WallpaperListener implements View.OnClickListener{
		public void onClick(View v) {
			
			// Custom dialog with landscape and portrait choices; the image is decoded only when
			// Set is pressed.
			final Dialog dialog = new Dialog(FullScreenActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.alert_layout);
			dialog.show();
			RadioButton landscapeButton= (RadioButton) dialog.findViewById(R.id.landToggle);
			RadioButton portraitButton= (RadioButton) dialog.findViewById(R.id.protToggle);

			Button setButton = (Button) dialog.findViewById(R.id.buttonDialogOk);
			Button declineButton = (Button) dialog.findViewById(R.id.buttonDialogCancel);
			setButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bitmap scaledBitmap = null;
					Bitmap bitmap = BitmapFactory.decodeFile(imagePaths.get(pager.getCurrentItem()));
					
					Display display = getWindowManager().getDefaultDisplay();
					// Scales the current image to the display's reported size, passing the height
					// as the target width and the width as the target height.
					scaledBitmap = Bitmap.createScaledBitmap(bitmap, display.getHeight(),display.getWidth(), true);
					Matrix mat = new Matrix();
					// Landscape turns the scaled bitmap 90 degrees; portrait, or no choice, leaves
					// the matrix as identity, so the bitmap stays unrotated.
					if(landscapeButton.isChecked()){
						mat.postRotate(90);
					}
					else if(portraitButton.isChecked()){
					mat.postRotate(0);
					}

					rotatedBitmap =Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(),scaledBitmap.getHeight(), mat, true);


					//to determinate the Screen Resolution of device.
					DisplayMetrics metrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metrics);

					int height = metrics.heightPixels;
					int width = metrics.widthPixels;


					WallpaperManager wpManager=WallpaperManager.getInstance(FullScreenActivity.this);
					try {
						wpManager.setBitmap(rotatedBitmap);
						// After the bitmap is set, the desired size is given as the current screen
						// metrics; an IOException from setBitmap skips the toast, but the dialog
						// still closes.
						wpManager.suggestDesiredDimensions(width, height);

						Toast.makeText(getApplicationContext(), "Wallpaper Set", Toast.LENGTH_LONG).show();
					} catch (IOException e) {
						e.printStackTrace();
					}

					dialog.dismiss();

				}
			});

			// if decline button is clicked, close the custom dialog
			declineButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Close dialog
					dialog.dismiss();
				}
			});



			
			}
		
		}

	/**
	 * Rating stores 36 in the launch counter to move past the prompt's 3..35 window, then opens
	 * the store listing for this package through a market URI; if no activity handles it, a toast
	 * reports the error.
	 */
	final class RateAppListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {

			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("posi", 36);
			editor.commit();
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%1$s", getPackageName()))));
			} catch (Exception e) {
				Toast.makeText(FullScreenActivity.this, "Exception occured", Toast.LENGTH_LONG).show();    
			}

		}

	}

}
