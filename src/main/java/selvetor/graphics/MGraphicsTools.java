/*
 * Reports how many screen devices the local graphics environment exposes, by taking the length of
 * its device array.
 */
package selvetor.graphics;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

/**
 * Tools for screen related stuff.
 * 
 *
 */

public class MGraphicsTools {
    
    
    public static int getNumScreens() {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] gd = ge.getScreenDevices();
        return gd.length;
    }

}
