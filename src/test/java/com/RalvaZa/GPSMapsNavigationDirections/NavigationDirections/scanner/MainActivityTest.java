/*
 * Drives MainActivity with a Camera shadow. In it, opening an id at or beyond the registered count
 * fails, and takePicture needs a running preview and stops it, so a second capture before the
 * frame arrives would throw. startWithCameras registers cameras, then calls surfaceCreated itself,
 * which is where the camera opens. shoot presses capture and passes the frame to pictureCallback
 * by hand, because the shadow never calls it. Results are read from the SaveDelete intent's
 * "image1" and "image2" JPEG extras.
 */
package com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.scanner;

import static com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.scanner.TestImages.assertColor;
import static com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.scanner.TestImages.jpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.view.View;
import android.widget.ImageView;

import com.TwinCameraMirrorphoto.TwinCamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MainActivityTest.DeviceCamera.class)
public class MainActivityTest {

	/**
	 * The device's camera: one that is not there fails to open, and a shot is taken only while the
	 * preview runs, which stops until the frame is handed over.
	 */
	@Implements(Camera.class)
	public static class DeviceCamera extends ShadowCamera {
		@Implementation
		protected static Camera open() {
			// Delegates to id 0, so with no cameras the no-argument open fails as well.
			return open(0);
		}

		@Implementation
		protected static Camera open(int id) {
			// The count comes from the cameras added through addCameraInfo; with none registered,
			// every open throws, which drives the activity's "not available" path.
			if (id >= Camera.getNumberOfCameras()) {
				throw new RuntimeException("Fail to connect to camera service");
			}
			return ShadowCamera.open(id);
		}

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			// Refusing a shot without preview, and stopping the preview, lets the twin-shot test
			// show that the activity ignores a second capture tap before the frame arrives.
			if (!isPreviewing()) {
				throw new RuntimeException("takePicture failed");
			}
			stopPreview();
		}
	}

	/**
	 * Semi-transparent grey, the background expected on one of the two indicator images after a
	 * camera switch.
	 */
	static final int GREY = Color.parseColor("#88d1d1d1");

	/** Adds the given cameras, starts the camera screen and creates its surface. */
	private MainActivity startWithCameras(int... facings) {
		for (int i = 0; i < facings.length; i++) {
			CameraInfo info = new CameraInfo();
			// Argument i becomes camera id i, so the first facing listed is id 0.
			info.facing = facings[i];
			ShadowCamera.addCameraInfo(i, info);
		}
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// There is no real surface under the tests, so the callback is invoked directly.
		activity.surfaceCreated(activity.surfaceHolder);
		return activity;
	}

	/** Presses capture and hands the activity the frame that the camera took. */
	private void shoot(MainActivity activity, byte[] frame) {
		activity.findViewById(R.id.capture).performClick();
		activity.pictureCallback.onPictureTaken(frame, activity.camera);
	}

	/**
	 * Decodes the JPEG bytes carried under name; a missing extra would throw.
	 */
	private static Bitmap extra(Intent intent, String name) {
		byte[] data = intent.getByteArrayExtra(name);
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	private static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void surfaceOpensTheBackCameraAndPreviewsAtTheLargestSize() {
		MainActivity activity = startWithCameras(CameraInfo.CAMERA_FACING_BACK, CameraInfo.CAMERA_FACING_FRONT);
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(activity.camera).isPreviewing());

		// 1920×1080 and 1080×1920 tie on area, and the activity is expected to choose 1920×1080.
		activity.camera.getParameters().set("preview-size-values", "640x480,1920x1080,1280x720,1080x1920");
		// The preview is still running after the size change.
		activity.surfaceChanged(activity.surfaceHolder, 0, 320, 470);

		Camera.Size size = activity.camera.getParameters().getPreviewSize();
		assertEquals(1920, size.width);
		assertEquals(1080, size.height);
		assertTrue(shadowOf(activity.camera).isPreviewing());
	}

	@Test
	public void chooseSwitchesBetweenFrontAndBackCameras() {
		MainActivity activity = startWithCameras(CameraInfo.CAMERA_FACING_BACK, CameraInfo.CAMERA_FACING_FRONT);
		View choose = activity.findViewById(R.id.choose);

		choose.performClick();
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		// On the front camera, firstImage is grey and secondImage transparent; back on id 0 they
		// swap.
		assertEquals(GREY, ((ColorDrawable) activity.firstImage.getBackground()).getColor());
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) activity.secondImage.getBackground()).getColor());

		choose.performClick();
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertEquals(GREY, ((ColorDrawable) activity.secondImage.getBackground()).getColor());
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) activity.firstImage.getBackground()).getColor());

		// Leaving on the front camera and coming back reopens the back one, and choose goes front.
		choose.performClick();
		activity.surfaceDestroyed(activity.surfaceHolder);
		activity.surfaceCreated(activity.surfaceHolder);
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		choose.performClick();
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
	}

	@Test
	public void aCameraThatWillNotOpenIsReportedAndTheButtonsDoNothing() {
		MainActivity activity = startWithCameras();
		// With no camera, the surface callback reports the failure with a toast.
		assertEquals("Sorry, the camera is not available!", ShadowToast.getTextOfLatestToast());

		// With no camera, none of these calls throws, none starts another screen, and the effects
		// panel ends up visible.
		activity.surfaceChanged(activity.surfaceHolder, 0, 320, 470);
		activity.findViewById(R.id.capture).performClick();
		activity.findViewById(R.id.effects).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollView).getVisibility());
		activity.surfaceDestroyed(activity.surfaceHolder);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void chooseWithOneCameraSaysSo() {
		MainActivity activity = startWithCameras(CameraInfo.CAMERA_FACING_BACK);

		activity.findViewById(R.id.choose).performClick();

		assertEquals("Sorry, your phone has only one camera!", ShadowToast.getTextOfLatestToast());
		// The camera in use stays id 0.
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
	}

	@Test
	public void effectsShowTheListedOnesAndSetThemOnTheCamera() {
		MainActivity activity = startWithCameras(CameraInfo.CAMERA_FACING_BACK);
		// Only "mono" and "sepia" are listed besides "none"; imageView4 gets an icon and
		// imageView5 stays empty.
		activity.camera.getParameters().set("effect-values", "none,mono,sepia");
		View effects = activity.findViewById(R.id.effects);

		effects.performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollView).getVisibility());
		assertNotNull(((ImageView) activity.findViewById(R.id.imageView4)).getDrawable());
		assertNull(((ImageView) activity.findViewById(R.id.imageView5)).getDrawable());

		activity.findViewById(R.id.imageView4).performClick();
		assertEquals("mono", activity.camera.getParameters().getColorEffect());

		activity.findViewById(R.id.imageView5).performClick();
		// Tapping an effect the camera does not list shows a toast and keeps the current effect.
		assertEquals("Sorry...This effect does not support", ShadowToast.getTextOfLatestToast());
		assertEquals("mono", activity.camera.getParameters().getColorEffect());

		// A second press on effects hides the panel again.
		effects.performClick();
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.scrollView).getVisibility());

		// A camera that lists no effects.
		activity.camera.getParameters().remove("effect-values");
		// With no effect list at all, the panel still opens.
		effects.performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollView).getVisibility());
	}

	@Test
	public void twoBackShotsMakeATwinPicture() {
		MainActivity activity = startWithCameras(CameraInfo.CAMERA_FACING_BACK, CameraInfo.CAMERA_FACING_FRONT);

		// A first half that a switch of cameras clears is not used.
		shoot(activity, jpeg(640, 940, Color.BLACK));
		// Two switches return to the back camera and drop the black first half.
		activity.findViewById(R.id.choose).performClick();
		activity.findViewById(R.id.choose).performClick();

		// A second tap on capture while the shot is being taken is ignored.
		activity.findViewById(R.id.capture).performClick();
		shoot(activity, jpeg(640, 940, Color.RED, Color.BLUE));
		assertNotNull(activity.firstImage.getDrawable());
		// The first half shows at alpha 0x7f, half opacity, and effects are disabled until the
		// pair is finished.
		assertEquals(0x7f, activity.firstImage.getImageAlpha());
		assertFalse(activity.findViewById(R.id.effects).isEnabled());
		assertNull(shadowOf(activity).getNextStartedActivity());

		shoot(activity, jpeg(640, 940, Color.GREEN, Color.YELLOW));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SaveDelete.class.getName(), next.getComponent().getClassName());
		Bitmap first = extra(next, "image1");
		Bitmap second = extra(next, "image2");
		// The 640×940 frames are scaled to the 320×470 screen and cut into halves 160 wide. image1
		// is the left half of red|blue, which is red; image2 is the right half of green|yellow,
		// which is yellow.
		assertEquals(160, first.getWidth());
		assertColor(Color.RED, first, 80, 235);
		assertColor(Color.YELLOW, second, 80, 235);
	}

	@Test
	public void oneFrontShotMakesAMirroredPicture() {
		MainActivity activity = startWithCameras(CameraInfo.CAMERA_FACING_BACK, CameraInfo.CAMERA_FACING_FRONT);
		activity.findViewById(R.id.choose).performClick();

		// Four 80-wide stripes on a 320×470 frame give a left half that is red at x 0–79 and green
		// at x 80–159.
		shoot(activity, jpeg(320, 470, Color.RED, Color.GREEN, Color.BLUE, Color.BLUE));

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SaveDelete.class.getName(), next.getComponent().getClassName());
		Bitmap first = extra(next, "image1");
		Bitmap second = extra(next, "image2");
		assertColor(Color.RED, first, 20, 235);
		assertColor(Color.GREEN, first, 140, 235);
		// image2 is image1 flipped horizontally, so x 20 becomes green and x 140 becomes red;
		// secondImage shows that flipped half.
		assertColor(Color.GREEN, second, 20, 235);
		assertColor(Color.RED, second, 140, 235);
		assertColor(Color.GREEN, shown(activity.secondImage), 20, 235);
	}
}
