/*
 * Measures the distance from every feature of each "from" set to the closest feature of each "to"
 * set and writes a CSV matrix per from-set. Arguments after the exon flag fill the from-sets until
 * a lone "," and the to-sets after it. Each argument is first tried as a ChromFeatures class, then
 * read as a file, and may have its exon-overlapping records filtered. Distances-names.csv lists
 * the to-set names in row order. Each Distances-<from>.csv then has one row per to-set, with one
 * value per from-feature.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

import org.biojava.bio.program.gff.GFFRecord;
import org.biojava.bio.program.gff.SimpleGFFRecord;
import org.welteza.genome.ChromFeatures;
import org.welteza.genome.DbKnownGeneExon;
import org.welteza.genome.LocUtils;

public class NearestFeaturesBatch {

	//////////////////////////////////////////////////////////////////////
	static final String C_USAGE = 
		"NearestFeaturesBatch REMOVE_EXONS(0|1) gtf-file|Class gtf-file|Class , gtf-file|Class gtf-file|Class ...";
	static final boolean C_DETAIL_FILES = false;
	/////////////////////////////////////////////////////////////////////

	public static void main(String[] args) throws Exception {
									 
		// parse arguments
		//

		if (args.length < 4) {
			// The minimum is the flag, one from-set, the "," separator and one to-set.
			System.err.println(C_USAGE);
			return;
		}

		// process args
		//

		ChromFeatures exons = null;
		boolean remove_exons = Integer.parseInt(args[0]) > 0;
		if(remove_exons) {
			// The exon set is built once and shared by the filtering of every input.
			exons = new DbKnownGeneExon(true, null);
		}

		Vector froms = new Vector();
		Vector froms_names = new Vector();
		Vector tos = new Vector();
		Vector tos_names = new Vector();
		boolean in_tos = false;
		for (int i = 1; i < args.length; i++) {

			String arg = args[i];
			
			// Every argument after the first "," goes to the to-sets; a later "," is skipped.
			if(arg.equals(",")) {
				in_tos = true;
				continue;
			}

			Vector current = in_tos ? tos : froms;
			Vector current_names = in_tos ? tos_names : froms_names;

			String target_class_name = arg;
			// An argument without a dot is tried as a class in org.welteza.genome; any failure to
			// load or instantiate falls back to reading it as a file.
			if (arg.indexOf("." )< 0) target_class_name = "org.welteza.genome." + target_class_name;
			ChromFeatures feats = null;
			String name =  arg;
			try {
				Class target_class = Class.forName(target_class_name);
				feats = (ChromFeatures)target_class.newInstance();
			}	catch (Exception e) { }
			if (feats == null) {
				feats = new ChromFeatures(arg);
				// Files are named by base name, without directory, which also becomes part of the
				// output file name; class arguments keep the argument as given.
				name = new File(arg).getName();
			}
			current_names.add(name);
			feats.populate();

			if(remove_exons) {
				System.err.println("Removing exons");
				// Filtering runs after populate, so it sees the loaded records.
				feats.filterOverlappingRecords(exons, true);
			}

			current.add(feats);
		}

		// output the headers
		
		String fn = "Distances-names.csv";
		// The names are written in the order of the to-sets, which is also the row order of every
		// from-file.
		PrintWriter writer = new PrintWriter(new FileOutputStream(fn));

		for (int j = 0; j < tos.size(); j++) {
			String to_name = (String)tos_names.get(j);
			writer.println(to_name);
		}
		writer.close();

		for (int i = 0; i < froms.size(); i++) {

			ChromFeatures from = (ChromFeatures)froms.get(i);
			String from_name = (String)froms_names.get(i);
			System.err.println(from_name);

			String from_fn = "Distances-" + from_name + ".csv";
			PrintWriter from_writer = new PrintWriter(new FileOutputStream(from_fn));

			for (int j = 0; j < tos.size(); j++) {

				ChromFeatures to = (ChromFeatures)tos.get(j);
				String to_name = (String)tos_names.get(j);
				System.err.println("\t" + to_name);

				PrintWriter detail_writer = null;

				Iterator from_feat_it = from.featureIterator();
				int on_feat = 1;
				while (from_feat_it.hasNext()) {
					
					GFFRecord query_rec = (GFFRecord)from_feat_it.next();
					
					GFFRecord closest_rec = to.closest_feature(query_rec, 0);
					
					int dist = 0;
					// When the to-set has no closest feature, 0 is written for that column.
					if (closest_rec == null) {
						closest_rec = new SimpleGFFRecord(); // leave empty

					} 
					else {
						dist = LocUtils.dist_from_closest_points (query_rec, closest_rec);
					}

					// The comma goes only before the second and later values, so rows have no
					// trailing comma; on_feat restarts for each to-set.
					if(on_feat>1) from_writer.print(",");
					from_writer.print(dist);

					on_feat++;
				}

				// Each to-set ends its own row.
				from_writer.print("\n");
			}
	
			from_writer.close();
		}

	}

}
