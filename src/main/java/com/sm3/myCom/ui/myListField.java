/*
 * A scrollable list item for a form. It keeps parallel arrays of labels (strings), alternate
 * labels (altStrings) and payloads (values), and moves selectedIndex with traverse. draw paints
 * each row with an optional image, an optional second label line, a separator, the scrollbar and
 * an optional wrapped extraText under the selected row. While the item has focus, the animator
 * calls animate, which shifts textOffset so an over-wide selected label slides sideways; draw
 * decides when sliding is on and which way it goes. The scrollbar exists only after init has run,
 * so add, append and draw need init first.
 */
package com.sm3.myCom.ui;

import com.sm3.myCom.Interface.IAnimator;
import com.sm3.myCom.Interface.IContainer;
import com.sm3.myCom.Interface.IForm;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class myListField extends myItem implements IAnimator{  
	/**
	 * Index shared by strings, altStrings and values. delete leaves it at -1 when the last row
	 * goes, and getValue handles that case by returning null.
	 */
	private int selectedIndex = 0;
	/**
	 * Row height in pixels. Both constructors double it from 50 to 100 for TYPE_DUAL_LANG, which
	 * leaves room for the second label line.
	 */
	private int itemHeight = 50;
	private int vSpace = 0;	
	/**
	 * Vertical scroll in pixels. It carries over between paints: draw starts from it and stores
	 * the adjusted value at the end.
	 */
	private int scrollOffset=0;
	/**
	 * The list code indexes these three arrays by row and expects them to be the same length.
	 * add(String[]) makes all three refer to one array.
	 */
	private String[] strings = null;
	private String[] values = null;
	private String[] altStrings = null;
	/**
	 * Wrapped text painted under the selected row. Every up or down traverse clears it.
	 */
	private String extraText = null;
	private myTextWrapper textWrapper;
	private int flags = 0;
	/**
	 * Horizontal pixel shift of the selected row's label. animate changes it and traverse resets
	 * it to 0.
	 */
	private int textOffset = 0;
	/**
	 * The type flags are bits that can be combined, for example TYPE_LOOP | TYPE_DUAL_LANG gives
	 * 6.
	 */
	public static final int TYPE_LINEAR = 1;
    public static final int TYPE_LOOP = 2;
    public static final int TYPE_DUAL_LANG = 4;
    
	/**
	 * One image per row, indexed by row number in draw, so it must be at least as long as the
	 * list; null means text-only rows.
	 */
	private Image Images[]	= null;
	/**
	 * draw sets scrolling when the selected row's widest label exceeds the item width. scrollDir 0
	 * makes animate decrease textOffset and 1 makes it increase it.
	 */
	private boolean scrolling = false;
	private int scrollDir = 0;
	
	private myScrollbar scrollbar;
	/**
	 * Started and stopped by onFocusChanged, so animate only runs while the item has focus.
	 */
	private Animator animator = new Animator(this, 50);
	/**
	 * Row above which draw puts a double line. 0 turns it off, because the check requires a value
	 * above 0.
	 */
	private int separatorIndex = 0;
	private boolean centerList = false;
	/**
	 * Computed on the first draw that finds it 0, then reused on every later draw.
	 */
	private int centerX =0;
	
	private myFont font = null;
	
	
	/**
	 * Text-only list. type is kept as the flag mask, and the row arrays stay null until add or
	 * append fills them.
	 */
	public myListField(String[] str,int width,int height,int titleIndex,int type,int orientation) {
		super(str,width,height,0,0,titleIndex,TYPE_BORDERLESS,orientation);
		this.flags=type;
		if ((this.flags & TYPE_DUAL_LANG)!=0){
			itemHeight*=2;
		}
		this.Images = null;
		
		this.textWrapper = new myTextWrapper(width-5, startX+1, hspace, null);
		this.itemType = TYPE_LST;
	
	}
	/**
	 * Same as the text-only constructor but with per-row images, and the text wrapper gets the
	 * full width at startX.
	 */
	public myListField(String[] str,int width,int height,int titleIndex,int type,Image[] img,int orientation) {
		super(str,width,height,0,0,titleIndex,TYPE_BORDERLESS,orientation);
		this.flags=type;
		if ((this.flags & TYPE_DUAL_LANG)!=0){
			itemHeight*=2;
		}
		this.Images = img;
		this.textWrapper = new myTextWrapper(width, startX, hspace, null);
		this.itemType = TYPE_LST;
	}
	
	protected final void onFocusChanged(boolean focused) {
        if (focused) {
            animator.start();
        } else {
            animator.stop();
        }
    }
	
	/**
	 * Stops the animator and drops the reference to it.
	 */
	public void Freed() {
		
		animator.stop();
		animator=null;
		
		}
	
	public void Show() {

	}
	
	public void Show(IForm form) {

	}
	
	public void goBack() {

	}

	

	/**
	 * strings must be non-null; on an empty array this sets the index to -1.
	 */
	public void movetoLastIndex(){
		this.selectedIndex = this.strings.length-1;
	}
	public int getSelectedIndex() {
		return selectedIndex;
	}
	
	public int getSize() {
		if (strings != null){
			return strings.length;
		}
		return 0;
	}
	
	public  String[] getValues() {
		return values;
	}
	/***
	 * retruns an addiitoanl string for currrent selected Index
	 */
	public  String getExtraText() {
		return extraText;
	}
	/**
	 * Returns the alternate label when altStrings is set, and falls back to the primary label
	 * otherwise.
	 */
	public String getString_mm() {
		return (altStrings != null)?altStrings[selectedIndex]:strings[selectedIndex];
	}
	public String[] getStrings() {
		return strings;
	}
	public String getString() {
		
		return strings[selectedIndex];
	}
	
	public String getValue() {
		 if(selectedIndex>=0){
		return values[selectedIndex];
		 } else {
			 return null;
		 }
	}
	
	public void setSeperator_index(int index) {  
		this.separatorIndex = index;
	}
	
	/**
	 * Uses strings.length to find the last slot of values, so both arrays must have the same
	 * length.
	 */
	public void setLastIndexValue(String value) {
		values[strings.length-1] = value;
	}
	
	public void setSelectedValue(String value) {
		values[selectedIndex] = value;
	}
	
	public void setVspace(int val) {  
		this.vSpace = val;
	}
	
	/**
	 * Overwrites one row in place; the length and the scrollbar size are unchanged.
	 */
	public void set (int selectedIndex, String element,String ele_values) {
		strings[selectedIndex] = element;
		values[selectedIndex] = ele_values;
	}
	
	public void set (int selectedIndex, String element,String alt, String ele_values) {
		strings[selectedIndex] = element;
		altStrings[selectedIndex] = alt;
		values[selectedIndex] = ele_values;
	}
	
	/**
	 * No range check. getString, getValue and draw all index with this value, so it must lie
	 * between 0 and size-1.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
	public void setString(int index,String str) {
		strings[index] = str;
	}
	public void setString(int index,String str,String alt) {
		strings[index] = str;
		altStrings[index] = alt;
	}
	public void setExtraText(String str) {
		 this.extraText = str;
		 redraw();
	}
	/**
	 * Keeps the scrollbar's visible height in step with the new height, once init has created the
	 * scrollbar.
	 */
	public void setHeight(int height) {
		 this.portraitHeight = height;
		 if (scrollbar != null){
			 scrollbar.setVisibleheight(height);
		 }
	}
	public void setCenterList(boolean value) {
		 this.centerList  = value;
		 		 
	}
	/**
	 * Only strings is nulled, so getSize returns 0 and traverse and draw return at once. A later
	 * append sees no rows and drops the old values.
	 */
	public void clear() {
			selectedIndex=0;
			strings=null;				
		redraw();
	}
	
	/**
	 * Copies the parts before and after the row into shorter arrays. Example: with s=4 and item=1,
	 * it copies element 0, then elements 2 and 3 into positions 1 and 2. The scrollbar size is
	 * left alone here; draw resets it on the next paint.
	 */
	public void delete(int item) {
		
		int s = strings.length;
		
		String[] new_str_Arr = new String[s-1];
		String[] new_val_Arr = new String[s-1];
		
		System.arraycopy(strings, 0, new_str_Arr, 0,item);
		System.arraycopy(strings, item+1, new_str_Arr, item, s-1-item);
		
		System.arraycopy(values, 0, new_val_Arr, 0,item);
		System.arraycopy(values, item+1, new_val_Arr, item, s-1-item);
		
		
		
		if (altStrings != null){
			String[] new_alt_Arr = new String[s-1];
			System.arraycopy(altStrings, 0, new_alt_Arr, 0,item);
			System.arraycopy(altStrings, item+1, new_alt_Arr, item, s-1-item);
			altStrings = new_alt_Arr;
		}
		
		strings = new_str_Arr;
		values = new_val_Arr;
		if (selectedIndex >= strings.length) selectedIndex = strings.length-1;
		
	}
	
	
	/**
	 * Replaces the content rather than adding to it. One array serves as label, alternate label
	 * and value at once.
	 */
	public void add(String[] value_strings) {
		
		values = value_strings;
		strings = value_strings;
		altStrings = value_strings;
		
		scrollbar.setMaxsize(strings.length);
	}
	
	public void add(String[] value_strings,String[] opt_strings) {
		
		values = value_strings;
		strings = value_strings;
		altStrings =opt_strings ;
		
		scrollbar.setMaxsize(strings.length);
	}
	
	/**
	 * Labels, alternate labels and values each come from their own array.
	 */
	public void add(String[] value_strings,String[] opt_strings,String[] opt_ele_values) {
		
		values = opt_ele_values;
		strings = value_strings;
		altStrings =opt_strings ;
		
		scrollbar.setMaxsize(strings.length);
	}
	
	/**
	 * Rebuilds strings and values one element longer, through Vectors. Unlike the array forms of
	 * append, it notifies no listener.
	 */
	public void append(String string,String ele_values) {
		
		int s = (strings==null)?0:strings.length;

		Vector str = new Vector(s+1);
		Vector val = new Vector(s+1);
		
		if (strings != null){
			for (int i=0; i<s; i++) {
				str.addElement(strings[i]);
				val.addElement(values[i]);
			}
		}
		
			str.addElement(string);
			val.addElement(ele_values);
			
		
			strings = new String[s+1];
			values = new String[s+1];
			
		
			str.copyInto(strings);
			val.copyInto(values);
				
			
		scrollbar.setMaxsize(strings.length);
		
	}
	/**
	 * When rows already exist, altStrings must be non-null, because the copy loop reads
	 * altStrings[i].
	 */
	public void append(String string,String opt_string,String ele_values) {
		
		int s = (strings==null)?0:strings.length;

		Vector str = new Vector(s+1);
		Vector val = new Vector(s+1);
		Vector opt_str = new Vector(s+1);
		
		if (strings != null){
			for (int i=0; i<s; i++) {
				str.addElement(strings[i]);
				opt_str.addElement(altStrings[i]);
				val.addElement(values[i]);
			}
		}
		
			str.addElement(string);
			opt_str.addElement(opt_string);
			val.addElement(ele_values);
			
		
			strings = new String[s+1];
			altStrings = new String[s+1];
			values = new String[s+1];
			
		
		str.copyInto(strings);
		opt_str.copyInto(altStrings);
		val.copyInto(values);
				
			
		scrollbar.setMaxsize(strings.length);
		
	}
	
	/**
	 * val_elements must be at least as long as string_elements. After rebuilding, it tells the
	 * listener with (this, true, false).
	 */
	public void append(String[] string_elements, String[] val_elements) {
		
		int s = (strings==null)?0:strings.length;
		int new_nrec = string_elements.length;

		Vector str = new Vector(s+new_nrec);
		Vector val = new Vector(s+new_nrec);
		
		for (int i=0; i<s; i++) {
			str.addElement(strings[i]);
			val.addElement(values[i]);
		}
		
		for (int i=0; i<new_nrec; i++) {
			str.addElement(string_elements[i]);
			val.addElement(val_elements[i]);
		}
		
		strings = new String[s+new_nrec];
		values = new String[s+new_nrec];

		str.copyInto(strings);
		val.copyInto(values);
				
		scrollbar.setMaxsize(strings.length);
		
		if (listener != null) {
			listener.ItemStateChanged(this, true, false);
		}
	}
	/**
	 * opt_str starts with capacity s+1 but grows as elements are added. altStrings must already
	 * hold s entries.
	 */
	public void append(String[] string_elements,String[] opt_string_elements, String[] val_elements) {
		
		int s = (strings==null)?0:strings.length;
		int new_nrec = string_elements.length;

		Vector str = new Vector(s+new_nrec);
		Vector val = new Vector(s+new_nrec);
		Vector opt_str = new Vector(s+1);
		
		for (int i=0; i<s; i++) {
			str.addElement(strings[i]);
			opt_str.addElement(altStrings[i]);
			val.addElement(values[i]);
		}
		
		for (int i=0; i<new_nrec; i++) {
			str.addElement(string_elements[i]);
			opt_str.addElement(opt_string_elements[i]);
			val.addElement(val_elements[i]);
		}
		
		strings = new String[s+new_nrec];
		altStrings = new String[s+new_nrec];
		values = new String[s+new_nrec];

		str.copyInto(strings);
		opt_str.copyInto(altStrings);
		val.copyInto(values);
				
		scrollbar.setMaxsize(strings.length);
		
		
		if (listener != null) {
			listener.ItemStateChanged(this, true, false);
		}
	}
	
	
	/**
	 * 
	 * if after adding new elements the list height needs to grow,
	 * then please call this method
	 */
	public void resize() {
		// Sizes the list for one more row than it holds. Example: itemHeight 50, vSpace 0 and 4
		// rows give 250.
		this.setHeight((itemHeight+vSpace)*(strings.length+1));
	}
	
	
	protected void init(int index, Display display, IContainer container,
			myGraphics g) {
		super.init(index, display, container, g);
		// A non-empty title takes 22 pixels off the scrollbar's visible height.
		int height = (titles[titleIndex].equals(""))?(this.getHeight()):(this.getHeight()-22);
		
		// The scrollbar's step per row is itemHeight+vSpace, the same pitch draw uses.
		scrollbar = new myScrollbar(0, height, itemHeight+vSpace);
		// Kept so draw can measure label widths.
		font = g.getFont();
	}
	
	public void load_button() {
		 
		
	}
	/**
	 * dir -1 moves up and dir -2 moves down; other values change nothing and return false. Returns
	 * whether the selection moved, but the listener is told and a redraw is asked for even at a
	 * non-looping end.
	 */
	public boolean traverse(int dir) {
		
		boolean changedValue = false;
		// The local copy holds the old index for the wrap-around arithmetic.
		int selectedIndex = this.selectedIndex;
		if(strings == null) return false;
		
		switch (dir) {
			case -1:
				//Cursor Up is pressed
				textOffset = 0;
				scrollDir = 0;
				extraText = null;
				if ((flags & TYPE_LOOP) != 0) {
					int n = strings.length;
					// Adding n keeps the result non-negative. Example: with 5 rows, (0-1+5)%5
					// gives 4, so the selection wraps to the last row.
					this.selectedIndex = (selectedIndex-1+n) % n;
					//change in y
					viewableHeight=(itemHeight+vSpace)*(this.selectedIndex+1);
					
					changedValue=true;
				} else if (this.selectedIndex>0) {
					this.selectedIndex--;
					//change in y
					viewableHeight=(itemHeight+vSpace)*(this.selectedIndex+1);
					
					changedValue=true;
				}
				if (listener != null) {
					listener.ItemStateChanged(this, false, true);
				}
				redraw();
				break;
				
			case -2:
				//cursor Down is pressed
				textOffset = 0;
				scrollDir = 0;
				int n = strings.length;
				extraText = null;
				if ((flags & TYPE_LOOP) != 0) {
					selectedIndex++;
					// Example: with 5 rows, (4+1)%5 gives 0, so the selection wraps to the first
					// row.
					this.selectedIndex = selectedIndex % n;
					viewableHeight=(itemHeight+vSpace)*(this.selectedIndex+1);
					changedValue=true;
				} else if (this.selectedIndex<n-1) {
					this.selectedIndex++;
					viewableHeight=(itemHeight+vSpace)*(this.selectedIndex+1);
					changedValue=true;
				}
				if (listener != null) {
					listener.ItemStateChanged(this, false, true);
				}
				redraw();
				break;
			
			
		}
		return changedValue;
		
	}
	
	public void keyPressAction(int key) {
		// Only key code -5 is handled; it reports to the listener with (false, false).
		if (key == -5 && listener != null) {
			listener.ItemStateChanged(this, false, false);
		}

	}
	
	
	public void keyRepeatAction(int key) {
	

	}
	
	public void keyReleaseAction(int key) {
		

	}

	public void touch_keyDraggedAction(String key) {
		

	}

	public void touch_keyPressAction(String key) {
		

	}

	public void touch_keyReleaseAction(String key) {
		

	}
	
	
	
	/**
	 * Moves the text only while draw has flagged scrolling; draw picks the direction.
	 */
	public void animate(int deltaTime) {
		if (scrolling) {
			if (scrollDir == 0) {
				textOffset-=deltaTime;
			} else {
				textOffset+=deltaTime;
			}
			redraw();
		}
	}
	
	
protected void draw(Graphics graphic, myGraphics g,int x,int y,int tx,int ty,int orientation) {
        
	
	if(strings == null) return;	
		
		String[] main_list;
		String[] opt_list;
		
		// titleIndex 1 puts strings in the first line and altStrings in the second; any other
		// value swaps them. A missing array falls back to the other one, and strings is non-null
		// by this point.
		if(this.titleIndex == 1){
			main_list = this.strings;
			opt_list = this.altStrings;
		}else{
			main_list = this.altStrings;
			opt_list = this.strings;
		}
		if (main_list == null) main_list = this.strings;
		if (opt_list == null) opt_list = main_list;
		
				
		int size = (main_list != null)?(main_list.length):(opt_list.length);
				
		int selectedY, yOffset = y;
		g.getFont().getHeight();
		
		
		int scroll =  scrollOffset;
		int visibleHeight = getHeight();
		int w = getWidth();
		int ufontHeight = font.getHeight();
		int noOfLines = 1;
		int textOffset = this.textOffset;
		
		int graphicwidth = w-4-scrollbar.getWidth();
		
		int extra = 0,itemWidth = 0,item1W,item2W;
		// The wrapped text adds (lines+1) font heights. Example: 2 lines, font height 20, row 3,
		// itemHeight 50 and vSpace 0 give extra 60 and selectedY = y+150+60.
		if(extraText!=null){
			textWrapper.setFont(g.getFont());
			textWrapper.getLines(extraText);
			noOfLines = textWrapper.noOFline;
			 
			extra = (noOfLines + 1)*ufontHeight;
			selectedY = y+(itemHeight+vSpace)*selectedIndex+extra+vSpace;
			scrollbar.setMaxsize(size);
		}
		else{
			selectedY = y+(itemHeight+vSpace)*selectedIndex;
			scrollbar.setMaxsize(size);
		}
		

		
		if (focused){
			// Scrolls just enough to bring the selected row back into view. Example: y 0,
			// visibleHeight 200, selectedY 250 and itemHeight 50 give 301 > 200, so scroll becomes
			// 101.
			if (selectedY+itemHeight+1>scroll+visibleHeight){
				//downscroll
				scroll = selectedY+itemHeight+1-visibleHeight;
			}
			else if (selectedY<scroll){
				//upscroll
				scroll = selectedY-1;

				
			}
			
		}
		else{
			// Without focus the list shows from the top.
			scroll = 0;
			
			viewableHeight=(itemHeight+vSpace)*(this.selectedIndex+1);
			
		}
		
		scrollbar.paint(graphic, w, scroll);
		int ox =  graphic.getClipX();
		int oy = graphic.getClipY();
		int owidth =  graphic.getClipWidth();
		int oheight = graphic.getClipHeight();
		
		// The clip is narrowed to the list area only when that area sits inside the current clip.
		if ((y+visibleHeight-scroll) < (oy+oheight) && (y > oy))
		{

			//pass Clipping parameters
			graphic.setClip(x-1, y, w-4-scrollbar.getWidth(), visibleHeight);
			
		}
		// Shifting the origin lets rows be drawn at their unscrolled y positions.
		graphic.translate(0, 0-scroll);
		
		graphic.setColor(0,0,0);
		
		item1W = 0;
		item2W = 0;
		
		
		for(int i =0; i < size;i++){
			
			if (separatorIndex>0 && separatorIndex == i){
				//Draw Line To Separate Item
				graphic.setColor(0xffffff);
				graphic.drawLine(0,yOffset + 1, graphicwidth, yOffset + 1);
				graphic.drawLine(0,yOffset - 1, graphicwidth, yOffset - 1);
			}
			
			graphic.setColor(0,0,0);
			
			
			// Only the focused selected row gets a frame, which is tall enough to include the
			// extra text.
			if (i == selectedIndex && focused) {
				drawFrame(graphic, x-1, yOffset, 
							graphicwidth, itemHeight+extra+2,0);
				
				
				
					item1W = font.stringWidth(main_list[i]);
					item2W = font.stringWidth(opt_list[i]);
					
					// item1W and item2W keep their values for the later rows and feed the width
					// checks at 678 and 695.
					itemWidth = (item1W > item2W)?item1W:item2W;
					
					if (itemWidth > w){
						scrolling = true;
						// Flips direction at the ends. Example: itemWidth 300 and graphicwidth 200
						// move left until textOffset+300 < 195, that is below -105, then right
						// until textOffset passes 2.
						if (textOffset+itemWidth < graphicwidth-5) {
							scrollDir = 1;
						} else if (textOffset > 2) {
							scrollDir = 0;
						}
					} else {
						scrolling = false;
					}
					
				
			}
			
			if (centerX == 0){
				int imgW = 0;
				if (Images != null){
					// Uses the first image's width plus the measured label width.
					imgW = Images[0].getWidth()+4+itemWidth;
				}
				centerX = (w/2)-(imgW/2);
			}
			
			if (Images != null) {
				if (centerList){
					//if its centered
					Image image = Images[i];
					graphic.drawImage(image, centerX+2, yOffset + 1 , Graphics.TOP | Graphics.LEFT);
					
					g.drawString(graphic, main_list[i], centerX+image.getWidth()+4, yOffset + 2);
					if ((flags & TYPE_DUAL_LANG)!=0){
						g.drawString(graphic, opt_list[i], centerX+image.getWidth()+4, yOffset + ufontHeight + 2);
					}
				}
				else{					
					Image image = Images[i];
					graphic.drawImage(image, x+2, yOffset + 1 , Graphics.TOP | Graphics.LEFT);
					
					g.drawString(graphic, main_list[i], x+image.getWidth()+4, yOffset + 2);
					if ((flags & TYPE_DUAL_LANG)!=0){
						g.drawString(graphic, opt_list[i], x+image.getWidth()+4, yOffset + ufontHeight + 2);
					}
				}
				
			} else {
				//ListField has no images
				int lx =  graphic.getClipX();
				int ly = graphic.getClipY();
				int lwidth =  graphic.getClipWidth();
				int lheight = graphic.getClipHeight();
				
				
				// The clip is 2 pixels narrower for the sliding text, and the previous clip is put
				// back after each label.
				if ( (i == selectedIndex) && (item1W > w)){
					
					//pass Clipping parameters
					graphic.setClip(x, ly, w-6-scrollbar.getWidth(), lheight);
				
					g.drawString(graphic, main_list[i], x+textOffset+2, yOffset + 1);
					//restore the previous clipping
					graphic.setClip(lx, ly, lwidth, lheight);
				}else{
					//pass Clipping parameters
					graphic.setClip(x, ly, w-4-scrollbar.getWidth(), lheight);
					g.drawString(graphic, main_list[i], x+2, yOffset + 1);
					//restore the previous clipping
					graphic.setClip(lx, ly, lwidth, lheight);
				}
				
				if ((flags & TYPE_DUAL_LANG)!=0){
					if ((i == selectedIndex) && (item2W > w)){
						g.drawString(graphic, opt_list[i], textOffset+x+2, yOffset + ufontHeight + 2);
					}else{
						g.drawString(graphic, opt_list[i], x+2, yOffset + ufontHeight + 2);
					}
				}
				// Only text-only rows paint extraText. The yOffset bump pushes the following rows
				// below the wrapped text.
				if (i == selectedIndex && extraText != null) {
					textWrapper.setStartX(x+1);
					textWrapper.setStartY(yOffset+itemHeight);
					textWrapper.paint(extraText, graphic, g, null);
					yOffset += itemHeight + (ufontHeight * noOfLines);
				}
			}
			yOffset += itemHeight + vSpace;
		}
		
		
		// Undoes the translation and restores the caller's clip.
		graphic.translate(0, 0+scroll);
		graphic.setClip(ox, oy, owidth, oheight);
		//scroll offset in pixels
		scrollOffset = scroll;
	}
	
	
}
