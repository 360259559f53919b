/*
 * Loads regions and features, passes them with the spacer to transformToLinear, and splits the
 * result by source into one feature set per source. Sources are processed in sorted-name order, so
 * a source's line in the names file, its block in the sites file and its row in every matrix share
 * one index. It then writes a count and a max-score matrix of each source against the linearized
 * regions and a symmetric source-by-source similarity matrix. Every output name starts with a
 * prefix built from the arguments.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import org.biojava.bio.program.gff.GFFEntrySet;
import org.biojava.bio.program.gff.GFFRecord;
import org.welteza.genome.ChromFeatures;
import org.welteza.genome.GFFUtils;
import org.welteza.genome.MatUtils;
import org.welteza.genome.MiscUtils;

public class BindingSiteProcessing {
	final static String C_USAGE = "BindingSiteProcessing output-prefix spacer min_overlap max_overlap regions.gtf|class features.gtf|class";
	
	public static void main(String args[]) throws Exception {
		// Exactly six arguments are required.
		if (args.length != 6) {
			System.err.println(C_USAGE);
			return;
		}
		
		String out_prefix = args[0];
		
		int spacer = Integer.parseInt(args[1]);
		out_prefix = out_prefix + "-space" + spacer;
		
		double min_overlap = Double.parseDouble(args[2]);
		double max_overlap = Double.parseDouble(args[3]);
		// E.g. prefix "out", spacer 50 and bounds 0.1 and 0.9 give "out-space50-ov0.1+0.9".
		out_prefix = out_prefix + "-ov" + min_overlap + "+" + max_overlap;
		
		// May raise exceptions
		ChromFeatures regions = MiscUtils.fetchChromFeaturesArg(args[4]);
		ChromFeatures features = MiscUtils.fetchChromFeaturesArg(args[5]);

		regions.populate(); 
		features.populate();
		features.preload_coord_filtered_features();
		regions.sortFeatures();
		regions.writeFeatNames(out_prefix + "-regions.txt");

		ChromFeatures linearized = regions.transformToLinear(features, spacer);
		
		// Separate linearized features by source
		Map src_map = linearized.splitBySource(true); 
		// Sorting the source names fixes the order shared by the names file, the sites file and
		// src_feats.
		TreeSet src_names = new TreeSet(src_map.keySet());
		int n_srcs = src_names.size();
		PrintWriter src_matlab_pw = new PrintWriter(new FileOutputStream(out_prefix + "-sitesMATLAB.csv"));
		PrintWriter src_name_pw = new PrintWriter(new FileOutputStream(out_prefix + "-names.txt"));
		ChromFeatures[] src_feats = null;
		
		// Write out matlab and populate internal sources array
		Iterator src_it = src_names.iterator();
		src_feats = new ChromFeatures[n_srcs];
		for (int ind = 0; src_it.hasNext(); ind++) {
			String n = (String) src_it.next();
			src_name_pw.println(n);
			
			ChromFeatures src_sites = (ChromFeatures) src_map.get(n);
			// Preloading here meets the precondition of both matrix writers below.
			src_sites.preload_coord_filtered_features();
			src_matlab_pw.print(src_sites.matlabOutput());
			
			src_feats[ind] = src_sites;
		}
		src_matlab_pw.close();
		src_name_pw.close();
				
		// This source is also one of src_feats, so it gets its own row in the matrices as well.
		ChromFeatures regions_lin = (ChromFeatures) src_map.get("Linearized-region");
		regions_lin.sortFeatures();
		writeRegionCountMatrix(out_prefix, regions_lin, src_feats);
		
		writeOverlapSimilarityMatrix(out_prefix, src_feats, min_overlap, max_overlap);
	}

	// src_feats must be populated and preloaded
	private static void writeRegionCountMatrix(String file_prefix, ChromFeatures regions, ChromFeatures[] src_feats) throws Exception {
		int n_srcs = src_feats.length;
		int n_regions = regions.num_features();
		// Row i is source i and column j is region j in sorted order; each cell holds how many of
		// the source's features overlap the region.
		double[][] mat = new double[n_srcs][n_regions];
		double[][] max_scores = new double[n_srcs][n_regions];
		
		for (int i = 0 ; i < n_srcs; i++) {
			ChromFeatures src = src_feats[i];
			Iterator it = regions.featureIterator();
			for (int j = 0; it.hasNext(); j++) { // for each region
				GFFRecord region = (GFFRecord) it.next();
				int chr = GFFUtils.gffChromNum(region);
				GFFEntrySet overlap = src.coord_filtered_features(chr, region, false);
				mat[i][j] = overlap.size();
				System.err.println("regionMat["+i+"]["+j+"]="+mat[i][j]);
				max_scores[i][j] = GFFUtils.maxScore(overlap);
				// Regions with no overlapping feature get a max score of 0 instead of negative
				// infinity.
				if (max_scores[i][j] == Double.NEGATIVE_INFINITY)
					max_scores[i][j] = 0d;
			}
		}
		
		PrintWriter pw = new PrintWriter(new FileOutputStream(file_prefix + "-regionCount.csv"));
		MatUtils.matlabCsv(pw, mat);
		pw.close();
		
		pw = new PrintWriter(new FileOutputStream(file_prefix + "-regionMaxScores.csv"));
		MatUtils.matlabCsv(pw, max_scores);
		pw.close();
	}
	
	// src_feats must be populated and preloaded
	private static void writeOverlapSimilarityMatrix(String file_prefix, ChromFeatures[] src_feats, double min_overlap, double max_overlap) throws Exception {
		int n_srcs = src_feats.length;
		double[][] mat = new double[n_srcs][n_srcs];
		for (int i = 0; i < n_srcs; i++) {
			// Only the lower triangle and the diagonal are computed and then mirrored, so 4
			// sources need 10 similarity calls instead of 16.
			for (int j = 0; j <= i; j++) {
				ChromFeatures a, b;
				a = src_feats[i];
				b = src_feats[j];
				mat[i][j] = a.overlapSimilarity(b, min_overlap, max_overlap);
				mat[j][i] = mat[i][j];
				System.err.println("mat[" + i + "]["+j+"]=" + mat[i][j]);
			}
		}
		PrintWriter pw = new PrintWriter(new FileOutputStream(file_prefix + "-similarity.csv"));
		MatUtils.matlabCsv(pw, mat);
		pw.close();
	}
}
