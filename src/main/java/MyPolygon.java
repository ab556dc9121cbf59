/*
 * A Path2D.Double that records a polyline point by point and carries a selection flag and a list
 * of integer indices. Both the flag and the list are kept by the caller and are not derived from
 * the path. print walks the stored segments and logs each move and line with its position in the
 * path.
 */
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import selvetor.MTools;

public class MyPolygon extends Path2D.Double {

    /**
     * Stays true until the first point is added, so that only that point starts the subpath.
     */
    private boolean first = true;
    private boolean isSelelected = false;

    public boolean getSelelected() {
        return isSelelected;
    }

    public void setSelected(boolean b) {
        isSelelected = b;
    }

    /**
     * Package-visible and kept in insertion order; duplicates are allowed.
     */
    ArrayList<Integer> indices = new ArrayList<>();

    public void addIndex(int o) {
        indices.add(o);
    }

    public MyPolygon() {
    }

    public void add(Point2D.Double p) {
        // The first point produces a moveTo and then a lineTo to the same spot. Adding (0,0) and
        // then (1,1) stores moveTo(0,0), lineTo(0,0), lineTo(1,1).
        if (first) {
            super.moveTo(p.getX(), p.getY());
            first = false;
        }
        super.lineTo(p.getX(), p.getY());
    }

    public void printIndices(String s) {
        MTools.println(s + " indices: ");
        for (int i = 0; i < indices.size(); i++) {
            MTools.print(indices.get(i) + " ");
        }
        MTools.println("");
    }

    public void print() {

        // The identity transform leaves coordinates unchanged. Only the first two array slots are
        // read, because moveTo and lineTo fill just one point.
        PathIterator pi = getPathIterator(new AffineTransform());

        float[] coordinates = new float[6];
        int count = 0;
        while (!pi.isDone()) {
            switch (pi.currentSegment(coordinates)) {
                case PathIterator.SEG_MOVETO:
                    MTools.println("move to " + count + " x: " + coordinates[0] + " y: " + coordinates[1]);
                    break;
                case PathIterator.SEG_LINETO:
                    MTools.println("line to " + count + " x: " + coordinates[0] + " y: " + coordinates[1]);
                    break;
                case PathIterator.SEG_CLOSE:
                    MTools.println("close");
                    break;
                case PathIterator.SEG_CUBICTO:
                case PathIterator.SEG_QUADTO:
                default:
                    break;
            }
            // count advances on every segment, close included, so it gives the segment's position
            // in the path.
            count++;
            pi.next();
        }
    }
}
