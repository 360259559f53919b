package org.welteza.genome;

import org.biojava.bio.program.gff.GFFRecord;
import org.biojava.bio.seq.StrandedFeature;

public class LocUtils {
  /*
   * 0 when a and b overlap, else the gap from the end of one to the start of the other
   */
  public static int dist_from_closest_points(GFFRecord a, GFFRecord b) {
    return Math.abs(distFromClosestPointsDirectional(a, b, false));
  }
  /*
   * Negative when b lies before a; with strand, the sign is turned when a is on the - strand
   */
  public static int distFromClosestPointsDirectional(GFFRecord a, GFFRecord b, boolean strand) {
    int out = 0;
    if (b.getStart() > a.getEnd()) out = b.getStart() - a.getEnd();
    else if (b.getEnd() < a.getStart()) out = b.getEnd() - a.getStart();
    return (strand && a.getStrand() == StrandedFeature.NEGATIVE) ? -out : out;
  }
}
