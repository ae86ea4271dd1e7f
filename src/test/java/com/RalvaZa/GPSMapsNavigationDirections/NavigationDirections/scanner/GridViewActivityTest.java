/*
 * Reaches the gallery the way a user does, from MainActivity's gallery button, then checks the
 * grid against the picture folder's contents. The tests cover which files get thumbnails, the
 * column count, whether rebinding a cell leaves files open, the back button, an absent folder and
 * the position sent when a thumbnail is tapped.
 */
package com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.scanner;

import static com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.scanner.TestImages.jpeg;
import static com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.scanner.TestImages.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.TwinCameraMirrorphoto.TwinCamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridViewActivityTest {

	/** Opens the gallery from the camera screen's gallery button. */
	private GridViewActivity openFromCamera() {
		MainActivity camera = Robolectric.setupActivity(MainActivity.class);
		camera.findViewById(R.id.gallery).performClick();
		Intent intent = shadowOf(camera).getNextStartedActivity();
		assertEquals(GridViewActivity.class.getName(), intent.getComponent().getClassName());
		// The camera screen opens the gallery with "firstpage" false and finishes itself.
		assertFalse(intent.getBooleanExtra("firstpage", true));
		assertTrue(camera.isFinishing());
		GridViewActivity grid = Robolectric.buildActivity(GridViewActivity.class, intent).setup().get();
		// Idling lets the grid bind its cells, so the child views exist.
		shadowOf(Looper.getMainLooper()).idle();
		return grid;
	}

	@Test
	public void galleryShowsOneThumbnailPerPicture() throws Exception {
		write("a.jpg", jpeg(60, 40, Color.RED));
		// The uppercase extension still counts, because ImageScanner lowercases it; notes.txt is
		// skipped, giving 2 cells.
		write("b.PNG", jpeg(60, 40, Color.BLUE));
		write("notes.txt", new byte[] {1, 2, 3});

		GridViewActivity activity = openFromCamera();

		GridView grid = (GridView) activity.findViewById(R.id.grid_view);
		assertEquals(3, grid.getNumColumns());
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(2, grid.getChildCount());
		assertNotNull(((ImageView) grid.getChildAt(1)).getDrawable());

		// Binding a cell again, as scrolling does, leaves no file open.
		int openFiles = new File("/proc/self/fd").list().length;
		// /proc/self/fd lists this process's open descriptors. Twenty rebinds that each left a
		// file open would add 20, while the margin of 10 absorbs unrelated descriptors.
		for (int i = 0; i < 20; i++) {
			grid.getAdapter().getView(0, grid.getChildAt(0), grid);
		}
		assertTrue(new File("/proc/self/fd").list().length < openFiles + 10);

		activity.onBackPressed();
		// Back from the gallery starts the camera screen.
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void missingFolderGivesAnEmptyGrid() {
		// No file is written, so the folder is absent and ImageScanner's null listFiles path gives
		// an empty adapter.
		GridViewActivity activity = openFromCamera();

		assertEquals(0, ((GridView) activity.findViewById(R.id.grid_view)).getAdapter().getCount());
	}

	@Test
	public void tapOnAThumbnailOpensThatPicture() throws Exception {
		write("a.jpg", jpeg(60, 40, Color.RED));
		write("b.jpg", jpeg(60, 40, Color.BLUE));
		GridViewActivity activity = openFromCamera();

		((GridView) activity.findViewById(R.id.grid_view)).getChildAt(1).performClick();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(FullScreenActivity.class.getName(), intent.getComponent().getClassName());
		// The second cell sends position 1, which is b.jpg in name order.
		assertEquals(1, intent.getIntExtra("position", -1));
	}
}
