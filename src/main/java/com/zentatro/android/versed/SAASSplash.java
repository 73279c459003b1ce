package com.zentatro.android.versed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;

/**
 * Just a basic icon splash screen for a couple of seconds. 
 */
public class SAASSplash extends Activity {
	
	private CountDownTimer timer;

	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
    }
    
    @Override
	protected void onStart() {
		super.onStart();
		
		// Waits 2400 ms before opening the main menu. The 1 ms tick interval does not matter
		// because onTick does nothing.
		timer = new CountDownTimer(2400, 1) {

		     public void onTick(long millisUntilFinished) {
		         // not using
		     }

		     public void onFinish() {
		    	 Intent i = new Intent();
				 i.setClass(SAASSplash.this, VersedMain.class);
				 startActivity(i);
				 overridePendingTransition(R.anim.zoom_in_enter,R.anim.zoom_in_exit);
		     }
		  }.start();
	}

    @Override
	protected void onPause() {
		// Finishing on pause keeps the splash off the back stack, so back from the main menu does
		// not return here.
		super.onPause();
		
		// clean up pause; a splash left before its delay ends opens nothing later
		timer.cancel();
		finish();
	}
}
