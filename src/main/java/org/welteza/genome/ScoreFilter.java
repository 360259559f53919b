/*
 * Keeps GFF records scoring at least the minimum; a score equal to it passes, while NaN fails.
 */
package org.welteza.genome;

import org.biojava.bio.program.gff.GFFRecord;
import org.biojava.bio.program.gff.GFFRecordFilter;

public class ScoreFilter implements GFFRecordFilter {

    double f_min_score = 0;

    public ScoreFilter(double min_score) {
        f_min_score = min_score;
    }

    public boolean accept(GFFRecord record) {
        if (record.getScore() >= f_min_score)
            return true;

        return false;
    }
}
