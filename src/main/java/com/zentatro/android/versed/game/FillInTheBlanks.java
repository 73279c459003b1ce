/*
 * An Android activity that runs a fill-in-the-blanks quiz over a series of verses. onCreate reads
 * the difficulty, question count and points per question from the launching intent, then loadVerse
 * builds each question: plain words become text, keywords become empty highlighted slots, and a
 * shuffled button is made for each keyword. Tapping a button writes its word into the focused slot
 * and moves focus on; submit checks every slot against its stored word. A wrong submit costs
 * points, a right one moves to the next verse, and after the last one the total, references and
 * per-question scores go to SubmitScore.
 */
package com.zentatro.android.versed.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.TextView;

import com.zentatro.android.versed.BiblePreferences;
import com.zentatro.android.versed.R;
import com.zentatro.android.versed.SAASDialog;
import com.zentatro.android.versed.SubmitScore;
import com.zentatro.android.versed.utilities.Constants;
import com.zentatro.android.versed.utilities.FitbWord;
import com.zentatro.android.versed.utilities.FlowLayout;
import com.zentatro.android.versed.utilities.Reference;
import com.zentatro.android.versed.utilities.VersesDB;

import java.util.ArrayList;
import java.util.Collections;

public class FillInTheBlanks extends Activity {
	
	/**
	 * Running total; only grows when the OK button of a "Correct!" or "Congrats!" dialog is
	 * pressed.
	 */
	private int gameScore;
	/**
	 * One-based question number; currentQuestion-1 indexes verseArray and scoreArray.
	 */
	private int currentQuestion; 
	/**
	 * Points still available for the current question; reset to possiblePointsPerQuestion by
	 * loadVerse and lowered by wrong submits.
	 */
	private int questionScore;
	private int possiblePointsPerQuestion;
	/**
	 * Verse words after the reference, with non-keyword chunks split into single words; keyword
	 * slots store their index here as a tag.
	 */
	private ArrayList<FitbWord> verseText;
	/**
	 * Keyword slots in verse order; focus moves through them in this order.
	 */
	private ArrayList<TextView> keywordViews;
	/**
	 * One button per keyword; shuffled before display, so its order differs from keywordViews.
	 */
	private ArrayList<Button> keywordButtons;
	private TextView currentQuizProgress;
	private TextView currentQuizScore;
	private Button submit;
	/**
	 * Reference, a newline, then the verse entries; shown in the result dialogs.
	 */
	private String finalVerse;
	private Constants.GAME_MODE gameMode;
	private Reference reference;
	private Context mContext;
	
	private String[] verseArray;
	private String[] scoreArray;
	
	/**
	 * Replaced by the intent's "numQuestions"; it sizes the per-question arrays and marks the last
	 * question.
	 */
	private int numberOfQuestions = -1;
	
	/**
	 * Sent to SubmitScore as the "type" extra.
	 */
	private final int gameType = 2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fillintheblanks);
        mContext = this;
        
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Constants.DIFFICULTY difficulty = (Constants.DIFFICULTY) extras.get("difficulty");
            // The chosen game mode is handed to Reference, which supplies the verse words for each
            // question.
            switch(difficulty)
            {
            case EASY:  gameMode = Constants.GAME_MODE.fitbEasy;
                        break;
            case MEDIUM:  gameMode = Constants.GAME_MODE.fitbMedium;
            			break;
            case HARD:  gameMode = Constants.GAME_MODE.fitbHard;
            			break;
            }
            numberOfQuestions = extras.getInt("numQuestions");
            possiblePointsPerQuestion = extras.getInt("possiblePointsPerQuestion");
        }
        currentQuizProgress = (TextView)findViewById(R.id.quiz_progress);
        currentQuizScore = (TextView)findViewById(R.id.quiz_score);
        currentQuestion = 1;
        gameScore = 0;
        questionScore = 0;
        finalVerse = "";
        // Both arrays are sized once; each question fills only its own index.
        verseArray = new String[numberOfQuestions];
        scoreArray = new String[numberOfQuestions];
        loadVerse();
    }
	
	private void loadVerse() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String bibleVersion = prefs.getString("list_preference", "niv"); // in case problem occurs, default version is NIV
		
		// Every question starts at full points, whatever earlier questions lost.
		questionScore = possiblePointsPerQuestion;
		
		verseText = new ArrayList<FitbWord>(); 
		reference = new Reference(getAssets(), gameMode, bibleVersion);
		ArrayList<FitbWord> tempText = reference.getFitbWords(mContext);
		
		// Entry 0 is the reference heading rather than verse text; it is passed to VersesDB, shown
		// as the title and saved for the score screen.
		VersesDB.addVerse(getApplicationContext(), tempText.get(0).getWord());
		TextView title = (TextView)findViewById(R.id.fitb_reference);
		title.setText(tempText.get(0).getWord());
		
		verseArray[currentQuestion-1] = tempText.get(0).getWord();
		finalVerse = "";
		// Only the first entry is followed by a newline; the rest are joined with no added
		// separator, so spacing comes from the entries themselves.
		for(int j=0;j<tempText.size();j++)
		{
			if(j==0)
				finalVerse = finalVerse + tempText.get(j).getWord() + "\n";
			else
				finalVerse = finalVerse + tempText.get(j).getWord();
		}
		
		// Starts at 1 to skip the reference. Splitting a chunk such as "so loved" into "so" and
		// "loved" gives each word its own view, so the FlowLayout can wrap between words.
		for(int i=1;i<tempText.size();i++)
		{
			if(tempText.get(i).isKeyword())
			{
				verseText.add(tempText.get(i));
			}
			else
			{
				String groupOfNonKeywords = tempText.get(i).getWord();
				if(groupOfNonKeywords.contains(" "))
				{
					String[] individualNonKeywords = groupOfNonKeywords.split(" ");
					for(int j=0;j<individualNonKeywords.length;j++)
					{
						verseText.add(new FitbWord(individualNonKeywords[j], false));
					}
				}
				else
				{
					verseText.add(tempText.get(i));
				}
			}
		}
		
		keywordButtons = new ArrayList<Button>();
		keywordViews = new ArrayList<TextView>();
		// Base text size is 18, raised to 28 when the display is wider than 550 pixels; slots then
		// use 28-12 = 16 and buttons 28-4 = 24.
		int textSize = 18;
		FlowLayout textFlowLayout = (FlowLayout)findViewById(R.id.text_flow_layout);
		textFlowLayout.removeAllViews();
		for(int i=0;i<verseText.size();i++)
		{
			String word = verseText.get(i).getWord();
			boolean isKeyword = verseText.get(i).isKeyword();
			TextView t = new TextView(this);
			t.setTextColor(Color.BLACK);
			t.setSingleLine(true);
			Display display = getWindowManager().getDefaultDisplay(); 
			int width = display.getWidth(); 
			if(width>550)
				textSize = 28;
			if(isKeyword)
			{
				t.setPadding(0, 0, 0, 0);
				t.setBackgroundColor(Color.argb(150, 255, 166, 0));
				t.setHeight(textSize + 12);
				if(width>550)
				{
					// On wide displays the slot is 75 dp plus 50 extra pixels.
					t.setWidth((int)(75 * getApplicationContext().getResources().getDisplayMetrics().density) + 50);
					t.setTextSize(textSize - 12);
				}
				else
				{
					t.setWidth((int)(75 * getApplicationContext().getResources().getDisplayMetrics().density));
					t.setTextSize(textSize - 6);
				}
				t.setTag(R.id.wordPosition, i);
				// submitClickListener compares the slot's text against this expected word.
				t.setTag(R.id.wordText, word);
				t.setFocusable(true);
				t.setFocusableInTouchMode(true);
				t.setOnClickListener(keywordClickListener);
				t.setOnFocusChangeListener(focusChangeListener);
				t.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				
				keywordViews.add(t);
				
				Button b = new Button(this);
				b.setText(word);
				b.setTextSize(textSize-4);
				b.setPadding(15, 5, 15, 5);
				b.setHeight(textSize + 16);
				// Buttons must not take focus, or a tap would pull focus away from the slot they
				// are meant to fill.
				b.setFocusable(false);
				b.setOnClickListener(buttonClickListener);
				// A tag of 1 makes buttonClickListener write the button's word; a tag of 0 would
				// clear the slot instead.
				b.setTag(1);
				keywordButtons.add(b);
			}
			else
			{
				t.setPadding(1, 0, 1, 0);
				t.setTextSize(textSize);
				t.setText(word);
			}
			textFlowLayout.addView(t, new FlowLayout.LayoutParams(2,0));
		}
		// Shuffling keeps the button order from revealing the order of the blanks.
		Collections.shuffle(keywordButtons);
		FlowLayout buttonFlowLayout = (FlowLayout)findViewById(R.id.button_flow_layout);
		buttonFlowLayout.removeAllViews();
		for(int i=0;i<keywordButtons.size();i++)
		{
			buttonFlowLayout.addView(keywordButtons.get(i));
		}
		
		submit = (Button)findViewById(R.id.fitb_submit);
		submit.setOnClickListener(submitClickListener);
		submit.setFocusable(false);
		submit.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.submit), null);
		// Focusing the first slot gives the first button tap a target.
		if(keywordViews.size()>0)
		{
			keywordViews.get(0).requestFocus();
		}
		currentQuizProgress.setText("Question " + currentQuestion + "/" + numberOfQuestions);
	}

	private OnClickListener keywordClickListener = new OnClickListener() {
		public void onClick(View v) {
			v.requestFocus();
		}
	};
	
	private OnClickListener buttonClickListener = new OnClickListener() {
		public void onClick(View v) {
			TextView t = new TextView(FillInTheBlanks.this);
			// If no slot is focused, the word goes into a detached TextView and focusedView stays
			// 0, so focus then moves to slot 1 (or slot 0 when there is only one).
			int focusedView = 0;
			for(int i=0;i<keywordViews.size();i++)
			{
				if(keywordViews.get(i).isFocused())
				{
					t = keywordViews.get(i);
					focusedView = i;
				}
			}
			if (v.getTag().equals(0))
				t.setText("");
			else
				t.setText(((Button)v).getText());
			// Focus advances to the next slot and wraps from the last slot back to the first.
			if(focusedView+1<keywordViews.size())
				keywordViews.get(focusedView+1).requestFocus();
			else
				keywordViews.get(0).requestFocus();
		}
	};
	
	private OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus)
			{
				// The focused slot turns blue; losing focus restores the orange set in loadVerse.
				v.setBackgroundColor(Color.argb(175, 0, 100, 200));
			}
			else
			{
				v.setBackgroundColor(Color.argb(150, 255, 166, 0));
			}
		}
	};
	
	private OnClickListener submitClickListener = new OnClickListener() {
		public void onClick(View v) {
			// Every slot is checked and coloured green or red, so the player sees all mistakes at
			// once.
			boolean allCorrect = true;
			for(int i=0;i<keywordViews.size();i++)
			{
				TextView tv = keywordViews.get(i);
				if(tv.getText().equals(tv.getTag(R.id.wordText)))
				{
					tv.setBackgroundColor(Color.argb(130, 0, 70, 0));
				}
				else
				{
					tv.setBackgroundColor(Color.argb(150, 70, 0, 0));
					allCorrect = false;
				}
				
			}
			AlertDialog alertDialog;
			if(allCorrect)
			{
				// On the last question, pressing OK adds the points and opens SubmitScore with the
				// score, type and both arrays, then finishes this activity.
				if(currentQuestion>=numberOfQuestions)
				{
					alertDialog = new AlertDialog.Builder(FillInTheBlanks.this).create();
					alertDialog.setTitle("Congrats!");
					alertDialog.setMessage(finalVerse + "\n\nClick OK to submit your score.");
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							gameScore = gameScore + questionScore;
							currentQuizScore.setText("Score: " + gameScore);
							
							scoreArray[currentQuestion-1] = String.valueOf(questionScore);
							
							Intent intent = new Intent();
							intent.setClass(FillInTheBlanks.this, SubmitScore.class);
							intent.putExtra("score", gameScore);
							intent.putExtra("type", gameType);
							intent.putExtra("verseArray", verseArray);
							intent.putExtra("scoreArray", scoreArray);
							startActivity(intent);
							overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
							finish();
						}
					});
				}
				else
				{
					alertDialog = new AlertDialog.Builder(FillInTheBlanks.this).create();
					alertDialog.setTitle("Correct!");
					alertDialog.setMessage(finalVerse + "\n\nOn to the next question...");
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							gameScore = gameScore + questionScore;
							currentQuizScore.setText("Score: " + gameScore);
							
							scoreArray[currentQuestion-1] = String.valueOf(questionScore);
							
							// Increment before loadVerse so the new verse is stored at the next
							// array index and the progress label advances.
							currentQuestion++;
							loadVerse();
						}
					});
				}
			}
			else
			{
				alertDialog = new AlertDialog.Builder(FillInTheBlanks.this).create();
				alertDialog.setTitle("Incorrect");
				alertDialog.setMessage("Try replacing the answers in red.");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				// Each wrong submit costs 25 points, floored at zero: with 100 points, two misses
				// leave 50; with 10, one miss leaves 0.
				if(questionScore>=25)
					questionScore = questionScore-25;
				else
					questionScore = 0;
				// The shown total is unchanged because only the pending questionScore was reduced.
				currentQuizScore.setText("Score: " + gameScore);
			}
			alertDialog.show();
			v.setFocusable(false);
		}
	};
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	   MenuInflater inflater = getMenuInflater();
	   inflater.inflate(R.menu.options_menu, menu);
	   return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for any item, so the selection is reported as handled even when no case
		// matches.
		super.onOptionsItemSelected(item);
	    switch (item.getItemId()) {
	        case R.id.about:
	            Intent about = new Intent();
				about.setClass(this, SAASDialog.class);
				about.putExtra("type", "about");
				startActivity(about);
				overridePendingTransition(R.anim.zoom_in_enter, R.anim.zoom_in_exit);
	            break;
	        case R.id.Preferences:
	            Intent preferences = new Intent();
	            preferences.setClass(this, BiblePreferences.class);
				startActivity(preferences);
				overridePendingTransition(R.anim.zoom_in_enter, R.anim.zoom_in_exit);
	            break;
	    }
	    return true;
	}
	
	@Override
	protected void onPause() {
	   super.onPause();
	}
	
	@Override
	protected void onResume() {
	   super.onResume();
	}
	
	@Override 
	public void onBackPressed() {
		// Finishing first lets the zoom animation replace the default back transition.
		finish();
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}
}
