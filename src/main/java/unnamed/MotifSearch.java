/*
 * Scans one FASTA file of DNA sequences for sites of each motif given on the command line and
 * prints them to stdout. A background distribution is needed to turn each alignment into a weight
 * matrix. It is read from dist.xml if present, or otherwise computed from the same sequences that
 * are searched and then cached. Each motif is then handled on its own by processMotif, which
 * builds the matrix, prints it to stderr, and reports every match that scores above the odds
 * cutoff given as the first argument.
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
import org.welteza.genome.DistributionToolsMore;
import org.welteza.genome.FastWeightMatrix;
import org.welteza.genome.FastaTools;
import org.welteza.genome.WeightMatrixTools;

public class MotifSearch {

	//////////////////////////////////////////////////////////////////////
	static final String C_USAGE = "MotifSearch 6 fg.fa motif1-aligned.fa motif2-aligned.fa ...";
	/////////////////////////////////////////////////////////////////////

	static double C_MIN_CUT = 3;
	static final double C_MAX_CUT = 15;
	static final double C_CUT_STEP = 0.5;

	/**
	 * Passed as the last argument of sitesFromMatrix; MotifEnrichment passes true in that
	 * position.
	 */
	static final boolean C_COLLAPSE_OVERLAPPING = false;

	static DistributionFactory distfac = DistributionFactory.newInstance();

	public static void main(String[] args) throws Exception {

		// parse arguments
		//

		if (args.length < 3) {
			// At least one motif file is required after the cutoff and the FASTA file.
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
		long fg_total = FastaTools.seqTotal(fg_seqs);


		// check for a background distribution cached in file
		//

		Distribution bg_dist = null;
		{
			// The cache name is shared with MotifEnrichment and not tied to any input, so a
			// dist.xml from another run or another program is read as is.
			if (new File ("dist.xml").isFile()) {
				FileInputStream indist = new FileInputStream("dist.xml");
				bg_dist = DistributionTools.readFromXML(indist);
				indist.close();
			}
			else {
				FileOutputStream outdist = new FileOutputStream("dist.xml");
				// With no separate background file, the distribution comes from the searched
				// sequences themselves.
				bg_dist = DistributionToolsMore.zeroOrderMultinomial(fg_seqs, 0.01d);
				DistributionTools.writeToXML(bg_dist, outdist);
				outdist.close();
				System.err.println("Generating bg distribution");
			}
		}

		// process requested motifs from command line
		//

		for (int i=2; i < args.length; i++) {

			String motif_fa = args[i];
			// Motif files begin at index 2. Each is scored against the same sequences and
			// distribution.
			processMotif (motif_fa,	fg_seqs, fg_total, bg_dist);

		}


	}


	//////////////////////////////////////////////////////////////////////
	// processMotif
	//////////////////////////////////////////////////////////////////////

	private static void processMotif (String motif_fa,	Vector fg_seqs,
									  long fg_total, Distribution bg_dist) throws Exception {

		System.err.println("On " + motif_fa);

		// create weight matrix
		//

		WeightMatrix matrix = WeightMatrixTools.matrixFromAlignment(motif_fa, bg_dist);

		// construct a more efficient implementation of this weight matrix
		//

		matrix = new FastWeightMatrix(matrix);
		// Diagnostics go to stderr, so stdout carries only the site records.
		System.err.println(matrix.toString());


		// find fg sites
		//

		ChromFeatures fg_sites = null;

		System.err.println("Processing motif " + motif_fa);

		// finds all matches above C_MIN_CUT
		//

		fg_sites = WeightMatrixTools.sitesFromMatrix (motif_fa, matrix, fg_seqs, ScoreType.ODDS, C_MIN_CUT, C_COLLAPSE_OVERLAPPING);

		// The motif file name is passed for the track line.
		fg_sites.write_records_w_trackline_stdout(motif_fa);


	}


	//////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////

}
