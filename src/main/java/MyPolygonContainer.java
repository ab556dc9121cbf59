/*
 * A list of MyPolygon objects that adds nothing to ArrayList.
 */
import java.util.ArrayList;

public class MyPolygonContainer extends ArrayList<MyPolygon> {

}
