/*
 * When scheduled on a java.util.Timer, each run asks the player to update its media time.
 */
package com.sm3.myCom.media;

import java.util.TimerTask;

final class PlayerTask extends TimerTask {

    private myMusicPlayer player;

    public PlayerTask(myMusicPlayer player) {
        this.player = player;
    }

    public void run() {
        this.player.updateMediaTime();
    }
}
