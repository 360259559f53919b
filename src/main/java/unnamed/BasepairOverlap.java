/*
 * For each chromosome in the ChromFeatures range, loads the features of every input file on that
 * chromosome into a basepair-intersection object and, if any were found, merges its counts into
 * one shared map. After all chromosomes, the map is written to overlap.csv and the input file
 * names to overlap_names.csv.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Map;
import java.util.TreeMap;

import org.welteza.genome.ChromFeatures;
import org.welteza.genome.ChromScoresBasepairIntersections;

public class BasepairOverlap {
    final static String C_USAGE = "BasepairOverlap features1.gtf features2.gtf ...";
             
    public static void main(String args[]) throws Exception {
    	if (args.length < 2) {
        	System.err.println(C_USAGE);
        	return;
    	}
    	   	
    	PrintWriter namesout = new PrintWriter(new FileOutputStream("overlap_names.csv"));
    	
    	int s_chr = ChromFeatures.c_first_chrom_num;
    	int e_chr = ChromFeatures.c_last_chrom_num;
		// Shared by every chromosome, so each chromosome's counts accumulate into one output.
		Map count_map = new TreeMap();
    	for (int chr_num = s_chr; chr_num <= e_chr; chr_num++) {
    		String chr = ChromFeatures.public_chrom_str(chr_num);
    		ChromScoresBasepairIntersections bp_ints = new ChromScoresBasepairIntersections();
    		
    		// add features to intersections
    		int num_feats = 0;
    		for (int i = 0; i < args.length; i++) {
    			String fn = args[i];
    			num_feats += bp_ints.addFeats(fn, chr_num);
    			// Names are written only during the first chromosome so each file appears once, in
    			// argument order.
    			if (chr_num == s_chr)
    				namesout.print(fn + "\n");
    		}

    		// add intersections to count
    		if (num_feats > 0)
    			bp_ints.addSelfToCountMap(chr, count_map);
    	}
    	namesout.close();

    	// Internal function call outputs count_map to disk
    	PrintWriter out = new PrintWriter(new FileOutputStream("overlap.csv"));
    	ChromScoresBasepairIntersections.outputCountMap(count_map, out);
    	out.close();
    }
}
