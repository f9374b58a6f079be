/*
 * Looks up the first four digits of a mobile number in a local database and shows its circle,
 * operator and company, along with an operator logo. onCreate builds the screen and loads every
 * stored four-digit prefix from MobileCircleDatabase into an autocomplete dropdown. It then wires
 * the clear and search buttons. SearchClickListener queries the database, writes the result text,
 * stores the operator in a field and calls opratorShow, which reads that field to pick a logo.
 * When the ad flag in Rainbow_Const is set, a native ad is also requested and drawn into its
 * container once the load callback fires.
 */
package rainbow.mob.num.tracker;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class Phonetracker_rmnt extends Defualt_Activity_rmnt {

    MobileCircleDatabase db;
    /**
     * Result of the last prefix lookup. A hit is expected to hold exactly three entries: circle,
     * operator and company.
     */
    Vector<String> loc;
    private View btnSearch;
    private TextView textView;
    /**
     * Static, so it is shared by every instance of this activity. bindView reassigns it each time
     * onCreate runs.
     */
    static AutoCompleteTextView number;
    private Button btnClear;
    /**
     * Every four-digit prefix from the database, loaded once in onCreate. It backs both the
     * dropdown adapter and the exact-match check in NumberItemClickListener.
     */
    List<String> all;
    Context Mcontext;
    ImageView imageOperator;
    /**
     * Operator name from the last successful search. opratorShow reads this field, so it has to be
     * set before that method is called.
     */
    String oprator;

    private LinearLayout adView;
    private LinearLayout nativeAdContainer;
    private NativeAd nativeAd;

    /**
     * Starts an asynchronous native ad load, and nothing is drawn until onAdLoaded runs. The
     * error, click and impression callbacks are empty, so a failed load leaves the ad container as
     * it was.
     */
    private void showFBNativeAd() {
        nativeAd = new NativeAd(this, Rainbow_Const.FB_NATIVE_AD_PUB_ID);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Clears any earlier view registration on this ad before new views are built and
                // registered below.
                if (nativeAd.isAdLoaded()) {
                    nativeAd.unregisterView();

                }
                // Add the Ad view into the ad container.
                nativeAdContainer = findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(Phonetracker_rmnt.this);
                // Inflate the Ad view.
                adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);
                // The layout is inflated with attachToRoot false so it takes its layout params
                // from the container, and it is attached by hand here.
                nativeAdContainer.addView(adView);

                // Create native UI using the ad metadata.
                ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Setting the Text.
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // Downloading and setting the ad icon.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                nativeAdMedia.setNativeAd(nativeAd);
                // Add adChoices icon
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(Phonetracker_rmnt.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and the call-to-action button react to clicks. The icon, body and
                // media views stay passive.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,R.layout.phonetracker_rmnt);

           // The ad is requested before the views are bound. This works because the callback looks
           // up its own containers once the load finishes.
           if (Rainbow_Const.isActive_adMob) {
            showFBNativeAd();

        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // **************************code for database opertion
        db = new MobileCircleDatabase(this);
        // ==================init function===============
        init();
        // ===============bind view=============
        bindView();
        // =================listener===============
        listener();

        textView.setTextColor(Color.BLACK); // <-- black color
        textView.setTextSize(15);

        // ***************************auto complete
        // parameters******************
        db.open();
        all = db.getAll4Digit();
        db.close();

        // *******************auto complete text view *************
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Mcontext,
                android.R.layout.simple_dropdown_item_1line, all);
        // A threshold of 1 shows suggestions after one typed character. For example, typing 9
        // lists the stored prefixes that begin with 9.
        number.setThreshold(1);
        number.setAdapter(adapter);
        number.setTextColor(Color.BLACK);
        number.setOnItemClickListener(new NumberItemClickListener());
    }

    // ***************auto complete
    class NumberItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                long arg3) {
            // Compares the trimmed text with each stored prefix and, on an exact match, writes
            // that entry back, which drops surrounding whitespace. If the entry appears more than
            // once, the same value is written again. Text with no match is left as typed.
            String a;
            a = number.getText().toString();
            for (int i = 0; i < all.size(); i++) {
                if (a.trim().equals(all.get(i))) {
                    number.setText(all.get(i));

                }
            }
        }
    }

    /**
     * init method initialize variable used global
     */
    private void init() {
        Mcontext = this;
    }

    private void bindView() {
        number = findViewById(R.id.enternumber);
        textView = findViewById(R.id.region);
        btnClear = findViewById(R.id.btnClear);
        btnSearch = findViewById(R.id.btnSearch);
        imageOperator = findViewById(R.id.company_operatorlogo);

        Utils.setFont(this,R.id.enternumber);
        Utils.setFont(this,R.id.region);
        Utils.setFont(this,R.id.btnClear);
        Utils.setFont(this,R.id.btnSearch);
        Utils.setFont(this,R.id.tvMainTitle);
        Utils.setFont(this,R.id.tvMainTitle1);
    }

    private void listener() {
        btnClear.setOnClickListener(new ClearClickListener());
        btnSearch.setOnClickListener(new SearchClickListener());

    }

    class ClearClickListener implements View.OnClickListener {

        @Override
        public void onClick(View src) {
            // Only the input is cleared. The result text and operator logo from the last search
            // stay on screen.
            number.setText("");

        }
    }

    // *************************for image operations
    // Always updates the imageOperator field; the argument is not used.
    public ImageView opratorShow(ImageView imageView) {

        // ************operator images** AIRCEL, AIRTEL, CELLONE CDMA, CELLONE
        // GSM,
        // DATACOM, DOLPHIN, ETISALAT, IDEA, LOOP MOBILE, MTS CDMA, PING CDMA,
        // RELIANCE CDMA,RELIANCE GSM,SPICE, S TEL,T24 (BIG BAZAAR),TATA
        // DOCOMO, TATA INDICOM, UNINOR, VIRGIN MOBILE CDMA, VIRGIN MOBILE
        // GSM, VODAFONE

        if (oprator.equals("AIRCEL")) {
            imageOperator.setImageResource(R.drawable.aircellogo);

        }
        // Each check is a separate if that uses exact, case-sensitive equality, so at most one
        // matches. Text that differs in case or spacing sets no logo.
        if (oprator.equals("AIRTEL")) {
            imageOperator.setImageResource(R.drawable.airtellogo);

        }
        // This string and the next one map to the same drawable.
        if (oprator.equals("CELLONE CDMA")) {
            imageOperator.setImageResource(R.drawable.bsnllogo);
        }
        if (oprator.equals("CELLONE GSM")) {
            imageOperator.setImageResource(R.drawable.bsnllogo);
        }
        if (oprator.equals("DATACOM")) {
            imageOperator.setImageResource(R.drawable.datacomlogo);
        }
        if (oprator.equals("DOLPHIN")) {
            imageOperator.setImageResource(R.drawable.dolphinlogo);
        }
        if (oprator.equals("ETISALAT")) {
            imageOperator.setImageResource(R.drawable.etisalatlogo);
        }
        if (oprator.equals("IDEA")) {
            imageOperator.setImageResource(R.drawable.idealogo);
        }
        if (oprator.equals("LOOP MOBILE")) {
            imageOperator.setImageResource(R.drawable.looplogo);
        }
        if (oprator.equals("MTS CDMA")) {
            imageOperator.setImageResource(R.drawable.mtslogo);
        }
        if (oprator.equals("PING CDMA")) {
            imageOperator.setImageResource(R.drawable.pinglogo);
        }
        if (oprator.equals("RELIANCE CDMA")) {
            imageOperator.setImageResource(R.drawable.relaincecdmalogo);
        }
        if (oprator.equals("RELIANCE GSM")) {
            imageOperator.setImageResource(R.drawable.relaincegsmlogo);
        }
        if (oprator.equals("SPICE")) {
            imageOperator.setImageResource(R.drawable.spicelogo);
        }
        if (oprator.equals("S TEL")) {
            imageOperator.setImageResource(R.drawable.stellogo);
        }
        if (oprator.equals("T24 (BIG BAZAAR)")) {
            imageOperator.setImageResource(R.drawable.ttwentyfourlogo);
        }
        if (oprator.equals("TATA DOCOMO")) {
            imageOperator.setImageResource(R.drawable.tatadocomologo);
        }
        if (oprator.equals("TATA INDICOM")) {
            imageOperator.setImageResource(R.drawable.tataindicomlogo);
        }
        if (oprator.equals("UNINOR")) {
            imageOperator.setImageResource(R.drawable.uninorlogo);
        }
        if (oprator.equals("VIRGIN MOBILE CDMA")) {
            imageOperator.setImageResource(R.drawable.virgencdmalogo);
        }
        if (oprator.equals("VIRGIN MOBILE GSM")) {
            imageOperator.setImageResource(R.drawable.virgingsmlogo);
        }
        if (oprator.equals("VODAFONE")) {
            imageOperator.setImageResource(R.drawable.vodafonelogo);
        }

        // If no string matched, the view keeps whatever image it showed before.
        return imageOperator;

    }

    class SearchClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            String mainText = "";
            // Only input of exactly four characters is searched, so substring(0, 4) below is the
            // whole text. For 9876, the lookup key is 9876 and the result text starts with Mobile
            // No.:9876.
            if (number.getText().toString().length() == 4) {
                db.open();
                loc = db.getLocation(number.getText().toString()
                        .substring(0, 4));
                mainText = mainText + "Mobile No.:"
                        + number.getText().toString() + "\n";
                // A hit must have exactly three entries, with index 1 shown as operator, 0 as
                // circle and 2 as company. A null result, or one of any other size, is reported as
                // no result found.
                if (loc != null && loc.size() == 3) {
                    mainText = mainText + "Operator: " + loc.get(1) + "\n";
                    mainText = mainText + "Circle: " + loc.get(0) + "\n";
                    mainText = mainText + "Company: " + loc.get(2) + "\n";
                    // Must be assigned before the call below, which reads this field.
                    oprator = loc.get(1);

                    opratorShow(imageOperator);// shows the operator logo
                    // The input is cleared only on a hit. After a miss, the typed prefix stays so
                    // it can be edited.
                    number.setText("");
                } else
                    mainText = mainText + "No result found";

                textView.setText(mainText);
                // Reached after every four-character search, hit or miss. Input of any other
                // length never opens the database.
                db.close();

            } else {
                Toast.makeText(getApplicationContext(),
                        "Please Enter First Four Digit Number",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
