/*
 * Integration tests against a live SQL database, reached through the genome.db.* system
 * properties, holding knownGene, knownCanonical and phastCons tables. Before each test, rows named
 * with the tdb prefix and phastCons rows at chosen chr22 places are inserted. clean deletes rows
 * matching those names and places, both before and after. Command-line programs in package unnamed
 * are run through reflection with System.out captured, and their printed output or the files they
 * write are compared with expected values.
 */
package org.welteza.genome;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.sql.*;
import org.biojava.bio.program.gff.GFFRecord;
import org.junit.*;

public class DbTest {
  static void sql(String s, Object... v) throws Exception {
    // A new connection for each statement, closed by try-with-resources. Values are bound by
    // position, starting at 1.
    try (Connection c = DriverManager.getConnection(
        System.getProperty("genome.db.url", "jdbc:mariadb://localhost:3306/hg17"),
        System.getProperty("genome.db.user", "genome"), System.getProperty("genome.db.password", "genome"))) {
      PreparedStatement p = c.prepareStatement(s);
      for (int i = 0; i < v.length; i++) p.setObject(i + 1, v[i]);
      p.execute();
    }
  }

  // Records "chrom start end strand name" as a temp GTF file.
  static String gtf(String... recs) throws Exception {
    // Deleted when the JVM exits. Each record becomes a tab-separated line with source x, feature
    // f, and "." for score and frame. The five space-separated fields fill chrom, start, end,
    // strand and gene_id in that order.
    File f = File.createTempFile("tdb", ".gtf");
    f.deleteOnExit();
    StringBuilder b = new StringBuilder();
    for (String r : recs) {
      String[] c = r.split(" ");
      b.append(c[0] + "\tx\tf\t" + c[1] + "\t" + c[2] + "\t.\t" + c[3] + "\t.\tgene_id " + c[4] + ";\n");
    }
    Files.writeString(f.toPath(), b);
    return f.getPath();
  }

  static String run(String cls, String... args) throws Exception {
    PrintStream old = System.out;
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    System.setOut(new PrintStream(b));
    try {
      // The (Object) cast passes args as main's single String[] argument rather than spreading it
      // as varargs.
      Class.forName("unnamed." + cls).getMethod("main", String[].class).invoke(null, (Object) args);
    } finally {
      // Restored in finally, so a main that throws doesn't leave System.out redirected.
      System.setOut(old);
    }
    return b.toString();
  }

  @Before public void rows() throws Exception {
    // Clears any rows left behind by an aborted run before inserting. Starts are 0-based in these
    // tables, which is why results show them plus 1, such as 1000 as 1001.
    clean();
    String g = "INSERT INTO knownGene VALUES (?,?,?,?,?,?,?)";
    sql(g, "tdbT.1", "chr22", "+", 1000, 2000, "1000,1500,", "1100,2000,");
    sql(g, "tdbC.3", "chr22", "-", 5000, 6000, "5000,", "6000,");
    sql(g, "tdbM", "chrM", "+", 0, 100, "0,", "100,");
    sql("INSERT INTO knownCanonical VALUES ('chr22', 5000, 6000, 'tdbC.3')");
    String p = "INSERT INTO phastCons VALUES ('chr22', ?, ?, ?)";
    sql(p, 1000, 1010, 0.95);
    sql(p, 1020, 1030, 0.5);
    // Only 0.95 and 0.99 reach a 0.9 minimum, and only the first lies within 1-2000.
    sql(p, 3000, 3010, 0.99);
  }

  @After public void clean() throws Exception {
    sql("DELETE FROM knownGene WHERE name LIKE 'tdb%'");
    sql("DELETE FROM knownCanonical WHERE transcript LIKE 'tdb%'");
    sql("DELETE FROM phastCons WHERE chrom = 'chr22' AND chromStart IN (1000, 1020, 3000)");
  }

  @Test public void associateKnownTss() throws Exception {
    String out = run("AssociateKnownTss",
        gtf("chr22 1 9 + tdbT.1", "chr22 1 9 + ILMN_1--tdbC.7", "chr22 8001 8100 - tdbNone"));
    assertTrue(out.startsWith("track"));
    // 1001 is tdbT.1's start plus 1. 6000 is the end of the minus-strand transcript the second
    // record names. 8100 is the end of the minus-strand record that matches no transcript.
    for (String s : new String[] { "\t1001\t1001\t", "\t6000\t6000\t", "\t8100\t8100\t" })
      assertTrue(s, out.contains(s));
  }

  @Test public void nearestFeaturesBatchRemovesExons() throws Exception {
    String from = gtf("chr22 1050 1060 + a", "chr22 1200 1300 + b");
    String to = gtf("chr22 1090 1100 + c", "chr22 1450 1460 + d");
    File d = new File("Distances-" + new File(from).getName() + ".csv");
    try {
      // a and c lie in tdbT.1's first exon, 1001-1100, and are removed. That leaves b (1200-1300)
      // and d (1450-1460), 1450-1300 = 150 apart.
      run("NearestFeaturesBatch", "1", from, ",", to);
      assertEquals("150\n", Files.readString(d.toPath()));
    } finally {
      d.delete();
      new File("Distances-names.csv").delete();
    }
  }

  @Test public void nearestFeaturesAndTss() throws Exception {
    String a = gtf("chr22 2101 2200 + q");
    // q at 2101-2200 lies after transcript 1001-2000, giving 2000-2101 = -101. From the TSS at
    // 1001 the result is 1001-2101 = -1100.
    assertTrue(run("NearestFeatures", a, "DbKnownGeneTranscript")
        .startsWith("-101,chr22,x,f,2101,2200,.,+,.,chr22,knownGene,transcript,1001,2000,.,+,."));
    assertTrue(run("NearestTssOLD", a).startsWith("-1100,chr22,x,f,2101,2200,.,+,.,chr22,knownGene,"));
  }

  @Test public void motifEnrichment() throws Exception {
    File fa = File.createTempFile("tdb", ".fa");
    fa.deleteOnExit();
    Files.writeString(fa.toPath(), ">chr22:1001-1040\nACGTTGCAACGTAAAAGGGGCCCCTTTTACGTTGCAACGT\n");
    String m = fa.getPath(), out;
    try {
      out = run("MotifEnrichment", "1", m, m, m, m, m);
    } finally {
      new File("dist.xml").delete();
    }
    // The same one-sequence FASTA fills all five file arguments. Four pieces mean three "track"
    // headers in the output.
    assertEquals(4, out.split("track").length);
  }

  @Test public void queries() throws Exception {
    ChromFeatures t = new DbKnownGeneTranscript();
    // Rows are looked up on the given chromosome number, so 21 finds nothing for the chr22 row.
    t.populateByNames(new String[] { "tdbT.1" }, 21);
    assertEquals(0, t.num_features());
    t.populateByNames(new String[] { "tdbT.1" }, 22);
    GFFRecord r = (GFFRecord) t.featureIterator().next();
    assertEquals("1001 2000 [tdbT.1]", r.getStart() + " " + r.getEnd() + " " + r.getGroupAttributes().get("transcript_id"));
    ChromFeatures c = new DbKnownGeneCanonical();
    // "tdb" finds no canonical row, while "tdbC" finds tdbC.3, reported with its minus strand.
    c.populateByNames(new String[] { "tdb" }, 22);
    assertEquals(0, c.num_features());
    c.populateByNames(new String[] { "tdbC" }, 22);
    r = (GFFRecord) c.featureIterator().next();
    assertEquals("canonical 5001 -", r.getFeature() + " " + r.getStart() + " " + r.getStrand().getToken());
    // Only the exon overlapping the 1050-1060 intersect, 1001-1100, is loaded.
    ChromFeatures e = new DbKnownGeneExon(true, new ChromFeatures(gtf("chr22 1050 1060 + i"), true));
    r = (GFFRecord) e.featureIterator().next();
    assertEquals("1 exon 1001 1100", e.num_features() + " " + r.getFeature() + " " + r.getStart() + " " + r.getEnd());
    // Of the three phastCons rows, 0.5 is under 0.9 and 3000-3010 lies outside 1-2000, leaving
    // 1001-1010 with 0.95.
    ChromFeatures p = new DbPhastCons(true, new ChromFeatures(gtf("chr22 1 2000 + j"), true), 0.9);
    r = (GFFRecord) p.featureIterator().next();
    assertEquals("1 1001 1010 0.95", p.num_features() + " " + r.getStart() + " " + r.getEnd() + " " + r.getScore());
  }
}
