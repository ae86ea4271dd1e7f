/*
 * Checks that the manifest's launcher entry is FirstPageActivity, and that its camera button
 * starts MainActivity.
 */
package com.RalvaZa.GPSMapsNavigationDirections.NavigationDirections.scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.TwinCameraMirrorphoto.TwinCamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirstPageActivityTest {

	@Test
	public void launcherStartsAndItsCameraButtonOpensTheCameraScreen() {
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent is resolved from the manifest's launcher activity, so this catches a
		// changed launcher entry.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(FirstPageActivity.class.getName(), launch.getComponent().getClassName());
		// setup() runs create, start and resume, so the layout and its click handlers exist before
		// the click.
		FirstPageActivity activity = Robolectric.buildActivity(FirstPageActivity.class, launch).setup().get();

		activity.findViewById(R.id.camera).performClick();

		// Under the test runner, started activities are only recorded, not launched, so the intent
		// is read back here.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}
}
