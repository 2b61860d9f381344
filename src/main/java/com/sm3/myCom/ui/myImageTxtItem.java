package com.sm3.myCom.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 
 * An item that has a picture and a line of text on the side of the picture.<br>
 * 
 */
public class myImageTxtItem extends myItem
{
    /**
     * Item with an icon on the left and one line of text to its right. It passes no titles and no
     * image to myItem, so paint draws no title bar.
     */
    private String text; // The text of this item.
    private Image image; // The image of this item.

    /**
     * Object constructor. 
     * @param _image -The image this item contains(not the background). 
     * @param _string -The text this item contains. 
     * @param portraitWidth -<code>int</code>,The portraitWidth of this item when phone is in
     *            portrait attitude. 
     * @param portraitHeight -<code>int</code>,The portraitHeight of this item when phone is in
     *            portrait attitude.
     * @param landscapeWidth The portraitWidth of this item when phone is in
     *            landscape attitude.
     * @param landscapeHeight The portraitHeight of this item when phone is in
     *            landscape attitude.
     * @param orientation The orientation of this item.
     */
    public myImageTxtItem(Image _image, String _string, int portraitWidth, int portraitHeight, int landscapeWidth, int landscapeHeight, int orientation)
    {
        // TYPE_TXT has the same value as TYPE_BORDERLESS (1), so myItem.paint never draws a focus
        // border for this item.
        super(null, null, portraitWidth, portraitHeight, landscapeWidth, landscapeHeight, 0, TYPE_TXT, orientation);
        image = _image;
        text = _string;
    }

    /**
     * 获得当前<code>myImageTxtItem</code>中的文字
     * @return The text.
     */
    public String getString()
    {
        return text;
    }

    /**
     * 设置当前<code>myImageTxtItem</code>中的文字
     * @param newText -<code>String</code>,The new text.
     */
    public void setString(String newText)
    {
        text = newText;
    }

    /**
     * 设置当前<code>myImageTxtItem</code>中的图标。
     * @param _picture -<code>Image</code>,The new picture.
     */
    public void setImage(Image _picture)
    {
        image = _picture;
    }

    /**
     * Draw myItem.
     * @param g -<code>Graphics</code>,The graphics used to draw item.
     * @param mg -<code>myGraphics</code>,used to draw the text.
     * @param x -<code>int</code>,The x coordinate of the top-left item position.
     * @param y -<code>int</code>,The y coordinate of the top-left item position.
     * @param tx -<code>int</code>,The x coordinate of the top-left canvas position. 
     * @param ty -<code>int</code>,The y coordinate of the top-left canvas position. 
     * @param orientation -<code>int</code>,The current orientation.
     */
    protected void draw(Graphics g, myGraphics mg, int x, int y, int tx, int ty, int orientation)
    {
        // The image must be non-null, since its width is also read below. It is centred on
        // portraitHeight even in landscape.
        g.drawImage(image, x, y + portraitHeight / 2, Graphics.VCENTER | Graphics.LEFT);
        // Text starts 15 px after the icon and is centred vertically. With portraitHeight 40 and
        // font height 16, it is drawn at y + 12.
        mg.drawString(g, text, x + 15 + image.getWidth(), y + (portraitHeight - mg.getFont().getHeight()) / 2);

    }

    /**
     * The traverse action on item. 
     * @param keyCode -<code>int</code>,The key code.
     */
    public boolean traverse(int keyCode)
    {
        // Returning false means this item never consumes navigation keys.
        return false;
    }

    //No actions are needed.
    public void keyPressAction(int keyCode)
    {
    }

    public void keyRepeatAction(int keyCode)
    {
    }

    public void keyReleaseAction(int keyCode)
    {
    }

    public void touch_keyPressAction(String key)
    {
    }

    public void touch_keyReleaseAction(String key)
    {
    }

    public void touch_keyDraggedAction(String key)
    {
    }

    public void Freed()
    {
    }
}
