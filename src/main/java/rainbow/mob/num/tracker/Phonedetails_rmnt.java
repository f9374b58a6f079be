/*
 * Shows the device's telephony details as text on a full-screen portrait screen. onCreate sets the
 * layout through the base class and optionally loads a native ad. It then binds the text view and
 * reads identifiers, country codes, operator data and network and phone types from
 * TelephonyManager into one multi-line string.
 */
package rainbow.mob.num.tracker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class Phonedetails_rmnt extends Defualt_Activity_rmnt {
    Button ok;
    TextView myphone;
    Context Mcontext;
    boolean flag;
    int roaming;
    Intent intent;
    private InterstitialAd interstitial;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The base class's two-argument onCreate takes the layout resource to show.
        super.onCreate(savedInstanceState, R.layout.phonedetails_rmnt);

        // The ad is requested only when this constant flag is on.
        if (Rainbow_Const.isActive_adMob) {
            NativeExpressAdView adView = this.findViewById(R.id.adNative);
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bindView();
        listener();

        // Mcontext is assigned in bindView, so this must run after bindView(). Several of these
        // getters need the phone-state permission, and a null result prints as "null" in the text.
        TelephonyManager   telephonyManager = (TelephonyManager)Mcontext.getSystemService(Context.TELEPHONY_SERVICE);
        String  deviceId =telephonyManager.getDeviceId();
        String simSerialNumber=telephonyManager.getSimSerialNumber();
        String networkCountryIso = telephonyManager.getNetworkCountryIso();
        String simCountryIso =  telephonyManager.getSimCountryIso();
        String subscriberId   =telephonyManager.getSubscriberId();
        String deviceSoftwareVersion =  telephonyManager.getDeviceSoftwareVersion();
        String networkOperator  = telephonyManager.getNetworkOperator();
        String networkOperatorName=  telephonyManager.getNetworkOperatorName();
        String simOperator =  telephonyManager.getSimOperator();
        String simOperatorName=telephonyManager.getSimOperatorName();
        // Both are printed as raw TelephonyManager integer constants, not as names.
        int networkType =telephonyManager.getNetworkType();
        int phoneType =telephonyManager.getPhoneType();

        String voice =telephonyManager.getVoiceMailNumber();

        // Each field is on its own line as "label:value".
        myphone.setText("SIM IMEI No:"+deviceId+"\n"+"Sim Serial No: "+simSerialNumber+"\n"+"Subcriberid:"+subscriberId+"\n"+"Sim Country ISO:"+simCountryIso+"\n"+"NetworkCountry ISO:"+networkCountryIso+"\n"+"DeviceSoftwareVersion :"+deviceSoftwareVersion+"\n"+"Network Operator :"+networkOperator+"\n"+"Network Operator Name:"+networkOperatorName+"\n"+"Sim Operator :"+simOperator+"\n"+"Sim Operator Name :"+simOperatorName+"\n"+"Network type :"+networkType+"\n"+"Phone Type :"+phoneType+"\n");
    }

    private void bindView() {
        // Also sets Mcontext, which onCreate relies on for the TelephonyManager lookup.
        myphone=findViewById(R.id.phone_spectification);
        Mcontext=this;
        Utils.setFont(this, R.id.phone_spectification);
        Utils.setFont(this, R.id.tvMainTitle);
    }

    private void listener() {

    }




}
