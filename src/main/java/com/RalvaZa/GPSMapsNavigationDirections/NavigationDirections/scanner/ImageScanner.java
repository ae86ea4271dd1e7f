/*
 * Lists the saved pictures by reading the app's folder on external storage afresh on each call,
 * with no caching, and keeping only files whose extension is in ImageExtensions. It also reports
 * the display width in pixels. Both methods go through the Context it was built with, so that
 * Context must stay usable for as long as the scanner does.
 */
package com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.scanner;

import android.content.Context;
import android.os.Environment;

import com.TwinCameraMirrorphoto.TwinCamera.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Lists the pictures in the folder that SaveDelete saves into.
 */
public class ImageScanner {

	private Context context;

	public ImageScanner(Context context) {
		this.context = context;
	}

	/**
	 * Absolute paths of the images in external storage / app_name, sorted by name so that every
	 * call on an unchanged folder gives the same order. Empty when the folder is missing.
	 */
	public ArrayList<String> getImagePaths() {
		ArrayList<String> imagePaths = new ArrayList<String>();
		File directory = new File(Environment.getExternalStorageDirectory() + File.separator
				+ context.getResources().getString(R.string.app_name));
		// listFiles returns null when the folder is missing or is not a directory; that case falls
		// through to the empty list.
		File[] files = directory.listFiles();
		if (files != null) {
			// File ordering compares path names, so a.jpg, b.jpg and c.jpg become positions 0, 1
			// and 2. The gallery and full-screen tests rely on those positions.
			Arrays.sort(files);
			for (File file : files) {
				String name = file.getName();
				// The extension is everything after the last dot, and a name with no dot is taken
				// whole. Locale.US keeps the lowercasing independent of the device language, so
				// "b.PNG" yields "png".
				String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
				if (ImageExtensions.IMAGE_EXTENSIONS.contains(extension)) {
					imagePaths.add(file.getAbsolutePath());
				}
			}
		}
		return imagePaths;
	}

	public int getScreenWidth() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
