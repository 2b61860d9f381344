/*
 * A list item stays collapsed until key code -5 is pressed. It then expands to show each entry as
 * a row with a check box, and the user can move a selection and toggle check marks. Entries live
 * in parallel arrays (strings, labels, values, checked) that add replaces, append lengthens and
 * delete shortens, so all of them must keep the same length. keyPressAction toggles expansion and
 * resizes this item and its container; traverse moves selectedIndex while the list is expanded.
 * draw keeps the selected row in view and starts horizontal scrolling of an over-wide label, which
 * animate advances while the item has focus.
 */
package com.sm3.myCom.ui;

import com.sm3.myCom.Interface.IAnimator;
import com.sm3.myCom.Interface.IContainer;
import com.sm3.myCom.Interface.IForm;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class myDropdownList extends myItem implements IAnimator {

    /**
     * Rows are drawn, and traverse acts, only while this is true.
     */
    private boolean expanded = false;
    private boolean scrolling = false;
    private boolean[] checked;
    /**
     * -1 means no row is selected; in that state key -5 toggles expansion instead of a check mark.
     */
    private int selectedIndex = -1;
    /**
     * Together with gap, this gives a row pitch of 25 px used for heights and scrolling.
     */
    private int itemHeight = 21;
    private int gap = 4;
    /**
     * Vertical scroll kept between draw calls.
     */
    private int scrollOffset = 0;
    private int scrollDir = 0;
    private int scrollX = 0;
    private String[] strings = null;
    private String[] labels = null;
    private String[] values = null;
    /**
     * Runs only while the item has focus; see onFocusChanged.
     */
    private Animator animator = new Animator(this, 50);

    public myDropdownList(String[] title, int width, int titleIndex, int orientation) {
        super(title, width, 30, 0, 0, titleIndex, 2, orientation);
        // Marks the item as a list for code that checks itemType.
        this.itemType = TYPE_LST;
    }

    /**
     * Label scrolling therefore advances only for the focused list.
     */
    protected final void onFocusChanged(boolean state) {
        if (state) {
            animator.start();
        } else {
            animator.stop();
        }
    }

    public void Freed() {
    }

    public void Show() {
    }

    public void Show(IForm form) {
    }

    public void goBack() {
    }

    public void movetoLastIndex() {
        // Requires strings to be set.
        selectedIndex = strings.length - 1;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getSize() {
        // Reports 0 before any entries are added and after clear.
        return ((strings != null) ? strings.length : 0);
    }

    public void setLastIndexValue(String value) {
        // Writes into values at the last position; the arrays must already be set.
        values[strings.length - 1] = value;
    }

    public void setSelectedValue(String value) {
        values[selectedIndex] = value;
    }

    public String[] getValues() {
        return values;
    }

    public String[] getStrings() {
        return strings;
    }

    public String getString() {
        return strings[selectedIndex];
    }

    public String getValue() {
        return values[selectedIndex];
    }

    public void setHeight(int height) {
        portraitHeight = height;
    }

    /**
     * Moves the selected label by step pixels and redraws; draw flips scrollDir.
     */
    public void animate(int step) {
        if (scrolling) {
            if (scrollDir == 0) {
                scrollX -= step;
            } else {
                scrollX += step;
            }
            redraw();
        }
    }

    public void clear() {
        // Only strings and checked are reset; with strings null, draw and traverse return early.
        selectedIndex = -1;
        strings = null;
        checked = new boolean[0];
        redraw();
    }

    /**
     * Example: 4 entries with index 1 copy entries 0 and 2..3 into arrays of length 3.
     * selectedIndex is then clamped to at most size − 2, so deleting the only entry gives -1.
     */
    public void delete(int index) {
        int size = strings.length;
        String[] Strings = new String[size - 1];
        String[] Values = new String[size - 1];
        String[] Labels = new String[size - 1];
        boolean[] Checked = new boolean[size - 1];
        System.arraycopy(strings, 0, Strings, 0, index);
        System.arraycopy(strings, index + 1, Strings, index, size - 1 - index);
        System.arraycopy(labels, 0, Labels, 0, index);
        System.arraycopy(labels, index + 1, Labels, index, size - 1 - index);
        System.arraycopy(values, 0, Values, 0, index);
        System.arraycopy(values, index + 1, Values, index, size - 1 - index);
        System.arraycopy(checked, 0, Checked, 0, index);
        System.arraycopy(checked, index + 1, Checked, index, size - 1 - index);
        strings = Strings;
        labels = Labels;
        values = Values;
        checked = Checked;
        if (selectedIndex > size - 2) {
            selectedIndex = size - 2;
        }
    }

    /**
     * Replaces one entry in place; the index must be in range.
     */
    public void set(int index, String str, String label, String value) {
        strings[index] = str;
        labels[index] = label;
        values[index] = value;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setString(String str, String label) {
        strings[selectedIndex] = str;
        labels[selectedIndex] = label;
    }

    /**
     * strings and values share one array here, so each entry's value is its string.
     */
    public void add(String[] str, String[] labels) {
        values = str;
        this.labels = labels;
        strings = str;
        // A fresh array, so every entry starts unchecked.
        checked = new boolean[str.length];
    }

    public void add(String[] str, String[] labels, String[] values) {
        this.values = values;
        strings = str;
        this.labels = labels;
        checked = new boolean[str.length];
    }

    public void resize() {
        // Example: 5 entries give height 25 × 6 = 150, and with selectedIndex 0 the viewable
        // height is 50.
        setHeight((itemHeight + gap) * (getSize() + 1));
        setViewableheight((itemHeight + gap) * (selectedIndex + 2));
    }

    public void append(String str, String label, String value) {
        // Existing entries and the new one are collected in Vectors and copied into arrays one
        // longer; check marks are copied, and the new entry starts unchecked.
        int size = (strings == null) ? 0 : strings.length;
        Vector valuesVector = new Vector(size + 1);

        Vector stringsVector = new Vector(size + 1);
        Vector labelVector = new Vector(size + 1);
        boolean[] Checked = new boolean[size + 1];

        if (strings != null) {
            System.arraycopy(checked, 0, Checked, 0, size);
            for (int i = 0; i < size; i++) {
                stringsVector.addElement(strings[i]);
                labelVector.addElement(labels[i]);
                valuesVector.addElement(values[i]);
            }
        }
        stringsVector.addElement(str);
        labelVector.addElement(label);
        valuesVector.addElement(value);

        strings = new String[size + 1];
        labels = new String[size + 1];
        values = new String[size + 1];
        stringsVector.copyInto(strings);
        labelVector.copyInto(labels);
        valuesVector.copyInto(values);
        checked = Checked;
        if (listener != null) {
            listener.ItemStateChanged(this, true, false);
        }
    }

    public void append(String[] str, String[] labels, String[] values) {
        // Same as the single-entry append, but for insertsize entries; the three argument arrays
        // must each hold at least str.length elements.
        int size = (strings == null) ? 0 : strings.length;
        int insertsize = str.length;
        Vector valuesVector = new Vector(size + insertsize);

        Vector stringsVector = new Vector(size + insertsize);
        Vector labelVector = new Vector(size + insertsize);
        boolean[] Checked = new boolean[size + insertsize];

        if (strings != null) {
            System.arraycopy(checked, 0, Checked, 0, size);
        }
        for (int i = 0; i < size; i++) {
            stringsVector.addElement(strings[i]);
            labelVector.addElement(this.labels[i]);
            valuesVector.addElement(this.values[i]);
        }
        for (int i = 0; i < insertsize; i++) {
            stringsVector.addElement(str[i]);
            labelVector.addElement(labels[i]);
            valuesVector.addElement(values[i]);
        }

        strings = new String[size + insertsize];
        this.labels = new String[size + insertsize];
        this.values = new String[size + insertsize];
        stringsVector.copyInto(strings);
        labelVector.copyInto(this.labels);
        valuesVector.copyInto(this.values);
        checked = Checked;
        if (listener != null) {
            listener.ItemStateChanged(this, true, false);
        }
    }

    protected void init(int index, Display display, IContainer container, myGraphics graphics) {
        super.init(index, display, container, graphics);

        if (titles[titleIndex].length() > 0) {
            this.getHeight();
        } else {
            this.getHeight();
        }
    }

    public boolean traverse(int traverseCode) {
        // Returns false when nothing moved, so the caller can handle the code itself.
        boolean returnValue = false;

        if (strings == null) {
            return false;
        }

        if (expanded) {

            switch (traverseCode) {
                case -2:

                    int size = strings.length;

                    // Code -2 moves forward and stops at the last row. Example: selectedIndex 2
                    // sets viewableHeight to 25 × 3 + 21 = 96.
                    if (selectedIndex < size - 1) {
                        scrollX = 0;
                        selectedIndex++;

                        viewableHeight = (itemHeight + gap) * (selectedIndex + 1) + itemHeight;
                        returnValue = true;
                        redraw();
                    }
                    break;

                case -1:
                    // Code -1 can move from row 0 to -1, the state in which the next -5 collapses
                    // the list.
                    if (selectedIndex >= 0) {
                        selectedIndex--;
                        scrollX = 0;
                        viewableHeight = (itemHeight + gap) * (selectedIndex + 1) + itemHeight;

                        returnValue = true;
                        redraw();
                    }
                    break;
                default:
            }
        }
        return returnValue;
    }

    /**
     * Counts first to size the result, then fills it in index order. Example: checked {false,
     * true, true} returns values[1] and values[2].
     */
    public String[] getCheckValues() {
        int len = checked.length;
        int checkedCount = 0;
        for (int i = 0; i < len; i++) {
            if (checked[i]) {
                checkedCount++;
            }
        }
        String[] checkedValues = new String[checkedCount];

        int count = 0;
        for (int i = 0; i < len; i++) {
            if (checked[i]) {
                checkedValues[count] = values[i];
                count++;
            }
        }
        return checkedValues;
    }

    /**
     * Same two-pass scheme, returning the positions instead of the values.
     */
    public int[] getCheckIndexes() {
        int len = checked.length;
        int checkedCount = 0;
        for (int i = 0; i < len; i++) {
            if (checked[i]) {
                checkedCount++;
            }
        }
        int[] indexes = new int[checkedCount];

        int count = 0;
        for (int i = 0; i < len; i++) {
            if (checked[i]) {
                indexes[count] = i;
                count++;
            }
        }
        return indexes;
    }

    @Override
    public void keyPressAction(int keyCode) {
        // Expands when nothing is selected, setting row 0 and resizing; otherwise toggles the
        // check mark on the selected row.
        if (keyCode == -5) {
            if (selectedIndex == -1 || strings == null) {
                expanded = !expanded;

                if (expanded) {
                    selectedIndex = 0;
                    resize();
                    container.resize();
                } else {
                    // Collapsing returns the item to 30 px, and the container lays itself out
                    // again.
                    setBothHeight(30);
                    container.resize();
                }
            } else {
                checked[selectedIndex] = !checked[selectedIndex];
            }

            if (listener != null) {
                listener.ItemStateChanged(this, false, false);
            }
            redraw();
        }
    }

    @Override
    public void keyReleaseAction(int keyCode) {
    }

    @Override
    public void keyRepeatAction(int keyCode) {
    }

    protected void draw(Graphics g, myGraphics mg, int focusX, int focusY, int tx, int ty, int viewableHeight) {

        if (strings == null || !expanded) {
            return;
        }

        String[] textToDisplay;
        // titleIndex 1 shows strings; any other value shows labels.
        if (titleIndex == 1) {
            textToDisplay = strings;
        } else {
            textToDisplay = labels;
        }


        int x = focusX;
        int y = focusY;

        mg.getFont().getHeight();

        int scroll = scrollOffset;
        int height = getHeight();
        int width = getWidth();
        int scrollXValue = scrollX;

        // Y position of the selected item
        int selectedY = focusY + selectedIndex * (itemHeight + gap);

        if (focused) {
            // Scrolls so the selected row is fully visible. Example: height 150, focusY 10 and
            // selectedIndex 6 give selectedY 160; 160 + 22 > 150, so scroll becomes 32.
            if (selectedY + itemHeight + 1 > scroll + height) {
                scroll = selectedY + itemHeight + 1 - height;
            } else if (selectedY < scrollOffset && selectedIndex >= 0) {
                scroll = selectedY - 1;
            }
        } else {
            // Without focus, the list is drawn from the top.
            scroll = 0;
            viewableHeight = (itemHeight + gap) * (selectedIndex + 1) + itemHeight;
        }

        // Saves clip rectangle
        int lastClipX = g.getClipX();
        int lastClipY = g.getClipY();
        int lastClipWidth = g.getClipWidth();
        int lastClipHeight = g.getClipHeight();

        // The item's own clip is applied only when it lies within the current clip.
        if (focusY + height - scroll < lastClipY + lastClipHeight
                && focusY > lastClipY) {
            g.setClip(0, focusY, width, height);
        }

        g.translate(0, 0 - scroll);
        // Sets color black
        g.setColor(0x00000000);

        if (selectedIndex >= 0) {
            int textWidth;
            // Same bounce scheme: the direction flips to 1 when the text's right edge falls below
            // width − 20, and back to 0 when the offset exceeds 8.
            if ((textWidth = mg.getFont().stringWidth(textToDisplay[selectedIndex])) > width - 8) {
                scrolling = true;
                if (scrollXValue + textWidth < width - 20) {
                    scrollDir = 1;
                } else if (scrollXValue > 8) {
                    scrollDir = 0;
                }
            } else {
                scrolling = false;
            }
        }

        int arrayLength = textToDisplay.length;
        for (int i = 0; i < arrayLength; i++) {

            // Draws item selected
            if (((selectedIndex == i) && focused)) {
                // The frame is drawn only for the selected row of a focused list.
                drawFrame(g, x, y, width - 4, itemHeight, 1);
            }

            // An 8x8 box that gets a filled 5x5 square when the row is checked.
            g.drawRect(x + 2, y + 6, 8, 8);

            if (checked[i]) {
                g.fillRect(x + 4, y + 8, 5, 5);
            }

            int clipX = g.getClipX();
            int clipY = g.getClipY();
            int clipWidth = g.getClipWidth();
            int clipHeight = g.getClipHeight();

            // Clips the text to the area right of the check box.
            g.setClip(x + 12, clipY, width - 16, clipHeight);
            if (i == selectedIndex) {
                mg.drawString(g, textToDisplay[i], scrollXValue + x + 15, y + 1);
            } else {
                mg.drawString(g, textToDisplay[i], x + 15, y + 1);
            }
            g.setClip(clipX, clipY, clipWidth, clipHeight);

            // Moves to the next row
            y += itemHeight + gap;
        }
        // Moves origin of graphics context
        g.translate(0, scroll + 0);

        // Sets clip rectangle
        g.setClip(lastClipX, lastClipY, lastClipWidth, lastClipHeight);

        // Saved for the next draw's visibility check.
        scrollOffset = scroll;
    } // end draw

    public void touch_keyPressAction(String keydata) {
    }

    public void touch_keyReleaseAction(String keydata) {
    }

    public void touch_keyDraggedAction(String keydata) {
    }
} // end class myDropdownList
