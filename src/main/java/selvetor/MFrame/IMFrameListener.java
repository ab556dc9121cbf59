/*
 * Public callback type whose single method receives an integer message.
 */
package selvetor.MFrame;

public interface IMFrameListener {
    void messageFromMFrame(int message);
}
