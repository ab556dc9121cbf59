/*
 * Holds one candidate point with its fitness value and an evaluation count, behind the
 * ISolutionPoint accessors. Fitness starts as NaN and the count as 0 until they are set.
 */
package selvetor.cmaes;

import java.io.Serializable;

public class CMASolution implements ISolutionPoint, Serializable {
private static final long serialVersionUID = 6257830429350615236L;

	public CMASolution()  {
	}

	public CMASolution(double[] x, double fitnessValue, long evaluation) {
		this.functionValue = fitnessValue;
		this.x = x.clone();
		this.evaluation = evaluation;
	}

	public CMASolution deepCopy() {
		return new CMASolution(x, functionValue, evaluation);

	}

	/**
	 * Keeps the caller's array itself rather than a copy, so later changes to it show through
	 * getX.
	 */
	public CMASolution(double[] x) {
		this.x = x;

	}


	@Override
	public double getFitness() {
		return this.functionValue;
	}

	@Override
	public long getEvaluationNumber() {
		return this.evaluation;
	}

	@Override
	public double[] getX() {
		return this.x.clone();
	}

	@Override
	public void setFitness(double f) {
		this.functionValue = f;


	}

	@Override
	public void setEvaluationNumber(long e) {
		this.evaluation = e;
	}

	@Override
	public void setX(double[] x_in) {
		// Copies element by element so the stored array stays separate from the caller's.
		x = new double[x_in.length];
		for (int i=0;i<x.length;i++) {
			x[i] = x_in[i];
		}
		
	}

	private double functionValue = Double.NaN;
	private double[] x;
	private long evaluation = 0;
	
}
