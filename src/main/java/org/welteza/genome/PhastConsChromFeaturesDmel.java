package org.welteza.genome;

import org.biojava.bio.symbol.Location;

public class PhastConsChromFeaturesDmel extends ChromFeaturesMonotonicallyIncreasingPointsDmel {
  public static final String c_in_dir = System.getProperty("genome.data", "/Users/someuser/genome_data") + "/dm2/phastCons15way";

  public PhastConsChromFeaturesDmel() {
    super (c_in_dir+"/chr", ".pp");
  }
  public PhastConsChromFeaturesDmel(String inputfile_prefix, String inputfile_suffix) {
    super (inputfile_prefix, inputfile_suffix);
  }

  //
  // ChromFeatures method overrides
  //
  protected GFFParser parser_obj(Location[] in_loc_filter, int chr_num) {
    // Fixed-step parse of dm2 phastCons points with no score threshold; a null filter array means
    // no coordinate filter, otherwise the chromosome's entry is used.
    return new FixedStepBEDParser(public_chrom_str(chr_num), 
	"phastCons", in_loc_filter==null ? null : in_loc_filter[chr_num]);
  }
}
