// Stand-in for the MMAPI javax.microedition.media.control.VolumeControl of the Meteoroid J2ME
// runtime: keeps a level 0..100. JDK only.
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface VolumeControl extends Control {
	int setLevel(int level);

	int getLevel();
}
