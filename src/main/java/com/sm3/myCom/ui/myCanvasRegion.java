/*
 * Paints a full-width horizontal band at a fixed position: solid for one colour, otherwise a
 * vertical gradient from the first colour to the second. A 4-pixel strip runs along its bottom
 * edge.
 */
package com.sm3.myCom.ui;

import javax.microedition.lcdui.Graphics;

public class myCanvasRegion{
    private int[] colors;
    private int x,y,height;
    public myCanvasRegion(int[] colors, int x, int y, int height) {
        this.colors = colors;
        this.x = x;
        this.y = y;
        this.height = height;
    }
    
    public int getHeight(){ return height; }
    
    public int draw(Graphics g, int width){
        int prev = g.getColor();
        // colors must hold at least one entry; any entries beyond two are ignored.
        if(colors.length==1){
            g.setColor(colors[0]);
            g.fillRect(x,y,width,height);
        }else{
            Gradient.gradientRect(g,colors[0],colors[1],x,y,width,height,true);
        }
        /* paint the border */
        g.setColor(-4517094);
        g.fillRect(x,y+height-4,width,4);
        g.setColor(prev);
        // Returns the y just below the band so callers can stack regions.
        return y+height;
    }
}
