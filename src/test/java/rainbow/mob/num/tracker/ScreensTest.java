/*
 * Taps through the home, settings and theme screens and checks which activity or view intent each
 * tap starts. It then checks the phone details screen against values set on the shadow
 * TelephonyManager. Intents are read from the activity's started-activity queue one per tap, and
 * the theme choice is checked through the static imageIndex fields of CallHelper_rmnt and
 * PhoneCallReceiver_rmnt.
 */
package rainbow.mob.num.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** Taps the view and returns the intent that it started. */
	private static Intent tap(Activity activity, int viewId) {
		activity.findViewById(viewId).performClick();
		// getNextStartedActivity takes the oldest queued intent, so each tap must start exactly
		// one activity for later taps to read their own. It returns null if the tap started none.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertOpens(Class<?> screen, Intent intent) {
		// Only the target class name is compared, not extras or flags.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	private static void assertView(String uri, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}

	@Test
	public void homeEntriesOpenTheirScreens() {
		Activity home = Robolectric.setupActivity(MainActivity_rmnt.class);
		assertOpens(Phonetracker_rmnt.class, tap(home, R.id.llPhoneTracker));
		assertOpens(Pincode.class, tap(home, R.id.llPinSearch));
		assertOpens(Stdcode.class, tap(home, R.id.llStdSearch));
		assertOpens(Isdcode_rmnt.class, tap(home, R.id.llIsdSearch));
		assertOpens(Phonedetails_rmnt.class, tap(home, R.id.llPhoneDetail));
		assertView("http://studio.example/p/privacy-policy.html", tap(home, R.id.llPrivacy));
		assertOpens(Setting_Activity_rmnt.class, tap(home, R.id.ivSetting));
		assertView("market://search?q=pub:Demo Studio", tap(home, R.id.imgDrawer));

		// Pressing Back on home starts the tap-to-start screen and finishes home.
		home.onBackPressed();
		assertOpens(TapToStartActivity_rmnt.class, shadowOf(home).getNextStartedActivity());
		assertTrue(home.isFinishing());
	}

	@Test
	public void settingsEntries() {
		Activity settings = Robolectric.setupActivity(Setting_Activity_rmnt.class);
		Intent share = tap(settings, R.id.llShare);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// Only the app name is checked inside the shared text.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Mobile Number Tracker"));
		// The More and Info entries open the same publisher search, and Like and Rate open the
		// same app page.
		assertView("market://search?q=pub:Placeholder Publisher", tap(settings, R.id.llMore));
		assertView("market://search?q=pub:Placeholder Publisher", tap(settings, R.id.llInfo));
		assertView("market://details?id=rainbow.mob.num.tracker", tap(settings, R.id.llLike));
		assertView("market://details?id=rainbow.mob.num.tracker", tap(settings, R.id.llrate));
		assertOpens(ThemeSelectActivity_rmnt.class, tap(settings, R.id.llSelectTheme));
		assertOpens(MobileCircle_rmnt.class, tap(settings, R.id.llSelectCircle));
	}

	/** Taps the preview at index, then the confirm dialog's button. */
	private static Activity chooseTheme(int index, int buttonId) {
		Activity themes = Robolectric.setupActivity(ThemeSelectActivity_rmnt.class);
		GridView grid = themes.findViewById(R.id.gridViewTheme);
		// Six theme previews are expected, so the index must be below 6.
		assertEquals(6, grid.getAdapter().getCount());
		grid.performItemClick(null, index, 0);
		// The confirm dialog is taken as the latest one shown, so the grid tap must be what opens
		// it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(buttonId).performClick();
		// Either button must dismiss the dialog.
		assertFalse(dialog.isShowing());
		return themes;
	}

	@Test
	public void themeYesSetsCallScreenBackgroundAndNoKeepsIt() {
		// Both indexes start at 0, so a value of 4 afterwards can only come from the Yes tap on
		// preview 4.
		CallHelper_rmnt.imageIndex = 0;
		PhoneCallReceiver_rmnt.imageIndex = 0;
		assertTrue(chooseTheme(4, R.id.btnYesForDeleteCofirmDialog).isFinishing());
		assertEquals(4, CallHelper_rmnt.imageIndex);
		assertEquals(4, PhoneCallReceiver_rmnt.imageIndex);

		// Tapping No keeps the screen open and leaves both indexes at the earlier 4.
		assertFalse(chooseTheme(2, R.id.btnNoForDeleteCofirmDialog).isFinishing());
		assertEquals(4, CallHelper_rmnt.imageIndex);
		assertEquals(4, PhoneCallReceiver_rmnt.imageIndex);
	}

	@Test
	public void phoneDetailsShowWhatThePhoneReports() {
		Application context = RuntimeEnvironment.getApplication();
		shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		// These values are set before setupActivity because the screen is checked right after
		// creation with no further action. The test only checks that each value is echoed back
		// with its label.
		phone.setDeviceId("356938035643809");
		phone.setSimSerialNumber("8991101200003204510");
		phone.setNetworkOperator("40410");
		phone.setNetworkOperatorName("AIRTEL");
		phone.setSimOperatorName("airtel");
		phone.setNetworkCountryIso("in");

		Activity details = Robolectric.setupActivity(Phonedetails_rmnt.class);
		String shown = ((TextView) details.findViewById(R.id.phone_spectification)).getText().toString();
		// The shown text is passed as the failure message, so a mismatch prints the whole screen.
		assertTrue(shown, shown.contains("SIM IMEI No:356938035643809\nSim Serial No: 8991101200003204510\n"));
		assertTrue(shown, shown.contains("NetworkCountry ISO:in\n"));
		assertTrue(shown, shown.contains("Network Operator :40410\nNetwork Operator Name:AIRTEL\n"));
		assertTrue(shown, shown.contains("Sim Operator Name :airtel\n"));
	}
}
