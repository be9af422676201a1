package com.cylazo.mmiap.pscq;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsSplash() {
		MeteoroidActivity a = Robolectric.buildActivity(MeteoroidActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(a, MeteoroidActivity.instance);
		assertTrue(Display.getCurrentDisplayable() instanceof splashCanvas);
	}
}
