/*
 * Feeds a press and a run of drag points to movement_decision and checks the decision after the
 * last point. The expected results are a direction for straight drags, clockwise or anti_clockwise
 * for drags that bend, and -1 for a drag after release; reset() separates the cases.
 */
package com.sm3.myCom.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class movement_decisionTest {
    /**
     * Points are flat x, y pairs: the first is pressed and the rest are dragged. The helper
     * returns the last decision, or -1 when there is only one pair.
     */
    static int drag(movement_decision m, int[] points) {
        m.pointerPressed(points[0], points[1]);
        int result = -1;
        for (int i = 2; i < points.length; i += 2) {
            result = m.pointerDragged(points[i], points[i + 1]);
        }
        return result;
    }

    @Test
    public void dragsAreTellingTheirDirectionOrTurn() {
        movement_decision m = new movement_decision();
        assertEquals(movement_decision.drag_right, drag(m, new int[] {100, 100, 150, 100, 160, 102}));
        m.pointerReleased(160, 102);
        assertEquals(-1, m.pointerDragged(170, 100)); // no press: undecided
        assertEquals(movement_decision.drag_up, drag(m, new int[] {100, 100, 100, 50, 101, 40}));
        m.reset();
        // Both drags head up and to the right; this one bends to (160, 60), down and right.
        assertEquals(movement_decision.clockwise, drag(m, new int[] {100, 100, 130, 70, 150, 55, 160, 60}));
        m.reset();
        // This one bends to (140, 50), back to the left.
        assertEquals(movement_decision.anti_clockwise, drag(m, new int[] {100, 100, 130, 70, 150, 55, 140, 50}));
        m.reset();
        m.setType(1); // the first axis past 20 pixels decides
        assertEquals(movement_decision.drag_left, drag(m, new int[] {100, 100, 75, 90}));
    }
}
