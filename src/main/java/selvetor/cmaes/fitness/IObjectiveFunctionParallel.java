/*
 * Contract for scoring a whole batch of candidate vectors in one call.
 */
package selvetor.cmaes.fitness;

public interface IObjectiveFunctionParallel {
    
    double[] valuesOf(double[][] x);
    
}
