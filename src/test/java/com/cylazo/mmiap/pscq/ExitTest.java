/*
 * Declining sound with -7 at the splash leaves the music player not started. BACK on the title
 * then opens the exit dialog: its negative button keeps state 2 and the activity alive, while its
 * positive button finishes the activity.
 */
package com.cylazo.mmiap.pscq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import javax.microedition.media.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
	/** Sound declined: no music on the title. There BACK asks to leave: "no" keeps the title, "yes" ends the app. */
	@Test
	public void backOnTheTitleAsksThenLeaves() {
		Game g = Game.toTitle(-7);
		assertFalse(splashCanvas.enableSoundEffect);
		assertNotEquals(Player.STARTED, Game.util().musicPlayer.getState());
		g.key(-7);
		g.press(AlertDialog.BUTTON_NEGATIVE);
		// Idles so that any reaction to the dismissed dialog would show before the checks.
		g.idle(300);
		assertEquals(2, Game.state());
		assertFalse(g.activity.isFinishing());
		g.key(-7);
		g.press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(g.activity.isFinishing());
	}
}
