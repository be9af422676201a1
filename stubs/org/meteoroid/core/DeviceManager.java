// Stand-in for org.meteoroid.core.DeviceManager of the Meteoroid J2ME runtime: the device whose
// resources are read from the class path root (names start with '/'; a doubled '/' counts as one).
package org.meteoroid.core;

import java.io.InputStream;

public class DeviceManager {
	public static final DeviceManager device = new DeviceManager();

	public InputStream getResourceAsStream(String name) {
		String path = name;
		while (path.startsWith("/")) {
			path = path.substring(1);
		}
		return DeviceManager.class.getResourceAsStream("/" + path);
	}
}
