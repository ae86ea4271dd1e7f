/*
 * Runs SaveDelete on the two halves MainActivity would send: a red 160×470 half and a blue one.
 * Saving, whether by button or by back, writes one 320-wide JPEG named TwinCamera_<digits>.jpg in
 * the picture folder and returns to the camera screen. Discarding writes nothing. A plain file in
 * place of the storage directory makes saving fail; the screen then reports it and stays open.
 */
package com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.scanner;

import static com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.scanner.TestImages.assertColor;
import static com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.scanner.TestImages.folder;
import static com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.scanner.TestImages.jpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.TwinCameraMirrorphoto.TwinCamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveDeleteTest {

	/** Opens the screen as MainActivity does, with a red left half and a blue right half. */
	private SaveDelete open() {
		Intent intent = new Intent();
		// The halves are JPEG bytes under the same "image1" and "image2" keys MainActivity puts on
		// its intent.
		intent.putExtra("image1", jpeg(160, 470, Color.RED));
		intent.putExtra("image2", jpeg(160, 470, Color.BLUE));
		return Robolectric.buildActivity(SaveDelete.class, intent).setup().get();
	}

	private static void assertBackToCamera(SaveDelete activity) {
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	/** Checks that the folder holds one saved picture with red on the left and blue on the right. */
	private static void assertSavedOnePicture() {
		File[] files = folder().listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName().matches("TwinCamera_\\d+\\.jpg"));
		Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
		// The two 160-wide halves joined give 320. The pixel at x 80 lies in the left half and the
		// one at x 240 in the right.
		assertEquals(320, saved.getWidth());
		assertColor(Color.RED, saved, 80, 235);
		assertColor(Color.BLUE, saved, 240, 235);
	}

	@Test
	public void showsBothHalvesSideBySide() {
		SaveDelete activity = open();

		Bitmap first = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.viewFirstPng)).getDrawable()).getBitmap();
		Bitmap second = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.viewSecondPng)).getDrawable()).getBitmap();
		assertColor(Color.RED, first, 80, 235);
		assertColor(Color.BLUE, second, 80, 235);
	}

	@Test
	public void saveJoinsTheHalvesIntoOnePicture() {
		SaveDelete activity = open();

		activity.findViewById(R.id.save1).performClick();

		assertSavedOnePicture();
		assertEquals("Picture Saved", ShadowToast.getTextOfLatestToast());
		assertBackToCamera(activity);
	}

	@Test
	public void backSavesToo() {
		SaveDelete activity = open();

		activity.onBackPressed();

		assertSavedOnePicture();
		assertBackToCamera(activity);
		// Back starts only the camera screen, with no second activity after it.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aFolderThatCannotBeMadeIsReported() throws Exception {
		// A file where external storage should be: the picture folder cannot be made in it.
		File storage = folder().getParentFile();
		// Deleting succeeds only while the storage directory is empty. The plain file left in its
		// place means no folder can be created under it.
		assertTrue(storage.delete() && storage.createNewFile());
		SaveDelete activity = open();

		activity.findViewById(R.id.save1).performClick();

		assertEquals("Picture not saved", ShadowToast.getTextOfLatestToast());
		// On failure the screen stays open, so the picture is not lost.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void discardWritesNothing() {
		SaveDelete activity = open();

		activity.findViewById(R.id.delete1).performClick();

		// Discarding does not even create the folder.
		assertFalse(folder().exists());
		assertBackToCamera(activity);
	}
}
