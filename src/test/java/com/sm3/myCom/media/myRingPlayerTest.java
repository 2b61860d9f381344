/*
 * Tests myRingPlayer by reading its private player field through reflection and checking the MMAPI
 * Player state as tones are loaded, replaced, started and stopped. A tone name changed to a
 * resource that does not exist must fail as a MediaException.
 */
package com.sm3.myCom.media;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import org.junit.Test;

public class myRingPlayerTest {
    /**
     * Reflection on the private field; a rename of that field makes every test here fail with
     * NoSuchFieldException.
     */
    static Player player(myRingPlayer ring) throws Exception {
        Field f = myRingPlayer.class.getDeclaredField("player");
        f.setAccessible(true);
        return (Player) f.get(ring);
    }

    @Test
    public void ringTonePlaysAndStops() throws Exception {
        myRingPlayer ring = new myRingPlayer(1);
        Player mail = player(ring);
        // Making the ring player with 1 already loads a tone and prefetches it, without starting
        // it.
        assertEquals(Player.PREFETCHED, mail.getState());
        ring.playsound(1, 3); // another tone: /ringtones/baby.mp3 is loaded in its place
        Player baby = player(ring);
        assertNotSame(mail, baby);
        assertEquals(Player.CLOSED, mail.getState()); // the tone it replaces is released
        assertEquals(Player.STARTED, baby.getState());
        ring.stopsound();
        // stopsound leaves the player PREFETCHED and not CLOSED, so the same tone can start again
        // without a reload.
        assertEquals(Player.PREFETCHED, baby.getState());
        ring.playsound(1, 0); // tone 0: silent
        assertEquals(Player.PREFETCHED, baby.getState());
        new myRingPlayer(0).stopsound(); // no tone loaded: nothing to stop
    }

    @Test
    public void missingToneFailsAsMediaException() throws Exception {
        myRingPlayer ring = new myRingPlayer(0);
        Field f = myRingPlayer.class.getDeclaredField("ringtonesfilename");
        f.setAccessible(true);
        ((String[]) f.get(ring))[0] = "gone.mp3"; // no such resource
        try {
            ring.playsound(1, 1);
            fail();
        } catch (MediaException expected) {
        }
        // stopsound after the failed load must not throw.
        ring.stopsound();
    }
}
