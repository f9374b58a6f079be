/*
 * Shows a full-screen caller overlay while the phone rings, and removes it when the call is
 * answered, ends or is picked up. A PhoneCallListener registered by start() receives call states.
 * On ringing it calls getdata, which looks up the number's circle data and hands it to
 * addInvitePopup. addInvitePopup fills the inflated layout with the contact name, photo, number,
 * location text and operator logo, then adds it to the WindowManager. The wm and myView fields are
 * shared by the listener, the popup and the Answer/Reject handlers, and each removal in the
 * listener and the handlers sets wm back to null; the static flags callState and isPhoneCalling
 * carry ringing and answered state between callbacks.
 */
package rainbow.mob.num.tracker;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Vector;

public class CallHelper_rmnt {
    private Context context;
    private TelephonyManager tm;
    MobileCircleDatabase dbc;
    public DBA_rmnt db;
    private View myView;
    private WindowManager wm;
    String oprator;
    /**
     * Set only by answerCall after its broadcasts are sent; the IDLE branch reads it to drop the
     * overlay and clear it.
     */
    private static boolean isPhoneCalling = false;
    /**
     * Static, so shared by every instance: true from the first RINGING until the next IDLE, which
     * keeps a repeated RINGING report from building a second overlay.
     */
    public static boolean callState = false;
    private ImageView img_UserImage;
    private ImageView ivOpratorLogo;
    private AnimationDrawable rightArroImg, leftArrowImg;
    /**
     * Static index set outside this class; addInvitePopup turns it into the background drawable
     * name abg followed by the index.
     */
    public static int imageIndex;
    /**
     * Opens both databases and derives the circle lookup key from characters 3 to 6 of the number,
     * e.g. "+919876543210" gives "9876". It uses the second entry of a three-entry result as the
     * operator name; numbers shorter than 7 characters get an empty location and no operator.
     */
    public void getdata(Context mContext, String incomingNumber) {
        db = new DBA_rmnt(mContext);
        dbc = new MobileCircleDatabase(mContext);
        dbc.open();
        db.open();
        Vector<String> location = incomingNumber.length() < 7 ? new Vector<String>() : dbc.getLocation(incomingNumber.substring(3, 7));
        oprator = "";
        if (location != null) {
            if (location.size() == 3) {
                oprator = location.get(1);
            }
        }

        // An overlay that is already attached is removed first, so the new popup replaces it
        // instead of stacking; wm is not cleared here because addInvitePopup reassigns it.
        if (wm != null) {
            wm.removeView(myView);
            addInvitePopup(incomingNumber, mContext, location);
        } else {
            addInvitePopup(incomingNumber, mContext, location);
        }

    }

    /**
     * Window layout for the overlay, rebuilt on each addInvitePopup call.
     */
    private WindowManager.LayoutParams params;
    private PhoneCallListener callStateListener;

    /**
     * Only prepares the listener and records the display size; nothing listens for calls until
     * start() is called.
     */
    public CallHelper_rmnt(Context context) {
        this.context = context;
        callStateListener = new PhoneCallListener(context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        width = display.getWidth(); // Get Device width.
        height = display.getHeight(); // Get Device height.
        Log.e("PHONECALL", "Call Helper Called");
    }

    /**
     * Registers for call-state changes; tm is assigned only here, so stop() must come after
     * start().
     */
    public void start() {
        tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Unregisters the listener only; an overlay that is on screen stays attached.
     */
    public void stop() {
        tm.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Receives call states from TelephonyManager and drives when the overlay is shown and removed.
     */
    private class PhoneCallListener extends PhoneStateListener {
        private Context context;

        public PhoneCallListener(Context c) {
            context = c;
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:

                    // Call ended or never connected: remove the overlay if it is still shown and
                    // reset both flags, so the next ringing call can open a new popup.
                    if (isPhoneCalling) {
                        if (wm != null) {
                            wm.removeView(myView);
                            wm = null;
                        }
                        isPhoneCalling = false;
                    }
                    if (callState) {
                        if (wm != null) {
                            wm.removeView(myView);
                            wm = null;
                        }
                        callState = false;
                    }
                    break;

                // Shows the popup once per call; callState stays true until IDLE, so further
                // RINGING reports before then are ignored.
                case TelephonyManager.CALL_STATE_RINGING:

                    if (!callState) {
                        getdata(context, incomingNumber);
                        callState = true;
                    }
                    break;

                // Call picked up here or elsewhere: hide the overlay but leave callState set, so
                // it does not reappear before the call goes idle.
                case TelephonyManager.CALL_STATE_OFFHOOK:

                    if (wm != null) {
                        wm.removeView(myView);
                        wm = null;
                    }
                    break;
            }
        }

    }

    private int width, height;

    /**
     * Builds and attaches the caller overlay: it picks window parameters by API level, fills the
     * layout from the contacts provider, the location vector and the operator name, wires Answer
     * and Reject, then adds the view. location must be non-null, because its size and entries are
     * read near the end.
     */
    private void addInvitePopup(String phoneNr, final Context mContext,
                                Vector<String> location) {
        // Below KitKat a non-focusable TYPE_PHONE window is used; from KitKat on, a
        // TYPE_SYSTEM_ERROR window with flags that let it show over the lock screen and turn the
        // screen on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

            Log.e("tag7", "currentapiVersion If Calls ");
            wm = (WindowManager) mContext
                    .getSystemService(Context.WINDOW_SERVICE);

            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            // Both branches then force full-screen size, overriding the WRAP_CONTENT passed to the
            // constructor in this branch.
            params.x = 250;
            params.height = WindowManager.LayoutParams.FILL_PARENT;
            params.width = WindowManager.LayoutParams.FILL_PARENT;
            params.format = PixelFormat.TRANSLUCENT;
        } else {
            Log.e("tag7", "currentapiVersion else Calls ");
            wm = (WindowManager) mContext
                    .getSystemService(Context.WINDOW_SERVICE);

            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.FILL_PARENT,
                    WindowManager.LayoutParams.FILL_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                    PixelFormat.TRANSLUCENT);
            params.x = 250;
            params.height = WindowManager.LayoutParams.FILL_PARENT;
            params.width = WindowManager.LayoutParams.FILL_PARENT;
            params.format = PixelFormat.TRANSLUCENT;
        }

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myView = inflater.inflate(R.layout.customdilog_rmnt, null);
        myView.setFocusableInTouchMode(true);
        img_UserImage = myView.findViewById(R.id.img_UserImage);
        ivOpratorLogo = myView.findViewById(R.id.ivOpratorLogo);

        Typeface tfComDetail = Typeface.createFromAsset(
                mContext.getAssets(), "fonts/taile.ttf");

        TextView txtName = myView.findViewById(R.id.txt_Name);
        txtName.setTypeface(tfComDetail);

        TextView txtNumber = myView.findViewById(R.id.txt_Number);
        txtNumber.setTypeface(tfComDetail);

        TextView txtcompany = myView.findViewById(R.id.tvCompany);
        txtcompany.setTypeface(tfComDetail);

        ImageView btnAns = myView.findViewById(R.id.btn_Ans);
        ImageView btnRej = myView.findViewById(R.id.btn_Rej);

        ImageView ivImgLeft = myView.findViewById(R.id.ivImgLeft);
        ImageView ivImgRight = myView.findViewById(R.id.ivImgRight);

        ImageView ivBackGround = myView.findViewById(R.id.ivBackGround);

        // The background is resolved by name at run time, e.g. imageIndex 3 gives drawable abg3;
        // getIdentifier returns 0 when no such drawable exists.
        String imageName = "abg" + imageIndex;
        Log.e("tag", "call helper : " + imageName);
        ivBackGround.setImageResource(mContext.getResources().getIdentifier(imageName, "drawable", mContext.getPackageName()));

        // The arrow animations loop, and their start is posted one second later through
        // ArrowStartRunnable.
        ivImgLeft.setBackgroundResource(R.drawable.leftarrowimganimation);
        leftArrowImg = (AnimationDrawable) ivImgLeft.getBackground();
        leftArrowImg.setOneShot(false);

        ivImgRight.setBackgroundResource(R.drawable.rightarrowimganimation);
        rightArroImg = (AnimationDrawable) ivImgRight.getBackground();
        rightArroImg.setOneShot(false);

        // new Handler() binds to the calling thread's looper, so this code must run on a thread
        // that has one.
        new Handler().postDelayed(new ArrowStartRunnable(), 1000);

        // Stays 0 when the number matches no contact, and the photo lookup below then uses id 0.
        long contactId = 0;

        ContentResolver contentResolver = mContext.getContentResolver();
        // PhoneLookup matches the raw number against stored contact numbers; rows come back sorted
        // by ascending _ID.
        Cursor cursor = contentResolver.query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNr)),
                new String[]{PhoneLookup.DISPLAY_NAME, PhoneLookup._ID},
                null, null, PhoneLookup._ID + " ASC");
        int count = cursor != null ? cursor.getCount() : 0;
        Log.e("e", "Cursor : " + count);

        if (cursor != null && cursor.getCount() > 0) {

            // When several contacts match, each row overwrites the name and id, so the match with
            // the highest _ID is the one shown.
            while (cursor.moveToNext()) {

                String contactName = cursor.getString(cursor
                        .getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME));

                contactId = cursor.getLong(cursor
                        .getColumnIndexOrThrow(PhoneLookup._ID));

                Log.e("tag", "contactMatch name: " + contactName);

                // An empty display name shows "Unknown number"; with no matching row at all, the
                // layout's default text stays.
                if (contactName.equals("")) {
                    txtName.setText("Unknown number");
                } else {
                    try {
                        txtName.setText(contactName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Log.e("tag", "contactMatch id: " + contactId);

            }

        if (cursor != null) {
            cursor.close();
        }
        }

        // Stays null when there is no photo stream or decoding fails, which selects the
        // placeholder image below.
        Bitmap my_btmp = null;

        // Any exception from the photo lookup or decode is printed, and the placeholder is used.
        try {
            InputStream photo_stream = ContactsContract.Contacts
                    .openContactPhotoInputStream(mContext.getContentResolver(),
                            ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                                    contactId));

            if (photo_stream == null) {
                img_UserImage.setImageResource(R.drawable.person_image);

            } else {
                my_btmp = BitmapFactory.decodeStream(photo_stream);
                photo_stream.close();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        if (my_btmp == null) {

            img_UserImage.setImageResource(R.drawable.person_image);

        } else {
            // Center-cropped and scaled to 100 by 100 before display.
            img_UserImage.setImageBitmap(getResizedBitmap(my_btmp, 100, 100));

        }

        btnAns.setOnClickListener(new AnswerClickListener());

        btnRej.setOnClickListener(new RejectClickListener());


        // Sets the operator logo from the oprator field filled in getdata.
        opratorShow(ivOpratorLogo);

        txtNumber.setText(phoneNr);

        // Adds a comma after each location entry, e.g. [A, B, C] becomes "A,B,C,"; the size
        // argument is only the builder's initial capacity.
        StringBuilder stringBuilder = new StringBuilder(location.size());

        for (String s1 : location) {
            stringBuilder.append(s1);
            stringBuilder.append(",");
        }
        txtcompany.setText(stringBuilder);

        // Attached last, after every view is filled, so the overlay appears complete.
        wm.addView(myView, params);

    }

    /**
     * Answers the call, cancels notification id 0 and removes the overlay, clearing wm so the
     * call-state listener does not remove it again.
     */
    class AnswerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Log.e("tag", "Not Lolipop answerCall");
            answerCall();
            final NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(0);
            if (wm != null) {
                wm.removeView(myView);
                wm = null;
            }
        }
    }

    /**
     * Ends the call, cancels notification id 0 and removes the overlay the same way as the answer
     * handler.
     */
    class RejectClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            rejectCall();
            final NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(0);
            if (wm != null) {
                wm.removeView(myView);
                wm = null;
            }

        }
    }


    /**
     * Center-crops bm to the target aspect ratio and scales it to newWidth by newHeight. ratio is
     * the smaller of the two source-to-target factors, so the crop box fits inside the source: a
     * 400x300 bitmap with a 100x100 target gives ratio 3 and a 300x300 box at x 50, y 0, which is
     * then scaled by 1/3 to 100x100. A null bitmap or any failure returns the input unchanged.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        if (bm != null) {
            try {

                // bitmap calculations
                double bw = bm.getWidth();
                double bh = bm.getHeight();

                Log.e("loadbit", "Screen width " + height + " Height " + height);
                Log.e("loadbit", "bimtap width " + bw + " Height " + bh);

                double ratio = Math.min(bw / newWidth, bh / newHeight);

                Log.e("loadbit", "bimtap ratio " + ratio);

                int nw = (int) (newWidth * ratio);
                int nh = (int) (newHeight * ratio);

                Log.e("loadbit", "bitmap new cal width " + nw + " new cal height " + nh);

                int x = (int) Math.abs((bw - nw) / 2);
                int y = (int) Math.abs((bh - nh) / 2);

                Matrix matrix = new Matrix();
                matrix.postScale((float) newWidth / nw, (float) newHeight / nh);

                // createBitmap applies the matrix to the cropped region, so the result already has
                // the target size; the filter flag smooths the downscale.
                bm = Bitmap.createBitmap(bm, x, y, nw, nh, matrix, true);

                Log.e("loadbit", "bitmap new width " + height + " new height " + height);

            } catch (Exception e) {
                // on failure the original bitmap is returned
            }
        }
        return bm;

    }

    /**
     * Sends an ordered ACTION_MEDIA_BUTTON broadcast carrying a headset-hook key release,
     * delivered only to receivers holding CALL_PRIVILEGED. It then sends an ordered headset-plug
     * broadcast with state 0 to registered receivers only. isPhoneCalling is set only if that
     * second send does not throw.
     */
    public void answerCall() {
        Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
        buttonUp.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(
                KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
        context.sendOrderedBroadcast(buttonUp,
                "android.permission.CALL_PRIVILEGED");
        Intent headSetUnPluggedintent = new Intent(Intent.ACTION_HEADSET_PLUG);
        headSetUnPluggedintent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        headSetUnPluggedintent.putExtra("state", 0);
        headSetUnPluggedintent.putExtra("name", "Headset");
        try {
            context.sendOrderedBroadcast(headSetUnPluggedintent, null);
            isPhoneCalling = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the current call through the hidden telephony interface, reached by reflection; if any
     * class or method is missing or the call is refused, the exception is printed and nothing else
     * happens.
     */
    public void rejectCall() {

        try {

            // ends the ringing call through the hidden ITelephony interface
            Class<?> cTelephony = Class
                    .forName("com.android.internal.telephony.ITelephony");
            // Takes the first nested class of ITelephony as its Stub, relying on the order
            // getClasses returns.
            Class<?> cTelephonyStub = cTelephony.getClasses()[0];
            Class<?> cServiceManager = Class.forName("android.os.ServiceManager");
            Class<?> cServiceManagerNative = Class
                    .forName("android.os.ServiceManagerNative");

            Method mGetService = cServiceManager.getMethod("getService", String.class);

            Method mAsInterface = cServiceManagerNative.getMethod("asInterface",
                    IBinder.class);

            // getService is invoked on the object that ServiceManagerNative.asInterface returns
            // for this local Binder, yielding the telephony service's IBinder.
            Binder tmpBinder = new Binder();
            tmpBinder.attachInterface(null, "fake");
            IBinder oRemoteService = (IBinder) mGetService.invoke(
                    mAsInterface.invoke(null, tmpBinder),
                    Context.TELEPHONY_SERVICE);

            // Stub.asInterface wraps that IBinder, so endCall can be invoked on the result.
            Method mAsInterface2 = cTelephonyStub.getMethod("asInterface", IBinder.class);
            Object oServiceMethodObject = mAsInterface2.invoke(null, oRemoteService);

            Method mEndCall = cTelephony.getMethod("endCall");
            mEndCall.invoke(oServiceMethodObject);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps the operator name to its logo drawable by exact, case-sensitive match on the oprator
     * field, and sets it on ivOpratorLogo, the same view addInvitePopup passes in. An unmatched or
     * empty name leaves the layout's default image; both CELLONE variants share one logo.
     */
    public ImageView opratorShow(ImageView imageView) {

        if (oprator.equals("AIRCEL")) {
            ivOpratorLogo.setImageResource(R.drawable.aircellogo);
        }
        if (oprator.equals("AIRTEL")) {
            ivOpratorLogo.setImageResource(R.drawable.airtellogo);
        }
        if (oprator.equals("CELLONE CDMA")) {
            ivOpratorLogo.setImageResource(R.drawable.bsnllogo);
        }
        if (oprator.equals("CELLONE GSM")) {
            ivOpratorLogo.setImageResource(R.drawable.bsnllogo);
        }
        if (oprator.equals("DATACOM")) {
            ivOpratorLogo.setImageResource(R.drawable.datacomlogo);
        }
        if (oprator.equals("DOLPHIN")) {
            ivOpratorLogo.setImageResource(R.drawable.dolphinlogo);
        }
        if (oprator.equals("ETISALAT")) {
            ivOpratorLogo.setImageResource(R.drawable.etisalatlogo);
        }
        if (oprator.equals("IDEA")) {
            ivOpratorLogo.setImageResource(R.drawable.idealogo);
        }
        if (oprator.equals("LOOP MOBILE")) {
            ivOpratorLogo.setImageResource(R.drawable.looplogo);
        }
        if (oprator.equals("MTS CDMA")) {
            ivOpratorLogo.setImageResource(R.drawable.mtslogo);
        }
        if (oprator.equals("PING CDMA")) {
            ivOpratorLogo.setImageResource(R.drawable.pinglogo);
        }
        if (oprator.equals("RELIANCE CDMA")) {
            ivOpratorLogo.setImageResource(R.drawable.relaincecdmalogo);
        }
        if (oprator.equals("RELIANCE GSM")) {
            ivOpratorLogo.setImageResource(R.drawable.relaincegsmlogo);
        }
        if (oprator.equals("SPICE")) {
            ivOpratorLogo.setImageResource(R.drawable.spicelogo);
        }
        if (oprator.equals("S TEL")) {
            ivOpratorLogo.setImageResource(R.drawable.stellogo);
        }
        if (oprator.equals("T24 (BIG BAZAAR)")) {
            ivOpratorLogo.setImageResource(R.drawable.ttwentyfourlogo);
        }
        if (oprator.equals("TATA DOCOMO")) {
            ivOpratorLogo.setImageResource(R.drawable.tatadocomologo);
        }
        if (oprator.equals("TATA INDICOM")) {
            ivOpratorLogo.setImageResource(R.drawable.tataindicomlogo);
        }
        if (oprator.equals("UNINOR")) {
            ivOpratorLogo.setImageResource(R.drawable.uninorlogo);
        }
        if (oprator.equals("VIRGIN MOBILE CDMA")) {
            ivOpratorLogo.setImageResource(R.drawable.virgencdmalogo);
        }
        if (oprator.equals("VIRGIN MOBILE GSM")) {
            ivOpratorLogo.setImageResource(R.drawable.virgingsmlogo);
        }
        if (oprator.equals("VODAFONE")) {
            ivOpratorLogo.setImageResource(R.drawable.vodafonelogo);
        }
        return ivOpratorLogo;
    }

    /**
     * Starts both looping arrow animations; it runs from the delayed post in addInvitePopup, after
     * both animation fields are assigned.
     */
    class ArrowStartRunnable implements Runnable {
        @Override
        public void run() {
            rightArroImg.start();
            leftArrowImg.start();
        }
    }

}
