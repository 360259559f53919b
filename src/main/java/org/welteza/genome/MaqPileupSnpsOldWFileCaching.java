/*
 * Loads one chromosome's MAQ pileup lines from a file path into an AlignmentPosChromMap.
 * pileupFileRead first collects the file lines whose first field equals chrom, optionally keeping
 * that list in a static map keyed by path and chromosome. populate then hands each line to
 * MaqPileupSnpsOld1_5.maqLineRead. The constructors fill the map and then print its size. Unlike
 * the reader-based loaders, this class keeps no repeat-mask setting or masked count and shows no
 * histogram on load.
 */
package org.welteza.genome;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Arrays;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class MaqPileupSnpsOldWFileCaching {
	
	public static int[] c_rrbs_exclude_positions;
	// file and "chr" string caches
	public static final boolean c_cache_files = false;
	public static Map c_file_cache;
	
	
	protected AlignmentPosChromMap f_chrom_map;
	
	
	public MaqPileupSnpsOldWFileCaching(String name, String chrom, 
							  String path) throws Exception
	{
		// No exclude list, repeat mask or rrbs handling, so only the chromosome filter applies.
		this(name, chrom, path, false, null, null, false);
	}
	
	public MaqPileupSnpsOldWFileCaching(String name, String chrom, 
			  String path, boolean singleStrand, int minDepth) throws Exception
	{
		// A static field of MaqPileupSnpsOld1_5, so this threshold stays in force for later
		// single-strand loads in any loader.
		MaqPileupSnpsOld1_5.c_min_singlestrand_depth = minDepth;
		populate(path, chrom, singleStrand, null);
		loaded(name, path);
	}
	
	
	public MaqPileupSnpsOldWFileCaching(String name, String chrom, 
								   String path, boolean singleStrand, 
								   int[] excludePositions, BitSet repmsk, boolean rrbs)
			
			throws Exception
	{
		populate(path, chrom, singleStrand, excludePositions, repmsk, rrbs);
		loaded(name, path);
	}
	
	// the one stderr line of a load
	private void loaded(String name, String path)
	{
		System.err.println(name + " (" + path + "): " + f_chrom_map.positions().size() + " positions loaded");
	}
	
	
	protected void populate(String path, String chrom) throws Exception 
	{ 
		populate(path, chrom, false, null);
	}	
	
	protected void populate(String path, String chrom, boolean singleStrand, int[] excludePositions) 
	       throws Exception 
	{
		populate(path, chrom, singleStrand, excludePositions, null, false);
	}
	
	protected void populate(String path, String chrom, boolean singleStrand, int[] excludePositions, 
			                 BitSet repmsk, boolean rrbs) 
							   throws Exception 
	{
		// each line read as MaqPileupSnpsOld1_5 reads it (this class keeps no repeat-mask setting:
		// masked positions are skipped)
		f_chrom_map = new AlignmentPosChromMap(chrom);
		// The shared RRBS exclude list of this class stands in only when the caller gives none.
		if (excludePositions == null && rrbs) excludePositions = c_rrbs_exclude_positions;
		// Lines of other chromosomes are already dropped by fileChromLines; maqLineRead checks
		// chrom again and applies the strand, exclusion, mask and rrbs filters.
		for (Iterator it = pileupFileRead(path, singleStrand, chrom).iterator(); it.hasNext(); )
			MaqPileupSnpsOld1_5.maqLineRead(f_chrom_map, chrom, (String) it.next(), singleStrand, excludePositions, repmsk,
					null, new int[2], rrbs);
	}

	
	protected Vector fileChromLines(String path, String chrom) throws Exception {
		// the lines of chrom in the file at path
		Vector lines = new Vector();
		// The whole file is scanned on each uncached call, and only the matching lines are kept in
		// memory.
		BufferedReader reader = new BufferedReader(new FileReader(path));
		for (String line; (line = reader.readLine()) != null; )
			if (chrom.equals(maqPileupLineChrom(line))) lines.add(line);
		reader.close();
		return lines;
	}
	
	
	protected Vector pileupFileRead(String path, boolean singleStrand, String chrom) throws Exception 
		{
			// chrom's lines of the file, kept in c_file_cache when c_cache_files; singleStrand is
			// applied line by line when they are read into the map
			if (!c_cache_files) return fileChromLines(path, chrom);
			if (c_file_cache == null) c_file_cache = new HashMap();
			// Arrays.asList compares by contents, so two calls with equal path and chrom strings
			// find the same entry.
			Object key = fileCacheKey(path, chrom);
			if (!c_file_cache.containsKey(key)) c_file_cache.put(key, fileChromLines(path, chrom));
			// The cached Vector itself is returned, so every instance loading the same path and
			// chrom shares one list.
			return (Vector) c_file_cache.get(key);
		}

	
	private static Object fileCacheKey(String path, String chrom) {
		return Arrays.asList(new String[] { path, chrom });
	}
	
	
	private static String maqPileupLineChrom(String pileup_line) {
		return MaqPileupSnpsOld1_5.maqLineFindChr(pileup_line);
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
