package org.welteza.genome;

import java.util.Iterator;

import org.biojava.bio.dist.Distribution;
import org.biojava.bio.dist.SimpleDistribution;
import org.biojava.bio.dp.SimpleWeightMatrix;
import org.biojava.bio.dp.WeightMatrix;
import org.biojava.bio.seq.DNATools;
import org.biojava.bio.symbol.FiniteAlphabet;
import org.biojava.bio.symbol.Symbol;

/*
 * A weight matrix holding its own copy of another matrix's columns
 */
public class FastWeightMatrix extends SimpleWeightMatrix {

    public FastWeightMatrix(WeightMatrix matrix) throws Exception {
        super(copyColumns(matrix));
    }

    private static Distribution[] copyColumns(WeightMatrix matrix) throws Exception {
        Distribution[] cols = new Distribution[matrix.columns()];
        for (int i = 0; i < cols.length; i++) {
            Distribution col = matrix.getColumn(i);
            FiniteAlphabet alpha = (FiniteAlphabet) col.getAlphabet();
            // Weights set one by one: biojava's copy constructor SimpleDistribution(Distribution)
            // loses some of them (A, C and T come out 0) and the null model that scores need.
            cols[i] = new SimpleDistribution(alpha);
            for (Iterator it = alpha.iterator(); it.hasNext(); ) {
                Symbol sym = (Symbol) it.next();
                cols[i].setWeight(sym, col.getWeight(sym));
            }
            cols[i].setNullModel(col.getNullModel());
        }
        return cols;
    }

    public String toString() {
        StringBuffer out = new StringBuffer();
        try {
            for (int i = 0; i < columns(); i++) {
                Distribution col = getColumn(i);
                out.append(col.getWeight(DNATools.a()) + "\t" + col.getWeight(DNATools.c()) + "\t"
                           + col.getWeight(DNATools.g()) + "\t" + col.getWeight(DNATools.t()) + "\n");
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return out.toString();
    }
}
