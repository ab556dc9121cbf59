package selvetor.cmaes.fitness;

/**
 * Base for objective functions that only supply valueOf: every point is feasible.
 */
public abstract class AbstractObjectiveFunction implements IObjectiveFunction {

    @Override
    public boolean isFeasible(double[] x) {
        return true;
    }

}
