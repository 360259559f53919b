package org.welteza.genome;

import java.util.BitSet;
import java.util.Map;
import java.util.Vector;

public class MaqPileupSnpsOldWFileCaching {
	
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
	
	
	protected AlignmentPosChromMap f_chrom_map;
	
	
	public MaqPileupSnpsOldWFileCaching(String name, String chrom, 
							  String path) throws Exception
	{
		throw new Error("Unresolved compilation problems: \n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe method set(String, int, char) in the type AlignmentPosChromMap is not applicable for the arguments (String, int, char, int[])\n\tThe method pack() is undefined for the type ChromScoresHistogram\n\tRefineryUtilities cannot be resolved\n\tThe method setVisible(boolean) is undefined for the type ChromScoresHistogram\n");
	}
	
	public MaqPileupSnpsOldWFileCaching(String name, String chrom, 
			  String path, boolean singleStrand, int minDepth) throws Exception
	{
		throw new Error("Unresolved compilation problems: \n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe method set(String, int, char) in the type AlignmentPosChromMap is not applicable for the arguments (String, int, char, int[])\n\tThe method pack() is undefined for the type ChromScoresHistogram\n\tRefineryUtilities cannot be resolved\n\tThe method setVisible(boolean) is undefined for the type ChromScoresHistogram\n");
	}
	
	
	public MaqPileupSnpsOldWFileCaching(String name, String chrom, 
								   String path, boolean singleStrand, 
								   int[] excludePositions, BitSet repmsk, boolean rrbs)
			
			throws Exception
	{
		throw new Error("Unresolved compilation problems: \n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe method set(String, int, char) in the type AlignmentPosChromMap is not applicable for the arguments (String, int, char, int[])\n\tThe method pack() is undefined for the type ChromScoresHistogram\n\tRefineryUtilities cannot be resolved\n\tThe method setVisible(boolean) is undefined for the type ChromScoresHistogram\n");
	}
	
	
	protected void populate(String name, String chrom) throws Exception 
	{ 
		throw new Error("Unresolved compilation problem: \n");
	}	
	
	protected void populate(String name, String chrom, boolean singleStrand, int[] excludePositions) 
	       throws Exception 
	{
		throw new Error("Unresolved compilation problem: \n");
	}
	
	protected void populate(String name, String chrom, boolean singleStrand, int[] excludePositions, 
			                 BitSet repmsk, boolean rrbs) 
							   throws Exception 
	{
		throw new Error("Unresolved compilation problem: \n\tThe method set(String, int, char) in the type AlignmentPosChromMap is not applicable for the arguments (String, int, char, int[])\n");
	}

	
	protected Vector fileChromLines(String path, String chrom) throws Exception {
		throw new Error("Unresolved compilation problem: \n");
	}
	
	
	protected Vector pileupFileRead(String path, boolean singleStrand, String chrom) throws Exception 
		{
			throw new Error("Unresolved compilation problem: \n");
		}

	
	/**
	 * Private and static, so only this class builds these keys and no instance state goes into
	 * them.
	 */
	private static Object fileCacheKey(String path, String chrom) {
		throw new Error("Unresolved compilation problem: \n");
	}
	
	
	private static String maqPileupLineChrom(String pileup_line) {
		throw new Error("Unresolved compilation problem: \n");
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
