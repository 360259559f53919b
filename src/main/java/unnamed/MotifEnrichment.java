/*
 * Scans a foreground set of DNA sequences for sites of one or more motifs and prints each motif's
 * hits to stdout. The background sequences serve only to build a zero-order background
 * distribution, unless a cached dist.xml already exists. For each alignment file, processMotif
 * builds a weight matrix against that distribution and finds foreground matches that score above
 * the odds cutoff from the first argument. It then applies a conservation filter, using phastCons
 * data that is preloaded before the motif loop so that every motif reuses it.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.Vector;

import org.apache.commons.math.distribution.DistributionFactory;
import org.biojava.bio.dist.Distribution;
import org.biojava.bio.dist.DistributionTools;
import org.biojava.bio.dp.ScoreType;
import org.biojava.bio.dp.WeightMatrix;
import org.biojava.bio.seq.SequenceIterator;
import org.biojava.bio.seq.io.SeqIOTools;
import org.welteza.genome.ChromFeatures;
import org.welteza.genome.DbPhastCons;
import org.welteza.genome.DistributionToolsMore;
import org.welteza.genome.FastWeightMatrix;
import org.welteza.genome.FastaTools;
import org.welteza.genome.WeightMatrixTools;

public class MotifEnrichment {

	//////////////////////////////////////////////////////////////////////
	static final String C_USAGE = "MotifEnrichment 6 fg.fa bg.fa motif1-aligned.fa motif2-aligned.fa ...";
	/////////////////////////////////////////////////////////////////////

	static double C_MIN_CUT = 3.0;
	static final double C_MAX_CUT = 15;
	static final double C_CUT_STEP = 0.5;
	/**
	 * This one threshold goes both to the DbPhastCons loader and to filterConserved.
	 */
	static final double C_MIN_PHAST_CONS = 0.9;

	static final boolean C_FA = true;
	static final boolean C_FA_CONSERVED = true;

	static final boolean C_COLLAPSE_OVERLAPPING = true;

	static DistributionFactory distfac = DistributionFactory.newInstance();

	public static void main(String[] args) throws Exception {

		// parse arguments
		//

		if (args.length < 4) {
			System.err.println(C_USAGE);
			return;
		}


		// process args
		//

		C_MIN_CUT =  Double.parseDouble(args[0]);

		// get fg sequences
		//

		java.io.BufferedReader fg_read = new java.io.BufferedReader(  new FileReader (args[1])  );
		SequenceIterator fg_si = SeqIOTools.readFastaDNA (fg_read);
		Vector fg_seqs = new Vector();
		while (fg_si.hasNext()) fg_seqs.add(fg_si.nextSequence());
		fg_read.close();
		// The whole foreground file is held in memory, and the same Vector is scanned once per
		// motif.
		long fg_total = FastaTools.seqTotal(fg_seqs);

		// get bg sequences
		//

		Vector bg_seqs = new Vector();
		java.io.BufferedReader bg_read = new java.io.BufferedReader(  new FileReader (args[2])  );
		SequenceIterator bg_si = SeqIOTools.readFastaDNA (bg_read);
		while (bg_si.hasNext()) bg_seqs.add(bg_si.nextSequence());
		bg_read.close();
		long bg_total = FastaTools.seqTotal(bg_seqs);


		// preload phastcons for the foreground if enough arguments are given
		//

		ChromFeatures fg_pc = null;
		ChromFeatures bg_pc = null;
		// Conservation data is loaded only with six or more arguments, which means at least three
		// motif files. Arguments "6 fg.fa bg.fa m1 m2 m3" load it, while two motifs leave fg_pc
		// null.
		if (args.length > 5) {

			System.err.println("Preloading dbPhastCons");

			fg_pc = new DbPhastCons (true, FastaTools.featsFromFastaSeqs(fg_seqs), C_MIN_PHAST_CONS);
			// Preloading once here spares the per-motif filtering from fetching coordinates again.
			fg_pc.preload_coord_filtered_features();
		}

		// check for a background distribution cached in file
		//

		Distribution bg_dist = null;
		// An existing dist.xml is used as it is, whichever bg.fa was given, so a file left from
		// another background (or written by MotifSearch) is reused until it is deleted.
		if (new File ("dist.xml").isFile()) {
			FileInputStream indist = new FileInputStream("dist.xml");
			bg_dist = DistributionTools.readFromXML(indist);
			indist.close();
		}
		else {
			FileOutputStream outdist = new FileOutputStream("dist.xml");
			// When there is no cache, the distribution is computed from the background sequences
			// and saved for later runs.
			bg_dist = DistributionToolsMore.zeroOrderMultinomial(bg_seqs, 0.01d);
			DistributionTools.writeToXML(bg_dist, outdist);
			outdist.close();
			System.err.println("Generating bg distribution");
		}

		// process requested motifs from command line
		//

		for (int i=3; i < args.length; i++) {

			// Motif files begin at index 3, after the cutoff, foreground and background arguments.
			String motif_fa = args[i];
			processMotif (motif_fa,
						  fg_seqs, fg_total, fg_pc,
						  bg_seqs, bg_total, bg_pc,
						  bg_dist);

		}


	}


	//////////////////////////////////////////////////////////////////////
	// processMotif
	//////////////////////////////////////////////////////////////////////

	private static void processMotif (String motif_fa,
									  Vector fg_seqs,
									  long fg_total,
									  ChromFeatures fg_pc,
									  Vector bg_seqs,
									  long bg_total,
									  ChromFeatures bg_pc,
									  Distribution bg_dist) throws Exception {

		System.err.println("On " + motif_fa);

		// create weight matrix
		//

		WeightMatrix matrix = WeightMatrixTools.matrixFromAlignment(motif_fa, bg_dist);

		// construct a more efficient implementation of this weight matrix
		//

		matrix = new FastWeightMatrix(matrix);


		// find fg sites
		//

		ChromFeatures fg_sites = null;
		ChromFeatures fg_sites_c = new ChromFeatures();
		ChromFeatures bg_sites = null;
		ChromFeatures bg_sites_c = new ChromFeatures();

		// finds all matches above C_MIN_CUT
		//

		fg_sites = WeightMatrixTools.sitesFromMatrix ("PLACEHOLDER", matrix, fg_seqs, ScoreType.ODDS, C_MIN_CUT, true);
		// The filter uses the same conservation cutoff as the preload, against fg_pc, which is
		// null unless six or more arguments were given.
		fg_sites_c = fg_sites.filterConserved (C_MIN_PHAST_CONS, fg_pc);


		// The motif file name is passed for the track line, so the output of several motifs stays
		// separable in one stdout stream.
		fg_sites.write_records_w_trackline_stdout(motif_fa);

	}


	//////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////

}
