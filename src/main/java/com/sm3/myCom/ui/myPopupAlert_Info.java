/*
 * A popup info window with one command button, drawn as a red-framed black panel. layoutCommands
 * records where commands sit, pressAt tests touches in that local frame and marks a hit, and
 * releaseAt fires the command and listener only when the preceding press hit while enabled. A mode
 * change drops any pending press.
 */
package com.sm3.myCom.ui;

import com.sm3.myCom.Interface.ICmdListener;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** 
 *  簡易的Info視窗. 
 *   
 */ 
public class myPopupAlert_Info extends myPopupCanvas
{ 
	private myCommand command;
	private Image buttonImage;
	private int offsetX;
	private int offsetY;
	
	/**
	 * -1 when no press is pending, 0 after a press landed on the command.
	 */
	private int pressedState=-1;
	private boolean enabled=true;
	

	public myPopupAlert_Info(String[] alertText,Image bgImage,myCanvas parent,
			myGraphics msgG,int x,int y,int w,int h,int margin,int btnMargin
			,myCommand btnCmd,ICmdListener listener)
	{
		super(parent,msgG,new String[]{"Info","info"},parent.getLanguage(),w,h,w,h,parent.orientation);

		command=btnCmd;

		setCmdListener(listener);
		
		//取得圖片 按鈕
		try{
			Image temp=null;
		
			temp = Image.createImage("/res/1Line button.png");
			buttonImage = Image.createImage(temp, 0, 0, 12, 58, 0);	//首部分
			Image.createImage(temp, 12, 0, 1, 58, 0);		//center部分
			Image.createImage(temp, 13, 0, 12, 58, 0);	//last部分
			
			buttonImage.getHeight();
		}catch (IOException e) {
		}
	}
	
	public void btn_on() {
		enabled = true;
	}
	
	public void btn_off() {
		enabled = false;
	}
	
	protected final void drawBackground(Graphics g)
	{
		int _color=g.getColor();
		g.setColor(0xFF0000);
		g.fillRect(0,0,getWidth(),getHeight());
		g.setColor(0x000000);
		// Inset by 3 pixels per side so a red border of that width surrounds the black body.
		g.fillRect(3,3,getWidth()-6,getHeight()-6);
		g.setColor(_color);
	}
	
	protected final void drawContent(Graphics g,int x,int y)
	{
	}
	
	public void setAlertText(String[] alertText) {
		
	}

	protected final void layoutCommands(int x1, int y1, int x2, int y2, int dx, int dy)
	{
		super.layoutCommands(x1,y1,x2,y2,dx,dy);
		// Stored so pressAt can turn screen coordinates into the command's local ones.
		offsetX=x1;
		offsetY=y1;
	}
	
	protected final void onModeChanged(int mode)
	{
		super.onModeChanged(mode);
		pressedState=-1;
	}
	
	protected final void pressAt(int x, int y)
	{
		pressedState=-1;
		if (enabled && command!=null && command.contains(x-offsetX,y-offsetY))
         {
			command.pressed();
            pressedState=0;
         }
   		redraw();
	}
	
	protected final void releaseAt(int x, int y)
	{
		if (pressedState==0)
		{
			command.released();
			// The listener is optional; the command still gets released() without one.
			if (cmdListener!=null) cmdListener.cmdAction(command);
		}
		pressedState=-1;
   		redraw();
	}
	
}
