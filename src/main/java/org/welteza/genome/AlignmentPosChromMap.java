package org.welteza.genome;

import java.util.TreeMap;
import java.util.Vector;

/**
 * The alignment positions of one chromosome, kept in coordinate order.
 */
public class AlignmentPosChromMap {

	private String f_chrom;
	private TreeMap f_positions = new TreeMap();

	public AlignmentPosChromMap(String chrom) {
		f_chrom = chrom;
	}

	/**
	 * Adds each read base of reads (MAQ pileup letters: '.' and ',' the reference on the + and -
	 * strand, upper and lower case a base on the + and - strand) to pos, made with ref the first
	 * time.
	 */
	public AlignmentPos set(String reads, int pos, char ref) {
		AlignmentPos p = get(pos);
		if (p == null) f_positions.put(Integer.valueOf(pos), p = new AlignmentPos(ref));
		for (int i = 0; i < reads.length(); i++) p.add(reads.charAt(i));
		return p;
	}

	public AlignmentPos get(int pos) {
		return (AlignmentPos) f_positions.get(Integer.valueOf(pos));
	}

	public Vector positions() {
		return new Vector(f_positions.values());
	}
}
