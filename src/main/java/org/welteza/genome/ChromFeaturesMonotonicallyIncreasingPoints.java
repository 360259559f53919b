/*
 * A ChromFeatures read from one file per chromosome, optionally loaded at construction and cut to
 * the ranges of another set.
 */
package org.welteza.genome;

/*
 * Score tracks of points read one file per chromosome, in increasing position order.
 */
public class ChromFeaturesMonotonicallyIncreasingPoints extends ChromFeatures {
  public ChromFeaturesMonotonicallyIncreasingPoints(String inputfile_prefix, String inputfile_suffix) {
    super(inputfile_prefix, inputfile_suffix);
  }
  public ChromFeaturesMonotonicallyIncreasingPoints(String inputfile_prefix, String inputfile_suffix,
      boolean populate, ChromFeatures intersect) {
    super(inputfile_prefix, inputfile_suffix);
    if (populate) {
      try {
	// Read errors go to stderr, not the caller; records added before the error stay.
	populate(intersect==null ? null : intersect.loc_unions());
      } catch (Exception e) {
	System.err.println("Can't populate ChromFeatures: "+e.toString());
      }
    }
  }
}
