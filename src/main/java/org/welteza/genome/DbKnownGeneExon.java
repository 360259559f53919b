package org.welteza.genome;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import org.biojava.bio.program.gff.SimpleGFFRecord;

/*
 * The exons of UCSC's knownGene table, a record per exon of each transcript row.
 */
public class DbKnownGeneExon extends DbKnownGeneTranscript {

  public DbKnownGeneExon(boolean populate, ChromFeatures intersect) {
    super();
    if (populate) {
      try {
	populate(intersect==null ? null : intersect.loc_unions());
      } catch (Exception e) {
	System.err.println("Can't populate ChromFeatures: "+e.toString());
      }
    }
  }

  //
  // DbKnownGeneTranscript method overrides
  //
  /**
   * One record per exon, from the comma lists exonStarts and exonEnds ("100,300,"), UCSC positions
   * made 1-based, end included.
   */
  protected Vector row_records(ResultSet rs) throws SQLException {
    String[] starts = rs.getString("exonStarts").split(",");
    String[] ends = rs.getString("exonEnds").split(",");
    Vector out = new Vector();
    for (int i = 0; i < starts.length; i++) {
      SimpleGFFRecord rec = (SimpleGFFRecord) super.row_records(rs).get(0);
      rec.setFeature("exon");
      rec.setStart(Integer.parseInt(starts[i]) + 1);
      rec.setEnd(Integer.parseInt(ends[i]));
      out.add(rec);
    }
    return out;
  }
}
