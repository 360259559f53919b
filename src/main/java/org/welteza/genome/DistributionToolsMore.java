package org.welteza.genome;

import java.util.Iterator;
import java.util.Vector;

import org.biojava.bio.dist.Distribution;
import org.biojava.bio.dist.SimpleDistribution;
import org.biojava.bio.seq.DNATools;
import org.biojava.bio.seq.Sequence;
import org.biojava.bio.symbol.AtomicSymbol;
import org.biojava.bio.symbol.Symbol;

public class DistributionToolsMore {

    /*
     * Base composition of the sequences: weight(b) = (count(b) + pseudo) / (bases counted + 4 pseudo).
     * Only A, C, G and T are counted (not N or other ambiguity symbols).
     */
    public static Distribution zeroOrderMultinomial(Vector seqs, double pseudo) throws Exception {
        double[] counts = new double[4];
        double total = 0;
        for (Iterator si = seqs.iterator(); si.hasNext(); ) {
            Sequence seq = (Sequence) si.next();
            for (Iterator it = seq.iterator(); it.hasNext(); ) {
                Symbol sym = (Symbol) it.next();
                if (sym instanceof AtomicSymbol) {
                    counts[DNATools.index(sym)]++;
                    total++;
                }
            }
        }
        Distribution dist = new SimpleDistribution(DNATools.getDNA());
        for (int i = 0; i < 4; i++) {
            dist.setWeight(DNATools.forIndex(i), (counts[i] + pseudo) / (total + 4 * pseudo));
        }
        return dist;
    }
}
