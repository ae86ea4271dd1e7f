/*
 * Runs a camera screen that builds one picture from two halves and hands it on as JPEG bytes. The
 * SurfaceHolder callbacks open the back camera, size its preview and release it. selectCameras
 * swaps between the front and back cameras and drops any half-finished pair, while clickEffects
 * and clickBtn list and apply the camera's colour effects. captureImage starts a shot whose bytes
 * arrive in PhotoCallback. On the back-camera path a pair needs two shots: the left half of the
 * first and the right half of the second. Otherwise a single shot gives its left half and a
 * mirrored copy of it. Either way the halves end up in leftBytes and rightBytes, which
 * openSaveDelete sends to SaveDelete as "image1" and "image2".
 */
package com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.scanner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.Size;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.Toast;

import com.TwinCameraMirrorphoto.TwinCamera.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements SurfaceHolder.Callback so that opening, sizing and releasing the camera follow the
 * preview surface's lifecycle.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends Activity implements SurfaceHolder.Callback 
{
	
	SurfaceHolder surfaceHolder;
	SurfaceView surfaceView;
	ImageView captureButton, galleryButton, chooseButton, effectsButton;
	
	HorizontalScrollView effectsScroll;
	ImageView originalThumb, monoThumb, sepiaThumb, negativeThumb, sketchThumb,
	aquaThumb, cartoonizeThumb, embossThumb, pointblueThumb,
	solarizeThumb, watercolorThumb, whiteboardThumb, nashvilleThumb;
	Camera camera;
	PictureCallback pictureCallback;
	boolean effectsVisible = false;

	/**
	 * Static so that the static mirrorBitmap can draw into secondImage; both are assigned in
	 * onCreate and show the left and right halves.
	 */
	static ImageView firstImage = null, secondImage = null;
	static Bitmap mirroredBitmap = null;
	/**
	 * JPEG bytes of the right half, written by mirrorBitmap for a single-shot picture or by the
	 * second back shot, and read by openSaveDelete.
	 */
	static byte[] rightBytes = null;
	Camera.Parameters cameraParameters;

	/**
	 * Records which camera selectCameras last opened successfully and so sets the direction of the
	 * next switch; usingBackCamera, not this flag, steers capture handling.
	 */
	private boolean frontCamera = false;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		
		// Removing title Bar from the current window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.activity_main1);
		
		// Access a Surface view.
		surfaceView = (SurfaceView)findViewById(R.id.surfaceView1);

		// Return the surface view's surface holder.
		surfaceHolder = surfaceView.getHolder();
		
		captureButton = (ImageView)findViewById(R.id.capture);
		galleryButton = (ImageView)findViewById(R.id.gallery);
		chooseButton = (ImageView)findViewById(R.id.choose);
		effectsButton = (ImageView)findViewById(R.id.effects);

		
		// Add the specified callback to the list of receivers.
		surfaceHolder.addCallback(this);
		
		// Get the reference of the images.
		firstImage = (ImageView)findViewById(R.id.firstpng);
		secondImage = (ImageView)findViewById(R.id.secondpng);

		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Kept for onPictureTaken, which takes the two-shot path only when this equals
		// captureCameraId; both values come from findBackCameraId.
		backCameraId = findBackCameraId();

		originalThumb = (ImageView)findViewById(R.id.imageView1);
		negativeThumb = (ImageView)findViewById(R.id.imageView2);
		sepiaThumb = (ImageView)findViewById(R.id.imageView3);
		monoThumb = (ImageView)findViewById(R.id.imageView4);
		sketchThumb = (ImageView)findViewById(R.id.imageView5);
		aquaThumb = (ImageView)findViewById(R.id.imageView6);
		cartoonizeThumb = (ImageView)findViewById(R.id.imageView7);
		embossThumb = (ImageView)findViewById(R.id.imageView8);
		pointblueThumb = (ImageView)findViewById(R.id.imageView9);
		solarizeThumb = (ImageView)findViewById(R.id.imageView10);
		watercolorThumb = (ImageView)findViewById(R.id.imageView11);
		whiteboardThumb = (ImageView)findViewById(R.id.imageView12);
		nashvilleThumb = (ImageView)findViewById(R.id.imageView13);
		effectsScroll = (HorizontalScrollView)findViewById(R.id.scrollView);

		// One callback instance is reused for every shot and reaches this activity both through
		// its field and as an inner class.
		pictureCallback = new PhotoCallback(this);
			
	}

	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		try{
			// Camera.open() with no id opens the first back-facing camera. If it throws a
			// RuntimeException, the user is told and camera stays null.
			camera = Camera.open();
			// A fresh open starts on the back camera, so the switch direction and the capture mode
			// are reset to match it.
			frontCamera = false;
			usingBackCamera = true;
			// The parameters are written back unchanged here; the preview size is chosen in
			// surfaceChanged, which the surface calls after it is created.
			cameraParameters = camera.getParameters();
			
			// Set the given set of parameters to current parameter list.
			camera.setParameters(cameraParameters);
			
				try{
					// Assigning the preview to a surface view.
					camera.setPreviewDisplay(surfaceHolder);
					camera.startPreview();
				}
				catch(Exception e){
					// A failed preview setup is only logged and the camera stays open;
					// restartPreview, run from surfaceChanged, retries the same two steps.
					System.err.println(e);
				}
		}
		catch(RuntimeException e){
			Toast.makeText(getApplicationContext(), "Sorry, the camera is not available!", Toast.LENGTH_LONG).show();
		}
	}

	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
		if (camera == null) {
			return;
		}
		// Releasing frees the device for the next surfaceCreated; setting camera to null makes
		// surfaceChanged and selectCameras treat it as closed.
		camera.stopPreview();
		camera.release();
		camera = null;
	}
	
	
	// Use the largest supported preview size.
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
		if (camera == null) {
			return;
		}
		cameraParameters = camera.getParameters();

		List<Size> sizes = cameraParameters.getSupportedPreviewSizes();
		// Keeps the size with the largest pixel area: between 640x480 (307200) and 1280x720
		// (921600) it keeps 1280x720. Because the test is strictly greater, a tie keeps the
		// earlier entry.
		Size selectedSize = sizes.get(0);
		for (int i = 1; i < sizes.size(); i++) {
			if ((sizes.get(i).height *sizes.get(i).width) > 
			(selectedSize.width * selectedSize.height)) {
				selectedSize = sizes.get(i);
			}
		}
		
		if (selectedSize != null) {
			cameraParameters.setPreviewSize(selectedSize.width, selectedSize.height);
			// Set the given set of parameters to current parameter list.
			camera.setParameters(cameraParameters);
			// restartPreview then stops the preview and attaches the holder again before starting
			// it.
			camera.startPreview();
			restartPreview();
		}
	}


	public void selectCameras(View v) {

		// Each switch discards any half-taken back-camera pair and clears both previews, so the
		// next capture starts a new picture.
		if (Camera.getNumberOfCameras() > 1) {
			leftHalf = null;
			rightHalf = null;
			firstPhotoPending = true;
			firstImage.setImageBitmap(null); // Clearing the first image.
			secondImage.setImageBitmap(null); // Clearing the second image.
			firstImage.setBackgroundColor(Color.parseColor("#88d1d1d1"));
			secondImage.setBackgroundColor(Color.TRANSPARENT);
			// Effects are turned back on here, since the first back shot turns them off.
			effectsButton.setEnabled(true);
			// The current camera is released before another is opened, so only one camera is held
			// at a time.
			if (camera != null) {
				camera.release();
				camera = null;
			}
			if (!frontCamera) {
				// Finds the first front-facing id. If there is none, cameraId stays -1 and nothing
				// is opened, so camera remains null until the surface is created again.
				int cameraId = -1;
				int numberOfCameras = Camera.getNumberOfCameras();
				for (int i = 0; i < numberOfCameras; i++) {
					CameraInfo info = new CameraInfo();
					Camera.getCameraInfo(i, info);
					if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
						cameraId = i;
						break;
					}
				}

				if (cameraId >= 0) {
					// Open specified front camera.	
					camera = Camera.open(cameraId);
					cameraParameters = camera.getParameters();			
					camera.setParameters(cameraParameters);
					try {
						// If camera is opened, then the preview will start here.
						camera.setPreviewDisplay(surfaceHolder);
						camera.startPreview();
						// The flags change only after the preview has started; if
						// setPreviewDisplay throws, frontCamera stays false and the next tap tries
						// the front camera again.
						usingBackCamera = false;
						firstImage.setBackgroundColor(Color.parseColor("#88d1d1d1")); // Focus color.
						secondImage.setBackgroundColor(Color.TRANSPARENT);
						frontCamera = true;
					} catch (IOException ioe) {
						ioe.printStackTrace();
					}
				} 
			}
			else {
				int cameraId = findBackCameraId();
				if (cameraId >= 0) {
					// Open specified back camera.
					camera = Camera.open(cameraId);
					cameraParameters = camera.getParameters();
					camera.setParameters(cameraParameters);
					try {
						// If camera is opened, then the preview will start here.
						camera.setPreviewDisplay(surfaceHolder);
						camera.startPreview();
						secondImage.setBackgroundColor(Color.parseColor("#88d1d1d1")); // Focus Color.
						firstImage.setBackgroundColor(Color.TRANSPARENT);
						frontCamera = false;
						usingBackCamera = true;
					} catch (IOException ioe) {
						ioe.printStackTrace();
					}
				}
			}
		} 
		else {
			Toast.makeText(getApplicationContext(), "Sorry, your phone has only one camera!", Toast.LENGTH_LONG).show();
		}
	}
	
	
	public void galleryImage(View v)
	{
		// Opens the gallery grid with "firstpage" set to false and finishes this screen.
		Intent i = new Intent(getApplicationContext(),GridViewActivity.class);
		i.putExtra("firstpage", false);
		startActivity(i);
		finish();
	}
	
	//restart the preview.
	public final void restartPreview() 
	{
		// With no surface there is nothing to draw into. A null camera is also tolerated, because
		// the calls below throw and the empty catches swallow the error.
		if (surfaceHolder.getSurface() == null) {
			return;
		}
		try {
			// Stopping can fail when the preview is not running, for example right after a shot;
			// the error is ignored so that the restart still runs.
			camera.stopPreview();
		} 
		catch (Exception e) 
		{
		}

		try{
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} 
		catch (Exception e){
		}
	}
	
	
	/**
	 * Filled by clickEffects. Each effect field holds the exact string the camera reported for one
	 * thumbnail, or null if that effect was never found.
	 */
	List<String> supportedEffects;
	String originalEffect, negativeEffect, sepiaEffect, monoEffect, sketchEffect,
	aquaEffect, cartoonizeEffect, embossEffect, pointblueEffect,
	solarizeEffect, watercolorEffect, whiteboardEffect, nashvilleEffect;
	
	public void clickEffects(View v)
	{
		if(effectsVisible)
		{
			effectsScroll.setVisibility(View.INVISIBLE);
			effectsVisible = false;
		}

		else
		{
			effectsScroll.setVisibility(View.VISIBLE);
	
			// Get Color Effects.
			supportedEffects = cameraParameters == null ? null : cameraParameters.getSupportedColorEffects();
			if (supportedEffects == null) {
				supportedEffects = new ArrayList<String>();
			}

			//++++++++++++++++
			//none
			//+++++++++++++++++
			for (int i = 0; i < supportedEffects.size(); i++){
				// Each of these loops matches a name case-insensitively, keeps the camera's own
				// spelling and shows the matching thumbnail; fields set on an earlier opening are
				// never cleared.
				if (Camera.Parameters.EFFECT_NONE.equalsIgnoreCase(supportedEffects.get(i))){
					originalEffect = supportedEffects.get(i);
					originalThumb.setImageResource(R.drawable.original);
				}
			}

			//++++++++++++++++
			//Mono
			//++++++++++++++++
			for (int i = 0; i < supportedEffects.size(); i++){
				if (Camera.Parameters.EFFECT_MONO.equalsIgnoreCase(supportedEffects.get(i))) {
					monoEffect = supportedEffects.get(i);
					monoThumb.setImageResource(R.drawable.mono);
				}
			}
		
			//+++++++++++++++++
			//Sepia
			//+++++++++++++++++
			for (int i = 0; i < supportedEffects.size(); i++) {
				if (Camera.Parameters.EFFECT_SEPIA.equalsIgnoreCase(supportedEffects.get(i))) {
					sepiaEffect = supportedEffects.get(i);
					sepiaThumb.setImageResource(R.drawable.sepia);
				}
			}
		
			//+++++++++++++++++
			//Negative
			//+++++++++++++++++
			for (int i = 0; i < supportedEffects.size(); i++) {
				if (Camera.Parameters.EFFECT_NEGATIVE.equalsIgnoreCase(supportedEffects.get(i))) {
					negativeEffect = supportedEffects.get(i);
					negativeThumb.setImageResource(R.drawable.negative);
				}
			}
		
			//+++++++++++++++++++
			//Sketch
			//+++++++++++++++++++
			for (int i = 0; i < supportedEffects.size(); i++) {
				if ("sketch".equalsIgnoreCase(supportedEffects.get(i))) {
					sketchEffect = supportedEffects.get(i);
					sketchThumb.setImageResource(R.drawable.sketch);
				}
			}
		
			//+++++++++++++++++++++++
			//Aqua
			//+++++++++++++++++++++++
			for (int i = 0; i < supportedEffects.size(); i++) {
				if ("aqua".equalsIgnoreCase(supportedEffects.get(i))) {
					aquaEffect = supportedEffects.get(i);
					aquaThumb.setImageResource(R.drawable.aqua);
				}
			}
		
			//++++++++++++++++++++++++
			//Cartoonize
			//++++++++++++++++++++++++
			for (int i = 0; i < supportedEffects.size(); i++) {
				if ("cartoonize".equalsIgnoreCase(supportedEffects.get(i))) {
					cartoonizeEffect = supportedEffects.get(i);
					cartoonizeThumb.setImageResource(R.drawable.cartoonize);
				}
			}
		
			//++++++++++++++++++++++++
			//Emboss
			//++++++++++++++++++++++++
			for (int i = 0; i < supportedEffects.size(); i++) {
				if ("emboss".equalsIgnoreCase(supportedEffects.get(i))) {
					embossEffect = supportedEffects.get(i);
					embossThumb.setImageResource(R.drawable.emboss);
				}
			}
		
			//++++++++++++++++++++++++
			//Pointblue
			//++++++++++++++++++++++++
			for (int i = 0; i < supportedEffects.size(); i++) {
				if ("pointblue".equalsIgnoreCase(supportedEffects.get(i))) {
					pointblueEffect = supportedEffects.get(i);
					pointblueThumb.setImageResource(R.drawable.pointblue);
				}
			}
		
			//+++++++++++++++++++
			//Solarize
			//+++++++++++++++++++
			for (int i = 0; i < supportedEffects.size(); i++) {
				if ("solarize".equalsIgnoreCase(supportedEffects.get(i))) {
					solarizeEffect = supportedEffects.get(i);
					solarizeThumb.setImageResource(R.drawable.solarize);
				}
			}

			//+++++++++++++++++++++++++
			//Watercolor
			//+++++++++++++++++++++++++
			for (int i = 0; i < supportedEffects.size(); i++) {
				if ("watercolor".equalsIgnoreCase(supportedEffects.get(i))) {
					watercolorEffect = supportedEffects.get(i);
					watercolorThumb.setImageResource(R.drawable.watercolor);
				}
			}
	
			//++++++++++++++++++++++++
			//Whiteboard
			//++++++++++++++++++++++++
			for (int i = 0; i < supportedEffects.size(); i++) {
				if ("whiteboard".equalsIgnoreCase(supportedEffects.get(i))) {
					whiteboardEffect = supportedEffects.get(i);
					whiteboardThumb.setImageResource(R.drawable.whiteboard);
				}
			}
	
			//++++++++++++++++++++++++
			//Nashville
			//++++++++++++++++++++++++
			for (int i = 0; i < supportedEffects.size(); i++) {
				if ("nashville".equalsIgnoreCase(supportedEffects.get(i))) {
					nashvilleEffect = supportedEffects.get(i);
					nashvilleThumb.setImageResource(R.drawable.vintagecold);
				}
			}
			// The next call takes the hide branch, and the effect lists are not read again until
			// the panel is shown once more.
			effectsVisible = true;
		}
	}
	
	

	
	public void clickBtn(View v)
	{	
		try
		{
			// Each thumbnail id selects the effect string that clickEffects stored, and the
			// parameters are read fresh from the open camera before it is set.
			switch (v.getId())
			{	
				case R.id.imageView1:
						cameraParameters = camera.getParameters();
						cameraParameters.setColorEffect(originalEffect);
						camera.setParameters(cameraParameters);	
						break;
			
				case R.id.imageView2:
						cameraParameters = camera.getParameters();
						cameraParameters.setColorEffect(negativeEffect);
						camera.setParameters(cameraParameters);	
						break;
			
				case R.id.imageView3:
						cameraParameters = camera.getParameters();
						cameraParameters.setColorEffect(sepiaEffect);
						camera.setParameters(cameraParameters);	 
						break;
			
				case R.id.imageView4:
						cameraParameters = camera.getParameters();
						cameraParameters.setColorEffect(monoEffect);
						camera.setParameters(cameraParameters);		
						break;
			
				case R.id.imageView5:
					    cameraParameters = camera.getParameters();
						cameraParameters.setColorEffect(sketchEffect);
						camera.setParameters(cameraParameters);
						break;
					
				case R.id.imageView6:
					    cameraParameters = camera.getParameters();
						cameraParameters.setColorEffect(aquaEffect);
						camera.setParameters(cameraParameters);
						break;
					
				case R.id.imageView7:
						cameraParameters = camera.getParameters();
						cameraParameters.setColorEffect(cartoonizeEffect);
						camera.setParameters(cameraParameters);
						break;
					
				case R.id.imageView8:
						cameraParameters = camera.getParameters();
						cameraParameters.setColorEffect(embossEffect);
						camera.setParameters(cameraParameters);
						break;
					
				case R.id.imageView9:
						cameraParameters = camera.getParameters();
						cameraParameters.setColorEffect(pointblueEffect);
						camera.setParameters(cameraParameters);	
						break;
					
				case R.id.imageView10:
						cameraParameters = camera.getParameters();
						cameraParameters.setColorEffect(solarizeEffect);
						camera.setParameters(cameraParameters);	
						break;
					
				case R.id.imageView11:
						cameraParameters = camera.getParameters();
						cameraParameters.setColorEffect(watercolorEffect);
						camera.setParameters(cameraParameters);
						break;
					
				case R.id.imageView12:
						cameraParameters = camera.getParameters();
						cameraParameters.setColorEffect(whiteboardEffect);
						camera.setParameters(cameraParameters);
						break;
					
				case R.id.imageView13:
						cameraParameters = camera.getParameters();
						cameraParameters.setColorEffect(nashvilleEffect);
						camera.setParameters(cameraParameters);
						break;	
			}
		}
		catch(Exception e)
		{
			// Any exception, for example from no open camera or from setParameters rejecting the
			// value, lands here.
			Toast.makeText(getApplicationContext(),"Sorry...This effect does not support",Toast.LENGTH_LONG).show();
			Toast.makeText(getApplicationContext(),"Sorry...This effect does not support",Toast.LENGTH_LONG).show();
		}
	}

	
	
	/**
	 * Chooses the capture path in onPictureTaken; each shot sets it back to the path it took.
	 */
	boolean usingBackCamera = true; 
	/**
	 * True while the next back shot is the first of a pair: the first shot sets it to false and
	 * the second sets it to true again.
	 */
	boolean firstPhotoPending = true;
	
	public void captureImage(View v)
	{
		// Refreshed on every tap so that onPictureTaken can compare it with backCameraId, which
		// onCreate obtained the same way.
		captureCameraId = findBackCameraId();
		// A tap while the last shot is still being taken, or with no camera open, is ignored.
		try {
			camera.takePicture(null, null, pictureCallback);
		}
		catch (RuntimeException e) {
		}
	}

	
	int captureCameraId;
	int backCameraId;
	
	/**
	 * Returns the id of the first back-facing camera, or -1 if there is none; with camera 0 facing
	 * back and camera 1 facing front it returns 0.
	 */
	private static int findBackCameraId() 
	{
		int cameraId = -1;
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; i++) {
			CameraInfo info = new CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == CameraInfo.CAMERA_FACING_BACK) {
				cameraId = i;
				break;
			}
		}
		return cameraId;
	}
	
	
	public static void mirrorBitmap(Bitmap sourceBitmap) 
	{
		Matrix matrix = new Matrix();
		// A scale of -1 on x flips the bitmap left to right, so the left half becomes a
		// mirror-image right half of the same size.
		matrix.preScale(-1, 1);
		mirroredBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
		sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
		secondImage.setImageBitmap(mirroredBitmap);
		ByteArrayOutputStream bstream = new ByteArrayOutputStream();
		mirroredBitmap.compress(Bitmap.CompressFormat.JPEG, 95, bstream);
		rightBytes = bstream.toByteArray();
	}
	
	
	/**
	 * Receives the JPEG bytes of each shot, turns them into the left and right halves of a
	 * picture, and then restarts the preview.
	 */
	final class PhotoCallback implements PictureCallback 
	{
		final MainActivity activity;
		PhotoCallback(MainActivity activity) 
		{
			this.activity = activity;
		}
		
		
		@Override
		@SuppressLint("SdCardPath")
		public final void onPictureTaken(byte[] data, Camera camera) 
		{
			System.out.println("kkkkkkkkkkkkkkkkkkkkkkkkkkkk11111111");
			// Both ids come from findBackCameraId, so in practice usingBackCamera decides the
			// path; after selectCameras opens the front camera, shots take the single-shot branch.
			if (activity.usingBackCamera && activity.backCameraId == activity.captureCameraId) 
			{
				// Unqualified, this is the enclosing activity's field, the same object that the
				// activity reference points to.
				if( firstPhotoPending )
				{	
					try 
					{
						BitmapFactory.Options options = new BitmapFactory.Options();
						// Decodes at half width and half height, a quarter of the pixels: a
						// 4000x3000 JPEG comes out as 2000x1500.
						options.inSampleSize = 2;
						
						Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length, options);
						secondImage.setBackgroundColor(Color.TRANSPARENT); 
						
						//obtain the default display of the device on which the application is running
						Display display = activity.getWindowManager().getDefaultDisplay();
						// Stretched to the display size whatever the aspect ratio, so each half
						// covers half of the screen.
						Bitmap scaled = Bitmap.createScaledBitmap(decoded,display.getWidth(), display.getHeight(), true);
		
						// Keep the left half of the screen-sized image.
						Matrix m = new Matrix();
						// Keeps x from 0 to width/2, for example 540 of a 1080-pixel-wide display.
						leftHalf = Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth() / 2, scaled.getHeight(), m, true);
						// Alpha 0x7f draws the first half at about half opacity (127 of 255).
						firstImage.setAlpha(0x7f);
						firstImage.setImageBitmap(leftHalf);
						activity.usingBackCamera = true;
						
						// Set only after the crop succeeds, so a failed decode leaves the pair
						// waiting for its first shot again.
						activity.firstPhotoPending = false;
						// Stays disabled until selectCameras enables it again.
						activity.effectsButton.setEnabled(false);
						//ByteOutputStream is used because to converted Bitmap into Byte array.
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						leftHalf.compress(Bitmap.CompressFormat.JPEG, 90, stream);
						// leftBytes holds the first half until the second shot hands it to
						// openSaveDelete.
						leftBytes = stream.toByteArray();
						System.out.println("kkkkkkkkkkkkkkkkkkkkkkkkkkkk1111111133333");
					}
					catch (Exception exception) 
					{
						exception.printStackTrace();
					}
				}
				else
				{
					// Second Camera Photo is taken..
					try {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 2;
						Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length, options);
				
						DisplayMetrics displayMetrics = new DisplayMetrics();
						activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
						int displayWidth = displayMetrics.widthPixels;
				
						Display display = getWindowManager().getDefaultDisplay();
						Bitmap scaled = Bitmap.createScaledBitmap(decoded, display.getWidth(), display.getHeight(), true);
						
						// Keep the right half of the screen-sized image.
						Matrix m2 = new Matrix();
						// Starts at half the display width, for example x 540 with width 540 on a
						// 1080-pixel-wide display.
						rightHalf = Bitmap.createBitmap(scaled, (displayWidth / 2), 0, (scaled.getWidth() / 2), scaled.getHeight(), m2, true);
						activity.usingBackCamera = true;
						// The next back shot starts a new pair.
						firstPhotoPending = true;
				
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						rightHalf.compress(Bitmap.CompressFormat.JPEG, 90, stream);
						// The unmirrored right half, sent as "image2" just like the mirrored half
						// from the front path.
						rightBytes = stream.toByteArray();
						
						openSaveDelete();
						System.out.println("kkkkkkkkkkkkkkkkkkkkkkkkkkkk1111111144444");
					} 
					catch (Exception exception) 
					{
						exception.printStackTrace();
					}
				}
			}
			else  //in front facing camera
			{
				try 
				{
					// Decoded at full size, unlike the back path, then stretched to the display.
					Bitmap imageAsBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					Display display = activity.getWindowManager().getDefaultDisplay();
					imageAsBitmap = Bitmap.createScaledBitmap(imageAsBitmap,display.getWidth(), display.getHeight(), true);
	
					Matrix m = new Matrix();
					leftHalf = Bitmap.createBitmap(imageAsBitmap, 0, 0, imageAsBitmap.getWidth() / 2, imageAsBitmap.getHeight(), m, true);
					activity.usingBackCamera = false;
			
					// Sets mirroredBitmap and rightBytes and shows the flipped half in
					// secondImage. It must run before openSaveDelete reads rightBytes.
					mirrorBitmap(leftHalf);
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					leftHalf.compress(Bitmap.CompressFormat.JPEG, 95, stream);
					leftBytes = stream.toByteArray();
					System.out.println("kkkkkkkkkkkkkkkkkkkkkkkkkkkk1111111122222");
					openSaveDelete();
				}
				catch (Exception exception) 
				{
					exception.printStackTrace();
				}
			}
			// takePicture stops the preview, so the preview is restarted after every shot,
			// including shots whose handling failed.
			activity.restartPreview();
		}
	}
	
	

	/**
	 * Halves of the current picture; selectCameras drops both whenever cameras are switched.
	 */
	Bitmap leftHalf = null, rightHalf = null;
	int counter = 0;
	byte[] leftBytes = null, spareBytes = null;

	boolean pendingFlag = true;
	
	/**
	 * Both branches put the same extras and differ only in the Context used to build the Intent;
	 * callers must fill leftBytes and rightBytes first.
	 */
	public final void openSaveDelete() 
	{
		if (usingBackCamera)
		{	
			Intent intent = new Intent(MainActivity.this, SaveDelete.class);
			//do intent.put for the two byte arrays
			intent.putExtra("image1", leftBytes);
			intent.putExtra("image2", rightBytes);
			this.startActivity(intent);
		}
		else //front facing photo is being taken
		{  
			Intent in = new Intent(getApplicationContext(), SaveDelete.class);
			//do intent.put for the two byte arrays
			in.putExtra("image1", leftBytes);
			in.putExtra("image2", rightBytes);
			startActivity(in);
		}
	}
	
	
	@Override
	public void onBackPressed() {
		// super finishes this activity; the first page is then started in its place, and any
		// failure to start it is ignored.
		super.onBackPressed();
		
		try {
			startActivity(new Intent(getApplicationContext(),FirstPageActivity.class));
			finish();
		} catch (Exception e) {
		}
	
	}


}
