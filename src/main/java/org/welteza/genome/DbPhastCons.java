package org.welteza.genome;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import org.biojava.bio.program.gff.GFFRecord;
import org.biojava.bio.program.gff.SimpleGFFRecord;
import org.biojava.bio.seq.StrandedFeature;
import org.biojava.bio.symbol.Location;
import org.biojava.utils.SmallMap;

/*
 * The rows of the phastCons table scoring at least a minimum, as records with their score.
 */
public class DbPhastCons extends DbKnownGeneTranscript {
  private double f_min_score;

  public DbPhastCons(boolean populate, ChromFeatures intersect, double min_score) {
    super();
    // Must come before populate, which reads it.
    f_min_score = min_score;
    if (populate) {
      try {
	populate(intersect==null ? null : intersect.loc_unions());
      } catch (Exception e) {
	System.err.println("Can't populate ChromFeatures: "+e.toString());
      }
    }
  }

  //
  // ChromFeatures method overrides
  //
  public void populate(Location[] in_loc_filter) throws Exception {
    add_rows(in_loc_filter, "SELECT chrom, chromStart, chromEnd, score FROM phastCons WHERE score >= ?",
	new Object[] { Double.valueOf(f_min_score) });
  }

  //
  // DbKnownGeneTranscript method overrides
  //
  protected Vector row_records(ResultSet rs) throws SQLException {
    Vector out = new Vector();
    out.add(new SimpleGFFRecord(rs.getString("chrom"), "phastCons", "phastCons",
	rs.getInt("chromStart") + 1, rs.getInt("chromEnd"), rs.getDouble("score"),
	StrandedFeature.UNKNOWN, GFFRecord.NO_FRAME, null, new SmallMap()));
    return out;
  }
}
