/*
 * An information tab: the shared tab list holds four entries. Picking one opens the about text,
 * the data info read through DirFC for this MIDlet, the SMS registration screen with its warning
 * label, or the code registration screen. Back asks to exit. The pane passed in must be the
 * program's Main, because it is cast to reach the shared list, the file controller and command
 * creation.
 */
package com.sm3.directory.about;

import com.sm3.directory.Main;
import com.sm3.directory.Sender;
import com.sm3.directory.SmsSender;
import com.sm3.directory.sm3MobileDirectory;
import com.sm3.myCom.Interface.ICmdListener;
import com.sm3.myCom.Interface.IItemStateListener;
import com.sm3.myCom.ui.myCommand;
import com.sm3.myCom.ui.myGraphics;
import com.sm3.myCom.ui.myItem;
import com.sm3.myCom.ui.myListField2;
import com.sm3.myCom.ui.myTab;
import com.sm3.myCom.ui.myTabbedPane;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class TabAbout extends myTab implements ICmdListener, IItemStateListener {

    private static final String aboutText = "Acme Mobile Directory"
            + "\nFind businesses by category, township or name, see their addresses and phones,"
            + " call them and keep your favourites."
            + "\nCall Acme: 09000000";

    private MIDlet midlet;
    private myListField2 aboutList;
    private myCommand backCommand;
    private Main main;

    public TabAbout(MIDlet midlet, Display display, myTabbedPane tabbedPane, myGraphics graphics) {
        super(display, tabbedPane, graphics);
        this.midlet = midlet;
        // Any other myTabbedPane makes this cast throw ClassCastException. initCommands below
        // needs main to be set already.
        this.main = (Main) tabbedPane;
        initCommands();
        // main.tabList is shared with other tabs, so it is cleared and re-sized before use. The
        // current size goes in the slot of the orientation showing, as in the other tabs.
        aboutList = main.tabList;
        aboutList.clear();
        aboutList.setTitle(null);
        if (orientatation == 0) {
            aboutList.resize(tabbedPane.getWidth() - (myItem.startX << 1), tabbedPane.getHeight(),
                    tabbedPane.getWidthLandscape() - (myItem.startX << 1), tabbedPane.getHeightLandscape());
        } else {
            aboutList.resize(tabbedPane.getWidthPortrait() - (myItem.startX << 1), tabbedPane.getHeightPortrait(),
                    tabbedPane.getWidth() - (myItem.startX << 1), tabbedPane.getHeight());
        }
        aboutList.remove_list_img();
        aboutList.set_listType(5);
        // The order of these strings is the order of the cases in ItemStateChanged.
        aboutList.add(new String[]{"About", "Data Info", "Register", "Register with code"});
        aboutList.setItemstatelistener(this);
        myItem[] items = {aboutList};
        setIndex(0);
        add(items);
        tabbedPane.removeAllCmd();
        tabbedPane.addmyCommand(backCommand, 1);
        tabbedPane.setBackCommand(backCommand);
        tabbedPane.setCmdListener(this);
    }

    private void initCommands() {
        try {
            backCommand = main.createCommand("/src/images/back.png", "Back");
        } catch (IOException e) {
        }
    }

    public void cmdAction(myCommand command) {
        if (command == backCommand) {
            main.showExitConfirm();
        }
    }

    public void ItemStateChanged(myItem source, boolean selected, boolean animating) {
        // Only an event that is neither a selection nor an animation opens an entry.
        if (selected || animating) return;

        // Reads the list's selection rather than the event source, since the list is this tab's
        // only item. An index outside 0 to 3 opens nothing.
        switch (aboutList.getSelectedIndex()) {
            case 0:
                new ShowInfo(new String[]{"About", "About"}, aboutText, display, tabbedPane, graphics, 0).Show();
                break;
            case 1:
                new ShowInfo(new String[]{"Data Info", "Data Info"}, main.DirFC.get_Data_InfoText(midlet),
                        display, tabbedPane, graphics, 1).Show();
                break;
            case 2:
                new SmsSender(midlet, display, tabbedPane, graphics, new String[]{"SMS Warning:", "SMS Warning:"},
                        sm3MobileDirectory.smsWarningLabel, false, main.DirFC).Show();
                break;
            case 3:
                new Sender(midlet, display, main).Show();
                break;
        }
    }

    public void ItemPointerPressed(myItem source, int index) {}

    public void ItemPointerDragged(myItem source, int index) {}

    public void ItemPointerReleased(myItem source, int index) {}

    public void ItemCheck(myItem source, int index, String value) {}

    public void ItemUncheck(myItem source, int index, String value) {}
}
