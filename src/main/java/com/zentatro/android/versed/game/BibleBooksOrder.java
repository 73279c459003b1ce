/*
 * Runs a ten-question game: the player drags four shuffled Bible books into Bible order and
 * presses Submit. onCreate wraps every entry of Constants.BIBLE_BOOKS in a BibleBook with its
 * index and shuffles the list. loadQuestion then draws the next four books into a DragNDropAdapter
 * on the drag-and-drop list. The drop and remove listeners pass row changes to that adapter, the
 * drag listener restyles the dragged row, and the submit listener asks the adapter's checkAnswers
 * whether the order is right. A wrong order costs points; a right one adds the remaining points
 * and either loads the next question or, after the tenth, sends the scores to SubmitScore.
 */
package com.zentatro.android.versed.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zentatro.android.versed.BiblePreferences;
import com.zentatro.android.versed.R;
import com.zentatro.android.versed.SAASDialog;
import com.zentatro.android.versed.SubmitScore;
import com.zentatro.android.versed.dragndrop.DragListener;
import com.zentatro.android.versed.dragndrop.DragNDropAdapter;
import com.zentatro.android.versed.dragndrop.DragNDropListView;
import com.zentatro.android.versed.dragndrop.DropListener;
import com.zentatro.android.versed.dragndrop.RemoveListener;
import com.zentatro.android.versed.utilities.BibleBook;
import com.zentatro.android.versed.utilities.Constants;

import java.util.ArrayList;
import java.util.Collections;

public class BibleBooksOrder extends Activity {
	private int currentQuestion;
	/**
	 * The four books of the current question, handed to the adapter that loadQuestion creates.
	 */
	private ArrayList<BibleBook> answersArray;
	/**
	 * Shuffled pool of books not yet drawn; each question removes four from its front.
	 */
	private ArrayList<BibleBook> bibleBooks;
	private DragNDropListView answersView;
	private TextView currentQuizProgress;
	private TextView currentQuizScore;
	private TextView header;
	private Button submit;
	private int gameScore;
	/**
	 * Points still available for the current question: reset to pointsPerQuestion on load, cut by
	 * each wrong submit.
	 */
	private int questionScore;
	private int pointsPerQuestion;
	private int numberOfQuestions;
	/**
	 * Per-question labels and points sent to SubmitScore, stored at index currentQuestion-1.
	 */
	private String[] bookArray;
	private String[] scoreArray;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bible_books_order);

		this.pointsPerQuestion	= 125;
		this.numberOfQuestions 	= 10;
		this.currentQuestion 	= 1;
		this.gameScore			= 0;
		this.questionScore 		= 0;
		this.scoreArray 		= new String[numberOfQuestions];
		this.bookArray 			= new String[numberOfQuestions];

		bibleBooks = new ArrayList<BibleBook>();

		// Store the array of books as a list of BibleBook objects
		for( int i=0; i<Constants.BIBLE_BOOKS.length; i++ ) {
			// Keeps i, the book's index in Constants.BIBLE_BOOKS, beside its name, so Bible order
			// is still known after shuffling; unlike the before/after game, no entries are
			// dropped.
			bibleBooks.add( new BibleBook( Constants.BIBLE_BOOKS[ i ], i ) );
		}

		Collections.shuffle( bibleBooks );

		// The header never changes, so it is set once here rather than per question.
		this.header = (TextView) findViewById( R.id.bible_books_order_header );
		this.header.setText( "Arrange the Books in the proper order" );

		// These lookups must come before loadQuestion, which writes the progress text into
		// currentQuizProgress.
		this.currentQuizProgress 	= (TextView) findViewById( R.id.bible_books_order_progress );
		this.currentQuizScore 		= (TextView) findViewById( R.id.bible_books_order_score );

		this.loadQuestion();
	}

	/**
	 * Actually loads the data
	 */
	private void loadQuestion() {
		// Set the points for this question
		this.questionScore = pointsPerQuestion;

		// Get 4 Bible books for this question
		answersArray = new ArrayList<BibleBook>();

		// Draws four books per question, so ten questions consume forty entries; get(0) needs the
		// pool to still hold four.
		for( int i=0; i<4; i++ ) {
			answersArray.add( bibleBooks.get(0) );
			bibleBooks.remove(0);
		}

		answersView = (DragNDropListView) findViewById( R.id.bible_books_order_list );
		// A fresh adapter per question holds only that question's four books, laid out with
		// R.layout.dragitem and shown in TextView01.
		answersView.setAdapter( new DragNDropAdapter( this, new int[] { R.layout.dragitem }, new int[] { R.id.TextView01 }, answersArray ) );
		// The listeners are rebound on every load, and each one fetches answersView's adapter when
		// it runs, so it always acts on the current question.
		answersView.setDropListener( dropListener );
		answersView.setRemoveListener( removeListener );
		answersView.setDragListener( dragListener );

		submit 	= (Button) findViewById( R.id.submit_bible_books_order );

		submit.setOnClickListener( submitClickListener );
		submit.setFocusable( false );
		// Puts the submit drawable on the button's right edge; the arguments are left, top, right,
		// bottom.
		submit.setCompoundDrawablesWithIntrinsicBounds( null, null, getResources().getDrawable( R.drawable.submit ), null );

		currentQuizProgress.setText( "Question "+this.currentQuestion + "/" + this.numberOfQuestions );
	}

	/**
	 * _____________________________________________
	 * 
	 * Listeners
	 * ______________________________________________
	 */

	private View.OnClickListener submitClickListener = new View.OnClickListener(){
		@Override
		public void onClick( View v ) {
			AlertDialog alertDialog;

			DragNDropAdapter adapter = (DragNDropAdapter) answersView.getAdapter();
			// The activity never inspects the order itself; the adapter's checkAnswers decides
			// from its current arrangement.
			Boolean answersCorrect = adapter.checkAnswers();

			if( answersCorrect ) {
				// With ten questions, the tenth right order ends the game instead of loading
				// another.
				if( currentQuestion >= numberOfQuestions ) { // Reached the end of the game (AKA Final)
					alertDialog = new AlertDialog.Builder( BibleBooksOrder.this ).create();
					alertDialog.setTitle( "Congrats!" );
					alertDialog.setMessage( "You have finished the game.\n\nClick OK to submit your score." );
					alertDialog.setButton( "OK", new DialogInterface.OnClickListener() { 
						@Override
						public void onClick( DialogInterface dialog, int id ) {
							dialog.dismiss();

							gameScore += questionScore; // Add up all the points

							currentQuizScore.setText( "Score: "+gameScore );
							// Unlike the before/after game, the record label is only the question
							// number, e.g. "Question 4" at index 3.
							bookArray[ (currentQuestion-1) ] = "Question "+currentQuestion;
							scoreArray[ (currentQuestion-1) ] = String.valueOf( questionScore );

							Intent intent = new Intent();
							intent.setClass( BibleBooksOrder.this, SubmitScore.class );
							intent.putExtra( "score", gameScore );
							// Same type value, 3, as the before/after game sends.
							intent.putExtra( "type", 3 );
							intent.putExtra( "verseArray", bookArray );
							intent.putExtra( "scoreArray", scoreArray );
							startActivity( intent );
							overridePendingTransition( R.anim.zoom_enter, R.anim.zoom_exit );
							// Finishing removes the finished game from the back stack.
							finish();
						}
					});
				} else { // Round finished (AKA Correct)
					alertDialog = new AlertDialog.Builder( BibleBooksOrder.this ).create();
					alertDialog.setTitle( "Correct" );
					alertDialog.setMessage( "You got the order correct!\n\nOn to the next question..." );
					alertDialog.setButton( "OK", new DialogInterface.OnClickListener() { 
						@Override
						public void onClick( DialogInterface dialog, int id ) {
							gameScore += questionScore; // Add up all the points

							currentQuizScore.setText( "Score: "+gameScore );
							bookArray[ (currentQuestion-1) ] = "Question "+currentQuestion;
							scoreArray[ (currentQuestion-1) ] = String.valueOf( questionScore );

							// Must run before loadQuestion so the progress text and the next
							// record slot refer to the new question.
							currentQuestion++;

							loadQuestion();
						}
					});
				}
			} else { // They did not get the answer correct, but were not finished with the game (AKA Incorrect)
				alertDialog = new AlertDialog.Builder( BibleBooksOrder.this ).create();
				alertDialog.setTitle( "Incorrect" );
				alertDialog.setMessage( 
					"Sorry, that's not quite right.\n\nArrange the books in the order they appear in the Bible and press Submit." );
				// The books keep their current arrangement, so the player can rearrange them and
				// submit again.
				alertDialog.setButton( "OK", new DialogInterface.OnClickListener() { 
					@Override
					public void onClick( DialogInterface dialog, int which) {						
						dialog.dismiss();
					}
				});

				// The penalty applies at submit time. 125 becomes 100, then 75 after a second
				// wrong submit, and five wrong submits leave the question worth 0.
				if( questionScore >= 25 ) {
					questionScore -= 25;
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

	private DropListener dropListener = new DropListener() {
		@Override
		public void onDrop( int from, int to ) {
			// Hands the move to the adapter, then invalidateViews redraws the visible rows in the
			// new order; any adapter that is not a DragNDropAdapter is left alone.
			ListAdapter adapter = answersView.getAdapter();

			if( adapter instanceof DragNDropAdapter ){
				( (DragNDropAdapter) adapter ).onDrop( from, to );
				answersView.invalidateViews();
			}
		}
	};

	private RemoveListener removeListener = new RemoveListener() {
		@Override
		public void onRemove( int which ) {
			// Same pattern as onDrop: the adapter handles the removal and the rows are redrawn.
			ListAdapter adapter = answersView.getAdapter();

			if( adapter instanceof DragNDropAdapter ) {
				( (DragNDropAdapter) adapter ).onRemove(which);
				answersView.invalidateViews();
			}
		}
	};

	private DragListener dragListener = new DragListener() {
		// Background given to a row while it is dragged.
		int backgroundColor = 0xe0103010;
		// Saved by onStartDrag and restored by onStopDrag, so each stop must follow the start for
		// the same row.
		int defaultBackgroundColor;
		@Override
		public void onDrag( int x, int y, ListView listView ) {}
		@Override
		public void onStartDrag( View itemView ) {
			// Hides the row in place during the drag. ImageView01 is hidden too when the row has
			// one; the null check lets rows without it pass.
			itemView.setVisibility( View.INVISIBLE );
			defaultBackgroundColor = itemView.getDrawingCacheBackgroundColor();
			itemView.setBackgroundColor( backgroundColor );
			ImageView iv = (ImageView) itemView.findViewById(R.id.ImageView01);
			if ( iv != null ) iv.setVisibility( View.INVISIBLE );
		}
		@Override
		public void onStopDrag( View itemView ) {
			// Undoes onStartDrag: shows the row, restores the saved background and shows
			// ImageView01 again if present.
			itemView.setVisibility( View.VISIBLE );
			itemView.setBackgroundColor( defaultBackgroundColor );
			ImageView iv = (ImageView) itemView.findViewById(R.id.ImageView01);
			if ( iv != null ) iv.setVisibility( View.VISIBLE );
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
			// Finishing first, then overriding the transition, makes the zoom animation apply to
			// this activity's exit.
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
			// Both items open another activity on top without finishing the game; any other item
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
