/*
 * Opens the help (state 7) from the title, switches tabs by tapping their headers and waits each
 * time for the frame to change, then checks the tab index and that all three frames differ. It
 * leaves the help twice, by a top-left tap and by key -7, and both times it must return to state
 * 2.
 */
package com.cylazo.mmiap.pscq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.util.Arrays;

import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: the help from the title, its three tabs, a drag on a text tab, closing it. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
	/**
	 * Writes a PNG under target/screens and returns the frame's pixels, so that later frames can
	 * be compared with it.
	 */
	static int[] shot(String name) throws Exception {
		Game.save(new File("target/screens/" + name + ".png"));
		return Display.getFramePixels().clone();
	}

	@Test
	public void helpTabsAndClose() throws Exception {
		Game g = Game.toTitle(-6);
		g.tap(30, 190);
		g.waitState(7, 10000);
		g.idle(300);
		int[] controls = shot("help_controls");
		g.tap(188, 26);
		g.waitFor("the rules", () -> !Arrays.equals(controls, Display.getFramePixels()), 10000);
		int[] rules = shot("help_rules");
		assertEquals(1, Util.qyhelp.tab);
		g.drag(240, 120, 240, 280);
		g.drag(240, 280, 240, 100);
		g.idle(300);
		// the rules fit on one page: a drag either way leaves them in place
		assertEquals(0, Util.qyhelp.scrollY);
		g.tap(272, 26);
		g.waitFor("the about page", () -> !Arrays.equals(rules, Display.getFramePixels()), 10000);
		int[] about = shot("help_about");
		assertEquals(2, Util.qyhelp.tab);
		assertFalse(Arrays.equals(controls, rules) || Arrays.equals(rules, about) || Arrays.equals(controls, about));
		g.tap(20, 20);
		g.waitState(2, 10000);

		g.tap(30, 190);
		g.waitState(7, 10000);
		g.key(-7);
		g.waitState(2, 10000);
	}
}
