/*
 * Holds static lookup data only; nothing here changes at run time.
 */
package com.zentatro.android.versed.utilities;

/**
 * Values shared by the game screens: the books of the Bible in canonical order, the difficulty
 * sent to a game as an intent extra, and the modes Reference parses a verse file in.
 */
public class Constants {

    /**
     * Sixty-six names in canonical order, so comparing indexes gives relative order and index plus
     * or minus one gives the neighbouring book, as the book game tests rely on.
     */
    public static final String[] BIBLE_BOOKS = {
        "Genesis", "Exodus", "Leviticus", "Numbers", "Deuteronomy", "Joshua", "Judges", "Ruth",
        "1 Samuel", "2 Samuel", "1 Kings", "2 Kings", "1 Chronicles", "2 Chronicles", "Ezra",
        "Nehemiah", "Esther", "Job", "Psalms", "Proverbs", "Ecclesiastes", "Song of Solomon",
        "Isaiah", "Jeremiah", "Lamentations", "Ezekiel", "Daniel", "Hosea", "Joel", "Amos",
        "Obadiah", "Jonah", "Micah", "Nahum", "Habakkuk", "Zephaniah", "Haggai", "Zechariah",
        "Malachi", "Matthew", "Mark", "Luke", "John", "Acts", "Romans", "1 Corinthians",
        "2 Corinthians", "Galatians", "Ephesians", "Philippians", "Colossians", "1 Thessalonians",
        "2 Thessalonians", "1 Timothy", "2 Timothy", "Titus", "Philemon", "Hebrews", "James",
        "1 Peter", "2 Peter", "1 John", "2 John", "3 John", "Jude", "Revelation"
    };

    /**
     * The selector passes one of these as the difficulty extra, which is read back with
     * getSerializableExtra.
     */
    public enum DIFFICULTY { EASY, MEDIUM, HARD }

    public enum GAME_MODE { byType, fitbEasy, fitbMedium, fitbHard }
}
