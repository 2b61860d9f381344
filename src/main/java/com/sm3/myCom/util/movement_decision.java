/*
 * Turns a stream of pointer events into one gesture code: a straight drag in one of four
 * directions, or a clockwise or anti-clockwise rotation around the press point. pointerPressed
 * records the origin, and each pointerDragged updates per-axis progress states and returns the
 * current decision. pointerReleased clears everything, so drags without a pending press yield -1.
 * In mode 0 the first axis to travel more than 40 pixels triggers the decision, which is a
 * rotation if the other axis had by then passed 20. Mode 1 reports only straight drags, deciding
 * once either axis passes 20.
 */
package com.sm3.myCom.util;

import javax.microedition.lcdui.Graphics;

/**
 * Classifies a pointer drag as a horizontal or vertical drag, or as a
 * clockwise / anti-clockwise rotation around the press point.
 */
public class movement_decision
{
   /**
    * Gesture codes returned by pointerDragged. The value -1 means no decision yet.
    */
   public static final int clockwise = 0;
   public static final int anti_clockwise = 1;
   public static final int drag_left = 2;
   public static final int drag_right = 3;
   public static final int drag_up = 4;
   public static final int drag_down = 5;
   public static final int undecided_rotation = 6;
   
   private int originX;
   private int originY;
   private int curX = -1;
   private int curY = -1;

   /**
    * Where the latest drag point lies relative to the origin, 0-7 as set by updateSector, or -1.
    */
   private int sector;
   private int result;
   private int vertState;
   private int horizState;

   /**
    * Per-axis progress: notified means at most 20 pixels from the origin, approaching over 20, and
    * set over 40 (set is used in mode 0 only).
    */
   private final static int notified = 0;
   private final static int approaching = 1;
   private final static int set = 2;

   /**
    * 0 allows rotations and 1 only straight drags. Any other value makes pointerDragged return the
    * stored result without tracking movement.
    */
   private int mode = 0;
   
   public movement_decision()
   {
      reset();
   }

   public void setType(int type)
   {
      mode = type;
   }
   
   public void pointerPressed(int x, int y)
   {
      curX = x;
      curY = y;
      originX = x;
      originY = y;
   }

   public int pointerDragged(int x, int y)
   {
   if(originX==-1)// no press recorded, nothing to decide
   {
      return -1;
   }
      if(mode==0)
      {
         // movement since the previous drag event, as previous minus current
         int dy = curY - y;
         int dx = curX - x;
         // The current point is stored before the branches, so the distance checks and the
         // resolvers compare it against the origin.
         curX = x;
         curY = y;

         // Once an axis is set the states stop changing, and the result is recomputed on every
         // later drag event.
         if (horizState == set)
         {
            // horizontal distance reached, decide horizontal drag or rotation
            updateSector(x, y);

            // If the vertical axis never passed 20 pixels this is a plain horizontal drag.
            // Otherwise the movement directions are read as a rotation.
            if (vertState == notified)
            {
                  resolveHorizontal();
            }
            else
            {
                  resolveSector(dx, dy);
            }
         }
         else if (vertState == set)
         {
            // vertical distance reached, decide vertical drag or rotation
            updateSector(x, y);

            if (horizState == notified)
            {
                  resolveVertical();
            }
            else
            {
                  resolveSector(dx, dy);
            }
         }
         else
         {
            // neither axis decided yet, so measure distance from origin
            int distX = Math.abs(originX - curX);
            int distY = Math.abs(originY - curY);

            // Thresholds are measured from the origin. For example, a point 45 pixels right and 25
            // up sets horizState and marks vertState approaching, which leads to a rotation
            // decision on the next drag event.
            if (distX > 40)
            {
               horizState = set;
            }
            else if (distX > 20)
            {
                  horizState = approaching;
            }

            if (distY > 40)
            {
                  vertState = set;
            }
            else if (distY > 20)
            {
                  vertState = approaching;
            }
         }

         }
         else if(mode==1)
         {
             int dy = curY - y;
             int dx = curX - x;
             curX = x;
             curY = y;

             // Only the first axis to pass 20 pixels is taken, with horizontal winning a tie. That
             // axis then decides the direction for the rest of the drag.
             if (horizState == notified && vertState == notified)
             {
                 // neither axis decided yet, so measure distance from origin
                 int distX = Math.abs(originX - curX);
                 int distY = Math.abs(originY - curY);

                 if (distX > 20)
                 {
                     horizState = approaching;
                 }
                 else if (distY > 20)
                 {
                     vertState = approaching;
                 }
             }

             if (horizState == approaching)
             {
                     resolveHorizontal();
             }
             else if (vertState == approaching)
             {
                     resolveVertical();
             }
         }
      return result;
   }

   public void pointerReleased(int x, int y)
   {
      reset();
   }

   public void reset()
   {
      // -1 in originX marks that no press is pending, which pointerDragged checks first.
      curX = curY = originX = originY = result = sector = -1;
      horizState = vertState = notified;
   }

   private void resolveHorizontal()
   {
      // Compares with the origin rather than the previous event, so the direction is the net one
      // since the press.
      if (curX < originX)
      {
         result = drag_left;
      }
      else
      {
         result = drag_right;
      }
   }

   private void resolveVertical()
   {
      if (curY < originY)
      {
         result = drag_up;
      }
      else
      {
         result = drag_down;
      }
   }

   /**
    * dx and dy are previous minus current, so dirX 0 means the pointer moved right and dirY 0
    * means it moved down, since screen y grows downward. A value of 1 covers the opposite move or
    * no move. For example, going from (100,50) to (110,60) in sector 1 gives dx = dy = -10, both
    * directions 0, so clockwise.
    */
   private void resolveSector(int dx, int dy)
   {
      int dirX = dx < 0 ? 0 : 1;
      int dirY = dy < 0 ? 0 : 1;

      // Each sector accepts particular direction pairs for each sense, and any other pair gives
      // undecided_rotation. In sector 4 no pair yields anti_clockwise.
      switch (sector)
      {
         case 0:
            if (dirX == 0 && dirY == 0)
            {
               result = clockwise;
            }
            else if (dirX == 1 && dirY == 0)
            {
               result = anti_clockwise;
            }
            else
            {
                  result = undecided_rotation;
            }
            break;
         case 1:
            if (dirX == 0 && dirY == 0)
            {
               result = clockwise;
            }
            else if (dirX == 1 && dirY == 1)
            {
               result = anti_clockwise;
            }
            else
            {
                  result = undecided_rotation;
            }
            break;
         case 2:
            if (dirX == 1 && dirY == 0)
            {
               result = clockwise;
            }
            else if (dirY == 1)
            {
               result = anti_clockwise;
            }
            else
            {
                  result = undecided_rotation;
            }
            break;
         case 3:
            if (dirX == 1 && dirY == 0)
            {
               result = clockwise;
            }
            else if (dirX == 0 && dirY == 1)
            {
               result = anti_clockwise;
            }
            else
            {
                  result = undecided_rotation;
            }
            break;
         case 4:
            if (dirX == 1 && dirY == 1)
            {
               result = clockwise;
            }
            else
            {
                  result = undecided_rotation;
            }
            break;
         case 5:
            if (dirX == 1 && dirY == 1)
            {
               result = clockwise;
            }
            else if (dirY == 0)
            {
               result = anti_clockwise;
            }
            else
            {
                  result = undecided_rotation;
            }
            break;
         case 6:
            if (dirX == 0 && dirY == 1)
            {
               result = clockwise;
            }
            else if (dirY == 0)
            {
               result = anti_clockwise;
            }
            else
            {
                  result = undecided_rotation;
            }
            break;
         case 7:
            if (dirX == 0 && dirY == 1)
            {
               result = clockwise;
            }
            else if (dirX == 1 && dirY == 0)
            {
               result = anti_clockwise;
            }
            else
            {
                  result = undecided_rotation;
            }
            break;
      }
   }

   /**
    * Sectors 0-7 go clockwise around the origin, 0 being straight up.
    */
   private void updateSector(int x, int y)
   {
      if (x == originX && y < originY)
      {
         sector = 0;
      }
      else if (x > originX && y < originY)
      {
         sector = 1;
      }
      else if (x > originX && y == originY)
      {
         sector = 2;
      }
      else if (x > originX && y > originY)
      {
         sector = 3;
      }
      else if (x == originX && y > originY)
      {
         sector = 4;
      }
      else if (x < originX && y > originY)
      {
         sector = 5;
      }
      else if (x < originX && y == originY)
      {
         sector = 6;
      }
      else
      {
         // The fallback covers the upper-left quadrant and also the origin point itself.
         sector = 7;
      }
   }

   /**
    * Stays -1 until a mode 0 decision branch has computed a sector since the last reset.
    */
   public int getSector()
   {
      return sector;
   }

   /**
    * Debug helper that draws the current sector at (0, 50) with anchor 0.
    */
   public void test(Graphics g)
   {
      g.drawString("sector = " + sector, 0, 50, 0);
   }
}
