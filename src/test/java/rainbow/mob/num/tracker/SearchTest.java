/*
 * Types into each search screen, taps Search and compares the result text and toasts. The number
 * tracker is searched by four-digit series, and the PIN, STD and ISD screens by name or code. It
 * also checks that a saved pin detail row yields its place name through DBA_rmnt.
 */
package rainbow.mob.num.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/** Types the text and taps Search; returns what the screen shows. */
	private static String search(Activity screen, int inputId, int searchId, int resultId, String text) {
		((TextView) screen.findViewById(inputId)).setText(text);
		screen.findViewById(searchId).performClick();
		// The result view is read right after the click, so the screens must fill it
		// synchronously.
		return ((TextView) screen.findViewById(resultId)).getText().toString();
	}

	private static String searchPin(Activity screen, String text) {
		return search(screen, R.id.pin_number, R.id.btn_pi_Search, R.id.pin_details, text);
	}

	@Test
	public void trackerShowsOperatorCircleCompanyAndLogo() {
		Activity tracker = Robolectric.setupActivity(Phonetracker_rmnt.class);
		AutoCompleteTextView number = tracker.findViewById(R.id.enternumber);
		// The series list is already in the autocomplete adapter once the screen has started.
		assertEquals("9810", number.getAdapter().getItem(0));

		assertEquals("Mobile No.:9810\nOperator: AIRTEL\nCircle: DELHI\nCompany: Bharti Airtel Ltd\n",
				search(tracker, R.id.enternumber, R.id.btnSearch, R.id.region, "9810"));
		ImageView logo = tracker.findViewById(R.id.company_operatorlogo);
		// The logo is checked by the drawable resource it was created from.
		assertEquals(R.drawable.airtellogo, shadowOf(logo.getDrawable()).getCreatedFromResId());

		number.setText("9821");
		// Clear must empty text typed after a search.
		tracker.findViewById(R.id.btnClear).performClick();
		assertEquals("", number.getText().toString());
	}

	@Test
	public void trackerRejectsOtherLengthsAndUnknownSeries() {
		Activity tracker = Robolectric.setupActivity(Phonetracker_rmnt.class);
		// Three digits are refused before any lookup, so the result stays empty and a toast asks
		// for four digits.
		assertEquals("", search(tracker, R.id.enternumber, R.id.btnSearch, R.id.region, "981"));
		assertEquals("Please Enter First Four Digit Number", ShadowToast.getTextOfLatestToast());
		// Four digits with no matching series still write the number and a no-result line, and the
		// logo stays empty.
		assertEquals("Mobile No.:1234\nNo result found",
				search(tracker, R.id.enternumber, R.id.btnSearch, R.id.region, "1234"));
		assertNull(((ImageView) tracker.findViewById(R.id.company_operatorlogo)).getDrawable());
	}

	@Test
	public void pinSearchByPlaceOrPinCode() {
		Activity pin = Robolectric.setupActivity(Pincode.class);
		assertEquals("New Delhi", ((AutoCompleteTextView) pin.findViewById(R.id.pin_number)).getAdapter().getItem(0));
		assertEquals("Pin Code:110001\nPlace Name:New Delhi", searchPin(pin, "New Delhi"));
		assertEquals("Pin Code:400001\nPlace Name:Mumbai", searchPin(pin, "400001"));

		// A miss leaves the previous result on screen, and only the toast shows the failure.
		assertEquals("Pin Code:400001\nPlace Name:Mumbai", searchPin(pin, "Atlantis"));
		assertEquals("Please Enter Correct Placename or PinCode", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savedPinDetailsGiveTheirPlaceNames() {
		DBA_rmnt db = new DBA_rmnt(RuntimeEnvironment.getApplication()).open();
		db.insertStateDistricPlacePinDetail("Delhi", "New Delhi", "Connaught Place", "110001");
		// Of the four fields inserted, only the place name, which is the third, is returned.
		assertEquals(Collections.singletonList("Connaught Place"), db.getPinCodePlaceName());
		db.close();
	}

	@Test
	public void stdSearchByCityOrCode() {
		Activity std = Robolectric.setupActivity(Stdcode.class);
		assertEquals("STD Code Search", ((TextView) std.findViewById(R.id.tvMainTitle)).getText().toString());
		// Lower-case input finds the city, so name matching ignores case. Codes such as 0141 keep
		// their leading zero.
		assertEquals("STD Code:022\nCity Name:Mumbai", searchPin(std, "mumbai"));
		assertEquals("STD Code:0141\nCity Name:Jaipur", searchPin(std, "0141"));

		searchPin(std, "Atlantis");
		assertEquals("Please Enter Correct City Name or STD Code", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void isdSearchByCountryOrCode() {
		Activity isd = Robolectric.setupActivity(Isdcode_rmnt.class);
		assertEquals("ISD Code Search", ((TextView) isd.findViewById(R.id.tvMainTitle)).getText().toString());
		assertEquals("ISD Code:+91\nCountry Name:India", searchPin(isd, "India"));
		// Codes are matched with the plus sign as typed.
		assertEquals("ISD Code:+44\nCountry Name:United Kingdom", searchPin(isd, "+44"));

		// Each screen's miss toast uses that screen's own labels.
		searchPin(isd, "Atlantis");
		assertEquals("Please Enter Correct Country Name or ISD Code", ShadowToast.getTextOfLatestToast());
	}
}
