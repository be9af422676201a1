/*
 * Splits -Dsteps on ';', splits each step on whitespace and dispatches on its first word; after
 * every step it prints the game state, whether a dialog shows and whether the activity is
 * finishing. The default steps wait 3 s, shoot the splash, press -6, wait up to 40 s for state 2
 * and shoot the title.
 */
package com.cylazo.mmiap.pscq;

import android.app.AlertDialog;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command of the README: launches the game and plays the steps given in -Dsteps,
 * separated by ';': "wait MS", "state N [MS]" (wait for game state N), "tap X Y",
 * "drag X1 Y1 X2 Y2", "key CODE" (MIDP code: -6 left soft, -7 right soft/BACK, 48..57 digits),
 * "yes" / "no" (press a dialog's button), "shot NAME" (saves target/screens/NAME.png).
 * Not a test: surefire's default includes leave it out; run it with -Dtest=Play.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		Game g = Game.launch();
		String steps = System.getProperty("steps", "wait 3000;shot splash;key -6;state 2 40000;shot title");
		for (String step : steps.split(";")) {
			// A step between two adjacent ';' has no word and throws as unknown; missing arguments
			// throw ArrayIndexOutOfBoundsException, and arguments that are not numbers throw
			// NumberFormatException.
			String[] w = step.trim().split("\\s+");
			switch (w[0]) {
			case "wait":
				g.idle(Long.parseLong(w[1]));
				break;
			case "state":
				// The timeout is optional: "state 3" waits up to 30000 ms, while "state 3 5000"
				// waits up to 5000 ms.
				g.waitState(Integer.parseInt(w[1]), w.length > 2 ? Long.parseLong(w[2]) : 30000);
				break;
			case "tap":
				g.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				break;
			case "drag":
				g.drag(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
				break;
			case "key":
				g.key(Integer.parseInt(w[1]));
				break;
			case "yes":
				g.press(AlertDialog.BUTTON_POSITIVE);
				break;
			case "no":
				g.press(AlertDialog.BUTTON_NEGATIVE);
				break;
			case "shot":
				System.out.println("screen " + w[1] + " -> " + Game.save(new File("target/screens/" + w[1] + ".png")).getPath());
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + step);
			}
			AlertDialog d = Game.dialog();
			System.out.println("after '" + step.trim() + "': state " + Game.state()
					+ (d != null ? ", dialog showing" : "") + (g.activity.isFinishing() ? ", activity finished" : ""));
		}
	}
}
