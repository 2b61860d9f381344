/*
 * Splits a string into lines that fit tfWidth and paints them with a text cursor. getLines fills
 * lines with pairs of start and end, where the end is exclusive. It also sets noOFline to the
 * index of the last line, which is one less than the line count. Both paint methods and the line
 * lookups read that table, so getLines must first run on the same text, either directly or through
 * setCursorLinePos. A break comes either from width overflow, moved back by findBreak using font
 * character groups, or from '\n', which belongs to no line.
 */
package com.sm3.myCom.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class myTextWrapper {
	/**
	 * Index of the last line, so there are noOFline + 1 lines; it is 0 both for a single line and
	 * for empty text.
	 */
	public int noOFline = 0;
	private int[][] lines;
	private int tfWidth;
	private int startX;
	private int startY;
	private myFont font;

	public myTextWrapper(int tfWidth,int startX,int startY, myFont f) {
		this.tfWidth = tfWidth;
		this.startX=startX;
		this.startY=startY;
		this.font = f;
	}

	public void setTFWidth(int w){
		tfWidth=w;
	}
	
	public void setStartY(int y){
		startY=y;
	}
	
	public void setStartX(int x){
		startX=x;
	}
	
	public myFont getFont() {
		return font;
	}

	public void setFont(myFont font) {
		this.font = font;
	}

	/**
	 * A width break happens when the characters from lastIndex through i reach tfWidth. Example:
	 * with ten-pixel characters, tfWidth 50 and "abcdefgh", the width reaches 50 at i = 4. If
	 * findBreak returns 3, the first line is [0,4) and the remaining 40 pixels form [4,8), so
	 * noOFline is 1.
	 */
	public void getLines(String text) {
		int lastIndex = 0;
		int lineCount = 0;
		int sLenght = text.length();
		myFont font = this.font;

		Vector lineVector = new Vector();
		
		// Sets the count to 0 but keeps the previous lines table.
		if (sLenght <= 0) {
			noOFline = 0;
			return;
		}

		for (int i = 0; i < sLenght; i++) {
			int w = font.stringWidth(text.substring(lastIndex, i + 1));
			if (w >= (tfWidth)) {
				int[] linePos = new int[2];
				linePos[0] = lastIndex;
				linePos[1] = findBreak(text,lastIndex,i)+1;
				lineVector.addElement(linePos);
				lastIndex = linePos[1];
				lineCount++;
			}else if(text.charAt(i)=='\n'){
				int[] linePos = new int[2];
				linePos[0] = lastIndex;
				linePos[1] = i;
				lineVector.addElement(linePos);
				lastIndex = i+1;
				lineCount++;				
			}
		}

		// The tail after the last break is always added, so the table has lineCount + 1 rows.
		int[] linePos = new int[2];
		linePos[0] = lastIndex;
		linePos[1] = text.length();
		lineVector.addElement(linePos);

		int[][] lines = new int[lineVector.size()][2];
		for (int i = 0; i <= lineCount; i++) {
			int lp[] = (int[]) lineVector.elementAt(i);
			lines[i][0] = lp[0];
			lines[i][1] = lp[1];
		}
		noOFline = lineCount;
		this.lines = lines;
	}

	// Moves the break position back according to the character groups around it.
	public int findBreak(String text,int start, int end) {
		// Starts one before the overflowing character and only moves back; the result becomes the
		// line's last index, and a moved index below start is ignored.
		int breaker = end-1;
		int index = breaker;

		char ch_1;
		myFont f=font;
		// Reading past either end of text throws IndexOutOfBoundsException, which is caught so the
		// break stays at end - 1.
		try {
			ch_1 = text.charAt(breaker);
			if (f.getChar(ch_1).getChargroup() == 3
					&& f.getChar(text.charAt(breaker+1)).getChargroup() == 3) {
				
				index -= 2;
			}

			ch_1 = text.charAt(index);
			if (f.getChar(ch_1).getChargroup() != 3 && f.getChar(ch_1).getChargroup() != 5) {
				if (f.getChar(ch_1).getChargroup() == 2) {
					char ch = text.charAt(index + 1);
					if (f.getChar(ch).getChargroup() == 3) {
						index--;
					} else if (f.getChar(ch).getChargroup() == 1) {
						char ch2 = text.charAt(index + 2);
						if (f.getChar(ch2).getChargroup() == 3) {
							index--;
						}
					}
				}

				if (f.getChar(text.charAt(index)).getChargroup() == 4) {
					char ch = text.charAt(index + 1);

					if (f.getChar(ch).getChargroup() == 3
							|| f.getChar(ch).getChargroup() == 2
							|| f.getChar(ch).getChargroup() == 4) {
						index--;
					} else if (f.getChar(ch).getChargroup() == 1) {
						char ch2 = text.charAt(index + 2);
						if (f.getChar(ch2).getChargroup() == 3) {
							index--;
						}
					}
				}

				if (f.getChar(text.charAt(index)).getChargroup() == 1) {
					char ch = text.charAt(index + 1);
					if (f.getChar(ch).getChargroup() == 2
							|| f.getChar(ch).getChargroup() == 3
							|| f.getChar(ch).getChargroup() == 4) {

						index--;
					} else if (f.getChar(ch).getChargroup() == 1) {
						char ch2 = text.charAt(index + 2);
						if (f.getChar(ch2).getChargroup() == 3) {
							index--;
						}
					}

				}
				if (f.getChar(text.charAt(index)).getChargroup() == 0) {
					index--;
					if (f.getChar(text.charAt(index)).getChargroup() == 0) {
						index--;
					}
				}
			} else if (f.getChar(ch_1).getChargroup() == 5) {
				// Moves the break to the nearest earlier character outside group 5; if every
				// character back to start is in group 5, index does not change.
				for(int i=index-1;i>=start;i--){
					char c=text.charAt(i);
					if(f.getChar(c).getChargroup() != 5){
						index=i;
						break;
					}
				}
			}
			if (index >= start) {
				breaker = index;
			}
		} catch (IndexOutOfBoundsException ie) {
		}
		return breaker;

	}

	public int getLineCharCount(int lineNo) {
		return lines[lineNo][1] - lines[lineNo][0];
	}

	/**
	 * Converts a position within a line to an index in the whole text; getLinePos does the
	 * reverse.
	 */
	public int gotoLinePos(int lineNo, int expectedPos) {
		return lines[lineNo][0] + expectedPos;
	}

	public int getLineEnd(int lineNo) {
		return lines[lineNo][1];
	}

	public int getLinePos(int lineNo, int actualPos) {
		return actualPos - lines[lineNo][0];
	}
	
	/**
	 * Both ends of a range are inclusive, so an index at a break matches two lines. The later
	 * match wins, which puts the cursor at the start of the next line. y is the line number times
	 * the cursor height.
	 */
	public void setCursorLinePos(myTextCursor c,String text){
		if(text.length()==0){
			return;
		}
		int fontHeight=c.height;
		
		int cursorIndex=c.index;
		
		getLines(text);

		int noOFline = this.noOFline;
		int[][] lines = this.lines;

		
		for(int i=0;i<=noOFline;i++){
			if(cursorIndex>=lines[i][0] && cursorIndex<=lines[i][1]){				 
				c.currentLine=i;
				c.y=i*fontHeight;
			}
		}
	}
	
	/**
	 * Draws each line from startY downward, one font height apart, and paints the cursor on its
	 * line. If the cursor equals the next line's start, it is skipped here and drawn on that next
	 * line. The last line has no next row, so the ArrayIndexOutOfBoundsException path paints the
	 * cursor there.
	 */
	public void paint(String text, Graphics g, myGraphics myg,myTextCursor c){
		
		int textStartX=startX;
		int textStartY=startY;
		
		int noOFline = this.noOFline;
		int[][] lines = this.lines;
		
		int cursorIndex=0;
		if(null!=c){
			cursorIndex=c.index;
		}
			
		
		
		myFont f = font;
		
		int offSet = f.getHeight();
				
		if (text.length() > 0 && !text.equals(null)) {
			for (int i = 0; i <= noOFline; i++) {
				myg.drawString(g, text.substring(lines[i][0],lines[i][1]), textStartX, textStartY);
								
				if(c!=null){
					if (cursorIndex >= lines[i][0] && cursorIndex <= lines[i][1]) {
						String cElem;
						try {
							if (cursorIndex != lines[i + 1][0]) {
								cElem = text.substring(lines[i][0], cursorIndex);
								if(c!=null){
									c.x = f.stringWidth(cElem);
									c.paint(g);
								}
							}
						} catch (ArrayIndexOutOfBoundsException e) {
							cElem = text.substring(lines[i][0], cursorIndex);
							if(c!=null){
								c.x = f.stringWidth(cElem);
								c.paint(g);
							}
						}
					}
				}
				textStartY += offSet;
			}
		}

	}

	/**
	 * Draws at most noOfLines lines beginning at start. y is i times the font height, so each row
	 * keeps its position in the whole text instead of starting at 0.
	 */
	public void paint(String text, Graphics g,myGraphics myg, myTextCursor c, int start, int noOfLines) {
		int textStartX=startX;
				
		int noOFline = this.noOFline;
		int[][] lines = this.lines;
		
		int cursorIndex=0;
		if(null!=c){
			cursorIndex=c.index;
		}

		myFont f = font;
		
		int offSet = f.getHeight();

		if (!text.equals("") && !text.equals(null)) { //$NON-NLS-1$
			for (int i = start; i <= noOFline && noOfLines > 0; i++) {
				myg.drawString(g, text.substring(lines[i][0],lines[i][1]), textStartX, i * offSet);
				noOfLines--;
				
				
				if(c!=null){
					if (cursorIndex >= lines[i][0] && cursorIndex <= lines[i][1]) {
						String cElem;
						try {
							if (cursorIndex != lines[i + 1][0]) {
								cElem = text.substring(lines[i][0], cursorIndex);
								if(c!=null){
									c.x = f.stringWidth(cElem);
									c.paint(g);
								}
							}
						} catch (ArrayIndexOutOfBoundsException e) {
							cElem = text.substring(lines[i][0], cursorIndex);
							if(c!=null){
								c.x = f.stringWidth(cElem);
								c.paint(g);
							}
						}
					}
				}
			}
		}
	}

}
