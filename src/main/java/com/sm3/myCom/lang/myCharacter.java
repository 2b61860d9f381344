/*
 * Holds one laid-out character: its char, the Image used to draw it, alignment, width, horizontal
 * position, group and mode. All values are fixed in the constructor and exposed only through
 * getters. mySorting reads the group to decide which characters count in a sort key.
 */
package com.sm3.myCom.lang;

import javax.microedition.lcdui.Image;

public class myCharacter {

    private char charTxt;
    private int charWidth;
    private int charAlign;
    private Image charImage;
    private int x;
    private int chargroup;
    private int charmode;

    public myCharacter(Image image, char ch, int align, int width, int x, int chargroup, int charmode) {
        this.charTxt = ch;
        this.charAlign = align;
        this.charImage = image;
        this.charWidth = width;
        this.x = x;
        this.chargroup = chargroup;
        this.charmode = charmode;
    }

    public char getCharTxt() {
        return this.charTxt;
    }

    public Image getCharImage() {
        return this.charImage;
    }

    public int getCharmode() {
        return this.charmode;
    }

    public int getCharWidth() {
        return this.charWidth;
    }

    public int getX() {
        return this.x;
    }

    public int getChargroup() {
        return this.chargroup;
    }

    public int getCharAlign() {
        return this.charAlign;
    }
}
