/*
 * Objective that ignores x and returns the next draw of a seed-0 random sequence, so the values
 * repeat from run to run.
 */
package selvetor.cmaes.fitness;

import java.util.Random;

class RandFun extends AbstractObjectiveFunction {

    Random rand = new Random(0);

    @Override
    public double valueOf(final double[] x) {
        return rand.nextDouble();
    }

}
