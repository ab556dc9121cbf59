/*
 * Callback through which the bar sends integer messages to package-local listeners.
 */
package selvetor.MFrame;

interface IMBarListener {
    void messageFromMBar(int message);
}
