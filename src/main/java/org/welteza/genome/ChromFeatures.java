/*
 * Keeps GFF records in one list per chromosome number, 1 to 28 through a fixed name table, with
 * every slot from 0 created up front so loops over all slots never meet null. Records arrive
 * through populate, either from one GFF file routed by each record's sequence name or from one
 * file per chromosome, optionally cut to those overlapping a per-chromosome Location array such as
 * loc_unions builds. Coordinate queries walk lists sorted by start then end; any add clears
 * f_sorted so the next query resorts. Derived sets (start points, clusters, per-source splits, a
 * linear layout) come back as new ChromFeatures that share or copy the records.
 */
package org.welteza.genome;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.biojava.bio.program.gff.GFFDocumentHandler;
import org.biojava.bio.program.gff.GFFEntrySet;
import org.biojava.bio.program.gff.GFFFilterer;
import org.biojava.bio.program.gff.GFFRecord;
import org.biojava.bio.program.gff.GFFWriter;
import org.biojava.bio.program.gff.SimpleGFFRecord;
import org.biojava.bio.seq.DNATools;
import org.biojava.bio.seq.Sequence;
import org.biojava.bio.seq.StrandedFeature;
import org.biojava.bio.symbol.Location;
import org.biojava.bio.symbol.LocationTools;
import org.biojava.bio.symbol.RangeLocation;

/*
 * A set of GFF records kept per chromosome, read from one GFF/GTF file or from one file per
 * chromosome (prefix + chromosome name without "chr" + suffix).
 */
public class ChromFeatures {
  /**
   * Valid chromosome numbers; the arrays have c_last_chrom_num + 1 slots so a number indexes them
   * directly, and slot 0 has no name.
   */
  public static final int c_first_chrom_num = 1;
  public static final int c_last_chrom_num = 28;
  // 23 and 24 are X and Y; 25-28 are the D. melanogaster arms
  private static final String[] c_chrom_names = { null,
    "chr1", "chr2", "chr3", "chr4", "chr5", "chr6", "chr7", "chr8", "chr9", "chr10", "chr11",
    "chr12", "chr13", "chr14", "chr15", "chr16", "chr17", "chr18", "chr19", "chr20", "chr21",
    "chr22", "chrX", "chrY", "chr2L", "chr2R", "chr3L", "chr3R" };
  /**
   * Orders records by start, ties by end; used for sorting, clustering and breaking distance ties
   * in closest_feature.
   */
  private static final Comparator c_position_order = new Comparator() {
    public int compare(Object a, Object b) {
      GFFRecord ra = (GFFRecord) a, rb = (GFFRecord) b;
      int out = Integer.compare(ra.getStart(), rb.getStart());
      return out != 0 ? out : Integer.compare(ra.getEnd(), rb.getEnd());
    }
  };

  protected String f_filename = null;
  protected String f_inputfile_prefix = null;
  protected String f_inputfile_suffix = null;
  protected Vector[] f_chrom_feats = new Vector[c_last_chrom_num + 1];
  /**
   * Set only by preload_coord_filtered_features and cleared by each add, so
   * coord_filtered_features resorts once after any change.
   */
  private boolean f_sorted = false;

  //
  // Constructors
  //
  public ChromFeatures() {
    for (int n = 0; n <= c_last_chrom_num; n++) f_chrom_feats[n] = new Vector();
  }
  public ChromFeatures(String filename) {
    this();
    f_filename = filename;
  }
  public ChromFeatures(String filename, boolean populate) throws Exception {
    this(filename);
    if (populate) populate();
  }
  public ChromFeatures(String inputfile_prefix, String inputfile_suffix) {
    this();
    f_inputfile_prefix = inputfile_prefix;
    f_inputfile_suffix = inputfile_suffix;
  }

  //
  // Chromosome names
  //
  public static String public_chrom_str(int chr_num) { return c_chrom_names[chr_num]; }
  /**
   * Exact, case-sensitive match against the table, so "X" or "1" without the chr prefix returns
   * -1, which callers treat as unknown.
   */
  public static int chrom_from_public_str(String chr_str) {
    for (int n = c_first_chrom_num; n <= c_last_chrom_num; n++) {
      if (c_chrom_names[n].equals(chr_str)) return n;
    }
    return -1;
  }

  //
  // Reading
  //
  public void populate() throws Exception { populate(null); }

  /**
   * A filename takes precedence over a prefix; with neither set nothing is read. One filtering
   * handler per chromosome is built before parsing, so each record of the single file goes to the
   * handler of its sequence name, and unknown names are reported and dropped.
   */
  public void populate(Location[] in_loc_filter) throws Exception {
    if (f_filename != null) {
      GFFDocumentHandler[] handlers = new GFFDocumentHandler[c_last_chrom_num + 1];
      for (int n = c_first_chrom_num; n <= c_last_chrom_num; n++) {
        handlers[n] = filter_handler(in_loc_filter, n, new ChromAdder(n));
      }
      BufferedReader reader = new BufferedReader(new FileReader(f_filename));
      new GFFParser().parse(reader, new GFFDocumentHandler() {
        public void startDocument(String locator) {}
        public void endDocument() {}
        public void commentLine(String comment) {}
        public void recordLine(GFFRecord rec) {
          int n = chrom_from_public_str(rec.getSeqName());
          if (n < 0) System.err.println("Skipping record on unknown chromosome " + rec.getSeqName());
          else handlers[n].recordLine(rec);
        }
      });
      reader.close();
    } else if (f_inputfile_prefix != null) {
      for (int n = c_first_chrom_num; n <= c_last_chrom_num; n++) {
        String fn = in_filename_from_parts(f_inputfile_prefix, f_inputfile_suffix, n);
        // Absent chromosome files are skipped, so a prefix may cover only some chromosomes.
        if (!new File(fn).isFile()) {
          System.err.println("Skipping missing file " + fn);
          continue;
        }
        BufferedReader reader = new BufferedReader(new FileReader(fn));
        parser_obj(in_loc_filter, n).parse(reader, filter_handler(in_loc_filter, n, new ChromAdder(n)));
        reader.close();
      }
    }
  }

  protected String in_filename_from_parts(String pre, String post, int chr_num) {
    // Drops the three-letter chr from the table name: prefix "scores/", suffix ".txt" and
    // chromosome 23 give "scores/X.txt".
    return pre + public_chrom_str(chr_num).substring(3) + post;
  }
  /**
   * Overridable hook for the parser of one chromosome; here the arguments are unused.
   */
  protected GFFParser parser_obj(Location[] in_loc_filter, int chr_num) {
    return new GFFParser();
  }
  protected GFFDocumentHandler filter_handler(Location[] in_loc_filter, int chr_num, GFFDocumentHandler h) {
    // Without a filter records pass straight to h; with one, a record passes only if its
    // start..end range overlaps the Location of chr_num, which must be non-null.
    if (in_loc_filter == null) return h;
    Location loc = in_loc_filter[chr_num];
    return new GFFFilterer(h, rec -> loc.overlaps(new RangeLocation(rec.getStart(), rec.getEnd())));
  }

  public Location[] loc_unions() {
    Location[] out = new Location[c_last_chrom_num + 1];
    for (int n = 0; n <= c_last_chrom_num; n++) {
      Vector locs = new Vector();
      for (Iterator it = f_chrom_feats[n].iterator(); it.hasNext(); ) {
        GFFRecord rec = (GFFRecord) it.next();
        locs.add(new RangeLocation(rec.getStart(), rec.getEnd()));
      }
      // A chromosome without records gets Location.empty instead of a union of nothing.
      out[n] = locs.isEmpty() ? Location.empty : LocationTools.union(locs);
    }
    return out;
  }

  /**
   * Files every record under the chromosome it was built for, ignoring the record's own sequence
   * name, so in per-file mode the file decides the chromosome.
   */
  private class ChromAdder implements GFFDocumentHandler {
    private int f_chr;
    ChromAdder(int chr_num) { f_chr = chr_num; }
    public void startDocument(String locator) {}
    public void endDocument() {}
    public void commentLine(String comment) {}
    public void recordLine(GFFRecord rec) { add_feature(f_chr, rec); }
  }

  //
  // Contents
  //
  public Iterator featureIterator() {
    // Copies all lists in chromosome order 0 to 28, so removing through the returned iterator
    // leaves the store untouched.
    Vector all = new Vector();
    for (int n = 0; n <= c_last_chrom_num; n++) all.addAll(f_chrom_feats[n]);
    return all.iterator();
  }
  public int num_features() {
    int out = 0;
    for (int n = 0; n <= c_last_chrom_num; n++) out += f_chrom_feats[n].size();
    return out;
  }
  public void add_feature(GFFRecord rec) {
    int n = chrom_from_public_str(rec.getSeqName());
    if (n < 0) System.err.println("Skipping record on unknown chromosome " + rec.getSeqName());
    else add_feature(n, rec);
  }
  public void add_feature(int chr_num, GFFRecord rec) {
    // Records are appended unsorted; clearing the flag forces a resort before the next coordinate
    // query.
    f_chrom_feats[chr_num].add(rec);
    f_sorted = false;
  }
  public void add_features(ChromFeatures other) {
    // Adds the other set's record objects themselves, not copies.
    for (int n = 0; n <= c_last_chrom_num; n++) f_chrom_feats[n].addAll(other.f_chrom_feats[n]);
    f_sorted = false;
  }
  public void sortFeatures() {
    // Sorts without setting f_sorted, so coord_filtered_features still sorts once more unless
    // preload_coord_filtered_features ran.
    for (int n = 0; n <= c_last_chrom_num; n++) Collections.sort(f_chrom_feats[n], c_position_order);
  }

  public void populateByNames(String[] names, int chr_num) throws Exception {
    // Reads every record without a filter, then keeps only those on chr_num whose name is in
    // names; every other chromosome ends up empty.
    populate();
    Vector keep = new Vector();
    List name_list = java.util.Arrays.asList(names);
    for (Iterator it = f_chrom_feats[chr_num].iterator(); it.hasNext(); ) {
      GFFRecord rec = (GFFRecord) it.next();
      if (name_list.contains(GFFUtils.getGffRecordName(rec))) keep.add(rec);
    }
    for (int n = 0; n <= c_last_chrom_num; n++) f_chrom_feats[n] = new Vector();
    f_chrom_feats[chr_num] = keep;
  }

  public ChromFeatures startPoints() {
    ChromFeatures out = new ChromFeatures();
    for (int n = 0; n <= c_last_chrom_num; n++) {
      for (Iterator it = f_chrom_feats[n].iterator(); it.hasNext(); ) {
        SimpleGFFRecord pt = new SimpleGFFRecord((GFFRecord) it.next());
        // The 5' end is the end coordinate on the minus strand and the start otherwise: a minus
        // record 100..250 becomes 250..250, a plus or unknown one 100..100.
        int five_prime = pt.getStrand() == StrandedFeature.NEGATIVE ? pt.getEnd() : pt.getStart();
        pt.setStart(five_prime);
        pt.setEnd(five_prime);
        out.add_feature(n, pt);
      }
    }
    return out;
  }

  public void checkGffNames() {
    for (int n = 0; n <= c_last_chrom_num; n++) {
      for (Iterator it = f_chrom_feats[n].iterator(); it.hasNext(); ) {
        GFFRecord rec = (GFFRecord) it.next();
        if (GFFUtils.getGffRecordName(rec) == null) {
          System.err.println("Dropping unnamed record " + GFFUtils.gffCsvLine(rec));
          // Removal goes through the store's own iterator, not featureIterator's copy, so the
          // record really leaves the set.
          it.remove();
        }
      }
    }
  }

  public void write_records_w_trackline_stdout() {
    // The track name is the source file name when there is one, else the runtime class's simple
    // name.
    write_records_w_trackline_stdout(f_filename != null ? f_filename : getClass().getSimpleName());
  }
  public void write_records_w_trackline_stdout(String track_name) {
    PrintWriter pw = new PrintWriter(System.out);
    pw.println("track name=\"" + track_name + "\"");
    GFFWriter writer = new GFFWriter(pw);
    for (Iterator it = featureIterator(); it.hasNext(); ) writer.recordLine((GFFRecord) it.next());
    // Flushes but does not close, leaving System.out usable.
    pw.flush();
  }

  /**
   * Searches only the query's chromosome and returns null for an unknown chromosome or when no
   * record lies at least min_dist away; among equally near records the one first in start-then-end
   * order wins.
   */
  public GFFRecord closest_feature(GFFRecord query, int min_dist) {
    int chr_num = chrom_from_public_str(query.getSeqName());
    if (chr_num < 0) return null;
    GFFRecord out = null;
    int out_dist = Integer.MAX_VALUE;
    for (Iterator it = f_chrom_feats[chr_num].iterator(); it.hasNext(); ) {
      GFFRecord rec = (GFFRecord) it.next();
      int dist = LocUtils.dist_from_closest_points(query, rec);
      if (dist < min_dist) continue;
      if (dist < out_dist || (dist == out_dist && c_position_order.compare(rec, out) < 0)) {
        out = rec;
        out_dist = dist;
      }
    }
    return out;
  }

  public void filterOverlappingRecords(ChromFeatures other, boolean remove) {
    Location[] unions = other.loc_unions();
    for (int n = 0; n <= c_last_chrom_num; n++) {
      for (Iterator it = f_chrom_feats[n].iterator(); it.hasNext(); ) {
        GFFRecord rec = (GFFRecord) it.next();
        // With remove true, records overlapping any range of other are dropped; with remove false,
        // only those overlapping are kept.
        if (unions[n].overlaps(new RangeLocation(rec.getStart(), rec.getEnd())) == remove) it.remove();
      }
    }
  }

  public void preload_coord_filtered_features() {
    sortFeatures();
    f_sorted = true;
  }
  /**
   * Uses only chr_num, not region's sequence name. With contained, returns records lying wholly
   * inside region; otherwise any that overlap it: for region 100..200, a record 150..250 overlaps
   * but is not contained.
   */
  public GFFEntrySet coord_filtered_features(int chr_num, GFFRecord region, boolean contained) {
    if (!f_sorted) preload_coord_filtered_features();
    GFFEntrySet out = new GFFEntrySet();
    for (Iterator it = f_chrom_feats[chr_num].iterator(); it.hasNext(); ) {
      GFFRecord rec = (GFFRecord) it.next();
      // Lists are sorted by start, so once a start passes the region's end no later record can
      // overlap and the walk stops.
      if (rec.getStart() > region.getEnd()) break;
      boolean inside = rec.getStart() >= region.getStart() && rec.getEnd() <= region.getEnd();
      if (contained ? inside : rec.getEnd() >= region.getStart()) out.add(rec);
    }
    return out;
  }

  public void writeFeatNames(String fn) throws Exception {
    PrintWriter pw = new PrintWriter(new FileOutputStream(fn));
    // One name per line; a record without a name prints as null.
    for (Iterator it = featureIterator(); it.hasNext(); ) pw.println(GFFUtils.getGffRecordName((GFFRecord) it.next()));
    pw.close();
  }

  /**
   * Lays this set's records end to end on chr1 from position 1 with spacer bases between, moving
   * each one and the records of features overlapping it by the same shift. Regions 1000..1099 and
   * 5000..5049 with spacer 10 become 1..100 and 111..160. A feature overlapping two regions is
   * added once for each.
   */
  public ChromFeatures transformToLinear(ChromFeatures features, int spacer) {
    ChromFeatures out = new ChromFeatures();
    int p = 1;
    for (Iterator it = featureIterator(); it.hasNext(); ) {
      GFFRecord region = (GFFRecord) it.next();
      int shift = p - region.getStart();
      SimpleGFFRecord lin_region = moved(region, shift);
      lin_region.setSource("Linearized-region");
      out.add_feature(1, lin_region);
      GFFEntrySet overlap = features.coord_filtered_features(GFFUtils.gffChromNum(region), region, false);
      for (Iterator oi = overlap.lineIterator(); oi.hasNext(); ) out.add_feature(1, moved((GFFRecord) oi.next(), shift));
      // Next free position: 1 + 100 + 10 = 111 after the first region in the example.
      p += region.getEnd() - region.getStart() + 1 + spacer;
    }
    return out;
  }
  private static SimpleGFFRecord moved(GFFRecord rec, int shift) {
    SimpleGFFRecord out = new SimpleGFFRecord(rec);
    // Every moved record is put on chr1, whatever its chromosome was.
    out.setSeqName(public_chrom_str(1));
    out.setStart(rec.getStart() + shift);
    out.setEnd(rec.getEnd() + shift);
    return out;
  }

  /**
   * Groups records by their source field into new sets, each record kept under its chromosome
   * number and shared, not copied.
   */
  public Map splitBySource(boolean sort) {
    Map out = new HashMap();
    for (int n = 0; n <= c_last_chrom_num; n++) {
      for (Iterator it = f_chrom_feats[n].iterator(); it.hasNext(); ) {
        GFFRecord rec = (GFFRecord) it.next();
        ChromFeatures src = (ChromFeatures) out.get(rec.getSource());
        if (src == null) out.put(rec.getSource(), src = new ChromFeatures());
        src.add_feature(n, rec);
      }
    }
    if (sort) {
      for (Iterator it = out.values().iterator(); it.hasNext(); ) ((ChromFeatures) it.next()).sortFeatures();
    }
    return out;
  }

  public String matlabOutput() {
    StringBuffer out = new StringBuffer();
    for (int n = 0; n <= c_last_chrom_num; n++) {
      for (Iterator it = f_chrom_feats[n].iterator(); it.hasNext(); ) {
        GFFRecord rec = (GFFRecord) it.next();
        // Records without a score are written with 0; the first column is the chromosome number,
        // not its name.
        double score = rec.getScore() == GFFRecord.NO_SCORE ? 0 : rec.getScore();
        out.append(n + "," + rec.getStart() + "," + rec.getEnd() + "," + score + "\n");
      }
    }
    return out.toString();
  }

  /**
   * Share of this set's records for which some overlapping record of other covers a fraction of
   * the record's own length within min_overlap..max_overlap; 0 for an empty set. A record 101..200
   * against 151..300 has overlap 50 of length 100, share 0.5.
   */
  public double overlapSimilarity(ChromFeatures other, double min_overlap, double max_overlap) {
    int n_feats = num_features();
    if (n_feats == 0) return 0;
    int similar = 0;
    for (int n = 0; n <= c_last_chrom_num; n++) {
      for (Iterator it = f_chrom_feats[n].iterator(); it.hasNext(); ) {
        GFFRecord rec = (GFFRecord) it.next();
        double len = rec.getEnd() - rec.getStart() + 1;
        for (Iterator oi = other.coord_filtered_features(n, rec, false).lineIterator(); oi.hasNext(); ) {
          GFFRecord o = (GFFRecord) oi.next();
          double share = (Math.min(rec.getEnd(), o.getEnd()) - Math.max(rec.getStart(), o.getStart()) + 1) / len;
          if (share >= min_overlap && share <= max_overlap) {
            similar++;
            // One match is enough; the record counts once.
            break;
          }
        }
      }
    }
    return (double) similar / n_feats;
  }

  public ChromFeatures simpleClusters(int max_flank) { return simpleClusters(max_flank, 0); }

  /**
   * Merges records, in start-then-end order, into clusters per chromosome. A record joins the open
   * cluster when the gap start - end - 1 is at most max_flank and, unless max_clust_size is 0, the
   * joined span stays within max_clust_size: cluster 100..200 and record 205..300 have gap 4, so
   * max_flank 5 gives 100..300.
   */
  public ChromFeatures simpleClusters(int max_flank, int max_clust_size) {
    ChromFeatures out = new ChromFeatures();
    for (int n = 0; n <= c_last_chrom_num; n++) {
      // A sorted copy, so the store's own order is unchanged.
      Vector recs = new Vector(f_chrom_feats[n]);
      Collections.sort(recs, c_position_order);
      SimpleGFFRecord clust = null;
      for (Iterator it = recs.iterator(); it.hasNext(); ) {
        GFFRecord rec = (GFFRecord) it.next();
        boolean joins = clust != null && rec.getStart() - clust.getEnd() - 1 <= max_flank
          && (max_clust_size == 0 || Math.max(clust.getEnd(), rec.getEnd()) - clust.getStart() + 1 <= max_clust_size);
        if (!joins) {
          clust = new SimpleGFFRecord(rec);
          // An empty map of the cluster's own, so the loop below adds the first record's
          // attributes once, like those of every later member.
          clust.setGroupAttributes(new HashMap());
          out.add_feature(n, clust);
        } else {
          // Extends the cluster to the furthest end; its score becomes the greatest member score
          // and mixed strands make its strand unknown.
          clust.setEnd(Math.max(clust.getEnd(), rec.getEnd()));
          clust.setScore(Math.max(clust.getScore(), rec.getScore()));
          if (clust.getStrand() != rec.getStrand()) clust.setStrand(StrandedFeature.UNKNOWN);
        }
        for (Iterator ai = rec.getGroupAttributes().entrySet().iterator(); ai.hasNext(); ) {
          Map.Entry e = (Map.Entry) ai.next();
          List vals = (List) clust.getGroupAttributes().get(e.getKey());
          if (vals == null) clust.getGroupAttributes().put(e.getKey(), vals = new Vector());
          vals.addAll((List) e.getValue());
        }
      }
    }
    return out;
  }

  public ChromFeatures filterConserved(double min_score, ChromFeatures conserved) {
    ChromFeatures out = new ChromFeatures();
    // No conserved set gives an empty result.
    if (conserved == null) return out;
    for (int n = 0; n <= c_last_chrom_num; n++) {
      for (Iterator it = f_chrom_feats[n].iterator(); it.hasNext(); ) {
        GFFRecord rec = (GFFRecord) it.next();
        // A record is kept, once, when any conserved record overlapping it scores at least
        // min_score.
        for (Iterator ci = conserved.coord_filtered_features(n, rec, false).lineIterator(); ci.hasNext(); ) {
          if (((GFFRecord) ci.next()).getScore() >= min_score) {
            out.add_feature(n, rec);
            break;
          }
        }
      }
    }
    return out;
  }

  public Sequence getFeatureSeq(GFFRecord rec) throws Exception {
    // Fetches the bases of the record's sequence name and span; the sequence is named like
    // chr1:100-200.
    String dna = unnamed.AlignmentBaseCompositionReport.fetchGenomeRegion(rec.getSeqName(), rec.getStart(), rec.getEnd());
    return DNATools.createDNASequence(dna, rec.getSeqName() + ":" + rec.getStart() + "-" + rec.getEnd());
  }
}
