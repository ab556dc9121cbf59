/*
 * Borderless 40x20 plus-sign button whose text turns dark green while the pointer is over it and
 * goes back to gray when it leaves.
 */
package selvetor.MTabbedPane;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

class MAddTabButton extends JButton {
    //-------------------------------------------------------------------
    public MAddTabButton() {
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                super.mouseEntered(e);
                setForeground(Color.GREEN.darker().darker());
            }

            @Override
            public void mouseExited(MouseEvent e) {
                super.mouseExited(e);
                setForeground(Color.GRAY);
            }
        });

        setPreferredSize(new Dimension(40,20));
        setText("+");
        setBorder(null);
        // Gray is the resting colour, the same one that mouseExited restores.
        setForeground(Color.GRAY);
        setFont(new Font("Helvetica", Font.PLAIN, 20));
    }
}
