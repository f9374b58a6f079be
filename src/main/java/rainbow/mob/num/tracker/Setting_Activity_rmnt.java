/*
 * Settings screen that turns taps on seven rows into navigation. The theme and circle screens open
 * directly, or after an interstitial ad is closed when one is ready. The share, more-apps and rate
 * rows launch external intents instead. The field id records the last tapped row, so the ad-close
 * callback can finish the navigation the ad interrupted. Three yes/no dialogs wrap the same share,
 * more and rate actions.
 */
package rainbow.mob.num.tracker;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class Setting_Activity_rmnt extends Defualt_Activity_rmnt implements
		View.OnClickListener {

	private LinearLayout llSelectCircle, llSelectTheme, llShare, llMore,
			llLike, llInfo, llrate;
	LinearLayout llContainer;
	/**
	 * Last tapped row's view id: onClick writes it before any ad is shown, and onAdClosed reads it
	 * to choose which screen to open.
	 */
	private int id;
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The parent's two-argument onCreate receives the layout id, so the findViewById calls
		// below can only find views after this line has run.
		super.onCreate(savedInstanceState, R.layout.setting_rmnt);
		ImageView ivSetting = findViewById(R.id.ivSetting);
		ivSetting.setVisibility(View.INVISIBLE);
		findViewById(R.id.tvSetting).setVisibility(View.INVISIBLE);
		// Must run before Listener(), which calls setOnClickListener on the fields assigned here;
		// in the other order those fields would still be null.
		bindView();
		Listener();
	}

	private void bindView() {
		llSelectCircle = findViewById(R.id.llSelectCircle);
		llSelectTheme = findViewById(R.id.llSelectTheme);
		llShare = findViewById(R.id.llShare);
		llMore = findViewById(R.id.llMore);
		llLike = findViewById(R.id.llLike);
		llInfo = findViewById(R.id.llInfo);
		llrate = findViewById(R.id.llrate);

		Utils.setFont(Setting_Activity_rmnt.this, R.id.tvSelectCircle);
		Utils.setFont(Setting_Activity_rmnt.this, R.id.tvSelectTheme);
		Utils.setFont(Setting_Activity_rmnt.this, R.id.tvShare);
		Utils.setFont(Setting_Activity_rmnt.this, R.id.tvMore);
		Utils.setFont(Setting_Activity_rmnt.this, R.id.tvLike);
		Utils.setFont(Setting_Activity_rmnt.this, R.id.tvInfo);
		Utils.setFont(Setting_Activity_rmnt.this, R.id.tvRate);
	}

	private void Listener() {
		llSelectCircle.setOnClickListener(Setting_Activity_rmnt.this);
		llSelectTheme.setOnClickListener(Setting_Activity_rmnt.this);
		llShare.setOnClickListener(Setting_Activity_rmnt.this);
		llMore.setOnClickListener(Setting_Activity_rmnt.this);
		llLike.setOnClickListener(Setting_Activity_rmnt.this);
		llInfo.setOnClickListener(Setting_Activity_rmnt.this);
		llrate.setOnClickListener(Setting_Activity_rmnt.this);
	}

	/**
	 * Builds the dialog from custom_dialogc_rmnt without a title bar, shows it, and only then
	 * looks up its views. Yes opens the store search and then dismisses; No only dismisses.
	 */
	private void showGetMoreDailog() {
		final Dialog builder = new Dialog(Setting_Activity_rmnt.this,
				R.style.dialog);
		// The window feature has to be requested before setContentView, or the window refuses the
		// request.
		builder.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(R.layout.custom_dialogc_rmnt);
		builder.show();

		TextView title = builder.findViewById(R.id.tv_title);

		TextView message = builder.findViewById(R.id.tv_message);
		message.setText("Get more application?");

		Button yes = builder.findViewById(R.id.btn_yes);
		Button no = builder.findViewById(R.id.btn_no);
		yes.setText("Yes");
		no.setText("No");

		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				loadMore();
				builder.dismiss();
			}
		});
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				builder.dismiss();
			}
		});

	}

	/**
	 * Same dialog layout and flow as showGetMoreDailog, except that Yes sends the share intent.
	 */
	private void showShareDailog() {
		final Dialog builder = new Dialog(Setting_Activity_rmnt.this,
				R.style.dialog);
		builder.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(R.layout.custom_dialogc_rmnt);
		builder.show();

		TextView title = builder.findViewById(R.id.tv_title);

		TextView message = builder.findViewById(R.id.tv_message);
		message.setText("Share this application?");

		Button yes = builder.findViewById(R.id.btn_yes);
		Button no = builder.findViewById(R.id.btn_no);
		yes.setText("Yes");
		no.setText("No");

		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				loadShare();
				builder.dismiss();
			}
		});
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				builder.dismiss();
			}
		});

	}

	/**
	 * Same layout again, with the buttons relabelled Rate and Not Now; Rate opens this app's own
	 * store page.
	 */
	private void showRateDailog() {
		final Dialog builder = new Dialog(Setting_Activity_rmnt.this,
				R.style.dialog);
		builder.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(R.layout.custom_dialogc_rmnt);
		builder.show();

		TextView title = builder.findViewById(R.id.tv_title);

		TextView message = builder.findViewById(R.id.tv_message);
		message.setText("Rate this application?");

		Button yes = builder.findViewById(R.id.btn_yes);
		Button no = builder.findViewById(R.id.btn_no);
		yes.setText("Rate");
		no.setText("Not Now");

		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				loadLike();
				builder.dismiss();
			}
		});
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				builder.dismiss();
			}
		});

	}

	/**
	 * Rows that share one action are grouped: llInfo behaves like llMore and llrate like llLike,
	 * and id is set to the first id of each pair.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llSelectCircle:
			id = R.id.llSelectCircle;
			// The ad only gates the two in-app screens. With no loaded ad the screen opens at
			// once; otherwise opening waits until onAdClosed sees this id.
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			} else {
				loadSelectCircle();
			}
			break;
		case R.id.llSelectTheme:
			id = R.id.llSelectTheme;
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			} else {
				loadSelectTheme();
			}
			break;
		case R.id.llShare:
			id = R.id.llShare;
			loadShare();
			break;
		case R.id.llMore:
		case R.id.llInfo:
			id = R.id.llMore;
			loadMore();
			break;
		case R.id.llLike:
		case R.id.llrate:
			id = R.id.llLike;
			loadLike();
			break;
		}
	}

	private void loadLike() {
		Intent intentR = new Intent(Intent.ACTION_VIEW);
		intentR.setData(Uri.parse("market://details?id=" + getPackageName()));
		startActivity(intentR);
	}

	/**
	 * Opens a store search for the publisher named by Utils.DEV_ACC_NAME.
	 */
	private void loadMore() {
		Intent intentM = new Intent(Intent.ACTION_VIEW);
		intentM.setData(Uri.parse("market://search?q=pub:"
				+ Utils.DEV_ACC_NAME));
		startActivity(intentM);
	}

	private void loadShare() {

		// Plain-text ACTION_SEND carrying the app name and a web store link built from the package
		// name; the system lets the user pick the receiving app.
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						"Get free  "
								+ getString(R.string.app_name)
								+ " at here : https://play.google.com/store/apps/details?id="
								+ getPackageName());
		shareIntent.setType("text/plain");
		startActivity(shareIntent);
	}

	private void loadSelectTheme() {
		startActivity(new Intent(Setting_Activity_rmnt.this,
				ThemeSelectActivity_rmnt.class));
	}

	private void loadSelectCircle() {
		startActivity(new Intent(Setting_Activity_rmnt.this,
				MobileCircle_rmnt.class));
	}

	// Interstitial Ad
	class InterstitialClosedListener extends AdListener {
		/**
		 * Replays the navigation recorded in id once the ad is dismissed. Only the circle and
		 * theme ids have a case, because only those rows show the ad; any other id leaves the
		 * screen unchanged.
		 */
		@Override
		public void onAdClosed() {

			switch (id) {
			case R.id.llSelectCircle:
				loadSelectCircle();
				break;
			case R.id.llSelectTheme:
				loadSelectTheme();
				break;
			}
		}
	}
}
