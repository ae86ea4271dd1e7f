/*
 * Static helpers shared by the screen tests. They build striped JPEG bytes, name the picture
 * folder and write files into it. The folder is fixed as "TwinCamera" under external storage,
 * while ImageScanner reads external storage / app_name, so the gallery tests depend on the two
 * matching. Colour checks allow for JPEG loss.
 */
package com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.scanner;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures for the tests: JPEGs of equal vertical stripes, and the app's picture folder.
 */
final class TestImages {

	static byte[] jpeg(int width, int height, int... stripes) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		for (int i = 0; i < stripes.length; i++) {
			paint.setColor(stripes[i]);
			// Integer division places the stripe edges; for example, 3 stripes on width 200 give
			// 0, 66, 133 and 200, so the last stripe always ends at width.
			canvas.drawRect(width * i / stripes.length, 0, width * (i + 1) / stripes.length, height, paint);
		}
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Even at quality 100 JPEG is lossy, so colours must be compared with a tolerance.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		return stream.toByteArray();
	}

	static File folder() {
		return new File(Environment.getExternalStorageDirectory(), "TwinCamera");
	}

	static File write(String name, byte[] data) throws IOException {
		// mkdirs does nothing when the folder already exists, so several writes per test are fine.
		folder().mkdirs();
		File file = new File(folder(), name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
		return file;
	}

	/** Checks the pixel at x, y against color, allowing for JPEG's loss. */
	static void assertColor(int color, Bitmap bitmap, int x, int y) {
		int pixel = bitmap.getPixel(x, y);
		// Each channel may differ by less than 40 out of 255; the message shows both colours in
		// hex.
		assertTrue(Integer.toHexString(pixel) + " is not " + Integer.toHexString(color),
				Math.abs(Color.red(pixel) - Color.red(color)) < 40
				&& Math.abs(Color.green(pixel) - Color.green(color)) < 40
				&& Math.abs(Color.blue(pixel) - Color.blue(color)) < 40);
	}
}
