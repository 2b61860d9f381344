/*
 * Lists the saved favourites in the shared tab list and, on a pick, shows a popup with the entry's
 * address and phones, offering Back, Delete and, when an address exists, Call. The favourites are
 * parallel rows indexed by selIndex. showFavourite loads phones and their separator into fields
 * that the Call command later splits. STATE records whether the list, the popup or the
 * phone-number list is showing, and cmdAction and ItemStateChanged branch on it, so each screen
 * change sets it.
 */
package com.sm3.directory;

import com.sm3.myCom.Interface.ICmdListener;
import com.sm3.myCom.Interface.IItemStateListener;
import com.sm3.myCom.ui.myCommand;
import com.sm3.myCom.ui.myGraphics;
import com.sm3.myCom.ui.myItem;
import com.sm3.myCom.ui.myListField2;
import com.sm3.myCom.ui.myPopupTextBox;
import com.sm3.myCom.ui.myTab;
import com.sm3.myCom.ui.myTextWrapper;

import java.io.IOException;

import javax.microedition.lcdui.Display;

public class TabFavourite extends myTab implements ICmdListener, IItemStateListener {

    private DirectoryFileController fileController;
    // 0 favourites, 1 popup, 2 phone list
    private int STATE;
    // rows as saved: line (branch index for a branch), business ID, sub category key, name, type (1 branch), sub category name; last row the record ID
    private String[][] favourites;
    /**
     * Column into every favourites row for the entry last opened. showFavourites reselects it, and
     * Delete resets it to 0 because the list shrinks.
     */
    private int selIndex;
    /**
     * Raw phone text of the open entry and the separator between its numbers. Both are set by
     * showFavourite and read by the Call command, and branches and plain businesses use different
     * separators.
     */
    private String phones;
    private String phoneSeparator;
    private myListField2 list;
    private myPopupTextBox popup;
    private myCommand backCmd;
    private myCommand callCmd;
    private myCommand deleteCmd;
    private myTextWrapper textWrapper;
    private Main main;

    public TabFavourite(Display display, Main tabPane, myGraphics myG) {
        super(display, tabPane, myG);
        main = tabPane;
        fileController = main.DirFC;
        textWrapper = new myTextWrapper(tabbedPane.getWidthPortrait() - 10, 10, 0, graphics.getFont());
        popup = main.popuptxtbox;
        initCommands();
        showFavourites();
        tabbedPane.setCmdListener(this);
    }

    private void initCommands() {
        try {
            backCmd = main.createCommand("/src/images/back.png", "Back");
            callCmd = main.createCommand("/src/images/call.png", "Call");
            deleteCmd = main.createCommand("/src/images/no.png", "Delete");
        } catch (IOException e) {
        }
    }

    /**
     * Fills the shared list with items (shown) and values, then leaves Back as the pane's only
     * command. STATE is set last, so it matches the screen just built.
     */
    private void showList(String[] values, String[] items, int state) {
        list = main.tabList;
        list.clear();
        list.setTitle(null);
        // Orientation 0 takes the current size as the first pair and the landscape size as the
        // second; otherwise the portrait size comes first and the current size second. Each width
        // loses startX on both sides, hence the shift by one.
        if (orientatation == 0) {
            list.resize(tabbedPane.getWidth() - (myItem.startX << 1), tabbedPane.getHeight(),
                    tabbedPane.getWidthLandscape() - (myItem.startX << 1), tabbedPane.getHeightLandscape());
        } else {
            list.resize(tabbedPane.getWidthPortrait() - (myItem.startX << 1), tabbedPane.getHeightPortrait(),
                    tabbedPane.getWidth() - (myItem.startX << 1), tabbedPane.getHeight());
        }
        list.remove_list_img();
        list.set_listType(5);
        list.add(values, items);
        list.setItemstatelistener(this);
        myItem[] listItems = {list};
        setIndex(0);
        add(listItems);
        tabbedPane.removeAllCmd();
        tabbedPane.addmyCommand(backCmd, 1);
        tabbedPane.setBackCommand(backCmd);
        STATE = state;
    }

    private void showFavourites() {
        // Null when nothing is saved. Otherwise the last row holds the record IDs, used as item
        // values, and row 3 holds the names shown.
        favourites = fileController.get_favourite_show();
        if (favourites != null) {
            showList(favourites[favourites.length - 1], favourites[3], 0);
            list.setSelectedIndex(selIndex);
        } else {
            // Still state 0, but favourites is null, so ItemStateChanged ignores a tap on this
            // placeholder.
            showList(null, new String[]{"No Data"}, 0);
        }
    }

    private void showFavourite() {
        String subCat = favourites[2][selIndex];
        // For a branch, line indexes the phone column (index 2 of the returned table) and the
        // branch addresses. For any other type it indexes the business phones and addresses.
        int line = Integer.parseInt(favourites[0][selIndex]);
        String[] address;
        if (favourites[4][selIndex].equals("1")) {
            phones = fileController.getBusinessBranchNmPh(subCat, favourites[1][selIndex], favourites[3][selIndex])[2][line];
            phoneSeparator = fileController.getDeli2();
            address = fileController.getBusinessBranchAddress(subCat, favourites[1][selIndex]);
        } else {
            phones = fileController.getBusinessPhone(subCat)[line];
            phoneSeparator = fileController.getDeli1();
            address = fileController.getBusinessAddress(subCat);
        }
        // as in TabCategory: without an address, the phones only and no Call
        boolean hasAddress = address != null && line < address.length;
        String info = hasAddress ? address[line] : "";
        if (phones.length() > 0) {
            // Marks extensions first, so "123:45" becomes "123ext:45". Each separator then becomes
            // ", ", so several numbers read as one line.
            String temp = fileController.replace(phones, ":", "ext:");
            info += (info.length() > 0 ? "\n" : "") + fileController.replace(temp, phoneSeparator, ", ");
        }
        showPopup(favourites[3][selIndex], info, hasAddress);
    }

    private void showPopup(String title, String string, boolean showCall) {
        list.animate_off();
        int popupHeight = 0;
        textWrapper.getLines(string);
        // Height is the popup's own height for the wrapped line count plus 74, capped at canvas
        // height less 90; a 640-high canvas caps it at 550. A negative line count leaves the
        // height at 0.
        if (textWrapper.noOFline >= 0) {
            popupHeight = popup.CalculatePopupHeight(textWrapper.noOFline);
            popupHeight += 74;
            if (popupHeight > main.get_canvas_height() - 90) {
                popupHeight = main.get_canvas_height() - 90;
            }
        }
        popup.setHeight(popupHeight);

        popup.remove_all_command();
        popup.setColor_title(new int[]{0x5D5D5D, 0});
        popup.setColor_box(new int[]{0x5D5D5D, 0});
        popup.setColor_bg(new int[]{0, 0x5D5D5D});
        popup.setTitle(new String[]{title, title});
        popup.setString(string);
        popup.animate_on();
        popup.addmyCommand(backCmd, 1);
        popup.addmyCommand(deleteCmd, 0);
        if (showCall) {
            popup.addmyCommand(callCmd, 2);
        }
        popup.setCmdListener(this);
        tabbedPane.raisePopup(popup);
        STATE = 1;
    }

    private void hidePopup() {
        popup.setTitle(new String[]{"", ""});
        popup.setString("");
        popup.animate_off();
        tabbedPane.releasePopup();
    }

    public void cmdAction(myCommand cmd) {
        if (cmd == backCmd) {
            switch (STATE) {
                case 0:
                    main.showExitConfirm();
                    return;
                case 1:
                    hidePopup();
                    list.animate_on();
                    STATE = 0;
                    return;
                case 2:
                    showFavourites();
                    return;
            }
        } else if (cmd == callCmd) {
            // The ext marking is repeated before splitting on the entry's separator. With two or
            // more numbers the user picks one from a list in state 2, whose values and items are
            // both the numbers.
            String[] number = fileController.seprateByDeli(fileController.replace(phones, ":", "ext:"), phoneSeparator);
            if (number.length >= 2) {
                hidePopup();
                showList(number, number, 2);
            } else {
                // "ext:" becomes "p" in the dialled string, so "123ext:45" is dialled as "123p45".
                sm3MobileDirectory.call(fileController.replace(number[0], "ext:", "p"));
            }
        } else if (cmd == deleteCmd) {
            // Deletes by the record ID in the last row, then reloads, so the columns and the list
            // match again.
            fileController.deleteFavourite(favourites[favourites.length - 1][selIndex]);
            hidePopup();
            selIndex = 0;
            showFavourites();
        }
    }

    public void ItemStateChanged(myItem item, boolean selected, boolean animating) {
        // Acts only on an event that is neither a selection nor part of an animation.
        if (selected || animating) {
            return;
        }
        if (STATE == 0 && favourites != null) {
            selIndex = list.getSelectedIndex();
            showFavourite();
        } else if (STATE == 2) {
            sm3MobileDirectory.call(fileController.replace(list.getValue(), "ext:", "p"));
        }
    }

    /**
     * These callbacks are required by IItemStateListener and need nothing here.
     */
    public void ItemPointerPressed(myItem source, int index) {
    }

    public void ItemPointerDragged(myItem source, int index) {
    }

    public void ItemPointerReleased(myItem source, int index) {
    }

    public void ItemCheck(myItem source, int index, String value) {
    }

    public void ItemUncheck(myItem source, int index, String value) {
    }
}
