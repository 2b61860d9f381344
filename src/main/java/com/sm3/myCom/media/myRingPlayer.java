/*
 * Plays one of a fixed set of bundled MP3 ringtones, chosen by a 1-based number where 0 means
 * silent. It keeps the loaded Player prefetched so that playsound can start it at once, and
 * reloads only when a different number is asked for.
 */
package com.sm3.myCom.media;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class myRingPlayer {
	private Player player;

	private int ringtone;

	public myRingPlayer(int ringTone) {

		ringtone = ringTone;
		if (ringtone != 0) {
			loadRingtone(ringtone);
		}

	}

	private void loadRingtone(int tone) {
		try {
			if (player != null) {
				player.close();
			}

			StringBuffer sb = new StringBuffer();
			sb.append("/ringtones/");
			sb.append(ringtonesfilename[tone - 1]);

			player = Manager.createPlayer(getClass().getResourceAsStream(sb.toString()), "audio/mpeg");

			VolumeControl vc = (VolumeControl) player.getControl("VolumeControl");
			if (!vc.isMuted()) {
				vc.setLevel(100);
			}

			player.prefetch();

		} catch (Exception e) {
			// no tone loaded: playsound loads it again
			if (player != null) {
				player.close();
			}
			player = null;
			// A failed load, including a number outside 1 to 3, records tone 0 so that the next
			// playsound tries again.
			tone = 0;
		}
		ringtone = tone;

	}

	public void playsound(int loop, int ring_state) throws MediaException {
		if (ring_state == 0) {
			return;
		}
		if (ringtone != ring_state) {
			loadRingtone(ring_state);
		}
		if (player == null) {
			throw new MediaException("ringtone " + ring_state + " not loaded");
		}
		// Under MMAPI, a count of -1 loops until stopped.
		player.setLoopCount(loop);
		player.start();

	}

	public void stopsound() {
		if (ringtone == 0) {
			return;
		}
		try {
			if (player.getState() == Player.STARTED) {
				player.stop();
			}
		} catch (MediaException ex) {
			ex.printStackTrace();

		}

	}

	/**
	 * Instance initialisers run before the constructor body, so this array is ready when the
	 * constructor calls loadRingtone.
	 */
	private String[] ringtonesfilename = { "mail.mp3", "woman.mp3", "baby.mp3" };

}
