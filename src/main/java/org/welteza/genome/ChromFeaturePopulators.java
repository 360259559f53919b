package org.welteza.genome;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.biojava.bio.program.gff.GFFRecord;
import org.biojava.bio.program.gff.SimpleGFFRecord;
import org.biojava.bio.seq.StrandedFeature;

/*
 * Builds ChromFeatures from chrom/start/end lines or matrix rows.
 */
public class ChromFeaturePopulators {
  /*
   * Lines "chrom start end" (tabs, commas or spaces; chrom a name or a number); lines that don't
   * parse are skipped. With line_numbers each record carries its 1-based line under id.
   */
  public static ChromFeatures chromStartEndChromFeatures(String fn, String id, boolean line_numbers) throws Exception {
    if (id == null) id = new File(fn).getName();
    ChromFeatures out = new ChromFeatures();
    BufferedReader reader = new BufferedReader(new FileReader(fn));
    String line;
    for (int line_num = 1; (line = reader.readLine()) != null; line_num++) {
      String[] fields = line.trim().split("[\t, ]+");
      if (fields.length < 3) continue;
      int chr = fields[0].matches("\\d+") ? Integer.parseInt(fields[0]) : ChromFeatures.chrom_from_public_str(fields[0]);
      try {
        add_cse(out, id, chr, Integer.parseInt(fields[1]), Integer.parseInt(fields[2]), line_numbers ? line_num : 0);
      } catch (NumberFormatException e) { }
    }
    reader.close();
    return out;
  }
  /*
   * Rows {chrom, start, end}; row r is line r+1 under String.valueOf(id)
   */
  public static ChromFeatures chromStartEndChromFeaturesMatlab(double[][] mat, int id) {
    ChromFeatures out = new ChromFeatures();
    for (int r = 0; r < mat.length; r++) {
      add_cse(out, String.valueOf(id), (int) mat[r][0], (int) mat[r][1], (int) mat[r][2], r + 1);
    }
    return out;
  }
  private static void add_cse(ChromFeatures out, String id, int chr, int start, int end, int line_num) {
    if (chr < ChromFeatures.c_first_chrom_num || chr > ChromFeatures.c_last_chrom_num) return;
    Map attrs = new HashMap();
    if (line_num > 0) {
      Vector nums = new Vector();
      nums.add(String.valueOf(line_num));
      attrs.put(GFFUtils.c_line_numbers_key + id, nums);
    }
    out.add_feature(chr, new SimpleGFFRecord(ChromFeatures.public_chrom_str(chr), id, "cse", start, end,
        GFFRecord.NO_SCORE, StrandedFeature.UNKNOWN, GFFRecord.NO_FRAME, null, attrs));
  }
}
