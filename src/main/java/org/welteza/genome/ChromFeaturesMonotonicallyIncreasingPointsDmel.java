package org.welteza.genome;

/*
 * Score tracks of D. melanogaster; its arms are in the chromosome table of ChromFeatures.
 */
public class ChromFeaturesMonotonicallyIncreasingPointsDmel extends ChromFeaturesMonotonicallyIncreasingPoints {
  public ChromFeaturesMonotonicallyIncreasingPointsDmel(String inputfile_prefix, String inputfile_suffix) {
    super(inputfile_prefix, inputfile_suffix);
  }
}
