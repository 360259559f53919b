package org.welteza.genome;

import java.io.BufferedReader;
import java.util.BitSet;
import java.util.regex.Pattern;

public class SalkFormatSnps extends SnpLoader {
  /**
   * Static fields are shared by every instance.
   */
  public static Pattern c_chr_pattern;
  /**
   * A running total across all instances, never reset here.
   */
  public static long f_total_bases_read;

  protected AlignmentPosChromMap f_chrom_map;
  protected String f_chrom_ref_residues;
  /**
   * Public and settable directly, as in SnpLoader.
   */
  public String f_repmsk_setting;

  //
  // Constructors
  //
  public SalkFormatSnps(String genomeVersion) {
    throw new Error("Unresolved compilation problems: \n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n");
  }
  public SalkFormatSnps(String genomeVersion, String repmskSetting,
      String chromRefResidues, BufferedReader reader,
      String chrom) throws Exception {
    throw new Error("Unresolved compilation problems: \n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n");
  }
  //
  // SnpLoader interface methods
  //
  public void populate(String chrom, BufferedReader reader) throws Exception {
    throw new Error("Unresolved compilation problem: \n");
  }
  public void populate(String chrom, boolean loose_coord, BufferedReader reader,
				double min_score) throws Exception {
    throw new Error("Unresolved compilation problem: \n");
  }
  public void populate(String chrom, boolean loose_coord, int[] cullPoints,
			      BufferedReader salkReader, double minScore) throws Exception {
    throw new Error("Unresolved compilation problem: \n");
  }
  public void populate(String chrom, boolean loose_coord, BitSet bits, boolean check_ref, BufferedReader reader, double minScore) throws Exception {
    throw new Error("Unresolved compilation problem: \n");
  }
  //
  // And some internal utilities
  //
  public static String salkLineFindChr(String line) {
    throw new Error("Unresolved compilation problem: \n");
  }
  public AlignmentPosChromMap alignmentPosChromMap() {
    throw new Error("Unresolved compilation problem: \n");
  }
  public AlignmentPos alignmentPos(int n) {
    throw new Error("Unresolved compilation problem: \n");
  }
}
