/*
 * Shows a laser pointer in one of four colors, chosen by the "item" extra (1 red, 2 blue, 3 green,
 * 4 gold). While the image is pressed, it swaps in a beam image and, depending on the "sound" and
 * "viberate" preferences, plays a looping sound and vibrates. Four color buttons set the
 * red/blue/green/gold beam flags. SetTouchListnerImage combines the laser color with the chosen
 * beam to pick the pressed image, and TouchedEndImage stops the feedback and restores the unlit
 * laser. Two toggles persist the sound and vibration settings in the default SharedPreferences,
 * and OnceFunction switches both on at first launch. A banner ad loads when a network is
 * connected, and an interstitial is requested at start and shown when sound is switched off.
 */
package com.solnezo.laser.bricks.breaker;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class LaserActivity extends Activity{
	ImageView imglaser;
	/**
	 * Holds the laser color from the "item" extra and stays 0 when the extra is absent; with 0, no
	 * laser image, button highlight or beam flag is set, and presses change nothing.
	 */
	int itemClicked=0;
	/**
	 * Assigned only on a press while vibration is on; TouchedEndImage cancels it.
	 */
	Vibrator viberate;
	/**
	 * Read by the touch handlers and written through spEditor by the toggles under the keys
	 * "sound" and "viberate".
	 */
	SharedPreferences sp;
	SharedPreferences.Editor spEditor;
	ToggleButton tgl_sound,tgl_viberat;
	Button btn_red,btn_blue,btn_green,btn_gold;
	/**
	 * Replaced by a new player on each press.
	 */
	MediaPlayer player;
	/**
	 * Every color button click sets this, so only the very first click can take a button's
	 * clearing branch.
	 */
	boolean firstclicked=false;
	/**
	 * When false, presses still swap images but start no sound or vibration, and TouchedEndImage
	 * skips stopping them.
	 */
	boolean soundViberation=true;
	/**
	 * At most one of these is true at any time; together they name the beam color used on press.
	 */
	boolean blue,red,green,gold;
	private InterstitialAd interstitialAd;
	/**
	 * Set by requestNewInterstitial and reused by onBackPressed.
	 */
	AdRequest adRequest;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, otherwise the window throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
		setContentView(R.layout.laser);
		imglaser=findViewById(R.id.image_laser);
     	tgl_sound=findViewById(R.id.toggle_sound);
		tgl_viberat=findViewById(R.id.toggle_viberate);
	
		// The banner loads only with a connection. The 100 px bottom margin lifts the laser image
		// so the ad does not cover it.
		if (isNetworkConnected()) {
			//Google MobileAds Start------------------------
		  AdView adView = this.findViewById(R.id.adView);
	       AdRequest banner_adRequest = new AdRequest.Builder().build();
	         adView.loadAd(banner_adRequest);
	         ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(imglaser.getLayoutParams());
	         marginParams.setMargins(0, 0, 0, 100);
	         RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
	         imglaser.setLayoutParams(layoutParams);	      
		}
	      //Google MobileAds End------------------------
	     interstitialAd = new InterstitialAd(this);
	      interstitialAd.setAdUnitId(getResources().getString(R.string.interst_adv));
	      
	      requestNewInterstitial();
	    // sp and spEditor must exist before OnceFunction, which writes through spEditor.
	    sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	     spEditor = sp.edit();
		Bundle extra=getIntent().getExtras();
		if(extra!= null){
			itemClicked=extra.getInt("item");
		}
	
			// OnceFunction runs before the toggle listeners are attached, so its setChecked calls
			// fire no listener. The preference reads below then pick up the values it wrote.
			SetLaserImageFunct(itemClicked);
			OnceFunction(); 
	// buttons------------------------	
		btn_red=findViewById(R.id.button1);
		btn_blue=findViewById(R.id.button2);
		btn_green=findViewById(R.id.button3);
		btn_gold=findViewById(R.id.button4);
		// Defaults to false when the key is missing, though OnceFunction has already written both
		// keys on first launch.
		if (sp.getBoolean("sound", false)){
			tgl_sound.setChecked(true);
			tgl_sound.setBackgroundResource(R.drawable.sound_on);
		}else{
			tgl_sound.setChecked(false);
			tgl_sound.setBackgroundResource(R.drawable.sound_off);
		}
		
		if (sp.getBoolean("viberate", false)){
             tgl_viberat.setChecked(true);
             tgl_viberat.setBackgroundResource(R.drawable.vibration_on);
		}else{
			tgl_viberat.setChecked(false);
			tgl_viberat.setBackgroundResource(R.drawable.vibration_off);
		}
		// Highlights the button for the laser's own color, which matches the beam flag
		// SetLaserImageFunct just set.
		if(itemClicked ==1){
			btn_red.setBackgroundResource(R.drawable.red_slctr);
		}else if(itemClicked==2){
			btn_blue.setBackgroundResource(R.drawable.blue_slctr);
		}else if(itemClicked==3){
			btn_green.setBackgroundResource(R.drawable.green_slctr);
	  		
		}else if(itemClicked==4){
			btn_gold.setBackgroundResource(R.drawable.gold_slctr);
		}
		// Returning true consumes ACTION_DOWN, which is what lets the later UP and CANCEL events
		// reach this listener.
		imglaser.setOnTouchListener(new OnTouchListener() {
	
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				final int action=event.getAction();
			
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					
					// The pressed image is shown even when soundViberation is false.
					SetTouchListnerImage();
			       if(soundViberation){
					if(sp.getBoolean("sound", false)){
						// The last press's player is released before a new one takes its place.
						if(player!=null){
							player.release();
						}
						// Looping keeps the sound going for the whole press, until TouchedEndImage
						// stops it.
						player= MediaPlayer.create(LaserActivity.this, R.raw.sound);
					    SoundPool pool= new SoundPool(4, AudioManager.STREAM_MUSIC, 100);   
					     player.setLooping(true);
						if(!player.isPlaying()){
						player.start();
						}else{
							player.stop();
						}
					}
					
					if(sp.getBoolean("viberate", false)){
						viberate=(Vibrator) getSystemService(VIBRATOR_SERVICE);
				 		// 900000 ms is 15 minutes. The vibration lasts until cancel is called on
				 		// ACTION_UP or ACTION_CANCEL.
				 		viberate.vibrate(900000);
					}
			       }
					break;
				// Both a finger lift and a cancelled gesture end the press the same way.
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				 
					TouchedEndImage();
					
					break;
	
				default:
					break;
				}
				return true;
				
			}
	
			
		});
		tgl_sound.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Turning sound on only saves and restyles the toggle. Turning it off also shows
				// the interstitial if one is loaded, otherwise it requests a fresh one.
				if(isChecked){
					spEditor.putBoolean("sound", true);
					spEditor.commit();
					tgl_sound.setBackgroundResource(R.drawable.sound_on);
				}else{
					// Interstitial visible-----------------------
		    	    	if(interstitialAd.isLoaded() && interstitialAd!=null){
		    		     interstitialAd.show();
		    	        }else{
		    	        	requestNewInterstitial();
		    	       }
			    	     // Each switch-off installs a new listener that replaces the last.
			    	     // Reloading on close lets the next switch-off show an ad again.
			    	     interstitialAd.setAdListener(new AdListener(){
			    	     public void onAdClosed() {
			    	    	 requestNewInterstitial();
			    	        }
			    	       });
					spEditor.putBoolean("sound", false);
					spEditor.commit();
					tgl_sound.setBackgroundResource(R.drawable.sound_off);
				}
			}
		});
	
		 
		// Vibration only saves the setting and restyles the toggle; it involves no ads.
		tgl_viberat.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					spEditor.putBoolean("viberate", true);
					spEditor.commit();
					tgl_viberat.setBackgroundResource(R.drawable.vibration_on);
				}else{
					spEditor.putBoolean("viberate", false);
					spEditor.commit();	
					tgl_viberat.setBackgroundResource(R.drawable.vibration_off);
				}
			}
		});
	// a first tap on the laser's own color clears the selection and mutes sound and vibration
	btn_red.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
		 // For example, with itemClicked 1, the first tap on red clears every flag and mutes
		 // feedback, so a press only toasts. A second tap takes the else branch, selects red again
		 // and restores feedback.
		 if( !firstclicked && itemClicked ==1){
			 red=false;blue=false;green=false;gold=false;
			 btn_red.setBackgroundResource(R.drawable.redbutton);
			 btn_blue.setBackgroundResource(R.drawable.bluebutton);
			 btn_green.setBackgroundResource(R.drawable.greenbutton);
			 btn_gold.setBackgroundResource(R.drawable.goldbutton);
			 soundViberation=false;
			 firstclicked=true;
		 }else{
			 red=true;blue=false;green=false;gold=false;
			 btn_red.setBackgroundResource(R.drawable.red_slctr);
			 btn_blue.setBackgroundResource(R.drawable.bluebutton);
			 btn_green.setBackgroundResource(R.drawable.greenbutton);
			 btn_gold.setBackgroundResource(R.drawable.goldbutton);
			 soundViberation=true;
			 firstclicked=true;
		 }
		}
	});
	// Follows the red pattern with itemClicked 2. If the laser is not blue, even a first tap
	// simply selects the blue beam.
	btn_blue.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(!firstclicked && itemClicked ==2){
				red=false;blue=false;green=false;gold=false;
				 btn_red.setBackgroundResource(R.drawable.redbutton);
				 btn_blue.setBackgroundResource(R.drawable.bluebutton);
				 btn_green.setBackgroundResource(R.drawable.greenbutton);
				 btn_gold.setBackgroundResource(R.drawable.goldbutton);
				 soundViberation=false;
				firstclicked=true;
			}else{
				 red=false;blue=true;green=false;gold=false;
				 btn_red.setBackgroundResource(R.drawable.redbutton);
				 btn_blue.setBackgroundResource(R.drawable.blue_slctr);
				 btn_green.setBackgroundResource(R.drawable.greenbutton);
				 btn_gold.setBackgroundResource(R.drawable.goldbutton);
				 soundViberation=true;
				firstclicked=true;
			 }
			}
	});
	
	// Follows the red pattern with itemClicked 3 and the green beam.
	btn_green.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(!firstclicked && itemClicked ==3){
				 red=false;blue=false;green=false;gold=false;
				 btn_red.setBackgroundResource(R.drawable.redbutton);
				 btn_blue.setBackgroundResource(R.drawable.bluebutton);
				 btn_green.setBackgroundResource(R.drawable.greenbutton);
				 btn_gold.setBackgroundResource(R.drawable.goldbutton);
				 soundViberation=false;
				 firstclicked=true;
			}else{
				 red=false;blue=false;green=true;gold=false;
				 btn_red.setBackgroundResource(R.drawable.redbutton);
				 btn_blue.setBackgroundResource(R.drawable.bluebutton);
				 btn_green.setBackgroundResource(R.drawable.green_slctr);
				 btn_gold.setBackgroundResource(R.drawable.goldbutton);
				 soundViberation=true;
				 firstclicked=true;
			 }
		}
	});
	
	
	// Follows the red pattern with itemClicked 4 and the gold beam.
	btn_gold.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			if(!firstclicked && itemClicked ==4){
				red=false;blue=false;green=false;gold=false;
				 btn_red.setBackgroundResource(R.drawable.redbutton);
				 btn_blue.setBackgroundResource(R.drawable.bluebutton);
				 btn_green.setBackgroundResource(R.drawable.greenbutton);
				 btn_gold.setBackgroundResource(R.drawable.goldbutton);
				 soundViberation=false;
				firstclicked=true;
			}else{
				 red=false;blue=false;green=false;gold=true;
				 btn_red.setBackgroundResource(R.drawable.redbutton);
				 btn_blue.setBackgroundResource(R.drawable.bluebutton);
				 btn_green.setBackgroundResource(R.drawable.greenbutton);
				 btn_gold.setBackgroundResource(R.drawable.gold_slctr);
				 soundViberation=true;
				firstclicked=true;
			 }
		}
	});
	
	}
	
	/**
	 * Stops vibration and sound only when soundViberation is on, rechecking the preferences at
	 * release. It then restores the unlit image for itemClicked, and leaves the image unchanged
	 * for 0.
	 */
	public void TouchedEndImage(){
		if(soundViberation){
		if(sp.getBoolean("viberate", false)){
			viberate.cancel();
		}
		if(sp.getBoolean("sound", false)){
			player.stop();
		}
		}
		if(itemClicked==1){
			  imglaser.setImageResource(R.mipmap.laser_red);
		}else if(itemClicked==2){
			 imglaser.setImageResource(R.mipmap.laser_blue);
		}else if(itemClicked==3){
			imglaser.setImageResource(R.mipmap.laser_green);
	  		
		}else if(itemClicked==4){
			 imglaser.setImageResource(R.mipmap.laser_gold);
	
		}
			
	}


	// included Ads in the laser activity---------
	
	 public void requestNewInterstitial() {
		  adRequest = new AdRequest.Builder().build();
	     interstitialAd.loadAd(adRequest);
	 }
	
      /**
       * Returns false when there is no active network; otherwise it returns whether that network
       * is connected.
       */
      private boolean isNetworkConnected() {
    	   ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    	   NetworkInfo ni = cm.getActiveNetworkInfo();
    	   if (ni == null) {
    	    // There are no active networks.
    	    return false;
    	   } else 
    	    return ni.isConnected();
    	  }
      
      
	/**
	 * Chooses the pressed image from the laser color (itemClicked) and the beam flag, checking the
	 * flags in red, blue, green, gold order. For example, itemClicked 2 with green set shows
	 * blue_green, and matching colors show the "on" image. With no flag set it shows a toast; any
	 * itemClicked outside 1 to 4 does nothing.
	 */
	public void SetTouchListnerImage(){
	    switch (itemClicked) {
		case 1:
			if(red){
				   imglaser.setImageResource(R.mipmap.laser_redon);
			}else if(blue){
				   imglaser.setImageResource(R.mipmap.red_blue);
			}else if(green){
				   imglaser.setImageResource(R.mipmap.red_green);
			}else if(gold){
				   imglaser.setImageResource(R.mipmap.red_gold);
			}else{
				Toast.makeText(getApplicationContext(), "Please select beam color", Toast.LENGTH_SHORT).show();
			}
			break;
		case 2:	
			if(red){
				   imglaser.setImageResource(R.mipmap.blue_red);
			}else if(blue){
				  imglaser.setImageResource(R.mipmap.laser_blueon);
		
			}else if(green){
				  imglaser.setImageResource(R.mipmap.blue_green);
			
			}else if(gold){
				  imglaser.setImageResource(R.mipmap.blue_gold);
			
			}else{
				Toast.makeText(getApplicationContext(), "Please select beam color", Toast.LENGTH_SHORT).show();
			}
			break;
		case 3:	
			if(red){
			   imglaser.setImageResource(R.mipmap.green_red);
			}else if(blue){
				imglaser.setImageResource(R.mipmap.green_blue);
				
			}else if(green){
				imglaser.setImageResource(R.mipmap.laser_greenon);
			
			}else if(gold){
				imglaser.setImageResource(R.mipmap.green_gold);
			
			}else{
				Toast.makeText(getApplicationContext(), "Please select beam color", Toast.LENGTH_SHORT).show();
			}
			break;
		case 4:	
			if(red ){
				imglaser.setImageResource(R.mipmap.gold_red);
			}else if(blue){
				imglaser.setImageResource(R.mipmap.gold_blue);
				
			}else if(green){
				imglaser.setImageResource(R.mipmap.gold_green);
			
			}else if(gold){
				imglaser.setImageResource(R.mipmap.laser_goldon);
			
			}else{
				Toast.makeText(getApplicationContext(), "Please select beam color", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sets the beam flag for the laser's own color so the first press shows that beam, and shows
	 * the unlit laser. Values outside 1 to 4 change nothing.
	 */
	public void SetLaserImageFunct(int item){
		
	if(item==1){
		 red=true;
		 imglaser.setImageResource(R.mipmap.laser_red);	
	  }else if(item==2){
		  blue=true;
		  imglaser.setImageResource(R.mipmap.laser_blue);
		
	  }else if(item==3){
		  green=true;
		  imglaser.setImageResource(R.mipmap.laser_green);
  		
	  }else if(item==4){
		  gold=true;
		  imglaser.setImageResource(R.mipmap.laser_gold);

	  }
}
	
	/**
	 * Requests another interstitial load with the stored request and then finishes;
	 * super.onBackPressed also finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		interstitialAd.loadAd(adRequest);
		finish();
		super.onBackPressed();
	}
	
	/**
	 * The "firstTime" flag is missing or false only before the first run, so the block turns on
	 * both toggles and saves "sound" and "viberate" as true just once.
	 */
	private void OnceFunction(){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		 if (true != prefs.getBoolean("firstTime", false)) {

		  // A separate editor on the default preferences records the flag.
		  SharedPreferences.Editor editor = prefs.edit();

		  tgl_sound.setChecked(true);
		  tgl_viberat.setChecked(true);
		  spEditor.putBoolean("sound", true);
		  spEditor.putBoolean("viberate", true);
		  spEditor.commit();
		  editor.putBoolean("firstTime", true);
		  editor.commit();      
		 }
	}

}
