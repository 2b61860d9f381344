/*
 * Holds a text caret's position and draws it as a white vertical line one line-height tall.
 */
package com.sm3.myCom.ui;

import javax.microedition.lcdui.Graphics;

public class myTextCursor
{

    public int index = 0;
    public int currentLine;
    public int x = 0;
    public int y = 0;
    public int height = 0;
    public int startX;
    private int baseY;
    public boolean draw;

    public myTextCursor(int currentIndex, int startX, int baseY, int lineHeight)
    {
        this.index = currentIndex;
        this.startX = startX;
        this.baseY = baseY;
        this.height = lineHeight;
        this.x = 0;
        this.y = this.baseY;
        this.draw = true;
    }

    public void paint(Graphics g)
    {
        // x and y are offsets added to startX and baseY; the line is drawn only while draw is
        // true, which the constructor sets.
        if (draw)
        {
            g.setColor(255, 255, 255);
            g.drawLine(this.startX + this.x, this.baseY + this.y,
                    this.startX
                            + this.x,
                    this.baseY + this.y
                            + this.height);
        }
    }
}
