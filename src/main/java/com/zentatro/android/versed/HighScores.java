package com.zentatro.android.versed;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.zentatro.android.versed.utilities.ScoresDB;

/**
 * Used to view the high scores for each game type. Populates the high score lists with entries from the database.
 *
 */
public class HighScores extends TabActivity 
{
    private TabHost mTabHost;
    /**
     * Index of the tab shown on open. It stays 0 unless the intent carries a positive "type".
     */
    private int gameType = 0;

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.high_scores);
        
        // get the intent data
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
        	// getInt returns 0 when the key is absent, which keeps the first tab.
        	int type = extras.getInt("type");
        	if(type > 0)
        		gameType = type;
        }
        
        // get the TabHost and set its divider
        mTabHost = getTabHost();
        TabWidget tabWidget = mTabHost.getTabWidget();
        tabWidget.setDividerDrawable(R.drawable.tab_divider);
        
        // create/set the tabs
        newTab((LinearLayout)findViewById(R.id.by_reference_list), "Reference"); 
        newTab((LinearLayout)findViewById(R.id.by_verse_list), "Verse"); 
        newTab((LinearLayout)findViewById(R.id.fitb_list), "Fill in the Blanks"); 
        newTab((LinearLayout)findViewById(R.id.bible_books_list), "Books of the Bible");
        
        // The mode numbers passed to ScoresDB match the tab indices above.
        populateHighScoresTable(0, (LinearLayout)findViewById(R.id.by_reference_list));
        populateHighScoresTable(1, (LinearLayout)findViewById(R.id.by_verse_list));
        populateHighScoresTable(2, (LinearLayout)findViewById(R.id.fitb_list));
        populateHighScoresTable(3, (LinearLayout)findViewById(R.id.bible_books_list));

        // set the current tab
        mTabHost.setCurrentTab(0);
        mTabHost.setCurrentTab(1);
        mTabHost.setCurrentTab(2);
        mTabHost.setCurrentTab(3);
        
        mTabHost.setCurrentTab(gameType);
    }
    
    /**
     * Creates a new tab based on a content view and a label, and sets the tab.
     * 
     * @param view The content view for the tab.
     * @param label The label to put on the tab.
     */
    private void newTab(final View view, String label)
    {
    	int size = 13;
    	
    	Display display = getWindowManager().getDefaultDisplay();
    	// Width is in pixels, and wider displays get the larger label size.
    	if(display.getWidth() > 550)
    		size = 28;
    	
    	View tabview = createTabView(mTabHost.getContext(), label, size);
    	
        TabHost.TabSpec tabSpec = mTabHost.newTabSpec(label).setIndicator(tabview).setContent(
        								new TabHost.TabContentFactory() {
        									@Override
        									public View createTabContent(String tag) 
        									{
        										// Returns the list already in the layout rather than
        										// building a new view, so every call gives the same
        										// view.
        										return view;
        									}
        								});
        mTabHost.addTab(tabSpec);
    }
    
    /**
     * Creates a new tab label to be displayed on the tab.
     * 
     * @param context The context of the tab host.
     * @param text The text for the label.
     * @param size The text size for the label.
     * @return The created View object with the label on it.
     */
    private static View createTabView(final Context context, final String text, int size) 
    {
        // Inflated with no parent so the view stays detached and can become the tab indicator.
        View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
        TextView tv = (TextView) view.findViewById(R.id.tabsText);
        tv.setText(text);
        tv.setTextSize(size);
        
        return view;
    }
    
    /**
     * Populates a high scores table with the data from the database.
     * 
     * @param gameMode The game mode to grab the scores for.
     * @param table The table of the navigation view that the game mode belongs to.
     */
    private void populateHighScoresTable(int gameMode, LinearLayout table)
    {
        // clear the table so things don't get placed twice
        table.removeAllViews();
        
    	TextView t;
    	String[][] scores_array;
    	String s;
    	int textSize = 15;
    	
    	// set the text size
    	Display display = getWindowManager().getDefaultDisplay();
    	if(display.getWidth() > 550)
    		textSize = 28;
    	
    	scores_array = ScoresDB.getScores(getApplicationContext(), gameMode);

    	// put the scores into game mode's high scores table
    	if(scores_array != null && scores_array.length > 0)
    	{
    		// Builds one TextView per index of the first inner array. Each holds that index from
    		// every inner array, one per line, so a 2 by 3 array gives 3 TextViews of 2 lines.
    		// Every inner array must be at least as long as the first.
    		for(int i = 0; i < scores_array[0].length; i++)
		{
			t = new TextView(this);
	    	t.setTextColor(Color.BLACK);
	    	t.setTextSize(textSize);
			s = new String();
			
			for(int j = 0; j < scores_array.length; j++)
	    		s = s.concat(scores_array[j][i] + "\n");
			
	    	t.setText(s);
	    	// 5 dp turned into pixels and truncated, e.g. 10 px at density 2.0.
	    	int sidePaddings = (int)(5 * getApplicationContext().getResources().getDisplayMetrics().density);
	    	int verticalPadding = 0;
	    	t.setPadding(sidePaddings, verticalPadding, sidePaddings, verticalPadding);
	    	table.addView(t);
		}

    	}
    }
    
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
    		super.onOptionsItemSelected(item);
    		switch(item.getItemId())
    		{
    				case R.id.about:
    					{
    						Intent i = new Intent();
    				    	i.putExtra("type", "about");
    				    	i.setClass(HighScores.this, SAASDialog.class);
    				    	startActivity(i);
    				    	overridePendingTransition( R.anim.zoom_in_enter, R.anim.zoom_in_exit );
    						break;
    					}
    				case R.id.Preferences:
    					{
    						Intent i = new Intent();
    		            	i.setClass(HighScores.this, BiblePreferences.class);
    		            	startActivity(i);
    		            	overridePendingTransition( R.anim.zoom_in_enter, R.anim.zoom_in_exit );
    		            	break;
    					}
    		}
    		// Always true, so every item counts as handled, even one matching neither case.
    		return true;
    }
    
    /**
     * Overrides the Back button so that an animation plays as the Activity is finished. 
     */
    @Override
    public void onBackPressed()
    {
    	// finish comes first so the zoom animation applies to closing this activity.
    	finish();
    	overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
}
