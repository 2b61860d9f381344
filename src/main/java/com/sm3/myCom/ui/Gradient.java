/*
 * Draws colour gradients with LCDUI line primitives. gradientRect blends two RGB colours channel
 * by channel, one line at a time. gradientRoundRect builds a rounded gradient box from two solid
 * rounded halves, then overlays a gradientRect band across the middle.
 */
package com.sm3.myCom.ui;

import javax.microedition.lcdui.Graphics;

public class Gradient {
    
    public static void gradientRect(final Graphics g, final int start, final int end, final int x, final int y, final int width, final int height,
            final boolean vertical) {
        final int steps = vertical ? height : width;
        for (int i = 0; i < steps; ++i) {
            // The weight falls linearly from steps on the first line to 0 on the last, so the
            // first line is pure start and the last pure end; for steps 3 the weights are 3, 1 and
            // 0. With one step the weight equals steps, giving the start colour, and with zero
            // steps nothing is drawn.
            final int weight = steps > 1 ? steps * (steps - 1 - i) / (steps - 1) : steps;
            // Each 8-bit channel is (start*weight + end*(steps-weight))/steps, and the channels
            // are then packed back into 0xRRGGBB.
            g.setColor(((start >> 16 & 0xFF) * weight + (end >> 16 & 0xFF) * (steps - weight)) / steps << 16 |
                    ((start >> 8 & 0xFF) * weight + (end >> 8 & 0xFF) * (steps - weight)) / steps << 8 |
                    ((start & 0xFF) * weight + (end & 0xFF) * (steps - weight)) / steps);
            if (vertical) {
                g.drawLine(x, y + i, x + width, y + i);
            }
            else {
                g.drawLine(x + i, y, x + i, y + height - 1);
            }
        }
    }
    
    public static void gradientRoundRect(final Graphics g, final int start, final int end, final int x, final int y, final int width, final int height,
            final int arcWidth, final int arcHeight) {
        final int color = g.getColor();
        final int half = height / 2;
        // arcOffset is arcHeight/2 rounded up, e.g. 4 for 8 and 4 for 7. The gradient band starts
        // and ends that far inside, so the solid halves keep their rounded corners.
        final int arcOffset = (arcHeight % 2 == 0) ? (arcHeight / 2) : (arcHeight / 2 + 1);
        if (height % 2 == 0) {
            g.setColor(start);
            g.fillRoundRect(x, y, width, half, arcWidth, arcHeight);
            g.setColor(end);
            g.fillRoundRect(x, y + half, width, half, arcWidth, arcHeight);
        }
        else {
            g.setColor(start);
            g.fillRoundRect(x, y, width, half, arcWidth, arcHeight);
            g.setColor(end);
            g.fillRoundRect(x, y + half + 1, width, half, arcWidth, arcHeight);
        }
        gradientRect(g, start, end, x, y + arcOffset, width, height - arcOffset - arcOffset, true);
        // Restores the caller's colour, which the fills and gradientRect changed.
        g.setColor(color);
    }
}
