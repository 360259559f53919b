package org.welteza.genome;

import java.io.BufferedReader;
import java.util.BitSet;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jfree.ui.RefineryUtilities;

public class MaqPileupSnpsOld1_5 {
	
	/**
	 * Public and static, so all instances share one array and any caller can replace it for every
	 * instance at once.
	 */
	public static int[] c_rrbs_exclude_positions;
	
	/**
	 * With singleStrand, positions with fewer + strand reads are skipped; set by the minDepth
	 * constructors of the three MAQ loaders.
	 */
	public static int c_min_singlestrand_depth;
	
	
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
		if (c_chr_pattern == null) c_chr_pattern = Pattern.compile("^(\\S+)\\s");
		Matcher m = c_chr_pattern.matcher(pileupLine);
		return m.find() ? m.group(1) : null;
	}
	
	
	protected AlignmentPosChromMap f_chrom_map;
	protected BitSet f_repmsk; 
	public String f_repmsk_setting;
	protected int[] f_masked_frac;
	
	
	public MaqPileupSnpsOld1_5(String name, String chrom, String path, BufferedReader reader, 
								String title) throws Exception
	{
		this(name, chrom, path, false, null, null, false, reader, title);
	}
	
	
	public MaqPileupSnpsOld1_5(String name, String chrom, String path, boolean singleStrand, int minDepth, BufferedReader reader, 
			  					               String title) throws Exception
	{
		c_min_singlestrand_depth = minDepth;
		populate(name, chrom, singleStrand, null, reader);
		loaded(name, path, title);
	}
	
	
	public MaqPileupSnpsOld1_5(String name, String chrom, String path, boolean singleStrand, 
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
		f_chrom_map = new AlignmentPosChromMap(chrom);
		f_repmsk = repmsk;
		f_masked_frac = new int[2];
		if (excludePositions == null && rrbs) excludePositions = c_rrbs_exclude_positions;
		for (String line; (line = reader.readLine()) != null; )
			maqLineRead(f_chrom_map, chrom, line, singleStrand, excludePositions, repmsk, f_repmsk_setting, f_masked_frac, rrbs);
	}
	
	/**
	 * Reads one pileup line "chrom pos ref depth @bases @quals [read-positions]" into map, for the
	 * three MAQ loaders: nothing when the line is of another chromosome or skipped by the options.
	 * repmsk is indexed by position: "only" keeps only masked positions, any other setting (null
	 * too) skips them; maskedFrac counts {masked, all}. Returns the number of read bases counted.
	 */
	protected static int maqLineRead(AlignmentPosChromMap map, String chrom, String line, boolean singleStrand,
			int[] excludePositions, BitSet repmsk, String repmskSetting, int[] maskedFrac, boolean rrbs)
	{
		if (!chrom.equals(maqLineFindChr(line))) return 0;
		String[] f = line.split("\\s+");
		if (rrbs && f[2].equalsIgnoreCase("G")) f = (line = revcompMaqPileupString(line)).split("\\s+");
		int pos = Integer.parseInt(f[1]);
		if (repmsk != null) {
			boolean masked = repmsk.get(pos);
			if (masked) maskedFrac[0]++;
			maskedFrac[1]++;
			if (masked != "only".equals(repmskSetting)) return 0;
		}
		if (singleStrand && maqPileupDepth(line)[0] < c_min_singlestrand_depth) return 0;
		String[] readPos = f.length > 6 ? f[6].split(",") : null;
		StringBuffer reads = new StringBuffer();
		read: for (int i = 1; i < f[4].length(); i++) {
			char b = f[4].charAt(i);
			if (singleStrand && minusStrand(b)) continue;
			if (excludePositions != null && readPos != null)
				for (int k = 0; k < excludePositions.length; k++)
					if (Integer.parseInt(readPos[i - 1]) == excludePositions[k]) continue read;
			reads.append(b);
		}
		if (reads.length() == 0) return 0;
		map.set(reads.toString(), pos, f[2].charAt(0));
		return reads.length();
	}
	
	private static boolean minusStrand(char base)
	{
		return base == ',' || Character.isLowerCase(base);
	}

	protected static int[] maqPileupDepth(String pileup_line)
		{
		// {+ strand reads, - strand reads} of the bases column (after its '@')
		String bases = pileup_line.split("\\s+")[4];
		int[] depth = new int[2];
		for (int i = 1; i < bases.length(); i++) depth[minusStrand(bases.charAt(i)) ? 1 : 0]++;
		return depth;
		}

	protected static String revcompMaqPileupString(String pileup_line) {
		// the line as seen from the - strand: reference and read bases complemented, each read on
		// the other strand ('.' and ',' swapped, letter case swapped)
		String[] f = pileup_line.split("\\s+");
		f[2] = complement(f[2]).toUpperCase();
		f[4] = complement(f[4]);
		return String.join("\t", f);
	}
	
	private static String complement(String bases)
	{
		StringBuffer c = new StringBuffer();
		for (int i = 0; i < bases.length(); i++) {
			int k = "ACGTNacgtn.,".indexOf(bases.charAt(i));
			c.append(k < 0 ? bases.charAt(i) : "tgcanTGCAN,.".charAt(k));
		}
		return c.toString();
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
		ChromScoresHistogram h = new ChromScoresHistogram(title, positions, index);
		h.pack();
		RefineryUtilities.centerFrameOnScreen(h);
		h.setVisible(true);
	}
	
}
