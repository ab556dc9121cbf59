/*
 * Checks two cmaes types: a CMASolution keeps its own copy of the point it is given and hands out
 * copies, and RandFun returns the same sequence as a Random seeded with zero while calling any
 * point feasible.
 */
package selvetor.cmaes.fitness;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import selvetor.cmaes.CMASolution;

class CmaesTypesTest {

    @Test
    void solutionCopiesItsPointInAndOut() {
        double[] x = {1, 2};
        CMASolution solution = new CMASolution(x, 0.5, 7);
        // Changing both the caller's array and the returned array must leave the stored point at
        // 1, 2, as the copy shows.
        x[0] = 9;
        solution.getX()[1] = 9;
        CMASolution copy = solution.deepCopy();
        solution.setX(new double[] {3});
        assertArrayEquals(new double[] {3}, solution.getX());
        assertArrayEquals(new double[] {1, 2}, copy.getX());
        assertEquals(0.5, copy.getFitness());
        assertEquals(7, copy.getEvaluationNumber());
    }

    @Test
    void randFunGivesTheSeedZeroValuesAndCallsEveryPointFeasible() {
        IObjectiveFunction function = new RandFun();
        Random seedZero = new Random(0);
        for (int i = 0; i < 3; i++) {
            double value = function.valueOf(new double[] {i});
            // A fresh Random(0) replays the expected values, so the result cannot depend on the
            // input point.
            assertEquals(seedZero.nextDouble(), value);
            assertTrue(value >= 0 && value < 1);
        }
        assertTrue(function.isFeasible(new double[] {-1e9}));
    }
}
