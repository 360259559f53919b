/*
 * Builds small feature sets from hand-made records, or from files under a JUnit temporary folder,
 * and asserts exact results, mostly as "chrom:start-end" strings from spans(). The score-track
 * test also writes under the directory named by the genome.data system property, so that property
 * must be set when these tests run.
 */
package org.welteza.genome;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.biojava.bio.program.gff.GFFDocumentHandler;
import org.biojava.bio.program.gff.GFFRecord;
import org.biojava.bio.program.gff.SimpleGFFRecord;
import org.biojava.bio.seq.StrandedFeature;
import org.biojava.bio.symbol.RangeLocation;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/*
 * The rules the jobs rest on: chromosome table, distances, clusters, overlaps, wiggle parsing,
 * filters and the score-track sets.
 */
public class ChromFeaturesTest {
  /**
   * A fresh folder for each test, deleted after it.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * gene_id is stored as a one-element Vector, the List form GFFUtils reads. A null name leaves
   * the record with no gene_id.
   */
  static SimpleGFFRecord rec(String chr, int s, int e, double score, StrandedFeature.Strand strand, String name) {
    Map attrs = new HashMap();
    if (name != null) attrs.put("gene_id", new java.util.Vector(Arrays.asList(name)));
    return new SimpleGFFRecord(chr, "t", "f", s, e, score, strand, GFFRecord.NO_FRAME, null, attrs);
  }
  /**
   * Short form: no score, + strand, and the name "n" plus the start.
   */
  static SimpleGFFRecord rec(String chr, int s, int e) { return rec(chr, s, e, GFFRecord.NO_SCORE, StrandedFeature.POSITIVE, "n" + s); }
  static ChromFeatures set(GFFRecord... recs) {
    ChromFeatures out = new ChromFeatures();
    for (GFFRecord r : recs) out.add_feature(r);
    return out;
  }
  /**
   * The expected strings show featureIterator going by chromosome number, then by start, so
   * records added out of order come back sorted.
   */
  static String spans(ChromFeatures f) {
    String out = "";
    for (Iterator it = f.featureIterator(); it.hasNext(); ) {
      GFFRecord r = (GFFRecord) it.next();
      out += r.getSeqName() + ":" + r.getStart() + "-" + r.getEnd() + " ";
    }
    return out.trim();
  }
  /**
   * rel is a path under the temp root. Parent directories are made first, so names like
   * "d/chr2L.pp" work.
   */
  File write(String rel, String text) throws Exception {
    File f = new File(tmp.getRoot(), rel);
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), text.getBytes());
    return f;
  }

  /**
   * 23 is chrX, 26 is chr2R and 28 is chr3R. The chromosome's text after "chr" goes between the
   * prefix and the suffix, as in p/chr2L.pp. chr6_random is not kept by add_feature, while chrY
   * is.
   */
  @Test public void chromosomeTableAndFileNames() {
    assertEquals("chrX", ChromFeatures.public_chrom_str(23));
    assertEquals("chr3R", ChromFeatures.public_chrom_str(28));
    assertEquals(26, ChromFeatures.chrom_from_public_str("chr2R"));
    assertEquals(-1, ChromFeatures.chrom_from_public_str("chrM"));
    assertEquals("p/chr2L.pp", new ChromFeatures().in_filename_from_parts("p/chr", ".pp", 25));
    ChromFeatures f = set(rec("chr6_random", 1, 2), rec("chrY", 5, 9));
    assertEquals("chrY:5-9", spans(f));
  }

  @Test public void distancesAndClosestFeature() {
    SimpleGFFRecord a = rec("chr1", 100, 200);
    // a is 100-200. 200-300 touches it, so the distance is 0. 250-300 is 250-200 = 50 away. 10-60
    // lies before it at 60-100 = -40, and the sign turns to 40 once a is on the - strand and
    // strand is asked for.
    assertEquals(0, LocUtils.dist_from_closest_points(a, rec("chr1", 200, 300)));
    assertEquals(50, LocUtils.dist_from_closest_points(a, rec("chr1", 250, 300)));
    assertEquals(-40, LocUtils.distFromClosestPointsDirectional(a, rec("chr1", 10, 60), true));
    a.setStrand(StrandedFeature.NEGATIVE);
    assertEquals(40, LocUtils.distFromClosestPointsDirectional(a, rec("chr1", 10, 60), true));
    assertEquals(-40, LocUtils.distFromClosestPointsDirectional(a, rec("chr1", 10, 60), false));

    ChromFeatures f = set(rec("chr1", 300, 310), rec("chr1", 150, 160), rec("chr1", 10, 90), rec("chr2", 1, 5));
    // From a, the chr1 records lie 0 (150-160), 10 (10-90) and 100 (300-310) away. Index 0 gives
    // the overlapping one and index 1 the next. For 225-235, 150-160 and 300-310 are both 65 away,
    // and the expected start shows 150-160 is returned.
    assertEquals(150, f.closest_feature(a, 0).getStart());
    assertEquals(10, f.closest_feature(a, 1).getStart());
    assertEquals(150, f.closest_feature(rec("chr1", 225, 235), 0).getStart());
    assertNull(f.closest_feature(rec("chr3", 1, 5), 0));
  }

  @Test public void clustersJoinWithinFlankAndSize() {
    SimpleGFFRecord a = rec("chr1", 100, 110, 2, StrandedFeature.POSITIVE, "a");
    a.getGroupAttributes().put("line_numbers_1", new java.util.Vector(Arrays.asList("4")));
    SimpleGFFRecord b = rec("chr1", 113, 120, 5, StrandedFeature.NEGATIVE, "b");
    b.getGroupAttributes().put("line_numbers_1", new java.util.Vector(Arrays.asList("9")));
    ChromFeatures f = set(rec("chr1", 124, 130), b, a, rec("chr2", 1, 10));
    // a and b have 2 bases between them (111-112), and b and 124-130 have 3 (121-123). With 2,
    // only a and b join, while 3 joins all of chr1.
    ChromFeatures c = f.simpleClusters(2);
    assertEquals("chr1:100-120 chr1:124-130 chr2:1-10", spans(c));
    GFFRecord first = (GFFRecord) c.featureIterator().next();
    assertEquals("a", GFFUtils.getGffRecordName(first));
    // The joined record takes a's name, the higher score (5 from b), strand UNKNOWN from + and -,
    // and both line lists in order, 4 then 9.
    assertEquals(5.0, first.getScore(), 0);
    assertEquals(StrandedFeature.UNKNOWN, first.getStrand());
    assertEquals(Arrays.asList("4", "9"), GFFUtils.getGffRecordLineNumbers(first, "1"));
    assertEquals("chr1:100-130 chr2:1-10", spans(f.simpleClusters(3)));
    // With 15 as the second value nothing joins: even a with b would span 100-120, 21 bases.
    assertEquals("chr1:100-110 chr1:113-120 chr1:124-130 chr2:1-10", spans(f.simpleClusters(3, 15)));
  }

  @Test public void overlapsFiltersAndStartPoints() {
    ChromFeatures f = set(rec("chr1", 50, 60), rec("chr1", 5, 20), rec("chr1", 15, 30, 0.95, StrandedFeature.NEGATIVE, null), rec("chr2", 5, 20));
    f.preload_coord_filtered_features();
    assertEquals(3, f.coord_filtered_features(1, rec("chr1", 10, 55), false).size());
    // Of the records overlapping 10-35, only 15-30 lies wholly inside it, which fits the count of
    // 1 when the flag is true.
    assertEquals(1, f.coord_filtered_features(1, rec("chr1", 10, 35), true).size());
    assertEquals(0.95, GFFUtils.maxScore(f.coord_filtered_features(1, rec("chr1", 25, 26), false)), 0);
    // Start points follow the strand: 15-30 on the - strand gives 30, the + records give their
    // starts.
    assertEquals("chr1:5-5 chr1:30-30 chr1:50-50 chr2:5-5", spans(f.startPoints()));

    ChromFeatures cons = set(rec("chr1", 18, 18, 0.9, null, null), rec("chr1", 58, 58, 0.5, null, null));
    // 5-20 and 15-30 both hold the 0.9 point at 18. 50-60 holds only 58, scored 0.5, under 0.9.
    // With no conserved set nothing is kept.
    assertEquals("chr1:5-20 chr1:15-30", spans(f.filterConserved(0.9, cons)));
    assertEquals(0, f.filterConserved(0.9, null).num_features());
    assertEquals(0.5, f.overlapSimilarity(set(rec("chr1", 1, 12), rec("chr2", 1, 15)), 0.5, 1), 0);
    assertEquals(0, new ChromFeatures().overlapSimilarity(f, 0, 1), 0);

    // Drops the one record without a gene_id (15-30), leaving 3.
    f.checkGffNames();
    assertEquals(3, f.num_features());
    ChromFeatures kept = set(rec("chr1", 50, 60), rec("chr2", 5, 20));
    // With false only records overlapping 55-56 stay. With true those are the ones removed.
    kept.filterOverlappingRecords(set(rec("chr1", 55, 56)), false);
    assertEquals("chr1:50-60", spans(kept));
    f.filterOverlappingRecords(set(rec("chr1", 55, 56)), true);
    assertEquals("chr1:5-20 chr2:5-20", spans(f));
    assertEquals(",,,0,0,0.0,.,0", GFFUtils.gffCsvLine(new SimpleGFFRecord()));
  }

  @Test public void wiggleParsingWithScoresAndFilter() throws Exception {
    String wig = "track type=wiggle_0\n\nfixedStep chrom=chr1 start=10 step=5 span=2\n0.1\n0.8\n0.9\nvariableStep chrom=chr1\n40 0.7\n";
    final StringBuffer got = new StringBuffer();
    GFFDocumentHandler h = new GFFDocumentHandler() {
      public void startDocument(String l) {}
      public void endDocument() {}
      public void commentLine(String c) {}
      public void recordLine(GFFRecord r) { got.append(r.getSeqName() + ":" + r.getStart() + "-" + r.getEnd() + "=" + r.getScore() + " "); }
    };
    // The track and blank lines are skipped, and every record is named chrX despite chrom=chr1.
    // After variableStep, span is back to 1, so 40 gives 40-40.
    new FixedStepBEDParser("chrX", "s", null).parse(new BufferedReader(new StringReader(wig)), h);
    assertEquals("chrX:10-11=0.1 chrX:15-16=0.8 chrX:20-21=0.9 chrX:40-40=0.7 ", got.toString());
    got.setLength(0);
    // 0.75 drops 0.1 and 0.7. The filter 16-40 also drops 15-16, whose start lies before 16.
    new FixedStepBEDParser("chrX", "s", new RangeLocation(16, 40), 0.75).parse(new BufferedReader(new StringReader(wig)), h);
    assertEquals("chrX:20-21=0.9 ", got.toString());
  }

  @Test public void scoreTrackSetsReadTheirChromosomes() throws Exception {
    File root = new File(System.getProperty("genome.data"));
    File pc = new File(root, "build35_phastCons17/chrX");
    pc.getParentFile().mkdirs();
    // Written under genome.data, not the temp folder, since PhastConsChromFeatures reads its
    // chromosome files from there. Values 0.2, 0.95 and 0.97 sit at 100, 101 and 102.
    Files.write(pc.toPath(), "fixedStep chrom=chrX start=100 step=1\n0.2\n0.95\n0.97\n".getBytes());
    assertEquals("chrX:101-101 chrX:102-102", spans(new PhastConsChromFeatures(true, null, 0.9)));
    assertEquals(0, new PhastConsChromFeatures(false, null, 0.9).num_features());
    // The intersect set 102-150 leaves only 102.
    assertEquals("chrX:102-102", spans(new PhastConsChromFeatures(true, set(rec("chrX", 102, 150)))));

    write("d/chr2L.pp", "fixedStep chrom=chr2L start=1 step=1\n0.5\n0.8\n1.0\n");
    // Values 0.5, 0.8 and 1.0 at 1-3: PhastCons75 keeps 0.8 and 1.0, PhastCons99 only 1.0.
    assertEquals("chr2L:2-2 chr2L:3-3", spans(loaded(new PhastCons75ChromFeaturesDmel(tmp.getRoot() + "/d/chr", ".pp"))));
    assertEquals("chr2L:3-3", spans(loaded(new PhastCons99ChromFeaturesDmel(tmp.getRoot() + "/d/chr", ".pp"))));
    write("r/chrY.rp", "variableStep chrom=chrY span=10\n500 0.3\n");
    // span=10 stretches position 500 to 500-509.
    assertEquals("chrY:500-509", spans(loaded(new RegPotChromFeatures(tmp.getRoot() + "/r/chr", ".rp"))));
    write("all.gff", "chrX\ts\tf\t5\t9\t.\t+\t.\tgene_id \"x\"\nchr3L\ts\tf\t1\t2\t.\t+\t.\tgene_id \"y\"\n");
    assertEquals("chrX:5-9 chr3L:1-2", spans(loaded(new SingleFileChromFeatures(tmp.getRoot() + "/", "all.gff"))));
  }
  static ChromFeatures loaded(ChromFeatures f) throws Exception {
    f.populate();
    return f;
  }

  @Test public void chromStartEndLinesAndLineNumbers() throws Exception {
    File f = write("a.cse", "chr1\t10\t20\n3,30,40\nchrM 1 2\nnot a line\n23 5 6\n");
    // Tab-, comma- and space-separated lines are all read. The chrM line and the text line yield
    // nothing, and 3 and 23 become chr3 and chrX.
    ChromFeatures c = ChromFeaturePopulators.chromStartEndChromFeatures(f.getPath(), null, true);
    assertEquals("chr1:10-20 chr3:30-40 chrX:5-6", spans(c));
    GFFRecord first = (GFFRecord) c.startPoints().featureIterator().next();
    assertEquals("a.cse", first.getSource());
    assertEquals(Arrays.asList("a.cse"), GFFUtils.getGffRecordLineNumberIds(first));
    assertEquals(Arrays.asList("1"), GFFUtils.getGffRecordLineNumbers(first, "a.cse"));
    assertNull(GFFUtils.getGffRecordLineNumbers(first, "b"));
  }
}
