/*
 * Loads one chromosome's MAQ pileup lines from a reader into an AlignmentPosChromMap. Each line is
 * parsed by MaqPileupSnpsOld1_5.maqLineRead, and the bases it counts are added to a static running
 * total. Every constructor runs populate and then loaded, so the map is filled and its size
 * reported before the object is returned. Some state is shared across instances:
 * f_total_bases_read accumulates over all loads, and the minDepth constructor writes the
 * single-strand threshold held in MaqPileupSnpsOld1_5.
 */
package org.welteza.genome;

import java.io.BufferedReader;
import java.util.BitSet;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Pattern;

public class MaqPileupSnpsOld2 {
	
	/**
	 * Used only when rrbs is set and no exclude list is passed; this is this class's own array,
	 * separate from the one in MaqPileupSnpsOld1_5.
	 */
	public static int[] c_rrbs_exclude_positions;
	
	
	// file and "chr" string caches
	public static final boolean c_cache_files = false;
	public static Map c_file_cache;
	
	
	public static Pattern c_chr_pattern;
	
	/**
	 * Static, so the sum covers every instance loaded in this JVM and a second load adds to the
	 * first.
	 */
	public static long f_total_bases_read;
	
	
	public static String maqLineFindChr(String pileupLine) {
		return MaqPileupSnpsOld1_5.maqLineFindChr(pileupLine);
	}
	
	
	protected AlignmentPosChromMap f_chrom_map;
	protected BitSet f_repmsk; 
	/**
	 * Read by populate, which the constructors call before a caller can assign this field, so
	 * during construction it is null and positions set in repmsk are skipped.
	 */
	public String f_repmsk_setting;
	protected int[] f_masked_frac;
	
	
	public MaqPileupSnpsOld2(String name, String chrom, String path, BufferedReader reader, 
								String title) throws Exception
	{
		// Goes to the full constructor with no exclude list, no repeat mask and rrbs off, so no
		// line of chrom is dropped by those filters.
		this(name, chrom, path, false, null, null, false, reader, title);
	}
	
	
	public MaqPileupSnpsOld2(String name, String chrom, String path, boolean singleStrand, int minDepth, BufferedReader reader, 
			  					               String title) throws Exception
	{
		// This threshold is static, so it also sets the depth that later single-strand loads of
		// any of the MAQ loaders use.
		MaqPileupSnpsOld1_5.c_min_singlestrand_depth = minDepth;
		populate(name, chrom, singleStrand, null, reader);
		loaded(name, path, title);
	}
	
	
	public MaqPileupSnpsOld2(String name, String chrom, String path, boolean singleStrand, 
								   int[] excludePositions, BitSet repmsk, boolean rrbs,
								   BufferedReader reader, String title)
			
			throws Exception
	{
		populate(name, chrom, singleStrand, excludePositions, repmsk, rrbs, reader);
		loaded(name, path, title);
	}
	
	// the one stderr line of a load, then the histogram of the C share when titled
	private void loaded(String name, String path, String title)
	{
		System.err.println(name + " (" + path + "): " + f_chrom_map.positions().size() + " positions loaded");
		if (title != null) histogram(title, 1);
	}
	
	
	
	protected void populate(String name, String chrom, BufferedReader reader) throws Exception 
	{ 
		populate(name, chrom, false, null, reader);
	}	
	
	protected void populate(String name, String chrom, boolean singleStrand, int[] excludePositions,
                         BufferedReader reader) 
	       throws Exception 
	{
		populate(name, chrom, singleStrand, excludePositions, null, false, reader);
	}
	
	protected void populate(String name, String chrom, boolean singleStrand, int[] excludePositions, 
			                 BitSet repmsk, boolean rrbs,
			                 BufferedReader reader) 
		throws Exception 
	{
		// each line read as MaqPileupSnpsOld1_5 reads it, its bases counted into f_total_bases_read
		f_chrom_map = new AlignmentPosChromMap(chrom);
		f_repmsk = repmsk;
		// Fresh {masked, all} counters for each populate; they only grow when repmsk is non-null.
		f_masked_frac = new int[2];
		if (excludePositions == null && rrbs) excludePositions = c_rrbs_exclude_positions;
		for (String line; (line = reader.readLine()) != null; )
			f_total_bases_read += MaqPileupSnpsOld1_5.maqLineRead(f_chrom_map, chrom, line, singleStrand, excludePositions, repmsk,
					f_repmsk_setting, f_masked_frac, rrbs);
	}

	
	protected static int[] maqPileupDepth(String pileup_line)
		{
		return MaqPileupSnpsOld1_5.maqPileupDepth(pileup_line);
		}

	protected static String revcompMaqPileupString(String pileup_line) {
		return MaqPileupSnpsOld1_5.revcompMaqPileupString(pileup_line);
	}
			
	public AlignmentPosChromMap alignmentPosChromMap() { return f_chrom_map; }
	public AlignmentPos alignmentPos(int pos)
		{
			return f_chrom_map.get(pos);
		}
	
	public void histogram(String title, int index)
	{
		histogram(title, f_chrom_map.positions(), index);
	}
	
	public static void histogram(String title, Vector positions, int index)
	{
		MaqPileupSnpsOld1_5.histogram(title, positions, index);
	}
	
}
