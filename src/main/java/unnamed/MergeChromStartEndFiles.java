/*
 * Loads chromosome start/end features from several sources into one shared ChromFeatures pool,
 * clusters that pool with simpleClusters, and writes out the clusters. From the command line, each
 * argument is read as a file and the clusters go to a CSV file. Through matlabMerge, each input is
 * a double matrix, tagged with a group id, and the result comes back as an Object table. In that
 * table, each merged record lists the line numbers it absorbed from each group. Both paths go
 * through merge, which passes the flank and cluster-size limits on unchanged.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.biojava.bio.program.gff.GFFRecord;
import org.welteza.genome.ChromFeaturePopulators;
import org.welteza.genome.ChromFeatures;
import org.welteza.genome.GFFUtils;

public class MergeChromStartEndFiles {

	//////////////////////////////////////////////////////////////////////
	static final String C_USAGE = "MergeChromStartEndFiles file1.cse file2.cse ...";
	/////////////////////////////////////////////////////////////////////


	public static void main(String[] args) throws Exception {

		// parse arguments
		//

		if (args.length < 2) {
			// With fewer than two arguments, nothing is read and no output file is created,
			// because the writer is opened only after this check.
			System.err.println(C_USAGE);
			return;
		}

		// process args
		//

		String outfn = "CSEMergefile.csv";
		// The output name is fixed, so every run overwrites CSEMergefile.csv in the working
		// directory. The file is created before any input is read, so a failed read leaves it
		// empty.
		PrintWriter out = new PrintWriter(new FileOutputStream(outfn));

	
		try {
			ChromFeatures all = new ChromFeatures();

			for (int i =0; i < args.length; i++) {

				String fn = args[i];
				// Each file is loaded on its own and appended to the pool, so clustering sees the
				// features of all files together.
				ChromFeatures feats_i = ChromFeaturePopulators.chromStartEndChromFeatures(fn, null, true);
				all.add_features(feats_i);

			}

			// Fixed limits of 2 and 0 are used here; matlabMerge lets the caller choose them.
			ChromFeatures merged = merge(all, 2, 0);
			for (Iterator it = merged.featureIterator(); it.hasNext(); ) {
				GFFRecord rec = (GFFRecord)it.next();
				// One line per cluster: chromosome name, start and end, comma separated, with no
				// header row.
				out.println(rec.getSeqName() + "," + rec.getStart() + "," + rec.getEnd());
			}
		} finally {
			out.close();
		}

	}


	//////////////////////////////////////////////////////////////////////
	//  matlabMerge
	//////////////////////////////////////////////////////////////////////

	// in is an array of double matrices; each matrix's position in the
	// array plus one is used as its group id
	
	public static Object[][] matlabMerge(int max_flank,
										 int max_clust_size,
										 Object[] in) 
		throws Exception { 

		ChromFeatures all = new ChromFeatures();

		for (int i =0; i < in.length; i++) {

			double[][] mat = (double[][])in[i];
			// A null or empty matrix is skipped, but i still advances, so group ids stay tied to
			// array positions. For in = {A, null, B}, A gets id 1 and B gets id 3.
			if(mat==null || mat.length <= 0) continue;
			ChromFeatures feats_i = 
				ChromFeaturePopulators.chromStartEndChromFeaturesMatlab(mat,
																		i+1);
			all.add_features(feats_i);
			
		}

		ChromFeatures merged = merge(all, max_flank, max_clust_size);
		return lineNumberFeaturesToArray(merged);

	}

	// the merged features have a map entry for each line
	// number from each group with which it merged
	
	private static Object[][] lineNumberFeaturesToArray(ChromFeatures f) {

		// The TreeSet sorts the ids of all records, so every row maps id to column in the same
		// order. This first pass fixes the column count before allocation.
		Set ids = new TreeSet();
		for (Iterator it = f.featureIterator(); it.hasNext(); ) {

			GFFRecord rec = (GFFRecord)it.next();
			ids.addAll(GFFUtils.getGffRecordLineNumberIds(rec));

		}

	
		// Columns 0 to 2 hold chromosome, start and end, and column 3+j holds the j-th sorted id.
		// With two distinct ids, each row has 5 columns.
		Object[][] out = new Object[f.num_features()][ids.size()+3];

		int i=-1;
		for (Iterator it = f.featureIterator(); it.hasNext(); ) {
			i++;
			GFFRecord rec = (GFFRecord)it.next();
			// The chromosome name is turned back into a number so the row is all numeric.
			out[i][0] = new Double(f.chrom_from_public_str(rec.getSeqName()));
			out[i][1] = new Double(rec.getStart());
			out[i][2] = new Double(rec.getEnd());
			
			Object[] id_ar = ids.toArray();

			for (int j=0; j < id_ar.length; j++) {
				String id = (String)id_ar[j];
				// A record with no lines from this id gets a NaN Double instead of an array, so
				// callers must check each cell's type. Each line number is parsed from a String,
				// so a non-numeric entry throws NumberFormatException.
				List line_nums = GFFUtils.getGffRecordLineNumbers(rec,id);
				if(line_nums != null) {
					double ar[] = new double[line_nums.size()];
					for (int z=0; z < line_nums.size(); z++) 
						ar[z]= Double.parseDouble((String)line_nums.get(z));
					out[i][j+3] = ar;
				}
				else out[i][j+3] = new Double(Double.NaN);
			}
		}

		return out;

	}


	private static ChromFeatures merge(ChromFeatures features, 
											   int max_flank, 
											   int max_clust_size) throws Exception {

		return features.simpleClusters(max_flank, max_clust_size);

	}

	//////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////

}
