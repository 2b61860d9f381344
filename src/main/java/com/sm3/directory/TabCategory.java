/*
 * Drives a drill-down directory browser inside one tab. It shows main categories, then
 * sub-categories, then a business list that may be topped by a sponsored entry, and from there
 * either a detail popup or a list of a business's branches, ending in a phone-number chooser. The
 * integer STATE records which screen is showing, and both cmdAction (Back, Call, Favourite) and
 * ItemStateChanged (selection) switch on it to pick the next screen. The lists, popup and sponsor
 * item are shared objects taken from Main, so each show method clears and refills them.
 * popupFromState remembers which screen raised the popup, so Call, Favourite and Back know which
 * arrays and index to read.
 */
package com.sm3.directory;

import com.sm3.myCom.Interface.ICmdListener;
import com.sm3.myCom.Interface.IItemStateListener;
import com.sm3.myCom.ui.myAnimatedStringItem;
import com.sm3.myCom.ui.myCommand;
import com.sm3.myCom.ui.myGraphics;
import com.sm3.myCom.ui.myItem;
import com.sm3.myCom.ui.myListField2;
import com.sm3.myCom.ui.myPopupTextBox;
import com.sm3.myCom.ui.myTab;
import com.sm3.myCom.ui.myTabbedPane;
import com.sm3.myCom.ui.myTextWrapper;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public class TabCategory extends myTab implements ICmdListener, IItemStateListener {

    /**
     * Source of the category, business, phone and address arrays, and of the delimiters and string
     * replace helpers used to format phone numbers.
     */
    private DirectoryFileController fileController;
    // 0 categories, 1 sub categories, 2 businesses, 3 sponsor popup, 4 branches, 5 popup, 6 phone list
    private int STATE;
    /**
     * STATE as it was just before the branch screen (4) was entered. Back from the phone list
     * restores it when the popup had come from the branch screen.
     */
    private int lastState;
    /**
     * STATE at the moment showPopup ran (2, 3 or 4). It is still read after the popup has been
     * replaced by the phone list.
     */
    private int popupFromState;
    /**
     * Rows returned by getSubCategoryInfo. Row 0 is passed to getSponsorTop, rows 3, 1 and 2 feed
     * the list, and row 2 also supplies the sub-category name stored with favourites.
     */
    private String[][] subCategories;
    private int categoryIndex;
    private int selSubCat;
    /**
     * Value of the chosen sub-category row; it is the key for every business, phone, address and
     * branch lookup.
     */
    private String selsubCatKey;
    /**
     * Key of the business whose branches are listed. It is taken from the list value or from the
     * sponsored entry's third field.
     */
    private String branch = "";
    private int selBusinessIndex;
    /**
     * Branch key that branchAddress was last loaded for, used to skip reloading. It is also stored
     * as the business ID of a favourite.
     */
    private String savedBranch;
    private String category;
    private String selBusinessName;
    private myPopupTextBox popup;
    private myAnimatedStringItem sponsorItem;
    private myListField2 listCategory;
    private myListField2 listSubCategory;
    private myListField2 phList;
    private BusinessList listBusiness;
    private myCommand backCmd;
    private myCommand callCmd;
    private myCommand favouriteCmd;
    /**
     * Parallel rows indexed by business position. Row 1 holds "1" for a business that has
     * branches, and row 2 holds the key used as its branch.
     */
    private String[][] businessNamePh;
    /**
     * Branch data for the current business: row 1 holds branch names and row 2 holds each branch's
     * phone string.
     */
    private String[][] branchNamePh;
    /**
     * Name, branch flag and key of the sponsored business, or null when the sub-category has none.
     */
    private String[] sponsoredBusiness;
    private String[] phoneNumbers;
    private String[] branchAddress;
    private String[] address;
    /**
     * Set to 1 when a sponsor exists, so list position i maps to array index i + 1. It is reset to
     * 0 only by Back from the business list.
     */
    private int startSublistIndex;
    /**
     * Number of address entries. A business at or beyond this index gets a phone-only popup with
     * no Call command.
     */
    private int addressSize;
    /**
     * Business list selection restored by showBusiness when returning from a popup or from the
     * branch screen.
     */
    private int listBusinessSavedIndex;
    private myTextWrapper textWrapper;
    private Main mainClass;

    public TabCategory(Display display, myTabbedPane tabPane, myGraphics myG) {
        super(display, tabPane, myG);
        // The tab pane must be the Main instance, because shared lists, the popup and cached data
        // are read from it.
        mainClass = (Main) tabPane;
        fileController = mainClass.DirFC;
        textWrapper = new myTextWrapper(tabbedPane.getWidthPortrait() - 10, 10, 0, graphics.getFont());
        loadCommands();
        listBusiness = mainClass.businessList;
        listBusiness.setType(5);
        listBusiness.setItemstatelistener(this);
        sponsorItem = mainClass.sponserLink;
        // resize takes one size for each orientation. When orientatation is 0, the current width
        // fills the first pair and the landscape width fills the second; otherwise the portrait
        // width fills the first pair and the current width the second. The sponsor item is always
        // 58 high.
        if (orientatation == 0) {
            sponsorItem.resize(tabbedPane.getWidth() - (myItem.startX << 1),
                    58,
                    tabbedPane.getWidthLandscape() - (myItem.startX << 1),
                    58);
        } else {
            sponsorItem.resize(tabbedPane.getWidthPortrait() - (myItem.startX << 1),
                    58,
                    tabbedPane.getWidth() - (myItem.startX << 1),
                    58);
        }
        sponsorItem.setItemstatelistener(this);
        popup = mainClass.popuptxtbox;

        // Starts on the category screen with STATE 0.
        showCategory();

        tabPane.setCmdListener(this);
    }

    /**
     * Each image is a strip of two 58x58 frames side by side, cut at x 0 and x 58 into the two
     * images handed to myCommand.
     */
    public void loadCommands() {
        try {
            Image temp = Image.createImage("/src/images/back.png");
            Image[] images = new Image[2];
            images[0] = Image.createImage(temp, 0, 0, 58, 58, 0);
            images[1] = Image.createImage(temp, 58, 0, 58, 58, 0);
            backCmd = new myCommand(images, "Back", "Back");
            temp = Image.createImage("/src/images/call.png");
            images = new Image[2];
            images[0] = Image.createImage(temp, 0, 0, 58, 58, 0);
            images[1] = Image.createImage(temp, 58, 0, 58, 58, 0);
            callCmd = new myCommand(images, "Call", "Call");
            temp = Image.createImage("/src/images/favourite.png");
            images = new Image[2];
            images[0] = Image.createImage(temp, 0, 0, 58, 58, 0);
            images[1] = Image.createImage(temp, 58, 0, 58, 58, 0);
            favouriteCmd = new myCommand(images, "Favourite", "Favourite");
        } catch (IOException e) {
        }
        // Only Back is placed on the tab pane here; Call and Favourite are added to the popup by
        // showPopup.
        tabbedPane.addmyCommand(backCmd, 1);
        tabbedPane.setBackCommand(backCmd);
    }

    /**
     * When b is true, 58 is taken off the list height to leave room for the sponsor item above it.
     * For example, a height of 320 with a vspace of 10 gives 252 with the sponsor and 310 without.
     */
    private void resizeBusListWithSponsor(boolean b) {
        if (b) {
            if (orientatation == 0) {

                listBusiness.resize(tabbedPane.getWidth() - (myItem.startX << 1), tabbedPane.getHeight() - 58 - getVspace(),
                        tabbedPane.getWidthLandscape() - (myItem.startX << 1), tabbedPane.getHeightLandscape() - 58 - getVspace());// 58 for sponsor

            } else {
                listBusiness.resize(tabbedPane.getWidthPortrait() - (myItem.startX << 1), tabbedPane.getHeightPortrait() - 58 - getVspace(),
                        tabbedPane.getWidth() - (myItem.startX << 1), tabbedPane.getHeight() - 58 - getVspace());
            }
        } else {
            if (orientatation == 0) {
                listBusiness.resize(tabbedPane.getWidth() - (myItem.startX << 1), tabbedPane.getHeight() - getVspace(),
                        tabbedPane.getWidthLandscape() - (myItem.startX << 1), tabbedPane.getHeightLandscape() - getVspace());
            } else {
                listBusiness.resize(tabbedPane.getWidthPortrait() - (myItem.startX << 1), tabbedPane.getHeightPortrait() - getVspace(),
                        tabbedPane.getWidth() - (myItem.startX << 1), tabbedPane.getHeight() - getVspace());
            }
        }
    }

    /**
     * Fills the shared business list with the branches of selBusinessName under branch, and puts
     * the business name on the sponsor item as a header.
     */
    private void updateDrawSublist() {
        branchNamePh = fileController.getBusinessBranchNmPh(selsubCatKey, branch, selBusinessName);
        // Branch addresses are reloaded only when the branch key differs from the one they were
        // cached for.
        if (branchAddress == null || !savedBranch.equals(branch)) {
            branchAddress = fileController.getBusinessBranchAddress(selsubCatKey, branch);
            savedBranch = branch;
        }
        sponsorItem.SetString(selBusinessName);
        int size = 0;
        // The address count is passed only when there are more branches than addresses. For
        // example, 5 branches and 3 addresses pass 3, while 3 and 3 pass 0.
        if (branchAddress != null && branchNamePh[0].length > branchAddress.length) {
            size = branchAddress.length;
        }
        listBusiness.setBusinessInfo(branchNamePh, 0, size);
        listBusiness.setSelectedIndex(0);
    }

    private void showCategory() {
        // Main categories are fetched once and cached on Main, then reused on every return to this
        // screen.
        if (mainClass.mainCategories == null) {
            mainClass.mainCategories = fileController.getMainCategory();
        }
        listCategory = mainClass.tabList;
        listCategory.clear();
        listCategory.setTitle(null);
        if (orientatation == 0) {
            listCategory.resize(tabbedPane.getWidth() - (myItem.startX << 1), tabbedPane.getHeight(),
                    tabbedPane.getWidthLandscape() - (myItem.startX << 1), tabbedPane.getHeightLandscape());
        } else {
            listCategory.resize(tabbedPane.getWidthPortrait() - (myItem.startX << 1), tabbedPane.getHeightPortrait(),
                    tabbedPane.getWidth() - (myItem.startX << 1), tabbedPane.getHeight());
        }
        listCategory.remove_list_img();
        listCategory.set_listType(9);
        listCategory.add(null, mainClass.mainCategories[0], mainClass.mainCategories[1]);
        listCategory.setItemstatelistener(this);
        // categoryIndex keeps the last chosen category, so going back restores the previous
        // highlight.
        listCategory.setSelectedIndex(categoryIndex);
        myItem[] list = {listCategory};
        setIndex(0);
        add(list);
        // Clearing all commands removes Call or Favourite left from earlier screens before Back is
        // re-added.
        tabbedPane.removeAllCmd();
        tabbedPane.addmyCommand(backCmd, 1);
        tabbedPane.setBackCommand(backCmd);
        STATE = 0;
    }

    private void showSubCategories() {

        listSubCategory = mainClass.tabList;
        listSubCategory.clear();
        listSubCategory.setTitle(null);
        if (orientatation == 0) {
            listSubCategory.resize(tabbedPane.getWidth() - (myItem.startX << 1), tabbedPane.getHeight(),
                    tabbedPane.getWidthLandscape() - (myItem.startX << 1), tabbedPane.getHeightLandscape());
        } else {
            listSubCategory.resize(tabbedPane.getWidthPortrait() - (myItem.startX << 1), tabbedPane.getHeightPortrait(),
                    tabbedPane.getWidth() - (myItem.startX << 1), tabbedPane.getHeight());
        }
        listCategory.remove_list_img();
        listSubCategory.set_listType(9);
        // Row 3 gives the values that getValue later returns as selsubCatKey, and rows 1 and 2
        // give the displayed data.
        listSubCategory.add(subCategories[3], subCategories[1], subCategories[2]);
        listSubCategory.setItemstatelistener(this);
        listSubCategory.setSelectedIndex(selSubCat);
        myItem[] list = {listSubCategory};
        setIndex(0);
        add(list);
        tabbedPane.removeAllCmd();
        tabbedPane.addmyCommand(backCmd, 1);
        tabbedPane.setBackCommand(backCmd);
        STATE = 1;
    }

    private void showBusiness() {
        // Restarts animation that showPopup stopped, and restores the remembered selection.
        listBusiness.animate_on();
        listBusiness.setSelectedIndex(listBusinessSavedIndex);
        // With a sponsor, the sponsor item sits above a shortened list and focus index 1 goes to
        // the list; without one, the list fills the tab.
        if (sponsoredBusiness != null) {
            resizeBusListWithSponsor(true);
            sponsorItem.animate_on();
            myItem[] items = {sponsorItem, listBusiness};
            add(items);
            setIndex(1);
        } else {
            resizeBusListWithSponsor(false);
            myItem[] items = {listBusiness};
            add(items);
            setIndex(0);
        }

        tabbedPane.removeAllCmd();
        tabbedPane.addmyCommand(backCmd, 1);
        tabbedPane.setBackCommand(backCmd);
        STATE = 2;
    }

    /**
     * Branch screen: the sponsor item serves as a header showing the business name above the
     * branch list that updateDrawSublist filled.
     */
    private void showSponsoredBusiness() {
        sponsorItem.animate_on();
        listBusiness.animate_on();
        resizeBusListWithSponsor(true);
        myItem[] items = {sponsorItem, listBusiness};
        add(items);
        setIndex(1);
        tabbedPane.removeAllCmd();
        tabbedPane.addmyCommand(backCmd, 1);
        tabbedPane.setBackCommand(backCmd);
        // Saves the previous screen before switching to STATE 4, so Back from the phone list can
        // rebuild this screen with the right predecessor.
        lastState = STATE;
        STATE = 4;
    }

    /**
     * The popup height comes from wrapping the text to the portrait width minus 10. The wrapped
     * line count is converted by the popup, 74 is added, and the result is capped at the canvas
     * height minus 90. For example, on a 320-high canvas any height above 230 becomes 230. A
     * negative line count leaves the height at 0.
     */
    private void showPopup(String title, String string, boolean showCall) {
        sponsorItem.animate_off();
        listBusiness.animate_off();
        int popupHeight = 0;
        textWrapper.getLines(string);
        if (textWrapper.noOFline >= 0) {
            popupHeight = popup.CalculatePopupHeight(textWrapper.noOFline);
            popupHeight += 74;
            if (popupHeight > mainClass.get_canvas_height() - 90) {
                popupHeight = mainClass.get_canvas_height() - 90;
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
        popup.addmyCommand(favouriteCmd, 0);
        // Call is offered only when the caller has an address to show with the phones.
        if (showCall) {
            popup.addmyCommand(callCmd, 2);
        }
        popup.setCmdListener(this);
        tabbedPane.raisePopup(popup);
        // Records the screen that opened the popup before STATE becomes 5.
        popupFromState = STATE;
        STATE = 5;
    }

    /**
     * Only empties and stops the popup. Callers also call releasePopup on the tab pane to remove
     * it.
     */
    private void hidePopup() {

        popup.setTitle(new String[]{"", ""});
        popup.setString("");
        popup.animate_off();
    }

    private void showAlert(String title, String message, int timeout) {
        Alert ad = new Alert(title, message, null, AlertType.INFO);
        ad.setTimeout(1500);
        display.setCurrent(ad);
    }

    public void cmdAction(myCommand cmd) {
        if (cmd == backCmd) {
            // Back steps one screen up the drill-down; on the category screen it asks to exit
            // instead.
            switch (STATE) {
                case 0:
                    mainClass.showExitConfirm();
                    return;
                case 1:
                    showCategory();
                    return;
                case 2:
                    // Leaving the business list clears the sponsor offset and the saved selection,
                    // so the next sub-category starts fresh.
                    sponsorItem.animate_off();
                    listBusiness.animate_off();
                    startSublistIndex = 0;
                    sponsoredBusiness = null;
                    listBusinessSavedIndex = 0;
                    showSubCategories();
                    return;
                case 4:
                    if (sponsoredBusiness != null) {
                        sponsorItem.SetString(sponsoredBusiness[0]);
                    }
                    // The shared list still holds branch data, so the business rows are put back
                    // with the same offset and address count before showing the list.
                    listBusiness.setBusinessInfo(businessNamePh, startSublistIndex, address != null ? address.length : 0);
                    showBusiness();
                    return;
                case 5:
                    hidePopup();
                    tabbedPane.releasePopup();
                    sponsorItem.animate_on();
                    listBusiness.animate_on();
                    // Closing the popup returns to whichever list opened it; popups raised from
                    // the sponsor item (3) return to the business list.
                    if (popupFromState == 4) {
                        STATE = 4;
                        return;
                    }
                    STATE = 2;
                    return;
                case 6:
                    // STATE is set back to lastState first, because showSponsoredBusiness copies
                    // STATE into lastState and would otherwise store 6.
                    if (popupFromState == 4) {
                        STATE = lastState;
                        showSponsoredBusiness();
                        return;
                    }
                    showBusiness();
                    return;
            }
        } else if (cmd == callCmd) {
            String ph;
            String sep;
            // A branch popup reads the branch phone with delimiter 2. A sponsor popup already
            // holds an array index in selBusinessIndex, and a business-list popup adds the sponsor
            // offset to the list position.
            if (popupFromState == 4) {
                ph = branchNamePh[2][listBusiness.getSelectedIndex()];
                sep = fileController.getDeli2();
            } else {
                int index = 0;
                if (popupFromState == 3) {
                    index = selBusinessIndex;
                } else {
                    index = selBusinessIndex + startSublistIndex;
                }
                ph = phoneNumbers[index];
                sep = fileController.getDeli1();
            }
            // ":" is turned into "ext:" before splitting, and later "ext:" becomes "p" for
            // dialing. For example, "123:45" becomes "123ext:45", then "123p45".
            String temp = fileController.replace(ph, ":", "ext:");
            String[] number = fileController.seprateByDeli(temp, sep);
            // Two or more numbers open a chooser list in STATE 6 instead of dialing. The numbers
            // serve as both labels and values.
            if (number.length >= 2) {
                hidePopup();
                tabbedPane.releasePopup();
                phList = mainClass.tabList;
                phList.clear();
                phList.setTitle(null);
                if (orientatation == 0) {
                    phList.resize(tabbedPane.getWidth() - (myItem.startX << 1), tabbedPane.getHeight(),
                            tabbedPane.getWidthLandscape() - (myItem.startX << 1), tabbedPane.getHeightLandscape());
                } else {
                    phList.resize(tabbedPane.getWidthPortrait() - (myItem.startX << 1), tabbedPane.getHeightPortrait(),
                            tabbedPane.getWidth() - (myItem.startX << 1), tabbedPane.getHeight());
                }
                phList.remove_list_img();
                phList.set_listType(5);
                phList.add(number, number);
                phList.setItemstatelistener(this);
                myItem[] list = {phList};
                setIndex(0);
                add(list);
                tabbedPane.removeAllCmd();
                tabbedPane.addmyCommand(backCmd, 1);
                tabbedPane.setBackCommand(backCmd);
                STATE = 6;
            } else {
                // A single number is dialed directly.
                sm3MobileDirectory.call(fileController.replace(number[0], "ext:", "p"));
            }
        } else if (cmd == favouriteCmd) {
            String businessID = "";
            String title = selBusinessName;
            int index = 0;
            int type = 0;
            String subCatName = subCategories[2][selSubCat];
            // Business popups store savedBranch with type 0; the index is list position plus
            // offset from the business list, or selBusinessIndex from the sponsor. Branch popups
            // store the branch key with type 1 and a title of business name plus branch name.
            if (popupFromState == 2 || popupFromState == 3) {
                businessID = this.savedBranch;
                type = 0;
                index = popupFromState == 2 ? selBusinessIndex + startSublistIndex : selBusinessIndex;
            } else if (popupFromState == 4) {
                title = selBusinessName + " - " + listBusiness.getString();
                businessID = branch;
                type = 1;
                index = listBusiness.getSelectedIndex();
            }

            // A false result is reported as a duplicate entry.
            boolean issaved = fileController.save_favourite(index, businessID, category, title, type, subCatName);
            if (issaved) {
                showAlert("Message", "Added to Favourite List", 1500);
            } else {
                showAlert("Message", "This record is already exist in favourite list.", 1500);
            }
        }
    }

    public void ItemStateChanged(myItem item, boolean selected, boolean animating) {
        // Sponsor item taps are handled whatever the selected and animating flags say. On the
        // branch screen the item is only a header, so taps are ignored there.
        if (item == sponsorItem) {
            if (STATE == 4) {
                return;
            }

            // A flag other than "1" means the sponsored business has no branches, so a detail
            // popup opens; "1" opens its branch list instead.
            if (!sponsoredBusiness[1].equals("1")) {
                STATE = 3;
                category = selsubCatKey;
                // startSublistIndex is 1 whenever a sponsor exists, so this index is 0 into
                // phoneNumbers and address.
                selBusinessIndex = startSublistIndex - 1;
                selBusinessName = sponsoredBusiness[0];
                savedBranch = sponsoredBusiness[2];
                String pHnumbers = "";
                // Display formatting turns ":" into "ext:" and delimiter 1 into ", ", so two
                // numbers read as "A, B".
                if ((pHnumbers = phoneNumbers[selBusinessIndex]).length() > 0) {
                    String temp = fileController.replace(pHnumbers, ":", "ext:");
                    pHnumbers = fileController.replace(temp, fileController.getDeli1(), ", ");
                }
                if (selBusinessIndex < addressSize) {
                    String info = address[selBusinessIndex] + ((pHnumbers.length() > 0) ? ("\n" + pHnumbers) : "");
                    showPopup(selBusinessName, info, true);
                } else {
                    showPopup(selBusinessName, pHnumbers, false);
                }

            } else {
                category = selsubCatKey;
                branch = sponsoredBusiness[2];
                selBusinessName = sponsoredBusiness[0];
                updateDrawSublist();
                showSponsoredBusiness();
            }
            return;
        } else if (selected || animating) {
            return;
        }
        switch (STATE) {
            case 0:
                categoryIndex = listCategory.getSelectedIndex();
                // A new category loads its sub-categories and resets the remembered sub-category
                // selection to the first.
                subCategories = fileController.getSubCategoryInfo(categoryIndex);
                selSubCat = 0;
                showSubCategories();
                break;
            case 1:
                selSubCat = listSubCategory.getSelectedIndex();
                selsubCatKey = listSubCategory.getValue();
                businessNamePh = fileController.getBusinessList(selsubCatKey);
                if (category != null && category.equals(selsubCatKey)) {
                }
                phoneNumbers = fileController.getBusinessPhone(selsubCatKey);
                if (category != null && category.equals(selsubCatKey)) {
                }
                address = fileController.getBusinessAddress(selsubCatKey);

                addressSize = 0;
                if (address != null && (address == null || address.length > 0)) {
                    addressSize = address.length;
                }
                category = selsubCatKey;
                // Element 1 of the sponsor data is a 1-based business position. For example, "3"
                // copies row index 2 into sponsoredBusiness.
                String[] sponsorTop = fileController.getSponsorTop(subCategories[0][selSubCat]);
                if (sponsorTop != null && sponsorTop.length > 1) {
                    if (!sponsorTop[1].equals("")) {
                        int i = Integer.parseInt(sponsorTop[1]);
                        i--;
                        startSublistIndex = 1;
                        sponsoredBusiness = new String[3];
                        sponsoredBusiness[0] = businessNamePh[0][i];
                        sponsoredBusiness[1] = businessNamePh[1][i];
                        sponsoredBusiness[2] = businessNamePh[2][i];
                        sponsorItem.SetString(sponsoredBusiness[0]);
                    } else {
                        sponsoredBusiness = null;
                    }
                } else {
                    sponsoredBusiness = null;
                }

                // The list starts at startSublistIndex, so a sponsored entry at index 0 is shown
                // only through the sponsor item.
                listBusiness.setBusinessInfo(businessNamePh, startSublistIndex, addressSize);

                showBusiness();
                break;
            case 2:
                listBusinessSavedIndex = listBusiness.getSelectedIndex();
                // Converts the list position to an array index by adding the sponsor offset.
                int index = listBusiness.getSelectedIndex() + startSublistIndex;
                // Businesses flagged "1" open their branch list; others open a detail popup with
                // address and phones.
                if (businessNamePh[1][index].equals("1")) {
                    category = selsubCatKey;
                    branch = listBusiness.getValue();
                    selBusinessName = listBusiness.getString();
                    updateDrawSublist();
                    showSponsoredBusiness();

                } else {
                    category = selsubCatKey;
                    selBusinessIndex = listBusiness.getSelectedIndex();
                    selBusinessName = listBusiness.getString();
                    savedBranch = listBusiness.getValue();
                    String info = "";
                    String pHnumbers = "";
                    if ((pHnumbers = phoneNumbers[index]).length() > 0) {
                        String temp = fileController.replace(pHnumbers, ":", "ext:");
                        pHnumbers = fileController.replace(temp, fileController.getDeli1(), ", ");
                    }
                    if (index < addressSize) {
                        info = address[index] + ((pHnumbers.length() > 0) ? ("\n" + pHnumbers) : "");
                        showPopup(selBusinessName, info, true);
                    } else {
                        showPopup(selBusinessName, pHnumbers, false);
                    }
                }
                break;

            case 4:
                // Tapping a branch opens its detail popup.
                showSublist();
                break;
            case 6:
                String string = phList.getValue();
                // Turns "ext:" into "p" before dialing the chosen number.
                string = fileController.replace(string, "ext:", "p");
                sm3MobileDirectory.call(string);
                break;
        }
    }

    /**
     * Branch phones are split by delimiter 2. A branch with a non-empty address gets an
     * address-plus-phones popup with Call; otherwise it gets a phone-only popup without Call.
     */
    private void showSublist() {
        int subListIndex = listBusiness.getSelectedIndex();
        String branchphno = branchNamePh[2][subListIndex];
        if (branchphno.length() > 0) {
            branchphno = fileController.replace(branchphno, fileController.getDeli2(), ", ");
            branchphno = fileController.replace(branchphno, ":", "ext:");
        }
        String info = "";
        if (branchAddress != null) {
            if (subListIndex < branchAddress.length) {
                info = branchAddress[subListIndex];
            }
            // A missing or empty address falls back to the phone-only popup.
            if (info.length() <= 0) {
                showPopup(branchNamePh[1][subListIndex], branchphno, false);
                return;
            }

            info = branchAddress[subListIndex] + "\n" + branchphno;
            showPopup(branchNamePh[1][subListIndex], info, true);
        } else {
            showPopup(branchNamePh[1][subListIndex], branchphno, false);
        }
    }

    /**
     * Pointer and check callbacks do nothing; every selection arrives through ItemStateChanged.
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
