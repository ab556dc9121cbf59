/*
 * Builds a closed triangle with its base running from the origin to (2s, 0) and its apex at (s,
 * s).
 */
package selvetor.graphics;

import java.awt.Shape;
import java.awt.geom.GeneralPath;

@SuppressWarnings("javadoc")
public class Geometry {

    public static Shape createUpTriangle(float s) {
        GeneralPath path = new GeneralPath();
        path.moveTo(0.f,0.f);
        path.lineTo(2.f*s,0.f);
        path.lineTo(s,s);
        path.closePath();
        return path;
    }

}
