package org.welteza.genome;

import java.io.BufferedReader;
import java.util.BitSet;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Pattern;

public class MaqPileupSnpsOld1_5 {
	
	/**
	 * Public and static, so all instances share one array and any caller can replace it for every
	 * instance at once.
	 */
	public static int[] c_rrbs_exclude_positions;
	
	
	// file and "chr" string caches
	public static final boolean c_cache_files = false;
	/**
	 * Raw Map, so keys and values are plain Objects and readers must cast what they take out.
	 */
	public static Map c_file_cache;
	
	
	/**
	 * Static, so one Pattern is shared by every instance; a Pattern is immutable, and each match
	 * gets its own Matcher.
	 */
	public static Pattern c_chr_pattern;
	
	
	public static String maqLineFindChr(String pileupLine) {
		throw new Error("Unresolved compilation problem: \n");
	}
	
	
	protected AlignmentPosChromMap f_chrom_map;
	protected BitSet f_repmsk; 
	public String f_repmsk_setting;
	protected int[] f_masked_frac;
	
	
	public MaqPileupSnpsOld1_5(String name, String chrom, String path, BufferedReader reader, 
								String title) throws Exception
	{
		throw new Error("Unresolved compilation problems: \n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tc_min_singlestrand_depth cannot be resolved or is not a field\n\tThe method pack() is undefined for the type ChromScoresHistogram\n\tRefineryUtilities cannot be resolved\n\tThe method setVisible(boolean) is undefined for the type ChromScoresHistogram\n");
	}
	
	
	public MaqPileupSnpsOld1_5(String name, String chrom, String path, boolean singleStrand, int minDepth, BufferedReader reader, 
			  					               String title) throws Exception
	{
		throw new Error("Unresolved compilation problems: \n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tc_min_singlestrand_depth cannot be resolved or is not a field\n\tThe method pack() is undefined for the type ChromScoresHistogram\n\tRefineryUtilities cannot be resolved\n\tThe method setVisible(boolean) is undefined for the type ChromScoresHistogram\n");
	}
	
	
	public MaqPileupSnpsOld1_5(String name, String chrom, String path, boolean singleStrand, 
								   int[] excludePositions, BitSet repmsk, boolean rrbs,
								   BufferedReader reader, String title)
			
			throws Exception
	{
		throw new Error("Unresolved compilation problems: \n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tc_min_singlestrand_depth cannot be resolved or is not a field\n\tThe method pack() is undefined for the type ChromScoresHistogram\n\tRefineryUtilities cannot be resolved\n\tThe method setVisible(boolean) is undefined for the type ChromScoresHistogram\n");
	}
	
	
	
	protected void populate(String name, String chrom, BufferedReader reader) throws Exception 
	{ 
		throw new Error("Unresolved compilation problem: \n");
	}	
	
	protected void populate(String name, String chrom, boolean singleStrand, int[] excludePositions,
                         BufferedReader reader) 
	       throws Exception 
	{
		throw new Error("Unresolved compilation problem: \n");
	}
	
	protected void populate(String name, String chrom, boolean singleStrand, int[] excludePositions, 
			                 BitSet repmsk, boolean rrbs,
			                 BufferedReader reader) 
		throws Exception 
	{
		throw new Error("Unresolved compilation problem: \n\tc_min_singlestrand_depth cannot be resolved or is not a field\n");
	}

	protected static int[] maqPileupDepth(String pileup_line)
		{
		throw new Error("Unresolved compilation problem: \n");
		}

	protected static String revcompMaqPileupString(String pileup_line) {
		throw new Error("Unresolved compilation problem: \n");
	}
			
	public AlignmentPosChromMap alignmentPosChromMap() { throw new Error("Unresolved compilation problem: \n"); }
	public AlignmentPos alignmentPos(int pos)
		{
			throw new Error("Unresolved compilation problem: \n");
		}
	
	public void histogram(String title, int index)
	{
		throw new Error("Unresolved compilation problem: \n");
	}
	
	public static void histogram(String title, Vector positions, int index)
	{
		throw new Error("Unresolved compilation problems: \n\tThe method pack() is undefined for the type ChromScoresHistogram\n\tRefineryUtilities cannot be resolved\n\tThe method setVisible(boolean) is undefined for the type ChromScoresHistogram\n");
	}
	
}
