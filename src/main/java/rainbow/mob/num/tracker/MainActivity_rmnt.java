/*
 * Home screen with five tiles (phone tracker, STD codes, ISD codes, pin search, phone details)
 * plus a privacy link, built inside the base activity's frame. A tap stores a code in clickedItem
 * (1 tracker, 2 STD, 3 ISD, 4 pin, 5 details, 6 back). Where an interstitial is ready it is shown
 * and the matching screen opens from that ad's dismiss callback; otherwise the screen opens at
 * once. Facebook's callback handles codes 1, 3 and 5, AdMob's handles 2, 4 and 6, and the details
 * tap never shows an ad. Below KitKat it also starts PhoneCallService, and while wiring clicks it
 * prints the saved operator list from DBA_rmnt.
 */
package rainbow.mob.num.tracker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.List;

public class MainActivity_rmnt extends Defualt_Activity_rmnt {

    private LinearLayout llPinSearch, llStdSearch, llIsdSearch,
            llPhoneTracker, llPhoneDetail;
    private Context context;
    private DBA_rmnt db;
    /**
     * Hides the base class's id field: writes here do not change the value read by the base
     * activity's ad listener.
     */
    protected int id;
    /**
     * Set by each tap before an ad is shown, so the ad callbacks know which screen to open once
     * the ad is closed.
     */
    int clickedItem;
    Intent intent;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private InterstitialAd interstitialAd;
    private AdView mAdView;


    /**
     * Starts loading the next AdMob interstitial; it is called after each close so a later tap can
     * find a loaded ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Maps a tile id to its screen, using the same pairing the ad callbacks and click handlers
     * use.
     */
    public void onAdClosed() {
        switch (id) {
            case R.id.llPinSearch:
                loadPinSearch();
                break;
            case R.id.llStdSearch:
                loadStdCode();
                break;
            case R.id.llIsdSearch:
                loadIsdCode();
                break;
            case R.id.llPhoneTracker:
                loadPhoneTracker();
                break;
            case R.id.llPhoneDetail:
                loadPhoneDetails();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hands this screen's layout to the base activity, which places it inside the shared
        // frame.
        super.onCreate(savedInstanceState, R.layout.start_main_layout_rmnt);
        //check on Sdk version
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            //run Bg_service
            startService(new Intent(this, PhoneCallService.class));
        }


        //GOOGLE ADMOB NATIVE ADVERTISEMENT
        if (Rainbow_Const.isActive_adMob) {
            NativeExpressAdView mNativeAd = findViewById(R.id.adNative);
            AdRequest request = new AdRequest.Builder().build();
            mNativeAd.loadAd(request);
        }

        /*FACEBOOK INTRESTITIAL ADVERTISEMENT*/
        interstitialAd = new InterstitialAd(this, Rainbow_Const.FB_INTRESTITIAL_AD_PUB_ID);
        if (Rainbow_Const.isActive_adMob) {
            interstitialAd.loadAd();
            try {
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Example: a tap on the ISD tile sets clickedItem to 3, so dismissing the
                        // ad reaches the second branch and opens Isdcode_rmnt.
                        if (clickedItem == 5) {
                            id = R.id.llPhoneDetail;
                            loadPhoneDetails();
                        }
                        if (clickedItem == 3) {
                            id = R.id.llIsdSearch;
                            loadIsdCode();
                        }
                        if (clickedItem == 1) {
                            id = R.id.llPhoneTracker;
                            loadPhoneTracker();
                        }
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            } catch (Exception e) {

            }
        }

        // Created before the flag check so the isLoaded calls in the click handlers and
        // onBackPressed always have an object; with the flag off, no ad unit is set and no load is
        // requested, and those handlers open their screen directly when isLoaded reports false.
        mInterstitialAd =
                new com.google.android.gms.ads.InterstitialAd(this);
        /**
         * GOOGLE ADMOB INTRESTITIAL ADVERTISEMENT
         */

        if (Rainbow_Const.isActive_adMob) {
            try {
                // Replaced by a fresh instance that gets the ad unit id and the close listener
                // before the first load.
                mInterstitialAd =
                        new com.google.android.gms.ads.InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
                mInterstitialAd.setAdListener(new AdListener() {

                    public void onAdClosed() {
                        if (clickedItem == 2) {
                            id = R.id.llStdSearch;
                            loadStdCode();
                            requestNewInterstitial();
                        }

                        if (clickedItem == 4) {
                            id = R.id.llPinSearch;
                            loadPinSearch();
                            requestNewInterstitial();
                        }
                        // Back-press case: after the ad closes, the start screen is opened.
                        if (clickedItem == 6) {
                            Intent intent = new Intent(MainActivity_rmnt.this,
                                    TapToStartActivity_rmnt.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            requestNewInterstitial();
                        }

                        // Runs after every close, including the branches that already requested a
                        // load.
                        requestNewInterstitial();
                    }
                });
                requestNewInterstitial();
            } catch (Exception e) {

            }

        }

        bindView();

        litener();

    }

    private void bindView() {

        // Kept as a field because the database adapter is also built from it in litener.
        context = this;

        db = new DBA_rmnt(context);


        llPhoneDetail = findViewById(R.id.llPhoneDetail);
        llStdSearch = findViewById(R.id.llStdSearch);
        llIsdSearch = findViewById(R.id.llIsdSearch);
        llPinSearch = findViewById(R.id.llPinSearch);
        llPhoneTracker = findViewById(R.id.llPhoneTracker);

        Utils.setFont(this, R.id.tvIsdSearch);
        Utils.setFont(this, R.id.tvPhoneDetail);
        Utils.setFont(this, R.id.tvPhoneTraker);
        Utils.setFont(this, R.id.tvPinSearch);
        Utils.setFont(this, R.id.tvStDSearch);

    }

    private void litener() {

        llPhoneTracker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                clickedItem = 1;
                // Null check plus isAdLoaded; with the ads flag off, this ad was never loaded, so
                // the tracker opens directly.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    id = R.id.llPhoneTracker;
                    loadPhoneTracker();
                }

            }
        });

        llStdSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                clickedItem = 2;
                // mInterstitialAd is assigned in onCreate before litener runs, so it is not null
                // here.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    id = R.id.llStdSearch;
                    loadStdCode();
                }
            }

        });

        llIsdSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                clickedItem = 3;
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    id = R.id.llIsdSearch;
                    loadIsdCode();
                }

            }
        });

        llPinSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clickedItem = 4;
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    id = R.id.llPinSearch;
                    loadPinSearch();
                }
            }
        });

        llPhoneDetail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // No ad is shown for this tile; the details screen opens straight away.
                clickedItem = 5;
                id = R.id.llPhoneDetail;
                loadPhoneDetails();
            }
        });

        findViewById(R.id.llPrivacy).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Rainbow_Const.PRIVACY_POLICY2));
                startActivity(browserIntent);
            }
        });

        // Replaces the adapter built in bindView, opens the shared database, prints each value
        // from getSavedOperatorsName (the OP_DESC column), then closes the handle again.
        db = new DBA_rmnt(context);
        db.open();
        List<String> arr = db.getSavedOperatorsName();

        for (int i = 0; i < arr.size(); i++) {
            System.out.println("arr[" + i + "] = "
                    + arr.get(i));
        }
        db.close();
    }

    public void launchRingDialog() {

        // Indeterminate and cancelable, so the user can also dismiss it before the timer does.
        final ProgressDialog ringProgressDialog = ProgressDialog.show(this,
                "Please wait ...", "Data is Feteching ...", true);
        ringProgressDialog.setCancelable(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // retry until the dialog has been dismissed after the delay
                while (true) {
                    try {
                        Thread.sleep(5000);
                        ringProgressDialog.dismiss();
                        return;
                    } catch (Exception e) {
                    }
                }
            }
        }).start();
    }

    private void loadStdCode() {
        intent = new Intent(this, Stdcode.class);
        startActivity(intent);
    }

    private void loadIsdCode() {
        intent = new Intent(this, Isdcode_rmnt.class);
        startActivity(intent);
    }

    private void loadPinSearch() {
        // The progress dialog is shown over this activity just before Pincode is started.
        launchRingDialog();
        intent = new Intent(this, Pincode.class);
        startActivity(intent);
    }

    private void loadPhoneDetails() {
        intent = new Intent(this, Phonedetails_rmnt.class);
        startActivity(intent);
    }

    private void loadPhoneTracker() {
        intent = new Intent(this, Phonetracker_rmnt.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {

        // Code 6 tells the AdMob close callback to open TapToStartActivity_rmnt.
        clickedItem = 6;

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Intent intent = new Intent(MainActivity_rmnt.this, TapToStartActivity_rmnt.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        // The default back action runs in both branches, whether the ad was shown or the start
        // screen was launched.
        super.onBackPressed();
    }

}
