/*
 * Reads tab-separated alignment files and, for each file, tallies per-position base composition of
 * its reads into a four-level array indexed by stratum, base, quality cutoff and read position,
 * then prints one HTML block of line-chart image tags per file to standard output. Rows with 13
 * columns carry their own reference string; rows with 16 columns get one only through
 * fetchGenomeRegion, which is never reached here because c_fetch_genomic_region is false as
 * declared. Stratum 0 counts every base, while strata 1 to 4 depend on the reference base at that
 * position and the one after it. googleChartOutput turns each stratum's counts into percentages
 * per position and builds one chart per quality cutoff.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

public class AlignmentBaseCompositionReport {
	/**
	 * Cutoffs ascend, and a base is counted in every bin whose cutoff its quality reaches: quality
	 * 25 lands in bins 0 and 1, quality 10 only in bin 0.
	 */
	private static final double[] C_QUAL_CUTOFFS = {0d, 20};

	private static final String C_USAGE =
		"java AlignmentBaseCompositionReport title file1.map.txt file2.map.txt ... ";
	private static final int C_MAX_READLEN = 36;
	/**
	 * Maps a chromosome name to its uppercase sequence, or to the marker "empty" when the file was
	 * missing; it is kept across input files so each chromosome is read at most once.
	 */
	private static Map c_seq_map = new HashMap();
	/**
	 * Scratch buffer shared by every chromosome load; fetchGenomeRegion clears it before each use.
	 */
	private static StringBuffer c_buf = new StringBuffer(300000000);
	private static boolean c_fetch_genomic_region = false;

	public static void main(String args[]) throws Exception {
		if (args.length < 2) {
			System.err.println(C_USAGE);
			return;
		}

		String title = args[0];
		for (int i = 1; i < args.length; i++) { // For each file
			String fn = args[i];
			java.io.BufferedReader stream = new java.io.BufferedReader(
					new FileReader(fn));
			System.err.println("On file" + fn);

			String line;
			// Indexes are stratum, base slot (0 to 3 for T, C, G, A from nucCharToIndex, 4 for any
			// other character, 5 for the total of all bases), cutoff and position; it is allocated
			// per file so each file gets its own charts.
			int[][][][] totals = new int[5][6][C_QUAL_CUTOFFS.length][C_MAX_READLEN];
			
			// Hash set to catch exact duplicates
			HashSet seqs_seen = new HashSet(); 

			while ((line = stream.readLine()) != null) {
				String[] line_items = line.split("\t");

				// The column count alone picks the format; rows with any other count are skipped.
				boolean broad = line_items.length == 13;
				boolean maq = line_items.length == 16;
				
				int ref_col, seq_col, qual_str_col, strand_col;
				if (maq) {
					ref_col = 0;
					seq_col = 14;
					qual_str_col = 15;
					strand_col = 3;						
				} else if (broad) {
					seq_col = 10;
					ref_col = 11;
					qual_str_col = 12;
					strand_col = 7;	
				} else 
					continue;

				String seq = line_items[seq_col].toUpperCase();
				// The duplicate check uses the uppercase sequence over the whole file, so only the
				// first read with a given sequence is counted.
				if (seqs_seen.contains(seq)) continue;
				seqs_seen.add(seq);

				String ref = null;
				String qual_str = line_items[qual_str_col];
				boolean rev_strand = line_items[strand_col].equals("-");

				if (broad) {
					// Broad rows are kept only when the read starts with C or T followed by G, so
					// "TGA..." passes and "AGC..." is skipped.
					if (!((seq.charAt(0) == 'C') || (seq.charAt(0) == 'T'))
							|| (seq.charAt(1) != 'G'))
						continue;
					ref = line_items[ref_col].toUpperCase();
				} else if (maq) {
					String chr = line_items[1];
					int start_coord = Integer.parseInt(line_items[2]);
					// Coordinates are inclusive: a 36-base read starting at 100 ends at 135.
					int end_coord = start_coord + seq.length() - 1;
					ref = c_fetch_genomic_region ? fetchGenomeRegion(chr, start_coord, end_coord) : null;
					// Reverse-complementing the read and its reference together keeps them aligned
					// base for base; maqQualStrToDoubles reverses the qualities to match.
					if (rev_strand) {
						seq = revCompNucStr(seq);
						if (ref != null)
							ref = revCompNucStr(ref);
					}
				}

				double[] quals = broad ? broadQualStrToDoubles(qual_str) : maqQualStrToDoubles(qual_str, rev_strand);
				for (int pos = 0; pos < seq.length(); pos++) {
					int ind = nucCharToIndex(seq.charAt(pos));
					double qual = quals[pos];

					// Stratum 0 is always counted; when the reference has T here and a next base
					// exists, stratum 1 is added if that next base is G, otherwise strata 2, 3 and
					// 4 all are. The last position only ever gets stratum 0.
					List strats = new Vector();
					strats.add(new Integer(0));
					if (ref != null) {
						if (ref.charAt(pos) == 'T') {
							if (pos < seq.length() - 1) {
								// CpG
								boolean cpg = (ref.charAt(pos + 1) == 'G');
								if (cpg)
									strats.add(new Integer(1));
								else { 
									// Not CpG strats
									strats.add(new Integer(2));
									strats.add(new Integer(3));
									strats.add(new Integer(4));
								}
							} // End if right of pos
						} 
					} // End if reference positions

					// Add counts to bins
					boolean done = false;
					// Stops at the first cutoff above the quality: quality 15 counts in bin 0,
					// then 15 < 20 ends the loop.
					for (int cut_ind = 0; !done && cut_ind < C_QUAL_CUTOFFS.length; cut_ind++) {
						double cut = C_QUAL_CUTOFFS[cut_ind];
						if (qual < cut)
							done = true;
						else {
							for (Iterator it = strats.iterator(); it.hasNext();) {
								int strat_ind = ((Integer) it.next()).intValue();
								// Increment bin 
								totals[strat_ind][ind][cut_ind][pos]++;
								// Increment total tally
								totals[strat_ind][5][cut_ind][pos]++;
							}
						}
					} // End for each cutoff
				} // End for each position in sequence

			} // End for each line in file
			stream.close();

			// Chart output
			System.out.println(googleChartOutput(totals, fn));
		} // End for each file
	}

	/**
	 * Builds an HTML table with one row per stratum that has counts, and one chart per cutoff in
	 * that row; each chart plots four series, one per base, of percent per position.
	 */
	public static String googleChartOutput(int[][][][] totals, String title) {
		final String base = "http://chart.apis.google.com/chart?";
		String out = "";

		out += "<BR>";
		out += "<h2>" + title + "</h2>\n";

		out += "<TABLE>";
		for (int strat_ind = 0; strat_ind < totals.length; strat_ind++) {
			int strat_total = 0;
			for (int nuc_ind = 0; nuc_ind < 4; nuc_ind++)
					for (int pos = 0; pos < C_MAX_READLEN; pos++)
						strat_total += totals[strat_ind][nuc_ind][0][pos];
			// Strata without any T, C, G or A counted at the lowest cutoff get no row, which is
			// the case for strata 1 to 4 whenever no reference was available.
			if (strat_total == 0) continue;
			
			out += "<TR>";
			for (int cut_ind = 0; cut_ind < C_QUAL_CUTOFFS.length; cut_ind++) {
				double cut = C_QUAL_CUTOFFS[cut_ind];

				List secs = new Vector();
				secs.add("cht=lc");
				secs.add("chs=" + 110 * 3 + "x" + 230);
				secs.add("chco=000000,ff0000,00ff00,0000ff");
				secs.add("chdl=" + indexToNucChar(0) + "|" + indexToNucChar(1)
						+ "|" + indexToNucChar(2) + "|" + indexToNucChar(3));

				String chd_str = "";
				int total_bases = 0;
				int max_pos = 0;
				float max_val = 0;
				for (int nuc_ind = 0; nuc_ind < 4; nuc_ind++) {
					char nuc = indexToNucChar(nuc_ind);
					if (nuc_ind > 0)
						chd_str += "|";
					for (int pos = 0; pos < C_MAX_READLEN; pos++) {
						int total = totals[strat_ind][5][cut_ind][pos];
						float val = (total == 0) ? 0
								: 100 * ((float) totals[strat_ind][nuc_ind][cut_ind][pos] / total);
						if (nuc_ind == 0)
							total_bases += total;
						max_val = Math.max(val, max_val);
						if (val > 0)
							max_pos = Math.max(pos, max_pos);

						if (pos > 0)
							chd_str += ",";
						chd_str += (val < 0.001 ? 0 : val);
					}
				}
				
				// Strata 3 and 4 get narrowed y-ranges (0 to 10 and 90 to 100); chds scales the
				// data to the same range as the axis.
				int y_min = strat_ind == 4 ? 90 : 0;
				int y_max = strat_ind == 3 ? 10 : 100;
				secs.add("chds=" + y_min + "," + y_max);
				secs.add("chd=t:" + chd_str);
				secs.add("chxt=x,y");
				secs.add("chxr=0,0,"+C_MAX_READLEN+"|1,"+y_min+","+y_max);
				secs.add("chtt=Base+qual+greater+than+" + cut + "|Num+bases="
						+ total_bases);

				// The query parameters are joined with "&" onto the chart service address.
				String url = base + joinStrings(secs, "&");
				out += "<TD>" + "<img src=\"" + url + "\">" + "</TD>\n";
			}
			out += "</TR>";
		}
		out += "</TABLE>\n";
		return out;
	}

	/**
	 * Maps T, C, G, A to 0 to 3, the inverse of indexToNucChar; every other character, including
	 * lowercase and N, gives 4.
	 */
	public static int nucCharToIndex(char c) {
		int out;
		switch (c) {
		case 'A':
			out = 3;
			break;
		case 'C':
			out = 1;
			break;
		case 'T':
			out = 0;
			break;
		case 'G':
			out = 2;
			break;
		default:
			out = 4;
		}
		return out;
	}

	public static char indexToNucChar(int ind) {
		char out;
		switch (ind) {
		case 0:
			out = 'T';
			break;
		case 1:
			out = 'C';
			break;
		case 2:
			out = 'G';
			break;
		case 3:
			out = 'A';
			break;
		default:
			out = 'N';
		}
		return out;
	}

	public static double[] broadQualStrToDoubles(String s) {
		String[] qual_strs = s.split(",");
		int l = qual_strs.length;
		double[] out = new double[l];
		for (int i = 0; i < l; i++) {
			out[i] = Double.parseDouble(qual_strs[i]);
		}
		return out;
	}

	/**
	 * With rev_strand the output is reversed, so for "ABC" out[0] comes from 'C'.
	 */
	public static double[] maqQualStrToDoubles(String s, boolean rev_strand) {
		int l = s.length();
		double[] out = new double[l];
		for (int i = 0; i < l; i++) {
			int out_ind = rev_strand ? l - i - 1 : i;
			out[out_ind] = maqQualCharToDouble(s.charAt(i));
		}
		return out;
	}

	// MAQ's reported phred score is ascii char - 33
	public static double maqQualCharToDouble(char c) {
		return c - 33;
	}

	/**
	 * The delimiter goes only between items, and an empty list gives "".
	 */
	public static String joinStrings(List l, String delim) {
		ListIterator li = l.listIterator();
		String out = "";
		while (li.hasNext()) {
			out += li.next();
			if (li.hasNext())
				out += delim;
		}
		return out;
	}

	public static String revCompNucStr(String in) {
		String out = "";
		for (int i = in.length() - 1; i >= 0; i--) {
			out += revCompNuc(in.charAt(i));
		}
		return out;
	}

	/**
	 * Characters other than A, C, G, T in either case are returned unchanged, and case is
	 * preserved.
	 */
	public static char revCompNuc(char c) {
		char cout = c;
		switch (c) {
		case 'a':
			cout = 't';
			break;
		case 'c':
			cout = 'g';
			break;
		case 't':
			cout = 'a';
			break;
		case 'g':
			cout = 'c';
			break;
		case 'A':
			cout = 'T';
			break;
		case 'C':
			cout = 'G';
			break;
		case 'T':
			cout = 'A';
			break;
		case 'G':
			cout = 'C';
			break;
		}
		return cout;
	}

	/**
	 * Loads the whole chromosome on its first request, from the directory named by the genome.data
	 * property, and caches it; s and e are 1-based and inclusive, so s=100, e=135 returns 36
	 * characters. A missing file is cached as "empty" and yields null without a retry.
	 */
	public static String fetchGenomeRegion(String chr, int s, int e)
			throws Exception {
		String out = null;
		String chrom_seq = (String) c_seq_map.get(chr);
		if (chrom_seq == null) {
			String fn = System.getProperty("genome.data", "/Users/someuser/genome_data") + "/ucsc/goldenPath/hg18/chromosomes/" + chr + ".fa";
			System.err.println("Populating chrom " + chr + " from file " + fn);

			java.io.BufferedReader stream = null;
			try {
				stream = new java.io.BufferedReader(new FileReader(fn));
			} catch (FileNotFoundException ex) {
				System.err.println("\tCan not find file " + fn);
				chrom_seq = "empty";
			}

			if (stream != null) {
				String line;
				int headers = 0;
				int on_line = 0;
				c_buf.setLength(0);
				try {
					while ((line = stream.readLine()) != null) {
						if (line.charAt(0) == '>') {
							headers++;
							// Each chromosome file must hold a single sequence, so a second header
							// line aborts the load.
							if (headers > 1)
								throw new Exception(
										"Saw multiple headers in file " + fn);
						} else {
							c_buf.append(line.toUpperCase());
						}
						on_line++;
					}
				} finally {
					stream.close();
				}
				chrom_seq = c_buf.toString();
			}
			c_seq_map.put(chr, chrom_seq);
		}
		if (!chrom_seq.equals("empty")) {
			out = chrom_seq.substring(s - 1, e);
		}
		return out;
	}
}
