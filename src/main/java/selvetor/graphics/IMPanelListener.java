package selvetor.graphics;

/**
 * Listener interface to receive messages from an MPanel.
 * 
 *
 */

@SuppressWarnings("javadoc")
public interface IMPanelListener {
    
    /**
     * MPanel sends 100 here when its pull tab is pressed.
     */
    public abstract void messageFromMPanel(int message);

}
