/*
 * Implements an on-screen touch joystick that draws a knob over a label image and turns drags into
 * listener callbacks. The owner calls on() each frame, which sets the centre, then feeds touches
 * through button_Pressed, button_Dragged and button_Released in that order. is_pointerPressed
 * tests whether a touch lands within pressRadius of that centre. A movement_decision object sorts
 * each drag into a direction code and one of eight sectors, and these pick the callback. For
 * type_7Ways a circle of radius defaultDistance is precomputed so turns can be counted as steps
 * around a ring and the drawn knob stays on the circle edge.
 */
package com.sm3.myCom.ui;

import com.sm3.myCom.Interface.IMultiWaysToucBtnListener;
import com.sm3.myCom.util.movement_decision;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class myMultiWaysTouchButton {
	private Image image;
	private Image[] images;
	
	private int btnX;
	private int btnY;
	private int pressX;
	private int pressY;
	private int centerX;
	private int centerY;
	
	private boolean active;
	private boolean pressed;

	/**
	 * Built only for type_7Ways: ascending slopes of circle points from one octant pair, with
	 * sectorOffsets[i] holding the positive x,y offset of the point whose slope is slopes[i]; both
	 * stay null for type_5Ways.
	 */
	private double[] slopes;
	private int[][] sectorOffsets;

	private movement_decision movement;
	/**
	 * Last direction code from movement_decision other than 6; -1 after a press until a drag
	 * yields one.
	 */
	private int direction;
	/**
	 * Ring index last reached while turning; -1 means no turn has been sampled since reset.
	 */
	private int lastSector;

	/**
	 * Ring size 4*slopes.length+4 for type_7Ways, matching the index range of sectorIndex; stays 0
	 * for type_5Ways.
	 */
	private int parameter;

	private IMultiWaysToucBtnListener listener;

	private int defaultDistance = 100;
	private int pressRadius = 39;
	
	private int leftDistance;
	private int rightDistance;
	private int upDistance;
	private int downDistance;
	
	private int type = 0;
	public static final int type_7Ways=0;
	public static final int type_5Ways=1;

	public myMultiWaysTouchButton(Image labelImage, Image[] btnImages,int btnType) {
		image = labelImage;
		images = btnImages;

		type = btnType;
		
		movement = new movement_decision();
		movement.setType(type);

		if(type == 0){
			buildCircle(0, 0, defaultDistance);
			// Four diagonal sectors of slopes.length indices each plus the four axis indices; with
			// slopes.length N the ring runs 0..4N+3.
			parameter = (slopes.length << 2) + 4;
		}
		
		rightDistance = leftDistance = upDistance = downDistance = defaultDistance;
		
		// The knob goes to centerX and centerY, which are still 0 until on() sets them.
		reset();
	}

	/**
	 * A value of zero or less falls back to defaultDistance, so passing 0 restores the default for
	 * that side.
	 */
	public void setActiveDistance(int UpDistance, int DownDistance, int LeftDistance, int RightDistance) {
		if (UpDistance > 0) {
			upDistance = UpDistance;
		} else {
			upDistance = defaultDistance;
		}
		
		if (DownDistance > 0) {
			downDistance = DownDistance;
		} else {
			downDistance = defaultDistance;
		}
		
		if (LeftDistance > 0) {
			leftDistance = LeftDistance;
		} else {
			leftDistance = defaultDistance;
		}
		
		if (RightDistance > 0) {
			rightDistance = RightDistance;
		} else {
			rightDistance = defaultDistance;
		}
		
		
	}

	public void setListener(IMultiWaysToucBtnListener itemListener) {
		listener = itemListener;
	}

	public int getBtn_x() {
		return btnX;
	}

	public int getBtn_y() {
		return btnY;
	}

	public int getParameter() {
		return parameter;
	}

	public void reset() {
		btnX = centerX;
		btnY = centerY;

		movement.reset();
		pressed = false;
		lastSector = -1;
	}
	
	/**
	 * Uses the centre from the last on() call, so a touch is tested against where the button was
	 * last drawn.
	 */
	public boolean is_pointerPressed(int x, int y) {
		double _distance = distance(Math.abs(y - centerY), Math.abs(x - centerX));
		if(_distance <= pressRadius) return true;
		
		return false;
	}
	
	public void button_Pressed(int x, int y) {
		pressX = x;
		pressY = y;
		btnX = centerX;
		btnY = centerY;
		direction = -1;

		movement.pointerPressed(x, y);
		pressed = true;
	}

	public void button_Dragged(int x, int y) {
		int _direction = movement.pointerDragged(x, y);
		// Code 6 leaves the previous direction in place, so such a drag keeps firing the last
		// gesture's callbacks.
		if (_direction != 6) {
			direction = _direction;
		}
		
		// Moves the knob by the pointer delta and sets pressX to x so the next drag is measured
		// from here; pressX 50 and x 58 move btnX right by 8 and leave pressX at 58.
		btnX -= (pressX - x); pressX -= (pressX - x);
		btnY -= (pressY - y); pressY -= (pressY - y);
		
		// Codes 0 and 1 are clockwise and anticlockwise turns, handled only for type_7Ways; codes
		// 2 to 5 lock the knob to one axis and fire the side callback only once it is at least
		// that side's distance from the centre, otherwise they report the direction.
		if(type == 0){
			switch(direction){
				case 0:
					if (listener != null) {
						// sectorDelta also advances lastSector, so it must run on every turning
						// drag even though only the magnitude is passed on.
						int delta = sectorDelta();

						listener.currentMoveDirection(this, direction);
						listener.clockwiseActive(this, Math.abs(delta));
					}
					break;
				case 1:
					if (listener != null) {
						int delta = sectorDelta();
						listener.currentMoveDirection(this, direction);
						listener.anticlockwiseActive(this, Math.abs(delta));
					}
					break;
				case 2:
					btnY = centerY;
					if (listener != null) {
						if(btnX <= centerX - leftDistance){
							listener.leftActive(this);
						} else {
							listener.currentMoveDirection(this, direction);
						}
					}
					break;
				case 3:
					btnY = centerY;
					if (listener != null) {
						if(btnX >= centerX + rightDistance){
							listener.rightActive(this);
						} else {
							listener.currentMoveDirection(this, direction);
						}
					}
					break;
				case 4:
					btnX = centerX;
					if (listener != null) {
						if(btnY <= centerY - upDistance){
							listener.upActive(this);
						} else {
							listener.currentMoveDirection(this, direction);
						}
					}
					break;
				case 5:
					btnX = centerX;
					if (listener != null) {
						if(btnY >= centerY + downDistance){
							listener.downActive(this);
						} else {
							listener.currentMoveDirection(this, direction);
						}
					}
					break;
			}
		} else {
			switch(direction){
				case 2:
					btnY = centerY;
					if (listener != null) {
						if(btnX <= centerX - leftDistance){
							listener.leftActive(this);
						} else {
							listener.currentMoveDirection(this, direction);
						}
					}
					break;
				case 3:
					btnY = centerY;
					if (listener != null) {
						if(btnX >= centerX + rightDistance){
							listener.rightActive(this);
						} else {
							listener.currentMoveDirection(this, direction);
						}
					}
					break;
				case 4:
					btnX = centerX;
					if (listener != null) {
						if(btnY <= centerY - upDistance){
							listener.upActive(this);
						} else {
							listener.currentMoveDirection(this, direction);
						}
					}
					break;
				case 5:
					btnX = centerX;
					if (listener != null) {
						if(btnY >= centerY + downDistance){
							listener.downActive(this);
						} else {
							listener.currentMoveDirection(this, direction);
						}
					}
					break;
			}
		}
	}

	public void button_Released(int x, int y) {
		movement.pointerReleased(x, y);
		btnX = centerX;
		btnY = centerY;
		pressed = false;
		
		// A press released with no recognised direction counts as a tap in the middle; turns get
		// an end callback, while side directions get none. The listener must be set by now, as it
		// is called here without a null check.
		if (direction < 0) {
			listener.midActive(this);
		} else if(type == 0){
			if(direction == 0){
				listener.clockwiseAnactive(this);
			} else if(direction == 1){
				listener.anticlockwiseAnactive(this);
			}
		}
	}

	/**
	 * Returns how many ring positions the knob moved since the last call and records the new one;
	 * the first call after reset only records and returns 0. With ring size T, clockwise from T-2
	 * to 1 crosses the top and gives T-(T-2)+1 = 3; anticlockwise from 1 to T-2 gives -(1+T-(T-2))
	 * = -3.
	 */
	private int sectorDelta() {
		double slope = slope(centerX, centerY, btnX, btnY);

		int delta = 0;
		if (lastSector == -1) {
			delta = 0;
			lastSector = sectorIndex(movement.getSector(), slope);
		}
		else {
			int _sector = sectorIndex(movement.getSector(), slope);//當前角度
			
			if (direction == 0) { // clockwise
				if (_sector < lastSector) { //初次越頂
					delta = (slopes.length << 2) + 4 - lastSector + _sector;
					lastSector = _sector;
				} else {
					delta		= _sector - lastSector;
					lastSector += delta;
				}
			} else { // anticlockwise
				if (_sector > lastSector) { //初次越底
					delta = -(lastSector + (slopes.length << 2) + 4 - _sector);
					lastSector = _sector;
				} else {
					delta		= _sector - lastSector ;
					lastSector += delta;
				}
			}
		}
		
		return delta;
	}

	/**
	 * Maps a sector 0..7 and a slope to a ring index that grows clockwise from the top: axis
	 * sectors 0, 2, 4, 6 take the single indices 0, N+1, 2N+2 and 3N+3 with N = slopes.length, and
	 * each diagonal sector spreads its slope bucket over the N indices between them. In sectors 1
	 * and 5 the index falls as the bucket rises, since going clockwise through them runs from a
	 * vertical axis to a horizontal one.
	 */
	private int sectorIndex(int sector, double slope) {
		int index = 0;
		int arraySize = slopes.length;
		int division = 0;

		if (sector == 1 || sector == 3 || sector == 5 || sector == 7) {
			division = slopeIndex(slope);
		}

		switch (sector) {
		case 0:
			index = 0;
			break;

		case 1:
			index = arraySize - division; 
			break;

		case 2:
			index = arraySize + 1;
			break;

		case 3:
			index = arraySize + division + 2;
			break;

		case 4:
			index = (arraySize << 1) + 2;
			break;

		case 5:
			index = (arraySize << 1) + (arraySize - division - 1) + 3;
			break;

		case 6:
			index = (arraySize * 3) + 3;
			break;

		case 7:
			index = (arraySize * 3) + division + 4;
			break;
		}

		return index;
	}

	/**
	 * Sets the centre used by all touch methods and clears any gesture in progress when the active
	 * flag flips.
	 */
	public void on(Graphics graph, int x, int y, boolean isActive) {
		centerX = x;
		centerY = y;

		if(active != isActive) reset();
		active = isActive;

		try {
			graph.drawImage(image, centerX, centerY, Graphics.VCENTER
					| Graphics.HCENTER);
		} catch (Exception e) {
		}

		if (pressed) {
			int[] knobPos = null;

			if(type == 0){
				int dX = centerX;
				int dY = centerY;
				int iX = btnX;
				int iY = btnY;
				int defD = defaultDistance;
	
				knobPos = new int[2];
				knobPos[0] = iX;
				knobPos[1] = iY;
				
				double dM = distance(Math.abs(iY - dY), Math.abs(iX - dX));
				int sector = movement.getSector();
				double slope = slope(dX, dY, iX, iY);
	
				// keep the knob on the circle edge when dragged beyond it
				if (dM > defD) {
					// Beyond defaultDistance the drawn knob is pinned to the circle: axis sectors
					// fix one coordinate just inside the radius, and diagonal sectors take the
					// circle point for the slope bucket, signed by quadrant with up as -y. btnX
					// and btnY themselves are not clamped.
					switch (sector) {
					case 0:
						knobPos[0] = iX;
						knobPos[1] = centerY - defD + 1;
						break;
	
					case 1:
						knobPos[0] = dX + sectorOffsets[slopeIndex(slope)][0];
						knobPos[1] = dY - sectorOffsets[slopeIndex(slope)][1];
						break;
	
					case 2:
						knobPos[0] = centerX + defD - 1;
						knobPos[1] = iY;
						break;
	
					case 3:
						knobPos[0] = dX + sectorOffsets[slopeIndex(slope)][0];
						knobPos[1] = dY + sectorOffsets[slopeIndex(slope)][1];
						break;
	
					case 4:
						knobPos[0] = iX;
						knobPos[1] = centerY + defD - 1;
						break;
	
					case 5:
						knobPos[0] = dX - sectorOffsets[slopeIndex(slope)][0];
						knobPos[1] = dY + sectorOffsets[slopeIndex(slope)][1];
						break;
	
					case 6:
						knobPos[0] = centerX - defD + 1;
						knobPos[1] = iY;
						break;
	
					case 7:
						knobPos[0] = dX - sectorOffsets[slopeIndex(slope)][0];
						knobPos[1] = dY - sectorOffsets[slopeIndex(slope)][1];
						break;
					}
				}
			} else {
				knobPos = new int[2];
				knobPos[0] = btnX;
				knobPos[1] = btnY;
			}
			
			graph.drawImage(images[1], knobPos[0], knobPos[1],
					Graphics.VCENTER | Graphics.HCENTER);
		} else {
			graph.drawImage(images[0], centerX, centerY,
					Graphics.VCENTER | Graphics.HCENTER);
		}
	}

	/**
	 * Linear scan of the ascending table on |slope|: an exact match returns its index, otherwise
	 * the last entry below it, so {0.1, 0.5, 2.0} with 0.7 gives 1; above every entry gives N-1
	 * and below slopes[0] gives -1.
	 */
	private int slopeIndex(double slope) {
		int index = 0;
		int arraySize = slopes.length;
		double dy = Math.abs(slope);

		for (int i = 0; i < arraySize; i++) {
			if (dy == slopes[i]) {
				index = i;
				return index;
			} else if (dy < slopes[i]) {
				index = i - 1;
				return index;
			}
		}

		index = arraySize - 1;
		return index;
	}
	
	private static double distance(int y, int x) {
		return Math.sqrt(x * x + y * y);
	}

	/**
	 * Gives 0.0 when either difference is zero, so horizontal and vertical lines read the same and
	 * callers rely on the sector to tell them apart.
	 */
	private static double slope(int x1, int y1, int x2, int y2) {
		double dy = y1 - y2;
		double dx = x1 - x2;

		if (dy != 0 && dx != 0) {
			return dy / dx;
		} else {
			return 0.0;
		}
	}

	// midpoint circle algorithm: collects the points of one octant pair with their slopes
	private void buildCircle(int xCent, int yCent, int radius) {
		int xPos;
		int yPos;
		int delta_a;
		int delta_b;
		int delta_c;

		// The decision term starts at 1-radius; delta_b and delta_c hold its increments for x
		// steps and y steps.
		delta_a = 1 - radius;
		delta_b = 1;
		delta_c = radius * -2;
		xPos = 0;
		yPos = radius;

		Vector vctPoint = new Vector();
		Vector vctPoint2 = new Vector();
		Vector vctDval = new Vector();
		Vector vctDvalB = new Vector();

		// Stops at the 45-degree point, where x catches up with y.
		while (xPos < yPos) {
			int[] pos = new int[2];
			int[] pos2 = new int[2];

			if (delta_a >= 0) {
				yPos -= 1;
				delta_c += 2;
				delta_a += delta_c;
			}

			xPos += 1;
			delta_b += 2;
			delta_a += delta_b;

			// Both coordinates are at least 1, so slope yields y/x: up to about 1 for the swapped
			// point and about 1 upward for the direct one.
			double dDval = slope(0, 0, xCent + xPos, yCent + yPos);
			double dDval2 = slope(0, 0, xCent + yPos, yCent + xPos);

			pos[0] = xCent + xPos;
			pos[1] = yCent + yPos;
			vctPoint.addElement(pos);
			vctDval.addElement(new Double(dDval));

			pos2[0] = xCent + yPos;
			pos2[1] = yCent + xPos;
			vctPoint2.addElement(pos2);
			vctDvalB.addElement(new Double(dDval2));
		}

		int offsetSize = vctPoint.size();
		int offsetSizeB = vctPoint2.size();

		slopes = new double[offsetSize + offsetSizeB];
		sectorOffsets = new int[offsetSize + offsetSizeB][2];

		// Swapped points go first in generated order, then direct points in reverse, so slopes
		// comes out ascending and index i of both arrays refers to the same point, which
		// slopeIndex depends on.
		for (int i = 0; i < offsetSizeB; i++) {
			Double dVal = (Double) vctDvalB.elementAt(i);
			slopes[i] = dVal;

			sectorOffsets[i] = (int[]) vctPoint2.elementAt(i);
		}

		for (int i = offsetSize - 1; i >= 0; i--) {
			Double dVal = (Double) vctDval.elementAt(i);
			slopes[offsetSizeB + (offsetSize - i - 1)] = dVal;

			sectorOffsets[offsetSizeB + (offsetSize - i - 1)] = (int[]) vctPoint.elementAt(i);
		}
	}
}
