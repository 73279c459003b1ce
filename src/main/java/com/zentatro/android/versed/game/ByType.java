/*
 * Runs a multiple-choice quiz screen. Each question shows one string of a randomly chosen entry
 * and lists the other string of several random entries, and the player taps the match. onCreate
 * reads the game settings from the launching Intent, picks the layout and calls loadNewVerses,
 * which fetches a fresh set, picks the answer index and resets the question's points.
 * onListItemClick compares the tapped row with that index. A wrong tap costs 25 points and marks
 * the row, while a correct tap banks the remaining points and either loads the next question or,
 * after the last one, hands the per-question arrays to SubmitScore.
 */
package com.zentatro.android.versed.game;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zentatro.android.versed.BiblePreferences;
import com.zentatro.android.versed.R;
import com.zentatro.android.versed.SAASDialog;
import com.zentatro.android.versed.SubmitScore;
import com.zentatro.android.versed.utilities.Constants;
import com.zentatro.android.versed.utilities.CustomArrayAdapter;
import com.zentatro.android.versed.utilities.Reference;
import com.zentatro.android.versed.utilities.VersesDB;

import java.util.ArrayList;

/**
 * Interface and logic for a game where the attempt is made to identify a verse reference or text.
 */
public class ByType extends ListActivity {

    private Context mContext;

    /**
     * Read from the extras; sizes each random fetch and bounds the random answer index.
     */
    private int numberOfVerses = -1;
    /**
     * One-based question counter; slot currentQuestion-1 of verseArray and scoreArray belongs to
     * the current question.
     */
    private int currentQuestion;
    /**
     * Sizes verseArray and scoreArray, one slot per question, and marks the question after which
     * the game ends.
     */
    private int numberOfQuestions = -1;
    private int gameScore;
    /**
     * Points still available on the current question: reset to possiblePointsPerQuestion by each
     * load and lowered by wrong taps.
     */
    private int questionScore;
    private int possiblePointsPerQuestion = 0;
    /**
     * 0 for reference mode and 1 for verse mode; sent to SubmitScore and used to choose the
     * wrong-answer message.
     */
    private int gameType = -1;

    /**
     * Copied from the tapped entry so the dialog listeners, which run later, can still read them.
     */
    private String lastClickedString = "";
    private String lastClickedVerse = "";
    private int lastClickedPosition = -1;

    private String type;
    private ArrayList<String[]> verses;
    /**
     * Index into verses of the correct entry for the current question.
     */
    private int challengeAnswer;

    /**
     * Index-0 string of each question's answer, in question order.
     */
    private String verseArray[];
    /**
     * Points earned on each question, stored as strings.
     */
    private String scoreArray[];

    //UI Elements
    TextView selection;
    private TextView bibleReference;

    private Reference reference;
    private TextView currentQuizProgress;
    private TextView currentQuizScore;

    private CustomArrayAdapter customVerseListAdapter;

    static final int DIALOG_INCORRECT_ID = 0;
    static final int DIALOG_CORRECT_ID = 1;


    /**
     * @see android.app.Activity#onCreate(Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // Any type other than "reference" (compared ignoring case) selects verse mode.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getString("type");
            numberOfVerses = extras.getInt("numVerses");
            numberOfQuestions = extras.getInt("numQuestions");
            possiblePointsPerQuestion = extras.getInt("possiblePointsPerQuestion");
        }

        // Both arrays must exist before loadNewVerses writes slot 0 for question 1.
        verseArray = new String[numberOfQuestions];
        scoreArray = new String[numberOfQuestions];

        if (type.equalsIgnoreCase("reference")) {
            setContentView(R.layout.reference);
            setTitle("Verse[d] - Game by Reference");
            gameType = 0;
        } else {
            setContentView(R.layout.text);
            setTitle("Verse[d] - Game by Verse");
            gameType = 1;
        }

        currentQuestion = 1;
        gameScore = 0;
        questionScore = 0;

        // Looked up after setContentView, so whichever layout was chosen must provide these ids.
        bibleReference = (TextView) findViewById(R.id.reference);
        currentQuizProgress = (TextView) findViewById(R.id.quiz_progress);
        currentQuizScore = (TextView) findViewById(R.id.quiz_score);

        loadNewVerses();
    }


    /**
     * Handle the clicking of an item from a list.
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {

        lastClickedString = verses.get(position)[0];
        lastClickedVerse = verses.get(position)[1];
        lastClickedPosition = position;

        AlertDialog alertDialog;

        // Only the row at challengeAnswer counts as correct; every other row takes the
        // wrong-answer path.
        if (position == this.challengeAnswer) {
            if (currentQuestion >= numberOfQuestions) {

                alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("Congrats!");
                alertDialog.setMessage(lastClickedString + "\n" + lastClickedVerse + "\n\n" + "Click OK to submit your score.");
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                        // Points are banked when OK is pressed, not on the tap. For example, with
                        // 100 points per question, one wrong tap then a right one adds 75.
                        gameScore += questionScore;
                        currentQuizScore.setText("Score: " + gameScore);
                        // The last slot is filled here, before the arrays are put into the Intent.
                        scoreArray[currentQuestion-1] = String.valueOf(questionScore);

                        Intent i = new Intent();
                        i.setClass(ByType.this, SubmitScore.class);

                        i.putExtra("score", gameScore);
                        i.putExtra("type", gameType);
                        i.putExtra("verseArray", verseArray);
                        i.putExtra("scoreArray", scoreArray);

                        startActivity(i);

                        ByType.this.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                        // Finishing keeps this quiz off the back stack behind the score screen.
                        ByType.this.finish();
                        return;
                    }
                });
            } else {
                alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.setTitle("Correct");
                alertDialog.setMessage(lastClickedString + "\n" + lastClickedVerse + "\n\n" + "On to the next question...");
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        gameScore += questionScore;
                        currentQuizScore.setText("Score: " + gameScore);
                        scoreArray[currentQuestion-1] = String.valueOf(questionScore);
                        // Incremented before loadNewVerses so that the next question writes the
                        // next slot and shows the new number.
                        currentQuestion += 1;
                        loadNewVerses();
                    }
                });
            }
        } else {
            alertDialog = new AlertDialog.Builder(this).create();
            // In reference mode the wrong-answer message leaves out the tapped entry's second
            // string.
            if(gameType == 0) {
                alertDialog.setTitle("Incorrect");
                alertDialog.setMessage(lastClickedString + "\n\n" + "Try another answer.");
            }else {
                alertDialog.setTitle("Incorrect");
                alertDialog.setMessage(lastClickedString + "\n" + lastClickedVerse + "\n\n" + "Try another answer.");
            }
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Passes the wrong row to the adapter and redraws the list.
                    customVerseListAdapter.itemClicked(lastClickedPosition);
                    customVerseListAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            });

            // Each wrong tap costs 25 points, floored at zero. For example, 40 becomes 15, then 0.
            // The cut applies at once, while the dialog is still showing.
            if (questionScore >= 25) {
                questionScore -= 25;
            } else {
                questionScore = 0;
            }
        }

        alertDialog.show();
        v.setFocusable(false);
    }


    /**
     * Loads in a new array of verses from the datasource.  Selects a random one to use as the
     * challenge verse.  This verse is either associated with the text or the reference
     * depending on the type.
     */
    private void loadNewVerses() {

        // Read on every question, so a version changed in the preferences screen takes effect from
        // the next question; "niv" is the default.
        String bibleVersion = PreferenceManager.getDefaultSharedPreferences(this).getString("list_preference", "niv");
        Log.i("VERSION OF THE BIBLE", bibleVersion);

        reference = new Reference (getAssets(), Constants.GAME_MODE.byType, bibleVersion);

        // Full points are restored for the new question.
        questionScore = possiblePointsPerQuestion;

        Log.i("loadNewVerses",type);
        // The two branches differ only in which string fills the list and which fills the text
        // field.
        if(type.equalsIgnoreCase("reference")){
            //Load in the verses from the text
            verses = reference.getRandomVerses(numberOfVerses, mContext);

            //Create a temporary String Array to put in the verse listing
            String[] tempVerses = new String[verses.size()];
            for (int i = 0; i < verses.size(); i++) {
                // Reference mode lists each entry's index-1 string.
                tempVerses[i] = verses.get(i)[1];
            }

            // A new adapter is built per question, so the row state set by wrong taps does not
            // carry over.
            customVerseListAdapter = new CustomArrayAdapter(this, tempVerses, getLayoutInflater());

            //Select the correct answer and place it in the text field
            challengeAnswer = (int) Math.floor(Math.random() * numberOfVerses);
            // floor(random * n) lies in 0..n-1. For example, n = 4 and random = 0.73 give 2.90,
            // which floors to 2. verses must hold at least numberOfVerses entries for this index
            // to be valid.
            VersesDB.addVerse(getApplicationContext(), verses.get(challengeAnswer)[0]);
            bibleReference.setText(verses.get(challengeAnswer)[0]);

            // Both modes record the answer's index-0 string.
            verseArray[currentQuestion-1] = verses.get(challengeAnswer)[0];

            currentQuizProgress.setText("Question " + currentQuestion + "/" + numberOfQuestions);
            setListAdapter(customVerseListAdapter);
        }else {
            //Load in the verses from the text
            verses = reference.getRandomVerses(numberOfVerses, mContext);

            //Load up the references into a temporary array
            String tempVerses[] = new String[verses.size()];
            for (int i = 0; i < verses.size(); i++) {
                // Verse mode lists each entry's index-0 string.
                tempVerses[i] = verses.get(i)[0];
            }

            customVerseListAdapter = new CustomArrayAdapter(this, tempVerses, getLayoutInflater());

            //Select the correct answer and place it in the text field
            challengeAnswer = (int) Math.floor(Math.random() * numberOfVerses);
            // tempVerses[challengeAnswer] is the answer's index-0 string, the same value the
            // reference branch passes to addVerse.
            VersesDB.addVerse(getApplicationContext(), tempVerses[challengeAnswer]);
            bibleReference.setText(verses.get(challengeAnswer)[1]);

            verseArray[currentQuestion-1] = verses.get(challengeAnswer)[0];

            currentQuizProgress.setText("Question " + currentQuestion + "/" + numberOfQuestions);
            setListAdapter(customVerseListAdapter);
        }
    }


    /**
     * Standard menu creation from resource file
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options_menu, menu);
        return true;
    }


    /**
     * Handles selection of a menu item
     * @param item Which item was selected
     * @return always true
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true whatever the item, even when no case matches.
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case R.id.about:
                Intent i = new Intent();
                i.setClass(this, SAASDialog.class);
                // The "about" extra tells SAASDialog which content to show.
                i.putExtra("type", "about");
                startActivity(i);
                overridePendingTransition(R.anim.zoom_in_enter, R.anim.zoom_in_exit);
                break;
            case R.id.Preferences:
                i = new Intent();
                i.setClass(this, BiblePreferences.class);
                startActivity(i);
                overridePendingTransition(R.anim.zoom_in_enter, R.anim.zoom_in_exit);
                break;
        }
        return true;
    }


    /**
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // Back leaves the quiz without submitting, and the earned score is dropped.
        finish();

        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }

}
