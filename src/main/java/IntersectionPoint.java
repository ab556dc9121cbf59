/*
 * Models a crossing point that carries a selection flag and reports a hit for clicks closer than 6
 * px.
 */
import java.awt.geom.Point2D;

public class IntersectionPoint extends Point2D.Double {

    // selected by clicking on the intersection point
    private boolean isSelected = false;

    public IntersectionPoint(double xi, double yi) {
        super(xi, yi);
    }

    public boolean getSelected() {
        return isSelected;
    }

    public void setSelected(boolean sel) {
        isSelected = sel;
    }

    public boolean isHit(int x, int y) {
        double dx = this.x-x;
        double dy = this.y-y;

        // Euclidean distance. Example: point (10,10) and click (13,14) give dx -3 and dy -4, so
        // the distance is 5, a hit.
        double delta = Math.sqrt(dx*dx + dy*dy);
        if (delta<6.0)
            return true;
        else
            return false;
    }
}
