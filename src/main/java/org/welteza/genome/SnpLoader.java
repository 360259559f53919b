package org.welteza.genome;

import java.io.BufferedReader;
import java.util.BitSet;

public abstract class SnpLoader {
  /**
   * These counters are static and shared by every loader, with no synchronization around updates.
   */
  public static long c_reads;
  public static long c_hq_reads;
  public static long c_analysis_reads;

  protected String f_genome_version;

  /**
   * Shared by subclasses, which declare their own fields of the same names that hide these.
   */
  protected AlignmentPosChromMap f_chrom_map;
  public String f_repmsk_setting;

  //
  // Constructors and related methods
  //
  public SnpLoader() {
    throw new Error("Unresolved compilation problems: \n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n");
  }
  public SnpLoader(String genomeVersion) {
    throw new Error("Unresolved compilation problems: \n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n");
  }
  public void setGenomeVersion(String genomeVersion) {
    throw new Error("Unresolved compilation problem: \n");
  }
  public String getGenomeVersion() throws Exception {
    throw new Error("Unresolved compilation problem: \n");
  }
  //
  // populate() methods; polymorphic, and must be implemented by inheriting classes
  //
  abstract public void populate(String chrom,
                        BufferedReader hitReader) throws Exception;

  /**
   * Subclasses must implement all four abstract overloads; the two concrete overloads below are
   * inherited as they are.
   */
  abstract public void populate(String chrom,
                        boolean loose_coord,
                        BufferedReader hitReader,
			double min_score) throws Exception;

  /**
   * The BitSet and int[] overloads take different cull representations, so each needs its own
   * implementation.
   */
  abstract public void populate(String chrom,
                        boolean loose_coord,
                        BitSet snps,
                        boolean check_ref,
                        BufferedReader hitReader, 
	  	        double min_score) throws Exception;

  abstract public void populate(String chrom,
                        boolean loose_coord,
                        int[] cull_pts,
                        BufferedReader hitReader, 
	  	        double min_score) throws Exception;

  public void populate(String chrom,
                        boolean loose_coord,
                        BufferedReader snpReader) throws Exception {
    throw new Error("Unresolved compilation problem: \n");
  }
  public void populate(String chrom,
                        boolean loose_coord,
                        BitSet cullPoints,
                        boolean use_cull_l_ass,
                        BufferedReader snpReader) throws Exception {
    throw new Error("Unresolved compilation problem: \n");
  }
  public static Class loaderClass(String classname) throws Exception {
    throw new Error("Unresolved compilation problem: \n");
  }

  public AlignmentPosChromMap alignmentPosChromMap() { throw new Error("Unresolved compilation problem: \n"); }
  public AlignmentPos alignmentPos(int i) { throw new Error("Unresolved compilation problem: \n"); }
}
