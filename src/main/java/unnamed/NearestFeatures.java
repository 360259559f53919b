package unnamed;

import java.util.Iterator;

import org.biojava.bio.program.gff.GFFRecord;
import org.biojava.bio.program.gff.SimpleGFFRecord;
import org.welteza.genome.ChromFeatures;
import org.welteza.genome.GFFUtils;
import org.welteza.genome.LocUtils;

public class NearestFeatures {

	//////////////////////////////////////////////////////////////////////
	static final String C_USAGE = "NearestFeatures ref-gtf-file|Class to-gtf-file|Class onlyDist[0|1]";
	/////////////////////////////////////////////////////////////////////

	public static void main(String[] args) throws Exception {

		// parse arguments
		//

		if (args.length < 2 || args.length > 3) {
			System.err.println(C_USAGE);
			return;
		}
	
		boolean only_dist = false;
		// Any integer above zero enables distance-only output. A non-integer throws
		// NumberFormatException.
		if(args.length > 2) only_dist =  Integer.parseInt(args[2]) > 0;

		// process args
		//

		ChromFeatures[] feats = new ChromFeatures[2];
		for (int i = 0; i <= 1; i++) {
			String arg = args[i];
			String target_class_name = arg;
			// An argument without a dot is tried as a class in org.welteza.genome. If the class
			// cannot be loaded or instantiated, the argument is read as a file. "genes.gtf"
			// contains a dot, so it fails as a class name and is read as a file.
			if (arg.indexOf("." )< 0) target_class_name = "org.welteza.genome." + target_class_name;
			feats[i] = null;
			try {
				Class target_class = Class.forName(target_class_name);
				feats[i] = (ChromFeatures)target_class.newInstance();
			}	catch (Exception e) { }
			if (feats[i] == null) feats[i] = new ChromFeatures(arg);
			feats[i].populate();
		}

		ChromFeatures ref = feats[0];
		ChromFeatures other = feats[1];

		for (Iterator it = ref.featureIterator(); it.hasNext(); ) {

			GFFRecord query_rec = (GFFRecord)it.next();
			GFFRecord closest_rec = other.closest_feature(query_rec, 0);
			int dist = 0;
			// With no closest feature, the line shows distance 0 and an empty record. A real
			// distance can also be 0.
			if (closest_rec == null) {
							closest_rec = new SimpleGFFRecord(); // leave empty

			} else dist = LocUtils.distFromClosestPointsDirectional (query_rec, closest_rec,
																	 true);

			System.out.print(dist);
			if(!only_dist) {
				System.out.print(",");
				System.out.print(GFFUtils.gffCsvLine(query_rec) + ",");
				System.out.print(GFFUtils.gffCsvLine(closest_rec));
			}
			System.out.print("\n");
		}

	}


	//////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////

}
