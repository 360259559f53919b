/*
 * Per-chromosome dm2 phastCons points read from fixed-step files with prefix c_in_dir/chr and
 * suffix .pp, with 0.75 as the parser's threshold argument.
 */
package org.welteza.genome;

import org.biojava.bio.symbol.Location;

public class PhastCons75ChromFeaturesDmel extends ChromFeaturesMonotonicallyIncreasingPointsDmel {
  public static final String c_in_dir = System.getProperty("genome.data", "/Users/someuser/genome_data") + "/dm2/phastCons15way75";

  public PhastCons75ChromFeaturesDmel() {
    super (c_in_dir+"/chr", ".pp");
  }
  public PhastCons75ChromFeaturesDmel(String inputfile_prefix, String inputfile_suffix) {
    super (inputfile_prefix, inputfile_suffix);
  }

  //
  // ChromFeatures method overrides
  //
  protected GFFParser parser_obj(Location[] in_loc_filter, int chr_num) {
    // A null filter array means no coordinate filter; otherwise the array is indexed by chromosome
    // number.
    return new FixedStepBEDParser(public_chrom_str(chr_num), 
	"phastCons", in_loc_filter==null ? null : in_loc_filter[chr_num],
	0.75);
  }
}
