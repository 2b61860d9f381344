/*
 * Base class for a popup screen that paints itself into an off-screen Image, with an optional
 * title that scrolls when it is too wide, a command box of up to three commands and a content area
 * that subclasses fill through drawContent. Key presses and pointer press/release go to the three
 * command slots, or to the left command, before the subclass hooks get them. paint(rotation) picks
 * a portrait (width x height) or landscape (lWidth x lHeight) layout, and the title scroll is
 * driven by an Animator that calls back into animate. Title metrics are fixed in the constructor,
 * and drawTitle measures the scroll range again whenever titleDirty is set.
 */
package com.sm3.myCom.ui;

import com.sm3.myCom.Interface.IAnimator;
import com.sm3.myCom.Interface.ICanvas;
import com.sm3.myCom.Interface.ICmdListener;
import com.sm3.myCom.Interface.IForm;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class myPopupCanvas implements IAnimator, ICanvas
{
	
	
	public int width, height;
	protected myGraphics graphics;
	protected myFont font;
	
	private myCommand[] commands=new myCommand[3];
	private myCommand leftCommand = null;
	
	private myCommandBox commandBox= null;
	private int language;
	
	protected ICmdListener cmdListener;
	
	
	
	private String[] titles;
	private int contentY;
	
	private String info ="";
	private boolean cmdBoxVisible =false;
	
	private myCanvas canvas;
	private int[] boxColors;
	private int[] bgColors;
	private int[] titleColors;
	private int boxWidth;
	private int boxHeight = 74;
	private int landscapeBoxWidth = 70;
	private int mode;
	private int lWidth, lHeight;

	/**
	 * Field initializers such as titlePercent, titleGap and animDelay have already run here. With
	 * a font height of 16, titlePadY = 16*25/100 = 4 and titleHeight = 16+8 = 24. contentY becomes
	 * 27 only for a non-empty title, otherwise it stays 0. title[lang] must exist or this throws.
	 */
	public myPopupCanvas(
							myCanvas canvas,
							myGraphics gfx,
							String[] title,
							int lang,
							int width,
							int height,
							int lWidth, 
							int lHeight,
							int mode)
	{
		this.canvas = canvas;
		graphics    = gfx;
		titles      = title;
		this.language    = lang;
		font        = this.graphics.getFont();
		this.width = width;
		this.height = height;
		this.lWidth =lWidth;
		this.lHeight =lHeight;
		this.mode = mode;
		//-----title height
		int h = font.getHeight();
		titlePadY   = (h * titlePercent) / 100;
		titleHeight = h + (titlePadY << 1);
		if ( title[lang].length()>0)
			contentY = titleHeight+titleGap;
		//-----
		animator = new Animator(this, animDelay);
	}

	private int pressedIndex = -1;
	
	/**
	 * The first slot whose bounds contain the point is remembered in pressedIndex, so that only
	 * releaseAt fires its action.
	 */
	protected void pressAt(int x,int y)
	{
		//check command button
		for(int i=0;i<3;i++)
		if (commands[i]!=null)
		{
			if (commands[i].contains(x,y))
			{
				pressedIndex=i;
				commands[i].pressed();
				return;
			}
		}
	}

	protected void pointerDragged(int x,int y)
	{
		
	}
	
	/**
	 * A release with no matching press has pressedIndex -1 and does nothing. The index is always
	 * reset afterwards, so one press gives at most one action.
	 */
	protected void releaseAt(int x,int y)
	{
		if (pressedIndex==0)
		{
			commands[0].released();
			if (cmdListener != null)
				cmdListener.cmdAction(commands[0]);
		}
		else if (pressedIndex==1)
		{
			commands[1].released();
			if (cmdListener != null)
				cmdListener.cmdAction(commands[1]);
		}
		else if (pressedIndex==2)
		{
			commands[2].released();
			if (cmdListener != null)
				cmdListener.cmdAction(commands[2]);	
		}

		pressedIndex = -1;	

		
		
	}
	
	public int getPressed_index(){
		return pressedIndex;
	}
	private int left,top,right,bottom;
	/**
	 * The dx/dy offset moves only the hit area used by inside(). Command bounds are the command's
	 * own point offsets added to x1/y1 with no offset.
	 */
	protected void layoutCommands(int x1,int y1,int x2,int y2,int dx,int dy)
	{
		left = x1+dx;
		right = x2+dx;
		top = y1+dy;
		bottom = y2+dy;
		
		if ((commands != null))
		{
			for(int i=0, len= commands.length;i<len;i++)
			{
				if (commands[i]!=null)
				{
					commands[i].setBounds(x1+commands[i].getPoint_x1(),y1+commands[i].getPoint_y1(),x1+commands[i].getPoint_x2(),y1+commands[i].getPoint_y2(),0,0);
				}
			}
		}
	}

	/**
	 * Strict comparisons, so points on the stored edges count as outside.
	 */
	protected final boolean inside(int x, int y)
	{
		if (x > left && x < right && y > top && y<bottom)
			return true;
		else
			return false;
	}

	public void setLanguage(int ln){
		this.language = ln;
	}

	/**
	 * In landscape, boxWidth stays 0 until a landscape paint with a visible command box sets it to
	 * 70. For example, lWidth 320 then gives 250.
	 */
	public int getWidth() {
		
		//mode 0 is portrait
		if (mode == 0)
			return width;
		else 
			return lWidth-boxWidth;
	}

	/**
	 * In portrait, 74 matches the command box height. For example, height 300 with contentY 27
	 * leaves 199.
	 */
	public int getHeight() {
		if (mode== 0)
			return height-contentY-74;
		else 
			return lHeight-contentY;
	}

	public int getTitleHeight() {
		return titleHeight+titleGap;
	}

	protected void setHeight(int height) {
		this.height = height;
	}
	
	//START: ICanvas interface methods---
	public void Show() {}

	public void Show(IForm from) {
	}

	public void goBack() {
		
		canvas.releasePopup();
		redraw();
	}

	public void Freed() {
	}
	//END: ICanvas interface methods--
	
	
	
	public void setColor_title(int[] c)
	{
		titleColors =c;
	}
	
	public void setColor_box(int[] c)
	{
		boxColors =c;
	}

	public void setColor_bg(int[] c)
	{
		bgColors =c;
	}
	
	public void setTitle(String[] tit)
	{
		titles=tit;
		titleDirty=true;
	}
	
	public String getTitle()
	{
		return titles[language];
	}

	public String getInfo()
	{
		return info;
	}

	public void setInfo(String s)
	{
		info =s;
	}

	protected final void setLeftCommand(myCommand left_cmd)
	{
		leftCommand = left_cmd;
	}

	/**
	 * The command box is built lazily on the first add and shown at once. i must be 0 to 2, the
	 * size of commands.
	 */
	public void addmyCommand(myCommand cc,int i)
	{
		if(( commandBox == null ))
		{
			commandBox = new myCommandBox(graphics, width, boxHeight, landscapeBoxWidth, lHeight, language);
			showCmdBox();
		}

		commands[i]=cc;
	}

	/**
	 * Clears the slots only. The command box object and its visibility stay as they are.
	 */
	public void remove_all_command()
	{
		commands = new myCommand[3];
	}

	public void removeCmdBox()
	{
		cmdBoxVisible =false;
	}

	public void showCmdBox()
	{
		cmdBoxVisible =true;
	}

	
	//=========================================================================
	public void setCmdListener(ICmdListener cmdListener)
	{
		this.cmdListener = cmdListener;
	}
	
	/**
	 * Any exception thrown while dispatching, including by listeners or subclass hooks, is caught
	 * and dropped here.
	 */
	public void keyPressed (int keyCode)
	{
		try {

			switch (keyCode)
			{
				// With no left command or no listener, -11 closes the popup through goBack.
				case -11:
				{
					if (leftCommand != null && cmdListener != null)
					{
						cmdListener.cmdAction(leftCommand);
					}else
					{
							goBack();
					}
				}
				break;

				
				case -7:
				{
					if (commands[0] != null)
					{
						if (cmdListener != null)
							cmdListener.cmdAction(commands[0]);
					}
					else
						return;
				}
				break;
	
				case -6:
				{
					if (commands[1] != null)
					{
						if (cmdListener != null)
							cmdListener.cmdAction(commands[1]);
					}
					else
						return;
				}
				break;
	
				case -5:
				{
					if (commands[2] != null)
					{
						if (cmdListener != null)
							cmdListener.cmdAction(commands[2]);
					}
					else
						return;
				}
				break;
	
					// processKey returning true consumes the key, so keyPressAction is not called.
					default:
					if (processKey(keyCode))
						return;
					else
						keyPressAction(keyCode);
				break;
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * The three command key codes are ignored on release and repeat. -11 still reaches the
	 * subclass hooks.
	 */
	public void keyReleased (int keyCode)
	{
		switch (keyCode)
		{
			case -7:
			case -6:
			case -5:
				return;

			default:
				keyReleaseAction(keyCode);
			break;
		}
	}

	public void keyRepeated (int keyCode)
	{
		switch (keyCode)
		{
			case -7:
			case -6:
			case -5:
				return;
				default:
					keyRepeatAction(keyCode);
				break;
		}
	}

	private int scrollX, scrollMax;
	private boolean titleDirty = true;
	private int scrollDir;
	private int titlePercent =25;//25% of font's height
	protected int titlePadY;
	private int titleHeight;
	private int titleGap =3;
	/**
	 * When dirty, scrollMax is the amount of title text wider than the space. For example, text
	 * 200 px in 176 px gives 24, which the 10 px of padding makes 34. The animator starts only
	 * when scrollMax >= 0 and animation is on.
	 */
	private void drawTitle(Graphics g)
	{
		if ((titles[language].length()>0))
		{
			//title background image
			if ((titleColors!= null ))
			{
				if (titleColors.length >1)
				Gradient.gradientRect(g, titleColors[0], titleColors[1], 0,0,getWidth(),titleHeight, true);
			}
			//title text scroll in animation
			if (titleDirty)
			{
				titleDirty = false;
				scrollX = 0;
				scrollDir =0;
				if (mode == 0)
					scrollMax = font.stringWidth(titles[language])-width;
				else 
					scrollMax = font.stringWidth(titles[language])-getWidth();
					
				if ((scrollMax>=0) && animateEnabled)
				{
					scrollMax += 10;
					if (!animator.isAnimate())
						animator.start();
				}
			}
			// The clip is narrowed to the title width so scrolled text cannot spill past it, then
			// restored for later drawing.
			int px = g.getClipX();
			int py = g.getClipY();
			int clipW = g.getClipWidth();
			int clipH = g.getClipHeight();
			g.setClip(0,py, getWidth(),clipH);
			graphics.drawString(g, titles[language], 2-scrollX,titlePadY);
			g.setClip(px,py, clipW,clipH);
			g.drawString (info,getWidth(),0,Graphics.RIGHT | Graphics.TOP );

			//decoration line
			g.setColor(0xBA1319);
			g.drawLine(0,titleHeight +1,getWidth(),titleHeight +1);
			g.setColor(0);
			contentY = titleHeight+titleGap;
		}
	}
	public void redraw(){
		canvas.redraw();
	}
	public void redraw(int x,int y,int w,int h){
		canvas.redraw(x, y,w,h);
	}
	/**
	 * onModeChanged runs before mode is updated, so a rotation marks the title dirty and its
	 * scroll range is measured again for the new width.
	 */
	public Image paint(int rotation)
	{
		if(mode != rotation){
			onModeChanged(rotation);
		}
		mode = rotation;
		if(mode == 0){
			Image img = Image.createImage(width, height);
			Graphics g = img.getGraphics();
			drawTitle(g);
			// In portrait the title is drawn first and the command box sits at the bottom with a
			// fixed gradient pair.
			if ( cmdBoxVisible )
			{
				if(( (boxColors != null) )) {
					if(mode == 1){
						commandBox.set_canvas_w_h(lWidth, lHeight);
						commandBox.paint(
								g, 
								lWidth-commandBox.get_landscape_width(),
								0, 
								commands,
								new int[]{0x5D5D5D, 0x000000},
								mode,
								0,
								0
								);
					}
					else{
						commandBox.set_canvas_w_h(width, height);
						commandBox.paint(
								g, 
								0,
								height-commandBox.getHeight(), 
								commands,
								new int[]{0x5D5D5D, 0x000000},
								mode,
								0,
								0
								);
					}
					
				}
				else
					commandBox.paint(g, getHeight(), commands);
			}
			// Content is drawn with the origin moved to (1, contentY), and the same offset is also
			// passed to drawContent. The translation is undone before the border is drawn so that
			// the border covers the whole image.
			g.translate(1, contentY);
			drawBackground(g);
			drawContent(g, 1, contentY);
			g.translate(-1, -contentY);
			g.drawRect(0,0,width-1,height-1);
			return img;
		}
		else{
			Image img = Image.createImage(lWidth, lHeight);
			Graphics g = img.getGraphics();
			// In landscape the box is painted first and boxWidth is set before drawTitle. That way
			// getWidth, and with it the title width and scroll range, already leaves out the box
			// column.
			if ( cmdBoxVisible )
			{
				if(( (boxColors != null) )) {
					if(mode == 1){
						commandBox.set_canvas_w_h(lWidth, lHeight);
						commandBox.paint(
								g, 
								lWidth-commandBox.get_landscape_width(),
								0, 
								commands,
								boxColors,
								mode,
								0,
								0
								);
					}
					else{
						commandBox.set_canvas_w_h(width, height);
						commandBox.paint(
								g, 
								0,
								height-commandBox.getHeight(), 
								commands,
								boxColors,
								mode,
								0,
								0
								);
					}
				}
				else
					commandBox.paint(g, getHeight(), commands);
				boxWidth = landscapeBoxWidth;
			}
			drawTitle(g);
			g.translate(1, contentY);
			drawBackground(g);
			drawContent(g, 1, contentY);
			g.translate(-1, -contentY);
			g.drawRect(0,0,lWidth-1,lHeight-1);
			return img;
		}
	}

	protected void onModeChanged(int mode){
		titleDirty = true;
	}
	protected void keyPressAction (int keyCode)
	{
	}

	protected void keyReleaseAction(int keyCode)
	{
	}

	protected void keyRepeatAction(int keyCode)
	{
	}

	/**
	 * The gradient fills getWidth by getHeight from the translated content origin. It needs at
	 * least two colours.
	 */
	protected void drawBackground(Graphics g){
		if ((bgColors != null) )
		{
			if (bgColors.length >1)
			{
				Gradient.gradientRect(g,bgColors[0],bgColors[1],0,0,getWidth(),getHeight(), true);
			}
		}
	}

	/**
	 *override this function if using other key process
	 */
	protected boolean processKey(int keyCode)
	{
		return false;
	}

	/**
	 *paint your graph and string here
	 */
	protected abstract void drawContent(Graphics g, int x, int y);

	//======================================================================
	//animation
	
	private Animator animator;
	private int animDelay =100;
	private boolean animateEnabled =true;
	/**
	 * scrollX moves 5 px per call between 0 and scrollMax. With scrollMax 34 it goes 0, 5, …, 30,
	 * then 35 clamps to 34 and it turns back to 29, and so on.
	 */
	public void animate(int a)
	{
		if (scrollMax <=0)
			return;
		if (scrollDir ==0)
		{
			scrollX+=5;
			if (scrollX > scrollMax)
			{
				scrollX = scrollMax;
				scrollDir =1;
			}
		}else
		{
			scrollX-=5;
			if (scrollX <0)
			{
				scrollX = 0;
				scrollDir=0;
			}
		}
		redraw();
	}
	
	/**
	 * Setting titleDirty makes the next paint measure again and restart the animator when needed.
	 */
	public void animate_on()
	{
		animateEnabled = true;
		titleDirty =true;
		redraw();	
	}
	
	/**
	 * titleDirty is cleared so that the next paint does not measure again or restart. scrollX
	 * keeps its current value.
	 */
	public void animate_off()
	{
		animateEnabled = false;
		titleDirty = false;
		if (animator.isAnimate())
			animator.stop();
		redraw();
	}
}
