/*
 * Provides a transparent edge strip that resizes its MFrame when dragged. The strip's orientation
 * decides which sides of the frame move. A press records the screen point and the frame bounds.
 * Each drag event then rebuilds the bounds from that snapshot and the total pointer offset, so
 * small errors do not build up over many drag events.
 */
package selvetor.MFrame;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

/**
* An invisible resize handle at one edge of an MFrame.
*/
class MFrameHandles extends JPanel implements MouseListener, MouseMotionListener {

	
	public static final int WEST = 0;
	public static final int NORTH = 1;
	public static final int SOUTH = 2;
	public static final int EAST = 3;

    private final MFrame frame;
    private Point draggedStart;
    private Rectangle frameStart;
    private int orientation;
    private int symetry = 1;
 
    public MFrameHandles(MFrame f, int orientation) {
        this.orientation = orientation;
        frame = f;
        addMouseListener(this);
        addMouseMotionListener(this);
        setOpaque(false);
    }
 
    @Override
    public Dimension getPreferredSize() {
     // BorderLayout uses only the width for east and west strips and only the height for north and
     // south ones.
     return new Dimension(5, 5);
    }
 
    @Override
    public void mouseClicked(MouseEvent e) {
    }
 
    @Override
    public void mousePressed(MouseEvent e) {
        // Screen coordinates stay steady while the frame itself moves under the pointer.
        draggedStart = e.getLocationOnScreen();
        frameStart = new Rectangle(frame.getBounds());
    }
 
    @Override
    public void mouseReleased(MouseEvent e) {
    }
 
    @Override
    public void mouseEntered(MouseEvent e) {
        if (orientation == WEST || orientation == EAST) {
            // Sets the cursor on the whole frame; mouseExited resets it to the frame's default.
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
        } else if (orientation == SOUTH || orientation == NORTH) {
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
        }
    }
 
    @Override
    public void mouseExited(MouseEvent e) {
        frame.setCursor(null);
    }
 
    @Override
    public void mouseDragged(MouseEvent e) {
        int dx = e.getLocationOnScreen().x - draggedStart.x;
        int dy = e.getLocationOnScreen().y - draggedStart.y;
        if (orientation == WEST) {
            // For west and north edges the origin moves with the pointer and the size shrinks by
            // the same amount, so the opposite edge stays fixed. For example, x 500 and width 560
            // dragged 20 left gives x 480 and width 580, with the right edge still at 1060.
            frame.setBounds(frameStart.x + dx, frameStart.y, frameStart.width - symetry * dx, frameStart.height);
        } else if (orientation == EAST) {
            frame.setBounds(frameStart.x, frameStart.y, frameStart.width + symetry * dx, frameStart.height);
        } else if (orientation == SOUTH) {
            frame.setBounds(frameStart.x, frameStart.y, frameStart.width, frameStart.height + symetry * dy);
        } else if (orientation == NORTH) {
            frame.setBounds(frameStart.x, frameStart.y + dy, frameStart.width, frameStart.height - symetry * dy);
        }
        // Revalidates so the layout inside the frame follows the new size during the drag.
        frame.revalidate();

	}
 
     @Override
     public void mouseMoved(MouseEvent e) {
     }

 
}
