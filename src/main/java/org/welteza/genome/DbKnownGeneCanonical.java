package org.welteza.genome;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import org.biojava.bio.program.gff.SimpleGFFRecord;
import org.biojava.bio.symbol.Location;

/*
 * The canonical transcripts of UCSC's knownCanonical table, with the strand of their knownGene row.
 */
public class DbKnownGeneCanonical extends DbKnownGeneTranscript {
  private static final String c_select = "SELECT c.transcript AS name, c.chrom, g.strand,"
    + " c.chromStart, c.chromEnd FROM knownCanonical c"
    + " JOIN knownGene g ON g.name = c.transcript AND g.chrom = c.chrom";

  public DbKnownGeneCanonical() { super(); }

  //
  // ChromFeatures method overrides
  //
  public void populate(Location[] in_loc_filter) throws Exception {
    add_rows(in_loc_filter, c_select, new Object[0]);
  }
  /**
   * Matches each name to the transcript without its trailing version: "uc001abc" finds
   * "uc001abc.2".
   */
  public void populateByNames(String[] names, int chr) throws Exception {
    for (int i = 0; i < names.length; i++) {
      add_rows(null, c_select
	  + " WHERE c.chrom = ? AND REGEXP_REPLACE(c.transcript, '[.][0-9]+$', '') = ?",
	  new Object[] { public_chrom_str(chr), names[i] });
    }
  }

  //
  // DbKnownGeneTranscript method overrides
  //
  protected Vector row_records(ResultSet rs) throws SQLException {
    Vector out = super.row_records(rs);
    ((SimpleGFFRecord) out.get(0)).setFeature("canonical");
    return out;
  }
}
