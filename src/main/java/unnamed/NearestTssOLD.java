package unnamed;

import java.util.Iterator;

import org.biojava.bio.program.gff.GFFRecord;
import org.biojava.bio.program.gff.SimpleGFFRecord;
import org.welteza.genome.ChromFeatures;
import org.welteza.genome.DbKnownGeneTranscript;
import org.welteza.genome.GFFUtils;
import org.welteza.genome.LocUtils;

/**
 * For each feature of a GTF file, prints the nearest known-gene transcription start as
 * NearestFeatures prints a line: directional distance, the feature, the start.
 */
public class NearestTssOLD {

	//////////////////////////////////////////////////////////////////////
	static final String C_USAGE = "NearestTss gtf-file";
	/////////////////////////////////////////////////////////////////////

	public static void main(String[] args) throws Exception {

		if (args.length < 1) {
			System.err.println(C_USAGE);
			return;
		}

		ChromFeatures feats = new ChromFeatures(args[0], true);
		ChromFeatures tss = new DbKnownGeneTranscript();
		tss.populate();
		tss = tss.startPoints();

		for (Iterator it = feats.featureIterator(); it.hasNext(); ) {

			GFFRecord query_rec = (GFFRecord)it.next();
			GFFRecord closest_rec = tss.closest_feature(query_rec, 0);
			int dist = 0;
			// With no start on the feature's chromosome, the line shows distance 0 and an empty
			// record.
			if (closest_rec == null) {
				closest_rec = new SimpleGFFRecord(); // leave empty
			} else dist = LocUtils.distFromClosestPointsDirectional (query_rec, closest_rec,
																	 true);

			System.out.print(dist);
			System.out.print(",");
			System.out.print(GFFUtils.gffCsvLine(query_rec) + ",");
			System.out.print(GFFUtils.gffCsvLine(closest_rec));
			System.out.print("\n");
		}

	}


	//////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////

}
