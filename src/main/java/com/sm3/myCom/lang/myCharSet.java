/*
 * Maps a key code (0 to 9) and a repeat count to one character, multi-tap style, using a table of
 * candidate strings for each mode. The current charMode selects the table, and in the two MM modes
 * chartype can switch to a second table. keyCount modulo the row length picks the character, so
 * repeated presses wrap around. getChar records that a character was produced in touchinCharMode,
 * which changeCharMode and changeCharModeBy2 read to decide whether to step back to the preceding
 * even mode or move forward. getCharMM can also change chartype, and that change affects the next
 * lookup.
 */
package com.sm3.myCom.lang;

public class myCharSet {


    /**
     * Rows 0 to 9 serve CHAR_MODE_MM and rows 10 to 19 serve CHAR_MODE_MM_1, because lookups use
     * keyCode + charMode * 10. Row 13 is filled in by the constructor. The array is not final so
     * the constructor can replace that row, and each object gets its own array from this
     * initializer.
     */
    private String[] mmChars = {
        /*0->*/" \n*\u1040"
        , /*1->*/ "\u101e\u100a\u1041"
        , /*2->*/ "\u1015\u1019\u1016\u1017\u1042"
        , /*3->*/ "\u101a\u101f\u1003\u1043"
        , /*4->*/ "\u1001\u1006\u1012\u1025\u1044"
        , /*5->*/ "\u101d\u1005\u1010\u1011\u1013\u1045"
        , /*6->*/ "\u1004\u1014\u100c\u104f\u106b\u1046"
        , /*7->*/ "\u1021\u1018\u1047"
        , /*8->*/ "\u101b\u1007\u1002\u1048"
        , /*9->*/ "\u1000\u101c\u100f\u1049"
        , /*10->*/ " \n*\u1022"
        , /*11->*/"\u104a\u104b.\u0108()?"
        , /*12->*/"\u102d\u102e\u1036\u1064"
        , /*13->*/ ""
        , /*14->*/"\u1031\u103b\u107e"
        , /*15->*/ ""
        , /*16->*/"\u102c\u1038\u102b\u106f"
        , /*17->*/ "\u103d\u103e"
        , /*18->*/ "\u103c\u1037\u102f\u1030\u103f"
        , /*19->*/ "\u103a\u1033\u1034"
    };

    /**
     * Used instead of mmChars when chartype is CHAR_TYPE_SUBSCRIPT, indexed by keyCode alone in
     * either MM mode.
     */
    private final String[] mmTypeChars = {
        /*0->*/""
        , /*1->*/ ""
        , /*2->*/ "\u1078\u1079\u107a\u107c"
        , /*3->*/ "\u1063"
        , /*4->*/ "\u1061\u1066\u1075"
        , /*5->*/ "\u1065\u1076\u1072\u1074"
        , /*6->*/ "\u1077\u106d"
        , /*7->*/ "\u107b"
        , /*8->*/ "\u1062\u1068"
        , /*9->*/ "\u1060\u1070\u107f"
    };


    /**
     * Shared by both ENG modes, and CHAR_MODE_ENG_1 uses the lowercase form of each row. Each row
     * ends with its own key's digit.
     */
    private final String[] engChars = {
        /*0->*/" \n0"
        , /*1->*/ "1"
        , /*2->*/ "ABC2"
        , /*3->*/ "DEF3"
        , /*4->*/ "GHI4"
        , /*5->*/ "JKL5"
        , /*6->*/ "MNO6"
        , /*7->*/ "PQRS7"
        , /*8->*/ "TUV8"
        , /*9->*/ "WXYZ9"
    };
    public int chartype = CHAR_TYPE_NORM;
    public int charMode = CHAR_MODE_MM;
    private int variant = 1;
    /**
     * Set to true by getChar after any lookup. The mode-switching methods overwrite it with their
     * touchIn argument.
     */
    public boolean touchinCharMode = false;
    public static final int CHAR_MODE_MM = 0;
    public static final int CHAR_MODE_MM_1 = 1;
    public static final int CHAR_MODE_ENG = 2;
    public static final int CHAR_MODE_ENG_1 = 3;
    public static final int CHAR_MODE_NUM = 4;
    public static final int CHAR_TYPE_NORM = 0;
    public static final int CHAR_TYPE_FRONT_PREV = 1;
    public static final int CHAR_TYPE_SUPERSCRIPT = 2;
    public static final int CHAR_TYPE_SUBSCRIPT = 3;

    public myCharSet(int var) {
        this.variant = var;

        // Variant 1 gets a three-character row 13 and also enables the chartype switching in
        // getCharMM. Any other value gets a two-character row.
        if (this.variant == 1) {
            this.mmChars[13] = "\u1039\u1035\u1032";
        } else {
            this.mmChars[13] = "\u1039\u1032";
        }
    }

    /**
     * Dispatches on charMode. Both MM modes share getCharMM, which picks its rows from charMode
     * itself, and CHAR_MODE_NUM ignores keyCount. An unrecognised mode returns a space but still
     * marks touchinCharMode.
     */
    public char getChar(int keyCode, int keyCount) {
        char theChar = ' ';
        switch (this.charMode) {
            case CHAR_MODE_MM:
                theChar = this.getCharMM(keyCode, keyCount);
                break;
            case CHAR_MODE_MM_1:
                theChar = this.getCharMM(keyCode, keyCount);
                break;
            case CHAR_MODE_ENG:
                theChar = this.getCharENG(keyCode, keyCount, false);
                break;
            case CHAR_MODE_ENG_1:
                theChar = this.getCharENG(keyCode, keyCount, true);
                break;
            case CHAR_MODE_NUM:
                theChar = this.getNumbers(keyCode);
        }

        this.touchinCharMode = true;
        return theChar;
    }

    /**
     * Returns the whole candidate row that getChar would cycle through for keyCode under the
     * current mode and chartype. CHAR_MODE_NUM matches no branch and gets an empty string.
     */
    public String getCharSetStr(int keyCode) {
        String testStr = "";
        if ((this.charMode == CHAR_MODE_MM) || (this.charMode == CHAR_MODE_MM_1)) {
            if (this.chartype == CHAR_TYPE_SUBSCRIPT) {
                testStr = this.mmTypeChars[keyCode];
            } else {
                testStr = this.mmChars[(keyCode + this.charMode * 10)];

            }

        } else if (this.charMode == CHAR_MODE_ENG) {
            testStr = this.engChars[keyCode];
        } else if (this.charMode == CHAR_MODE_ENG_1) {
            testStr = this.engChars[keyCode].toLowerCase();
        }
        return testStr;
    }

    public char getCharMM(int keyCode, int keyCount) {
        char theChar = ' ';
        if (this.chartype == CHAR_TYPE_SUBSCRIPT) {
            // The row length is the modulus, so the selected row must be non-empty.
            int sel = keyCount % this.mmTypeChars[keyCode].length();
            theChar = this.mmTypeChars[keyCode].charAt(sel);
            return theChar;
        } else {

            // For example, in CHAR_MODE_MM keyCode 2 selects row 2, which has five characters, so
            // keyCount 7 gives 7 % 5 = 2 and picks the third character.
            int sel = keyCount % this.mmChars[(keyCode + this.charMode * 10)].length();
            theChar = this.mmChars[(keyCode + this.charMode * 10)].charAt(sel);
            // With variant 1 in CHAR_MODE_MM_1, key 4 sets chartype to CHAR_TYPE_FRONT_PREV and
            // every other key resets it to CHAR_TYPE_NORM. The state left here applies to the
            // following call.
            if ((this.charMode == CHAR_MODE_MM_1) && (this.variant == 1)) {
                if (keyCode == 4) {
                    this.chartype = CHAR_TYPE_FRONT_PREV;
                } else {
                    this.chartype = CHAR_TYPE_NORM;
                }
            }


        }
        return theChar;
    }

    public char getNumbers(int keyCode) {
        String mychars = "0123456789";
        // keyCode must be 0 to 9, and the digit returned equals the key code.
        char theChar = mychars.charAt(keyCode);
        return theChar;
    }

    /**
     * Uses the same index rule as getNumbers over a different ten-character string. getChar never
     * calls it.
     */
    public char getNumberMM(int keyCode) {
        String mychars = "\u1040\u1041\u1042\u1043\u1044\u1045\u1046\u1047\u1048\u1049";
        char theChar = mychars.charAt(keyCode);
        return theChar;
    }

    public char getCharENG(int keyCode, int keyCount, boolean lowerCase) {
        char theChar = ' ';
        // For example, keyCode 7 with keyCount 6: row "PQRS7" has length 5, 6 % 5 = 1, giving 'Q',
        // or 'q' when lowerCase is true.
        int sel = keyCount % this.engChars[keyCode].length();
        if (lowerCase) {
            theChar = this.engChars[keyCode].toLowerCase().charAt(sel);
        } else {
            theChar = this.engChars[keyCode].charAt(sel);
        }
        return theChar;
    }

    /**
     * Sets the mode directly. chartype is reset only for the main text box, so elsewhere a
     * subscript type survives the switch.
     */
    public void changeToCharMode(int mode, boolean touchIn, boolean mainTxBox) {
        this.charMode = mode;
        if (mainTxBox) {
            this.chartype = CHAR_TYPE_NORM;
        }
        this.touchinCharMode = touchIn;
    }

    public void changeCharMode(boolean touchIn, boolean mainTxBox) {
        // Right after typing in an odd mode (1 or 3), this steps back to the even mode before it,
        // so 3 becomes 2. Otherwise it cycles forward through all five modes, with 4 wrapping to
        // 0.
        if (this.touchinCharMode && ((this.charMode % 2) != 0) && (this.charMode != CHAR_MODE_NUM)) {
            this.charMode = (this.charMode - 1) % 5;
        } else {
            this.charMode = (this.charMode + 1) % 5;
        }
        if (mainTxBox) {
            this.chartype = CHAR_TYPE_NORM;
        }
        this.touchinCharMode = touchIn;
    }

    public void changeCharModeBy2(boolean touchIn, boolean mainTxBox) {
        // Touched odd modes step back by one, as in changeCharMode. Otherwise CHAR_MODE_ENG_1
        // jumps to CHAR_MODE_NUM, and other modes advance by two modulo 6: 0 becomes 2, 2 becomes
        // 4, 4 becomes 0 and 1 becomes 3.
        if (this.touchinCharMode && ((this.charMode % 2) != 0) && (this.charMode != CHAR_MODE_NUM)) {
            this.charMode = (this.charMode - 1) % 6;
        } else if (this.charMode == CHAR_MODE_ENG_1) {
            this.charMode = CHAR_MODE_NUM;
        } else {
            this.charMode = (this.charMode + 2) % 6;
        }
        if (mainTxBox) {
            this.chartype = CHAR_TYPE_NORM;
        }
        this.touchinCharMode = touchIn;
    }
}
