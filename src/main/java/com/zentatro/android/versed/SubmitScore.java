/*
 * Result screen after a quiz. It reads the total score, the quiz type and two parallel arrays of
 * verses and per-verse scores from the intent extras. It shows the total, fills the name field
 * with the saved username, and builds a two-column table with one row per score. Submitting writes
 * the score to ScoresDB under the quiz type and saves the name as the username preference. It then
 * swaps the name entry area for a layout whose two buttons open a new game selection or the high
 * scores for that type.
 */
package com.zentatro.android.versed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zentatro.android.versed.utilities.ScoresDB;

/**
 * Show the result screen and submit scores
 *
 */
public class SubmitScore extends Activity {

	/**
	 * Display density cut to an int, so 1.5 becomes 1 and 2.0 becomes 2; it scales the 10 px cell
	 * padding.
	 */
	private int density;
	private int score = 0;
	/**
	 * Stays -1 until the intent supplies a type; the same value is sent to ScoresDB and to
	 * HighScores.
	 */
	private int type = -1;
	private SharedPreferences preferences;
	
	private View.OnClickListener submitListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			// submit score
			// update high scores DB 
			EditText text = (EditText)findViewById(R.id.txt_submit_name);
			// Records the score under the quiz type with the name as typed; this is done before
			// the entry area is cleared.
			ScoresDB.addScore(getApplicationContext(), type, score, text.getText().toString());
			
			// change to submitted layout
			LinearLayout ll = (LinearLayout)findViewById(R.id.score_name_entry);
			ll.removeAllViews();
			
			// store this username for next time
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("username_preference", text.getText().toString());
			// commit writes the preference synchronously, so the next result screen prefills this
			// name.
			editor.commit();
			
			LayoutInflater inflater = getLayoutInflater();
			// The submitted layout is inflated with a null parent, so its root's layout attributes
			// are not applied against ll.
			ll.addView(inflater.inflate(R.layout.score_submitted, null));
			
			// add listeners for the 2 new buttons
	        Button newGame = (Button)findViewById(R.id.new_game);
	        // These buttons exist only after score_submitted has been added above, so their
	        // listeners can only be attached here.
	        newGame.setOnClickListener(newGameListener);
	        
	        Button highScores = (Button)findViewById(R.id.high_scores);
	        highScores.setOnClickListener(highScoresListener);
		}
	};
	

	private View.OnClickListener newGameListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			// start a new game
			// open the game selector
			Intent i = new Intent();
			i.setClass(SubmitScore.this, GameSelector.class);
			startActivity(i);
			overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);
			// Finishing removes the result screen, so pressing back from the game selector does
			// not return here.
			finish();
		}
	};
	
	private View.OnClickListener highScoresListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			// go to high scores
			Intent i = new Intent();
			i.setClass(SubmitScore.this, HighScores.class);
			// Passes the quiz type on as the "type" extra.
			i.putExtra("type", type);
			startActivity(i);
			overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);
			finish();
		}
	};
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score);
        
        // get score from the intent
        
        String[] scoreArray = new String[0];
        // Empty defaults make the row loop run zero times when the intent has no extras.
        String[] verseArray = new String[0];
        
        // store density for custom pixel scaling
        density = (int)getApplicationContext().getResources().getDisplayMetrics().density;
        
        // Kept in a field because submitListener writes the username back to it.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        
        Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// getInt yields 0 for a missing key, so the score and type then read 0.
			score = extras.getInt("score");
			type = extras.getInt("type");
			verseArray = extras.getStringArray("verseArray");
	        scoreArray = extras.getStringArray("scoreArray");
		}
        
		// add score info to text result box
		TextView result = (TextView)findViewById(R.id.score_result);
		result.setText("Score: " + score);
		
		// grab the stored username, set it as text as well
		String username = preferences.getString("username_preference", "default");
		// The name field shows "default" when no username has been stored yet.
		EditText txt = (EditText)findViewById(R.id.txt_submit_name);
		txt.setText(username);
		
		// submit button listener
		Button submit = (Button)findViewById(R.id.submit_score);
		submit.setOnClickListener(submitListener);
		
		// build score table
		TableLayout overview = (TableLayout)findViewById(R.id.score_overview);
		
		// build TableRows
        // row title
		TableRow tr = new TableRow(this);
        // Header row with bold labels; it keeps the default text size, unlike the data rows.
        tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

        TextView label_verse = new TextView(this);
        label_verse.setTextColor(Color.BLACK);
        label_verse.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        label_verse.setText("Verse");
        // Padding is 10 px times density, for example 20 px on each side at density 2.
        label_verse.setPadding(density * 10, 0, density * 10, 0);
        tr.addView(label_verse);
        
        TextView label_score = new TextView(this);
        label_score.setTextColor(Color.BLACK);
        label_score.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        label_score.setText("Score");
        label_score.setPadding(density * 10, 0, density * 10, 0);
        tr.addView(label_score);
        
        overview.addView(tr);
        
        // base font size, larger on wide screens
        int fontSize = 15;
        Display display = getWindowManager().getDefaultDisplay();
        int rowWidth = display.getWidth();
        // Width is in pixels: a 480 px screen keeps size 15, while an 800 px screen uses 28.
        if (rowWidth > 550)
        	fontSize = 28;
        
        // create a tablerow for each score
        for (int i=0; i<scoreArray.length; i++) {
            // Rows are counted by scoreArray, so verseArray must have at least as many entries,
            // matched by index.
            tr = new TableRow(this);
	        tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
	        
	        label_verse = new TextView(this);
	        label_verse.setTextColor(Color.BLACK);
	        label_verse.setText(verseArray[i]);
	        label_verse.setPadding(density * 10, 0, density * 10, 0);
	        label_verse.setTextSize(fontSize);
	        tr.addView(label_verse);
	        
	        label_score = new TextView(this);
	        label_score.setTextColor(Color.BLACK);
	        label_score.setText(scoreArray[i]);
	        label_score.setPadding(density * 10, 0, density * 10, 0);
	        label_score.setTextSize(fontSize);
	        tr.addView(label_score);
	        
	        overview.addView(tr);
        }
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.options_menu, menu);
	    return true;
	}
    
    /**
     * Both items open an activity with the zoom-in transition, and any item returns true.
     */
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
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
		// just return and finish this activity
		finish();
		// The transition is overridden right after finish so that leaving uses the zoom animation.
		overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);
	}
}
