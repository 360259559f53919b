/*
 * Static helpers for GFF records. They read names from group attributes, write the eight columns
 * as CSV, find the top score of an entry set, and read line-number lists kept under attribute keys
 * that begin with line_numbers_. Attribute values are taken as Lists of Strings, and where one
 * value is wanted the first element is used.
 */
package org.welteza.genome;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.biojava.bio.program.gff.GFFEntrySet;
import org.biojava.bio.program.gff.GFFRecord;
import org.biojava.bio.seq.StrandedFeature;

public class GFFUtils {
  /**
   * The rest of such a key is an id: line_numbers_a.cse holds the lines for id "a.cse".
   */
  static final String c_line_numbers_key = "line_numbers_";

  /*
   * First value of gene_id, else of transcript_id, else null
   */
  public static String getGffRecordName(GFFRecord rec) {
    String out = get_gffrecord_map_entry(rec, "gene_id");
    return out != null ? out : get_gffrecord_map_entry(rec, "transcript_id");
  }
  public static int gffChromNum(GFFRecord rec) {
    // Unknown names, such as chrM in the tests, come back as -1.
    return ChromFeatures.chrom_from_public_str(rec.getSeqName());
  }
  /*
   * The 8 GFF columns, comma-separated
   */
  public static String gffCsvLine(GFFRecord rec) {
    // Any strand other than + or -, UNKNOWN included, prints as ".".
    String strand = rec.getStrand() == StrandedFeature.POSITIVE ? "+"
      : rec.getStrand() == StrandedFeature.NEGATIVE ? "-" : ".";
    // Null text fields print empty. A default SimpleGFFRecord gives ",,,0,0,0.0,.,0".
    return field(rec.getSeqName()) + "," + field(rec.getSource()) + "," + field(rec.getFeature()) + ","
      + rec.getStart() + "," + rec.getEnd() + ","
      + (rec.getScore() == GFFRecord.NO_SCORE ? "." : String.valueOf(rec.getScore())) + ","
      + strand + "," + (rec.getFrame() == GFFRecord.NO_FRAME ? "." : String.valueOf(rec.getFrame()));
  }
  private static String field(String s) { return s == null ? "" : s; }

  public static String get_gffrecord_map_entry(GFFRecord rec, String key) {
    List vals = (List) rec.getGroupAttributes().get(key);
    // A missing key or an empty list both give null.
    return vals == null || vals.isEmpty() ? null : (String) vals.get(0);
  }
  public static double maxScore(GFFEntrySet recs) {
    // A set with no records returns negative infinity. Comment lines from lineIterator are skipped
    // by the instanceof test.
    double out = Double.NEGATIVE_INFINITY;
    for (Iterator it = recs.lineIterator(); it.hasNext(); ) {
      Object o = it.next();
      if (o instanceof GFFRecord) out = Math.max(out, ((GFFRecord) o).getScore());
    }
    return out;
  }
  public static List getGffRecordLineNumberIds(GFFRecord rec) {
    List out = new Vector();
    for (Iterator it = rec.getGroupAttributes().keySet().iterator(); it.hasNext(); ) {
      String key = (String) it.next();
      if (key.startsWith(c_line_numbers_key)) out.add(key.substring(c_line_numbers_key.length()));
    }
    return out;
  }
  public static List getGffRecordLineNumbers(GFFRecord rec, String id) {
    // Null when the record holds no list for that id.
    return (List) rec.getGroupAttributes().get(c_line_numbers_key + id);
  }
}
