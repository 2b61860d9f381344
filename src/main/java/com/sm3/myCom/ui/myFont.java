/*
 * Builds a bitmap font by cutting fixed-height regions out of one PNG strip, and offers lookups
 * and width measurements for text drawn with it. The constructor loads the strip and calls
 * loadGlyphs once. loadGlyphs fills a Vector of myCharacter entries and a parallel String of key
 * characters in the same order, so a character's index in charKeys is the index of its entry in
 * characters. getChar, getCharWidth and stringWidth all resolve a char through charKeys.indexOf
 * and then read that Vector slot; the two width methods fall back to the platform default Font for
 * unregistered characters. getMyanmarNum turns ASCII digit strings into the digit characters
 * U+1040 to U+1049, which are themselves registered keys.
 */
package com.sm3.myCom.ui;

import com.sm3.myCom.lang.myCharacter;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Keeps the glyph table as two parallel structures that must stay index-aligned. After the
 * constructor returns, no shown method modifies either one.
 */
public class myFont {

    /**
     * Holds myCharacter entries in registration order; element i belongs to the character at index
     * i of charKeys. It starts as an empty Vector so that lookups still work, finding nothing, if
     * the strip fails to load.
     */
    private Vector characters;
    /**
     * Lookup key string; indexOf on it yields the Vector slot. The initial empty string makes
     * every indexOf return -1 until loadGlyphs replaces it. Because indexOf returns the first
     * match, a character appended twice would only ever reach its first entry.
     */
    private String charKeys = "";
    
    /**
     * Pixel height of every region cut from the strip. The two superscript regions are two rows
     * shorter but start at y=2, so they too end at row 35. This is also the value getHeight
     * reports.
     */
    private int height = 35;
    
    /**
     * These width constants are bases that loadGlyphs adjusts per glyph with small offsets, e.g.
     * gw + 3 = 17 or sw - 1 = 26. Changing one resizes every region derived from it while the
     * hard-coded x positions stay where they are, so the strip image would have to match.
     */
    private int smallWidth = 14;
    private int wideWidth = 27;
    private int tinyWidth = 4;
    private int mediumWidth = 31;
    private int narrowWidth = 8;
    /**
     * Index d holds the glyph character for digit d; getMyanmarNum relies on this 0 to 9 order.
     */
    private char[] myanmarDigits = {'၀','၁','၂','၃','၄','၅','၆','၇','၈','၉'};
    
    /**
     * Platform font used only to measure characters that have no key in charKeys.
     */
    private Font defaultFont;
    
    /**
     * Both fields are set before loading, so an IOException from a missing or unreadable resource
     * leaves an empty but usable font: getChar returns null for everything and the width methods
     * measure with defaultFont. Only IOException is caught; a RuntimeException from createImage,
     * such as the IllegalArgumentException MIDP throws for a region outside the image, propagates
     * out of the constructor.
     */
    public myFont() {
        characters = new Vector();
        defaultFont = Font.getDefaultFont();
        
        try {
            loadGlyphs(Image.createImage("/res/font_25.png"));
        } catch (IOException ex) {
            // The failure is only printed; construction still completes with no glyphs.
            ex.printStackTrace();
        }
    }
    
    /**
     * Parses each character of num as a digit with Integer.parseInt and appends the myanmarDigits
     * entry at that index, so "205" yields the entries at indices 2, 0 and 5 in that order, and an
     * empty string yields "". A character that parseInt rejects, such as a sign or a decimal
     * point, throws NumberFormatException, and null throws NullPointerException from num.length().
     */
    public String getMyanmarNum(String num){
         String sRet = "";
         for(int i=0;i<num.length();i++){
            // Each character is converted on its own and never as a whole number, so leading
            // zeros, as in "007", are kept as digit glyphs.
            sRet += myanmarDigits[Integer.parseInt(String.valueOf(num.charAt(i)))];
         }
        return sRet;
    }

    // Cuts each glyph out of the font strip; the character at index i of charKeys selects glyph i.
    private void loadGlyphs(Image img) {
        // glyphs and strBuf are built locally and copied to the fields only at the end, so the
        // fields go from the empty defaults to the complete table in two assignments rather than
        // growing entry by entry.
        Vector glyphs = new Vector();
        
        // Short aliases: sw holds wideWidth (27), gw smallWidth (14), tw tinyWidth (4), mw
        // mediumWidth (31), nw narrowWidth (8) and h height (35). Each region below is
        // Image.createImage(img, x, y, width, height, 0), where transform 0 cuts an untransformed
        // copy.
        int sw = wideWidth, h = height, gw = smallWidth, tw = tinyWidth, mw = mediumWidth, nw = narrowWidth;
        StringBuffer strBuf = new StringBuffer();
        
        // Every block follows the same steps: cut a region, add a myCharacter built from it, its
        // character and layout numbers, then append the same character to strBuf. Dropping or
        // reordering one of the two additions shifts every later key off its entry, so each glyph
        // added must be paired with exactly one append.
        Image key = Image.createImage(img, 0, 0, sw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1000', 20, sw + 1, 0, 1, 0));
        strBuf.append((char) '\u1000');
        
        // The x offsets are literals and do not follow registration order. This entry comes from
        // x=930, while the next resumes at x=27, where the first region (0 to 26) ended.
        key = Image.createImage(img, 930, 0, gw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1092', 20, gw + 1, 0, 1, 0));
        strBuf.append((char) '\u1092');
        
        // Adjacent regions abut: x=27 plus gw=14 gives 41 for the next glyph, 41+14=55, and
        // 55+sw=82. Editing a width without moving the following x literals leaves gaps or
        // overlaps in what is cut.
        key = Image.createImage(img, 27, 0, gw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1001', 20, gw + 1, 0, 1, 0));
        strBuf.append((char) '\u1001');
        
        key = Image.createImage(img, 41, 0, gw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1002', 20, gw + 1, 0, 1, 0));
        strBuf.append((char) '\u1002');
        
        key = Image.createImage(img, 55, 0, sw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1003', 20, sw + 1, 0, 1, 0));
        strBuf.append((char) '\u1003');
        
        key = Image.createImage(img, 82, 0, gw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1004', 20, gw + 1, 0, 1, 0));
        strBuf.append((char) '\u1004');
        
        key = Image.createImage(img, 96, 0, gw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1005', 20, gw + 1, 0, 1, 0));
        strBuf.append((char) '\u1005');
        
        // Widths vary around the bases: sw-1=26 here cuts x 110 to 135, and the next region starts
        // at 136.
        key = Image.createImage(img, 110, 0, sw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1006', 20, sw, 0, 1, 0));
        strBuf.append((char) '\u1006');
        
        key = Image.createImage(img, 136, 0, gw + 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1007', 20, gw + 2, 0, 1, 0));
        strBuf.append((char) '\u1007');
        
        key = Image.createImage(img, 151, 0, gw + 4, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1008', 20, gw + 5, 0, 1, 0));
        strBuf.append((char) '\u1008');
        
        key = Image.createImage(img, 169, 0, sw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u100a', 20, sw, 0, 1, 0));
        strBuf.append((char) '\u100a');
        
        key = Image.createImage(img, 195, 0, gw + 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u100b', 20, gw + 3, 0, 1, 0));
        strBuf.append((char) '\u100b');
        
        key = Image.createImage(img, 211, 0, gw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u100c', 20, gw + 1, 0, 1, 0));
        strBuf.append((char) '\u100c');
        
        key = Image.createImage(img, 225, 0, gw + 3, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u100d', 20, gw + 4, 0, 1, 0));
        strBuf.append((char) '\u100d');
        
        key = Image.createImage(img, 242, 0, gw + 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u100e', 20, gw + 2, 0, 1, 0));
        strBuf.append((char) '\u100e');
        
        // sw+2=29 wide from 257, ending at 286, where U+1010 starts.
        key = Image.createImage(img, 257, 0, sw + 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u100f', 20, sw + 3, 0, 1, 0));
        strBuf.append((char) '\u100f');
        
        key = Image.createImage(img, 286, 0, sw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1010', 20, sw, 0, 1, 0));
        strBuf.append((char) '\u1010');
        
        key = Image.createImage(img, 312, 0, sw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1011', 20, sw + 1, 0, 1, 0));
        strBuf.append((char) '\u1011');
        
        key = Image.createImage(img, 339, 0, gw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1012', 20, gw + 1, 0, 1, 0));
        strBuf.append((char) '\u1012');
        
        key = Image.createImage(img, 353, 0, gw + 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1013', 20, gw + 2, 0, 1, 0));
        strBuf.append((char) '\u1013');
        
        key = Image.createImage(img, 368, 0, gw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1014', 20, gw + 1, 0, 1, 0));
        strBuf.append((char) '\u1014');
        
        key = Image.createImage(img, 382, 0, gw + 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1015', 20, gw + 2, 0, 1, 0));
        strBuf.append((char) '\u1015');
        
        key = Image.createImage(img, 397, 0, gw + 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1016', 20, gw + 2, 0, 1, 0));
        strBuf.append((char) '\u1016');
        
        key = Image.createImage(img, 412, 0, gw + 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1017', 20, gw + 2, 0, 1, 0));
        strBuf.append((char) '\u1017');
        
        key = Image.createImage(img, 427, 0, sw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1018', 20, sw, 0, 1, 0));
        strBuf.append((char) '\u1018');
        
        key = Image.createImage(img, 453, 0, gw + 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1019', 20, gw + 2, 0, 1, 0));
        strBuf.append((char) '\u1019');
        
        key = Image.createImage(img, 468, 0, sw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u101a', 20, sw, 0, 1, 0));
        strBuf.append((char) '\u101a');
        
        key = Image.createImage(img, 494, 0, gw + 3, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u101b', 20, gw + 4, 0, 1, 0));
        strBuf.append((char) '\u101b');
        
        key = Image.createImage(img, 511, 0, sw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u101c', 20, sw + 1, 0, 1, 0));
        strBuf.append((char) '\u101c');
        
        key = Image.createImage(img, 538, 0, gw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u101d', 20, gw + 1, 0, 1, 0));
        strBuf.append((char) '\u101d');
        
        key = Image.createImage(img, 552, 0, sw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u101e', 20, sw, 0, 1, 0));
        strBuf.append((char) '\u101e');
        
        key = Image.createImage(img, 578, 0, sw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u101f', 20, sw, 0, 1, 0));
        strBuf.append((char) '\u101f');
        
        key = Image.createImage(img, 604, 0, gw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1020', 20, gw, 0, 1, 0));
        strBuf.append((char) '\u1020');
        
        key = Image.createImage(img, 618, 0, sw - 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1021', 20, sw - 1, 0, 1, 0));
        strBuf.append((char) '\u1021');

        // Taken from near the right end of the strip at x=2986, far from its registration
        // neighbours, and given -1, -1 as its last two values, like the punctuation entries
        // further down.
        key = Image.createImage(img, 2986, 0, gw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1022', 20, gw + 1, 0, -1, -1));
        strBuf.append((char) '\u1022');

        key = Image.createImage(img, 695, 0, sw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1023', 20, sw, 0, -1, 0));
        strBuf.append((char) '\u1023');

        key = Image.createImage(img, 721, 0, mw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1024', 20, mw + 1, 0, -1, 0));
        strBuf.append((char) '\u1024');

        // Registered after U+1024 but cut from x=643, right after U+1021's region (618+25=643) and
        // before U+104f at 658.
        key = Image.createImage(img, 643, 0, gw + 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1025', 20, gw + 2, 0, 1, 0));
        strBuf.append((char) '\u1025');
        
        key = Image.createImage(img, 888, 0, gw + 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1027', 20, gw + 2, 0, 1, 0));
        strBuf.append((char) '\u1027');
        
        // Registered as U+1029 but looked up through U+1028.
        key = Image.createImage(img, 903, 0, sw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1029', 20, mw, 0, 1, 0));
        strBuf.append((char) '\u1028');
        
        // From here on, entries pass other layout numbers than the plain consonant entries (17, 7,
        // -1, 2, 1 here; many later ones pass 24, 0 and a negative value). myCharacter interprets
        // these, so a new entry of a similar kind should copy a neighbour's pattern.
        key = Image.createImage(img, 972, 0, gw - 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u102b', 17, 7, -1, 2, 1));
        strBuf.append((char) '\u102b');
        
        key = Image.createImage(img, 958, 0, gw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u102c', 20, gw - 1, -3, 2, 1));
        strBuf.append((char) '\u102c');

        // Cut from x=1074, directly after U+1038's region (1068+6=1074); entries in this group are
        // registered in a different order from their strip positions.
        key = Image.createImage(img, 1074, 0, gw - 4, h, 0);
        glyphs.addElement(new myCharacter(key , (char) '\u102d', 24, 0, -3, 4, 1));
        strBuf.append((char) '\u102d');

        key = Image.createImage(img, 1113, 0, gw - 3, h, 0);
        glyphs.addElement(new myCharacter(key , (char) '\u102e', 24, 0, -2, 4, 1));
        strBuf.append((char) '\u102e');

        key = Image.createImage(img, 1193, 0, tw + 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u102f', 24, 0, -3, 4, 1));
        strBuf.append((char) '\u102f');

        key = Image.createImage(img, 1199, 0, tw + 4, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1030', 24, 0, -3, 4, 1));
        strBuf.append((char) '\u1030');

        key = Image.createImage(img, 944, 0, gw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1031', 20, gw + 1, 0, 0, 1));
        strBuf.append((char) '\u1031');
        
        key = Image.createImage(img, 1139, 0, gw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1032', 24, 0, -2, 4, 1));
        strBuf.append((char) '\u1032');
        
        key = Image.createImage(img, 1048, 0, tw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1033', 20, tw + 1, 0, 2, 1));
        strBuf.append((char) '\u1033');

        key = Image.createImage(img, 1052, 0, tw + 4, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1034', 20, tw + 5, 0, 2, 1));
        strBuf.append((char) '\u1034');

        key = Image.createImage(img, 1152, 0, gw - 3, h, 0);
        glyphs.addElement(new myCharacter(key , (char) '\u1035', 20, gw - 4, 0, 3, 1));
        strBuf.append((char) '\u1035');

        key = Image.createImage(img, 1084, 0, tw + 3, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1036', 24, 0, -4, 4, 1));
        strBuf.append((char) '\u1036');

        key = Image.createImage(img, 1217, 0, tw + 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1037', 24, 0, -4, 4, 1));
        strBuf.append((char) '\u1037');

        key = Image.createImage(img, 1068, 0, tw + 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1038', 20, tw + 1 + 3, 0, 3, 1));
        strBuf.append((char) '\u1038');

        // Cuts the same region as U+1035 (x=1152, width gw-3=11) but registers it under another
        // key with other layout numbers; one strip region can back several keys.
        key = Image.createImage(img, 1152, 0, gw - 3, h, 0);
        glyphs.addElement(new myCharacter(key , (char) '\u1039', 24, 0, -2, 3, 1));
        strBuf.append((char) '\u1039');

        key = Image.createImage(img, 1060, 0, tw + 4, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u103a', 17, tw, -1, 2, 1));
        strBuf.append((char) '\u103a');

        key = Image.createImage(img, 1000, 0, gw + 4, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u103b', 20, 4, 0, 0, 1));
        strBuf.append((char) '\u103b');

        key = Image.createImage(img, 1223, 0, gw - 2, h, 0);
        glyphs.addElement(new myCharacter(key , (char) '\u103c', 24, 0, -2, 4, 1));
        strBuf.append((char) '\u103c');

        key = Image.createImage(img, 1163, 0, tw + 1, h, 0);
        glyphs.addElement(new myCharacter(key , (char) '\u103d', 24, 0, -7, 4, 1));
        strBuf.append((char) '\u103d');

        // Same region as U+1037 above, and U+103f below uses it again; only the numbers passed to
        // myCharacter differ among the three.
        key = Image.createImage(img, 1217, 0, tw + 2, h, 0);
        glyphs.addElement(new myCharacter(key , (char) '\u103e', 24, 0, -11, 4, 1));
        strBuf.append((char) '\u103e');

        key = Image.createImage(img, 1217, 0, tw + 2, h, 0);
        glyphs.addElement(new myCharacter(key , (char) '\u103f', 20, 5, -2, 4, 1));
        strBuf.append((char) '\u103f');
        
        // The digits U+1040 to U+1049 sit contiguously from x=1555 (1555+15=1570, 1570+14=1584,
        // and so on). These are the characters getMyanmarNum emits, so all of its output has an
        // entry here.
        key = Image.createImage(img, 1555, 0, gw + 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1040', 20, gw + 2, 0, 5, 0));
        strBuf.append((char) '\u1040');
        
        key = Image.createImage(img, 1570, 0, gw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1041', 20, gw + 1, 0, 5, 0));
        strBuf.append((char) '\u1041');

        key = Image.createImage(img, 1584, 0, gw + 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1042', 20, gw + 2, 0, 5, 0));
        strBuf.append((char) '\u1042');
        
        key = Image.createImage(img, 1599, 0, gw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1043', 20, gw + 1, 0, 5, 0));
        strBuf.append((char) '\u1043');
        
        key = Image.createImage(img, 1613, 0, gw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1044', 20, gw + 1, 0, 5, 0));
        strBuf.append((char) '\u1044');
        
        key = Image.createImage(img, 1627, 0, gw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1045', 20, gw + 1, 0, 5, 0));
        strBuf.append((char) '\u1045');
        
        key = Image.createImage(img, 1641, 0, gw + 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1046', 20, gw + 2, 0, 5, 0));
        strBuf.append((char) '\u1046');
        
        key = Image.createImage(img, 1656, 0, gw + 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1047', 20, gw + 2, 0, 5, 0));
        strBuf.append((char) '\u1047');
        
        key = Image.createImage(img, 1671, 0, gw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1048', 20, gw + 1, 0, 5, 0));
        strBuf.append((char) '\u1048');
        
        key = Image.createImage(img, 1685, 0, gw + 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1049', 20, gw + 2, 0, 5, 0));
        strBuf.append((char) '\u1049');

        key = Image.createImage(img, 1207, 0, tw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u104a', 20, 4, 1, -1, 1));
        strBuf.append((char) '\u104a');

        key = Image.createImage(img, 1210, 0, tw + 3, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u104b', 20, tw + 4, 1, -1, 1));
        strBuf.append((char) '\u104b');

        // U+104c to U+104f come from the 643 to 850 stretch of the strip, interleaved with entries
        // registered elsewhere: 752+15=767, and 767+18=785 is where the region for the U+1071 key
        // starts.
        key = Image.createImage(img, 752, 0, gw + 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u104c', 20, gw + 2, 0, -1, 0));
        strBuf.append((char) '\u104c');

        key = Image.createImage(img, 767, 0, gw + 4, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u104d', 20, gw + 5, 0, -1, 0));
        strBuf.append((char) '\u104d');

        key = Image.createImage(img, 815, 0, mw + 4, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u104e', 20, mw + 5, 0, -1, 0));
        strBuf.append((char) '\u104e');
        
        // x=658 follows U+1025's region (643+15) and ends where U+106b at 680 begins (658+22=680).
        key = Image.createImage(img, 658, 0, sw - 5, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u104f', 20, sw - 4, 0, -1, 0));
        strBuf.append((char) '\u104f');

        key = Image.createImage(img, 984, 0, gw + 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u106f', 17, 8, 0, -1, 1));
        strBuf.append((char) '\u106f');

        // Uses a literal width of 20 rather than a base width; the next region starts at
        // 1250+20=1270.
        key = Image.createImage(img, 1250, 0, 20, h, 0);
        glyphs.addElement(new myCharacter(key , (char) '\u1060', 24, 0, -3, 4, 1));
        strBuf.append((char) '\u1060');

        key = Image.createImage(img, 1270, 0, gw - 3, h, 0);
        glyphs.addElement(new myCharacter(key , (char) '\u1061', 24, 0, -3, 4, 1));
        strBuf.append((char) '\u1061');

        key = Image.createImage(img, 1281, 0, gw - 3, h, 0);
        glyphs.addElement(new myCharacter(key , (char) '\u1062', 24, 0, -3, 4, 1));
        strBuf.append((char) '\u1062');

        key = Image.createImage(img, 1292, 0, sw - 7, h, 0);
        glyphs.addElement(new myCharacter(key , (char) '\u1063', 24, 0, -3, 4, 1));
        strBuf.append((char) '\u1063');

        // Sits in the gap between U+106a (1091+16=1107) and U+102e (1107+6=1113).
        key = Image.createImage(img, 1107, 0, tw + 2, h, 0);
        glyphs.addElement(new myCharacter(key , (char) '\u1064', 20, 0, -12, 4, 1));
        strBuf.append((char) '\u1064');

        key = Image.createImage(img, 1312, 0, gw - 3, h, 0);
        glyphs.addElement(new myCharacter(key , (char) '\u1065', 24, 0, -3, 4, 1));
        strBuf.append((char) '\u1065');

        key = Image.createImage(img, 1323, 0, sw - 7, h, 0);
        glyphs.addElement(new myCharacter(key , (char) '\u1066', 24, 0, -3, 4, 1));
        strBuf.append((char) '\u1066');

        key = Image.createImage(img, 1343, 0, gw - 3, h, 0);
        glyphs.addElement(new myCharacter(key , (char) '\u1068', 24, 0, -3, 4, 1));
        strBuf.append((char) '\u1068');

        key = Image.createImage(img, 1354, 0, sw - 4, h, 0);
        glyphs.addElement(new myCharacter(key , (char) '\u106d', 24, 0, -3, 4, 1));
        strBuf.append((char) '\u106d');

        key = Image.createImage(img, 1377, 0, sw - 5, h, 0);
        glyphs.addElement(new myCharacter(key , (char) '\u1070', 24, 0, -3, 4, 1));
        strBuf.append((char) '\u1070');

        key = Image.createImage(img, 1399, 0, gw + 5, h, 0);
        glyphs.addElement(new myCharacter(key , (char) '\u1072', 24, 0, -3, 4, 1));
        strBuf.append((char) '\u1072');

        key = Image.createImage(img, 1418, 0, sw - 7, h, 0);
        glyphs.addElement(new myCharacter(key , (char) '\u1074', 24, 0, -3, 4, 1));
        strBuf.append((char) '\u1074');

        key = Image.createImage(img, 1438, 0, gw - 4, h, 0);
        glyphs.addElement(new myCharacter(key , (char) '\u1075', 24, 0, -3, 4, 1));
        strBuf.append((char) '\u1075');

        key = Image.createImage(img, 1448, 0, gw - 2, h, 0);
        glyphs.addElement(new myCharacter(key , (char) '\u1076', 24, 0, -3, 4, 1));
        strBuf.append((char) '\u1076');

        key = Image.createImage(img, 1460, 0, gw - 3, h, 0);
        glyphs.addElement(new myCharacter(key , (char) '\u1077', 24, 0, -3, 4, 1));
        strBuf.append((char) '\u1077');

        key = Image.createImage(img, 1471, 0, gw - 3, h, 0);
        glyphs.addElement(new myCharacter(key , (char) '\u1078', 24, 0, -3, 4, 1));
        strBuf.append((char) '\u1078');

        key = Image.createImage(img, 1482, 0, gw - 3, h, 0);
        glyphs.addElement(new myCharacter(key , (char) '\u1079', 24, 0, -3, 4, 1));
        strBuf.append((char) '\u1079');

        key = Image.createImage(img, 1493, 0, gw - 3, h, 0);
        glyphs.addElement(new myCharacter(key , (char) '\u107a', 24, 0, -3, 4, 1));
        strBuf.append((char) '\u107a');

        key = Image.createImage(img, 1504, 0, gw + 5, h, 0);
        glyphs.addElement(new myCharacter(key , (char) '\u107b', 24, 0, -3, 4, 1));
        strBuf.append((char) '\u107b');

        key = Image.createImage(img, 1523, 0, gw - 2, h, 0);
        glyphs.addElement(new myCharacter(key , (char) '\u107c', 24, 0, -3, 4, 1));
        strBuf.append((char) '\u107c');

        // mw-1=30 wide from 1018, ending exactly at 1048, where U+1033 begins.
        key = Image.createImage(img, 1018, 0, mw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u107e', 20, 4, 0, 0, 1));
        strBuf.append((char) '\u107e');

        key = Image.createImage(img, 850, 0, mw + 7, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1067', 20, mw + 8, 0, 1, 0));
        strBuf.append((char) '\u1067');

        key = Image.createImage(img, 1168, 0, gw - 3, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u1069', 24, 0, -2, 4, 1));
        strBuf.append((char) '\u1069');

        key = Image.createImage(img, 1179, 0, gw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u106c', 24, 0, -1, 4, 1));
        strBuf.append((char) '\u106c');

        key = Image.createImage(img, 1234, 0, gw + 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u107d', 24, 0, -3, -1, 1));
        strBuf.append((char) '\u107d');

        key = Image.createImage(img, 1124, 0, gw + 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u106e', 24, 0, 0, 1, 1));
        strBuf.append((char) '\u106e');

        key = Image.createImage(img, 1091, 0, gw + 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u106a', 17, 0, -4, 4, 1));
        strBuf.append((char) '\u106a');

        key = Image.createImage(img, 680, 0, gw + 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u106b', 20, gw + 2, 0, 1, 0));
        strBuf.append((char) '\u106b');

        // Registered as U+1091 but looked up through U+1071.
        key = Image.createImage(img, 785, 0, mw - 1, h, 0);
        // As with U+1028, a lookup of U+1091 finds no key and returns null, even though the entry
        // was constructed with that character.
        glyphs.addElement(new myCharacter(key, (char) '\u1091', 20, mw, 0, -1, 0));
        strBuf.append((char) '\u1071');

        key = Image.createImage(img, 1535, 0, sw - 7, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\u107f', 24, 0, -3, 4, 1));
        strBuf.append((char) '\u107f');

        // Latin capitals A to Z run contiguously from x=1700 (1700+17=1717, 1717+13=1730, and so
        // on), and all pass 5, 2 as the last two values; the lowercase letters that follow pass 5,
        // 3.
        key = Image.createImage(img, 1700, 0, gw + 3, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'A', 20, gw + 4, 0, 5, 2));
        strBuf.append((char) 'A');

        key = Image.createImage(img, 1717, 0, gw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'B', 20, gw, 0, 5, 2));
        strBuf.append((char) 'B');
        
        key = Image.createImage(img, 1730, 0, gw + 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'C', 20, gw + 2, 0, 5, 2));
        strBuf.append((char) 'C');
        
        key = Image.createImage(img, 1745, 0, gw + 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'D', 20, gw + 2, 0, 5, 2));
        strBuf.append((char) 'D');
        
        key = Image.createImage(img, 1760, 0, gw - 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'E', 20, gw - 1, 0, 5, 2));
        strBuf.append((char) 'E');
        
        key = Image.createImage(img, 1772, 0, gw - 3, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'F', 20, gw - 2, 0, 5, 2));
        strBuf.append((char) 'F');
        
        key = Image.createImage(img, 1783, 0, gw + 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'G', 20, gw + 3, 0, 5, 2));
        strBuf.append((char) 'G');
        
        key = Image.createImage(img, 1799, 0, gw + 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'H', 20, gw + 2, 0, 5, 2));
        strBuf.append((char) 'H');
        
        key = Image.createImage(img, 1814, 0, tw + 4, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'I', 20, tw + 5, 0, 5, 2));
        strBuf.append((char) 'I');
        
        key = Image.createImage(img, 1822, 0, tw + 5, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'J', 20, tw + 6, 0, 5, 2));
        strBuf.append((char) 'J');
        
        key = Image.createImage(img, 1831, 0, gw + 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'K', 20, gw + 2, 0, 5, 2));
        strBuf.append((char) 'K');

        key = Image.createImage(img, 1846, 0, gw - 3, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'L', 20, gw - 2, 0, 5, 2));
        strBuf.append((char) 'L');
        key = Image.createImage(img, 1857, 0, gw + 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'M', 20, gw + 3, 0, 5, 2));
        strBuf.append((char) 'M');
        key = Image.createImage(img, 1873, 0, gw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'N', 20, gw + 1, 0, 5, 2));
        strBuf.append((char) 'N');
        key = Image.createImage(img, 1887, 0, gw + 4, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'O', 20, gw + 5, 0, 5, 2));
        strBuf.append((char) 'O');
        key = Image.createImage(img, 1905, 0, gw - 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'P', 20, gw - 1, 0, 5, 2));
        strBuf.append((char) 'P');
        key = Image.createImage(img, 1917, 0, gw + 3, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'Q', 20, gw + 4, 0, 5, 2));
        strBuf.append((char) 'Q');
        key = Image.createImage(img, 1934, 0, gw + 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'R', 20, gw + 2, 0, 5, 2));
        strBuf.append((char) 'R');
        key = Image.createImage(img, 1949, 0, gw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'S', 20, gw + 1, 0, 5, 2));
        strBuf.append((char) 'S');
        key = Image.createImage(img, 1963, 0, gw + 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'T', 20, gw + 2, 0, 5, 2));
        strBuf.append((char) 'T');
        key = Image.createImage(img, 1978, 0, gw + 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'U', 20, gw + 2, 0, 5, 2));
        strBuf.append((char) 'U');
        key = Image.createImage(img, 1993, 0, gw + 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'V', 20, gw + 3, 0, 5, 2));
        strBuf.append((char) 'V');
        key = Image.createImage(img, 2009, 0, sw - 3, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'W', 20, sw - 2, 0, 5, 2));
        strBuf.append((char) 'W');
        key = Image.createImage(img, 2033, 0, gw + 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'X', 20, gw + 3, 0, 5, 2));
        strBuf.append((char) 'X');
        key = Image.createImage(img, 2049, 0, gw + 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'Y', 20, gw + 3, 0, 5, 2));
        strBuf.append((char) 'Y');
        key = Image.createImage(img, 2065, 0, gw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'Z', 20, gw + 1, 0, 5, 2));
        strBuf.append((char) 'Z');
        // Lowercase a to z continue straight on from Z (2065+14=2079).
        key = Image.createImage(img, 2079, 0, gw - 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'a', 20, gw - 1, 0, 5, 3));
        strBuf.append((char) 'a');
        key = Image.createImage(img, 2091, 0, gw - 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'b', 20, gw - 1, 0, 5, 3));
        strBuf.append((char) 'b');
        key = Image.createImage(img, 2103, 0, gw - 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'c', 20, gw - 1, 0, 5, 3));
        strBuf.append((char) 'c');

        key = Image.createImage(img, 2115, 0, gw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'd', 20, gw, 0, 5, 3));
        strBuf.append((char) 'd');
        key = Image.createImage(img, 2128, 0, gw - 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'e', 20, gw - 1, 0, 5, 3));
        strBuf.append((char) 'e');
        key = Image.createImage(img, 2140, 0, tw + 5, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'f', 20, tw + 6, 0, 5, 3));
        strBuf.append((char) 'f');
        key = Image.createImage(img, 2149, 0, gw - 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'g', 20, gw - 1, 0, 5, 3));
        strBuf.append((char) 'g');
        key = Image.createImage(img, 2161, 0, gw - 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'h', 20, gw - 1, 0, 5, 3));
        strBuf.append((char) 'h');
        key = Image.createImage(img, 2173, 0, tw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'i', 20, tw + 1, 0, 5, 3));
        strBuf.append((char) 'i');
        key = Image.createImage(img, 2177, 0, tw + 3, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'j', 20, tw + 4, 0, 5, 3));
        strBuf.append((char) 'j');
        key = Image.createImage(img, 2184, 0, gw - 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'k', 20, gw - 1, 0, 5, 3));
        strBuf.append((char) 'k');
        key = Image.createImage(img, 2196, 0, tw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'l', 20, tw, 0, 5, 3));
        strBuf.append((char) 'l');
        key = Image.createImage(img, 2199, 0, gw + 5, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'm', 20, gw + 6, 0, 5, 3));
        strBuf.append((char) 'm');
        key = Image.createImage(img, 2218, 0, gw - 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'n', 20, gw - 1, 0, 5, 3));
        strBuf.append((char) 'n');
        key = Image.createImage(img, 2230, 0, gw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'o', 20, gw + 1, 0, 5, 3));
        strBuf.append((char) 'o');
        key = Image.createImage(img, 2244, 0, gw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'p', 20, gw, 0, 5, 3));
        strBuf.append((char) 'p');
        key = Image.createImage(img, 2257, 0, gw - 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'q', 20, gw - 1, 0, 5, 3));
        strBuf.append((char) 'q');
        key = Image.createImage(img, 2269, 0, tw + 3, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'r', 20, tw + 4, 0, 5, 3));
        strBuf.append((char) 'r');
        key = Image.createImage(img, 2276, 0, gw - 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 's', 20, gw - 1, 0, 5, 3));
        strBuf.append((char) 's');
        key = Image.createImage(img, 2288, 0, tw + 5, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 't', 20, tw + 6, 0, 5, 3));
        strBuf.append((char) 't');
        key = Image.createImage(img, 2297, 0, gw - 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'u', 20, gw - 1, 0, 5, 3));
        strBuf.append((char) 'u');
        key = Image.createImage(img, 2309, 0, gw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'v', 20, gw, 0, 5, 3));
        strBuf.append((char) 'v');
        key = Image.createImage(img, 2322, 0, gw + 5, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'w', 20, gw + 6, 0, 5, 3));
        strBuf.append((char) 'w');
        key = Image.createImage(img, 2341, 0, gw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'x', 20, gw, 0, 5, 3));
        strBuf.append((char) 'x');
        key = Image.createImage(img, 2354, 0, gw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'y', 20, gw, 0, 5, 3));
        strBuf.append((char) 'y');
        key = Image.createImage(img, 2367, 0, gw - 3, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'z', 20, gw - 2, 0, 5, 3));
        strBuf.append((char) 'z');
        // ASCII and other punctuation continues from z (2367+11=2378), and all of these pass -1,
        // -1 as the last two values.
        key = Image.createImage(img, 2378, 0, tw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '!', 20, tw, 0, -1, -1));
        strBuf.append((char) '!');
        key = Image.createImage(img, 2381, 0, tw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) ':', 20, tw + 1, 0, -1, -1));
        strBuf.append((char) ':');
        key = Image.createImage(img, 2385, 0, tw + 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) ';', 20, tw + 3, 0, -1, -1));
        strBuf.append((char) ';');
        key = Image.createImage(img, 2391, 0, tw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\'', 20, tw + 1, 0, -1, -1));
        strBuf.append((char) '\'');
        key = Image.createImage(img, 2395, 0, gw - 3, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '"', 20, gw - 2, 0, -1, -1));
        strBuf.append((char) '"');
        key = Image.createImage(img, 2406, 0, tw + 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '`', 20, tw + 3, 0, -1, -1));
        strBuf.append((char) '`');
        key = Image.createImage(img, 2412, 0, gw - 3, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '?', 20, gw - 2, 0, -1, -1));
        strBuf.append((char) '?');
        key = Image.createImage(img, 2423, 0, gw - 3, h, 0);
        // Non-ASCII keys such as this one are matched by char value alone. The source must be
        // compiled with an encoding that preserves them, or the key appended here changes.
        glyphs.addElement(new myCharacter(key, (char) 'ą', 20, gw - 2, 0, -1, -1));
        strBuf.append((char) 'ą');
        key = Image.createImage(img, 2434, 0, tw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'Ā', 20, tw, 0, -1, -1));
        strBuf.append((char) 'Ā');
        key = Image.createImage(img, 2437, 0, nw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '(', 20, nw + 1, 0, -1, -1));
        strBuf.append((char) '(');
        key = Image.createImage(img, 2445, 0, nw + 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) ')', 20, nw + 2, 0, -1, -1));
        strBuf.append((char) ')');
        key = Image.createImage(img, 2454, 0, nw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '[', 20, nw + 1, 0, -1, -1));
        strBuf.append((char) '[');
        key = Image.createImage(img, 2462, 0, nw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) ']', 20, nw + 1, 0, -1, -1));
        strBuf.append((char) ']');
        key = Image.createImage(img, 2470, 0, gw - 3, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '{', 20, gw - 2, 0, -1, -1));
        strBuf.append((char) '{');
        key = Image.createImage(img, 2481, 0, gw - 3, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '}', 20, gw - 2, 0, -1, -1));
        strBuf.append((char) '}');
        key = Image.createImage(img, 2492, 0, nw + 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '\\', 20, nw + 3, 0, -1, -1));
        strBuf.append((char) '\\');
        key = Image.createImage(img, 2505, 0, sw - 6, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '@', 20, sw - 5, 0, -1, -1));
        strBuf.append((char) '@');
        key = Image.createImage(img, 2526, 0, gw + 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '#', 20, gw + 2, 0, -1, -1));
        strBuf.append((char) '#');
        key = Image.createImage(img, 2541, 0, gw - 3, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '$', 20, gw - 2, 0, -1, -1));
        strBuf.append((char) '$');
        key = Image.createImage(img, 2552, 0, gw + 4, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '&', 20, gw + 5, 0, -1, -1));
        strBuf.append((char) '&');
        key = Image.createImage(img, 2570, 0, sw - 5, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '%', 20, sw - 4, 0, -1, -1));
        strBuf.append((char) '%');
        key = Image.createImage(img, 2593, 0, gw + 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '_', 20, gw + 2, 0, -1, -1));
        strBuf.append((char) '_');
        key = Image.createImage(img, 2608, 0, gw + 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '+', 20, gw + 2, 0, -1, -1));
        strBuf.append((char) '+');
        key = Image.createImage(img, 2623, 0, nw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '-', 20, nw + 1, 0, -1, -1));
        strBuf.append((char) '-');
        key = Image.createImage(img, 2631, 0, gw - 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '*', 20, gw - 1, 0, -1, -1));
        strBuf.append((char) '*');
        key = Image.createImage(img, 2643, 0, nw + 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '/', 20, nw + 3, 0, -1, -1));
        strBuf.append((char) '/');
        key = Image.createImage(img, 2653, 0, gw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '=', 20, gw + 1, 0, -1, -1));
        strBuf.append((char) '=');
        key = Image.createImage(img, 2667, 0, gw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '<', 20, gw + 1, 0, -1, -1));
        strBuf.append((char) '<');
        key = Image.createImage(img, 2681, 0, gw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '>', 20, gw + 1, 0, -1, -1));
        strBuf.append((char) '>');
        key = Image.createImage(img, 2695, 0, gw + 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '~', 20, gw + 3, 0, -1, -1));
        strBuf.append((char) '~');
        key = Image.createImage(img, 2711, 0, gw + 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '^', 20, gw + 3, 0, -1, -1));
        strBuf.append((char) '^');
        key = Image.createImage(img, 2727, 0, gw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'Ă', 20, gw, 0, -1, -1));
        strBuf.append((char) 'Ă');
        key = Image.createImage(img, 2740, 0, gw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'Ą', 20, gw, 0, -1, -1));
        strBuf.append((char) 'Ą');
        key = Image.createImage(img, 2767, 0, gw - 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'Ć', 20, gw - 1, 0, -1, -1));
        strBuf.append((char) 'Ć');
        key = Image.createImage(img, 2779, 0, gw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'ă', 20, gw + 1, 0, -1, -1));
        strBuf.append((char) 'ă');
        key = Image.createImage(img, 2753, 0, gw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'ā', 20, gw + 1, 0, -1, -1));
        strBuf.append((char) 'ā');
        // ASCII digits 0 to 9 from x=2793, separate from the Myanmar digit entries; they pass 5,
        // -1.
        key = Image.createImage(img, 2793, 0, gw - 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '0', 20, gw - 1, 0, 5, -1));
        strBuf.append((char) '0');
        key = Image.createImage(img, 2805, 0, nw + 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '1', 20, nw + 3, 0, 5, -1));
        strBuf.append((char) '1');
        key = Image.createImage(img, 2815, 0, gw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '2', 20, gw, 0, 5, -1));
        strBuf.append((char) '2');
        key = Image.createImage(img, 2828, 0, gw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '3', 20, gw, 0, 5, -1));
        strBuf.append((char) '3');
        key = Image.createImage(img, 2841, 0, gw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '4', 20, gw, 0, 5, -1));
        strBuf.append((char) '4');
        key = Image.createImage(img, 2854, 0, gw - 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '5', 20, gw - 1, 0, 5, -1));
        strBuf.append((char) '5');
        key = Image.createImage(img, 2866, 0, gw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '6', 20, gw, 0, 5, -1));
        strBuf.append((char) '6');
        key = Image.createImage(img, 2879, 0, gw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '7', 20, gw, 0, 5, -1));
        strBuf.append((char) '7');
        key = Image.createImage(img, 2892, 0, gw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '8', 20, gw, 0, 5, -1));
        strBuf.append((char) '8');
        key = Image.createImage(img, 2905, 0, gw - 1, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '9', 20, gw, 0, 5, -1));
        strBuf.append((char) '9');
        key = Image.createImage(img, 2918, 0, tw, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '.', 20, tw + 2, 0, -1, -1));
        strBuf.append((char) '.');
        key = Image.createImage(img, 2922, 0, nw - 2, h, 0);
        glyphs.addElement(new myCharacter(key, (char) ',', 20, nw - 1, 0, -1, -1));
        strBuf.append((char) ',');
        // Space and tab (char 9) cut the same region at 2947 and differ only in the numbers
        // passed: the space gets a literal 10 where tab gets sw-5=22.
        key = Image.createImage(img, 2947, 0, sw - 6, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 32, 20, 10, 0, -1, -1));
        strBuf.append((char) 32);
        key = Image.createImage(img, 2947, 0, sw - 6, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 9, 20, sw - 5, 0, -1, -1));
        strBuf.append((char) 9);

        // char 10 and char 8 share the region at 2928. stringWidth skips '\n' before any lookup,
        // so this entry matters only to direct getChar or getCharWidth calls.
        key = Image.createImage(img, 2928, 0, gw + 5, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 10, 20, 0, 0, -1, -1));
        strBuf.append((char) 10);
        key = Image.createImage(img, 2928, 0, gw + 5, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 8, 20, gw + 6, 0, -1, -1));
        strBuf.append((char) 8);

        // These two start at y=2 with height h-2=33, so the cut ends on the same bottom row as the
        // full-height regions but drops the top two rows.
        key = Image.createImage(img, 2977, 2, nw + 1, h - 2, 0);
        glyphs.addElement(new myCharacter(key, (char) '³', 20, nw + 2, 0, -1, -1));
        strBuf.append((char) '³');

        key = Image.createImage(img, 2968, 2, nw + 1, h - 2, 0);
        glyphs.addElement(new myCharacter(key, (char) '²', 20, nw + 2, 0, -1, -1));
        strBuf.append((char) '²');
        
        // The remaining Latin-1 signs come from the tail of the strip from x=3000, not in
        // registration order; e.g. the region at 3006, 9 wide, ends at 3015, where the next
        // entry's region begins.
        key = Image.createImage(img, 3006, 0, tw + 5, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '´', 20, tw + 6, 0, -1, -1));
        strBuf.append((char) '´');
        key = Image.createImage(img, 3015, 0, tw + 4, h, 0);
        glyphs.addElement(new myCharacter(key, (char) 'µ', 20, tw + 5, 0, -1, -1));
        strBuf.append((char) 'µ');

        key = Image.createImage(img, 3056, 0, sw - 5, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '¼', 20, sw - 4, 0, -1, -1));
        strBuf.append((char) '¼');

        key = Image.createImage(img, 3033, 0, sw - 4, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '½', 20, sw - 3, 0, -1, -1));
        strBuf.append((char) '½');

        key = Image.createImage(img, 3078, 0, sw - 5, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '¾', 20, sw - 4, 0, -1, -1));
        strBuf.append((char) '¾');

        key = Image.createImage(img, 3023, 0, 10, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '°', 20, 11, 0, -1, -1));
        strBuf.append((char) '°');

        key = Image.createImage(img, 3000, 0, 6, h, 0);
        glyphs.addElement(new myCharacter(key, (char) '¹', 20, 7, 0, -1, -1));
        strBuf.append((char) '¹');

        // Publishes the finished key string and Vector together; from here, index i of charKeys
        // and element i of characters describe the same glyph.
        charKeys = strBuf.toString();
        characters = glyphs;
    }

    /**
     * Returns the fixed strip height (35), not a measurement of any string.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Sums per-character widths: registered characters use their myCharacter's getCharWidth,
     * unregistered ones defaultFont.charWidth, and '\n' adds nothing. No line breaking happens, so
     * a string with newlines is measured as one line; "" gives 0, and null throws
     * NullPointerException. Each character costs an indexOf scan over all keys.
     */
    public int stringWidth(String inString) {
        int width = 0;
        int sLen = inString.length();

        for (int i = 0; i < sLen; i++) {
            char currentChar;
            // Skipping '\n' here means the char 10 entry registered in loadGlyphs never counts
            // toward a string's width.
            if ((currentChar = inString.charAt(i)) != '\n') {
                int charPos;
                if ((charPos = charKeys.indexOf(currentChar)) == -1) {
                    // A string with unregistered characters is measured partly in the platform
                    // font's metrics, e.g. "a€" adds the entry width of 'a' to the default font's
                    // width for the euro sign.
                    width += defaultFont.charWidth(currentChar);
                } else {
                    width += ((myCharacter) characters.elementAt(charPos)).getCharWidth();
                }
            }
        }
        return width;
    }

    /**
     * Returns the entry for ch, or null if ch is not a key. Unlike the width methods, there is no
     * default-font fallback, so callers must check for null. Keys are matched exactly, with no
     * case folding.
     */
    public myCharacter getChar(char ch) {
        myCharacter mychar;
        int charPos;
        if ((charPos = charKeys.indexOf(ch)) == -1) {
            return null;
        }
        // The cast always succeeds because loadGlyphs adds only myCharacter objects.
        mychar = (myCharacter) characters.elementAt(charPos);
        return mychar;
    }

    /**
     * Uses the same lookup as getChar but falls back to defaultFont.charWidth for unknown
     * characters, so it always returns a width. Unlike stringWidth, it does look up '\n'. For a
     * string s, stringWidth(s) equals the sum of getCharWidth over the characters of s other than
     * '\n'.
     */
    public int getCharWidth(char ch) {
        myCharacter character;
        int charPos;
        if ((charPos = charKeys.indexOf(ch)) == -1) {
            return defaultFont.charWidth(ch);
        }
        character = (myCharacter) characters.elementAt(charPos);
        return character.getCharWidth();
    }
}
