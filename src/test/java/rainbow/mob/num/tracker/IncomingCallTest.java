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
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
	private static final String NUMBER = "+919810012345";
	private static final String AIRTEL_DELHI = "DELHI,AIRTEL,Bharti Airtel Ltd,";
	private static final String TATA_NUMBER = "+919212012345";
	private static final String TATA_DELHI = "DELHI,TATA INDICOM,Tata Teleservices Ltd,";

	/** The phone's contacts: one contact, whatever number is looked up. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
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
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
		PhoneCallReceiver_rmnt.callState = false;
		CallHelper_rmnt.callState = false;
		PhoneCallReceiver_rmnt.imageIndex = 3;
		CallHelper_rmnt.imageIndex = 3;
	}

	/** The call state changes, and the phone says so in a PHONE_STATE broadcast. */
	private void broadcast(int callState, String state) {
		phone.setCallState(callState, NUMBER);
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, state)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, NUMBER));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int resId(View overlay, int imageId) {
		return shadowOf(((ImageView) overlay.findViewById(imageId)).getDrawable()).getCreatedFromResId();
	}

	/** The one overlay shown: caller, number, location, logo and the chosen theme's background. */
	private View assertOverlay(String number, String location, int logo) {
		List<View> views = windows.getViews();
		assertEquals(1, views.size());
		View overlay = views.get(0);
		assertEquals("Ravi Kumar", ((TextView) overlay.findViewById(R.id.txt_Name)).getText().toString());
		assertEquals(number, ((TextView) overlay.findViewById(R.id.txt_Number)).getText().toString());
		assertEquals(location, ((TextView) overlay.findViewById(R.id.tvCompany)).getText().toString());
		assertEquals(logo, resId(overlay, R.id.ivOpratorLogo));
		assertEquals(R.drawable.abg3, resId(overlay, R.id.ivBackGround));
		return overlay;
	}

	@Test
	public void receiverShowsOverlayOnRingingAndRejectRemovesIt() {
		broadcast(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING);
		assertOverlay(NUMBER, AIRTEL_DELHI, R.drawable.airtellogo).findViewById(R.id.btn_Rej).performClick();
		assertTrue(windows.getViews().isEmpty());
	}

	@Test
	public void receiverRemovesOverlayWhenCallEnds() {
		broadcast(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING);
		assertOverlay(NUMBER, AIRTEL_DELHI, R.drawable.airtellogo);
		broadcast(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE);
		assertTrue(windows.getViews().isEmpty());
	}

	@Test
	public void serviceShowsOverlayOnRingingAndRemovesIt() {
		Robolectric.buildService(PhoneCallService.class).create().startCommand(0, 1);
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING, TATA_NUMBER);
		assertOverlay(TATA_NUMBER, TATA_DELHI, R.drawable.tataindicomlogo).findViewById(R.id.btn_Rej).performClick();
		assertTrue(windows.getViews().isEmpty());

		phone.setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING, TATA_NUMBER);
		assertOverlay(TATA_NUMBER, TATA_DELHI, R.drawable.tataindicomlogo);
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		assertTrue(windows.getViews().isEmpty());
	}
}
