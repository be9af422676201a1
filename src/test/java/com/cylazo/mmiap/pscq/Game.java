/*
 * Test driver built on Robolectric. Each instance owns a MeteoroidActivity that has been set up.
 * Every input method is followed by idle, so the main looper runs what the game threads posted and
 * real time passes for the game's own timers. Reads go straight to static game state (M.Ucanvas,
 * RecordStore, SharedPreferences, the latest dialog), and waits poll a condition and fail an
 * assertion on timeout. fightStep and fightToMenu build a simple player out of the key and tap
 * methods.
 */
package com.cylazo.mmiap.pscq;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the game as a user does: launches MeteoroidActivity, taps its view and presses keys in
 * the game's 480x320 coordinates, answers dialogs, and waits for screens by polling the state.
 */
public class Game {
	public final ActivityController<MeteoroidActivity> controller;
	public final MeteoroidActivity activity;

	private Game() {
		controller = Robolectric.buildActivity(MeteoroidActivity.class).setup();
		activity = controller.get();
		idle(50);
	}

	/** Launches the activity; it shows the splash. */
	public static Game launch() {
		return new Game();
	}

	/** Launches, answers the sound question with the given soft key and waits for the title. */
	public static Game toTitle(int soundKey) {
		Game g = launch();
		g.waitFor("sound question", new BooleanSupplier() {
			public boolean getAsBoolean() {
				return !splashCanvas.showGameLogo;
			}
		}, 10000);
		g.key(soundKey);
		// State 11 follows the sound answer; a tap at the centre then moves on to the title, state
		// 2.
		g.waitState(11, 30000);
		g.tap(240, 160);
		g.waitState(2, 20000);
		return g;
	}

	/** Lets real time pass while the main looper runs what the game threads posted. */
	public void idle(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			// Each round advances the main looper's clock by 20 ms and then sleeps 20 ms of real
			// time, because the game runs on its own threads by the wall clock. The loop runs at
			// least once, so idle(0) still runs posted work.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		} while (System.currentTimeMillis() < end);
	}

	public void waitFor(String what, BooleanSupplier cond, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!cond.getAsBoolean()) {
			// The deadline is checked only while the condition is false, so a condition that is
			// already true never fails, even past the deadline.
			assertTrue("timed out waiting for " + what + " (state " + state() + ")", System.currentTimeMillis() < end);
			idle(40);
		}
	}

	public void waitState(final int s, long ms) {
		waitFor("state " + s, new BooleanSupplier() {
			public boolean getAsBoolean() {
				return state() == s;
			}
		}, ms);
	}

	/** Earlier purchases, as SharedPreferences "SIM1" holds them: cun_0, cun_1, ... in order. */
	public static void purchases(int... cun) {
		// Writes cun_0 onward and leaves keys past cun.length as they were; for example,
		// purchases(1) sets only cun_0.
		SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences("SIM1", 0).edit();
		for (int i = 0; i < cun.length; i++) {
			e.putInt("cun_" + i, cun[i]);
		}
		e.commit();
	}

	public static int purchase(int i) {
		return RuntimeEnvironment.getApplication().getSharedPreferences("SIM1", 0).getInt("cun_" + i, 0);
	}

	/** The saved game (RecordStore "chenz" record 1): script, score, lives, or null. */
	public static Object[] savedGame() throws Exception {
		RecordStore rs;
		try {
			// With createIfNecessary false, a missing store throws RecordStoreException, which is
			// read as no save.
			rs = RecordStore.openRecordStore("chenz", false);
		} catch (RecordStoreException e) {
			return null;
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
		rs.closeRecordStore();
		// Reads only the first three fields; the trailing man flag written by saveGame is ignored.
		return new Object[] { in.readUTF(), in.readInt(), in.readInt() };
	}

	/**
	 * Plays the level until its script shows a menu (the save point) or play ends: keeps every
	 * enemy at 1 hp and fights with fightStep.
	 */
	public void fightToMenu(long ms) {
		long end = System.currentTimeMillis() + ms;
		Util u = util();
		while (state() == 3 && !(u.menu_list != null && u.menu_isShow == 1)) {
			assertTrue("timed out fighting to the menu (state " + state() + ")", System.currentTimeMillis() < end);
			// Index 0 is skipped, as in nearestEnemy. Every other sprite is clamped to at most 1
			// hp each round, so sprites that arrive later are weakened too.
			for (int i = 1; i < u.sprite_getSize(); i++) {
				Sprite s = u.sprite_getOnIndex(i);
				s.hp = Math.min(s.hp, 1);
			}
			fightStep();
		}
	}

	public static Util util() {
		return M.Ucanvas;
	}

	public static int state() {
		return M.Ucanvas == null ? -1 : M.Ucanvas.gameState;
	}

	private View view() {
		return activity.getWindow().getDecorView().findViewById(android.R.id.content);
	}

	private void touch(int action, int x, int y) {
		// Events go to the first child of the content view, the FrameView, with coordinates scaled
		// to its size. Example: on a 960x640 view, game point (240, 160) becomes (480, 320).
		View v = ((android.view.ViewGroup) view()).getChildAt(0);
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x * v.getWidth() / (float) Display.WIDTH,
				y * v.getHeight() / (float) Display.HEIGHT, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A tap held for a few frames, so that the game's 50 ms frame sees it. */
	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		idle(150);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(100);
	}

	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		idle(100);
		for (int i = 1; i <= 5; i++) {
			// Moves in five equal steps; for example, from (0,0) to (100,50) the moves are at
			// (20,10), (40,20) and so on up to (100,50).
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
			idle(60);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		idle(100);
	}

	/** Presses a MIDP key code through the activity's Android key. */
	public void key(int midp) {
		int code = androidKey(midp);
		// Goes through dispatchKeyEvent, so the activity's onKeyDown and onKeyUp mapping is
		// exercised; the repeat count is 0, so the press is delivered.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		idle(150);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		idle(100);
	}

	static int androidKey(int midp) {
		switch (midp) {
		case -7:
			return KeyEvent.KEYCODE_BACK;
		case -6:
			return KeyEvent.KEYCODE_MENU;
		case -1:
			return KeyEvent.KEYCODE_DPAD_UP;
		case -2:
			return KeyEvent.KEYCODE_DPAD_DOWN;
		case -3:
			return KeyEvent.KEYCODE_DPAD_LEFT;
		case -4:
			return KeyEvent.KEYCODE_DPAD_RIGHT;
		case -5:
			return KeyEvent.KEYCODE_DPAD_CENTER;
		case 42:
			return KeyEvent.KEYCODE_STAR;
		case 35:
			return KeyEvent.KEYCODE_POUND;
		default:
			// Digits 48 to 57 ('0' to '9') become KEYCODE_0 to KEYCODE_9; for example, 53 gives
			// KEYCODE_5.
			return KeyEvent.KEYCODE_0 + midp - 48;
		}
	}

	/** The dialog on screen, or null. */
	public static AlertDialog dialog() {
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		// The latest dialog counts only while it is showing, so a dismissed dialog reads as null.
		return d != null && d.isShowing() ? (AlertDialog) d : null;
	}

	/** Waits for a dialog and gives its title. */
	public String dialogTitle() {
		waitFor("a dialog", new BooleanSupplier() {
			public boolean getAsBoolean() {
				return dialog() != null;
			}
		}, 10000);
		return String.valueOf(shadowOf(dialog()).getTitle());
	}

	/** Waits for a dialog and presses its button: AlertDialog.BUTTON_POSITIVE or _NEGATIVE. */
	public void press(final int button) {
		dialogTitle();
		dialog().getButton(button).performClick();
		idle(100);
	}

	/** Writes the saved game a user has after a save point (store "chenz", record 1, as rs_save). */
	public static void saveGame(String script, int score, int life, boolean man) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		d.writeUTF(script);
		d.writeInt(score);
		d.writeInt(life);
		d.writeBoolean(man);
		RecordStore rs = RecordStore.openRecordStore("chenz", true);
		// Overwrites record 1 when the store has records and adds it otherwise; on an empty store
		// addRecord gives id 1, which is the record savedGame reads.
		if (rs.getNumRecords() > 0) {
			rs.setRecord(1, b.toByteArray(), 0, b.size());
		} else {
			rs.addRecord(b.toByteArray(), 0, b.size());
		}
		rs.closeRecordStore();
	}

	/** From the title: CONTINUE the saved game and wait for play. */
	public void continueGame() {
		tap(390, 275);
		waitState(3, 60000);
	}

	/** The living enemy (person other than the player) nearest the player, or null. */
	public static Sprite nearestEnemy() {
		Util u = util();
		Sprite p = u.player, t = null;
		// Starts at index 1 and takes ids 1 to 19 that have hp left. Distance is measured along x
		// only, and on a tie the earlier sprite is kept because the comparison is strict.
		for (int k = 1; p != null && k < u.sprite_getSize(); k++) {
			Sprite s = u.sprite_getOnIndex(k);
			if (s.id >= 1 && s.id <= 19 && s.hp > 0 && (t == null || Math.abs(s.x - p.x) < Math.abs(t.x - p.x))) {
				t = s;
			}
		}
		return t;
	}

	/** One move of a player in a fight: pages a dialog, else walks to the nearest enemy and hits it. */
	public void fightStep() {
		Util u = util();
		Sprite p = u.player, t = nearestEnemy();
		if (u.dialog_isShow) {
			tap(240, 160);
		} else if (p == null || u.gameState != 3) {
			idle(200);
		} else if (t == null) {
			key(-4);
		} else if (Math.abs(t.z - p.z) > 12) {
			// First lines up in depth to within 12, then closes to within 60 in x, then faces the
			// enemy and presses 53 ('5') to attack. Example: an enemy at z 40 with the player at z
			// 20 gives -2, the down key.
			key(t.z > p.z ? -2 : -1);
		} else if (Math.abs(t.x - p.x) > 60) {
			key(t.x > p.x ? -4 : -3);
		} else {
			// Dir 2 is right; when the player faces away from the enemy, pressing that side's key
			// turns the player before the blow.
			if ((t.x > p.x) != (p.getDir() == 2)) {
				key(t.x > p.x ? -4 : -3);
			}
			key(53);
		}
	}

	/** Saves the game's screen as a PNG. */
	public static File save(File f) throws Exception {
		BufferedImage img = new BufferedImage(Display.WIDTH, Display.HEIGHT, BufferedImage.TYPE_INT_ARGB);
		img.setRGB(0, 0, Display.WIDTH, Display.HEIGHT, Display.getFramePixels(), 0, Display.WIDTH);
		f.getParentFile().mkdirs();
		ImageIO.write(img, "png", f);
		return f;
	}
}
