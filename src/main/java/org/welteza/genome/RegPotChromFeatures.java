/*
 * Per-chromosome regulatory-potential values read from variable-step files named by prefix
 * c_in_dir/chr and suffix .regPotential7X.hg17.
 */
package org.welteza.genome;

import org.biojava.bio.symbol.Location;

public class RegPotChromFeatures extends ChromFeaturesMonotonicallyIncreasingPoints {
  public static final String c_in_dir = System.getProperty("genome.data", "/Users/someuser/genome_data") + "/build35_7x_reg_pot";

  public RegPotChromFeatures() {
    super (c_in_dir+"/chr", ".regPotential7X.hg17");
  }
  public RegPotChromFeatures(String inputfile_prefix, String inputfile_suffix) {
    super (inputfile_prefix, inputfile_suffix);
  }

  //
  // ChromFeatures method overrides
  //
  protected GFFParser parser_obj(Location[] in_loc_filter, int chr_num) {
    // A null filter array means no coordinate filter; otherwise the array is indexed by chromosome
    // number.
    return new VariableStepBEDParser(public_chrom_str(chr_num), 
	"regPot", in_loc_filter==null ? null : in_loc_filter[chr_num]);
  }
}
