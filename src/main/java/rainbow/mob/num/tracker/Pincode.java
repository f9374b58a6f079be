/*
 * Looks up typed text in the same local database and shows a matching pin code and place name.
 * onCreate sets the layout and the optional native ad, then forces portrait and full-screen mode.
 * It then runs init to create the database helper, bindView to find the views and load all place
 * names and pin codes, and listener to wire the buttons. The place names feed an autocomplete
 * dropdown. SearchClickListener passes the typed text to the database and writes the result into
 * the details view, or shows a toast when nothing comes back.
 */
package rainbow.mob.num.tracker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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

public class Pincode extends Defualt_Activity_rmnt
{
	 MobileCircleDatabase db ;
	 Button Eplace; 
	 TextView Elocation ;
	 private Button btnClear;
	 Context ctx;
	 /**
	  * Result of the last search. Only its first two entries are read: index 0 as place name and
	  * index 1 as pin code.
	  */
	 List<String> place;
	 List<String> allpin1;
	 /**
	  * Every place name from the database. It backs the dropdown adapter and the exact-match check
	  * in PlaceItemClickListener.
	  */
	 List<String> allNames;
	 /**
	  * Static, so it is shared by every instance of this activity. bindView reassigns it on each
	  * onCreate.
	  */
	 static AutoCompleteTextView Enumber; 
	 TextView Tlocation;
	 private Button btn_pi_Search;
	 List<String> allCodes;
	 
	 
	    ProgressDialog barProgressDialog;
		Handler updateBarHandler;
	    private LinearLayout adView;
	    private LinearLayout nativeAdContainer;
	    private NativeAd nativeAd;

        /**
         * Requests a native ad asynchronously. Its views are inflated, filled and registered for
         * clicks only inside onAdLoaded, and a failed load leaves the container empty.
         */
        private void showFBNativeAd() {
            nativeAd = new NativeAd(this, Rainbow_Const.FB_NATIVE_AD_PUB_ID);
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (nativeAd.isAdLoaded()) {
                        nativeAd.unregisterView();

                    }
                    // Add the Ad view into the ad container.
                    nativeAdContainer = findViewById(R.id.native_ad_container);
                    LayoutInflater inflater = LayoutInflater.from(Pincode.this);
                    // Inflate the Ad view.
                    adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);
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
                    AdChoicesView adChoicesView = new AdChoicesView(Pincode.this, nativeAd, true);
                    adChoicesContainer.addView(adChoicesView);

                    // Register the Title and CTA button to listen for clicks.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);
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


     protected void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState,R.layout.pincode_rmnt);
        if (Rainbow_Const.isActive_adMob) {
            showFBNativeAd();

        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Order matters: init creates db, bindView opens it to load allNames, and the adapter
		// below needs allNames.
		init();
		bindView();
		listener();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx,
				android.R.layout.simple_spinner_dropdown_item, allNames);
				// Suggestions appear after a single typed character.
				Enumber.setThreshold(1);
				Enumber.setAdapter(adapter);
				Enumber.setOnItemClickListener(new PlaceItemClickListener());
    }
     
    
     private void init() 
 {
	 db = new MobileCircleDatabase(this);
	 ctx = this; 
 }
    
    
    private void bindView() 
 {
    Enumber = findViewById(R.id.pin_number);
 	Elocation = findViewById(R.id.pin_details);
 	btnClear = findViewById(R.id.btnClear);
 	btn_pi_Search = findViewById(R.id.btn_pi_Search);
 	Elocation.setTextColor(Color.BLACK); // <-- black color
 	Elocation.setTextSize(15);
 	// Both lists are read within one open and close at start-up.
 	db.open();
 	allNames = db.getAllPlaceName();
 	allCodes = db.getAllPINCODEName();
 	db.close();

    Utils.setFont(this,R.id.pin_number);
	Utils.setFont(this,R.id.pin_details);
	Utils.setFont(this,R.id.btnClear);
	Utils.setFont(this,R.id.tvMainTitle);
	Utils.setFont(this,R.id.tvMainTitle1);
}
    
    
    /**
 *    
 * Sets the click listeners
 */
private void listener()
 {

	btnClear.setOnClickListener(new ClearClickListener());
	btn_pi_Search.setOnClickListener(new SearchClickListener());

}
    
    class ClearClickListener implements View.OnClickListener
    {
       	public void onClick(View view)
    	{
       		// Only the input is cleared. The details text from the last search stays on screen.
       		Enumber.setText("");
    	}
    }
     
  
     class SearchClickListener implements View.OnClickListener
 {


	@Override

	public void onClick(View v)
 {

		// The database stays open only for this click and is closed at the end, whether or not a
		// result was found.
		db.open();

		// **********when user enter place name then ********
		place = db.place(Enumber.getText().toString());
		if (place.size() > 0)

		{

			// Every pass writes the same text built from indexes 1 and 0, so the final text equals
			// that of a single write.
			for (int i = 0; i < place.size(); i++)
			{

				Elocation.setText("Pin Code:" + place.get(1)
						+ "\nPlace Name:" + place.get(0));
			}

		}
		else
			Toast.makeText(getApplicationContext(),
					"Please Enter Correct Placename or PinCode",
					Toast.LENGTH_LONG).show();

		// The input is cleared on both hit and miss, so after a wrong entry the user has to retype
		// it.
		Enumber.setText("");
		db.close();
	}

}
     
     class PlaceItemClickListener implements AdapterView.OnItemClickListener
     {

 		@Override
 		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
 				long arg3) 
 		{
 			String a;
 			a = Enumber.getText().toString();
 			for (int i = 0; i < allNames.size(); i++)
 			{
 				// On an exact match of the trimmed text, the place name itself is written into the
 				// details view. The pin code appears only after the search button is pressed.
 				if (a.trim().equals(allNames.get(i)))
 				{

 					Elocation.setText(allNames.get(i));
 				}
 			}
 		}

 	}     
   
}
