/*
 * Shows six theme previews in a grid; tapping one opens a confirmation dialog. On Yes, the tapped
 * position is written into the static imageIndex of CallHelper_rmnt and PhoneCallReceiver_rmnt,
 * and the screen closes. bindView sizes the grid first, then listener fills in the drawable ids
 * and attaches the adapter and click handler.
 */
package rainbow.mob.num.tracker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

public class ThemeSelectActivity_rmnt extends Defualt_Activity_rmnt {
	private GridView GRIDViewTheme;
	/**
	 * Drawable ids for bg0 to bg5, filled in by listener(); a tapped grid position is an index
	 * into this array.
	 */
	int previewImages[] = new int[6];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.theme_list_rmnt);
		bindView();
		listener();
	}

	private void bindView() {
		// Each column gets half the display width; for example, a 720-pixel-wide display gives
		// 360-pixel columns.
		int w = this.getWindowManager().getDefaultDisplay().getWidth() / 2;
		GRIDViewTheme = findViewById(R.id.gridViewTheme);
		GRIDViewTheme.setColumnWidth(w);
		GRIDViewTheme.setGravity(Gravity.CENTER);
	}

	private void listener() {

		for (int i = 0; i < previewImages.length; i++) {
			// getIdentifier returns 0 when no drawable has that name, so a missing bgN leaves 0 in
			// that slot.
			previewImages[i] = getResources().getIdentifier("bg" + i,
					"drawable", getPackageName());
		}

		GRIDViewTheme.setAdapter(new CustomThemeAdaptor_rmnt(this,
				previewImages));

		GRIDViewTheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int imageIndex, long arg3) {
				selectThemeConformDilog(imageIndex);
			}
		});
	}

	protected void selectThemeConformDilog(final int imageIndex) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.conform_img_select_dialog_rmnt);
		dialog.show();

		Button yesButton = dialog
				.findViewById(R.id.btnYesForDeleteCofirmDialog);
		yesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both classes receive the same position; for example, tapping the third cell
				// stores 2 in each before the activity finishes.
				CallHelper_rmnt.imageIndex = imageIndex;
				PhoneCallReceiver_rmnt.imageIndex = imageIndex;
				finish();
				dialog.dismiss();
			}
		});

		Button noButton = dialog
				.findViewById(R.id.btnNoForDeleteCofirmDialog);
		noButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
}
