/*
 * Converts a GTF file of probe features into a tab-separated NDF table on stdout: a header, then
 * one row per feature. Each row takes seq_id, probe_id, X and Y from the record's attribute map,
 * the probe sequence from the feature's coordinates, and the feature start as POSITION.
 */
package unnamed;

import java.util.Iterator;

import org.biojava.bio.program.gff.GFFRecord;
import org.biojava.bio.seq.Sequence;
import org.welteza.genome.ChromFeatures;
import org.welteza.genome.GFFUtils;

public class NimblegenGffFileToNdf {

	//////////////////////////////////////////////////////////////////////
	static final String C_USAGE = "NimblegenGffFileToNdf file.gtf > file.ndf";
	/////////////////////////////////////////////////////////////////////

	public static void main(String[] args) throws Exception {

		// check args
		//

		if (args.length < 1) {
			System.err.println(C_USAGE);
			return;
		}

		String fn = args[0];

		// open file
		//

		ChromFeatures feats = new ChromFeatures (fn,true);

		// output header
		//

		System.out.println("DESIGN_ID\tSEQ_ID\tPROBE_ID\tPROBE_SEQUENCE\tPOSITION\tX\tY");

		// output lines
		//

		for (Iterator it = feats.featureIterator(); it.hasNext(); ) {

			GFFRecord rec = (GFFRecord)it.next();
			String seq_id = GFFUtils.get_gffrecord_map_entry(rec, "seq_id");
			String probe_id = GFFUtils.get_gffrecord_map_entry(rec, "probe_id");
			String X = GFFUtils.get_gffrecord_map_entry(rec,"X");
			String Y = GFFUtils.get_gffrecord_map_entry(rec,"Y");

			// The probe sequence is cut from the sequence that ChromFeatures holds for this
			// record's location.
			Sequence seq = feats.getFeatureSeq(rec);

			// DESIGN_ID is the same constant on every row, whatever the input.
			System.out.print("1001"); System.out.print("\t");
			System.out.print(seq_id); System.out.print("\t");
			System.out.print(probe_id); System.out.print("\t");
			System.out.print(seq.seqString()); System.out.print("\t");
			// POSITION is the feature's start coordinate as stored in the GTF record.
			System.out.print(rec.getStart()); System.out.print("\t");
			System.out.print(X); System.out.print("\t");
			System.out.print(Y); System.out.println();

		}

	}


	//////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////

}
