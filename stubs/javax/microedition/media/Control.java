// Stand-in for the MMAPI javax.microedition.media.Control of the Meteoroid J2ME runtime. JDK only.
package javax.microedition.media;

public interface Control {
}
