/*
 * Selects circles on fresh Select Circle screens and checks what DBA_rmnt then holds as the saved
 * circle and operators. It also checks that a second choice replaces the first.
 */
package rainbow.mob.num.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MobileCircleTest {

	/** Taps the circle in the list of a new Select Circle screen. */
	private static void choose(String circle) {
		Activity screen = Robolectric.setupActivity(MobileCircle_rmnt.class);
		ListView circles = screen.findViewById(R.id.lvCircle);
		int position = 0;
		// The circle must be in the list, because the scan stops only on a match.
		while (!circle.equals(circles.getItemAtPosition(position))) {
			position++;
		}
		// The position doubles as the row id, and the activity's listener reads only the position.
		circles.performItemClick(null, position, position);
		assertEquals(circle + " circle selected", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	private static void assertSaved(String circle, String... operators) {
		DBA_rmnt db = new DBA_rmnt(RuntimeEnvironment.getApplication()).open();
		List<String> saved = db.getSavedOperatorsName();
		// Sorting makes the comparison ignore the order in which operators were stored, so the
		// expected names are given in sorted order.
		Collections.sort(saved);
		assertEquals(Collections.singletonList(circle), db.getSavedCirclesDesc());
		assertEquals(Arrays.asList(operators), saved);
		db.close();
	}

	@Test
	public void tapSavesThatCircleAndItsOperatorsAndReplacesTheLast() {
		choose("MUMBAI");
		assertSaved("MUMBAI", "Bharti Airtel Ltd", "Loop Mobile India Ltd", "Mahanagar Telephone Nigam Ltd",
				"Reliance Communications Ltd", "Vodafone India Ltd");
		choose("KOLKATA");
		// Only the second circle's operators remain, which shows the saved tables were cleared
		// rather than added to.
		assertSaved("KOLKATA", "Bharti Airtel Ltd", "Vodafone India Ltd");
	}
}
