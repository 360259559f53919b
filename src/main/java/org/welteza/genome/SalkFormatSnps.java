/*
 * Loads one chromosome's tab-separated pileup lines into an AlignmentPosChromMap, skipping other
 * chromosomes, low scores, culled positions, reference mismatches and repeat-mask exclusions. The
 * populate overloads end in the six-argument form. Read counts go to SnpLoader's static counters
 * and a static total, so they add up across instances. f_chrom_map and f_repmsk_setting shadow
 * SnpLoader's fields, which is why the accessors are redefined here.
 */
package org.welteza.genome;

import java.io.BufferedReader;
import java.util.BitSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SalkFormatSnps extends SnpLoader {
  /**
   * Compiled on first use and shared by all instances.
   */
  public static Pattern c_chr_pattern;
  /**
   * Bases stored across every instance and call; nothing here resets it.
   */
  public static long f_total_bases_read;

  protected AlignmentPosChromMap f_chrom_map;
  /**
   * Whole chromosome sequence, read at pos - 1 because positions are 1-based.
   */
  protected String f_chrom_ref_residues;
  /**
   * "exclude" drops repeat positions, "only" keeps just them; null or any other value applies no
   * repeat filter.
   */
  public String f_repmsk_setting;

  //
  // Constructors
  //
  public SalkFormatSnps(String genomeVersion) {
    super(genomeVersion);
  }
  public SalkFormatSnps(String genomeVersion, String repmskSetting,
      String chromRefResidues, BufferedReader reader,
      String chrom) throws Exception {
    super(genomeVersion);
    f_repmsk_setting = repmskSetting;
    f_chrom_ref_residues = chromRefResidues;
    // Populates at once, so the repeat setting and residues are assigned first.
    populate(chrom, reader);
  }
  //
  // SnpLoader interface methods
  //
  public void populate(String chrom, BufferedReader reader) throws Exception {
    // Goes through SnpLoader's three-argument form, which adds a minimum score of negative
    // infinity.
    populate(chrom, false, reader);
  }
  public void populate(String chrom, boolean loose_coord, BufferedReader reader,
				double min_score) throws Exception {
    // A null BitSet culls nothing, and the reference check is off.
    populate(chrom, loose_coord, (BitSet) null, false, reader, min_score);
  }
  public void populate(String chrom, boolean loose_coord, int[] cullPoints,
			      BufferedReader salkReader, double minScore) throws Exception {
    BitSet bits = new BitSet();
    // A null array gives an empty set; a negative point makes BitSet.set throw.
    if (cullPoints != null) for (int i = 0; i < cullPoints.length; i++) bits.set(cullPoints[i]);
    populate(chrom, loose_coord, bits, false, salkReader, minScore);
  }
  public void populate(String chrom, boolean loose_coord, BitSet bits, boolean check_ref, BufferedReader reader, double minScore) throws Exception {
    // lines "chrom pos ref reads score", tab-separated; reads in MAQ pileup letters
    f_chrom_map = new AlignmentPosChromMap(chrom);
    // c_reads counts reads on the chromosome, c_hq_reads those passing the score, c_analysis_reads
    // those stored; e.g. a 10-character reads column scoring below minScore adds 10 to c_reads
    // only.
    for (String line; (line = reader.readLine()) != null; ) {
      String chr = salkLineFindChr(line);
      // Lines without a leading tab-ended field are skipped.
      if (chr == null || !(loose_coord ? looseChrom(chr).equals(looseChrom(chrom)) : chr.equals(chrom))) continue;
      String[] f = line.split("\t");
      int pos = Integer.parseInt(f[1]), n = f[3].length();
      char ref = f[2].charAt(0);
      c_reads += n;
      if (Double.parseDouble(f[4]) < minScore) continue;
      c_hq_reads += n;
      if (bits != null && bits.get(pos)) continue;
      // the reference residue at pos; lower case (soft-masked) marks a repeat
      char res = check_ref || f_repmsk_setting != null ? f_chrom_ref_residues.charAt(pos - 1) : ref;
      if (check_ref && Character.toUpperCase(res) != Character.toUpperCase(ref)) continue;
      if ("exclude".equals(f_repmsk_setting) && Character.isLowerCase(res)) continue;
      if ("only".equals(f_repmsk_setting) && !Character.isLowerCase(res)) continue;
      f_chrom_map.set(f[3], pos, ref);
      c_analysis_reads += n;
      f_total_bases_read += n;
    }
  }
  //
  // And some internal utilities
  //
  public static String salkLineFindChr(String line) {
    if (c_chr_pattern == null) c_chr_pattern = Pattern.compile("^([^\t]+)\t");
    Matcher m = c_chr_pattern.matcher(line);
    // Text before the first tab; null when there is no tab or the line starts with one.
    return m.find() ? m.group(1) : null;
  }
  public AlignmentPosChromMap alignmentPosChromMap() {
    return f_chrom_map;
  }
  public AlignmentPos alignmentPos(int n) {
    return f_chrom_map.get(n);
  }
  // loose_coord: "Chr2", "chr2" and "2" are one chromosome
  private static String looseChrom(String chrom) {
    chrom = chrom.toLowerCase();
    // E.g. "Chr2" becomes "chr2", then "2".
    return chrom.startsWith("chr") ? chrom.substring(3) : chrom;
  }
}
