/*
 * Drives the incoming-call overlay through two paths and checks the single window it adds. One
 * path is a PHONE_STATE broadcast handled by PhoneCallReceiver_rmnt, and the other is call-state
 * changes seen by a started PhoneCallService. A fake contacts provider supplies one named contact
 * with a photo, so the overlay's name and picture are known in advance. Each test resets the
 * static call state and theme index of PhoneCallReceiver_rmnt and CallHelper_rmnt, because statics
 * keep their values from one test to the next. The overlay must go when Reject is tapped or the
 * call turns idle, and its location text and logo depend on the number.
 */
package rainbow.mob.num.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
	private static final String NUMBER = "+919810012345";
	private static final String AIRTEL_DELHI = "DELHI,AIRTEL,Bharti Airtel Ltd,";
	private static final String TATA_NUMBER = "+919212012345";
	private static final String TATA_DELHI = "DELHI,TATA INDICOM,Tata Teleservices Ltd,";
	private static final String UNKNOWN_NUMBER = "+910000012345";

	/** The phone's contacts: one contact with a 300 by 200 photo, whatever number is looked up. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// The photo path uses id 7, which is the _ID the lookup row below returns, so a photo
			// request for the found contact lands here. The 300 by 200 PNG lets assertOverlay see
			// it cut to 100 by 100.
			if (uri.getPath().equals("/contacts/7/photo")) {
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
				MatrixCursor photo = new MatrixCursor(new String[]{ContactsContract.Contacts.Photo.PHOTO});
				photo.addRow(new Object[]{png.toByteArray()});
				return photo;
			}
			// Any other query gets no cursor at all.
			if (!uri.getPath().startsWith("/phone_lookup")) {
				return null;
			}
			MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME,
					ContactsContract.PhoneLookup._ID});
			cursor.addRow(new Object[]{"Ravi Kumar", 7});
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private Application app;
	private ShadowTelephonyManager phone;
	private ShadowWindowManagerImpl windows;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
		// Registering under the contacts authority makes the app's contact lookups reach this
		// Contacts provider.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
		// Clearing callState and setting imageIndex to 3 makes every test start idle, with the
		// theme whose background assertOverlay expects, abg3.
		PhoneCallReceiver_rmnt.callState = false;
		CallHelper_rmnt.callState = false;
		PhoneCallReceiver_rmnt.imageIndex = 3;
		CallHelper_rmnt.imageIndex = 3;
	}

	/** The call state changes, and the phone says so in a PHONE_STATE broadcast. */
	private void broadcast(int callState, String state, String number) {
		// The shadow's call state is set before the broadcast, so the broadcast and the
		// TelephonyManager report the same call. Idling the main looper then runs the delivered
		// receiver before the caller asserts.
		phone.setCallState(callState, number);
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, state)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int resId(View overlay, int imageId) {
		ImageView image = overlay.findViewById(imageId);
		// A result of 0 means the ImageView has no drawable, as when an unknown number shows no
		// logo. Otherwise it is the resource the drawable was built from.
		return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	/** The one overlay shown: caller, photo cut to 100 by 100, number, location, logo and the chosen theme's background. */
	private View assertOverlay(String number, String location, int logo) {
		List<View> views = windows.getViews();
		// Exactly one window view must exist, so a second overlay for the same call fails here.
		assertEquals(1, views.size());
		View overlay = views.get(0);
		assertEquals("Ravi Kumar", ((TextView) overlay.findViewById(R.id.txt_Name)).getText().toString());
		Bitmap photo = ((BitmapDrawable) ((ImageView) overlay.findViewById(R.id.img_UserImage)).getDrawable()).getBitmap();
		assertEquals(100, photo.getWidth());
		assertEquals(100, photo.getHeight());
		assertEquals(number, ((TextView) overlay.findViewById(R.id.txt_Number)).getText().toString());
		assertEquals(location, ((TextView) overlay.findViewById(R.id.tvCompany)).getText().toString());
		assertEquals(logo, resId(overlay, R.id.ivOpratorLogo));
		assertEquals(R.drawable.abg3, resId(overlay, R.id.ivBackGround));
		return overlay;
	}

	@Test
	public void receiverShowsOverlayOnRingingAndRejectRemovesIt() {
		broadcast(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
		// Tapping Reject must remove the window without any further change in call state.
		assertOverlay(NUMBER, AIRTEL_DELHI, R.drawable.airtellogo).findViewById(R.id.btn_Rej).performClick();
		assertTrue(windows.getViews().isEmpty());
	}

	@Test
	public void receiverRemovesOverlayWhenCallEnds() {
		broadcast(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, NUMBER);
		assertOverlay(NUMBER, AIRTEL_DELHI, R.drawable.airtellogo);
		// An idle state alone, with no Reject tap, also removes the overlay.
		broadcast(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, NUMBER);
		assertTrue(windows.getViews().isEmpty());
	}

	@Test
	public void receiverShowsOverlayWithoutLogoWhenNoNumberIsGiven() {
		// A null incoming number still shows the overlay, with an empty number and location and no
		// logo.
		broadcast(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, null);
		assertOverlay("", "", 0);
	}

	@Test
	public void serviceShowsOverlayOnRingingAndRemovesIt() {
		// The service reacts to setCallState alone, and no broadcast is sent in these service
		// tests.
		Robolectric.buildService(PhoneCallService.class).create().startCommand(0, 1);
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING, TATA_NUMBER);
		assertOverlay(TATA_NUMBER, TATA_DELHI, R.drawable.tataindicomlogo).findViewById(R.id.btn_Rej).performClick();
		assertTrue(windows.getViews().isEmpty());

		// After a Reject, an idle state followed by a new ringing call must show the overlay
		// again, so Reject does not stop the service from handling later calls.
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING, TATA_NUMBER);
		assertOverlay(TATA_NUMBER, TATA_DELHI, R.drawable.tataindicomlogo);
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		assertTrue(windows.getViews().isEmpty());
	}

	@Test
	public void serviceShowsNoLogoForUnknownOrHiddenNumberAfterAKnownOne() {
		Robolectric.buildService(PhoneCallService.class).create().startCommand(0, 1);
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING, TATA_NUMBER);
		assertOverlay(TATA_NUMBER, TATA_DELHI, R.drawable.tataindicomlogo);
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		// A known number comes first, then unknown and empty ones. The empty location and a logo
		// of 0 show that the earlier call's operator is not carried over.
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING, UNKNOWN_NUMBER);
		assertOverlay(UNKNOWN_NUMBER, "", 0);
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "");
		assertOverlay("", "", 0);
	}

	@Test
	public void serviceStartedTwiceShowsOneOverlayAndStopsListeningWhenDestroyed() {
		// Two start commands on one service must still give exactly one overlay for one ringing
		// call.
		ServiceController<PhoneCallService> service = Robolectric.buildService(PhoneCallService.class).create()
				.startCommand(0, 1).startCommand(0, 2);
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING, NUMBER);
		assertOverlay(NUMBER, AIRTEL_DELHI, R.drawable.airtellogo);
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		// Once destroyed, the service must no longer react to call state, so a later ringing call
		// adds no window.
		service.destroy();
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING, NUMBER);
		assertTrue(windows.getViews().isEmpty());
	}
}
