/*
 * Frames subclass content in a full-screen canvas, with a title bar at the top, a command box or
 * scroll button along the bottom (portrait) or right edge (landscape), an optional touch keyboard
 * and an optional popup overlay. Each of these reserves space through the inset fields, and
 * getWidth/getHeight return only the content area left over for the current orientation.
 * pointerPressed decides which element owns a gesture and records it in pressState, so the later
 * drag and release go to the same element. Presses that no element claims go to the abstract
 * handlers. Soft keys are mapped to commands through cmdListener. The waiting flag replaces
 * painting with a spinner and makes the input handlers return early.
 */
package com.sm3.myCom.ui;

import com.sm3.myCom.Interface.ICanvas;
import com.sm3.myCom.Interface.ICmdListener;
import com.sm3.myCom.Interface.IForm;
import com.sm3.myCom.Interface.IPhPositionChangeListener;
import com.sm3.myCom.Interface.ITouchKeyboardListener;
import com.sm3.myCom.ui.keyboard.myTouchKeyboard;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Subclasses must supply handlePress, handleDrag, handleRelease and drawContent. They may override
 * the empty key and keyboard hooks to react to input the canvas does not consume itself.
 */
public abstract class myCanvas extends Canvas implements ICanvas,
		ITouchKeyboardListener {

	protected Display display;
	protected IForm form;
	protected myGraphics drawer;
	protected myFont font;
	/**
	 * Three slots: pointer hits on slots 0, 1 and 2 map to PS_MORE, PS_ITEM and PS_BACK, and soft
	 * keys 1, 2 and 3 fire slots 0, 1 and 2.
	 */
	private myCommand[] commands;
	/**
	 * 0 shows commands[0] in slot 0, 1 shows moreCommand there and opens commandPane on soft key
	 * 1, 2 shows itemCommand and passes soft key 1 to keyPressAction.
	 */
	private int commandState;
	/**
	 * Holds the state in force before loadItemCommand, restored by releaseItemCommand.
	 */
	private int savedCommandState;
	private myCommand moreCommand;
	private myCommand itemCommand;
	private myCommand backCommand;
	private myCommandPane commandPane;
	private myCommandBox commandBox;
	private myPopupCanvas popupCanvas;
	private int language;
	protected ICmdListener cmdListener;
	private IPhPositionChangeListener phPositionListener;
	private String[] titles;
	protected int titleOffset;
	private Image background;
	private String info;
	/**
	 * Guards the insets so the command box area is added or removed only once per show or hide.
	 */
	private boolean commandBoxShown;

	public static final int CMDBOX_TYPE_TXT = 0;
	public static final int CMDBOX_TYPE_IMG = 1;
	public int[] color_title;
	public int[] color_box;
	public int[] color_bg;

	private boolean waiting = false;
	private int spinAngle = 0;

	/**
	 * Portrait height subtracts portraitTopInset and bottomInset, and landscape width subtracts
	 * leftInset and rightInset. Both bottomInset and rightInset grow together for the keyboard and
	 * command box, and each orientation reads only its own part.
	 */
	protected int portraitTopInset;
	protected int leftInset;

	private int landscapeTopInset;
	private int rightInset;
	private int bottomInset;

	private myCanvasRegion region;
	/**
	 * Key string captured on press or drag and reported again on release.
	 */
	private String pressedKey;

	/** orientation values */
	private final static int PORTRAIT = 0;
	private final static int LANDSCAPE = 1;

	protected int orientation = PORTRAIT;

	private myScrollButton scrollButton;
	private boolean scrollButtonShown = false;

	/** enum for press state, which command was last pressed */
	private final static int PS_NONE = -1;
	private final static int PS_SB = 0; // scrollbutton
	private final static int PS_ITEM = 1; // item cmd button
	private final static int PS_BACK = 2; // back cmd button
	private final static int PS_KEYB = 3; // keyboard
	private final static int PS_POPU = 4; // popup
	private final static int PS_EMPTY = 5; // empty area pressed
	private final static int PS_TITLE = 6; // title area pressed
	private final static int PS_MORE = 7; // more cmd button

	/**
	 * Set in pointerPressed and reset at the end of pointerReleased; selects where drags and
	 * releases are routed.
	 */
	private int pressState = PS_NONE;

	/** key codes handled by the canvas */
	private final static int KEY_SOFT1 = -7;
	private final static int KEY_SOFT2 = -6;
	private final static int KEY_SOFT3 = -5;
	private final static int KEY_BACK = -11;

	protected myTouchKeyboard touchKeyboard;
	protected boolean keyboardOn;

	/**
	 * Portrait height of the command box: 70 when built by ensureCommandBox, or the scroll
	 * button's pot height plus 10 when built by addmyScrollButton.
	 */
	public int cmd_box_pot_h;
	protected int titleBarHeight;

	private boolean inputEnabled;

	/**
	 * Stored as left, top, right, bottom in screen pixels; all zero until set_TitlePost runs, so
	 * no press can match before the first title is drawn.
	 */
	private int[] titleBounds;

	/**
	 * titles is indexed by language, so language must be a valid index when titles is not null.
	 * updateOrientation runs before any listener or popup is set, so here it only sets the
	 * orientation field.
	 */
	public myCanvas(Display disp, IForm form, myGraphics drawer,
			String[] titles, int language) {
		// init vars
		info = "";
		commands = new myCommand[3];
		commandBoxShown = false;
		commandState = 0;
		savedCommandState = 0;
		moreCommand = null;
		itemCommand = null;
		backCommand = null;
		commandPane = null;
		commandBox = null;
		titleBounds = new int[4];
		inputEnabled = true;

		// set params
		this.setFullScreenMode(true);
		updateOrientation();
		this.display = disp;
		this.form = form;
		this.drawer = drawer;
		this.titles = titles;
		this.language = language;
		font = drawer.getFont();
		// A blank or whitespace-only title leaves titleBarHeight at 0, so no top inset is reserved
		// and the title clip is empty.
		if (titles != null && titles[language] != null
				&& titles[language].length() > 0
				&& titles[language].trim().length() > 0) {
			// For example, a 16-pixel font gives a 19-pixel bar.
			titleBarHeight = font.getHeight() + 3;
		}

		portraitTopInset = titleBarHeight;
		landscapeTopInset = titleBarHeight;

		titleOffset = 0;

	}

	public void all_input_off() {
		inputEnabled = false;
	}

	public void all_input_on() {
		inputEnabled = true;
	}

	/**
	 * A canvas wider than tall is landscape, and a square one counts as portrait. Listeners are
	 * notified only when the orientation actually changes. Runs at construction and at the start
	 * of each non-waiting paint.
	 */
	private void updateOrientation() {
		if (super.getHeight() < super.getWidth()) {
			if (orientation == PORTRAIT) {
				switchToLandscape();
			}
		} else {
			if (orientation == LANDSCAPE) {
				switchToPortrait();
			}
		}
	}

	protected void switchToLandscape() {
		orientation = LANDSCAPE;
		if (phPositionListener != null) {
			phPositionListener.phonePositionChange(orientation);
		}
		if (popupCanvas != null) {
			popupCanvas.onModeChanged(orientation);
		}
	}

	protected void switchToPortrait() {
		orientation = PORTRAIT;
		if (phPositionListener != null) {
			phPositionListener.phonePositionChange(orientation);
		}
		if (popupCanvas != null) {
			popupCanvas.onModeChanged(orientation);
		}
	}

	/**
	 * Strict comparisons exclude the edge pixels. After drawTitle on a 240-wide canvas with a
	 * 19-pixel bar, only x 1..239 and y 1..18 count.
	 */
	public boolean is_TitlePressed(int x, int y) {
		if (x > titleBounds[0] && x < titleBounds[2]) {
			if (y > titleBounds[1] && y < titleBounds[3]) {
				return true;
			}
		}
		return false;
	}

	// --------------------------------------------
	// Events - public access
	// --------------------------------------------
	protected void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		if (inputEnabled == false) {
			return;
		}
		// Cleared before the waiting check so a stale state from an earlier gesture never carries
		// over.
		pressState = PS_NONE;
		if (waiting) {
			return;
		}

		// While a popup is raised every press is claimed; PS_EMPTY makes the drag and release that
		// follow do nothing but reset.
		if (popupCanvas != null) {
			if (popupCanvas.inside(x, y)) {
				pressState = PS_POPU;
				popupCanvas.pressAt(x, y);
			} else {
				pressState = PS_EMPTY;
			}
			repaint();
		} else if (is_TitlePressed(x, y)) {
			pressState = PS_TITLE;
		} else if (scrollButtonShown) {
			if (scrollButton.checkPress(x, y) == true) {
				pressState = PS_SB;
				scrollButton.ScrollButton_Pressed(x, y);
				repaint();
			}
		} else if (keyboardOn) {
			if (touchKeyboard.is_KeyBoardPressed(x, y)) {
				pressState = PS_KEYB;
				pressedKey = touchKeyboard.keyboard_Pressed(x, y);
				if (pressedKey != null) {
					touch_keyPressed(pressedKey);
				}
				repaint();
			}
		} else if (commandBoxShown) {
			// getmyCommand is used so slot 0 hits whichever of commands[0], moreCommand or
			// itemCommand the current state shows.
			for (int i = 0, len = commands.length; i < len; i++) {
				myCommand cmd = getmyCommand(i);
				if (cmd == null) {
					continue;
				}
				if (cmd.contains(x, y)) {
					switch (i) {
					case 0:
						pressState = PS_MORE;
						break;
					case 1:
						pressState = PS_ITEM;
						break;
					case 2:
						pressState = PS_BACK;
						break;
					}
					cmd.pressed();
					repaint();
					break;
				}
			}
		}
		// Also reached when a title press set PS_TITLE: that press skips handlePress, but its
		// release still calls handleRelease.
		if (pressState == PS_NONE) {
			handlePress(x, y);
			repaint();
		}
	}

	protected void pointerDragged(int x, int y) {
		super.pointerDragged(x, y);
		if (inputEnabled == false) {
			return;
		}
		if (waiting) {
			pressState = PS_NONE;
			return;
		}
		// PS_MORE and PS_TITLE have no case, so drags that start on the more button or the title
		// are ignored.
		switch (pressState) {
		case PS_POPU:
			popupCanvas.pointerDragged(x, y);
			repaint();
			return;
		case PS_KEYB:
			pressedKey = touchKeyboard.key_Dragged(x, y);
			if (pressedKey != null) {
				touch_keyDragged(pressedKey);
			}
			repaint();
			return;
		case PS_SB:
			scrollButton.ScrollButton_Dragged(x, y);
			repaint();
			return;
		case PS_ITEM:
		case PS_BACK:
		case PS_EMPTY:
			return;
		case PS_NONE:
			handleDrag(x, y);
			break;
		}

	}

	protected void pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
		if (inputEnabled == false) {
			return;
		}
		if (waiting) {
			pressState = PS_NONE;
			return;
		}
		switch (pressState) {
		case PS_POPU:
			popupCanvas.releaseAt(x, y);
			repaint();
			break;
		case PS_KEYB:
			touchKeyboard.keyboard_Released();
			// An empty key string is not reported on release.
			if (pressedKey != null && !pressedKey.equals("")) {
				touch_keyReleased(pressedKey);
			}
			repaint();
			break;
		case PS_SB:
			scrollButton.ScrollButton_Released(x, y);
			repaint();
			break;
		case PS_ITEM:
			commands[1].released();
			if (cmdListener != null) {
				cmdListener.cmdAction(commands[1]);
			}
			repaint();
			break;
		case PS_BACK:
			commands[2].released();
			if (cmdListener != null) {
				cmdListener.cmdAction(commands[2]);
			}
			repaint();
			break;
		case PS_MORE:
			// Reuses the soft key 1 path, so the pane opens in state 1, keyPressAction runs in
			// state 2, and commands[0] fires otherwise.
			getmyCommand(0).released();
			keyPressed(KEY_SOFT1);
			repaint();
			break;
		case PS_NONE:
		case PS_TITLE:
			handleRelease(x, y);
			break;
		}
		// Runs for every state, PS_EMPTY included, so the next gesture starts unclaimed.
		pressState = PS_NONE;

	}

	protected abstract void handlePress(int x, int y);

	protected abstract void handleDrag(int x, int y);

	protected abstract void handleRelease(int x, int y);

	/**
	 * With a pot height of 40 the box is 50 high; the landscape width is the scroll button's land
	 * width plus 12, and box_z is subtracted from the box length. scrollButtonShown stays false
	 * here, so the button takes no presses and is not painted until showCommandBox is called.
	 */
	protected void addmyScrollButton(myScrollButton scrollButton, int box_z) {
		this.scrollButton = scrollButton;
		cmd_box_pot_h = scrollButton.getPot_height() + 10;
		int landWidth = scrollButton.getLand_width() + 6 + 6;
		if (commandBox == null) {
			if (orientation == PORTRAIT) {
				commandBox = new myCommandBox(drawer, super.getWidth(),
						this.cmd_box_pot_h, landWidth, super.getWidth() - box_z,
						language);
			} else {
				commandBox = new myCommandBox(drawer, super.getHeight(),
						this.cmd_box_pot_h, landWidth, super.getHeight()
								- box_z, language);
			}
		}
		addCommandBoxArea();
	}

	/**
	 * Only flags and insets change; scrollButton and commandBox are kept so showCommandBox can
	 * restore them.
	 */
	protected void hideCommandBox() {
		if (scrollButton != null && scrollButtonShown) {
			scrollButtonShown = false;
		}
		if (commandBox != null && commandBoxShown) {
			removeCommandBoxArea();
		}
	}

	protected void showCommandBox() {
		if (commandBox != null) {
			if (scrollButton != null && !scrollButtonShown) {
				scrollButtonShown = true;
			}
			addCommandBoxArea();
		}
	}

	// Keyboard
	protected final void setTouchKeyboard(myTouchKeyboard keyboard) {
		this.touchKeyboard = keyboard;
	}

	/**
	 * Adds the keyboard's width and height to the insets, and hideKeyboard subtracts the values it
	 * reads at that time. The keyboardOn guard keeps repeated calls from counting twice. The
	 * keyboard receives presses only while no popup, title hit or shown scroll button claims them
	 * first.
	 */
	protected final void showKeyboard() {
		if (touchKeyboard == null || keyboardOn) {
			return;
		}
		keyboardOn = true;
		
		rightInset += touchKeyboard.getKeyboard_w();
		bottomInset += touchKeyboard.getKeyboard_h();
		
		
		keyboardOnOff(true);
	}

	protected final void hideKeyboard() {
		if (touchKeyboard == null || !keyboardOn) {
			return;
		}
		keyboardOn = false;
		
		rightInset -= touchKeyboard.getKeyboard_w();
		bottomInset -= touchKeyboard.getKeyboard_h();
		
		keyboardOnOff(false);
	}

	public boolean isKeyboardOn() {
		return keyboardOn;
	}

	// --------------------------------------------
	// Events - to override
	// --------------------------------------------
	public void keyboardOnOff(boolean isOn) {
	}

	public void touch_keyPressed(String key) {
	}

	public void touch_keyDragged(String key) {
	}

	public void touch_keyReleased(String key) {
	}

	// --------------------------------------------
	// Setter
	// --------------------------------------------

	public void setLanguage(int language) {
		this.language = language;
	}

	public void setTitle(String[] titles) {
		this.titles = titles;
	}

	public void setColor_title(int[] colorTitle) {
		this.color_title = colorTitle;
	}

	public void setColor_box(int[] colorBox) {
		this.color_box = colorBox;
	}

	public void setColor_bg(int[] colorBg) {
		this.color_bg = colorBg;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * The listener is also passed on to an existing command pane; any exception from that is
	 * swallowed.
	 */
	public void setCmdListener(ICmdListener cmdListener) {
		this.cmdListener = cmdListener;
	
		try
		{
		if (commandPane != null) {
			commandPane.setCmdListener(cmdListener);
		}
		} catch (Exception e) {
		}
	
	}

	public void setPhPositionChangeListener(
			IPhPositionChangeListener phPositionChangeListener) {
		this.phPositionListener = phPositionChangeListener;
	}

	public void setBackCommand(myCommand backCommand) {
		this.backCommand = backCommand;
	}

	public void setBackground(Image background) {
		this.background = background;
	}

	/**
	 * Offsets are added to each edge, and the result is stored in the order is_TitlePressed reads.
	 */
	public void set_TitlePost(int left, int top, int right, int bottom,
			int x_off, int y_off) {
		titleBounds[0] = left + x_off;
		titleBounds[2] = right + x_off;
		titleBounds[1] = top + y_off;
		titleBounds[3] = bottom + y_off;
	}

	// --------------------------------------------
	// Getter
	// --------------------------------------------

	public int getWidth() {
		if (orientation == PORTRAIT) {
			return super.getWidth();
		}
		return super.getWidth() - leftInset - rightInset;
	}

	/**
	 * For example, a 320-tall portrait canvas with a 19-pixel title and a 70-pixel command box
	 * returns 231.
	 */
	public int getHeight() {

		if (orientation == PORTRAIT) {
			return super.getHeight() - portraitTopInset - bottomInset;
		}
		return super.getHeight() - landscapeTopInset;
	}

	/**
	 * These four give the content size for one orientation whatever the current one is, by
	 * swapping the raw width and height when the canvas is in the other orientation.
	 */
	public int getWidthPortrait() {
		if (orientation == PORTRAIT) {
			return super.getWidth();
		}
		return super.getHeight();
	}

	public int getWidthLandscape() {
		if (orientation == PORTRAIT) {
			return super.getHeight() - leftInset - rightInset;
		}
		return super.getWidth() - leftInset - rightInset;
	}

	public int getHeightPortrait() {
		if (orientation == PORTRAIT) {
			return super.getHeight() - portraitTopInset - bottomInset;
		}
		return super.getWidth() - portraitTopInset - bottomInset;
	}

	public int getHeightLandscape() {
		if (orientation == PORTRAIT) {
			return super.getWidth() - landscapeTopInset;
		}
		return super.getHeight() - landscapeTopInset;
	}

	/**
	 * Raw canvas sizes that bypass the inset-aware overrides.
	 */
	public int get_canvas_height() {
		return super.getHeight();
	}

	public int get_canvas_width() {
		return super.getWidth();
	}

	/**
	 * titles[language] may itself be null.
	 */
	public String getTitle() {
		if (titles == null) {
			return "ha!";
		}
		return titles[language];
	}

	public String getInfo() {
		return info;
	}

	public int getLanguage() {
		return language;
	}

	/**
	 * Only slot 0 is substituted; type outside 0..2 throws ArrayIndexOutOfBoundsException.
	 */
	public myCommand getmyCommand(int type) {
		if (commandState == 1 && type == 0) {
			return moreCommand;
		} else if (commandState == 2 && type == 0) {
			return itemCommand;
		}
		return commands[type];
	}

	// --------------------------------------------
	// public functions
	// --------------------------------------------

	public void addRegion(int[] colors, int x, int y, int type, int height) {
		// Replaces any earlier region; it is drawn by drawBackground only when no background image
		// is set.
		this.region = new myCanvasRegion(colors, x, y, height);
	}

	/**
	 * A raised popup receives all key events and pointer presses, and paint dims the canvas under
	 * it.
	 */
	public void raisePopup(myPopupCanvas popup) {
		this.popupCanvas = popup;
	}

	public void releasePopup() {
		this.popupCanvas = null;
	}

	public void Show() {
		display.setCurrent(this);

	}

	/**
	 * The new canvas is made current before the old form is freed.
	 */
	public void Show(IForm delete) {
		Show();
		delete.Freed();
		System.gc();
	}

	/**
	 * The pane is dropped without calling removeAllmyCommand, unlike removefromCommandPane, and
	 * the command box insets stay reserved.
	 */
	public void removeAllCmd() {
		resetCmdState();

		commands = new myCommand[3];
		commandPane = null;
	}

	public void removeScrollButton() {
		// Hidden first so removeCommandBoxArea can still read the box's sizes before commandBox is
		// nulled.
		hideCommandBox();
		scrollButton = null;
		commandBox = null;
	}

	public void redraw(int x, int y, int w, int h) {
		this.repaint(x, y, w, h);
	}

	public void redraw() {
		this.repaint();
	}

	/**
	 * Hands this canvas to the form's Show(IForm); when the form is a myCanvas, that shows it and
	 * then calls Freed on this one.
	 */
	public void goBack() {
		if (form != null) {
			form.Show(this);
		}
	}

	// --------------------------------------------
	// Clear
	// --------------------------------------------

	public void Freed() {
		// Dropping the listeners and the popup stops any later callbacks.
		this.cmdListener = null;
		this.phPositionListener = null;
		this.popupCanvas = null;
	}

	// --------------------------------------------
	// Commands
	// --------------------------------------------

	public void addmyCommand(myCommand cmd, int pos) {
		// Builds the box and reserves its area before the command is stored; pos must be 0..2.
		ensureCommandBox(); // ui setting
		commands[pos] = cmd;
	}

	public void resetCmdState() {
		commandState = 0;
	}

	public void removefromCommandPane() {
		if (commandPane != null) {
			commandPane.removeAllmyCommand();
			commandPane = null;
		}
	}

	// cmd item
	public void releaseItemCommand() {
		// Only slots 1 and 2 are checked before the box area is removed.
		commandState = savedCommandState;
		this.itemCommand = null;
		if (commands[1] == null && commands[2] == null) {
			removeCommandBoxArea(); // ui setting
		}
	}

	public void loadItemCommand(myCommand cmd) {
		this.itemCommand = cmd;
		// A second call before releaseItemCommand saves state 2, so the release that follows
		// returns to state 2.
		savedCommandState = commandState;
		commandState = 2;
	}

	// cmd box
	private void removeCommandBoxArea() {
		if (commandBoxShown) {
			commandBoxShown = false;
			// Both sizes are subtracted, matching addCommandBoxArea.
			bottomInset -= commandBox.p_height;
			rightInset -= commandBox.l_width;
		}
	}

	private void addCommandBoxArea() {
		if (commandBoxShown) {
			return;
		}
		// Both insets are added whatever the orientation, because the getters pick the one that
		// applies.
		commandBoxShown = true;
		// Portrait
		bottomInset += commandBox.p_height;
		// Landscape
		rightInset += commandBox.l_width;
		
	}

	private void ensureCommandBox() {
		// 70 serves as both the portrait height and the landscape width. The box length follows
		// the canvas dimension for the orientation at creation and is not rebuilt on rotation.
		cmd_box_pot_h = 70;
		if (commandBox == null) {
			if (orientation == PORTRAIT) {
				commandBox = new myCommandBox(drawer, super.getWidth(),
						this.cmd_box_pot_h, this.cmd_box_pot_h,
						super.getWidth(), language);
			} else {
				commandBox = new myCommandBox(drawer, super.getHeight(),
						this.cmd_box_pot_h, this.cmd_box_pot_h,
						super.getHeight(), language);
			}
		}
		addCommandBoxArea();
	}

	public void addtoCommandPane(myCommand cmd1, myCommand cmd2) {
		try {

			// The first call creates the pane with both commands and type 1; later calls add only
			// cmd1.
			if (commandPane == null) {
				try {
					// The more button icon is the 20x20 tile starting at x 40 of a bundled image.
					// An IOException leaves moreCommand unchanged, but the state still becomes 1.
					Image left2Right = Image.createImage("/res/Functions-My-Com.png");
					moreCommand = new myCommand(Image.createImage(left2Right,
							40, 0, 20, 20, 0), "More", "More");
				} catch (IOException e) {
				} finally {
					System.gc();
				}
				commandState = 1;
				commandPane = new myCommandPane(titles, display, this, drawer);
				commandPane.addmyCommand(cmd1);
				commandPane.addmyCommand(cmd2);
				commandPane.setType(1);
				ensureCommandBox(); // ui setting
				return;
			}
			commandState = 1;
			commandPane.addmyCommand(cmd1);
			ensureCommandBox(); // ui setting
		} catch (NullPointerException e) {
			
			// After a NullPointerException, a fresh empty pane is created with state 1; the given
			// commands are not added and ensureCommandBox is not called.
			try {
				Image left2Right = Image.createImage("/res/Functions-My-Com.png");
			
				
					moreCommand = new myCommand(Image.createImage(left2Right,
							40, 0, 20, 20, 0), "", "");
					
			} catch (IOException ee) {
			
			}finally {
				System.gc();
			}
			commandState = 1;
			commandPane = new myCommandPane(titles, display, this, drawer);
			
		}
	}

	public void addtoCommandPane(myCommand cmd) {
		try {
			// Same flow as the two-command version but without setType, and the more button gets
			// empty labels.
			if (commandPane == null) {
				try {
					Image left2Right = Image.createImage("/res/Functions-My-Com.png");
					moreCommand = new myCommand(Image.createImage(left2Right,
							40, 0, 20, 20, 0), "", "");
				
				} catch (IOException e) {
				}
				commandState = 1;
				commandPane = new myCommandPane(titles, display, this, drawer);
				commandPane.addmyCommand(cmd);
				ensureCommandBox(); // ui setting
				return;
			}
			commandState = 1;
			commandPane.addmyCommand(cmd);
			ensureCommandBox(); // ui setting
		} catch (NullPointerException e) {
			try {
				Image left2Right = Image.createImage("/res/Functions-My-Com.png");
				moreCommand = new myCommand(Image.createImage(left2Right,
						40, 0, 20, 20, 0), "", "");
				commandState = 1;
					
			} catch (IOException ee) {
			
			}
			
			commandState = 1;
			commandPane = new myCommandPane(titles, display, this, drawer);
			
		}

	}

	// --------------------------------------------
	// Waiting screen
	// --------------------------------------------

	public void start_wait_screen() {
		// While set, pointer handlers reset pressState and return, key handlers return, and paint
		// draws only the spinner.
		waiting = true;
	}

	public void release_wait_screen() {
		waiting = false;
	}

	public boolean is_wait() {
		return waiting;
	}

	// --------------------------------------------
	// Events
	// --------------------------------------------

	protected void keyPressed(int keyCode) {
		if (inputEnabled == false) {
			return;
		}
		if (waiting) {
			return;
		}
		try {
			if (popupCanvas == null) {
				switch (keyCode) {
				case KEY_BACK:
					if (backCommand != null && cmdListener != null) {
						cmdListener.cmdAction(backCommand);
					}
					break;
				case KEY_SOFT1:
					// In state 1 commandPane must exist; if it is null, the exception is swallowed
					// by the catch below.
					if (commandState == 1) {// menu
						commandPane.Show();
					} else if (commandState == 2) {// item
						keyPressAction(keyCode);
					} else {
						if (commands[0] != null && cmdListener != null) {// custom
							cmdListener.cmdAction(commands[0]);
						}
					}
					break;
				case KEY_SOFT2:
					// With a listener but no commands[1] nothing happens; keyPressAction runs only
					// when no listener is set.
					if (cmdListener != null) {
						if (commands[1] != null) {
							cmdListener.cmdAction(commands[1]);
						}
					} else {
						keyPressAction(keyCode);
					}
					break;
				case KEY_SOFT3:
					// With no commands[2] or no listener, soft key 3 falls through to the default
					// branch.
					if (commands[2] != null && cmdListener != null) {
						cmdListener.cmdAction(commands[2]);
						break;
					}
				default:
					if (handleKey(keyCode) == false) {
						keyPressAction(keyCode);
					}
					break;
				}
			} else {
				popupCanvas.keyPressed(keyCode);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Soft keys are swallowed on release, and handleKey is not consulted here, unlike in press and
	 * repeat.
	 */
	protected void keyReleased(int keyCode) {
		if (inputEnabled == false) {
			return;
		}
		if (waiting) {
			return;
		}
		if (popupCanvas == null) {
			switch (keyCode) {
			case KEY_SOFT1:
			case KEY_SOFT2:
			case KEY_SOFT3:
				return;
			default:
				keyReleaseAction(keyCode);
				break;
			}
		} else {
			popupCanvas.keyReleased(keyCode);
		}
	}

	protected void keyRepeated(int keyCode) {
		if (inputEnabled == false) {
			return;
		}
		if (waiting) {
			return;
		}
		if (popupCanvas == null) {
			switch (keyCode) {
			case KEY_SOFT1:
			case KEY_SOFT2:
			case KEY_SOFT3:
				return;
			default:
				if (handleKey(keyCode) == false) {
					keyRepeatAction(keyCode);
				}
				break;
			}
		} else {
			popupCanvas.keyRepeated(keyCode);
		}
	}

	protected void keyPressAction(int keyCode) {
	}

	protected void keyReleaseAction(int keyCode) {
	}

	protected void keyRepeatAction(int keyCode) {
	}

	/**
	 * Returning true stops keyPressAction or keyRepeatAction for that key.
	 */
	protected boolean handleKey(int keyCode) {
		return false;
	}

	// --------------------------------------------
	// Paint
	// --------------------------------------------

	public Image getScreenshot() {
		// Painted at raw canvas size; during waiting this paint also sleeps 100 ms and requests
		// another repaint.
		Image i = Image.createImage(super.getWidth(), super.getHeight());
		paint(i.getGraphics());
		return i;
	}

	protected void paint(Graphics g) {
		if (waiting) {
			int width = getWidth();
			// Each frame turns the spinner 10 degrees and sleeps 100 ms before asking for another
			// repaint, so it animates for as long as waiting stays true.
			spinAngle += 10;
			spinAngle %= 360;

			int xpos = width / 2 - 25;
			int ypos = getHeight() / 2 - 25;

			// Two opposite fans of eight 8-degree arcs spaced 10 degrees apart. Gray runs from 240
			// at i 0 down to 16 at i 7.
			for (int i = 0; i < 8; i++) {
				g.setGrayScale((8 - i) * 32 - 16);
				g.fillArc(xpos, ypos, 50, 50, spinAngle + i * 10, 8);
				g.fillArc(xpos, ypos, 50, 50, (spinAngle + 180) % 360 + i * 10,
						8);
			}
			try {
				Thread.sleep(100);
				this.repaint();
			} catch (InterruptedException e) {
			}
			return;
		}
		// The orientation is checked before layout so the insets match the current shape.
		updateOrientation();

		if (popupCanvas != null) {
			g.setColor(0xc1e1dd);
			g.fillRect(0, 0, super.getWidth(), super.getHeight());
			g.setColor(0);
		} else {
			g.setColor(0xffffff);
			g.fillRect(0, 0, super.getWidth(), super.getHeight());
			g.setColor(0);
		}
		
		// The clip and translation let drawContent draw from 0,0 of the content area; both are
		// restored before the command box, keyboard and title are drawn on top, in that order.
		if (this.orientation == PORTRAIT) {
			int savedX = g.getClipX();
			int savedY = g.getClipY();
			int savedWidth = g.getClipWidth();
			int savedHeight = g.getClipHeight();
			int width = super.getWidth();
			int x = 0;
			int height = super.getHeight() - portraitTopInset - bottomInset ;
			int y = portraitTopInset;
			g.setClip(x, y, width, height);
			g.translate(0 + x, 0 + y);
			drawBackground(g);
			drawContent(g, 0 + x, 0 + y, orientation);
			g.translate(0 - x, 0 - y);
			g.setClip(savedX, savedY, savedWidth, savedHeight);
			if (commandBoxShown) {
				drawCommandBox(g);
			}
			if (keyboardOn) {
				drawKeyboard(g);
			}
			drawTitle(g);

		} else {
			int savedX = g.getClipX();
			int savedY = g.getClipY();
			int savedWidth = g.getClipWidth();
			int savedHeight = g.getClipHeight();
			int width = super.getWidth() - leftInset - rightInset;
			int x = leftInset;
			// In landscape the bottom inset is ignored because the command box and keyboard sit on
			// the right.
			int height = super.getHeight() - landscapeTopInset;
			int y = landscapeTopInset;
			g.setClip(x, y, width, height);
			g.translate(0 + x, 0 + y);
			drawBackground(g);
			drawContent(g, 0 + x, 0 + y, orientation);
			g.translate(0 - x, 0 - y);
			g.setClip(savedX, savedY, savedWidth, savedHeight);
			if (commandBoxShown) {
				drawCommandBox(g);
			}
			if (keyboardOn) {
				drawKeyboard(g);
			}
			drawTitle(g);

		}

		// The overlay is drawn last, over everything. The popup image is anchored at the
		// bottom-right corner, and its screen rectangle is passed for hit testing; for example, a
		// 200x100 image on a 240x320 canvas gives (40,220)-(240,320).
		if (popupCanvas != null) {
			drawer.drawTransparentRect(g, 0, 0, super.getWidth(),
					super.getHeight(), 0xBE000000, 0x10005);
			int h = super.getHeight();
			int w = super.getWidth();
			Image popup = popupCanvas.paint(this.orientation);
			int iw = popup.getWidth();
			int ih = popup.getHeight();
			g.drawImage(popup, w, h, Graphics.BOTTOM | Graphics.RIGHT);
			popupCanvas.layoutCommands(w - iw, h - ih, w, h, 0, 0);
			
		
		}

	}

	protected void drawKeyboard(Graphics g) {
		// Portrait puts the keyboard at the bottom under a 4-pixel strip; landscape puts it at the
		// right edge from y 0.
		if (orientation == PORTRAIT) {
			int keyboardY = super.getHeight() - touchKeyboard.getKeyboard_h();
			int oldColor = g.getColor();
			g.setColor(0xBB1219);

			g.fillRect(0, keyboardY - 4, super.getWidth(), 4);
			g.setColor(oldColor);
			touchKeyboard.draw(g, 0, keyboardY);
			touchKeyboard.keyboard_box_on();
		} else {
			touchKeyboard.draw(g, super.getWidth()
					- touchKeyboard.getKeyboard_w(), 0);
		}
	}

	protected void drawTitle(Graphics g) {
		// titleBarHeight is computed only in the constructor, so a title set later with setTitle
		// draws in the bar height chosen then.
		if (titles == null) {
			return;
		}
		if (titles[language] != null && titles[language].length() > 0) {
			int x = g.getClipX();
			int y = g.getClipY();
			int w = g.getClipWidth();
			int h = g.getClipHeight();

			g.setClip(0, 0, this.getWidth(), titleBarHeight);

			int text_h = font.getHeight();
			if (color_title != null) {
				// Two colors draw a gradient and one a solid fill; any other length leaves the bar
				// unfilled.
				if (color_title.length == 2) {
					Gradient.gradientRect(g, color_title[0], color_title[1],
							0, 0, this.getWidth(), titleBarHeight, true);
				} else if (color_title.length == 1) {
					int color_tmp = g.getColor();
					g.setColor(color_title[0]);
					g.fillRect(0, 0, this.getWidth(), titleBarHeight);
					g.setColor(color_tmp);
				}

			}

			// Vertically centred: a 19-pixel bar and a 16-pixel font give y 1.
			drawer.drawString(g, titles[language], 20,
					(titleBarHeight - text_h) / 2);

			// Refreshed on every paint, so the title's hit area follows the current width.
			this.set_TitlePost(0, 0, this.getWidth(), titleBarHeight, 0, 0);
			g.setColor(0xBA1319);
			g.fillRect(8, titleBarHeight - 3, this.getWidth() - 16, 3);
			g.setColor(0, 0, 0);
			g.setClip(x, y, w, h);
		}
	}

	private void drawCommandBox(Graphics g) {
		// The scroll button replaces the command row when shown; its portrait y is the top of a
		// box cmd_box_pot_h high.
		commandBox.set_canvas_w_h(super.getWidth(), super.getHeight());
		if (scrollButtonShown) {
			if (orientation == PORTRAIT) {
				commandBox.paint(
						g,
						super.getHeight() - scrollButton.getPot_height() - 10,
						scrollButton, color_box, orientation, 0, 0);
			} else {
				commandBox.paint(g, 6, scrollButton, color_box, orientation,
						0, 0);
			}

		} else {
			myCommand[] cmd = commands;
			// Slot 0 is substituted the same way as in getmyCommand, so what is painted matches
			// what presses hit.
			if (commandState == 1) {
				cmd = new myCommand[] { moreCommand, commands[1], commands[2] };
			} else if (commandState == 2) {
				cmd = new myCommand[] { itemCommand, commands[1], commands[2] };
			}

			if (color_box != null) {
				if (orientation == PORTRAIT) {
					commandBox.paint(g, 0, super.getHeight()
							- commandBox.getHeight(), cmd, color_box,
							orientation, 0, 0);
				} else {
					commandBox.paint(g,
							super.getWidth() - commandBox.get_landscape_width(),
							0, cmd, color_box, orientation, 0, 0); // Landscape
				}

			} else {
				// Defaults are used when color_box is null; the second color differs between
				// portrait and landscape.
				if (orientation == PORTRAIT) {
					int[] color_def = { 0x5d5d5d, 0 };
					commandBox.paint(g, 0, super.getHeight()
							- commandBox.getHeight(), cmd, color_def,
							orientation, 0, 0);
				} else {
					int[] color_def = { 0x5d5d5d, 0xff };
					commandBox.paint(g,
							super.getWidth() - commandBox.get_landscape_width(),
							0, cmd, color_def, orientation, 0, 0);// Landscape

				}
			}

		}

	}

	protected void drawBackground(Graphics g) {
		int yOffset = 0;
		// Coordinates are already translated, so the image is centred in the content area. An
		// image suppresses the region and gradient.
		if (background != null) {
			g.drawImage(background, this.getWidth() / 2, this.getHeight() / 2,
					Graphics.VCENTER | Graphics.HCENTER);
			return;
		} else if (region != null) {
			yOffset = region.draw(g, super.getWidth());
		}

		if (color_bg == null) {
			return;
		}
		if (color_bg.length == 3) {
			// Three colors draw two bands, each n rows high, below the region; for example, height
			// 231 and yOffset 0 give n 115.
			int n = (this.getHeight() - yOffset) / 2;
			Gradient.gradientRect(g, color_bg[0], color_bg[1], 0, yOffset,
					this.getWidth() - 1, n, true);
			Gradient.gradientRect(g, color_bg[1], color_bg[2], 0, yOffset + n,
					this.getWidth() - 1, n, true);
		} else if (color_bg.length == 2) {
			Gradient.gradientRect(g, color_bg[0], color_bg[1], 0, yOffset,
					this.getWidth(), this.getHeight() - yOffset, true);
		}
	}

	/**
	 * Called with the graphics clipped to the content area and translated to its origin; x and y
	 * give that origin in screen pixels.
	 */
	protected abstract void drawContent(Graphics g, int x, int y,
			int orientation);

}
