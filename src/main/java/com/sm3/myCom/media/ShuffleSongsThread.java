/*
 * Runs the player's ShuffleSongs on its own thread once started. super.run() does nothing because
 * no Runnable target is given.
 */
package com.sm3.myCom.media;

final class ShuffleSongsThread extends Thread {

    private final myMusicPlayer player;

    ShuffleSongsThread(final myMusicPlayer mp) {
        this.player = mp;
    }

    public final void run() {
        super.run();

        this.player.ShuffleSongs();
    }
}
