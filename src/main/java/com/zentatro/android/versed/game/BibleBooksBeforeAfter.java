/*
 * Runs a ten-question quiz: the player picks, from five shuffled Bible books, the one that comes
 * immediately before or after a named book. onCreate builds a shuffled pool without the first and
 * last entries of Constants.BIBLE_BOOKS. loadQuestion then draws five books from the front of the
 * pool, picks one as the answer and binds the five to the list. The click listener compares the
 * pick with correctAnswer. A wrong pick lowers the question's points; a right one adds them to the
 * game score and either loads the next question or, after the tenth, sends the per-question books
 * and scores to SubmitScore.
 */
package com.zentatro.android.versed.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentatro.android.versed.BiblePreferences;
import com.zentatro.android.versed.R;
import com.zentatro.android.versed.SAASDialog;
import com.zentatro.android.versed.SubmitScore;
import com.zentatro.android.versed.utilities.Constants;
import com.zentatro.android.versed.utilities.CustomArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class BibleBooksBeforeAfter extends Activity {
	private TextView questionView;
	private CustomArrayAdapter answersListAdapter;
	private ListView answersView;
	private ArrayList<String> bibleBooks;
	/**
	 * The five books of the current question, in list order; replaced by every loadQuestion call.
	 */
	private String[] answersArray;
	private TextView currentQuizProgress;
	private TextView currentQuizScore;
	/**
	 * One-based number of the current question; its record goes in bookArray and scoreArray at
	 * index currentQuestion-1.
	 */
	private int currentQuestion;
	/**
	 * Index into answersArray, 0 to 4, of the right book; the value floor(random*5) always lands
	 * in that range.
	 */
	private int correctAnswer;
	private Context thisContext;
	private int gameScore;
	/**
	 * Points still available for the current question: reset to pointsPerQuestion on load, cut on
	 * each wrong pick, added to gameScore on a right one.
	 */
	private int questionScore;
	private int pointsPerQuestion;
	private int numberOfQuestions;
	/**
	 * Kept in a field because the Incorrect dialog's OK handler runs after onItemClick has
	 * returned and still needs the position.
	 */
	private int lastClickedPosition;
	/**
	 * Per-question records sent to SubmitScore: the answer book and the points earned, one slot
	 * per question.
	 */
	private String[] bookArray;
	private String[] scoreArray;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bible_books_beforeafter);

		this.thisContext = this;

		this.pointsPerQuestion	= 100;
		this.numberOfQuestions 	= 10;
		this.currentQuestion 	= 1;
		this.gameScore			= 0;
		this.questionScore 		= 0;
		this.scoreArray 		= new String[numberOfQuestions];
		this.bookArray 			= new String[numberOfQuestions];

		bibleBooks = new ArrayList<String>();
		Collections.addAll( bibleBooks, Constants.BIBLE_BOOKS );

		// Remove the first and last entries from the list
		bibleBooks.remove( (bibleBooks.size()-1) );
		// With both end books gone, no drawn answer sits at either end of Constants.BIBLE_BOOKS,
		// so the question text can read the neighbour at -1 or +1.
		bibleBooks.remove( 0 );
		
		// Shuffling once per game, then drawing from the front and removing, means no book is
		// offered twice in a game.
		Collections.shuffle( bibleBooks );

		this.loadQuestion();
	}

	/**
	 * Actually loads the data
	 */
	private void loadQuestion() {
		// Set the points for this question
		this.questionScore = pointsPerQuestion;

		// Get 5 Bible books for this question
		answersArray = new String[5];

		// Draws five books per question, so ten questions consume fifty entries; get(0) needs the
		// pool to still hold five.
		for( int i=0; i<5; i++ ) {
			answersArray[i] = bibleBooks.get(0);
			bibleBooks.remove(0);
		}

		// CHOOSE ONE OF THE POSSIBLE ANSWERS FOR THE CORRECT ANSWER
		correctAnswer = (int) Math.floor( Math.random() * (5-0) + 0 );

		// We create a CustomArrayAdapter as the adapter to allow for custom item highlighting
		this.answersListAdapter = new CustomArrayAdapter( this, answersArray, this.getLayoutInflater() );

		// Gotta make sure we pull the correct answer from the Bible's correct book order
		int answerPositionInBible = 0;
		// Linear search for the answer's index in the unshuffled Constants.BIBLE_BOOKS; the loop
		// stops at the first matching name or once z passes the last index.
		Boolean keepLooping = true;

		for( int z=0; keepLooping; z++ ) {
			if( z >= Constants.BIBLE_BOOKS.length ) {
				keepLooping = false;
			} else if( answersArray[correctAnswer].equals( Constants.BIBLE_BOOKS[z] ) ) {
				answerPositionInBible = z;
				keepLooping = false;
			}
		}

		questionView = (TextView) findViewById( R.id.bible_books_beforeafter_header );
		// Yields 0 or 1 with equal odds. If the answer is at index 5, a 1 asks what follows the
		// book at index 4, and a 0 asks what precedes the book at index 6.
		int beforeAfter = (int) Math.floor( Math.random() * (2+0) + 0 );
		if ( beforeAfter == 1 ) {
			questionView.setText( Html.fromHtml("What book comes immediately <i>after</i><br>" + Constants.BIBLE_BOOKS[answerPositionInBible-1] + "?" ) );
		} else {
			questionView.setText( Html.fromHtml("What book comes immediately <i>before</i><br>" + Constants.BIBLE_BOOKS[answerPositionInBible+1] + "?" ) );
		}

		// Rebound on every question: setAdapter swaps in the new adapter, so highlights made
		// through the previous one are not carried over.
		answersView 	= (ListView) findViewById( R.id.bible_books_beforeafter_list );
		answersView.setOnItemClickListener( listListener );
		answersView.setAdapter( this.answersListAdapter );

		currentQuizProgress 	= (TextView) findViewById( R.id.bible_books_beforeafter_progress );
		currentQuizScore 		= (TextView) findViewById( R.id.bible_books_beforeafter_score );

		// For example, "Question 3/10".
		currentQuizProgress.setText( "Question "+this.currentQuestion + "/" + this.numberOfQuestions );
	}

	/**
	 * _____________________________________________
	 * 
	 * Listeners
	 * ______________________________________________
	 */

	/*
	 * Listener for list clicks
	 */
	private AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick( AdapterView<?> parent, View v, int position, long id ) {
			// No points are added here: the dialog's OK handler adds them, so a right answer
			// counts only when OK is pressed.
			lastClickedPosition = position;
			AlertDialog alertDialog;

			if( position == correctAnswer ) { // They got the answer correct
				// With ten questions, the tenth right answer ends the game instead of loading
				// another question.
				if( currentQuestion >= numberOfQuestions ) { // Reached the end of the game (AKA Final)
					alertDialog = new AlertDialog.Builder( thisContext ).create();
					alertDialog.setTitle( "Congrats!" );
					alertDialog.setMessage( "Quiz finished.\nClick OK to submit your score." );
					alertDialog.setButton( "OK", new DialogInterface.OnClickListener() { 
						@Override
						public void onClick( DialogInterface dialog, int id ) {
							dialog.dismiss();

							gameScore += questionScore; // Add up all the points

							currentQuizScore.setText( "Score: "+gameScore );
							// For the tenth question this fills index 9, the last slot, before
							// both arrays go to SubmitScore.
							bookArray[ (currentQuestion-1) ] = answersArray[ correctAnswer ];
							scoreArray[ (currentQuestion-1) ] = String.valueOf( questionScore );

							Intent intent = new Intent();
							intent.setClass( BibleBooksBeforeAfter.this, SubmitScore.class );
							intent.putExtra( "score", gameScore );
							// BibleBooksOrder sends the same type value, 3.
							intent.putExtra( "type", 3 );
							intent.putExtra( "verseArray", bookArray );
							intent.putExtra( "scoreArray", scoreArray );
							startActivity( intent );
							overridePendingTransition( R.anim.zoom_enter, R.anim.zoom_exit );
							// Finishing removes the finished quiz from the back stack, so leaving
							// SubmitScore does not return to it.
							finish();
						}
					});
				} else { // Round finished (AKA Correct)
					alertDialog = new AlertDialog.Builder( thisContext ).create();
					alertDialog.setTitle( "Correct" );
					alertDialog.setMessage( "On to the next question..." );
					alertDialog.setButton( "OK", new DialogInterface.OnClickListener() { 
						@Override
						public void onClick( DialogInterface dialog, int id ) {
							gameScore += questionScore; // Add up all the points

							currentQuizScore.setText( "Score: "+gameScore );
							bookArray[ (currentQuestion-1) ] = answersArray[ correctAnswer ];
							scoreArray[ (currentQuestion-1) ] = String.valueOf( questionScore );

							// Must run before loadQuestion so the progress text and the next
							// record slot refer to the new question.
							currentQuestion++;

							loadQuestion();
						}
					});
				}
			} else { // They did not get the answer correct, but were not finished with the game (AKA Incorrect)
				alertDialog = new AlertDialog.Builder( thisContext ).create();
				alertDialog.setTitle( "Incorrect" );
				alertDialog.setMessage( "Try another answer." );
				alertDialog.setButton( "OK", new DialogInterface.OnClickListener() { 
					@Override
					public void onClick( DialogInterface dialog, int which) {
						// Passes the wrong position to the adapter and redraws the list so the
						// adapter's custom highlighting can mark it.
						answersListAdapter.itemClicked( lastClickedPosition );
						answersListAdapter.notifyDataSetChanged();						

						dialog.dismiss();
					}
				});

				// The penalty applies at click time, not on OK. 100 becomes 80, then 60 after a
				// second wrong pick; a question at 10 drops to 0.
				if( questionScore >= 20 ) {
					questionScore -= 20;
				} else {
					questionScore = 0; // Can't let points fall below 0
				}
			}

			// Every branch above assigns alertDialog, so it is always set here.
			alertDialog.show();

			// Make the clicked view non-focusable
			v.setFocusable(false);
		}
	};

	/**
	 * _____________________________________________
	 * 
	 * Activity methods (lifecycle)
	 * ______________________________________________
	 */

	@Override
	public void onBackPressed() {		
		// Finishing first, then overriding the transition, makes the zoom animation apply to this
		// activity's exit.
		this.finish();
		overridePendingTransition( R.anim.zoom_enter, R.anim.zoom_exit ); 
	}

	/*
	 * Options menu
	 */
	@Override
		public boolean onCreateOptionsMenu( Menu menu ) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate( R.menu.options_menu, menu );
			return true;
		}

	@Override
		public boolean onOptionsItemSelected( MenuItem item ) {
			// Both items open another activity on top without finishing the quiz; any other item
			// is ignored, and true is still returned.
			super.onOptionsItemSelected( item );

			switch ( item.getItemId() ) {
				case R.id.about:
					Intent intent = new Intent();
					intent.setClass( this, SAASDialog.class );
					intent.putExtra( "type", "about" );
					startActivity( intent );
					overridePendingTransition( R.anim.zoom_in_enter, R.anim.zoom_in_exit );
					break;
				case R.id.Preferences:			
					Intent intent2 = new Intent();
					intent2.setClass( this, BiblePreferences.class );
					startActivity( intent2 );
					overridePendingTransition( R.anim.zoom_in_enter, R.anim.zoom_in_exit );
					break;
			}

			return true;
		}

}
