/*
 * Serves as a typed list of IntersectionPoint with only ArrayList's behaviour.
 */
import java.util.ArrayList;

public class IntersectionPointsContainer extends ArrayList<IntersectionPoint> {
}
