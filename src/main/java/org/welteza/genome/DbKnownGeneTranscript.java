package org.welteza.genome;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.biojava.bio.program.gff.GFFRecord;
import org.biojava.bio.program.gff.SimpleGFFRecord;
import org.biojava.bio.seq.StrandedFeature;
import org.biojava.bio.symbol.Location;
import org.biojava.bio.symbol.RangeLocation;
import org.biojava.utils.SmallMap;

/*
 * The transcripts of UCSC's knownGene table, read from the database named by the system properties
 * genome.db.url, genome.db.user and genome.db.password (db/hg17.sql is its schema).
 */
public class DbKnownGeneTranscript extends ChromFeatures {
  private static final String c_select = "SELECT name, chrom, strand, txStart AS chromStart,"
    + " txEnd AS chromEnd, exonStarts, exonEnds FROM knownGene";

  public DbKnownGeneTranscript() { super(); }

  //
  // ChromFeatures method overrides
  //
  public void populate(Location[] in_loc_filter) throws Exception {
    add_rows(in_loc_filter, c_select, new Object[0]);
  }
  public void populateByNames(String[] names, int chr) throws Exception {
    for (int i = 0; i < names.length; i++) {
      add_rows(null, c_select + " WHERE chrom = ? AND name = ?",
	  new Object[] { public_chrom_str(chr), names[i] });
    }
  }

  //
  // Database rows
  //
  /**
   * Runs sql with params and adds the records each row makes (row_records); with a filter, only
   * those overlapping in_loc_filter[chr]. A row on a chromosome outside the table is skipped with
   * one stderr line.
   */
  protected void add_rows(Location[] in_loc_filter, String sql, Object[] params) throws Exception {
    Connection conn = DriverManager.getConnection(
	System.getProperty("genome.db.url", "jdbc:mariadb://localhost:3306/hg17"),
	System.getProperty("genome.db.user", "genome"),
	System.getProperty("genome.db.password", "genome"));
    try {
      PreparedStatement st = conn.prepareStatement(sql);
      for (int i = 0; i < params.length; i++) st.setObject(i + 1, params[i]);
      ResultSet rs = st.executeQuery();
      while (rs.next()) {
	String chrom = rs.getString("chrom");
	int chr = chrom_from_public_str(chrom);
	if (chr < 0) {
	  System.err.println("Skipping a row on chromosome " + chrom);
	  continue;
	}
	Iterator it = row_records(rs).iterator();
	while (it.hasNext()) {
	  GFFRecord rec = (GFFRecord) it.next();
	  if (in_loc_filter == null
	      || in_loc_filter[chr].overlaps(new RangeLocation(rec.getStart(), rec.getEnd())))
	    add_feature(chr, rec);
	}
      }
    } finally {
      conn.close();
    }
  }
  /**
   * The records of the current row: its transcript, from the columns name, chrom, strand,
   * chromStart and chromEnd (UCSC's 0-based start, end excluded, made 1-based, end included).
   */
  protected Vector row_records(ResultSet rs) throws SQLException {
    List name = new ArrayList();
    name.add(rs.getString("name"));
    Map attrs = new SmallMap();
    attrs.put("gene_id", name);
    attrs.put("transcript_id", new ArrayList(name));
    Vector out = new Vector();
    out.add(new SimpleGFFRecord(rs.getString("chrom"), "knownGene", "transcript",
	rs.getInt("chromStart") + 1, rs.getInt("chromEnd"), GFFRecord.NO_SCORE,
	"-".equals(rs.getString("strand")) ? StrandedFeature.NEGATIVE : StrandedFeature.POSITIVE,
	GFFRecord.NO_FRAME, null, attrs));
    return out;
  }
}
