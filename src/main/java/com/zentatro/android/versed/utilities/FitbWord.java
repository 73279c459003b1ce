package com.zentatro.android.versed.utilities;

/**
 * One text fragment of a fill-in-the-blank verse. isKeyword is true for text read inside a
 * difficulty tag enabled for the current mode.
 */
public class FitbWord {
    //Class to store one word along with its context
    private String storedWord;
    private boolean wordIsKeyword;

    //Constructor
    public FitbWord(String wordGiven, boolean isKeyword){
        this.storedWord = wordGiven;
        this.wordIsKeyword = isKeyword;

    }

    public boolean isKeyword () {return this.wordIsKeyword;}

    public String getWord(){
        return this.storedWord;
    }

}
