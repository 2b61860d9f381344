package com.sm3.myCom;

import static org.junit.Assert.*;

import com.sm3.Host;
import com.sm3.HostMidlet;
import javax.microedition.lcdui.*;
import org.junit.Test;

public class HostProbeTest {
    @Test
    public void boots() {
        Host.start("com.sm3.HostMidlet");
        assertNotNull(HostMidlet.instance);
        final int[] got = new int[3];
        Canvas c = new Canvas() {
            { setFullScreenMode(true); }
            protected void paint(Graphics g) { g.setColor(0xff0000); g.fillRect(0,0,getWidth(),getHeight()); }
            protected void pointerPressed(int x, int y) { got[0]=x; got[1]=y; got[2]=getWidth()*1000+getHeight(); }
        };
        HostMidlet.instance.display().setCurrent(c);
        Host.settle(300);
        assertSame(c, Host.current());
        Host.tap(100, 200);
        assertEquals(100, got[0]);
        assertEquals(360640, got[2]);
        assertEquals(0xff0000, Host.pixel(Host.screen(), 5, 5));
    }
}
