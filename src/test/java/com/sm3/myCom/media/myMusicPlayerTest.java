/*
 * Tests myMusicPlayer against four MP3 files, each about 2 s of silent frames with a title in an
 * ID3v2.3 tag, written onto the emulator's card by files() before any test runs. Each test builds
 * a player over some of those paths, attaches an Events listener and drives play, pause, seeking,
 * next, previous, repeat and shuffle. It then asserts on what the listener was told, above all the
 * list of titles in the order they arrived. runOut finishes a song by seeking near its end and
 * polling until the next title or the stop shows up. shuffleOnWhile holds the player's lock so an
 * action starts before the shuffled order exists.
 */
package com.sm3.myCom.media;

import static org.junit.Assert.*;

import com.sm3.Host;
import com.sm3.myCom.Interface.IMusicPlayer;
import com.sm3.myCom.Interface.IMusicPlayerListener;
import java.util.Vector;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.Test;

public class myMusicPlayerTest {
    /**
     * Filled by files(); entry i is the file titled titles[i], so tests can index both arrays
     * together.
     */
    static String[] paths = new String[4];
    static String[] titles = {"One", "Two", "Three", "Four"};

    /** What the player told its listener. */
    static class Events implements IMusicPlayerListener {
        Vector titles = new Vector();
        /**
         * volatile so a state written by another thread is seen by the test thread's reads, as at
         * 148.
         */
        volatile int state;
        /**
         * Both are in microseconds, as the assertions compare them with values such as 1900000 for
         * 1.9 s.
         */
        long duration, time;
        public void PlayerStateChanged(int s) { state = s; }
        public void MediaTimeChanged(long t) { time = t; }
        public void MediaDurationChanged(long d) { duration = d; }
        public void VolumeLevelChanged(int level) { }
        /**
         * Every title report is appended, so a song that is loaded again appears twice, for
         * example "[One, One]" after a replay.
         */
        public void SongTitleChanged(String title) { titles.addElement(title); }
        public void SongArtistsChanged(String artists) { }
        public void SongAlbumChanged(String album) { }
        public void SongAlbumArtChanged(Image albumArt) { }
        public void SongLyricChanged(String lyric) { }
        public void CurrentPlaySongChanged(int index) { }
        public void PlaylistChanged() { }
        /**
         * Vector.lastElement throws NoSuchElementException if no title has been reported yet.
         */
        Object last() { return titles.lastElement(); }
    }

    @BeforeClass
    public static void files() throws Exception {
        Mp3.startHost();
        for (int i = 0; i < 4; i++) { // about 2 s of silence each, titled by an ID3v2.3 tag
            paths[i] = Mp3.write("song" + i + ".mp3", Mp3.tag(3, Mp3.frame(3, "TIT2", Mp3.text(0, titles[i]))), Mp3.frames(77));
        }
    }

    /** Lets the song run out: seeks to 0.1 s before its end, then waits for the song after it (or the stop). */
    static void runOut(myMusicPlayer p, Events e, boolean toStop) {
        // The title count from before the seek, so a higher count means the next song has loaded.
        int songsBefore = e.titles.size();
        // For the 2002000 µs song this seeks to 1902000, leaving 0.1 s to play.
        p.ff_rw(p.getSong_duration() - 100000);
        // At most 100 polls of 50 ms, about 5 s. The loop ends early once the state is stop
        // (toStop) or a new title has arrived.
        for (int i = 0; i < 100 && (toStop ? p.getState() != IMusicPlayer.stop : e.titles.size() == songsBefore); i++) {
            Host.settle(50);
        }
        // Extra time so the callbacks that follow the song change land before the caller asserts.
        Host.settle(100);
    }

    /** Turns shuffle on and runs the action in another thread before the shuffled order is made, then waits for it. */
    static void shuffleOnWhile(myMusicPlayer p, Runnable action) throws InterruptedException {
        // The action runs on its own thread because this thread holds the player's lock while it
        // starts.
        Thread t = new Thread(action);
        synchronized (p) { // the shuffle thread waits for the player's lock: the order is not made yet
            p.setShuffle(myMusicPlayer.SHUFFLE_ON);
            t.start();
            // 200 ms for the action to reach the point where it needs the shuffled order, while
            // the order still cannot be made.
            Host.settle(200);
        }
        // The lock is released above, so the shuffle and then the action can go on; the 5 s bound
        // keeps a stuck action from hanging the test.
        t.join(5000);
    }

    @Test
    public void playlistPlaysNextMovesOnAndRepeatAllWraps() {
        myMusicPlayer p = new myMusicPlayer(new String[] {paths[0], paths[1]}, new String[] {titles[0], titles[1]});
        Events e = new Events();
        p.setIMusicPlayerListener(e);
        p.play();
        assertEquals(IMusicPlayer.play, p.getState());
        assertEquals("One", e.last());
        assertTrue(e.duration > 1900000 && e.duration < 2200000);
        p.next();
        assertEquals(1, p.get_current_song_index());
        assertEquals("Two", e.last());
        // Checked through the listener, so the state change must have been reported and not just
        // stored.
        assertEquals(IMusicPlayer.play, e.state);
        p.setRepeat(myMusicPlayer.REPEAT_ALL);
        // Song index 1 is the last, so with REPEAT_ALL running it out wraps to index 0 and reports
        // "One" again.
        runOut(p, e, false);
        assertEquals(0, p.get_current_song_index());
        assertEquals("One", e.last());
        assertEquals(IMusicPlayer.play, p.getState());
        p.stop();
    }

    @Test
    public void repeatOffStopsAtTheEndRepeatOneReplays() {
        myMusicPlayer p = new myMusicPlayer(new String[] {paths[0], paths[1]}, new String[] {titles[0], titles[1]});
        Events e = new Events();
        p.setIMusicPlayerListener(e);
        p.play();
        p.previous(); // first song, repeat off: stays
        assertEquals(0, p.get_current_song_index());
        p.setRepeat(myMusicPlayer.REPEAT_ONE);
        // REPEAT_ONE loads the same song again, which adds a second "One".
        runOut(p, e, false);
        assertEquals("[One, One]", e.titles.toString());
        assertEquals(IMusicPlayer.play, p.getState());
        p.setRepeat(myMusicPlayer.REPEAT_OFF);
        p.next();
        // The last song with repeat off has no song after it, so this waits for the stop state
        // instead of a new title.
        runOut(p, e, true);
        assertEquals(IMusicPlayer.stop, p.getState());
        assertEquals("[One, One, Two]", e.titles.toString());
    }

    @Test
    public void pauseKeepsThePlaceAndPlayGoesOn() {
        myMusicPlayer p = new myMusicPlayer(new String[] {paths[0]}, new String[] {titles[0]});
        Events e = new Events();
        p.setIMusicPlayerListener(e);
        p.play();
        // Seeks forward to 1 s.
        p.ff_rw(1000000);
        p.pause();
        assertEquals(IMusicPlayer.pause, p.getState());
        Host.settle(300);
        p.play();
        assertEquals(IMusicPlayer.play, p.getState());
        p.updateMediaTime(); // the timer's tick
        assertTrue(e.time >= 1000000 && e.time < 1300000); // the 0.3 s paused do not count
        p.ff_rw(500000); // backwards: reloads the song at 0.5 s
        p.updateMediaTime();
        assertTrue(e.time >= 500000 && e.time < 800000);
        // Cleared so that only a timer tick during the wait below can raise it past 0.5 s.
        e.time = 0;
        Host.settle(1100); // the timer ticks each second
        assertTrue(e.time > 500000);
        p.stop();
        assertEquals("[One, One]", e.titles.toString());
    }

    @Test
    public void resumingASongWithoutAPlayerLeavesItStopped() throws Exception {
        myMusicPlayer p = new myMusicPlayer();
        Events e = new Events();
        p.setIMusicPlayerListener(e);
        // The last two arguments are the index to start at and a start time of 0.5 s.
        p.change_new_playlist(new String[] {Mp3.write("tone.wav", Mp3.frames(10))}, new String[] {"Tone"}, 0, 500000); // no player for .wav
        assertEquals(IMusicPlayer.stop, p.getState());
        // The 0.5 s start time is never reported, because no player was made.
        assertEquals(0, e.time);
        p.stop();
    }

    @Test
    public void playWaitsForTheShuffledOrder() throws Exception {
        // No file named gone.mp3 is written, so entry 0 is a path that does not exist on the card.
        myMusicPlayer p = new myMusicPlayer(new String[] {"/c/gone.mp3", paths[0]}, new String[] {"Gone", titles[0]});
        Events e = new Events();
        p.setIMusicPlayerListener(e);
        p.change_song(1);
        p.stop();
        // play is the action, so it runs before the shuffled order exists and must wait for it.
        shuffleOnWhile(p, p::play);
        assertEquals(IMusicPlayer.play, p.getState());
        // "Gone" never shows up, so play started at the current song instead of at some other
        // entry.
        assertEquals("[One, One]", e.titles.toString()); // the song it was at comes first
        p.stop();
    }

    @Test
    public void nextWaitsForTheShuffledOrder() throws Exception {
        myMusicPlayer p = new myMusicPlayer(paths, titles);
        Events e = new Events();
        p.setIMusicPlayerListener(e);
        p.play();
        p.next();
        // The action is next, made while the order is still being built, with "Two" current.
        shuffleOnWhile(p, p::next);
        p.previous(); // back to the song the shuffled order starts at
        assertEquals("Two", e.last());
        p.stop();
    }

    @Test
    public void shuffleVisitsEverySongOnce() {
        myMusicPlayer p = new myMusicPlayer(paths, titles);
        Events e = new Events();
        p.setIMusicPlayerListener(e);
        p.setShuffle(myMusicPlayer.SHUFFLE_ON);
        // 300 ms for the shuffled order to be built before play uses it.
        Host.settle(300);
        p.play();
        // play plus three next calls load four songs in all.
        for (int i = 0; i < 3; i++) {
            p.next();
        }
        p.setShuffle(myMusicPlayer.SHUFFLE_OFF);
        assertEquals(e.last(), titles[p.get_current_song_index()]); // the index is the playing song's own again
        p.stop();
        // Four titles that include each of the four songs means no song was repeated.
        assertEquals(4, e.titles.size());
        for (int i = 0; i < 4; i++) {
            assertTrue(e.titles.contains(titles[i]));
        }
    }

    @Test
    public void appendWhileShufflingKeepsThePlayingSongFirst() {
        myMusicPlayer p = new myMusicPlayer(new String[] {paths[0], paths[1], paths[2]}, new String[] {titles[0], titles[1], titles[2]});
        Events e = new Events();
        p.setIMusicPlayerListener(e);
        // Makes "Three" current and reports its title, which becomes the first one recorded.
        p.change_song(2);
        p.setShuffle(myMusicPlayer.SHUFFLE_ON); // the order starts at Three
        // Added after shuffle is on, so it has to join the order that already started at "Three".
        p.append(paths[3], titles[3]);
        for (int i = 0; i < 3; i++) {
            p.next();
        }
        p.stop();
        assertEquals("Three", e.titles.elementAt(0));
        // One title from change_song and one for each of the three next calls.
        assertEquals(4, e.titles.size());
        for (int i = 0; i < 4; i++) {
            assertTrue(e.titles.contains(titles[i]));
        }
    }
}
