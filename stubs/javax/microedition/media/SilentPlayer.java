// Stand-in for the phone's speaker: a Player (with its VolumeControl) that plays its data silently.
// Its media time runs in real time from 0 to the end of the data (length at the bit rate of the
// first MPEG audio frame, 128 kbit/s when there is none), then it posts END_OF_MEDIA.
package javax.microedition.media;

import java.util.Vector;
import javax.microedition.media.control.VolumeControl;

final class SilentPlayer implements Player, VolumeControl, Runnable {
    private static final int[] KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};

    private final String type;
    private final long duration; // microseconds
    private final Vector listeners = new Vector();
    private int state = UNREALIZED;
    private long offset; // media time when last started or set
    private long startedAt; // wall time of the last start
    private int loops = 1;
    private int level = 100;
    private boolean muted;
    private Thread clock;

    SilentPlayer(byte[] data, String type) {
        this.type = type;
        int kbps = 128;
        for (int i = 0; i + 2 < data.length; i++) {
            if ((data[i] & 0xff) == 0xff && (data[i + 1] & 0xe0) == 0xe0 && KBPS[(data[i + 2] >> 4) & 15] > 0) {
                kbps = KBPS[(data[i + 2] >> 4) & 15];
                break;
            }
        }
        duration = data.length * 8000L / kbps;
    }

    public synchronized void realize() {
        if (state == UNREALIZED) {
            state = REALIZED;
        }
    }

    public synchronized void prefetch() {
        realize();
        if (state == REALIZED) {
            state = PREFETCHED;
        }
    }

    /**
     * On a CLOSED player, prefetch leaves the state CLOSED, so this stub returns quietly, unlike
     * MMAPI's Player.start, which throws IllegalStateException.
     */
    public void start() {
        synchronized (this) {
            prefetch();
            if (state != PREFETCHED) {
                return;
            }
            if (offset >= duration) {
                offset = 0;
            }
            state = STARTED;
            startedAt = System.currentTimeMillis();
            clock = new Thread(this);
            clock.start();
        }
        post(PlayerListener.STARTED, new Long(getMediaTime()));
    }

    public void stop() {
        synchronized (this) {
            if (state != STARTED) {
                return;
            }
            offset = getMediaTime();
            state = PREFETCHED;
            clock = null;
            notifyAll();
        }
        post(PlayerListener.STOPPED, new Long(offset));
    }

    /** The clock of one start: waits for the end of the data, then ends or loops. */
    public void run() {
        synchronized (this) {
            while (clock == Thread.currentThread() && getMediaTime() < duration) {
                try {
                    wait(Math.max(1, (duration - getMediaTime()) / 1000));
                } catch (InterruptedException e) {
                    return;
                }
            }
            if (clock != Thread.currentThread()) {
                return;
            }
            offset = duration;
            state = PREFETCHED;
            clock = null;
            if (loops > 1) {
                loops--;
            }
        }
        post(PlayerListener.END_OF_MEDIA, new Long(duration));
        if (loops != 1) {
            start();
        }
    }

    /**
     * While STARTED this stub does nothing; MMAPI's deallocate first stops a started player.
     */
    public synchronized void deallocate() {
        if (state == PREFETCHED) {
            state = REALIZED;
        }
    }

    public void close() {
        synchronized (this) {
            if (state == CLOSED) {
                return;
            }
            state = CLOSED;
            clock = null;
            notifyAll();
        }
        post(PlayerListener.CLOSED, null);
    }

    /**
     * This stub accepts any state, where MMAPI throws IllegalStateException for UNREALIZED and
     * CLOSED players.
     */
    public synchronized long setMediaTime(long now) {
        offset = Math.max(0, Math.min(now, duration));
        startedAt = System.currentTimeMillis();
        notifyAll();
        return offset;
    }

    public synchronized long getMediaTime() {
        if (state != STARTED) {
            return offset;
        }
        return Math.min(duration, offset + (System.currentTimeMillis() - startedAt) * 1000);
    }

    public synchronized int getState() {
        return state;
    }

    public long getDuration() {
        return duration;
    }

    public String getContentType() {
        return type;
    }

    /**
     * This stub takes any count in any state; MMAPI throws IllegalArgumentException for 0 and
     * IllegalStateException while STARTED or CLOSED.
     */
    public synchronized void setLoopCount(int count) {
        loops = count;
    }

    public void addPlayerListener(PlayerListener l) {
        listeners.addElement(l);
    }

    public void removePlayerListener(PlayerListener l) {
        listeners.removeElement(l);
    }

    public Control[] getControls() {
        return new Control[] {this};
    }

    public Control getControl(String name) {
        return name.endsWith("VolumeControl") ? this : null;
    }

    public void setMute(boolean mute) {
        muted = mute;
        post(PlayerListener.VOLUME_CHANGED, this);
    }

    public boolean isMuted() {
        return muted;
    }

    public int setLevel(int value) {
        int old = level;
        level = Math.max(0, Math.min(100, value));
        if (level != old) {
            post(PlayerListener.VOLUME_CHANGED, this);
        }
        return level;
    }

    public int getLevel() {
        return level;
    }

    private void post(String event, Object data) {
        for (int i = 0; i < listeners.size(); i++) {
            ((PlayerListener) listeners.elementAt(i)).playerUpdate(this, event, data);
        }
    }
}
