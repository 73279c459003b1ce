package com.zentatro.android.versed.utilities;

import java.util.ArrayList;

/**
 * Pairs a book's name with its position in the bible, so lists can be ordered by that position.
 */
public class BibleBook {
    //A class for use with the "search by book" functionality (allows us to have both the name of the book and the order in the bible)
    private String name;
    private int order;

    public BibleBook(String bookName, int bookOrder){
        this.name = bookName;
        this.order = bookOrder;
    }

    public int getOrder(){
        return this.order;
    }
    public String getName(){
        return this.name;
    }


    //sorts the array by the order of the books in the bible
    public static ArrayList<BibleBook> sort(ArrayList<BibleBook> submittedArray){
        // Insertion sort into a new list; the submitted list is left unchanged. A book goes in
        // front of the first placed book with a strictly greater order, so books with equal order
        // keep their input order.
        ArrayList<BibleBook> sortedArray = new ArrayList<BibleBook>();

        //list through array coming it
        for(int i = 0; i < submittedArray.size(); i++){
            //go through the new array and see if another book has a lesser value
            int j = 0;
            boolean biggerExists = true;
            while(biggerExists){
                // sortedArray holds i books at this point, so j == i means no placed book has a
                // greater order. Here get(j) is the same element as get(i).
                if(j == i){//book is the biggest, goes at the end of the array entered
                    sortedArray.add(submittedArray.get(j));
                    biggerExists = false;
                } else if (submittedArray.get(i).getOrder() < sortedArray.get(j).getOrder()){//book belongs here
                    sortedArray.add(j, submittedArray.get(i));
                    biggerExists = false;
                }
                j++;
            }
        }

        return sortedArray;
    }
}
