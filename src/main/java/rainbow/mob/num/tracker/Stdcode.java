/*
 * Looks up one MobileCircleDatabase table by name or code. Every name is loaded into the
 * autocomplete box when the screen starts, and Search shows the matching code and name or else a
 * toast. The table and the three labels set all the text the screen shows, including the title,
 * the hint line, the result and the error toast.
 */
package rainbow.mob.num.tracker;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class Stdcode extends Defualt_Activity_rmnt {
	MobileCircleDatabase db;
	AutoCompleteTextView Enumber;
	TextView Elocation;
	private Button btnClear;
	private Button btnSearch;
	List<String> allNames;

	// the table searched, and what its names and codes are called
	String table = MobileCircleDatabase.TABLE_STD;
	String title = "STD Code Search";
	String nameLabel = "City Name";
	String codeLabel = "STD Code";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.pincode_rmnt);
		init();
		bindView();
		listener();
	}

	private void init() {
		db = new MobileCircleDatabase(this);
	}

	private void bindView() {
		Enumber = findViewById(R.id.pin_number);
		Elocation = findViewById(R.id.pin_details);
		btnClear = findViewById(R.id.btnClear);
		btnSearch = findViewById(R.id.btn_pi_Search);
		((TextView) findViewById(R.id.tvMainTitle)).setText(title);
		((TextView) findViewById(R.id.tvMainTitle1)).setText("Enter " + nameLabel + " or " + codeLabel);
		db.open();
		allNames = db.getAllNames(table);
		db.close();
		// With a threshold of 1, suggestions drop down after the first character typed.
		Enumber.setThreshold(1);
		Enumber.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, allNames));

		Utils.setFont(this, R.id.pin_number);
		Utils.setFont(this, R.id.pin_details);
		Utils.setFont(this, R.id.tvMainTitle);
		Utils.setFont(this, R.id.tvMainTitle1);
	}

	private void listener() {
		btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Enumber.setText("");
			}
		});
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				db.open();
				// The input is trimmed before the lookup. The result list holds the name at index
				// 0 and the code at index 1, which is how the text below reads them.
				List<String> found = db.find(table, Enumber.getText().toString().trim());
				db.close();
				if (found.size() > 0) {
					Elocation.setText(codeLabel + ":" + found.get(1) + "\n" + nameLabel + ":" + found.get(0));
				} else {
					Toast.makeText(getApplicationContext(),
							"Please Enter Correct " + nameLabel + " or " + codeLabel,
							Toast.LENGTH_LONG).show();
				}
				// The box is emptied after every search, whether or not it found anything.
				Enumber.setText("");
			}
		});
	}
}
