/*
 * Sorts string arrays by derived keys rather than by the raw strings, optionally reordering a
 * companion array in step. getcreatedskeleton turns each string into a key using the character
 * lookup from myFont. Each sort method swaps keys and data together so they stay aligned. The
 * three sortData overloads build the keys once and repeat adjacent-swap passes until a pass makes
 * no swap, while quick_sort partitions recursively and rebuilds the keys on every call. All of
 * them reorder the caller's arrays in place.
 */
package com.sm3.myCom.lang;

import com.sm3.myCom.ui.myFont;

public class mySorting {

    /**
     * Returns null for a null or empty array, otherwise one key per element. Characters that
     * myFont does not know are always kept, and every kept character is uppercased.
     */
    public String[] getcreatedskeleton(String[] org) {
        String[] skeleton = null;
        if (org != null && org.length > 0) {
            int count = org.length;
            myFont myfont = new myFont();
            skeleton = new String[count];
            StringBuffer sortKey = new StringBuffer();
            for (int im = 0; im < count; im++) {
                String text = org[im];
                int len = text.length();
                for (int inst = 0; inst < len; inst++) {
                    myCharacter fontChar = myfont.getChar(text.charAt(inst));
                    if(fontChar == null){
                        sortKey.append(String.valueOf(text.charAt(inst)).toUpperCase());
                    } else {
                        // only characters of groups 1 and 5 take part in the sort key
                        int type = fontChar.getChargroup();
                        if (type == 1 || type == 5) {
                            sortKey.append(String.valueOf(text.charAt(inst)).toUpperCase());
                        }
                    }
                }
                skeleton[im] = sortKey.toString();
                // The buffer is shared across strings, so without this clear each key would start
                // with all the previous ones.
                sortKey.delete(0, sortKey.length());
            }
        }
        return skeleton;
    }

    /**
     * Bubble sort by key. Only strictly greater neighbours swap, so equal keys keep their input
     * order. An empty array skips the loop, so the null key array is never read. Returns the same
     * array it was given.
     */
    public String[] sortData(String[] data) {

        int index;
        int count = data.length;
        boolean sorted;

        String[] skeleton = getcreatedskeleton(data);
        do {
            sorted = true;
            for (index = 0; index < count - 1; index++) {
                // compareTo orders by UTF-16 code unit values, not by locale.
                if (skeleton[index].compareTo(skeleton[index + 1]) > 0) {
                    String temp = data[index + 1];
                    String temp2 = skeleton[index + 1];
                    data[index + 1] = data[index];
                    skeleton[index + 1] = skeleton[index];
                    skeleton[index] = temp2;
                    data[index] = temp;
                    sorted = false;
                }
            }
        } while (sorted == false);

        return data;
    }

    /**
     * Same sort as the one-array overload, with data2 swapped alongside, so data2 must be at least
     * as long as data. The result wraps the two input arrays, now reordered.
     */
    public String[][] sortData(String[] data, String[] data2) {

        int index;
        int count = data.length;
        boolean sorted;

        String[] skeleton = getcreatedskeleton(data);
        do {
            sorted = true;
            for (index = 0; index < count - 1; index++) {
                if (skeleton[index].compareTo(skeleton[index + 1]) > 0) {
                    String temp = data[index + 1];
                    String temp2 = skeleton[index + 1];
                    data[index + 1] = data[index];
                    skeleton[index + 1] = skeleton[index];
                    skeleton[index] = temp2;
                    data[index] = temp;
                    temp = data2[index + 1];
                    data2[index + 1] = data2[index];
                    data2[index] = temp;
                    sorted = false;
                }
            }
        } while (sorted == false);

        String backData[][] = new String[2][];
        backData[0] = data;
        backData[1] = data2;

        return backData;
    }

    /**
     * Sorts data[0] and data[1] together over the inclusive range lo to hi, keyed by data[1]. The
     * key array is rebuilt from the whole of data[1] on every call, including each recursive one.
     */
    public void quick_sort(String data[][], int lo, int hi) {
        int i = lo, j = hi;
        if (lo >= hi) {
            return;
        } else {
            String[] skeleton = getcreatedskeleton(data[1]);
            String pivot = skeleton[(lo + hi) / 2];
            // i advances past keys below the pivot and j retreats past keys above it. An
            // out-of-place pair is swapped in the key array and in both data rows, so all three
            // stay aligned.
            while (i < j) {
                while (i < j && (pivot.compareTo(skeleton[i])) > 0) {
                    i++;
                }
                while (i < j && (pivot.compareTo(skeleton[j])) < 0) {
                    j--;
                }
                if (i < j) {
                    String change = skeleton[i];
                    skeleton[i] = skeleton[j];
                    skeleton[j] = change;
                    change = data[0][i];
                    data[0][i] = data[0][j];
                    data[0][j] = change;
                    change = data[1][i];
                    data[1][i] = data[1][j];
                    data[1][j] = change;
                    i++;
                    j--;
                }

            }


            // If the scans crossed, the split point is the smaller index.
            if (j < i) {
                i = j;
            }
            quick_sort(data, lo, i);
            // When the split is at lo, the right-hand call starts at lo + 1, so its range is
            // shorter than lo to hi.
            quick_sort(data, i == lo ? i + 1 : i, hi);
        }

    }

    /**
     * Bubble sort keyed on row 1, with row 0 moved in step, so row 0 must be at least as long as
     * row 1. Returns the same array object it received.
     */
    public String[][] sortData(String[][] data) {

        int index;
        int count;
        String[][] backData = data;
        boolean sorted;
        String[] skeleton = getcreatedskeleton(backData[1]);
        count = backData[1].length;
        do {
            sorted = true;
            for (index = 0; index < count - 1; index++) {
                if (skeleton[index].compareTo(skeleton[index + 1]) > 0) {
                    String temp = backData[0][index + 1];
                    backData[0][index + 1] = backData[0][index];
                    backData[0][index] = temp;
                    temp = backData[1][index + 1];
                    backData[1][index + 1] = backData[1][index];
                    backData[1][index] = temp;
                    String temp2 = skeleton[index + 1];
                    skeleton[index + 1] = skeleton[index];
                    skeleton[index] = temp2;

                    sorted = false;
                }
            }

        } while (sorted == false);


        return backData;
    }
}
