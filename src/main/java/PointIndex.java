/*
 * Pairs a point with an integer index in package-visible fields, stored as given.
 */
import java.awt.geom.Point2D;

public class PointIndex {

    Point2D point;
    int index;

    public PointIndex(Point2D p, int index){
        this.point=p;
        this.index=index;
    }
}
