/*
 * Keeps app-wide mutable static state (phone number, theme, sizes, a change flag) and applies the
 * bundled taile.ttf asset font to text views.
 */
package rainbow.mob.num.tracker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class Utils {
	public static String phoneNo = "";
	public static String THEME = "";
	public static String SIZES = "";
	public static boolean settingChanged = false;

	public static final String DEV_ACC_NAME = "Placeholder Publisher";

	/**
	 * The view found by resourceId must be a TextView, or the cast throws; each call loads a fresh
	 * Typeface from the assets.
	 */
	public static void setFont(Activity mContext, int resourceId) {
		((TextView) mContext.findViewById(resourceId)).setTypeface(Typeface
				.createFromAsset(mContext.getAssets(), "fonts/taile.ttf"));
	}

	public static void setHeaderFont(Context mContext, TextView tv) {
		tv.setTypeface(Typeface
				.createFromAsset(mContext.getAssets(), "fonts/taile.ttf"));
	}
}
