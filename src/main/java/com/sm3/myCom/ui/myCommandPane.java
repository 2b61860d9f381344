/*
 * A full-screen canvas shows a set of myCommand entries in one of two layouts: a titled,
 * scrollable list (TYPE_FULL) or two image buttons plus a back button along the bottom
 * (TYPE_PART). Commands are kept in a Vector in the order they were added, and selectedIndex marks
 * the focused entry. keyPressed either moves that index and repaints, hands a command to the
 * ICmdListener through cmdAction, or returns to the previous Displayable. paint lays out the list
 * and checks whether the title or the selected entry is too wide to fit. If so, it sets scrolling
 * flags and directions that the Animator-driven animate calls use to shift that text and redraw.
 */
package com.sm3.myCom.ui;

import com.sm3.myCom.Interface.IAnimator;
import com.sm3.myCom.Interface.ICanvas;
import com.sm3.myCom.Interface.ICmdListener;
import com.sm3.myCom.Interface.IForm;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This class provides multiple commands that user should select from a list.
 *
 */
public class myCommandPane extends Canvas implements IAnimator, ICanvas {

    /**
     * Title and a list of commands
     */
    public static final int TYPE_FULL = 0;

    /**
     * Two command buttons only
     */
    public static final int TYPE_PART = 1;
    /**
     * myCommands and display references
     */
    private Vector commands = new Vector();
    /**
     * Made current by Show.
     */
    private Display display;
    /**
     * The screen that goBack makes current again.
     */
    private Displayable displayable;
    private myGraphics drawer;
    private myFont font;
    private ICmdListener listener;
    /**
     * Right-hand padding used in every list column calculation in paint.
     */
    private int padding = 5;
    /**
     * Starts at 5 and becomes font height + 3 after setTitle; paint reads it as pos when it undoes
     * its final translation.
     */
    private int titleHeight = 5;
    /**
     * Vertical list offset in pixels, recomputed on every TYPE_FULL paint so that the selected row
     * stays inside the viewable area.
     */
    private int scrollY = 0;
    /**
     * Height of the highlight box behind the selected row; rows are drawn one pixel further apart
     * than this.
     */
    private int itemHeight;
    /**
     * Chooses the string taken from titles and is also passed to myCommand.getText, so one index
     * selects both texts.
     */
    private int titleIndex;
    private boolean isSelected = false;
    private int selectedIndex;
    private int highlightColor;
    private int defaultColor;
    private myCommand backCommand = null;
    private String[] titles;
    /**
     * Decides both the layout drawn by paint and the key mapping used by keyPressed.
     */
    private int type = TYPE_FULL;
    /**
     * Horizontal offsets of the title and of the selected item text; direction 0 makes animate
     * decrease the offset and 1 makes it increase.
     */
    private int titleScrollX = 0;
    private int titleScrollDir = 0;
    private int itemScrollX = 0;
    private int itemScrollDir = 0;
    /**
     * Set by paint only when the text does not fit; animate redraws only while a flag is true.
     */
    private boolean itemScrolling = false;
    private boolean titleScrolling = false;
    /**
     * Calls animate(step) on this pane while it runs; it is started by each constructor and
     * stopped by Freed.
     */
    private Animator animator = new Animator(this, 50);

    /**
     * Constructs a 'myCommandPane' instance with title
     */
    public myCommandPane(String[] titles, Display display,
            Displayable previous, myGraphics drawer, int titleIndex) {
        this.titles = titles;
        this.display = display;
        this.displayable = previous;
        this.drawer = drawer;
        this.titleIndex = titleIndex;
        font = drawer.getFont();
        // The row box is 4 px taller than the font, so a 14 px font gives 18 px rows.
        itemHeight = font.getHeight() + 4;
        setFullScreenMode(true);
        highlightColor = 0x00ffffff;
        defaultColor = 0x00000000;
        Image buttonImage;
        Image buttonImages;
        try {
            // Both images are loaded together, so if either load throws IOException, backCommand
            // stays null; paint then skips the back icon through its NullPointerException
            // handlers.
            buttonImages = Image.createImage("/res/Functions-My-Com.png");
            buttonImage = Image.createImage("/images/Functions.png");
            new myCommand(Image.createImage(buttonImages, 40, 0, 20, 20, 0), "", "");
            // The back button image is the 20x20 region cut from the top-left corner of the loaded
            // image.
            backCommand = new myCommand(Image.createImage(buttonImage, 0, 0, 20, 20, 0), "Back", "Back");
        } catch (IOException e) {
        } finally {
            System.gc();
        }
        // Starting here is harmless before paint has run, because animate changes nothing until
        // paint sets a scrolling flag.
        animator.start();
    }
    
    /**
     * Constructs a 'myCommandPane' instance using title index 0
     */
    public myCommandPane(String[] titles, Display display,
            Displayable previous, myGraphics drawer) {
        // Same set-up as the other constructor, except that titleIndex keeps its default of 0.
        this.titles = titles;
        this.display = display;
        this.displayable = previous;
        this.drawer = drawer;
        font = drawer.getFont();
        itemHeight = font.getHeight() + 4;
        setFullScreenMode(true);
        highlightColor = 0x00ffffff;
        defaultColor = 0x00000000;
        Image buttonImage;
        Image buttonImages;
        try {
            buttonImages = Image.createImage("/res/Functions-My-Com.png");
            buttonImage = Image.createImage("/images/Functions.png");
            new myCommand(Image.createImage(buttonImages, 40, 0, 20, 20, 0), "", "");
            backCommand = new myCommand(Image.createImage(buttonImage, 0, 0, 20, 20, 0), "Back", "Back");
        } catch (IOException e) {
        } finally {
            System.gc();
        }

        animator.start();
    }

    /**
     * Calls this method for releasing resources
     */
    public void Freed() {
        // After this, the animator field is null and animate is no longer driven.
        animator.stop();
        animator = null;
    }

    /**
     * Sets type of myCommandPane.For more information, see
     * 'myCommandPane.TYPE_*' constants.
     */
    public void setType(int type) {
        // No repaint is requested, so the new layout appears on the next paint.
        this.type = type;
    }

    /**
     * Sets title for myCommandPane
     *
     * @param	titles
     */
    public void setTitle(String[] titles) {
        this.titles = titles;
        // Reserves one font line plus 3 px for the title.
        titleHeight = font.getHeight() + 3;
    }

    /**
     * Removes all 'myCommand's' from myCommandPane
     */
    public void removeAllmyCommand() {
        if (commands.size() != 0) {
            commands.removeAllElements();
        }
    }

    /**
     * Sets myCommand listener
     */
    public void setCmdListener(ICmdListener listener) {
        this.listener = listener;
    }

    /**
     * Adds myCommand to myCommandPane
     *
     * @param	myCommand instance
     */
    public void addmyCommand(myCommand command) {
        // Insertion order is the list order; it also fixes which command the number keys pick and
        // which two commands TYPE_PART uses (element 0 and element 1).
        commands.addElement(command);
    }

    /**
     * Removes myCommand from myCommandPane
     *
     * @param	'myCommand' instance
     */
    public void removemyCommand(myCommand command) {
        commands.removeElement(command);
    }

    /**
     * Sets focused item in myCommandPane
     *
     * @param	selected
     */
    public void setSelectedIndex(int selected) {
        // Not range-checked; paint and the select key use the value as given.
        selectedIndex = selected;
    }

    /**
     * Returns focused item index
     *
     * @return	selected
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Goes back to previous screen
     */
    public void goBack() {
        display.setCurrent(displayable);
    }

    /**
     * Displays the myCommandPane instance on the screen, replacing any current
     * displayable in the application
     */
    public void Show() {
        display.setCurrent(this);
    }

    /**
     * Does nothing for myCommandPane
     */
    public void Show(IForm form) {
    }

    /**
     * Requests a repaint of the whole screen
     */
    public void redraw() {
        repaint();
    }

    /**
     * Partial redraw; does nothing for myCommandPane
     *
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public void redraw(int x, int y, int width, int height) {
    }

    /**
     * Animates the scrolling of items and titles with the speed
     * <code>step</code>
     *
     * @param step
     */
    public void animate(int step) {
        // Each call moves the text by step pixels in the current direction; paint later flips the
        // direction, which makes the text bounce.
        if (titleScrolling) {
            if (titleScrollDir == 0) {
                titleScrollX -= step;
            } else {
                titleScrollX += step;
            }
            redraw();
        }

        if (itemScrolling) {
            if (itemScrollDir == 0) {
                itemScrollX -= step;
            } else {
                itemScrollX += step;
            }
            redraw();
        }
    }

    /**
     * Changes the selection by pressing a key
     *
     * @param keyCode
     */
    protected void keyPressed(int keyCode) {
        myCommand command;

        if (type == TYPE_FULL) {
            switch (keyCode) {

                // Back keys
                case KEY_BACK:
                case KEY_RIGHT_SOFT:
                    {
                        goBack();
                        break;
                    }
                // Select Key
                case KEY_FIRE:
                    {
                        // Needs selectedIndex to be a valid position in commands; with an empty
                        // list, elementAt throws.
                        command = (myCommand) commands.elementAt(selectedIndex);
                        listener.cmdAction(command);
                        break;
                    }

                case KEY_DOWN:
                    // Down
                    if (selectedIndex < commands.size() - 1) {
                        // Wraps around: with 3 commands, pressing down on index 2 selects index 0.
                        selectedIndex++;
                    } else {
                        selectedIndex = 0;
                    }
                    // Restarts horizontal scrolling so that the newly selected label begins at its
                    // normal position.
                    itemScrollX = 0;
                    repaint();
                    break;

                case KEY_UP:
                    // Up
                    if (selectedIndex > 0) {
                        selectedIndex--;
                    } else {
                        // Pressing up on the first entry wraps to the last.
                        selectedIndex = commands.size() - 1;
                    }
                    itemScrollX = 0;
                    repaint();
                    break;

                // Number keys 1-9 select the command directly
                case Canvas.KEY_NUM1:
                case Canvas.KEY_NUM2:
                case Canvas.KEY_NUM3:
                case Canvas.KEY_NUM4:
                case Canvas.KEY_NUM5:
                case Canvas.KEY_NUM6:
                case Canvas.KEY_NUM7:
                case Canvas.KEY_NUM8:
                case Canvas.KEY_NUM9:
                    // The KEY_NUM1 to KEY_NUM9 codes are consecutive, so KEY_NUM3 gives index 2;
                    // if no command exists at that index, control falls through to default and
                    // nothing happens.
                    if (keyCode - Canvas.KEY_NUM1 < commands.size()) {
                        command = (myCommand) commands.elementAt(keyCode - Canvas.KEY_NUM1);
                        listener.cmdAction(command);
                        break;
                    }

                default:
                    break;
            }
        } else {
            // Two command buttons only
            switch (keyCode) {

                // Back Key
                case KEY_RIGHT_SOFT:
                    {
                        goBack();
                        break;
                    }

                case KEY_LEFT_SOFT:
                    {
                        // In TYPE_PART, the left soft key fires command 0 and the select key fires
                        // command 1, so at least two commands must have been added.
                        command = (myCommand) commands.elementAt(0);
                        listener.cmdAction(command);
                        break;
                    }

                case KEY_FIRE:
                    {
                        command = (myCommand) commands.elementAt(1);
                        listener.cmdAction(command);
                        break;
                    }

                default:
                    break;
            }

        }
    }

    /**
     * Draws the gradient background
     *
     * @param graphics
     */
    private void drawBackground(Graphics graphics) {
        // The two colours are passed to Gradient.gradientRect, which fills the whole canvas.
        int color1 = -1123845;
        int color2 = -8749416;

        Gradient.gradientRect(graphics, color1, color2, 0, 0,
                getWidth(), getHeight(), true);

        // Leaves black as the current colour for later drawing.
        graphics.setColor(0x00000000);
    }

    /**
     * Paints the myCommandPane
     */
    protected void paint(Graphics graphics) {

        int width = getWidth();
        int halfWidth = width / 2;
        // Leaves room for the buttons at the bottom
        int height = getHeight() - 20;
        int line = 0;
        int viewableheight;

        myCommand command;

        int paddingRight = padding;
        // Holds the field titleHeight, used when paint translates back at the end of the list
        // branch.
        int pos = titleHeight;
        int lineHeight = font.getHeight();
        int selectedIndex = this.selectedIndex;
        // The top row of screen
        int scrollY = this.scrollY;
        int size;
        int itemscrollX = this.itemScrollX;
        int itemHeight;

        if (type == TYPE_FULL) {
            
            itemHeight = this.itemHeight;
            myGraphics drawer = this.drawer;
            Vector commands = this.commands;

            int titleWidth;
            // Full-screen mode is requested again on every paint.
            setFullScreenMode(true);
            drawBackground(graphics);

            String title = titles[this.titleIndex];
            int paneWidth = this.getWidth();
            int titlescrollX = this.titleScrollX;
            // A local title height: it stays 1 with no title, or grows by the font height + 2 (14
            // px font gives 17).
            int titleHeight = 1;
            int clipY;
            int clipX;
            int clipWidth;
            int clipHeight;

            int titleLineHeight = this.font.getHeight();
            if (title != null && title.length() > 0) {
                // The bounce works like this: with paneWidth 176 and a 200 px title, the text
                // moves left until scrollX + 200 < 171, then right until scrollX > 2.
                if ((titleWidth = this.font.stringWidth(title)) > paneWidth) {
                    this.titleScrolling = true;

                    if (titlescrollX + titleWidth < paneWidth - 5) {
                        this.titleScrollDir = 1;
                    } else if (titlescrollX > 2) {
                        this.titleScrollDir = 0;
                    }
                }
                // The current clip is saved, the title is clipped to one line, and the clip is
                // restored so the list is not clipped by the title area.
                clipX = graphics.getClipX();
                clipY = graphics.getClipY();
                clipWidth = graphics.getClipWidth();
                clipHeight = graphics.getClipHeight();
                graphics.setClip(1, 1, paneWidth - 5, titleLineHeight);
                this.drawer.drawString(graphics, title, titlescrollX + 1, 1);

                graphics.setClip(clipX, clipY, clipWidth, clipHeight);
                titleHeight += titleLineHeight + 2;
            }

            lineHeight += 5;
            size = commands.size();

            // Example: a 220 px screen gives height 200, and with titleHeight 17 the list area is
            // 183 px.
            viewableheight = height - titleHeight;

            // Translate along X,Y axis
            graphics.translate(0, titleHeight);

            // Keeps the selected item inside the viewable area
            int selectedY;
            // Row pitch is itemHeight + 1, which equals lineHeight (font + 5). Example with 18 px
            // rows: selectedIndex 12 gives selectedY 228, and 228 + 19 > 0 + 183, so scrollY
            // becomes 64.
            if ((selectedY = (itemHeight + 1) * selectedIndex) + itemHeight + 1 > scrollY + viewableheight) {
                scrollY = selectedY + itemHeight + 1 - viewableheight;
            } else if (selectedY < scrollY) {
                scrollY = selectedY;
            }

            // Stored so that the next paint scrolls from this offset.
            this.scrollY = scrollY;
            clipX = graphics.getClipX();
            clipY = graphics.getClipY();
            clipWidth = graphics.getClipWidth();
            clipHeight = graphics.getClipHeight();
            // White lines mark the top and bottom of the list area.
            graphics.setColor(0x00ffffff);
            graphics.drawLine(0, 0, width, 0);
            graphics.drawLine(0, viewableheight, width, viewableheight);
            graphics.setColor(0x00000000);
            try {
                // The back icon is right-aligned 4 px from the edge, just above the bottom
                // separator.
                graphics.drawImage(backCommand.getImage(), width - 4, viewableheight - 3, Graphics.RIGHT | Graphics.TOP);
            } catch (NullPointerException e) {
            }

            // Set clip for scrolling
            graphics.setClip(0, 0, width, viewableheight);

            // Change translate coordinate along X,Y axis for scrolling as you move
            graphics.translate(0, 0 - scrollY);
            // One buffer is reused and emptied for each row.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < size; i++) {
                if (i == selectedIndex) {

                    // The white rounded box spans the text column, starting at padding + 21.
                    graphics.setColor(255, 255, 255);
                    graphics.fillRoundRect(paddingRight + 21, line, width
                            - (21 + paddingRight + 6), itemHeight, 5, 5);
                    graphics.setColor(highlightColor);

                    isSelected = true;
                } else {
                    isSelected = false;
                }

                sb.delete(0, sb.length());
                command = (myCommand) commands.elementAt(i);                

                try {
                    graphics.drawImage(command.getImage(), 2, line, Graphics.LEFT | Graphics.TOP);
                } catch (NullPointerException e) {
                }

                // The row text comes from the command for the current titleIndex.
                sb.append(command.getText(titleIndex));

                // Set clip for scrolling
                int itemClipX = graphics.getClipX();
                int itemClipY = graphics.getClipY();
                int itemClipWidth = graphics.getClipWidth();
                int itemClipHeight = graphics.getClipHeight();
                // Clips the row text to its column so that scrolled text does not cover the icon.
                graphics.setClip(21 + 5, itemClipY, width
                        - (21 + paddingRight + 6), itemClipHeight);

                // Scrolling with Title of Item                
                if (i == selectedIndex && isSelected) {

                    int paddingHorizontal = 2;
                    // Same bounce as the title. Example: width 176 leaves 144 px of space, and the
                    // direction flips to 1 once itemscrollX + width of text < 137.
                    if ((titleWidth = font.stringWidth(sb.toString())) > width - (21 + paddingRight + 6)) {
                        itemScrolling = true;

                        if (itemscrollX + titleWidth < width - (21 + paddingRight + 6 + 7)) {
                            itemScrollDir = 1;
                        } else if (itemscrollX > paddingHorizontal) {
                            itemScrollDir = 0;
                        }

                        drawer.drawString(graphics, sb.toString(), itemscrollX + paddingRight + 27, line);
                    } else {
                        // Stops animation when the selected text fits.
                        itemScrolling = false;
                        drawer.drawString(graphics, sb.toString(), paddingRight + 27, line);
                    }
                } else {
                    drawer.drawString(graphics, sb.toString(), paddingRight + 27, line);
                }

                // Retrieve clip for scrolling
                graphics.setClip(itemClipX, itemClipY, itemClipWidth, itemClipHeight);
                // Rows are placed lineHeight apart, matching the pitch used for scrollY.
                line += lineHeight;
            }
            // Reterieve the translate coordinate of X,Y axis
            graphics.translate(0, scrollY + 0);
            this.scrollY = scrollY;
            // Retrieve the translate coordinate of X,Y axis
            graphics.translate(0, 0 - pos);
            // Retrieve clip for scrolling
            graphics.setClip(clipX, clipY, clipWidth, clipHeight);
            // The TYPE_FULL layout ends here; the code below handles only the two-button layout.
            return;
        }


        // Two command buttons only

        height -= 18;
        // height is now screen height − 38, and the back button is placed 2 px above that.
        drawBackground(graphics);

        // DRAW FIRST COMMAND
        try {
            // Draw myCommand on the myCommandPane
            command = (myCommand) commands.elementAt(0);
            // The first command icon is drawn at the bottom-left, 1 px above the bottom edge.
            graphics.drawImage(command.getImage(), 1, super.getHeight() - command.getImage().getHeight() - 1, Graphics.LEFT | Graphics.TOP);
        } catch (NullPointerException e) {
        }
        // DRAW BACK BUTTON
        try {
            // A missing back image is skipped.
            graphics.drawImage(backCommand.getImage(), width - 26, height - 2, Graphics.LEFT | Graphics.TOP);
        } catch (NullPointerException e) {
        }
        // DRAW SECOND COMMAND
        try {
            command = (myCommand) commands.elementAt(1);
            // The second command icon is centred horizontally at the bottom.
            graphics.drawImage(command.getImage(), halfWidth, super.getHeight() - command.getImage().getHeight() - 1, Graphics.HCENTER | Graphics.TOP);
        } catch (NullPointerException e) {
        }
    }
}
