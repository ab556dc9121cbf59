/*
 * Borderless panel using the caller's BorderLayout, filled with the same light gray (242,242,242)
 * that MTabButton uses as its resting background.
 */
package selvetor.MTabbedPane;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;

class MAddAndTabButtonPanel extends JPanel{
    //--------------------------------------
    public MAddAndTabButtonPanel(BorderLayout borderLayout){
        setLayout(borderLayout);
        setBorder(null);
        setBackground(new Color(242,242,242));
    }
}
