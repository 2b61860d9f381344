/*
 * Full-screen LCDUI form that lets the user pick a symbol or a special character and inserts it
 * into either a myTextBox or a myPopupTextBox. Which constructor was used decides the target:
 * commandAction writes to textBox when it is set and to popupBox otherwise. setCharsetType chooses
 * which of the two grid items is shown, and commandAction reads the selected character from that
 * item on Select. Both Select and Cancel return through goBack to the parent form.
 */
package com.sm3.myCom.ui;

import com.sm3.myCom.Interface.IForm;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class SpecialCharForm extends Form implements IForm, CommandListener {
    private Display          display       = null;
    private myTextBox        textBox       = null;
    private myPopupTextBox   popupBox      = null;
    /**
     * The form goBack returns to; for a myTextBox it is the text box itself.
     */
    private IForm            parent;
    private SpecialCharItem  charItem;
    private SpecialCharItemMM mmItem;
    /**
     * 0 selects the symbol grid and any other value the special-character grid; commandAction
     * reads it to pick both the item and what happens after insertion.
     */
    private int              charsetType   = 0;
    public Command           cmdSelect   	= new Command("Select", Command.OK, 0);
    private Command          cmdCancel   	= new Command("Cancel", Command.CANCEL, 0);
    

    public SpecialCharForm(final Display display, final myTextBox parent, final myGraphics gfx) {
        super("");
        this.textBox = parent;
        this.display = display;
        this.parent = this.textBox;
        // Both grids are built up front and sized from the form's width, so switching type only
        // changes which one is appended.
        charItem = new SpecialCharItem("", display, this, this.textBox, gfx);
        mmItem = new SpecialCharItemMM("", display, this, this.textBox, gfx);
        addCommand(cmdSelect);
        addCommand(cmdCancel);
        setCommandListener(this);
    }
    
     public SpecialCharForm(final Display display, final myPopupTextBox popupBox, final IForm parent, final myGraphics gfx) {
        super("");
        this.popupBox = popupBox;
        this.display = display;
        this.parent = parent;
        charItem = new SpecialCharItem("", display, this, this.parent, gfx);
        mmItem = new SpecialCharItemMM("", display, this, this.parent, gfx);
        addCommand(cmdSelect);
        addCommand(cmdCancel);
        setCommandListener(this);
    }
    
    public void Show() {
        display.setCurrent(this);
    }
    
    /**
     * Shows this form, then calls Freed on the form being left before requesting garbage
     * collection.
     */
    public void Show(IForm callBox){
		display.setCurrent(this);
		callBox.Freed();
    System.gc();
	}
    
    public void goBack() {
		parent.Show(this);
	}
    
    public void Freed() {
	}
    
    public void setCharsetType(int htype, int lan) {
		// Removes the previously shown grid so only one item is on the form.
		deleteAll();
        this.charsetType = htype;
        if (this.charsetType == 0) {
            setTitle("Symbols");
            append(charItem);
        }
		else {
			setTitle("Special Characters");
            // This also resets the grid cursor to the first cell.
            mmItem.setCharmode(lan);
            append(mmItem);
		}
	}
    
    /**
     * Lets other code trigger Select as if the command had been chosen.
     */
    public void select(){
		commandAction(cmdSelect,this);
	}
    
    public void commandAction(final Command c, final Displayable d) {
        if (c.equals(cmdSelect)) {
            if (this.charsetType == 0) {
                if (this.textBox != null) {
                    this.textBox.addChar(this.charItem.getSelectedChar());
                    // In symbol mode the box is reset after inserting; in the other mode only
                    // input flags are set.
                    this.textBox.setToDefault(true, false, true);
                }
                else {
                    this.popupBox.addChar(this.charItem.getSelectedChar());
                    this.popupBox.setToDefault(true, false, true);
                }
            }
            else if (this.textBox != null) {
                this.textBox.addChar(this.mmItem.getSelectedChar());
                this.textBox.paused = false;
                this.textBox.keypressed = true;
                this.textBox.keyreleased = true;
                this.textBox.keyrepeated = false;
            }
            else {
                this.popupBox.addChar(this.mmItem.getSelectedChar());
                // For the popup box these flags form the completed, unrepeated press that
                // PopupAutoTask checks for before acting.
                this.popupBox.paused = false;
                this.popupBox.keypressed = true;
                this.popupBox.keyreleased = true;
                this.popupBox.keyrepeated = false;
            }
            this.goBack();
        }
        else if (c.equals(cmdCancel)) {
            this.goBack();
        }
    }
}
