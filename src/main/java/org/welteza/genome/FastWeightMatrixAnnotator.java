package org.welteza.genome;

import org.biojava.bio.dp.ScoreType;
import org.biojava.bio.dp.WeightMatrixAnnotator;

/*
 * Marks each window of a sequence whose score reaches the threshold with a "hit" feature that
 * carries its Double "score"
 */
public class FastWeightMatrixAnnotator extends WeightMatrixAnnotator {

    public FastWeightMatrixAnnotator(FastWeightMatrix matrix, ScoreType score_type, double threshold) {
        super(matrix, score_type, threshold);
    }
}
