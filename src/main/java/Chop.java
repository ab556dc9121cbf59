/*
 * Models one drawable piece of a chord between two points, as Chord.chopUp builds it. It carries
 * the indices of both ends and a selection flag, and the flag picks its colour when drawn.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import selvetor.MTools;

public class Chop extends Line2D.Double {
    /**
     * Indices of the two end points, as passed to the constructor; -1 only if never set.
     */
    int from = -1;
    int to = -1;

    // selected by clicking on a chop
    private boolean isSelected = false;

    public boolean getSelected() {
        return isSelected;
    }

    public void setSelected(boolean sel) {
        isSelected = sel;
    }

    public Chop(Point2D.Double p1, Point2D.Double p2, int from, int to) {
        super(p1, p2);
        this.from = from;
        this.to = to;
    }

    public void print() {
        MTools.println("chop from " + from + " to " + to+" selected "+isSelected);
    }

    public void draw(Graphics2D g2d) {
        if (isSelected) {
            g2d.setColor(Color.red);
        } else {
            g2d.setColor(Color.LIGHT_GRAY);
        }
        // Draws itself as a line, because a Chop is a Line2D.Double.
        g2d.draw(this);
    }
}
