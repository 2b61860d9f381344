/*
 * myItem that scrolls its text horizontally as a marquee. Each animate call advances an offset by
 * speed pixels and redraws, and draw paints repeating copies of the text, gap pixels apart,
 * shifted left by that offset inside the item's clip. The offset is reset whenever the text,
 * orientation or animation state changes or the item is freed.
 */
package com.sm3.myCom.ui;

import javax.microedition.lcdui.Graphics;

public class myAnimatedStringItem extends myItem{
    private String text = "";
    
    private int gap = 30;
    private int offset = 0;
    private int speed = 5;
    
    public myAnimatedStringItem(int portraitWidth, int portraitHeight, int landscapeWidth, int landscapeHeight, int titleIndex, int orientation) {
        super(null, portraitWidth, portraitHeight, landscapeWidth, landscapeHeight, titleIndex, 1, orientation);
    }
    
    public void SetString(String text){
        this.text = text;
        offset = 0;
    }
    
    public String getString() { return text; }
    
    protected void draw(Graphics g, myGraphics myGraphics, int px, int py, int pointerX, int pointerY, int orientation){
        myFont font = myGraphics.getFont();
        int width = font.stringWidth(text);
        
        // One period is the text width plus gap, so wrapping past it looks seamless; a width of
        // 100 gives a period of 130.
        if(offset>(width+gap)) offset = 0;
        
        // Centres the text vertically in the item.
        int textY = py + (getHeight() - font.getHeight())/2;
        
        int horizontalPosition = px - offset;
        
        /* save the clip */
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        g.setClip(px,py,getWidth(),getHeight());

        // Copies are drawn until one would start past the right edge; with offset 20 and period
        // 130 they start at px-20, px+110 and so on.
        while(horizontalPosition <= px + getWidth()) {
            myGraphics.drawString(g,text,horizontalPosition,textY);
            horizontalPosition += (width + gap);
        }
        g.setClip(clipX, clipY, clipW, clipH);
        
        set_pointerPost(px,textY,px+getWidth(),textY+font.getHeight(),pointerX, pointerY);
    }
    
    public boolean traverse(int dir){return false;} 
    public void Freed(){offset = 0;} 
    public void keyPressAction(int keyCode) {}
    public void keyReleaseAction(int keyCode) {}
    public void keyRepeatAction(int keyCode){}
    public void touch_keyPressAction(String key) {}
    public void touch_keyReleaseAction(String key) {}
    public void touch_keyDraggedAction(String key) {}
    public void item_pressed(int px,int py){
        super.item_released(px,py);
        listener.ItemStateChanged(this,false,false);
    }
    
    public void change_PhLandscape(){
        super.change_PhLandscape();
        offset = 0;
    }
    
    public void change_PhPortrait(){
        super.change_PhPortrait();
        offset = 0;
    }
    
    /**
     * Starts the animator only if it is not already running, so repeated calls do not start a
     * second timer.
     */
    public void animate_on(){
        super.animate_on();
        if(!animator.isAnimate())
            animator.start();
    }
    
    public void animate_off(){
        super.animate_off();
        offset = 0;
    }
    
    /**
     * Called by the animator on each tick, so speed is in pixels per interval.
     */
    public void animate(int index){
        super.animate(index);
        offset += speed;
        redraw();
    }
}
