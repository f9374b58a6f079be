/*
 * Shows one centred "Tap to Start" text as the whole screen. A tap starts MainActivity_rmnt and
 * finishes this activity.
 */
package rainbow.mob.num.tracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TapToStartActivity_rmnt extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tvTapToStart = new TextView(this);
		tvTapToStart.setText("Tap to Start");
		tvTapToStart.setTextSize(24);
		tvTapToStart.setGravity(Gravity.CENTER);
		Utils.setHeaderFont(this, tvTapToStart);
		tvTapToStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TapToStartActivity_rmnt.this,
						MainActivity_rmnt.class));
				// Finishing here takes this screen off the back stack, so Back from the main
				// screen does not return to it.
				finish();
			}
		});
		setContentView(tvTapToStart);
	}
}
