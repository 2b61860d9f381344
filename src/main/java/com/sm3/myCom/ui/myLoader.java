/*
 * Shows a full-screen spinner canvas while a background thread runs IActionHandler.doAction for
 * the given id. start makes the canvas current and launches that thread. paint draws a frame,
 * sleeps 100 ms and requests another repaint until the volatile finished flag is set. The next
 * paint after that calls endAction with whether doAction completed without throwing.
 */
package com.sm3.myCom.ui;

import com.sm3.myCom.Interface.IActionHandler;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public class myLoader extends Canvas implements Runnable {
	private Display display;
	private IActionHandler actionHandler;
	private int actionId;
	private volatile boolean finished = false;
	private volatile boolean success = false;
	private int angle = 0;

	public myLoader(Display display, IActionHandler actionHandler, int actionId) {
		this.display = display;
		this.actionHandler = actionHandler;
		this.actionId = actionId;
		this.setFullScreenMode(true);
	}

	public void start() {
		display.setCurrent(this);
		new Thread(this).start();
	}

	public void run() {
		try {
			actionHandler.doAction(actionId);
			success = true;
		} catch (Exception e) {
			success = false;
		}
		finished = true;
	}

	protected void paint(Graphics g) {
		int width = getWidth();
		if (!finished) {
			
			
			angle = (angle + 10) % 360;
			int d = 50;

			g.setColor(255,255,255);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(0, 0, 0);
			int x = width / 2 - d / 2;
			int y = getHeight() / 2 - d / 2;

			for (int i = 0; i < 8; i++) {
				// The shift binds after the subtraction, giving grey 240 for i = 0 down to 16 for
				// i = 7. The result is two opposite 80-degree fans that rotate 10 degrees per
				// frame.
				g.setGrayScale((8 - i << 5) - 16);
				g.fillArc(x, y, d, d, angle + i * 10, 10);
				g.fillArc(x, y, d, d, 
						(angle + 180) % 360 + i * 10, 10);
			}

			try {
				Thread.sleep(100);
				repaint();
			} catch (InterruptedException e) {
			}
		} else {
			actionHandler.endAction(actionId, success);
		}
	}
}
