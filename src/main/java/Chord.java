/*
 * Models a line segment between two circle points, or two plain points, and collects the points
 * where other chords cross it, each with an index held in a parallel list. calculateIntersection
 * finds a crossing, and addIntersection and addIndex store it. sortSections then orders the pairs
 * by x, and chopUp cuts the chord into Chop pieces between neighbouring crossings. draw paints
 * only those pieces, and toggleSelectedChop flips the piece nearest a click. The angle of the
 * chord against a fixed vertical line is computed on request and cached.
 */
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import selvetor.MTools;

public class Chord extends Line2D.Double {

    private final CirclePoint fromCp;   // FromPoint
    private final CirclePoint toCp;     // ToPoint

    /**
     * Each index belongs to the point at the same position in intersectionPoints. addIndex and
     * addIntersection append separately, so callers must append to both in the same order, or
     * sortSections and chopUp pair the wrong values.
     */
    private ArrayList<Integer> intersectionIndices = new ArrayList<>();
    private ArrayList<Point2D.Double> intersectionPoints = new ArrayList<>();

    /**
     * chopUp rebuilds this list from the current order of the two lists; draw, toggleSelectedChop
     * and clearAllSelectedChops work only on these pieces.
     */
    private ArrayList<Chop> allChops = new ArrayList<>();


    private int fromIndex = -1;
    private int toIndex = -1;

    // vertical reference line for the angle calculation
    private Line2D.Double helpLine = new Line2D.Double(0,-100,0,100);
    private int clickOrder = -1;
    /**
     * Holds MAX_VALUE until calculateAngle or setAngle stores a value.
     */
    private double angle = java.lang.Double.MAX_VALUE;

    public static int colorCounter = 10;

    public Chord(CirclePoint fromCp, CirclePoint toCp, int i, int j) {
        super(fromCp, toCp);
        this.fromCp = fromCp;
        this.toCp = toCp;
        fromIndex = i;
        toIndex = j;
    }


    /**
     * Leaves both circle points null and both indices -1, so getFromCp and getToCp return null for
     * such a chord until indices are set.
     */
    public Chord(Point2D fromCp, Point2D toCp) {
        super(fromCp, toCp);
        this.fromCp = null;
        this.toCp = null;
        fromIndex = -1;
        toIndex = -1;
    }


    public CirclePoint getFromCp() {
        return fromCp;
    }

    public CirclePoint getToCp() {
        return toCp;
    }

    public double calculateAngle() {
        // The help line runs from (0,-100) to (0,100), so its own atan2 term is atan2(-200, 0) =
        // -pi/2. The stored angle is therefore this chord's direction plus pi/2.
        angle = angleBetween2Lines(this, helpLine);
        MTools.println("angle: " + angle);

        return angle;
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    /**
     * Each line's direction is taken from point 2 towards point 1, and the result is the
     * difference in radians, between -2pi and 2pi. Example: line1 (0,0)-(10,0) gives atan2(0,-10)
     * = pi; against the vertical help line the result is pi + pi/2 = 3pi/2.
     */
    public static double angleBetween2Lines(Line2D line1, Line2D line2) {
        double angle1 = Math.atan2(line1.getY1() - line1.getY2(), line1.getX1() - line1.getX2());
        double angle2 = Math.atan2(line2.getY1() - line2.getY2(), line2.getX1() - line2.getX2());
        return angle1 - angle2;
    }


    public int getFromIndex() {
        return fromIndex;
    }

    public void setFromIndex(int idx) {
        fromIndex = idx;
    }

    public int getToIndex() {
        return toIndex;
    }

    public void setToIndex(int idx) {
        toIndex = idx;
    }


    // selected by clicking on a dark blue chord
    private boolean isSelected = false;

    public boolean getSelected() {
        return isSelected;
    }

    public void setSelected(boolean sel) {
        isSelected = sel;

    }


    //----------------------------------------------
    // Chord intersections - section
    //----------------------------------------------

    public static Point2D.Double calculateIntersection(Chord chord1, Chord chord2) {

        // Segments that do not touch give null, and parallel lines give null further down, so null
        // covers both cases for callers.
        if (!chord1.intersectsLine(chord2)) {
            return null;
        }

        // original coordinates of line 1
        double x1 = chord1.getX1();
        double y1 = chord1.getY1();
        double x2 = chord1.getX2();
        double y2 = chord1.getY2();

        //original equation y = m1.x + n1
        double m1 = (y2 - y1) / (x2 - x1);
        double n1 = (y1 - m1) / x1;

        // coordinates of line 2
        double x3 = chord2.getX1();
        double y3 = chord2.getY1();
        double x4 = chord2.getX2();
        double y4 = chord2.getY2();

        // solution of the linear system of equations
        double d = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4);
        // divide by 0 -> return here before NaN coordinates are calculated
        if (d == 0) return null;


        // Example: chords (0,0)-(2,2) and (0,2)-(2,0) give d = -8, x1*y2-y1*x2 = 0 and x3*y4-y3*x4
        // = -4, so xi = (0 - 8) / -8 = 1 and yi = 1.
        double xi = ((x3 - x4) * (x1 * y2 - y1 * x2) - (x1 - x2) * (x3 * y4 - y3 * x4)) / d;
        double yi = ((y3 - y4) * (x1 * y2 - y1 * x2) - (y1 - y2) * (x3 * y4 - y3 * x4)) / d;

        // Returns an IntersectionPoint, which can be selected and hit-tested, under the static
        // type Point2D.Double.
        return new IntersectionPoint(xi, yi);
    }


    public void addIntersection(Point2D.Double pt) {
        intersectionPoints.add(pt);
    }


    /**
     * Returns the field itself as a raw list, so the caller's changes alter this chord's data.
     */
    public ArrayList getIntersectionPoints() {
        return intersectionPoints;
    }

    public ArrayList getIntersectionIndices() {
        return intersectionIndices;
    }
    //----------------------------------------------
    // intersection points / sections -------end

    public void removeDoubleIntersectionPoints() {
        // An empty list returns at once; otherwise the first point seeds tmp.
        if (intersectionPoints.isEmpty()) return;
        // Sorting first leaves the kept points in y order.
        sortIntersectionPointsByY();
        ArrayList<Point2D.Double> tmp = new ArrayList<>();

        tmp.add(intersectionPoints.get(0));

        // remove double intersection points
        for (int i = 1; i < intersectionPoints.size(); i++) {
            for (int j = 0; j < tmp.size(); j++) {
                // Point2D.equals compares exact coordinates, so only exact duplicates are dropped
                // and the first of each stays. intersectionIndices is not touched, so the two
                // lists can differ in length afterwards.
                if (!tmp.contains(intersectionPoints.get(i))) {
                    tmp.add(intersectionPoints.get(i));
                    break;
                }

            }
        }

        intersectionPoints.clear();
        for (int j = 0; j < tmp.size(); j++) {
            intersectionPoints.add(tmp.get(j));
        }
    }


    private void sortIntersectionPointsByY() {
        Comparator<Point2D> comparator = new Comparator<Point2D>() {
            public int compare(Point2D o1, Point2D o2) {
                // The y difference is cast to int, so points less than 1 px apart in y compare
                // equal and, since Collections.sort is stable, keep their previous order.
                return (int) (o1.getY() - o2.getY());
            }
        };
        Collections.sort(intersectionPoints, comparator);
    }


    private void printInteractionPoints(String str) {
        MTools.println(str + " Print sorted intersections ...");
        for (int i = 0; i < intersectionPoints.size(); i++) {
            Point2D p = intersectionPoints.get(i);
            MTools.println(i + " x: " + p.getX() + " y: " + p.getY());
        }
    }

    public void printFromTo(String str) {
        MTools.println(str + " from: " + fromIndex + " to: " + toIndex);
    }

    public void printCoordinates() {
        double dx = (this.getX2() - this.getX1());
        double dy = (this.getY2() - this.getY1());

        double l = Math.sqrt(dx * dx + dy * dy);

        MTools.println("x1: " + this.getX1() +
                " x2: " + this.getX2() +
                " y1: " + this.getY1() +
                " y2: " + this.getY2() +
                " length: " + l);
    }


    public void addIndex(int idx) {
        intersectionIndices.add(idx);
    }

    public void printIntersectionPoints(String str) {
        for (int i = 0; i < intersectionPoints.size(); i++) {
            double x = intersectionPoints.get(i).getX();
            double y = intersectionPoints.get(i).getY();
            MTools.println(i + " x: " + x + " y: " + y);
        }
    }

    public void printIntersectionIndices(String str) {
        if(str.length()>0) MTools.println(str+ "chord from (circle points) " + fromIndex + " to " + toIndex);

        for (int i = 0; i < intersectionIndices.size(); i++) {
            int idx = intersectionIndices.get(i);
            if(str.length()>0) MTools.println(i + " idx: " + idx);
        }
        if(str.length()>0) printAllChops();
    }

    public void clearIndices() {
        intersectionIndices.clear();
    }


    private void sortIntersectionIndicesByY(ArrayList<PointIndex> pairs) {
        Comparator<PointIndex> comparator = new Comparator<PointIndex>() {
            public int compare(PointIndex p1, PointIndex p2) {
                // Returns 1 when p1 has the smaller y, so the sort orders pairs by descending y.
                double delta = p1.point.getY() - p2.point.getY();
                if (delta < 0.0) return 1;
                if (delta == 0.0) return 0;
                return -1;
            }
        };
        Collections.sort(pairs, comparator);
    }

    private void sortIntersectionIndicesByX(ArrayList<PointIndex> pairs) {
        Comparator<PointIndex> comparator = new Comparator<PointIndex>() {
            public int compare(PointIndex p1, PointIndex p2) {
                // Orders pairs by descending x. Example: points with x 5, 20 and 12 end up in the
                // order 20, 12, 5, each still paired with its own index.
                double delta = p1.point.getX() - p2.point.getX();
                if (delta < 0.0) return 1;
                if (delta == 0.0) return 0;
                return -1;
            }
        };
        Collections.sort(pairs, comparator);
    }

    // based on x-values!!!

    public void sortSections() {

        ArrayList<PointIndex> pairs = new ArrayList<>();

        // store point and index in a pair
        for (int i = 0; i < intersectionPoints.size(); i++) {
            // Needs at least as many indices as points; extra indices are dropped when the lists
            // are rebuilt below.
            pairs.add(new PointIndex(intersectionPoints.get(i), intersectionIndices.get(i)));
        }

        // sort pairs of intersectionPoint and its index
        sortIntersectionIndicesByX(pairs);

        MTools.println();
        intersectionIndices.clear();
        intersectionPoints.clear();
        // update list of intersectionIndices and intersectionPoints
        for (int i = 0; i < pairs.size(); i++) {
            intersectionIndices.add(pairs.get(i).index);
            // The cast holds because only Point2D.Double values were stored in the pairs.
            intersectionPoints.add((Point2D.Double) pairs.get(i).point);
        }
    }


    private void printPairs(String str, ArrayList<PointIndex> pis) {
        MTools.println(str);
        for (int i = 0; i < pis.size(); i++) {
            MTools.print(" " + pis.get(i).index);
        }
    }

    public void findHits(Line2D.Double testLine) {
        // Tests only the sub-segments between neighbouring crossings, so the list must be ordered
        // along the chord. A hit sets the flag, but this method never clears it.
        for (int i = 0; i < intersectionPoints.size() - 1; i++) {
            Point2D.Double ip1 = intersectionPoints.get(i);
            Point2D.Double ip2 = intersectionPoints.get(i + 1);

            Line2D.Double line = new Line2D.Double(ip1, ip2);

            if (testLine.intersectsLine(line)) {

                isSelected = true;

            }
        }
    }


    /**
     * Makes one Chop per neighbouring pair, from the list order, so call sortSections first for
     * chops along the chord. Each call replaces the chops of the call before.
     */
    public void chopUp() {
        MTools.println("chopUp");
        allChops.clear();
        // Reads both lists at the same position, so they must be aligned and the point list at
        // least as long as the index list.
        for (int i = 0; i < intersectionIndices.size() - 1; i++) {
            int idx1 = intersectionIndices.get(i);
            Point2D.Double p1 = intersectionPoints.get(i);
            int idx2 = intersectionIndices.get(i + 1);
            Point2D.Double p2 = intersectionPoints.get(i + 1);

            // The chop's from and to are the crossing indices, not circle point indices.
            Chop chop = new Chop(p1, p2, idx1, idx2);
            allChops.add(chop);
        }
        printAllChops();

    }


    public void cleanUp() {
        MTools.println("size before " + allChops.size());


        ArrayList<Chop> tmp = new ArrayList<>();

        for (int i = 0; i < allChops.size() / 2; i++)
            tmp.add(allChops.get(i));
    }


    public void printAllChops() {
        MTools.println("all " + allChops.size() + " chops ...");
        for (int i = 0; i < allChops.size(); i++) {
            Chop c = allChops.get(i);
            c.print();
        }
    }

    /**
     * Paints only the chops; the chord line itself is not drawn, so nothing appears before chopUp
     * has run.
     */
    public void draw(Graphics2D g2d) {
        for (int i = 0; i < allChops.size(); i++) {
            Chop ac = allChops.get(i);
            ac.draw(g2d);
        }
    }

    /**
     * Toggles only the chop closest to the click. The chop must be within 10 px, and the click x
     * or y must lie strictly between the chop's end x or y values.
     */
    public void toggleSelectedChop(Point point) {

        Chop closest = null;

        // definition max distance
        int clickDist = 10;
        double dist = java.lang.Double.MAX_VALUE;

        for (int i = 0; i < allChops.size(); i++) {
            Chop chop = allChops.get(i);
            // The distance value comes from CutCircle and is compared against the 10 px limit
            // below.
            double val = CutCircle.distancePointToLine(point, chop);

            // with respect to allowed area in x and y
            double x1 = chop.getX1();
            double y1 = chop.getY1();
            double x2 = chop.getX2();
            double y2 = chop.getY2();

            boolean inX = false;
            boolean inY = false;

            // smaller than x2
            if (x1 < x2 && point.x > x1 && point.x < x2) inX = true;
            // smaller than x1
            else if (x1 > x2 && point.x > x2 && point.x < x1) inX = true;
            if (y1 < y2 && point.y > y1 && point.y < y2) inY = true;
            else if (y1 > y2 && point.y > y2 && point.y < y1) inY = true;

            // find closest distance
            if (val < dist && val < clickDist && (inX || inY)) {
                closest = chop;
                dist = val;
            }
        }

        if (closest != null) {
            // Flips the selection, so a second click on the same chop deselects it.
            closest.setSelected(!closest.getSelected());
            if (closest.getSelected())
                closest.print();

        }
    }

    /**
     * Resets only the chops; the chord's own isSelected stays as it is.
     */
    public void clearAllSelectedChops() {

        for (int i = 0; i < allChops.size(); i++)
            allChops.get(i).setSelected(false);
    }
}
