/*
 * Get and set access to a point's coordinates, fitness value and evaluation number.
 */
package selvetor.cmaes;

public interface ISolutionPoint {
	public double getFitness();

	public long getEvaluationNumber();

	public double[] getX();

	public void setFitness(double f);

	public void setEvaluationNumber(long e);

	public void setX(double[] x);

}
