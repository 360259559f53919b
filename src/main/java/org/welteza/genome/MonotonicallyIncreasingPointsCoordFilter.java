/*
 * Accepts GFF records whose start falls inside one of the blocks of a Location, walking the blocks
 * once, in order, as records arrive. Only a cursor on the current block is kept, so records must
 * come in non-decreasing start order; a record behind the current block is rejected, since the
 * cursor never moves back.
 */
package org.welteza.genome;

import java.util.Iterator;

import org.biojava.bio.program.gff.GFFRecord;
import org.biojava.bio.program.gff.GFFRecordFilter;
import org.biojava.bio.symbol.Location;

public class MonotonicallyIncreasingPointsCoordFilter implements GFFRecordFilter {
  private Iterator f_loc_it = null;
  private int f_cur_contig_start = Integer.MAX_VALUE;
  private int f_cur_contig_end = Integer.MIN_VALUE;

  public MonotonicallyIncreasingPointsCoordFilter(Location loc) {
    f_loc_it = loc.blockIterator();
    // Loads the first block; with no blocks the bounds stay MAX_VALUE and MIN_VALUE, and every
    // record is then rejected.
    advance_contig();
  }
  protected boolean advance_contig() {
    boolean out = false;
    if (f_loc_it.hasNext()) {
      out = true;
      Location next = (Location) f_loc_it.next();
      f_cur_contig_start = next.getMin();
      f_cur_contig_end = next.getMax();
    }
    return out;
  }
  //
  // GFFRecordFilter methods
  //
  public boolean accept(GFFRecord rec) {
    int pt = rec.getStart();
    if (pt < f_cur_contig_start) {
      return false; // Location advanced beyond
    } else if (pt > f_cur_contig_end) {
      // Past this block, so move on and test again; e.g. start 150 against blocks 1-100 and
      // 200-300 moves to 200-300 and is rejected.
      boolean next_exists = advance_contig();
      return next_exists ? accept(rec) : false;
    } else {
      return true; // Location in range
    }
  }
}
