/*
 * Finds the launch activity through the package manager instead of naming it, taps its root
 * content view and follows the started intent to MainActivity_rmnt. The home screen's texts are
 * gathered depth first and must list the six entries in order, with nothing between them.
 */
package rainbow.mob.num.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the phone's launcher does, taps the launcher screen and prints
 * what the home screen shows (the README's start command runs this test).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherTapOpensHomeScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity launcher = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0).performClick();

		// The tap must start the home screen. The same intent is then used to build it, so any
		// extras it carries reach home.
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(MainActivity_rmnt.class.getName(), next.getComponent().getClassName());
		Activity home = Robolectric.buildActivity(MainActivity_rmnt.class, next).setup().get();
		StringBuilder shown = new StringBuilder();
		texts(home.findViewById(android.R.id.content), shown);
		System.out.println("Home screen:\n" + shown);
		assertTrue(shown.toString().contains("Mobile Number Tracker\nPIN Code Search\nSTD Code Search\n"
				+ "ISD Code Search\nPhone Details\nPrivacy Policy"));
	}

	/**
	 * Buttons and other TextView subclasses count as text, and each text is followed by a newline.
	 * Views that are neither a TextView nor a ViewGroup are skipped.
	 */
	private static void texts(View view, StringBuilder shown) {
		if (view instanceof TextView) {
			shown.append(((TextView) view).getText()).append('\n');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), shown);
			}
		}
	}
}
