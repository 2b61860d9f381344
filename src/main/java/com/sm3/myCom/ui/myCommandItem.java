package com.sm3.myCom.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class myCommandItem extends myItem {

	public myCommandItem(Image images, String[] txts, int s_color, int txt_color, int cmd_pos, int option) {
		super(images, txts, s_color, txt_color, 0, 0, cmd_pos, 8, option);
		this.item_name = 3;
	}

	public boolean traverse(int traverse_to_dir) {
		return false;
	}

	public String getString() {
		return null;
	}

	public void keyPressAction(int keycode) {
	}

	public void keyReleaseAction(int keycode) {
	}

	public void keyRepeatAction(int keycode) {
	}

	protected void draw(Graphics g, myGraphics m_g, int start_x, int start_y, int form_wid, int form_hgt, int px) {
	}

	public void Freed() {
	}

	public void touch_keyPressAction(String event) {
	}

	public void touch_keyReleaseAction(String event) {
	}

	public void touch_keyDraggedAction(String event) {
	}

}
