/*
 * A form item that shows wrapped text and edits it in a myPopupTextBox. init builds the wrapper
 * and the popup and registers itself as the popup's command listener. Any key press calls
 * fireActive(true), which copies the text into the popup and raises it on the container canvas.
 * cmdAction closes the popup. OK copies the edited text back, resizes the item and tells the
 * listener whether it differs from savedString. The confirm command closes without copying, and
 * other commands send key -8 to delete in the popup.
 */
package com.sm3.myCom.ui;

import com.sm3.myCom.Interface.ICmdListener;
import com.sm3.myCom.Interface.IContainer;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class myPopupTextField extends myItem implements ICmdListener {

	private myCommand okCommand, deleteCommand,confirmCommand;
	private String text = "";
	/**
	 * Value last given to setString; OK reports a change only when the edited text differs from
	 * it.
	 */
	private String savedString = "";
	private myTextWrapper textWrapper;
	private myPopupTextBox popupTextBox;

	private boolean active;

	private int autoTime;
    private int mode;
    public int   maxwidth;
    public int maxheight;
	private int inputType;
	/**
	 * Item height before any extra text lines, recorded in init and reused by each OK resize.
	 */
	private int baseHeight;



    public myPopupTextField(String[] cmd, int portraitWidth, int portraitHeight, int maxwidth,int maxheight, int titleIndex,
                                int autotime,int inputMode, int orientation) {

		super(cmd, portraitWidth, portraitHeight, 0, 0, titleIndex, 2, orientation);
		this.autoTime = autotime;
          this.inputType=inputMode;
          this.maxwidth =maxwidth;
          this.maxheight = maxheight;
          // Mode -1 lets the popup change char mode on key 35 and reset it in setString.
          this.mode = -1;
          loadCommands();
		itemType = TYPE_TXT;
	}

         public myPopupTextField(String[] cmd, int portraitWidth, int portraitHeight, int maxwidth,int maxheight, int titleIndex, int autotime, int inputmode, int mode, int orientation) {

		super(cmd, portraitWidth, portraitHeight, 0, 0, titleIndex, 2, orientation);
		this.autoTime = autotime;
          this.inputType=inputmode;
          this.maxwidth =maxwidth;
          this.maxheight = maxheight;
          this.mode = mode;
          loadCommands();
		itemType = TYPE_TXT;
	}

     private void loadCommands() {
         try {
              Image imgIcon = Image.createImage("/res/icon.png");
             // The three icons are 20×20 crops of one image at x 60, 20 and 0.
             okCommand = new myCommand(Image.createImage(imgIcon,60,0,20,20,0),"OK","OK");
             confirmCommand = new myCommand(Image.createImage(imgIcon,20,0,20,20,0),"OK","OK");
             deleteCommand = new myCommand(Image.createImage(imgIcon,0,0,20,20,0),"Delete","Delete");             
         }catch(IOException e) {

         }finally {
             System.gc();
         }
     }

	protected void init(int viewIndex, Display display, IContainer c, myGraphics g) {

		myFont f = g.getFont();

		super.init(viewIndex, display, c,g);

		textWrapper = new myTextWrapper(getWidth() - startX, startX, 0, f);
		// baseHeight is taken before growing, so later resizes never stack extra lines twice.
		baseHeight = getHeight();
			textWrapper.getLines(text);
			if (textWrapper.noOFline > 0) {
				// One font height is added for each extra wrapped line; a single-line text keeps
				// the base height.
				setHeight(getHeight()
						+ (f.getHeight() * (textWrapper.noOFline)));
				setViewableheight(getHeight());
			}
		
		// The popup gets maxwidth and maxheight for both its width and landscape sizes and is
		// never read-only.
		popupTextBox = new myPopupTextBox(titles, display, (myCanvas) c, g,this.titleIndex,
				this.inputType,this.autoTime,false,this.maxwidth,this.maxheight,this.maxwidth,this.maxheight,
                                this.orientation,this.mode);

              // Delete is in slot 0, confirm in 1 and OK in 2; OK is also the left command.
              popupTextBox.addmyCommand(deleteCommand, 0);
              popupTextBox.addmyCommand(okCommand, 2);
              popupTextBox.addmyCommand(confirmCommand, 1);
              popupTextBox.setLeftCommand(okCommand);
		popupTextBox.setCmdListener(this);


	}

	protected void draw(Graphics g, myGraphics myg, int x, int y,
			int viewStartX, int lineWidth, int lineHeight) {

		int ox = g.getClipX();
		int oy = g.getClipY();
		int w = g.getClipWidth();
		int h = g.getClipHeight();

              textWrapper.setStartY(y);
              textWrapper.setStartX(x);

              
		// The clip starts at the item's x so wrapped text cannot paint left of it, and the
		// caller's clip is restored afterwards.
		g.setClip(x, oy, portraitWidth - x,h);


		textWrapper.paint(text, g, myg, null);

		g.setClip(ox, oy, w, h);
	}

	public void keyPressAction(int key) {

		// Every key opens the popup; key handling then goes to the popup.
		fireActive(true);
	}

	public void keyReleaseAction(int key) {

	}

	public void keyRepeatAction(int key) {
		// Repeats go straight to the popup, which applies its own hold threshold.
		popupTextBox.keyRepeatAction(key);
	}


    public void touch_keyPressAction(String uicmd) {

    }

    public void touch_keyReleaseAction(String uicmd) {
      
    }

    public void touch_keyDraggedAction(String uicmd) {
      
    }
   
	public boolean isActive() {
		return active;
	}

	public void setString(String s) {
		savedString = s;
		text = s;

		if (textWrapper != null) {
			// Before init there is no wrapper, so only the strings are stored.
			textWrapper.getLines(s);
		}

	}
    public String getString() {
            return text;
    }
    

	public boolean traverse(int freearea) {
		return false;
	}

	public void fireActive(boolean active) {
                this.active= active;
		// The container must be a myCanvas; opening resets the popup's input state and puts its
		// cursor at the end.
		myCanvas c = (myCanvas) this.container;
		if (active) {
			popupTextBox.setString(this.getString());
			c.raisePopup(popupTextBox);
		} else {
			c.releasePopup();
		}

		c.redraw();
	}

	public void Freed() {
		if (popupTextBox != null) {
			popupTextBox.Freed();
			popupTextBox= null;
		}
	}

	public void cmdAction(myCommand cmd) {

		if (cmd == this.okCommand) {
			fireActive(false);

			// The popup still holds its text after release, so it is read after closing. For
			// example, base 30, font 16 and 2 extra lines give height 62.
			text = popupTextBox.getString();
			textWrapper.getLines(text);
			setHeight(baseHeight
					+ (textWrapper.getFont().getHeight() * textWrapper.noOFline));
			setViewableheight(getHeight());

			if (listener != null) {
				listener.ItemStateChanged(this, !text
						.equals(savedString), false);
			}
		}else if (cmd == this.confirmCommand) {
			fireActive(false);
		}
                else {
			popupTextBox.keyPressAction(-8);

		}
	}
}
