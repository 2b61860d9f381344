/*
 * Plays a list of audio files from the device file system through an MMAPI Player. It walks the
 * list in its own order or in a shuffled order, and reports changes to one IMusicPlayerListener.
 * play() loads a song by running run() on a worker thread and joining it: run() skips to the next
 * file that exists, opens it, and hands the stream to startPlayer, which builds, prefetches and,
 * depending on nextAction, starts the Player. next, previous, ff_rw and the end-of-media event
 * reload songs through restart, which frees the Player and calls play() again. When shuffle is on,
 * currentIndex is a position in changedPlaylist rather than a song index, and readers of that
 * order first join the shuffle thread through waitForShuffledOrder.
 */
package com.sm3.myCom.media;

import com.sm3.myCom.Interface.IMusicPlayer;
import com.sm3.myCom.Interface.IMusicPlayerListener;
import com.sm3.myCom.media.MusicData.MusicData;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public class myMusicPlayer implements IMusicPlayer, Runnable, PlayerListener {

	/**
	 * Null whenever no song is loaded; reset() clears it, and most methods test it to tell whether
	 * a song is loaded.
	 */
	private Player player;
	private InputStream stream; // the player reads the song from it while it plays; releasePlayer closes it
	private VolumeControl vc;
	private IMusicPlayerListener listener;
	/**
	 * setState stores the state being left in nextAction, so nextAction holds the previous state;
	 * startPlayer uses it to decide whether a freshly loaded song starts playing or stays in that
	 * state.
	 */
	private int state;
	private int nextAction;

	/**
	 * changedPlaylist maps a position in the shuffled order to a song index, and inverseSuffList
	 * maps back; e.g. changedPlaylist {2,0,1} gives inverseSuffList {1,2,0}.
	 */
	private int[] inverseSuffList;
	private int[] changedPlaylist;
	private volatile Thread shuffleThread; // makes the shuffled order: readers join it
	private String[] paths;
	private String[] titles;
	/**
	 * An index into paths when shuffle is off, and a position in changedPlaylist when it is on;
	 * setShuffle, append and ShuffleSongs convert between the two.
	 */
	private int currentIndex = 0;
	private long songDuration;

	private long mediaTime;
	/**
	 * Media time in microseconds that startPlayer seeks to after prefetch and then clears; ff_rw
	 * sets it, and play() keeps it only while state is rewind.
	 */
	private long posi = 0;

	private int currentShuffleMode;
	private int currentRepeatMode;

	public static int REPEAT_OFF = 0;
	public static int REPEAT_ALL = 1;
	public static int REPEAT_ONE = 2;

	public static int SHUFFLE_OFF = 0;
	public static int SHUFFLE_ON = 1;

	private Timer timer;
	/**
	 * True while timer has a PlayerTask scheduled; releasePlayer cancels it and play() schedules a
	 * new one.
	 */
	private boolean timerRunning;

	public myMusicPlayer(String[] paths, String[] titles) {
		this();
		this.paths = paths;
		this.titles = titles;
	}

	public myMusicPlayer() {
		// A new player is stopped and set to start playback as soon as a song is loaded.
		nextAction = IMusicPlayer.play;
		state = IMusicPlayer.stop;

	}

	/**
	 * Swaps in a new list and moves to its first song without loading it; nextAction is set after
	 * stop() because the setState inside stop() overwrites it with the state being left.
	 */
	public void change_new_playlist(String[] paths, String[] titles) {
		if (state != IMusicPlayer.stop) {
			stop();
		}
		nextAction = IMusicPlayer.play;
		if (player != null) {
			reset();
		}
		currentIndex = 0;
		this.paths = paths;
		this.titles = titles;
		if (currentShuffleMode == SHUFFLE_ON) {
			shuffleThread = new ShuffleSongsThread(this);
			shuffleThread.start();
		}
		if (listener != null) {
			listener.PlaylistChanged();
			listener.CurrentPlaySongChanged(currentIndex);
		}
	}

	/**
	 * Restores a saved session: it loads the song at index and seeks to media_Time without
	 * starting playback, because nextAction pause makes startPlayer leave the Player paused.
	 */
	public void change_new_playlist(String[] paths, String[] titles, int index, long media_Time) {
		if (state != IMusicPlayer.stop) {
			stop();

		}
		if (player != null) {
			reset();
		}
		nextAction = IMusicPlayer.pause;
		currentIndex = index;
		this.paths = paths;
		this.titles = titles;
		if (currentShuffleMode == SHUFFLE_ON) {
			shuffleThread = new ShuffleSongsThread(this);
			shuffleThread.start();
			waitForShuffledOrder();
		}
		boolean accessible = false;
		int startIndex = currentIndex;
		// Skips forward past files that no longer exist, wrapping at the end; with three missing
		// files and index 1, it checks 1, 2 and 0, then stops when it is back at 1.
		while (!accessible) {
			accessible = checkPath(currentIndex);
			if (!accessible) {
				currentIndex++;
				// The saved position belongs to the skipped song, so the next song starts from the
				// beginning.
				media_Time = 0;
				if (currentIndex == paths.length) {
					currentIndex = 0;
				}
				if (listener != null) {
					if (currentShuffleMode == SHUFFLE_OFF) {
						listener.CurrentPlaySongChanged(currentIndex);
					} else {
						listener.CurrentPlaySongChanged(changedPlaylist[currentIndex]);
					}
				}
			}

			if (!accessible) {
				if (currentIndex == startIndex) {
					stop();
					return;
				}
			}
		}
		// player was reset above, so play() loads the song synchronously and the seek below runs
		// on the newly loaded Player.
		play();
		if (player != null) {
			try {
				player.setMediaTime(media_Time);
				mediaTime = media_Time;
				if (listener != null) {
					listener.MediaTimeChanged(media_Time);
				}
			} catch (MediaException e1) {
			}
		}
		if (listener != null) {
			listener.PlaylistChanged();
			listener.CurrentPlaySongChanged(currentIndex);
		}
	}

	/**
	 * With shuffle on, positionToPlay is a song's own index and is turned into its position in the
	 * shuffled order, so it must lie within the list; e.g. inverseSuffList {1,2,0} sends song 0 to
	 * position 1. Picking the current song does nothing.
	 */
	public void change_song(int positionToPlay) {
		int numberOfTracks = paths.length;
		if (currentShuffleMode == SHUFFLE_ON) {
			waitForShuffledOrder();
			positionToPlay = inverseSuffList[positionToPlay];
		}
		if (positionToPlay >= 0 && positionToPlay < numberOfTracks && positionToPlay != currentIndex) {
			// stop() records the state being left in nextAction, so a song picked while playing
			// starts at once and one picked while paused loads paused.
			if (state != IMusicPlayer.stop) {
				stop();
			}
			currentIndex = positionToPlay;
			if (listener != null) {
				if (currentShuffleMode == SHUFFLE_OFF) {
					listener.CurrentPlaySongChanged(currentIndex);
				} else {
					listener.CurrentPlaySongChanged(changedPlaylist[currentIndex]);
				}
			}
			if (player != null) {
				reset();
			}
			play();
		}
	}

	/**
	 * Rebuilds both arrays one entry longer, with the new song last; paths and titles are taken to
	 * be the same length.
	 */
	public void append(String path, String title) {
		int oldSize = paths == null ? 0 : paths.length;

		Vector pathList = new Vector(oldSize + 1);
		Vector titleList = new Vector(oldSize + 1);
		if (paths != null) {
			for (int i = 0; i < oldSize; i++) {
				pathList.addElement(paths[i]);
				titleList.addElement(titles[i]);
			}
		}
		pathList.addElement(path);
		titleList.addElement(title);
		paths = new String[oldSize + 1];
		titles = new String[oldSize + 1];
		pathList.copyInto(paths);
		titleList.copyInto(titles);
		if (currentShuffleMode == SHUFFLE_ON && oldSize > 0) {
			waitForShuffledOrder();
			currentIndex = changedPlaylist[currentIndex]; // the playing song's own index: the new order starts at it
		}
		if (listener != null) {
			listener.PlaylistChanged();
			listener.CurrentPlaySongChanged(currentIndex);
		}
		if (currentShuffleMode == SHUFFLE_ON) {
			shuffleThread = new ShuffleSongsThread(this);
			shuffleThread.start();
		}
	}

	/**
	 * index is a position in the current order and is read through changedPlaylist when shuffle is
	 * on; any IOException counts as a missing file, and the connection is closed either way.
	 */
	public boolean checkPath(int index) {
		FileConnection fc = null;
		boolean accessible = false;
		String new_path;
		if (currentShuffleMode == SHUFFLE_OFF) {
			new_path = paths[index];
		} else {
			waitForShuffledOrder();
			new_path = paths[changedPlaylist[index]];
		}
		try {

			fc = (FileConnection) Connector.open("file://localhost" + new_path, Connector.READ);

			if (fc.exists() != true) {
				accessible = false;
			} else {
				accessible = true;
			}
		} catch (IOException e) {
			accessible = false;
		} finally {
			if (fc != null) {
				try {
					fc.close();
				} catch (IOException e1) {

				}
			}
		}

		return accessible;
	}

	public String getFirstSongPath() {

		if (paths != null && paths.length > 0) {

			return paths[0];

		}
		return null;
	}

	public String[][] getCurrentPlayList() {

		if (paths != null && paths.length > 0) {

			// The pair holds the player's own arrays, not copies.
			return new String[][] { paths, titles };
		}
		return null;
	}

	public int get_current_song_index() {

		return currentIndex;
	}

	public String[] getSongsTitle() {

		return titles;
	}

	public int getState() {

		return state;
	}

	public long getSong_duration() {

		return songDuration;
	}

	public int getRepeat() {

		return currentRepeatMode;
	}

	public int getShuffle() {

		return currentShuffleMode;
	}

	public void setIMusicPlayerListener(IMusicPlayerListener listener) {

		this.listener = listener;
	}

	public void setRepeat(int repeat) {

		currentRepeatMode = repeat;
	}

	/**
	 * Joins any running shuffle first so that changedPlaylist is complete; e.g. with
	 * changedPlaylist {2,0,1} and currentIndex 1, turning shuffle off makes currentIndex 0, the
	 * song that was current.
	 */
	public void setShuffle(int shuffle) {

		if (currentShuffleMode != shuffle) {
			waitForShuffledOrder();
			if (shuffle == SHUFFLE_OFF && changedPlaylist != null) {
				currentIndex = changedPlaylist[currentIndex]; // from the place in the shuffled order back to the song's own
			}
			currentShuffleMode = shuffle;
			if (shuffle == SHUFFLE_ON) {
				shuffleThread = new ShuffleSongsThread(this);
				shuffleThread.start();
			}
		}
	}

	/**
	 * Builds a random order of all songs with the current song first, then points currentIndex at
	 * position 0 so that the same song stays current; with an empty list nothing changes.
	 */
	public synchronized void ShuffleSongs() {
		if (paths != null && paths.length > 0) {
			int amount = paths.length;
			Random rand = new Random();
			Vector checkedNums = new Vector();
			changedPlaylist = new int[amount];
			inverseSuffList = new int[amount];
			changedPlaylist[0] = currentIndex;
			inverseSuffList[currentIndex] = 0;
			checkedNums.addElement(new Integer(currentIndex));
			currentIndex = 0;
			for (int j = 1; j < amount; j++) {
				changedPlaylist[j] = -1;
				int nextNum;
				// Draws until it gets an index not used yet, so later slots need more draws; the
				// last slot has only one index left.
				do {
					nextNum = rand.nextInt(amount);

				} while (checkedNums.contains(new Integer(nextNum)));

				checkedNums.addElement(new Integer(nextNum));
				changedPlaylist[j] = nextNum;
				inverseSuffList[nextNum] = j;
			}
			this.notifyAll();
		}
	}

	/**
	 * With no Player, loads the current song by running run() on a new thread and joining it, so
	 * the call returns after loading ends; otherwise it resumes the loaded Player.
	 */
	public void play() {
		Thread thread;
		if (paths == null) {
			return;
		}
		if (player == null) {
			// Under rewind, posi holds the target that ff_rw stored; any other load starts at
			// zero.
			if (state == IMusicPlayer.rewind) {
				// keep the rewind position stored in posi
				try {
					thread = new Thread(this);
					thread.start();
					thread.join();
				} catch (InterruptedException e) {
				}
			} else {
				try {
					posi = 0;
					thread = new Thread(this);
					thread.start();
					thread.join();

				} catch (InterruptedException e) {

				}
			}
		} else {

			try {
				setState(IMusicPlayer.play);
				player.start();
			} catch (MediaException mex) {

			}
		}

		// timer
		if (!timerRunning) {
			// Fires after one second and then every second; timerRunning stops a second timer from
			// being added while one runs.
			timer = new Timer();
			timer.schedule(new PlayerTask(this), 1000, 1000);
			timerRunning = true;
		}
	}

	/**
	 * releasePlayer first frees the old Player and stream; stream then takes ownership of is, so
	 * run() does not close it while the new Player reads from it. Any exception ends the setup
	 * silently at whatever step it reached.
	 */
	private void startPlayer(InputStream is, String type) {
		try {
			releasePlayer();
			// Create a Player that plays the data read from the InputStream.
			player = Manager.createPlayer(is, type);
			stream = is;
			player.addPlayerListener(this);
			player.realize();

			player.getControls();
			if (player != null) {
				vc = (VolumeControl) player.getControl("VolumeControl");
			}
			player.prefetch();

			if (posi != 0) {
				player.setMediaTime(posi);
				posi = 0;

			}
			// getDuration may return Player.TIME_UNKNOWN; the listener hears of it only when it
			// differs from the previous song's value.
			long duration = player.getDuration();
			if (songDuration != duration) {
				if (listener != null) {
					listener.MediaDurationChanged(duration);
				}
			}
			songDuration = duration;
			updateMediaTime();

			if (!vc.isMuted()) {
				vc.setLevel(100);
			}

			// A song loaded while playing starts, because play() now finds player set; otherwise
			// the Player takes the state it came from, such as pause.
			if (nextAction == IMusicPlayer.play) {
				play();

			} else {
				setState(nextAction);
			}
			if (player.getState() != Player.PREFETCHED) {
				return;
			}

		} catch (Exception ex) {

		}

	}

	/**
	 * Acts only when a song is loaded. setState(action) moves the current state into nextAction,
	 * so a restart while playing keeps playing; e.g. restart(next) while playing leaves nextAction
	 * play, and startPlayer starts the new song.
	 */
	private void restart(int action) {
		try {
			if (player != null) {
				releasePlayer();
				setState(action);
				play();
			}
		} catch (MediaException e) {
			reset();
		}
	}

	/**
	 * Pauses only a started Player; in any other case, including one already paused, it releases
	 * the Player and reports stop.
	 */
	public void pause() {
		try {
			if (player != null && player.getState() == Player.STARTED) {
				player.stop();
				setState(IMusicPlayer.pause);
			} else {
				setState(IMusicPlayer.stop);
				releasePlayer();
			}
		} catch (MediaException e) {
			reset();
		}
	}

	/**
	 * The stop state is set before releasing, so nextAction keeps the state being left for a later
	 * load.
	 */
	public void stop() {
		try {
			setState(IMusicPlayer.stop);
			releasePlayer();
		} catch (MediaException ex) {
		}
		reset();
	}

	/**
	 * Moves to the next existing file and reloads through restart; while no song is loaded,
	 * restart does nothing, so only the index and the listener change.
	 */
	public void next() {
		boolean accessible = false;
		waitForShuffledOrder();
		// From the last position the search starts at 0; with REPEAT_OFF the index still moves to
		// the first existing song, but stop() releases the Player, so the restart below does
		// nothing.
		if (currentIndex == paths.length - 1) {
			currentIndex = 0;
			int startIndex = paths.length - 1;
			while (!accessible) {
				if (currentIndex == paths.length) {
					currentIndex = 0;
				}
				accessible = checkPath(currentIndex);
				if (!accessible) {
					if (currentIndex == startIndex) {
						stop();
						return;
					}
				}
				if (!accessible) {
					currentIndex++;
				}

			}

			if (currentRepeatMode == REPEAT_OFF) {
				stop();
			}

		} else {

			// The search begins after the current song and checks the current song last, so if
			// only that file exists it is reloaded.
			int startIndex = currentIndex;
			while (!accessible) {
				currentIndex++;
				if (currentIndex == paths.length) {
					currentIndex = 0;
				}
				accessible = checkPath(currentIndex);
				if (!accessible) {
					if (currentIndex == startIndex) {
						stop();
						return;
					}
				}
			}

		}

		if (listener != null) {
			if (currentShuffleMode == SHUFFLE_OFF) {
				listener.CurrentPlaySongChanged(currentIndex);
			} else {
				listener.CurrentPlaySongChanged(changedPlaylist[currentIndex]);
			}
		}
		restart(IMusicPlayer.next);
	}

	/**
	 * At position 0 with REPEAT_OFF this does nothing; otherwise it searches backward for an
	 * existing file, wrapping from the start to the last position.
	 */
	public void previous() {
		boolean accessible = false;
		waitForShuffledOrder();
		if (currentIndex == 0) {
			if (currentRepeatMode == REPEAT_OFF) {
				return;
			}
			currentIndex = paths.length - 1;
			int endIndex = 0;
			while (!accessible) {
				if (currentIndex < 0) {
					currentIndex = paths.length - 1;
				}
				accessible = checkPath(currentIndex);
				if (!accessible) {
					if (currentIndex == endIndex) {
						stop();
						return;
					}
				}
				if (!accessible) {
					currentIndex--;
				}
			}

		} else {
			int endIndex = currentIndex;
			while (!accessible) {
				currentIndex--;
				if (currentIndex < 0) {
					currentIndex = paths.length - 1;
				}
				accessible = checkPath(currentIndex);
				if (!accessible) {
					if (currentIndex == endIndex) {
						stop();
						return;
					}
				}
			}
		}
		if (listener != null) {
			if (currentShuffleMode == SHUFFLE_OFF) {
				listener.CurrentPlaySongChanged(currentIndex);
			} else {
				listener.CurrentPlaySongChanged(changedPlaylist[currentIndex]);
			}
		}
		restart(IMusicPlayer.previous);
	}

	/**
	 * position is a media time in microseconds, as Player.setMediaTime takes it. A forward seek
	 * runs on the live Player: setState(fastForward) moves the old state into nextAction and
	 * setState(nextAction) brings it back, e.g. play, then fastForward, then play.
	 */
	public void ff_rw(long position) {
		if (player == null)
			return;
		long currentTime = player.getMediaTime();

		if (player == null)
			return;
		if (position > currentTime) {
			// seek forward in the running player
			try {
				if (player != null) {
					setState(IMusicPlayer.fastForward);
					player.setMediaTime(position);
					setState(nextAction);
				}
			} catch (MediaException ex) {
				return;
			}
		} else if (position < currentTime) {
			// seek backward by reloading the song at the stored position
			posi = position;
			// restart(rewind) makes play() keep posi, and startPlayer seeks to it after prefetch.
			restart(IMusicPlayer.rewind);
		} else {
			return;
		}
	}

	/** Waits until the shuffle thread, if one was started, has made the shuffled order and set currentIndex. */
	private void waitForShuffledOrder() {
		try {
			if (shuffleThread != null) {
				shuffleThread.join();
			}
		} catch (InterruptedException e1) {
		}
	}

	/**
	 * Steps the Player down its lifecycle: stop moves STARTED to PREFETCHED, deallocate moves
	 * PREFETCHED to REALIZED, and close ends it, so a playing Player passes all three checks. The
	 * timer is cancelled before this and the stream is closed after.
	 */
	private void releasePlayer() throws MediaException {
		// timer
		if (timerRunning) {
			timer.cancel();
			timerRunning = false;
			timer = null;
		}

		if (player != null) {
			if (player.getState() == Player.STARTED) {
				player.stop();
			}
			if (player.getState() == Player.PREFETCHED) {
				player.deallocate();
			}
			if (player.getState() == Player.REALIZED || player.getState() == Player.UNREALIZED) {
				player.close();
			}
		}
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
			}
			stream = null;
		}
		reset();
	}

	/**
	 * Ignores a repeat of the current state, so nextAction changes only on a real change.
	 */
	private void setState(int state) {
		if (this.state != state) {
			nextAction = this.state;
			this.state = state;
			if (listener != null) {
				listener.PlayerStateChanged(state);
			}
		}
	}

	/**
	 * Skips reading the time during the rewind and fastForward states, and reports only a value
	 * that moved.
	 */
	protected final void updateMediaTime() {
		if (player != null && state != IMusicPlayer.rewind && state != IMusicPlayer.fastForward) {
			long currentTime = player.getMediaTime();
			if (mediaTime != currentTime) {
				mediaTime = currentTime;
				if (listener != null) {
					listener.MediaTimeChanged(mediaTime);
				}
			}
		}
	}

	public void reset() {
		player = null;
	}

	/**
	 * Worker body for play(): it finds an existing file, picks the MIME type from the extension
	 * and loads it through startPlayer; files with other extensions create no Player. Song info is
	 * read after the attempt unless the search gave up.
	 */
	public void run() {

		String new_path;
		FileConnection fc = null;
		boolean accessible = false;

		waitForShuffledOrder();
		int startIndex = currentIndex;
		while (!accessible) {
			accessible = checkPath(currentIndex);
			if (!accessible) {
				currentIndex++;
				if (currentIndex == paths.length) {
					currentIndex = 0;
				}
				if (listener != null) {
					if (currentShuffleMode == SHUFFLE_OFF) {
						listener.CurrentPlaySongChanged(currentIndex);
					} else {
						listener.CurrentPlaySongChanged(changedPlaylist[currentIndex]);
					}
				}
			}

			if (!accessible) {
				if (currentIndex == startIndex) {
					stop();
					return;
				}
			}
		}

		if (currentShuffleMode == SHUFFLE_OFF) {
			new_path = paths[currentIndex];
		} else {
			waitForShuffledOrder();
			new_path = paths[changedPlaylist[currentIndex]];
		}

		InputStream is = null;
		try {
			fc = (FileConnection) Connector.open("file://localhost" + new_path, Connector.READ_WRITE);
			if (fc.exists()) {
				is = fc.openInputStream();
				if (is != null) {
					// detect playable file
					String small = new_path.toLowerCase();
					if (small.endsWith(".mp3")) {
						startPlayer(is, "audio/mpeg");
					} else if (small.endsWith(".amr")) {
						startPlayer(is, "audio/amr");
					} else if (small.endsWith(".wma")) {
						startPlayer(is, "audio/x-ms-wma");
					}

				}
			}
		} catch (Exception ioex) {
		} finally {
			try {
				// is is closed here only if startPlayer did not take it as stream; the connection
				// is closed in every case.
				if (is != null && is != stream) {
					is.close();
				}
				if (fc != null) {
					fc.close();
				}
			} catch (IOException ex) {
			}
		}
		load_SongInfo(new_path);
	}

	/**
	 * At end of media, REPEAT_ONE reloads the same position: restart(stop) stores the playing
	 * state in nextAction, so startPlayer starts it again. Other modes go to next().
	 */
	public void playerUpdate(Player p, String event, Object eventData) {
		if (event.equals(PlayerListener.END_OF_MEDIA)) {
			if (currentRepeatMode == REPEAT_ONE) {
				restart(IMusicPlayer.stop);
			} else {
				next();
			}
		} else if (event.equals(PlayerListener.VOLUME_CHANGED)) {
			if (listener != null) {
				if (p != null) {
					// The control is read again from the Player that sent the event.
					vc = (VolumeControl) p.getControl("VolumeControl");
				}
				listener.VolumeLevelChanged(vc.getLevel());
			}
		}
	}

	/**
	 * Sends the song's title, artist, album, lyric and cover to the listener; the cover is scaled
	 * to 200 by 200 pixels, and a missing cover is reported as null.
	 */
	public void load_SongInfo(String path) {
		mySongInfo songInfo = new mySongInfo();
		MusicData info = songInfo.loadSong(path);

		if (listener != null) {
			listener.SongTitleChanged(info.getSongTitle());
			listener.SongArtistsChanged(info.getArtist());
			listener.SongAlbumChanged(info.getAlbum());
			listener.SongLyricChanged(info.getLyric());

			Image img = info.getPicture();
			if (img != null) {

				Image scaled = rescaleImage(img, 200, 200);

				listener.SongAlbumArtChanged(scaled);
			} else {
				listener.SongAlbumArtChanged(null);
			}
		}
	}

	/**
	 * Nearest-neighbour scaling that does not keep the aspect ratio. For destination column x the
	 * source column is x*srcWidth/dstWidth, and drawing the whole image shifted by x minus that
	 * column puts it under the 1x1 clip; e.g. 400 wide into 200, x=10 takes column 20, drawn at
	 * offset -10.
	 */
	public Image rescaleImage(Image image, int dstWidth, int dstHeight) {

		int srcWidth = image.getWidth();
		int srcHeight = image.getHeight();

		Image scaled = Image.createImage(dstWidth, dstHeight);
		Graphics g = scaled.getGraphics();

		// copy one source pixel into each destination pixel through a 1x1 clip
		for (int y = 0; y < dstHeight; y++) {
			for (int x = 0; x < dstWidth; x++) {
				g.setClip(x, y, 1, 1);
				g.drawImage(image, x - (x * srcWidth / dstWidth), y - (y * srcHeight / dstHeight), Graphics.TOP | Graphics.LEFT);
			}
		}
		return scaled;
	}

}
