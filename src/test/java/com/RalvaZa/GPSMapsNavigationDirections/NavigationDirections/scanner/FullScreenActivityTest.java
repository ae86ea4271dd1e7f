/*
 * Drives FullScreenActivity over three one-colour JPEGs written before each test: red a.jpg, green
 * b.jpg and blue c.jpg, at positions 0, 1 and 2. The tests cover paging, share, delete, wallpaper,
 * rotation, pinch-zoom and the rate prompt. The activity's static displayImage is read after the
 * main looper idles; the paging test shows it follows the page currently shown. A WallpaperManager
 * shadow captures the bitmap it is given. Touch helpers build multi-pointer MotionEvents by hand,
 * because views only react to dispatched events.
 */
package com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.scanner;

import static com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.scanner.TestImages.assertColor;
import static com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.scanner.TestImages.jpeg;
import static com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.scanner.TestImages.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import com.TwinCameraMirrorphoto.TwinCamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Native graphics mode makes bitmaps hold real pixels, so assertColor can read decoded colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FullScreenActivityTest.WallpaperService.class)
public class FullScreenActivityTest {

	/** The device's wallpaper service: keeps the bitmap it is given. */
	@Implements(WallpaperManager.class)
	public static class WallpaperService {
		/**
		 * Static, so the test can read what the activity handed over; it is cleared before each
		 * test so an earlier test's bitmap cannot satisfy a later assertion.
		 */
		static Bitmap wallpaper;

		@Implementation
		protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
			wallpaper = bitmap;
			return 1;
		}

		/**
		 * Replaced with a no-op, so any call to it does nothing under the tests.
		 */
		@Implementation
		protected void suggestDesiredDimensions(int minimumWidth, int minimumHeight) {
		}
	}

	/**
	 * The names sort as a, b, c, which fixes red at position 0, green at 1 and blue at 2.
	 */
	File red, green, blue;

	@Before
	public void writePictures() throws Exception {
		// Each picture is 200×300, so its centre pixel is (100, 150).
		red = write("a.jpg", jpeg(200, 300, Color.RED));
		green = write("b.jpg", jpeg(200, 300, Color.GREEN));
		blue = write("c.jpg", jpeg(200, 300, Color.BLUE));
		WallpaperService.wallpaper = null;
	}

	/** Opens the full-screen view at position, as a tap in the grid does, and lays it out. */
	private FullScreenActivity open(int position) {
		// "position" is the same extra the grid puts on its intent when a thumbnail is tapped.
		Intent intent = new Intent().putExtra("position", position);
		FullScreenActivity activity = Robolectric.buildActivity(FullScreenActivity.class, intent).setup().get();
		// Until the main looper idles, posted work such as building the pager's pages has not run,
		// and displayImage may still be unset.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Presses a dialog's button; the dialog hands the press on through the main looper. */
	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Bitmap shownBitmap() {
		return ((BitmapDrawable) FullScreenActivity.displayImage.getDrawable()).getBitmap();
	}

	/**
	 * Each x, y pair becomes one finger pointer with id i; for example, four floats give two
	 * pointers with ids 0 and 1. The remaining obtain arguments are zero times, no meta or button
	 * state, precision 1 and no device, edge, source or flags.
	 */
	private static MotionEvent touch(int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Two fingers on a horizontal line through the centre, moving from one distance to another. */
	private static void pinch(View view, float from, float to) {
		// Centre of the view; the fingers sit symmetrically about it, so the span equals the
		// distance between them.
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x - from / 2, y));
		// The pointer index 1 is shifted into the action bits, which marks this event as the
		// second finger going down, while both pointers are reported.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - from / 2, y, x + from / 2, y));
		float span = from;
		for (int step = 1; step <= 10; step++) {
			// Linear steps from `from` to `to`. For 180 to 300 the spans are 192, 204 and so on up
			// to 300, so the last move ends exactly at `to`.
			span = from + (to - from) * step / 10;
			view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x - span / 2, y, x + span / 2, y));
		}
		// The second finger lifts first while both are still reported, then the first finger lifts
		// alone, as in a real two-finger gesture.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - span / 2, y, x + span / 2, y));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x - span / 2, y));
	}

	/** One finger from the centre, moved by dx; a dx of 0 is a tap. */
	private static void drag(View view, float dx) {
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
		// A single move with dx 0 keeps the finger still, so the view sees a tap.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + dx, y));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x + dx, y));
	}

	/**
	 * Reads one entry of the view's 3×3 image matrix, such as Matrix.MSCALE_X or Matrix.MTRANS_X.
	 */
	private static float matrixValue(View view, int index) {
		float[] values = new float[9];
		((TouchImageView) view).getImageMatrix().getValues(values);
		return values[index];
	}

	@Test
	public void opensAtThePictureTappedAndPagesToTheOthers() {
		FullScreenActivity activity = open(1);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);

		// The shown image sits in a page layout whose parent is the pager, so displayImage belongs
		// to a pager page.
		assertSame(pager, FullScreenActivity.displayImage.getParent().getParent());
		assertColor(Color.GREEN, shownBitmap(), 100, 150);

		// After the page change and an idle, displayImage points at the new page's view, which now
		// shows blue.
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertColor(Color.BLUE, shownBitmap(), 100, 150);
	}

	@Test
	public void shareSendsTheFileShown() {
		FullScreenActivity activity = open(1);

		activity.findViewById(R.id.share).performClick();

		// Share goes through a chooser whose EXTRA_INTENT is the actual SEND intent.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// The stream is a file URI for green, the picture at position 1.
		assertEquals(Uri.fromFile(green), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void deleteAsksThenDeletesTheFileShown() {
		FullScreenActivity activity = open(1);

		activity.findViewById(R.id.delete).performClick();
		// The negative button leaves the file and the activity alone.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(green.exists());
		assertFalse(activity.isFinishing());

		activity.findViewById(R.id.delete).performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertFalse(green.exists());
		// Only the shown picture is deleted; the other two files remain.
		assertTrue(red.exists() && blue.exists());
		assertEquals("Image deleted", ShadowToast.getTextOfLatestToast());
		Intent grid = shadowOf(activity).getNextStartedActivity();
		assertEquals(GridViewActivity.class.getName(), grid.getComponent().getClassName());
		// Deleting returns to the grid with "firstpage" false and finishes this screen.
		assertFalse(grid.getBooleanExtra("firstpage", true));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void setWallGivesTheShownPictureToTheWallpaperService() {
		FullScreenActivity activity = open(1);

		activity.findViewById(R.id.setWall).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.buttonDialogCancel).performClick();
		assertFalse(dialog.isShowing());
		// Cancel closes the dialog without calling the wallpaper service.
		assertNull(WallpaperService.wallpaper);

		activity.findViewById(R.id.setWall).performClick();
		dialog = ShadowDialog.getLatestDialog();
		// The portrait option is checked by default.
		assertTrue(((RadioButton) dialog.findViewById(R.id.protToggle)).isChecked());
		dialog.findViewById(R.id.buttonDialogOk).performClick();
		// On the 320 by 470 pixel screen these tests run on, the portrait option hands over a 470
		// wide, 320 high bitmap, centred at (235, 160). The landscape option below swaps the
		// sides.
		assertEquals(470, WallpaperService.wallpaper.getWidth());
		assertEquals(320, WallpaperService.wallpaper.getHeight());
		assertColor(Color.GREEN, WallpaperService.wallpaper, 235, 160);
		assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());

		activity.findViewById(R.id.setWall).performClick();
		dialog = ShadowDialog.getLatestDialog();
		((RadioButton) dialog.findViewById(R.id.landToggle)).setChecked(true);
		dialog.findViewById(R.id.buttonDialogOk).performClick();
		assertEquals(320, WallpaperService.wallpaper.getWidth());
		assertEquals(470, WallpaperService.wallpaper.getHeight());
	}

	@Test
	public void rotationButtonTapAndPageButtonTurnThePictureShown() {
		FullScreenActivity activity = open(0);
		View rotation = activity.findViewById(R.id.rotation);
		TouchImageView shown = FullScreenActivity.displayImage;

		// Each press adds 90 degrees and wraps from 270 back to 0.
		for (float angle : new float[] {90, 180, 270, 0}) {
			rotation.performClick();
			assertEquals(angle, shown.getRotation(), 0);
		}

		// A tap on the picture also turns it 90 degrees.
		drag(shown, 0);
		assertEquals(90, shown.getRotation(), 0);

		// The page's btnClose adds 90 degrees per press as well: 90 becomes 180, then 270.
		View close = ((View) shown.getParent()).findViewById(R.id.btnClose);
		close.performClick();
		close.performClick();
		assertEquals(270, shown.getRotation(), 0);
	}

	@Test
	public void pinchZoomsBetweenOneAndThreeTimesAndDragStaysWithinTheEdges() {
		open(0);
		TouchImageView shown = FullScreenActivity.displayImage;
		// The scale at which the picture first fits the view is the 1× reference for all zoom
		// ratios below.
		float fit = matrixValue(shown, Matrix.MSCALE_X);

		// The fingers spread from 180 to 300, about 1.67 times; the test accepts any zoom strictly
		// between 1.2 and 3.
		pinch(shown, 180, 300);
		float zoom = matrixValue(shown, Matrix.MSCALE_X) / fit;
		assertTrue("zoom " + zoom, zoom > 1.2f && zoom < 3f);

		// Spreading 5 times, from 180 to 900, is capped at 3 times the fit scale.
		pinch(shown, 180, 900);
		assertEquals(3f, matrixValue(shown, Matrix.MSCALE_X) / fit, 0.01f);

		drag(shown, 2000);
		// A long drag right is stopped once the picture's left edge meets the view's left edge, at
		// translation 0.
		assertEquals(0, matrixValue(shown, Matrix.MTRANS_X), 0.5f);
		drag(shown, -2000);
		// At 3× the content is 200 × fit × 3 wide; a long drag left stops with its right edge on
		// the view's right edge.
		float contentWidth = 200 * fit * 3;
		assertEquals(shown.getWidth() - contentWidth, matrixValue(shown, Matrix.MTRANS_X), 0.5f);

		// Pinching 900 down to 180 is 0.2 times, which would give 0.6; it is floored at the fit
		// scale.
		pinch(shown, 900, 180);
		assertEquals(1f, matrixValue(shown, Matrix.MSCALE_X) / fit, 0.01f);
	}

	@Test
	public void ratePromptAppearsFromTheFourthOpeningUntilYes() {
		// The count of openings persists between activities, so openings one to three show no
		// prompt.
		for (int opening = 1; opening <= 3; opening++) {
			open(0);
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}

		open(0);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate App", shadowOf(prompt).getTitle());
		// "No" only dismisses the prompt, so it returns on the next opening.
		press(prompt, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(prompt.isShowing());

		FullScreenActivity activity = open(0);
		prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		press(prompt, DialogInterface.BUTTON_POSITIVE);
		// "Yes" stores 36 under "posi" and starts a view intent whose URI names the app's package.
		assertEquals(36, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("posi", 0));
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.parse("market://details?id=com.TwinCameraMirrorphoto.TwinCamera"), market.getData());

		// Clearing the dialog record means the null check only sees what the next opening shows.
		ShadowAlertDialog.reset();
		open(0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
