/*
 * Shows a screen of eleven game buttons and launches the game activity that matches the one
 * tapped. Every button shares one click listener. It first maps the button id to a game mode and
 * that mode's verse count, difficulty, question count and points per question, then builds an
 * Intent for the mode's activity with those values as extras. It starts the game with a zoom
 * animation. The options menu opens the about dialog or the preferences screen, and Back finishes
 * this activity with a zoom-out animation.
 */
package com.zentatro.android.versed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zentatro.android.versed.game.BibleBooksBeforeAfter;
import com.zentatro.android.versed.game.BibleBooksOrder;
import com.zentatro.android.versed.game.ByType;
import com.zentatro.android.versed.game.FillInTheBlanks;
import com.zentatro.android.versed.utilities.Constants;

/**
 * Used to select a game type via an interface. Starts the appropriate game based on a selection.
 *
 */
public class GameSelector extends Activity
{
	// the game modes
	private enum GameMode{
		/**
		 * NONE is the fallback when a clicked view's id matches no button case, and the second
		 * switch turns it into an error toast; REFERENCE and VERSE are lowercased by name to form
		 * the "type" extra.
		 */
		BIBLE_BOOKS, FITB, NONE, REFERENCE, VERSE;
	}
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // The layout must be set before findViewById, otherwise the lookups below return null and
        // setOnClickListener throws.
        setContentView(R.layout.game_selector);
        
        Button btn;
        
        // set handlers on the buttons
        btn = (Button)findViewById(R.id.gameSelector_vbr_easy);
        // buttonListener is a field initializer, so it already exists when onCreate runs; all
        // eleven buttons share it and it tells them apart by view id.
        btn.setOnClickListener(buttonListener);
        
        btn = (Button)findViewById(R.id.gameSelector_vbr_medium);
        btn.setOnClickListener(buttonListener);
        
        btn = (Button)findViewById(R.id.gameSelector_vbr_hard);
        btn.setOnClickListener(buttonListener);
        
        btn = (Button)findViewById(R.id.gameSelector_vbt_easy);
        btn.setOnClickListener(buttonListener);
        
        btn = (Button)findViewById(R.id.gameSelector_vbt_medium);
        btn.setOnClickListener(buttonListener);
        
        btn = (Button)findViewById(R.id.gameSelector_vbt_hard);
        btn.setOnClickListener(buttonListener);
        
        btn = (Button)findViewById(R.id.gameSelector_fitb_easy);
        btn.setOnClickListener(buttonListener);
        
        btn = (Button)findViewById(R.id.gameSelector_fitb_medium);
        btn.setOnClickListener(buttonListener);
        
        btn = (Button)findViewById(R.id.gameSelector_fitb_hard);
        btn.setOnClickListener(buttonListener);
        
        btn = (Button)findViewById(R.id.gameSelector_bible_books_easy);
        btn.setOnClickListener(buttonListener);
        
        btn = (Button)findViewById(R.id.gameSelector_bible_books_hard);
        btn.setOnClickListener(buttonListener);
    }
    
    /**
     * Handles all of the button clicks on the level selector screen.
     */
    private View.OnClickListener buttonListener = new View.OnClickListener() 
    {
    	@Override
    	public void onClick(View v) 
    	{
    		Intent i = new Intent();
    		// These defaults stay in place for any id not listed below, which leads to the default
    		// branch of the second switch.
    		GameMode gameMode = GameMode.NONE;
    		Constants.DIFFICULTY difficulty = null;
    		// Each case sets only the values its mode needs, and the rest stay 0 and are not sent;
    		// FITB never sets numVerses, and the Bible books modes set only difficulty.
    		int numVerses = 0, numQuestions = 0, possiblePointsPerQuestion = 0;
    		
    		// determine what game type/difficulty the user selected
    		switch(v.getId())
    		{
    			// Both verse modes scale by level the same way: 3, 4 or 5 verses and 100, 120 or
    			// 140 points per question, with 10 questions at every level.
    			case R.id.gameSelector_vbr_easy:
    				gameMode = GameMode.REFERENCE;
    				numVerses = 3;
    				numQuestions = 10;
    				possiblePointsPerQuestion = 100;
    				break;
    			case R.id.gameSelector_vbr_medium:
    				gameMode = GameMode.REFERENCE;
    				numVerses = 4;
    				numQuestions = 10;
    				possiblePointsPerQuestion = 120;
    				break;
    			case R.id.gameSelector_vbr_hard:
    				gameMode = GameMode.REFERENCE;
    				numVerses = 5;
    				numQuestions = 10;
    				possiblePointsPerQuestion = 140;
    				break;
    			case R.id.gameSelector_vbt_easy:
    				gameMode = GameMode.VERSE;
    				numVerses = 3;
    				numQuestions = 10;
    				possiblePointsPerQuestion = 100;
    				break;
    			case R.id.gameSelector_vbt_medium:
    				gameMode = GameMode.VERSE;
    				numVerses = 4;
    				numQuestions = 10;
    				possiblePointsPerQuestion = 120;
    				break;
    			case R.id.gameSelector_vbt_hard:
    				gameMode = GameMode.VERSE;
    				numVerses = 5;
    				numQuestions = 10;
    				possiblePointsPerQuestion = 140;
    				break;
    			// Fill in the blanks uses a difficulty level in place of the verse count, keeping
    			// the same 10 questions and the 100/120/140 point ladder.
    			case R.id.gameSelector_fitb_easy:
    				gameMode = GameMode.FITB;
    				difficulty = Constants.DIFFICULTY.EASY;
    				numQuestions = 10;
    				possiblePointsPerQuestion = 100;
    				break;
    			case R.id.gameSelector_fitb_medium:
    				gameMode = GameMode.FITB;
    				difficulty = Constants.DIFFICULTY.MEDIUM;
    				numQuestions = 10;
    				possiblePointsPerQuestion = 120;
    				break;
    			case R.id.gameSelector_fitb_hard:
    				gameMode = GameMode.FITB;
    				difficulty = Constants.DIFFICULTY.HARD;
    				numQuestions = 10;
    				possiblePointsPerQuestion = 140;
    				break;
    			// Book-order games take no counts or points; difficulty alone picks which activity
    			// opens below.
    			case R.id.gameSelector_bible_books_easy:
    				gameMode = GameMode.BIBLE_BOOKS;
    				difficulty = Constants.DIFFICULTY.EASY;
    				break;
    			case R.id.gameSelector_bible_books_hard:
    				gameMode = GameMode.BIBLE_BOOKS;
    				difficulty = Constants.DIFFICULTY.HARD;
    				break;
    		}
    		
    		// build the intent for the proper game
    		switch(gameMode)
			{
				case REFERENCE:
				case VERSE:
					
					i.setClass(GameSelector.this, ByType.class);
					// The mode name becomes the type string, e.g. the medium reference button
					// sends "reference" with numVerses 4, numQuestions 10 and
					// possiblePointsPerQuestion 120.
					i.putExtra("type", gameMode.toString().toLowerCase());
					i.putExtra("numVerses", numVerses);
					i.putExtra("numQuestions", numQuestions);
					i.putExtra("possiblePointsPerQuestion", possiblePointsPerQuestion);
			    	startActivity(i);
			    	// The transition override has to follow startActivity to apply to that launch.
			    	overridePendingTransition(R.anim.zoom_in_enter, R.anim.zoom_in_exit);
				
					break;
					
				case FITB:
					
					i.setClass(GameSelector.this, FillInTheBlanks.class);
					// The difficulty enum is sent as a Serializable extra, so the receiver must
					// read it back as that enum type.
					i.putExtra("difficulty", difficulty);
					i.putExtra("numQuestions", numQuestions);
					i.putExtra("possiblePointsPerQuestion", possiblePointsPerQuestion);
			    	startActivity(i);
			    	overridePendingTransition(R.anim.zoom_in_enter, R.anim.zoom_in_exit);
				
					break;
					
				case BIBLE_BOOKS:
					
					// Easy opens the before/after activity and hard opens the full ordering
					// activity; neither Intent carries extras.
					switch(difficulty)
					{
						case EASY: // before/after referencing
							i.setClass(GameSelector.this, BibleBooksBeforeAfter.class);
					    	startActivity(i);
					    	overridePendingTransition(R.anim.zoom_in_enter, R.anim.zoom_in_exit);
					    	
							break;
							
						case HARD: // full order
							i.setClass(GameSelector.this, BibleBooksOrder.class);
					    	startActivity(i);
					    	overridePendingTransition(R.anim.zoom_in_enter, R.anim.zoom_in_exit);
					    	
							break;
					}
					
					break;
					
				// Reached only when gameMode stayed NONE, that is, when the clicked id matched no
				// case above.
				default:
					
					Toast.makeText(getApplicationContext(), "Unable to start game", Toast.LENGTH_SHORT).show();
					break;
			}
    	}
    };

	/* Creates the menu items */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
    		getMenuInflater().inflate(R.menu.options_menu, menu);
    		return true;
    }

    /* Handles item selections */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    		// The superclass result is ignored; true is returned for every item, including ones
    		// not handled here.
    		super.onOptionsItemSelected(item);
    		switch(item.getItemId())
    		{
    				case R.id.about:
    					{
    						Intent i = new Intent();
    						i.setClass(GameSelector.this, SAASDialog.class);
    						i.putExtra("type", "about");
    						startActivity(i);
    				    	overridePendingTransition( R.anim.zoom_in_enter, R.anim.zoom_in_exit );
    						break;
    					}
    				case R.id.Preferences:
    					{
    						Intent prefsIntent = new Intent();
    		            	prefsIntent.setClass(GameSelector.this, BiblePreferences.class);
    		            	startActivity(prefsIntent);
    		            	overridePendingTransition( R.anim.zoom_in_enter, R.anim.zoom_in_exit );
    		            	break;
    					}
    		}
    		return true;
    }
    
    /**
     * Overrides the Back button so that an animation plays as the Activity is finished. 
     */
    @Override
    public void onBackPressed()
    {
    	finish();
    	// Called after finish so the zoom-out transition applies to this activity closing.
    	overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
}
