package com.zentatro.android.versed.utilities;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that parses <bibleVersion>.xml from assets inside the constructor. In byType mode it
 * fills verses with {reference, text} pairs. In other modes it fills fitbList with one FitbWord
 * list per reference.
 */
public class Reference extends DefaultHandler {
    //This class is for processing the xml files and putting them into memory

    //Create a reference to the contexts of the game needed to access the verse database
    private Context mContext;

    //Parsing state and results
    private ArrayList<String[]> verses;
    /**
     * Each inner list is an ArrayList<FitbWord> whose first entry is the reference text.
     */
    private ArrayList<ArrayList> fitbList;
    private ArrayList<String[]> references;
    private ArrayList<FitbWord> fitbVerse;
    private String bibleVersion;
    private Boolean readVerse = false;
    private Boolean readFitb = false;
    private String reference;
    private String verse;
    private Constants.GAME_MODE gameMode;

    /**
     * Parsing finishes before the constructor returns. Parse errors are only printed, which can
     * leave the lists empty or partly filled.
     */
    public Reference(AssetManager assets, Constants.GAME_MODE mode, String bibleVersion){
        //Store the game mode variable for later comparison
        gameMode = mode;

        //Initialised all of the needed components of this function
        verses = new ArrayList<String[]>();
        references = new ArrayList<String[]>();
        fitbList = new ArrayList<ArrayList>();
        fitbVerse = new ArrayList<FitbWord>();
        verse = "";

        //Set the correct xml file for parsing
        this.bibleVersion = bibleVersion;

        //Parse it!
        parseXML(assets);
    }

    //Provides user with a random set of verses for the given book
    public ArrayList<String[]> getRandomVerses(int numberOfVerses, Context inContext){
        //Get contexts from activity that called
        mContext = inContext;

        // 0 means "everything": the internal verses list itself is returned, not a new list.
        if(numberOfVerses != 0){
            //The numbers we have already used
            int[] verseSelection = new int[numberOfVerses];
            Arrays.fill(verseSelection, -1);

            //Get a certain number of random verses from the xml file
            for(int i = 0; i < numberOfVerses; i++){
                //Get a random number
                int randomNumber = (int) Math.floor(Math.random()*verses.size());

                //If we have used that number already or it is in our database, we need to come up with a new one
                while(arrayContains(verseSelection, randomNumber) || referenceCheck(verses.get(randomNumber))){
                    // This loop ends only when an index is both unchosen and not in VERSES, so
                    // numberOfVerses must leave enough free indexes. Each referenceCheck call can
                    // also clear VERSES.
                    randomNumber = (int) Math.floor(Math.random()*verses.size());
                }

                //Now we put that number into our list of answers
                verseSelection[i] = randomNumber;
            }

            //Now that we have a set of random verses to get, we need to retrieve it
            ArrayList<String[]> randomVerses = new ArrayList<String[]>();
            for(int i = 0; i < numberOfVerses; i++){
                randomVerses.add(verses.get(verseSelection[i]));
            }

            return randomVerses;
        } else { //just return everything they asked for
            return verses;
        }
    }

    //Provides user with a random set of references for the given book
    public ArrayList<String[]> getRandomReferences(int numberOfReferences, Context inContext){
        //Get contexts from activity that called
        mContext = inContext;

        // Works like getRandomVerses, drawing from the references list.
        if(numberOfReferences != 0){
            //The numbers we have already used
            int[] referenceSelection = new int[numberOfReferences];
            Arrays.fill(referenceSelection, -1);

            //Get a certain number of random verses from the xml file
            for(int i = 0; i < numberOfReferences; i++){
                //Get a random number
                int randomNumber = (int) Math.floor(Math.random()*references.size());

                //If we have used that number already or it is in our database, we need to come up with a new one
                while(arrayContains(referenceSelection, randomNumber) || referenceCheck(references.get(randomNumber))){
                    randomNumber = (int) Math.floor(Math.random()*references.size());
                }

                //Now we put that number into our list of answers
                referenceSelection[i] = randomNumber;
            }

            //Now that we have a set of random verses to get, we need to retrieve it
            ArrayList<String[]> randomReferences= new ArrayList<String[]>();
            for(int i = 0; i < numberOfReferences; i++){
                randomReferences.add(references.get(referenceSelection[i]));
            }

            return randomReferences;
        } else { //just return everything they asked for
            return references;
        }

    }

    /**
     * Returns true when strings[0] matches a reference stored in VERSES, ignoring case. The lookup
     * is skipped unless VERSES is non-empty and there are more than 6 verses. Every call without a
     * match runs checkUsedReferenceLength, which may empty VERSES.
     */
    private boolean referenceCheck(String[] strings) {
        Boolean included = false; //If the reference was in the verse table or not

        if(VersesDB.totalVersesInTable(mContext) > 0 && verses.size()>6){

            String[] usedVerses = VersesDB.getVerses(mContext); //get the list of verses which we have used
            for(int i = 0; i < usedVerses.length; i++){ //Checks the reference against every reference we used before

                // VersesDB.addVerse stores '-' as "\-". Removing the backslashes gives back the
                // form read from the xml.
                String tempS = usedVerses[i].replace("\\", ""); //Gets rid of some silly formating in the reference
                if(tempS.equalsIgnoreCase(strings[0])){ //If they are the same
                    // Returning here skips checkUsedReferenceLength, so a match never clears the
                    // table.
                    return true; //They verse we have has already been used
                }
            }
        }


        checkUsedReferenceLength(false); //Clears the database once nearly all of the verses have been used

        return included; //Return the result
    }

    /**
     * Same check, made against the fitbList pool; the string is the reference held at index 0 of a
     * verse's word list.
     */
    private boolean referenceCheck(String string) {
        //This is a very similar function to above but this one checks the string (only the first word really matters)

        Boolean included = false; //If the reference was in the verse table or not

        if(VersesDB.totalVersesInTable(mContext) > 0 && fitbList.size()>6){

            String[] usedVerses = VersesDB.getVerses(mContext); //get the list of verses which we have used
            for(int i = 0; i < usedVerses.length; i++){ //Checks the reference against every reference we used before

                String tempS = usedVerses[i].replace("\\", ""); //Gets rid of some silly formating in the reference
                if(tempS.equalsIgnoreCase(string)){ //If they are the same
                    included = true; //They verse we have has already been used
                    return included;
                }
            }
        }

        checkUsedReferenceLength(true); //Clears the database once nearly all of the verses have been used

        return included; //Return the result
    }

    /**
     * Empties VERSES once it holds at least the pool size minus 5. For example, with 40 verses it
     * is cleared at 35 stored references, so the random picks do not run out of unused verses.
     */
    private void checkUsedReferenceLength(boolean inFitb){

        if(inFitb){
            Log.i("REFERENCE", Integer.toString(VersesDB.getVerses(mContext).length) +"   "+Integer.toString(fitbList.size()));
            // inFitb chooses which pool size the stored count is compared with.
            if(VersesDB.getVerses(mContext).length>=fitbList.size()-5){ //We allow only a certain number of verses to be used before we cycle
                VersesDB.clearTable(mContext);
            }
        } else {
            Log.i("REFERENCE", Integer.toString(VersesDB.getVerses(mContext).length) +"   "+Integer.toString(verses.size()));
            if(VersesDB.getVerses(mContext).length>=verses.size()-5){ //We allow only a certain number of verses to be used before we cycle
                VersesDB.clearTable(mContext);
            }
        }
    }

    //Checks to see if a certain array contains an int challenge
    private boolean arrayContains(int[] array, int challenge) {

        for(int i = 0; i < array.length; i++){
            if(array[i] == challenge){
                return true;
            }
        }

        return false;

    }

    @Override
    public void startElement(String uri, String name, String qName, Attributes atts) {

        // Matches on the name argument, not qName.
        if(name.equals("reference")){

            //First we store the name of the correct reference
            reference = atts.getValue("book")+" "+atts.getValue("chapter")+":"+atts.getValue("verse");
            // verse is reset so text from the previous reference does not carry over.
            readVerse = true;
            verse = "";

            if(gameMode != Constants.GAME_MODE.byType) {
                // Each reference gets a new list, because the previous one is already held in
                // fitbList.
                fitbVerse = new ArrayList<FitbWord>();
                // Index 0 is always the reference, marked as not a keyword; getFitbWords and
                // referenceCheck rely on this.
                fitbVerse.add(new FitbWord(atts.getValue("book") + " " + atts.getValue("chapter") + ":" + atts.getValue("verse"), false));
            }

        } else if (name.equals("e")) { //If we are on the easy difficulty

            // The tags are cumulative: e counts in all three fitb modes, m in medium and hard, and
            // h only in hard, so harder modes mark more keywords.
            if(gameMode == Constants.GAME_MODE.fitbEasy || gameMode == Constants.GAME_MODE.fitbMedium || gameMode == Constants.GAME_MODE.fitbHard){
                readFitb = true;}

        } else if (name.equals("m")) { //If we are on the medium difficulty

            if(gameMode == Constants.GAME_MODE.fitbMedium || gameMode == Constants.GAME_MODE.fitbHard){
                readFitb = true;}

        } else if (name.equals("h")) { //If we are on the hard difficulty

            if(gameMode == Constants.GAME_MODE.fitbHard){
                readFitb = true;}

        }
    }
    /**
     * readFitb is cleared at every closing tag, not only at e, m or h.
     */
    public void endElement(String uri, String name, String qName){
        if(name.equals("reference")){
            readVerse = false; //We are no longer interested in the verse, and therefore we reset it

            if(gameMode == Constants.GAME_MODE.byType){
                verses.add(new String[]{reference, verse}); //Add it to the list of verses we have
                references.add(new String[]{reference});
            } else {
                fitbList.add(fitbVerse); //Add it to our list of fill in the blank
            }
        }
        // This also runs at </reference>, so a keyword flag never carries into the next verse.
        readFitb = false; //We are no longer looking for important words
    }
    /**
     * SAX may split one text run into several calls. byType joins the pieces into verse, while
     * fitb modes store each piece as its own FitbWord. In fitb modes, text outside any reference
     * still goes to the list of the last reference started.
     */
    public void characters(char ch[], int start,int length){
        if(gameMode == Constants.GAME_MODE.byType){ //If we are looking at the game in the scripture typing game

            if(readVerse){ //We are only interested if that flag is true

                //Gets the array
                String temp = new String(ch, start, length);

                //Adds it to the list of array (because sometimes it gets cut up if there are a lot of punctuation involved)
                verse = verse.concat(temp);
            }

        } else { //Looking at the FITB game type
            if(readFitb){ //If we are adding something important
                //Add it to the list as an "important" word
                String temp = new String(ch, start, length);
                fitbVerse.add(new FitbWord(temp, true));
            } else { //Not important
                //Add it to the list as not important
                String temp = new String(ch, start, length);
                fitbVerse.add(new FitbWord(temp, false));
            }

        }
        }

    //Parses the xml given it to create a new reference object
    private void parseXML(AssetManager assets){
        // Loads the asset named bibleVersion + ".xml".
        try{ //Try statement
            //Use the asset manager to get the XML
            InputStream is = assets.open(this.bibleVersion+".xml");

            //Create a new SAXParser
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            SAXParser sp = spf.newSAXParser();

            //Get the XMLReader
            XMLReader xr = sp.getXMLReader();

            //Get the handler for the XML
            xr.setContentHandler(this);

            //Do the parsing
            xr.parse(new InputSource(is));

            //Close the stream
            is.close();

        } catch (IOException e){
            e.printStackTrace();
        } catch (SAXException e){
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
    }

    //To get the verses for the fill in the blank exercises
    public ArrayList<FitbWord> getFitbWords(Context inContext){

        //Get contexts from activity that called
        mContext = inContext;

        //Gets a pseudo random verse from the set of verses
        int randomNumber = (int) Math.floor(Math.random()*fitbList.size());

        // fitbList must not be empty: with size 0, randomNumber is 0 and get(0) throws.
        ArrayList<FitbWord> tempList = fitbList.get(randomNumber);

        //Keep picking until we find a verse that has not been used yet (the first word holds the reference)
        while(referenceCheck(tempList.get(0).getWord())){

            randomNumber = (int) Math.floor(Math.random()*fitbList.size());
            tempList = fitbList.get(randomNumber);
        }


        // This is the list stored in fitbList, not a new list, so changes to it remain for later
        // calls.
        return tempList;
    }
}
