/*
 * Base activity that sets a shared frame layout with a title, a settings icon and a drawer icon,
 * and inflates a subclass's own layout into that frame. It also loads an AdMob interstitial.
 * Subclasses forward to the two-argument onCreate from their own onCreate. A settings tap records
 * its view id in id and shows the interstitial if it has loaded, otherwise it opens the settings
 * screen; the ad's close listener later reads id to decide where to go. A drawer tap opens a store
 * search directly.
 */
package rainbow.mob.num.tracker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Defualt_Activity_rmnt extends Activity {

    RelativeLayout llContainer;
    protected int id;
    private InterstitialAd interstitial;

    /**
     * The framework calls only onCreate(Bundle), so a subclass must call this overload itself, as
     * MainActivity_rmnt does; resLayout is inflated with a null parent and then added to
     * llViewPart.
     */
    protected void onCreate(Bundle savedInstanceState, int resLayout) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_lay_rmnt);

        bindView();
        // The ad load starts before the click handlers are wired, giving it time to finish before
        // the first tap.
        loadInter();

        llContainer = findViewById(R.id.llViewPart);

        LayoutInflater inflater = LayoutInflater.from(this);
        View mainContainer = inflater.inflate(resLayout, null);

        llContainer.addView(mainContainer);

        findViewById(R.id.ivSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // id is set before the ad is shown because onAdClosed reads it after the user
                // dismisses the ad.
                id = R.id.ivSetting;
                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    loadSetting();
                }
            }
        });

        findViewById(R.id.imgDrawer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id = R.id.imgDrawer;
                loadGetMore();

            }
        });
    }

    private void showGetMoreDailog() {
        final Dialog builder = new Dialog(Defualt_Activity_rmnt.this,
                R.style.dialog);
        // requestFeature must come before setContentView, which is why the title is removed first.
        builder.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        builder.setContentView(R.layout.custom_dialogc_rmnt);
        builder.show();

        TextView title = builder.findViewById(R.id.tv_title);

        TextView msg = builder.findViewById(R.id.tv_message);

        Button btnYes = builder
                .findViewById(R.id.btn_yes);

        Button btnNo = builder.findViewById(R.id.btn_no);

        msg.setText("Get more application?");

        btnYes.setText("Yes");
        btnNo.setText("No");

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadGetMore();
                builder.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });


    }

    private void loadInter() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial));
        interstitial.loadAd(new AdRequest.Builder().build());
        interstitial.setAdListener(new AdListener() {

            public void onAdClosed() {
                // Only the two icon ids are handled; any other id value, such as the initial 0,
                // makes closing the ad do nothing.
                switch (id) {
                    case R.id.ivSetting:
                        loadSetting();
                        break;

                    case R.id.imgDrawer:
                        // For the drawer case, the dialog is shown and the settings screen is
                        // started right after it.
                        showGetMoreDailog();
                        loadSetting();
                        break;
                }

            }
        });
    }

    private void bindView() {

        Utils.setFont(this, R.id.tvTitle);
    }


    private void loadSetting() {
        Intent i = new Intent(Defualt_Activity_rmnt.this, Setting_Activity_rmnt.class);
        startActivity(i);
    }

    private void loadGetMore() {
        // The market scheme needs an app that handles it; without one, startActivity throws
        // ActivityNotFoundException.
        String MARKET = "market://search?q=pub:Demo Studio";
        Intent intentM = new Intent(Intent.ACTION_VIEW);
        intentM.setData(Uri.parse(MARKET));
        startActivity(intentM);
    }
}
