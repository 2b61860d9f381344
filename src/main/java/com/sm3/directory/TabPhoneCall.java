/*
 * A dial-pad tab: one numeric text field with Call and Back commands. Call trims the entered text
 * and dials it through sm3MobileDirectory.call, or shows a short alert when nothing is left; Back
 * asks to exit. Releasing the pointer on the field opens a SearchTextArea editor seeded with the
 * field's text and given the field itself.
 */
package com.sm3.directory;

import com.sm3.directory.search.SearchTextArea;
import com.sm3.myCom.Interface.ICmdListener;
import com.sm3.myCom.Interface.IItemStateListener;
import com.sm3.myCom.lang.myCharSet;
import com.sm3.myCom.ui.myCommand;
import com.sm3.myCom.ui.myGraphics;
import com.sm3.myCom.ui.myItem;
import com.sm3.myCom.ui.myTab;
import com.sm3.myCom.ui.myTextField;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;

public class TabPhoneCall extends myTab implements ICmdListener, IItemStateListener {

    private myTextField numberField;
    private myCommand backCommand;
    private myCommand callCommand;
    private Main main;

    public TabPhoneCall(Display d, Main tabpane, myGraphics g) {
        super(d, tabpane, g);
        this.main = tabpane;
        initCommands();
        // Orientation 0 passes the current width first and the landscape width second; otherwise
        // the portrait width comes first and the current width second. Both widths lose startX on
        // each side and keep a height of 58.
        if (orientatation == 0) {
            numberField = new myTextField(null, null, tabbedPane.getWidth() - (myItem.startX << 1), 58,
                    tabbedPane.getWidthLandscape() - (myItem.startX << 1), 58, orientatation,
                    0, myCharSet.CHAR_MODE_NUM, 0, true);
        } else {
            numberField = new myTextField(null, null, tabbedPane.getWidthPortrait() - (myItem.startX << 1), 58,
                    tabbedPane.getWidth() - (myItem.startX << 1), 58, orientatation,
                    0, myCharSet.CHAR_MODE_NUM, 0, true);
        }
        numberField.showIDisplay(false);
        numberField.setItemstatelistener(this);
        myItem[] items = {numberField};
        setIndex(0);
        add(items);
        tabbedPane.removeAllCmd();
        // Call takes slot 0 and Back slot 1. Back is also the pane's back command.
        tabbedPane.addmyCommand(callCommand, 0);
        tabbedPane.addmyCommand(backCommand, 1);
        tabbedPane.setBackCommand(backCommand);
        tabbedPane.setCmdListener(this);
    }

    private void initCommands() {
        try {
            backCommand = main.createCommand("/src/images/back.png", "Back");
            callCommand = main.createCommand("/src/images/call.png", "Call");
        } catch (IOException e) {
        }
    }

    public void cmdAction(myCommand command) {
        if (command == backCommand) {
            main.showExitConfirm();
        } else if (command == callCommand) {
            // Trimmed, so a field holding only spaces counts as empty and is not dialled.
            String number = numberField.getString().trim();
            if (number.length() == 0) {
                Alert alert = new Alert("Phone Call", "Please enter a phone number!", null, AlertType.INFO);
                alert.setTimeout(1500);
                // The alert goes away after 1500 ms, and the display returns to the screen shown
                // before it.
                display.setCurrent(alert);
                return;
            }
            sm3MobileDirectory.call(number);
        }
    }

    public void ItemStateChanged(myItem source, boolean selected, boolean animating) {}

    public void ItemPointerPressed(myItem source, int index) {}

    public void ItemPointerDragged(myItem source, int index) {}

    /**
     * Editing happens in the separate editor opened on pointer release; the other item callbacks
     * are empty.
     */
    public void ItemPointerReleased(myItem source, int index) {
        if (source == numberField) {
            new SearchTextArea(new String[]{"Phone Number", "Phone Number"}, numberField.getString(),
                    display, tabbedPane, graphics, 0, 0, 600, false, numberField).Show();
        }
    }

    public void ItemCheck(myItem source, int index, String value) {}

    public void ItemUncheck(myItem source, int index, String value) {}
}
