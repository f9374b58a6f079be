/*
 * Shows a full-screen overlay for an incoming call when a phone-state broadcast reports ringing.
 * On ringing, onReceive looks up the caller's circle from four digits of the number through
 * MobileCircleDatabase, stores the result in location and oprator, and calls addInvitePopup.
 * addInvitePopup fills the overlay with the contact's name and photo, the operator logo and the
 * location text, then adds it through WindowManager. The answer and reject buttons and a
 * PhoneStateListener all share the wm and myView fields, and each removal path they take sets wm
 * to null. The static flags isPhoneCalling and callState carry call progress across receiver
 * instances.
 */
package rainbow.mob.num.tracker;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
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
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import rainbow.mob.num.tracker.telephony.ITelephony;

public class PhoneCallReceiver_rmnt extends BroadcastReceiver {
	/**
	 * Set by answerCall. When the listener later sees CALL_STATE_IDLE, it removes the overlay and
	 * clears this flag.
	 */
	private static boolean isPhoneCalling = false;


	/**
	 * Set true by the listener on CALL_STATE_RINGING and cleared again on CALL_STATE_IDLE.
	 */
	public static boolean callState = false;
	Context receiverContext;
	public DBA_rmnt db;
	MobileCircleDatabase dbc;

	String incommingNumber;





	/**
	 * Non-null while this instance's overlay myView is attached. The click handlers and the
	 * listener null it after removing the view, so their null checks keep removeView from running
	 * twice.
	 */
	WindowManager wm;
	View myView;

	@Override
	public void onReceive(Context context, Intent intent) {

		// Kept so AnswerClickListener can hand it to answerCall after onReceive has returned.
		receiverContext = context;
		DisplayMetrics displaymetrics = new DisplayMetrics();
		disHeight = displaymetrics.heightPixels;
		disWidth = displaymetrics.widthPixels;


		// Only KITKAT and later are handled; on older versions the broadcast is ignored.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {

			Bundle b = intent.getExtras();
			if (b != null) {
				// Defaults to "" when the extra is absent, which sends the lookup below down its
				// short-number branch instead of into substring.
				incommingNumber = b.getString(TelephonyManager.EXTRA_INCOMING_NUMBER, "");
				// The overlay is built only for the ringing state, but every broadcast with extras
				// still reaches the listener registration below.
				if (b.getString(TelephonyManager.EXTRA_STATE).equalsIgnoreCase(
						TelephonyManager.EXTRA_STATE_RINGING)) {

					// Fetches the private ITelephony through the reflective getITelephony call.
					// Any reflection failure is only printed, and the popup is still shown.
					try {
						TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
						Class<?> c = Class.forName(telephony.getClass().getName());
						Method m = c.getDeclaredMethod("getITelephony");
						m.setAccessible(true);
						ITelephony telephonyService = (ITelephony)m.invoke(telephony);


					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
					db = new DBA_rmnt(context);
					dbc 	  =new MobileCircleDatabase(context);

					dbc.open();
					db.open();
					// The characters at indexes 3 to 6 select the circle record; for example,
					// "+919876543210" gives "9876". Numbers shorter than seven characters get an
					// empty Vector, which keeps the join loop in addInvitePopup valid.
					location = incommingNumber.length() < 7 ? new Vector<String>() : dbc.getLocation(incommingNumber.substring(3, 7));
					oprator = "";

					// The operator is taken only when the lookup returns exactly three entries,
					// and it is read from the middle one. Otherwise it stays "" and opratorShow
					// sets no logo.
					if (location != null && location.size() == 3) {
						oprator = location.get(1);
					}
					Log.e("tag", "location:" + location);

					// If this instance still has an overlay attached, it is removed before a new
					// one is added, so two views do not stack.
					if (wm != null) {

						wm.removeView(myView);

						addInvitePopup(incommingNumber, context);
					} else {

						addInvitePopup(incommingNumber, context);
					}
				}
				// A fresh listener is registered on every broadcast with extras, not only ringing
				// ones.
				TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				PhoneStateListener callStateListener = new PhoneCallListener(context, intent);

				telephony.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

			}


		}

	}

    
   
    /**
     * Must run after onReceive has set location and oprator, since both are read here. The view is
     * attached only by the final addView call.
     */
    private void addInvitePopup(final String phoneNr, final Context mContext) {
        wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
    
        
		
         // Full-screen translucent window of a system type, flagged to show over the lock screen,
         // turn the screen on and dismiss the keyguard while the call rings.
         WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
       
        

    
        params.x = 250;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSLUCENT;
       
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
        // Inflate the incoming call overlay
         myView =inflater.inflate(R.layout.customdilog_rmnt, null);
        myView.setFocusableInTouchMode(true);
        
        img_UserImage=myView.findViewById(R.id.img_UserImage);
        ivOpratorLogo=myView.findViewById(R.id.ivOpratorLogo);
        Typeface tfComDetail = Typeface.createFromAsset(mContext.getAssets(), "fonts/taile.ttf");
        TextView txtName=myView.findViewById(R.id.txt_Name);
        txtName.setTypeface(tfComDetail);
        TextView txtNumber=myView.findViewById(R.id.txt_Number);
        txtNumber.setTypeface(tfComDetail);
        TextView txtcompany=myView.findViewById(R.id.tvCompany);
        txtcompany.setTypeface(tfComDetail);
        ImageView btnAns=myView.findViewById(R.id.btn_Ans);
        ImageView btnRej=myView.findViewById(R.id.btn_Rej);

        ImageView ivImgLeft=myView.findViewById(R.id.ivImgLeft);
        ImageView ivImgRight=myView.findViewById(R.id.ivImgRight);

        ImageView ivBackGround=myView.findViewById(R.id.ivBackGround);





		// The background drawable is chosen by name from the static imageIndex; index 3, for
		// example, resolves "abg3". getIdentifier returns 0 when no drawable has that name.
		String imageName = "abg" + PhoneCallReceiver_rmnt.imageIndex;

		Log.e("tag", "Phone call : " + imageName);



		ivBackGround.
				setImageResource(
						mContext.getResources().getIdentifier(imageName, "drawable", mContext.getPackageName())
				);





        // left
        ivImgLeft.setBackgroundResource(R.drawable.leftarrowimganimation);
        // The background set on the line above is an animation drawable, so the cast holds.
        // setOneShot(false) makes it loop.
        leftArrowImg =(AnimationDrawable) ivImgLeft.getBackground();
        leftArrowImg.setOneShot(false);

        // Right
        ivImgRight.setBackgroundResource(R.drawable.rightarrowimganimation);
        rightArroImg =(AnimationDrawable) ivImgRight.getBackground();
        rightArroImg.setOneShot(false);
       

        

        		// Starts both arrow animations one second later on the current thread's looper,
        		// after the overlay has been added at the end of this method.
        		new Handler().postDelayed(new ArrowAnimationRunnable(), 1000);
                long id =  0;
                // PhoneLookup matches the number against contacts, with rows sorted by ascending
                // _ID. When several contacts match, the loop leaves the name and id of the last,
                // highest-id row.
                Cursor cursor = mContext.getContentResolver().query(Uri.withAppendedPath(
                		ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNr) ), new String[] {  ContactsContract.PhoneLookup.DISPLAY_NAME,ContactsContract.PhoneLookup._ID
                }, null,null,ContactsContract.PhoneLookup._ID + " ASC");

                	int i = cursor.getCount();

				Log.e("tag", "Cursor : "+i);

                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext())
                    {
                        String contactMatch = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
                        id = cursor.getLong(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
        				Log.e("tag", "contactMatch name: " + contactMatch);
        				// An empty display name shows a placeholder text. With no match at all,
        				// txtName keeps the layout's text.
        				if (contactMatch.equals("")) {
							txtName.setText("Unknown number");
						} else {
							try {
								txtName.setText(contactMatch);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						
        				Log.e("tag", "contactMatch id: " + id);
                    }
                    if (cursor != null) {
                    	cursor.close();
					}
                }
                
                Bitmap my_btmp =null;
				try {
					// id stays 0 when no contact matched. A null stream means there is no photo,
					// and the placeholder image is shown.
					Uri photoUri =  ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
	                InputStream photo_stream = ContactsContract.Contacts.openContactPhotoInputStream(mContext.getContentResolver(),photoUri);
	                if(photo_stream == null) {
	                    img_UserImage.setImageResource(R.drawable.person_image);  
	                } else {
	                
	                
	    				my_btmp = BitmapFactory.decodeStream(photo_stream);
	    				photo_stream.close();
	                    
	                }  
				} catch (Exception e) {
					e.printStackTrace();
				}
       
                // Covers both a missing stream and a failed decode, since my_btmp stays null in
                // either case.
                if(my_btmp==null)
                {
                	img_UserImage.setImageResource(R.drawable.person_image);
                }else
                {
                	// Centre-cropped and scaled to 100 by 100 pixels.
                	img_UserImage.setImageBitmap(getResizedBitmap(my_btmp, 100, 100));
                }
                
    
       
       
        
            btnAns.setOnClickListener(new AnswerClickListener(mContext));

            btnRej.setOnClickListener(new RejectClickListener(mContext));


            opratorShow(ivOpratorLogo);
        txtNumber.setText(phoneNr);
        // Joins the entries with a comma after each one; ["A","B","C"] gives "A,B,C,". The
        // constructor argument is only the initial capacity.
        StringBuilder strLocation = new StringBuilder( location.size() );
			
        for (String str : location) {
				
        	strLocation.append( str );
        	strLocation.append( "," );
		}
        txtcompany.setText(strLocation);
        

        // The overlay becomes visible only here, after every view has been filled.
        wm.addView(myView, params);
      
		
	}
    /**
     * Posted from addInvitePopup. It reads the two animation fields that method assigns.
     */
    private class ArrowAnimationRunnable implements Runnable
	{
		@Override
		public void run() {
			

			rightArroImg.start();
        	leftArrowImg.start();	
			
			
			
		}
	}
    
	// Animation of Left arrow Image
	
	private AnimationDrawable leftArrowImg;
	   private AnimationDrawable rightArroImg;
	   /**
	    * The circle lookup result for the current caller. It is empty for numbers shorter than
	    * seven characters.
	    */
	   private Vector<String> location;
	/**
	 * Answers through answerCall, cancels notification id 0, then removes the overlay if it is
	 * still attached.
	 */
	private class AnswerClickListener implements View.OnClickListener
	{
		private final Context context;

		AnswerClickListener(Context context)
		{
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			

			Log.e("tag", "Lolipop answerCall");
			// Passes receiverContext from onReceive rather than this listener's own context.
			answerCall(receiverContext);



				((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);

			if (wm != null) {
				Log.e("tag", "1 Remove WM");
				wm.removeView(myView);
				wm = null;
			}
		}
	}
	
	/**
	 * Ends the call through rejectCall, cancels notification id 0, then removes the overlay if it
	 * is still attached.
	 */
	private class RejectClickListener implements View.OnClickListener
	{
		private final Context context;

		RejectClickListener(Context context)
		{
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			
				rejectCall();

			
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
			if (wm != null) {
				
				wm.removeView(myView);
				wm=null;
			}

		}
	}

	/**
	 * The constructor keeps neither of its arguments.
	 */
	private class PhoneCallListener extends PhoneStateListener {
		
		public PhoneCallListener(Context c, Intent intent) {
			
			
		}

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// IDLE removes any attached overlay and clears both flags. RINGING only sets
			// callState. OFFHOOK removes the overlay once the call is picked up.
			switch (state) {

			case TelephonyManager.CALL_STATE_IDLE:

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

				if (wm != null) {
					wm.removeView(myView);
					wm = null;
				}
				break;

			case TelephonyManager.CALL_STATE_RINGING:

				if (!callState) {
					callState = true;

				}
				break;

			case TelephonyManager.CALL_STATE_OFFHOOK:

				if (wm != null) {
					wm.removeView(myView);
					wm = null;
				}

				break;
			}
		}
	}
	/**
	 * Simulates a headset-hook key press to pick up the ringing call. It first runs the input
	 * shell command. Only if exec throws IOException does it send ordered ACTION_MEDIA_BUTTON down
	 * and up broadcasts, limited to receivers holding CALL_PRIVILEGED.
	 */
	class MediaKeyRunnable implements Runnable {
		private final Context context;

		MediaKeyRunnable(Context context) {
			this.context = context;
		}

		@Override
		public void run() {
			try {
				Runtime.getRuntime().exec("input keyevent " + Integer.toString(KeyEvent.KEYCODE_HEADSETHOOK));
			} catch (IOException e) {
				final String enforcedPerm = "android.permission.CALL_PRIVILEGED";
				Intent btnDown = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(
						Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN,
								KeyEvent.KEYCODE_HEADSETHOOK));
				Intent btnUp = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(
						Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP,
								KeyEvent.KEYCODE_HEADSETHOOK));
				context.sendOrderedBroadcast(btnDown, enforcedPerm);
				context.sendOrderedBroadcast(btnUp, enforcedPerm);
			}
		}
	}
	/**
	 * Runs the key press off the calling thread and marks the call as answered, so the later IDLE
	 * state clears the overlay.
	 */
	public void answerCall(Context context) {
		new Thread(new MediaKeyRunnable(context)).start();
		isPhoneCalling = true;
	}
	/**
	 * ServiceManagerNative.asInterface on a dummy Binder gives a service manager proxy, and
	 * getService("phone") returns the telephony binder. The first class from ITelephony's
	 * getClasses wraps that binder through asInterface before endCall is invoked. Any failure is
	 * only printed.
	 */
	public void rejectCall() {

		try {
			// Ends the call through the hidden ITelephony service
			Class<?> c = Class.forName("com.android.internal.telephony.ITelephony");
			Class<?>[] classes = c.getClasses();

			Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
			Class<?> serviceManagerNativeClass = Class.forName("android.os.ServiceManagerNative");

			Method getServiceMethod = serviceManagerClass.getMethod("getService", String.class);
			Method asInterfaceMethod = serviceManagerNativeClass.getMethod("asInterface", IBinder.class);

			Binder b = new Binder();
			b.attachInterface(null, "fake");

			Object serviceManagerObject = asInterfaceMethod.invoke(null, b);
			IBinder retbinder = (IBinder) getServiceMethod.invoke(serviceManagerObject, Context.TELEPHONY_SERVICE);
			Method endCallMethod = c.getMethod("endCall");
			Method serviceStubMethod = classes[0].getMethod("asInterface", IBinder.class);
			Object serviceObject = serviceStubMethod.invoke(null, retbinder);
			endCallMethod.invoke(serviceObject);

		} catch (Exception e) {
			e.printStackTrace();

		}

	}
    /**
     * Crops the largest centred region with the target's aspect ratio and scales it to maxWidth by
     * maxHeight. For 300x200 into 100x100: ratio = min(3, 2) = 2, the crop is 200x200 at x=50,
     * y=0, and the scale is 0.5, giving 100x100. A null image is returned unchanged, and any
     * exception returns the uncropped image.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxHeight, int maxWidth) {
		if (image !=null) {

		try{

			 double bitMapWidth = image.getWidth();
		      double bitMapHeight = image.getHeight();
		 
		      double ratio = Math.min(bitMapWidth/maxWidth, bitMapHeight/maxHeight);
		      Log.e("loadbit", "bimtap ratio "+ratio);
		      int new_bmp_width = (int)(maxWidth*ratio);
		      int new_bmp_height = (int)(maxHeight*ratio);
		      Log.e("loadbit", "bitmap new cal width "+new_bmp_width + " new cal height "+new_bmp_height);
		 
		      int basex = (int) Math.abs((bitMapWidth-new_bmp_width)/2);
		      int basey = (int) Math.abs((bitMapHeight-new_bmp_height)/2);
		 
		      float scaleX = (float)maxWidth/new_bmp_width;
		      float scaleY = (float)maxHeight/new_bmp_height;
		 
		      Matrix matrix = new Matrix();
				  
		      matrix.postScale(scaleX,scaleY);
		 
		      image = Bitmap.createBitmap(image,basex,basey, new_bmp_width, new_bmp_height, matrix, true) ;
		 
		      Log.e("loadbit", "bitmap new width "+ image.getWidth() + " new height "+ image.getHeight());
				
		return image;
		}catch (Exception e) {
			// fall back to the original bitmap
		}
		}
		return image;
	}
   
    
    /**
     * Sets ivOpratorLogo from an exact, case-sensitive match on oprator, which onReceive must have
     * set. Both CELLONE names share one logo, and unmatched names leave the layout's image.
     */
    public ImageView opratorShow(ImageView imageIcon)
    {

		if(oprator.equals("AIRCEL"))
		 {
			 ivOpratorLogo.setImageResource(R.drawable.aircellogo);
			 }
		if(oprator.equals("AIRTEL"))
		 {
			 ivOpratorLogo.setImageResource(R.drawable.airtellogo);
			 }
		if(oprator.equals("CELLONE CDMA"))
		 {
			 ivOpratorLogo.setImageResource(R.drawable.bsnllogo);
			 }
		if(oprator.equals("CELLONE GSM"))
		 {
			 ivOpratorLogo.setImageResource(R.drawable.bsnllogo);
			 }
		if(oprator.equals("DATACOM"))
		 {
			 ivOpratorLogo.setImageResource(R.drawable.datacomlogo);
			 }
		if(oprator.equals("DOLPHIN"))
		 {
			 ivOpratorLogo.setImageResource(R.drawable.dolphinlogo);
			 }
		if(oprator.equals("ETISALAT"))
		 {
			 ivOpratorLogo.setImageResource(R.drawable.etisalatlogo);
			 }
		if(oprator.equals("IDEA"))
		 {
			 ivOpratorLogo.setImageResource(R.drawable.idealogo);
			 }
		if(oprator.equals("LOOP MOBILE"))
		 {
			 ivOpratorLogo.setImageResource(R.drawable.looplogo);
			 }
		if(oprator.equals("MTS CDMA"))
		 {
			 ivOpratorLogo.setImageResource(R.drawable.mtslogo);
			 }
		if(oprator.equals("PING CDMA"))
		 {
			 ivOpratorLogo.setImageResource(R.drawable.pinglogo);
			 }
		if(oprator.equals("RELIANCE CDMA"))
		 {
			 ivOpratorLogo.setImageResource(R.drawable.relaincecdmalogo);
			 }
		if(oprator.equals("RELIANCE GSM"))
		 {
			 ivOpratorLogo.setImageResource(R.drawable.relaincegsmlogo);
			 }
		if(oprator.equals("SPICE"))
		 {
			 ivOpratorLogo.setImageResource(R.drawable.spicelogo);
			 }
		if(oprator.equals("S TEL"))
		 {
			 ivOpratorLogo.setImageResource(R.drawable.stellogo);
			 }
		if(oprator.equals("T24 (BIG BAZAAR)"))
		 {
			 ivOpratorLogo.setImageResource(R.drawable.ttwentyfourlogo);
			 }
		if(oprator.equals("TATA DOCOMO"))
		 {
			 ivOpratorLogo.setImageResource(R.drawable.tatadocomologo);
			 }
		if(oprator.equals("TATA INDICOM"))
		 {
			 ivOpratorLogo.setImageResource(R.drawable.tataindicomlogo);
			 }
		if(oprator.equals("UNINOR"))
		 {
			 ivOpratorLogo.setImageResource(R.drawable.uninorlogo);
			 }
		if(oprator.equals("VIRGIN MOBILE CDMA"))
		 {
			 ivOpratorLogo.setImageResource(R.drawable.virgencdmalogo);
			 }
		if(oprator.equals("VIRGIN MOBILE GSM"))
		 {
			 ivOpratorLogo.setImageResource(R.drawable.virgingsmlogo);
			 }
		if(oprator.equals("VODAFONE"))
		 {
			 ivOpratorLogo.setImageResource(R.drawable.vodafonelogo);
			 }
		return ivOpratorLogo;

    }
    /**
     * Stays "" unless the circle lookup returned three entries. Read by opratorShow.
     */
    String oprator;
    private ImageView img_UserImage;
	private ImageView ivOpratorLogo;
	private int disWidth;

	private int disHeight;
	/**
	 * Selects the "abg" plus index background drawable for the overlay.
	 */
	public static int imageIndex;
   
}
