/*
 * Per-chromosome phastCons points read from fixed-step files under build35_phastCons17, optionally
 * limited to the locations of another feature set. An optional minimum score is kept in
 * f_min_score and handed to each chromosome's parser.
 */
package org.welteza.genome;

import org.biojava.bio.symbol.Location;

public class PhastConsChromFeatures extends ChromFeaturesMonotonicallyIncreasingPoints {
   public static final String c_in_dir = System.getProperty("genome.data", "/Users/someuser/genome_data") + "/build35_phastCons17";

    public boolean WRITE_PERSISTENT_CACHES = false;
    /**
     * Negative infinity means no threshold, and parser_obj then builds the parser without a score
     * argument.
     */
    protected double f_min_score = Double.NEGATIVE_INFINITY;
  
    public PhastConsChromFeatures(boolean populate, ChromFeatures intersect, double min_score) {
      super (c_in_dir+"/chr", "");
      // Set before populating, so parsers built through parser_obj see the threshold.
      setMinScore(min_score);
      // Any failure while populating is only printed, so the object is still constructed, with
      // whatever was loaded before the failure.
      if (populate) try {
	// A null intersect means no location filter; otherwise parsing is limited to intersect's
	// location unions.
	populate(intersect==null ? null : intersect.loc_unions());
      } catch (Exception e) {
	System.err.println("Can't populate ChromFeatures: "+e.toString());
      }
    }
    public PhastConsChromFeatures(boolean populate, ChromFeatures intersect) {
      super (c_in_dir+"/chr", "", populate, intersect);
    }
    public void setMinScore(double min_score) { f_min_score = min_score; }

    //
    // ChromFeatures method overrides
    //
    protected GFFParser parser_obj(Location[] in_loc_filter, int chr_num) {
      GFFParser out = null;
      if (f_min_score == Double.NEGATIVE_INFINITY) {
	out = new FixedStepBEDParser(public_chrom_str(chr_num), 
	    "phastCons", in_loc_filter==null ? null : in_loc_filter[chr_num]);
      } else {
	out = new FixedStepBEDParser(public_chrom_str(chr_num), 
	    "phastCons", in_loc_filter==null ? null : in_loc_filter[chr_num], f_min_score);
      }
      return out;
    }
}
