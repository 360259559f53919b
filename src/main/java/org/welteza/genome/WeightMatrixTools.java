/*
 * Builds a weight matrix from a FASTA DNA alignment and scans sequences with it.
 * matrixFromAlignment makes one distribution per alignment column, each against a background
 * model. sitesFromMatrix runs a FastWeightMatrixAnnotator over each sequence and its reverse
 * complement, turns each hit into a GFF record through FastaTools, and collects them in a
 * ChromFeatures, optionally replaced by simpleClusters(0).
 */
package org.welteza.genome;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Iterator;
import java.util.Vector;

import org.biojava.bio.dist.Distribution;
import org.biojava.bio.dist.DistributionTools;
import org.biojava.bio.dp.ScoreType;
import org.biojava.bio.dp.SimpleWeightMatrix;
import org.biojava.bio.dp.WeightMatrix;
import org.biojava.bio.program.gff.SimpleGFFRecord;
import org.biojava.bio.seq.Feature;
import org.biojava.bio.seq.Sequence;
import org.biojava.bio.seq.impl.RevCompSequence;
import org.biojava.bio.seq.io.AlignIOConstants;
import org.biojava.bio.seq.io.SeqIOTools;
import org.biojava.bio.alignment.Alignment;
import org.biojava.bio.symbol.Location;

public class WeightMatrixTools {
    /*
     * Creates the biojava WeightMatrix object from a motif alignment file
     */
    public static WeightMatrix matrixFromAlignment(String motif_fa, 
					      Distribution bg_dist) throws Exception {
	Alignment motif_al;
	// try-with-resources closes the reader even when parsing fails.
	try (BufferedReader motif_read = new BufferedReader(new FileReader(motif_fa))) {
	    motif_al = (Alignment) SeqIOTools.fileToBiojava(AlignIOConstants.FASTA_DNA, motif_read);
	}
	int n_in_aln = motif_al.getLabels().size();
	int W = motif_al.length();
	System.err.println("Found "+n_in_aln+" motifs (W="+W+") in "+motif_fa); 
	// One distribution per column, gaps not counted.
	Distribution[] dists = DistributionTools.distOverAlignment(motif_al,
							  false,
							  0.01);
	for (int i=0; i<dists.length; i++) {
	    // Sets the background model for scoring each column.
	    dists[i].setNullModel(bg_dist);
	}
	return new SimpleWeightMatrix(dists);
    }
    /*
     * Scans each sequence on both strands and collects the matrix hits
     */
    public static ChromFeatures sitesFromMatrix(String mat_name,
					 WeightMatrix matrix,
					 Vector seqs,
					 ScoreType scoreType,
					 double minScore,
					 boolean collapseOverlapping) throws Exception {
	// The matrix must be a FastWeightMatrix, or this cast throws ClassCastException.
	FastWeightMatrixAnnotator wma = 
	     new FastWeightMatrixAnnotator((FastWeightMatrix) matrix, scoreType, minScore);
	ChromFeatures out = new ChromFeatures();
	int on_seq = 0;
	for (Iterator si = seqs.iterator(); si.hasNext(); ) {
		on_seq++;
        Sequence seq1 = (Sequence) si.next();
		System.err.println("\t"+mat_name+" running on "+seq1.getName());
		FastaTools.gffFromFastaSeq(seq1);

		for (int dir=0; dir <= 1; dir++) {
			boolean reverse = (dir == 1);
			// The second pass reverse-complements the forward-pass sequence, whose features the
			// loop below has already removed.
			if (reverse) seq1 = new RevCompSequence(seq1);
			seq1 = wma.annotate(seq1);
			Iterator it;
			// The iterator is fetched anew each time because removeFeature changes the feature
			// set; the loop ends once none remain.
			while ((it = seq1.features()).hasNext()) {
				Feature f = (Feature) it.next();
				Location loc = f.getLocation();
				// Inclusive hit length; e.g. min 101, max 110 gives 10, with the strand passed
				// along.
				SimpleGFFRecord site_rec = FastaTools.gffOffsetFromFastaSeq(seq1, loc.getMin(), loc.getMax()-loc.getMin()+1, reverse);
				// The hit's score annotation must hold a Double.
				site_rec.setScore((Double) f.getAnnotation().getProperty("score"));
				site_rec.setSource(mat_name);
				// The chromosome comes from the record's sequence name.
				out.add_feature(ChromFeatures.chrom_from_public_str(site_rec.getSeqName()), site_rec);
				seq1.removeFeature(f);
			}
		}
	}
	if (collapseOverlapping) {
	  System.err.println("Finding overlapping sites");
	  out = out.simpleClusters(0);
	  System.err.println("\tDone finding overlapping sites");
	}
	return out;
    }
}
