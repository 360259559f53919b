/*
 * Parses wiggle text line by line and hands each value to a GFFDocumentHandler as a "point"
 * record, between startDocument and endDocument. A fixedStep header sets positions running from
 * start by step. A variableStep header makes each line give its own position. In both, span sets
 * each record's length. Every record takes f_seq_name and f_source whatever the header's chrom is.
 * Values under the minimum score are dropped before the optional location filter is asked.
 */
package org.welteza.genome;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.biojava.bio.program.gff.GFFDocumentHandler;
import org.biojava.bio.program.gff.GFFRecord;
import org.biojava.bio.program.gff.GFFRecordFilter;
import org.biojava.bio.program.gff.SimpleGFFRecord;
import org.biojava.bio.seq.StrandedFeature;
import org.biojava.bio.symbol.Location;

/*
 * Reads UCSC wiggle text (fixedStep and variableStep blocks) into one "point" record per value.
 */
public class FixedStepBEDParser extends GFFParser {
  /**
   * Captures key=value settings from a header line, such as start=10 or step=5.
   */
  private static final Pattern c_setting_pattern = Pattern.compile("(\\w+)=(\\S+)");

  protected String f_seq_name;
  protected String f_source;
  protected Location f_filter;
  /**
   * The default lets every parsed score through, since any number but NaN is >= negative infinity.
   */
  protected double f_min_score = Double.NEGATIVE_INFINITY;

  public FixedStepBEDParser(String seq_name, String source, Location filter) {
    f_seq_name = seq_name;
    f_source = source;
    f_filter = filter;
  }
  public FixedStepBEDParser(String seq_name, String source, Location filter, double min_score) {
    this(seq_name, source, filter);
    f_min_score = min_score;
  }

  public void parse(BufferedReader reader, GFFDocumentHandler handler) throws IOException {
    GFFRecordFilter filter = f_filter == null ? null : new MonotonicallyIncreasingPointsCoordFilter(f_filter);
    boolean fixed = true;
    int pos = 0, step = 1, span = 1;
    handler.startDocument(f_seq_name);
    String line;
    while ((line = reader.readLine()) != null) {
      line = line.trim();
      if (line.length() == 0 || line.startsWith("track")) continue;
      if (line.startsWith("fixedStep") || line.startsWith("variableStep")) {
        fixed = line.startsWith("fixedStep");
        HashMap settings = new HashMap();
        for (Matcher m = c_setting_pattern.matcher(line); m.find(); ) settings.put(m.group(1), m.group(2));
        // span and step fall back to 1 when a header omits them, so a variableStep header without
        // span= resets span to 1. A fixedStep header without start= makes parseInt fail on null.
        span = Integer.parseInt((String) settings.getOrDefault("span", "1"));
        step = Integer.parseInt((String) settings.getOrDefault("step", "1"));
        if (fixed) pos = Integer.parseInt((String) settings.get("start"));
        continue;
      }
      String[] fields = line.split("\\s+");
      // variableStep lines read "position value"; fixedStep lines hold just the value.
      if (!fixed) pos = Integer.parseInt(fields[0]);
      double score = Double.parseDouble(fields[fixed ? 0 : 1]);
      if (score >= f_min_score) {
        // Example: fixedStep start=10 step=5 span=2 with three values gives 10-11, 15-16 and
        // 20-21.
        GFFRecord rec = new SimpleGFFRecord(f_seq_name, f_source, "point", pos, pos + span - 1, score,
            StrandedFeature.UNKNOWN, GFFRecord.NO_FRAME, null, new HashMap());
        if (filter == null || filter.accept(rec)) handler.recordLine(rec);
      }
      // pos moves on even when a value was dropped, so the values after it keep their places.
      if (fixed) pos += step;
    }
    handler.endDocument();
  }
}
