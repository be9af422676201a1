// Stand-in for the MMAPI javax.microedition.media.Manager of the Meteoroid J2ME runtime.
// createPlayer reads the whole stream and gives a silent sound device that keeps its state
// (UNREALIZED, REALIZED, PREFETCHED, STARTED, CLOSED), loop count, media time and a
// VolumeControl level; nothing is heard. JDK only (Robolectric loads javax.* outside its sandbox).
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.control.VolumeControl;

public final class Manager {
	private Manager() {
	}

	/**
	 * The type is ignored and any bytes are accepted, whereas MMAPI throws MediaException for
	 * content it cannot play.
	 */
	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		if (stream == null) {
			throw new IOException("no media stream");
		}
		try {
			byte[] buf = new byte[4096];
			while (stream.read(buf) > 0) {
			}
		} catch (RuntimeException e) {
			// a DataInputStream over a missing resource fails here
			throw new IOException("cannot read media: " + e);
		}
		return new SoundPlayer();
	}

	static final class SoundPlayer implements Player, VolumeControl {
		private int state = UNREALIZED;
		private int loopCount = 1;
		private long mediaTime;
		private int level = 100;

		private void checkOpen() {
			if (state == CLOSED) {
				throw new IllegalStateException("closed");
			}
		}

		public synchronized void realize() {
			checkOpen();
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
		 * Media time never advances here, unlike in a started MMAPI player.
		 */
		public synchronized void start() {
			prefetch();
			state = STARTED;
		}

		public synchronized void stop() {
			checkOpen();
			if (state == STARTED) {
				state = PREFETCHED;
			}
		}

		public synchronized void close() {
			state = CLOSED;
		}

		public synchronized int getState() {
			return state;
		}

		public synchronized void setLoopCount(int count) {
			checkOpen();
			if (state == STARTED) {
				throw new IllegalStateException("started");
			}
			if (count == 0) {
				throw new IllegalArgumentException("loop count 0");
			}
			loopCount = count;
		}

		public synchronized long setMediaTime(long now) {
			checkOpen();
			mediaTime = Math.max(0, now);
			return mediaTime;
		}

		public synchronized long getMediaTime() {
			return state == CLOSED ? TIME_UNKNOWN : mediaTime;
		}

		/**
		 * Only a closed player is refused here, whereas MMAPI also throws IllegalStateException
		 * while the player is UNREALIZED.
		 */
		public Control getControl(String controlType) {
			checkOpen();
			if ("VolumeControl".equals(controlType) || "javax.microedition.media.control.VolumeControl".equals(controlType)) {
				return this;
			}
			return null;
		}

		public Control[] getControls() {
			checkOpen();
			return new Control[] {this};
		}

		public synchronized int setLevel(int l) {
			level = Math.max(0, Math.min(100, l));
			return level;
		}

		public synchronized int getLevel() {
			return level;
		}

	}
}
