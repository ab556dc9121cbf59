/*
 * Contract for scoring a candidate vector and testing its feasibility.
 */
package selvetor.cmaes.fitness;

public interface IObjectiveFunction {

    double valueOf(double[] x);

    boolean isFeasible(double[] x);

}
