/*
 * Drives a multi-screen business directory search inside one tab, swapping the tab's items and
 * commands according to an integer state: 0 is the search form, 1 is the sub-category or township
 * picker or the business list, 2 is the branch list of a grouped business, 3 is a detail popup and
 * 4 is a phone number chooser. Check and uncheck events from the sub-category and township lists
 * fill two index vectors. The Search command reads those vectors on a worker thread, queries the
 * DirectoryFileController once per sub-category, and passes the grouped results to
 * collectBusinesses to merge, filter and sort them. Choosing a result opens a popup or a branch
 * list, from which Call and Favourite act. Back walks the states in reverse, and previousState
 * records where a popup came from.
 */
package com.sm3.directory.search;

import com.sm3.directory.DirectoryFileController;
import com.sm3.directory.Main;
import com.sm3.directory.sm3MobileDirectory;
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
import com.sm3.myCom.ui.myTextField;
import com.sm3.myCom.ui.myTextWrapper;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public class TabSearch extends myTab implements ICmdListener,IItemStateListener {
	//..................................................
	private DirectoryFileController directoryController;
	/**
	 * Screen state read by cmdAction and ItemStateChanged; see the overview for the meaning of
	 * each value.
	 */
	private int state;
	/**
	 * State in force when the popup opened. Back from the popup restores it, and Call, Favourite
	 * and Back from the phone list use it to tell a business-list origin (1) from a branch-list
	 * origin (2).
	 */
	private int previousState;
	// pop up
	private myTextWrapper textWrapper;
	private myPopupTextBox popupTextBox;
	// myitem
	private myTextField searchField;
	private myListField2 categoryList;
	private myListField2 subCategoryList;
	private myListField2 townshipList;
	private myListField2 phoneList;
	private SearchResultList resultList;
	private myAnimatedStringItem sponsorLink;

	// local
	private String subCategories[][];
	/**
	 * Branch data from getBusinessBranchNmPh: row 0 holds the lines shown in the branch list, row
	 * 1 the branch names used as popup titles, and row 2 the phone strings.
	 */
	private String resultDetails[][];
	/**
	 * Branch addresses are indexed like the branch rows; they may be shorter than those rows or
	 * null.
	 */
	private String branchAddresses[];
	private String townships[];
	private int subCategoryId;
	/**
	 * Together with lastBusinessId, this caches the pair whose branch data is loaded, so that
	 * reopening the same grouped business skips the controller calls; -1 forces the first load.
	 */
	private int lastSubCategoryId=-1;
	private int businessId;
	private int lastBusinessId=-1;
	private String subCategoryName;
	//..................................................
	private myCommand backCommand;
	private myCommand searchCommand;
	private myCommand callCommand;
	private myCommand favouriteCommand;
	//..................................................
	private Vector selectedSubCategories;
	private Vector selectedTownships;	
	private int selectedSubCategoryCount;
	private int selectedTownshipCount;
	//...............................................	
	private String searchText;
	//...............................................
	private int selectedSubCategoryIndexes[];
	private int selectedTownshipIndexes[];
	//...............................................	
	private SearchBusinessInfo businesses[];
	/**
	 * Position in businesses of the entry opened from the business list; Back from deeper screens
	 * reselects it.
	 */
	private int businessIndex;
	//...............................................	
	private Main main;
	//...............................................
	public TabSearch(Display display, myTabbedPane tabbedPane, myGraphics graphics) {
		// The tabbed pane is also the Main instance, which supplies the controller and the items
		// shared between tabs.
		super(display, tabbedPane, graphics);
		main=(Main)tabbedPane;
		directoryController=main.DirFC;
		// Wraps popup text to the portrait width less 10, so that showPopup can size the popup
		// from the line count.
		textWrapper=new myTextWrapper(tabbedPane.getWidthPortrait()-10,10,0,graphics.getFont());
		selectedSubCategories = new Vector();
		selectedTownships = new Vector();
		loadCommands();
		// Row 1 of subCategories supplies the visible names; row 2 is passed to the controller as
		// the query key and row 0 only gives the count.
		if (subCategories==null)
			subCategories = directoryController.getSubCategory();
		// list to contain subcategory list
		if (orientatation == 0)
			subCategoryList = new myListField2(null, null, tabbedPane.getWidth()
					- (myItem.startX << 1), tabbedPane.getHeight(), tabbedPane.getWidthLandscape()
					- (myItem.startX << 1), tabbedPane.getHeightLandscape(), 1,
					2, orientatation);
		else
			subCategoryList = new myListField2(null, null, tabbedPane
					.getWidthPortrait()
					- (myItem.startX << 1), tabbedPane.getHeightPortrait(),
					tabbedPane.getWidth() - (myItem.startX << 1), tabbedPane.getHeight(), 1,
					2, orientatation);
		// Each list item gets one size per orientation: when orientatation is 0 the current size
		// fills the first pair and the landscape size the second, otherwise the portrait size and
		// the current size. Widths drop startX twice for side margins, so startX 5 on a 360 width
		// gives 350.
		subCategoryList.add(subCategories[1]);
		subCategoryList.setItemstatelistener(this);
		// Both this value and the 1 below are overwritten by showSearchForm at the end of the
		// constructor.
		state = 0;
		if (townships==null)
			townships = directoryController.getTownshipName();
		// list to contain township list
		if (orientatation == 0)
			townshipList = new myListField2(null, null, tabbedPane.getWidth()
					- (myItem.startX << 1), tabbedPane.getHeight(), tabbedPane.getWidthLandscape()
					- (myItem.startX << 1), tabbedPane.getHeightLandscape(), 1,
					2, orientatation);
		else
			townshipList = new myListField2(null, null, tabbedPane.getWidthPortrait()
					- (myItem.startX << 1), tabbedPane.getHeightPortrait(), tabbedPane.getWidth()
					- (myItem.startX << 1), tabbedPane.getHeight(), 1,
					2, orientatation);
		// Entry 0 of the township names is left out of the list, so list position i shows
		// townships[i+1]; the list position itself is what gets stored and sent to the controller.
		String tmpTships[]=new String[townships.length-1];
		System.arraycopy(townships, 1, tmpTships, 0, tmpTships.length);
		townshipList.add(tmpTships);
		townshipList.setItemstatelistener(this);
		state = 1;
		// search field
		if (orientatation == 0)
			searchField = new myTextField(null, null, tabbedPane.getWidth()
					- (myItem.startX << 1), 58,
					tabbedPane.getWidthLandscape() - (myItem.startX << 1),
					58, orientatation, 0, 0, 0,
					true);
		else
			searchField = new myTextField(null, null, tabbedPane.getWidthPortrait()
					- (myItem.startX << 1), 58, tabbedPane
					.getWidth()
					- (myItem.startX << 1), 58, orientatation,
					0, 0, 0, true);
		// Typing happens in the SearchTextArea opened by ItemPointerReleased, not in this field
		// directly.
		searchField.showIDisplay(false);
		searchField.setItemstatelistener(this);
		// search by category or by township
		String option[]={"\u1000\u1071\u1021\u101c\u102d\u102f\u1000\u1039",
				"\u103b\u1019\u102d\u1033\u103f\u1014\u101a\u1039\u1021\u101c\u102d\u102f\u1000\u1039"};
		// list to contain the search options
		categoryList =main.tabList;
		categoryList.clear();
		categoryList.setTitle(null);
		if (orientatation != 0)
			categoryList.resize(tabbedPane.getWidthPortrait()-(myItem.startX<<1), tabbedPane.getHeightPortrait()-getVspace()-58,
						  tabbedPane.getWidth()-(myItem.startX<<1), tabbedPane.getHeight()-getVspace()-58);
		else
			categoryList.resize(tabbedPane.getWidth()-(myItem.startX<<1), tabbedPane.getHeight()-getVspace()-58,
					  tabbedPane.getWidthLandscape()-(myItem.startX<<1), tabbedPane.getHeightLandscape()-getVspace()-58);
		categoryList.remove_list_img();
		// Position 0 of this two-option list opens the sub-category list and position 1 opens the
		// township list (see ItemStateChanged).
		categoryList.set_listType(5);
		categoryList.add(option);
		categoryList.setItemstatelistener(this);
		categoryList.setSelectedIndex(0);				
		// The phone chooser is created empty and is filled by the Call command when a record has
		// more than one number.
		if (orientatation == 0)
			phoneList = new myListField2(null, null, tabbedPane.getWidth()
					- (myItem.startX << 1), tabbedPane.getHeight(), tabbedPane.getWidthLandscape()
					- (myItem.startX << 1), tabbedPane.getHeightLandscape(), 1,
					5, orientatation);
		else
			phoneList = new myListField2(null, null, tabbedPane.getWidthPortrait()
					- (myItem.startX << 1), tabbedPane.getHeightPortrait(), tabbedPane.getWidth()
					- (myItem.startX << 1), tabbedPane.getHeight(), 1,
					5, orientatation);
		phoneList.setItemstatelistener(this);
		// The shared marquee item shows the business name above a branch list; the shared popup
		// box shows record details.
		sponsorLink=main.sponserLink;
		if (orientatation != 0)
			sponsorLink.resize(tabbedPane.getWidthPortrait()-(myItem.startX<<1), 58, tabbedPane.getWidth()-(myItem.startX<<1),58);			
		else
			sponsorLink.resize(tabbedPane.getWidth()-(myItem.startX<<1), 58, tabbedPane.getWidthLandscape()-(myItem.startX<<1),58);			
		popupTextBox=main.popuptxtbox;
		showSearchForm();
		tabbedPane.setCmdListener(this);
	}
	//............................................................
	private void createResultList(boolean needTopOfst,int listType) {
		// With a top offset, 58 pixels and the vertical spacing are taken from the height, which
		// leaves room for the sponsor link row above the list. A 640 height with spacing 10
		// becomes 572.
		if (needTopOfst){
			if (orientatation == 0)
				resultList = new SearchResultList(tabbedPane.getWidth()-(myItem.startX<<1), tabbedPane.getHeight()-58-getVspace(),
												  tabbedPane.getWidthLandscape()-(myItem.startX<<1), tabbedPane.getHeightLandscape()-58-getVspace(),
												  1,listType,orientatation);
			else
				resultList = new SearchResultList(tabbedPane.getWidthPortrait()-(myItem.startX<<1), tabbedPane.getHeightPortrait()-58-getVspace(),
												  tabbedPane.getWidth()-(myItem.startX<<1), tabbedPane.getHeight()-58-getVspace(),
												  1,listType,orientatation);
		}
		else{
			if (orientatation == 0)
				resultList = new SearchResultList(tabbedPane.getWidth()-(myItem.startX<<1), tabbedPane.getHeight(), tabbedPane.getWidthLandscape()-(myItem.startX<<1), tabbedPane.getHeightLandscape(),
												  1,listType,orientatation);
			else
				resultList = new SearchResultList(tabbedPane.getWidthPortrait()-(myItem.startX<<1), tabbedPane.getHeightPortrait(), tabbedPane.getWidth()-(myItem.startX<<1), tabbedPane.getHeight(),
												  1,listType,orientatation);
		}
		// A fresh list replaces the old one on each call, so the listener must be set again each
		// time.
		resultList.setItemstatelistener(this);
	}
	//............................................................
	public void loadCommands() {
		try {
			// Each image strip holds two 58x58 frames side by side, cut at x 0 and x 58, and the
			// pair is given to myCommand.
			Image img=Image.createImage("/src/images/back.png");
			Image subImg[];
			subImg=new Image[2];
			subImg[0]=Image.createImage(img, 0, 0, 58, 58, 0);
			subImg[1]=Image.createImage(img, 58, 0, 58, 58, 0);
			backCommand=new myCommand(subImg,"Back","Back");
			
			img=Image.createImage("/src/images/Search.png");
			subImg=new Image[2];
			subImg[0]=Image.createImage(img, 0, 0, 58, 58, 0);
			subImg[1]=Image.createImage(img, 58, 0, 58, 58, 0);
			searchCommand=new myCommand(subImg,"Search","Search");
			
			img=Image.createImage("/src/images/call.png");
			subImg=new Image[2];
			subImg[0]=Image.createImage(img, 0, 0, 58, 58, 0);
			subImg[1]=Image.createImage(img, 58, 0, 58, 58, 0);
			callCommand=new myCommand(subImg,"Call","Call");
			
			img=Image.createImage("/src/images/favourite.png");
			subImg=new Image[2];
			subImg[0]=Image.createImage(img, 0, 0, 58, 58, 0);
			subImg[1]=Image.createImage(img, 58, 0, 58, 58, 0);
			favouriteCommand=new myCommand(subImg,"Favourite","Favourite");
		} catch (IOException e) {
		}
		tabbedPane.addmyCommand(backCommand,1);
		tabbedPane.setBackCommand(backCommand);
	}
	//............................................................	
	private void showSearchForm() {
		myItem items[] = new myItem[2];
		items[0] = searchField;
		items[1] = categoryList;
		deleteAll();
		add(items);
		// Every screen change clears the pane's commands and adds the ones for that screen; Back
		// always sits in slot 1.
		tabbedPane.removeAllCmd();
		tabbedPane.addmyCommand(searchCommand,0);		
		tabbedPane.addmyCommand(backCommand,1);
		tabbedPane.setBackCommand(backCommand);
		state = 0;			
	}
	//............................................................	
	private void showBusinessList() {
		deleteAll();
		// The marquee only runs while a branch list is shown, so it is stopped here.
		sponsorLink.animate_off();
		if (businesses!=null){
			// List type 9 renders the business records, and type 5 renders plain strings, which
			// here is a single "No Data" row.
			createResultList(false,9);
			resultList.setSearchBusniessInfo(businesses);
		}else{
			createResultList(false,5);
			resultList.add(new String[]{"No Data"});
		}
		add(new myItem[]{resultList});
		tabbedPane.removeAllCmd();
		tabbedPane.addmyCommand(backCommand,1);
		tabbedPane.setBackCommand(backCommand);
		state = 1;
	}	
	//............................................................
	private void showBranchList() {
		deleteAll();
		// Called only after businessIndex and resultDetails are set by a business-list selection;
		// the branch rows come from resultDetails row 0.
		sponsorLink.SetString(businesses[businessIndex].getName());
		sponsorLink.animate_on();
		createResultList(true,5);
		resultList.add(resultDetails[0]);
		add(new myItem[]{sponsorLink, resultList});
		tabbedPane.removeAllCmd();
		tabbedPane.addmyCommand(backCommand,1);
		tabbedPane.setBackCommand(backCommand);
		state = 2;
	}
	//............................................................
	private void showPopup(String title,String text, boolean callable) {
		// Height is the popup's height for the wrapped line count plus 74, capped at the canvas
		// height minus 90. On a 640 canvas any text is limited to 550; if no line count is
		// produced, h stays 0.
		int h = 0;
		textWrapper.getLines(text);
		if (textWrapper.noOFline >= 0) {
			h = popupTextBox.CalculatePopupHeight(textWrapper.noOFline);
			h += 74; 
			if (h > main.get_canvas_height() - 90)
				h = main.get_canvas_height() - 90;
		}
		popupTextBox.setHeight(h);
		popupTextBox.remove_all_command();
		popupTextBox.setColor_title(new int[] { 0x5d5d5d, 0 });
		popupTextBox.setColor_box(new int[] { 0x5d5d5d, 0 });
		popupTextBox.setColor_bg(new int[] { 0, 0x5d5d5d });
		popupTextBox.setTitle(new String[] { title, title });
		popupTextBox.setString(text);
		popupTextBox.animate_on();
		popupTextBox.addmyCommand(backCommand,1);
		popupTextBox.addmyCommand(favouriteCommand,0);
		if (callable)
			popupTextBox.addmyCommand(callCommand,2);
		// The lists behind the popup stop animating while it is raised; Back from state 3 turns
		// them on again.
		resultList.animate_off();
		sponsorLink.animate_off();
		popupTextBox.setCmdListener(this);
		tabbedPane.raisePopup(popupTextBox);
		// Saving the state before it becomes 3 is what lets Back, Call and Favourite know whether
		// the popup came from the business list or the branch list.
		previousState = state;
		state = 3;
	}
	//............................................................
	private void showAlert(String title,String message,int timeout){
		Alert alert=new Alert(title, message, null, AlertType.INFO);
		alert.setTimeout(timeout);
		// The alert replaces the current displayable on the Display and stays for the timeout in
		// milliseconds.
		display.setCurrent(alert);
	}
	//...............................................
	private static SearchBusinessInfo[] sortByName(SearchBusinessInfo[] array) { 
		// Repeated bubble passes swap neighbours whose names compare greater, until a pass makes
		// no swap. The array is sorted in place and returned; names compare by String.compareTo,
		// so "Bank" comes before "bank".
		if (array==null) return null;
		int i;
		int n=array.length;
		boolean finishflag;
		do {
			finishflag=true;
			for(i=0;i<n-1;i++)
				if(array[i].getName().compareTo(array[i+1].getName())>0){
					SearchBusinessInfo temp=array[i+1];
					array[i+1]=array[i];
					array[i]=temp;
					finishflag=false;
				}
		}while(finishflag==false);
		return array;

	}
	//...............................................
	public void Freed() {
		// Stops the animation of every list that has been created.
		super.Freed();
		if (phoneList!=null)
			phoneList.animate_off();
		if (subCategoryList!=null)
			subCategoryList.animate_off();
		if (townshipList!=null)
			townshipList.animate_off();
		if (resultList!=null)
			resultList.animate_off();
	}
	//...............................................
	public void cmdAction(myCommand cmd) {
		if (cmd==backCommand){
			switch(state){
				// Back from the search form asks Main to confirm exit instead of changing screen.
				case 0 :
					main.showExitConfirm();
					break;
				case 1 :
					showSearchForm();
					break;
				case 2 :
					showBusinessList();
					// Rebuilding the business list resets its selection, so the opened entry is
					// reselected.
					resultList.setSelectedIndex(businessIndex);
					break;
				case 3 :
					popupTextBox.setTitle(new String[]{"",""});
					popupTextBox.setString("");
					popupTextBox.animate_off();
					// Clears the shared popup before releasing it, then restores the state saved
					// by showPopup.
					tabbedPane.releasePopup();
					resultList.animate_on();
					sponsorLink.animate_on();
					state = previousState;
					break;
				case 4 :
					// Entering state 4 does not change previousState, so it still tells whether
					// the popup was opened from the business list or the branch list.
					if (previousState==1)
					{
						showBusinessList();
						resultList.setSelectedIndex(businessIndex);
					}
					else
					{
						showBranchList();
					}
					break;
					
			}
		}else if (cmd==searchCommand){
			// At least one checked sub-category or township is required. The sub-category count is
			// taken here on the UI thread, and the township count is taken inside the worker.
			selectedSubCategoryCount = selectedSubCategories.size();
			if(selectedSubCategoryCount <= 0 && selectedTownships.size() <= 0){
				showAlert("Category","Please choose Category!",3000);
			}else{
				// The alert never times out; the worker ends the wait by showing the results and
				// calling tabbedPane.Show.
				Alert alert = new Alert("Message","Please wait",null,AlertType.INFO);
				alert.setTimeout(Alert.FOREVER);
				display.setCurrent(alert);
				// Querying runs off the event thread. It writes the index arrays, searchText and
				// businesses, which the UI reads afterwards.
				Thread t = new Thread(new Runnable() {
					public void run() {
						selectedTownshipCount = selectedTownships.size();
						if (selectedSubCategoryCount > 0) {
							selectedSubCategoryIndexes = new int[selectedSubCategoryCount];
							for(int i = 0; i < selectedSubCategoryCount; i++)
								selectedSubCategoryIndexes[i] = ((Integer) selectedSubCategories.elementAt(i)).intValue();
						}
						if (selectedTownshipCount > 0){
							selectedTownshipIndexes = new int[selectedTownshipCount];
							for(int i = 0; i < selectedTownshipCount; i++)
								selectedTownshipIndexes[i] = ((Integer) selectedTownships.elementAt(i)).intValue();
						}
						// The typed text is reduced with getSkeleton and later matched against
						// each business's skeleton name.
						searchText=SearchBusinessInfo.getSkeleton(graphics,searchField.getString());
						SearchBusinessInfo[][] subCategoryGroupedBusinesses = null;
						// With only townships checked, every sub-category is queried with the
						// township filter. With both checked, only the checked sub-categories are
						// queried. With only sub-categories checked, the query runs without a
						// township filter.
						if(selectedSubCategoryCount <= 0 && selectedTownshipCount > 0){
							subCategoryGroupedBusinesses = new SearchBusinessInfo[subCategories[0].length][];
							for(int i = 0 ; i < subCategoryGroupedBusinesses.length ; i++){
								subCategoryGroupedBusinesses[i] = directoryController.getBusinessByTownship(subCategories[2][i],selectedTownshipIndexes,graphics,subCategories[1][i]);
							}
						}						
						else if(selectedSubCategoryCount > 0 && selectedTownshipCount > 0){
							subCategoryGroupedBusinesses = new SearchBusinessInfo[selectedSubCategoryCount][];
							for(int i = 0; i < selectedSubCategoryCount; i++){
								for(int j = 0; j < selectedTownshipCount; j++){
									subCategoryGroupedBusinesses[i] = directoryController.getBusinessByTownship(subCategories[2][selectedSubCategoryIndexes[i]],
									selectedTownshipIndexes,graphics,subCategories[1][selectedSubCategoryIndexes[i]]);
								}
							}
						}
						else if(selectedSubCategoryCount > 0 && selectedTownshipCount <= 0){
							subCategoryGroupedBusinesses = new SearchBusinessInfo[selectedSubCategoryCount][];
							for(int i = 0; i < selectedSubCategoryCount ; i++){
								subCategoryGroupedBusinesses[i] = 
								directoryController.getBusinessBySubCategory(subCategories[2][selectedSubCategoryIndexes[i]],graphics,subCategories[1][selectedSubCategoryIndexes[i]]);
							}
						}
						// The result is null when nothing matches, and showBusinessList then shows
						// "No Data".
						businesses = collectBusinesses(subCategoryGroupedBusinesses,searchText);
						showBusinessList();
						tabbedPane.Show();
					}
				});
				t.start();
			}
		}else if (cmd == callCommand) {
			int selectedIndex = resultList.getSelectedIndex();
			String phone[];
			// From the business list the phones come from the record; from a branch, ":" becomes
			// "ext:" and the branch phone string is split on the controller's second delimiter.
			if (previousState==1)
			{
				phone= businesses[selectedIndex].getPhoneShow();
			}
			else
			{
				String phoneWiExt=directoryController.replace(resultDetails[2][selectedIndex],":","ext:");
				phone=directoryController.seprateByDeli(phoneWiExt,directoryController.getDeli2());				
			}			
			// A single number is dialled at once, with "ext:" turned into "p" for the dial string.
			// Two or more numbers open the phone chooser in state 4.
			if (phone.length<=1){
				sm3MobileDirectory.call(directoryController.replace(phone[0],"ext:","p"));
				return;
			}
			tabbedPane.releasePopup();
			// The popup is released without the cleanup that Back performs, and the phone list
			// replaces the result list on the tab.
			phoneList.add(phone);
			deleteAll();
			add(new myItem[]{phoneList});
			tabbedPane.removeAllCmd();
			tabbedPane.addmyCommand(backCommand,1);
			tabbedPane.setBackCommand(backCommand);
			state = 4;
		} else if (cmd == favouriteCommand) {
			String item;
			int type=0;
			int currentID;
			// A branch popup saves the branch name with type 1 and its list position as the id.
			// Otherwise the business name is saved with type 0 and its line number as the id.
			if (previousState==2)
			{
				currentID=resultList.getSelectedIndex();
				item=resultDetails[1][currentID];
				type=1;
			}
			else
			{
				currentID = businesses[businessIndex].getLineNo();
				item=businesses[businessIndex].getName();				
			}
			// A false result is reported to the user as the record already being in the favourite
			// list.
			boolean status=directoryController.save_favourite(currentID,businessId+"",subCategoryId+"",item,type,subCategoryName);
			if (status)
				showAlert("Message", "Added to Favourite List", 1500);			
			else
				showAlert("Message", "This record is already exist in favourite list.", 1500);
		}
	}
	//...............................................
	public void ItemStateChanged(myItem item, boolean traverseOut, boolean traverseOn) {
		// Only events where neither traverse flag is set are treated as a selection.
		if (!traverseOut && !traverseOn){
			if (item==categoryList){
				// Choosing an option shows the matching checkbox list, and state 1 makes Back
				// return to the search form.
				int current_idx = categoryList.getSelectedIndex();
				deleteAll();
				if (current_idx == 0)
					add(new myItem[]{subCategoryList});
				else
					add(new myItem[]{townshipList});
				tabbedPane.removeAllCmd();
				tabbedPane.addmyCommand(backCommand,1);
				tabbedPane.setBackCommand(backCommand);				
				state = 1;
			}else if (item==resultList){
				// A "No Data" list has no records behind it, so its selection is ignored.
				if (businesses==null)return;
				if (state==1) {
					// From business form
					businessIndex = resultList.getSelectedIndex();
					subCategoryId = businesses[businessIndex].getSubCategoryID();
					businessId = businesses[businessIndex].getID();
					subCategoryName = businesses[businessIndex].getSubCategoryName();
					// Group status 1 marks a business with branches; any other value shows one
					// popup, which offers Call only when the business has an address.
					if (businesses[businessIndex].getGroupStatus() != 1)
					{
						showPopup(businesses[businessIndex].getName(),businesses[businessIndex].getAddressPhShow(), 
								(businesses[businessIndex].getAddress()!=null)?true:false);
					} 
					else 
					{
						// The three cases together mean that branch data is reloaded unless both
						// ids match the last load. Last (3,7) with new (3,8) reloads, while (3,7)
						// again reuses the cached arrays.
						if((lastSubCategoryId == subCategoryId && lastBusinessId != businessId) ||
						   (lastBusinessId == businessId && lastSubCategoryId != subCategoryId) ||
						   (lastBusinessId != businessId && lastSubCategoryId != subCategoryId))
						{						   
							resultDetails = directoryController.getBusinessBranchNmPh(
													subCategoryId+"",businessId+"",businesses[businessIndex].getName());
							branchAddresses = directoryController
									.getBusinessBranchAddress(subCategoryId+"",businessId+"");
							lastSubCategoryId=subCategoryId;
							lastBusinessId=businessId;
						}
						showBranchList();
					}
				} 
				else 
				{
					// From branch form
					int idx = resultList.getSelectedIndex();
					// The phone text for display: ":" becomes "ext:" and the second delimiter
					// becomes ", ".
					String phoneWiExt=directoryController.replace(resultDetails[2][idx],":","ext:");
					String phoneStr=directoryController.replace(phoneWiExt,directoryController.getDeli2(),", ");
					if (branchAddresses==null){
						
						showPopup(resultDetails[1][idx],phoneStr,false);
						return;
					}
					// A branch beyond the end of the address array gets a popup with no address
					// and no Call command.
					if (idx < branchAddresses.length)
					{
						String address = branchAddresses[idx];
						showPopup(resultDetails[1][idx], (address+"\n"+phoneStr), true);						
					}
					else
					{
						
						showPopup(resultDetails[1][idx], phoneStr, false);
					}
				}
			}else if (item==phoneList)
				sm3MobileDirectory.call(directoryController.replace(phoneList.getString(),"ext:","p"));
		}
	}	
	//...............................................
	public void ItemPointerPressed(myItem item, int index) {
	}
	//...............................................
	public void ItemPointerDragged(myItem item, int index) {
	}
	//...............................................
	public void ItemPointerReleased(myItem item, int index) {
		if (item==searchField){
			// Opens a full-screen editor seeded with the current text; the field is passed in so
			// the editor can write the text back.
			SearchTextArea stxtArea=new SearchTextArea(new String[]{"Search", "Search"},searchField.getString(),display,tabbedPane,graphics,0,0,600,false,searchField);
			stxtArea.Show();		
		}
	}	
	//...............................................
	public void ItemCheck(myItem item,int index,String text){
		// Each check appends the position; indexes keep check order, not list order.
		if (item==subCategoryList)
			selectedSubCategories.addElement(new Integer(index));
		else if (item==townshipList)
			selectedTownships.addElement(new Integer(index));
	}
	//...............................................
	public void ItemUncheck(myItem item,int index,String text){
		if (item==subCategoryList)	
			selectedSubCategories.removeElement(new Integer(index));
		else if (item==townshipList)
			selectedTownships.removeElement(new Integer(index));
	}
	//...............................................
	// merges the grouped results, skipping repeated "id,subCategoryId" pairs,
	// keeps those whose skeleton name contains the search text and sorts them by name
	private static SearchBusinessInfo[] collectBusinesses(SearchBusinessInfo array[][],String searchText){
		// Entries are taken group by group in order, and null groups and null entries are skipped.
		// An entry is counted the first time its "id,subCategoryId" pair is seen; when the search
		// text is not empty, it is kept only if its skeleton name contains that text. A business
		// under sub-categories 2 and 5 is kept twice, but the same id and sub-category returned
		// for two townships is kept once.
		if (array==null)
			return null;
		Vector vctBusinesses=new Vector();
		boolean stopAdd = false;
		Vector vctPID = new Vector();
		int subCatId = 0;
		int pid = 0;
		for (int i=0,maxcount=array.length;i<maxcount;i++){
			for(int j=0,maxcount2=(array[i]!=null)?array[i].length:0;j<maxcount2;j++){
				if (array[i][j]!=null){
					stopAdd = false;
					// A linear scan of the recorded pairs, so each entry costs time in proportion
					// to the pairs seen so far.
					for(int k = 0; k < vctPID.size(); k++ )
					{
						String pair = (String)vctPID.elementAt(k);
						if (pair.equals(""+array[i][j].getID()+","+array[i][j].getSubCategoryID()))
						{
							stopAdd = true;
							break;
						}
					}
					// new pid && must add
					if (!stopAdd)
					{
						subCatId = array[i][j].getSubCategoryID();
						pid = array[i][j].getID();
						// The pair is recorded even when the text filter then rejects the entry,
						// so a later duplicate of that entry is skipped as well.
						vctPID.addElement(""+pid+","+subCatId);
						if (searchText.length()>0){
							if (array[i][j].getSkeletonName().indexOf(searchText)>=0)
									vctBusinesses.addElement(array[i][j]);
						}
						else
							vctBusinesses.addElement(array[i][j]);
					}
				}
			}
		}
		int maxcount=vctBusinesses.size();
		// An empty result returns null rather than an empty array, which showBusinessList turns
		// into the "No Data" row.
		if (maxcount<=0)
			return null;
		SearchBusinessInfo singleBusinesses[]=new SearchBusinessInfo[maxcount];
		vctBusinesses.copyInto(singleBusinesses);
		return sortByName(singleBusinesses);
	}
	//...............................................	
}
