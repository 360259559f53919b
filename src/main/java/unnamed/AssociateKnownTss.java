/*
 * Replaces each feature of a GTF file with a known-gene record when its name matches, first as a
 * transcript and then, without its version suffix, as a canonical gene on the same chromosome;
 * features with no match are kept as they are. It reports how many features took each route, then
 * reduces the combined set to start points, checks names and writes the records with a track line
 * to standard output.
 */
package unnamed;

import java.util.Iterator;

import org.biojava.bio.program.gff.GFFRecord;
import org.welteza.genome.ChromFeatures;
import org.welteza.genome.DbKnownGeneCanonical;
import org.welteza.genome.DbKnownGeneTranscript;
import org.welteza.genome.GFFUtils;

public class AssociateKnownTss {
	final static String C_USAGE = "AssociateKnownTss features.gtf";

	public static void main(String args[]) throws Exception {
		if (args.length < 1) {
			System.err.println(C_USAGE);
			return;
		}

		String fn = args[0];
		ChromFeatures out = new ChromFeatures();
		ChromFeatures in_feats = new ChromFeatures(fn, true);
		Iterator it = in_feats.featureIterator();
		int unknown_count = 0;
		int canonical_count = 0;
		int transcript_count = 0;
		while (it.hasNext()) {
			GFFRecord rec = (GFFRecord) it.next();
			String name = GFFUtils.getGffRecordName(rec);
			String id = name;
			int chr = GFFUtils.gffChromNum(rec);

			// The greedy pattern removes everything up to the last "--", so "ILMN_1685809--3.1"
			// becomes "3.1"; names without "--" are unchanged.
			id = id.replaceFirst("ILMN.*--", ""); // could be ILMN_1685809,
													// ILMN_1685809--3.1

			// Try to match on transcript
			ChromFeatures known = new DbKnownGeneTranscript();
			String[] ids = { id };
			known.populateByNames(ids, chr);
			if (known.num_features() > 0)
				transcript_count++;
			else {
				// Drops a trailing version number, e.g. "NM_001.2" becomes "NM_001".
				id = id.replaceFirst("[.][0-9]+$", "");
				String[] gene_ids = { id };
				known = new DbKnownGeneCanonical();
				known.populateByNames(gene_ids, chr);
				if (known.num_features() > 0)
					canonical_count++;
			}

			// Without either match, the input record itself stands in, so every feature adds at
			// least one record.
			if (known.num_features() == 0) {
				unknown_count++;
				known.add_feature(rec);
			}

			if (known.num_features() == 0)
				// Empty feat
				System.err.println("Empty probe: " + name);
			out.add_features(known);
		}
		System.err.println("Processed " + out.num_features() + " features");
		System.err.println("\tby-transcript: " + transcript_count);
		System.err.println("\tby-canonical-gene: " + canonical_count);
		System.err.println("\tby-probe-position: " + unknown_count);
		
		out = out.startPoints();
		System.err.println("Processed " + out.num_features() + " start features");

		out.checkGffNames();
		System.err.println("Processed " + out.num_features() + " named features");

		out.write_records_w_trackline_stdout();
	}
}
