package org.welteza.genome;

import java.io.PrintWriter;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.biojava.bio.program.gff.GFFRecord;

/*
 * The bases of one chromosome covered by each of several inputs, and counts of the bases by the
 * inputs that cover them.
 */
public class ChromScoresBasepairIntersections {
  // each input file is read once, though addFeats is called for it once per chromosome
  private static Map c_file_feats = new HashMap();
  protected Vector f_covered = new Vector();

  /*
   * Marks the bases of chr_num that fn's records cover, as the next input; returns how many
   * records it took
   */
  public int addFeats(String fn, int chr_num) throws Exception {
    BitSet covered = new BitSet();
    int out = 0;
    ChromFeatures feats = (ChromFeatures) c_file_feats.get(fn);
    if (feats == null) c_file_feats.put(fn, feats = new ChromFeatures(fn, true));
    for (Iterator it = feats.featureIterator(); it.hasNext(); ) {
      GFFRecord rec = (GFFRecord) it.next();
      if (GFFUtils.gffChromNum(rec) != chr_num) continue;
      covered.set(rec.getStart(), rec.getEnd() + 1);
      out++;
    }
    f_covered.add(covered);
    return out;
  }
  /*
   * For each base covered by any input, adds 1 to the key of one '0'/'1' per input ("101")
   */
  public void addSelfToCountMap(String chr, Map count) {
    BitSet any = new BitSet();
    for (Iterator it = f_covered.iterator(); it.hasNext(); ) any.or((BitSet) it.next());
    for (int pos = any.nextSetBit(0); pos >= 0; pos = any.nextSetBit(pos + 1)) {
      StringBuffer key = new StringBuffer();
      for (Iterator it = f_covered.iterator(); it.hasNext(); ) key.append(((BitSet) it.next()).get(pos) ? '1' : '0');
      Integer old = (Integer) count.get(key.toString());
      count.put(key.toString(), Integer.valueOf(old == null ? 1 : old.intValue() + 1));
    }
  }
  public static void outputCountMap(Map count, PrintWriter pw) {
    for (Iterator it = count.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry e = (Map.Entry) it.next();
      pw.println(e.getKey() + "," + e.getValue());
    }
  }
}
