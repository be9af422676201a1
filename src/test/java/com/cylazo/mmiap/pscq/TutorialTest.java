/*
 * Starts a new game, confirms the select screen with key -6 and, while state 17 lasts, polls every
 * 300 ms: it records each new currentScriptName, taps through any shown dialog, and otherwise taps
 * the button that step t0..t5 asks for. It then expects state 3, steps t0 to t6 in order, three
 * dialog rows and the sprite 码头打手甲.
 */
package com.cylazo.mmiap.pscq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5: START, the man on the character select, the tutorial's steps by their buttons (its dialogs
 * three rows a page), then /dock.s.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	@Test
	public void tutorialLeadsIntoTheDock() {
		Game g = Game.toTitle(-6);
		g.tap(240, 300);
		g.waitState(22, 20000);
		g.key(-6);
		g.waitState(17, 30000);
		String steps = "";
		int rows = 0;
		long end = System.currentTimeMillis() + 180000;
		while (System.currentTimeMillis() < end && Game.state() == 17) {
			Util u = Game.util();
			String step = u.currentScriptName;
			// A name is added only if the record does not already end with it, so a step seen over
			// many polls counts once.
			if (step != null && !steps.endsWith(step)) {
				steps += step;
			}
			if (u.dialog_isShow) {
				rows = u.dialog_rowV;
				g.tap(240, 160);
			} else if ("t0".equals(step)) {
				g.tap(43, 241); // jump left
			} else if ("t1".equals(step)) {
				g.tap(394, 292); // attack
			} else if ("t2".equals(step)) {
				g.tap(204, 258); // jump right, then attack in the air
				g.tap(394, 292);
			} else if ("t3".equals(step)) {
				g.tap(90, 270); // double tap the joystick's left
				g.tap(90, 270);
			} else if ("t4".equals(step)) {
				g.tap(302, 294); // skill 1
			} else if ("t5".equals(step)) {
				g.tap(349, 241); // skill 2
			}
			g.idle(300);
		}
		g.waitState(3, 30000);
		assertEquals("t0t1t2t3t4t5t6", steps);
		assertEquals("rows a dialog page shows", 3, rows);
		assertNotNull(Game.util().sprite_get("码头打手甲"));
	}
}
