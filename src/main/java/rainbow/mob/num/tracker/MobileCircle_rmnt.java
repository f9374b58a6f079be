/*
 * Lists every circle from MobileCircleDatabase. When one is tapped, it copies that circle and its
 * operators into DBA_rmnt as the saved selection and then closes the screen.
 */
package rainbow.mob.num.tracker;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

public class MobileCircle_rmnt extends Defualt_Activity_rmnt {
	MobileCircleDatabase db;
	DBA_rmnt dba;
	List<String> circles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.circle_list_rmnt);
		db = new MobileCircleDatabase(this);
		dba = new DBA_rmnt(this);
		db.open();
		// The list is read once here. The adapter shares this same list and the click handler
		// indexes it by position, so the two stay in step only while it is left unchanged.
		circles = db.getAllCircles();
		db.close();

		ListView lvCircle = findViewById(R.id.lvCircle);
		lvCircle.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, circles));
		lvCircle.setOnItemClickListener(new CircleItemClickListener());
	}

	class CircleItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			String circle = circles.get(position);
			db.open();
			List<String[]> operators = db.getOperators(circle);
			db.close();

			dba.open();
			// Each delete runs before its insert, so only one saved circle remains along with only
			// this circle's operators, and any earlier choice is replaced.
			dba.delete_Saved_Circles();
			dba.insertCircle(circle, circle);
			dba.delete_Saved_Operators();
			for (String[] operator : operators) {
				dba.insertOperator(operator[0], operator[1]);
			}
			dba.close();

			Toast.makeText(getApplicationContext(), circle + " circle selected",
					Toast.LENGTH_SHORT).show();
			finish();
		}
	}
}
