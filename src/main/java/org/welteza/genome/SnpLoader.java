/*
 * Base for loaders that read one chromosome's SNP or hit data into an AlignmentPosChromMap.
 * Subclasses supply four populate forms; the two concrete forms here add a minimum score of
 * negative infinity, so no score falls below it. Read counters are static and shared by all
 * loaders, and loaderClass resolves loader class names.
 */
package org.welteza.genome;

import java.io.BufferedReader;
import java.util.BitSet;

public abstract class SnpLoader {
  /**
   * Static, so counts add up over all loaders and calls; nothing here resets them.
   */
  public static long c_reads;
  public static long c_hq_reads;
  public static long c_analysis_reads;

  /**
   * Null until set, and getGenomeVersion then throws.
   */
  protected String f_genome_version;

  /**
   * A subclass declaring its own field of this name, as SalkFormatSnps does, must redefine the
   * accessors below, which read this one.
   */
  protected AlignmentPosChromMap f_chrom_map;
  public String f_repmsk_setting;

  //
  // Constructors and related methods
  //
  public SnpLoader() {
  }
  public SnpLoader(String genomeVersion) {
    setGenomeVersion(genomeVersion);
  }
  public void setGenomeVersion(String genomeVersion) {
    f_genome_version = genomeVersion;
  }
  public String getGenomeVersion() throws Exception {
    if (f_genome_version == null) throw new Exception("genome version not set");
    return f_genome_version;
  }
  //
  // populate() methods; polymorphic, and must be implemented by inheriting classes
  //
  abstract public void populate(String chrom,
                        BufferedReader hitReader) throws Exception;

  abstract public void populate(String chrom,
                        boolean loose_coord,
                        BufferedReader hitReader,
			double min_score) throws Exception;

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
    // Negative infinity as the minimum keeps every score.
    populate(chrom, loose_coord, snpReader, Double.NEGATIVE_INFINITY);
  }
  public void populate(String chrom,
                        boolean loose_coord,
                        BitSet cullPoints,
                        boolean check_ref,
                        BufferedReader snpReader) throws Exception {
    populate(chrom, loose_coord, cullPoints, check_ref, snpReader, Double.NEGATIVE_INFINITY);
  }
  public static Class loaderClass(String classname) throws Exception {
    // A name without a dot is tried as a class of org.welteza.genome first, as NearestFeatures does.
    if (classname.indexOf('.') < 0) {
      try { return Class.forName("org.welteza.genome." + classname); } catch (ClassNotFoundException e) { }
    }
    // Dotted names come straight here, as do short names not found in org.welteza.genome; an
    // unknown name throws ClassNotFoundException.
    return Class.forName(classname);
  }

  public AlignmentPosChromMap alignmentPosChromMap() { return f_chrom_map; }
  /**
   * Needs a populate first; before one, f_chrom_map is null and this throws.
   */
  public AlignmentPos alignmentPos(int i) { return f_chrom_map.get(i); }
}
