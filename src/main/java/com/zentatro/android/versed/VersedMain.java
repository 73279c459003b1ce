/*
 * Main menu. The start button opens GameSelector, and the high scores button opens HighScores with
 * no type extra; both use the zoom-in transition. The options menu opens preferences or the about
 * screen, which is the same handling as on the result screen, and back closes this screen.
 */
package com.zentatro.android.versed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

/**
 * Main menu, gives access to the game selector and the high scores.
 */
public class VersedMain extends Activity {
    
	private View.OnClickListener startListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			// open the game selector
			Intent i = new Intent();
			i.setClass(VersedMain.this, GameSelector.class);
			startActivity(i);
			// overridePendingTransition has to follow startActivity so that it applies to this
			// launch.
			overridePendingTransition(R.anim.zoom_in_enter,R.anim.zoom_in_exit);
		}
	};
	
	private View.OnClickListener highScoresListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			// open high scores
			Intent i = new Intent();
			i.setClass(VersedMain.this, HighScores.class);
			// Unlike the result screen, no "type" extra is sent here.
			startActivity(i);
			overridePendingTransition(R.anim.zoom_in_enter,R.anim.zoom_in_exit);
		}
	};
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        Button start = (Button)findViewById(R.id.startButton);
        start.setOnClickListener(startListener);
        
        Button highScores = (Button)findViewById(R.id.highScoresButton);
        highScores.setOnClickListener(highScoresListener);
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.options_menu, menu);
	    return true;
	}
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The base handler runs first; its result is ignored, and true is always returned below.
		super.onOptionsItemSelected(item);
	    switch (item.getItemId()) {
	      case R.id.Preferences:
	        Intent prefs = new Intent();
		  	prefs.setClass(this, BiblePreferences.class);
		  	startActivity(prefs);
		  	overridePendingTransition(R.anim.zoom_in_enter,R.anim.zoom_in_exit);
	        break;
	      case R.id.about:
	    	  Intent about = new Intent();
	    	  about.setClass(this, SAASDialog.class);
	    	  about.putExtra("type", "about");
	    	  startActivity(about);
	    	  overridePendingTransition(R.anim.zoom_in_enter,R.anim.zoom_in_exit);
    	  break;
	    }

	    return true;
	}
    
    @Override
	public void onBackPressed() {
		// close Versed
		finish();
		// Called after finish so that closing uses the zoom animation instead of the default one.
		overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);
	}
}
