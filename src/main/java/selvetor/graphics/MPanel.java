/*
 * JPanel whose only real child is a layered pane that fills it through a one-cell GridLayout.
 * Components and layouts given to the panel are forwarded to an inner panel on the default layer.
 * A narrow pull tab can sit above them on layer 1. Both get their bounds set by hand on every
 * paint, because the layered pane has no layout manager. Pressing the tab sends message 100 to
 * each registered listener. Ancestor events revalidate the inner panel so it lays out again once
 * the panel is shown or moved.
 */
package selvetor.graphics;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * MPanel extends JPanel with the posibility to display a pull tab.
 * 
 *
 */

public class MPanel extends JPanel {
    
    /**
     * Added components live in theComponents on the default layer, and the pull tab sits
     * above them in the same layered pane.
     */
    private JLayeredPane layerPane = new JLayeredPane();
    /**
     * Holds every component added through add, and receives the layout manager given to setLayout.
     */
    private JPanel theComponents = new JPanel();
    /**
     * Strip 8 px wide and 16 px tall at the right edge; presses on it reach the listeners.
     */
    private JPanel pullTab = new JPanel();
    /**
     * Read by initButton to decide whether the tab is put into the layered pane and made opaque.
     */
    private boolean hasButton = false;
    private List<IMPanelListener> listeners = new ArrayList<IMPanelListener>();

    public MPanel() {
        super();
        myAddListener();
        initButton();
        // super.setLayout is used because the overridden setLayout would hand the manager to
        // theComponents instead of this panel.
        super.setLayout(new GridLayout());
        super.add(layerPane);
    }

    private void myAddListener() {
        pullTab.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                super.mousePressed(e);
                // Every press sends 100 to all listeners, in the order they were added.
                informInterested(100);
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                super.mouseEntered(e);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                super.mouseExited(e);
            }
        });
        
        // One listener is shared by the panel and the tab. Showing or moving either one relays out
        // the inner panel, and a move also repaints, which sets the bounds again.
        AncestorListener al = new AncestorListener() {
            
            @Override
            public void ancestorAdded(AncestorEvent event) {
                theComponents.revalidate();
            }
            
            @Override
            public void ancestorRemoved(AncestorEvent event) {
                
            }
            
            @Override
            public void ancestorMoved(AncestorEvent event) {
                theComponents.revalidate();
                repaint();
            }
        };
        
        addAncestorListener(al );
        pullTab.addAncestorListener(al);

    }

    @Override
    public void setLayout(LayoutManager mgr) {
        // The JPanel constructor calls setLayout before this class's fields are initialised, when
        // theComponents is still null.
        if (theComponents != null) {
            theComponents.setLayout(mgr);
        }
    }

    @Override
    public void add(Component comp, Object constraints) {
        theComponents.add(comp, constraints);
        // Re-adding a component that is already in a container removes it first, so each call
        // keeps one copy of theComponents at index 0.
        layerPane.add(theComponents, JLayeredPane.DEFAULT_LAYER, 0);
        // Also re-adds the layered pane, keeping it the single child in the panel's grid.
        super.add(layerPane);
    }

    @Override
    public Component add(Component comp) {
        theComponents.add(comp);
        layerPane.add(theComponents, JLayeredPane.DEFAULT_LAYER, 0);
        return comp;
    }

    @Override
    public void repaint() {
        super.repaint();
    }

    @Override
    public void paint(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        int s = 8;
        // For a 300 by 300 panel the tab lands at x 292, y 142, 8 wide and 16 tall: flush right
        // and vertically centred.
        pullTab.setBounds(getWidth() - s, getHeight() / 2 - s, s, 2 * s);
        theComponents.setBounds(0, 0, getWidth(), getHeight());
        // Bounds are set before super.paint so children draw at the current size.
        super.paint(g);
    }
    
    private void informInterested(int message) {
        for (IMPanelListener l : listeners)
            l.messageFromMPanel(message);
    }

    /**
     * Add a listener that is informed when the button is clicked.
     * 
     * @param toAdd
     */
    public void addListener(IMPanelListener toAdd) {
        listeners.add(toAdd);
    }

    /**
     * Returns true, if there is a pull button to open the tab.
     * 
     * @return
     */
    public boolean isHasButton() {
        return hasButton;
    }

    /**
     * Set true to show the pull tab at the side of the panel.
     * 
     * @param b
     */
    public void setHasFrameButton(boolean b) {
        hasButton = b;
        initButton();
    }

    /**
     * When on, the tab goes to layer 1, above the default layer 0. When off, it stays in the pane
     * but is made non-opaque.
     */
    private void initButton() {
        if (hasButton) {
            pullTab.setBackground(Color.LIGHT_GRAY);
            layerPane.add(pullTab, 1,1);
            pullTab.setOpaque(true);
        } else {
            pullTab.setOpaque(false);
        }
    }

    /**
     * Demo showing two buttons in a BorderLayout inside the panel, with the tab turned on.
     */
    public static void main(String[] args) {
        javax.swing.JFrame f = new javax.swing.JFrame();
        f.setBounds(new Rectangle(100, 100, 300, 300));
        f.setLayout(new java.awt.GridLayout());
        MPanel mp = new MPanel();
        javax.swing.JButton a = new javax.swing.JButton("Bli");
        javax.swing.JButton b = new javax.swing.JButton("Bla");

        mp.setLayout(new java.awt.BorderLayout());
        mp.add(a, java.awt.BorderLayout.NORTH);
        mp.add(b, java.awt.BorderLayout.CENTER);

        mp.setHasFrameButton(true);
        f.add(mp);

        f.setVisible(true);
    }

}
