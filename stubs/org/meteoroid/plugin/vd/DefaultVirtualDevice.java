// Stand-in for org.meteoroid.plugin.vd.DefaultVirtualDevice of the Meteoroid J2ME runtime: the
// host sets pointerID, the index of the finger whose pointer event is being delivered (0 the
// first, 1 the second), before each pointer event.
package org.meteoroid.plugin.vd;

public class DefaultVirtualDevice {
	public static volatile int pointerID;
}
