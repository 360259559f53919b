package org.welteza.genome;

/**
 * The read bases seen at one reference position: counts of A, C, G, T and other letters.
 */
public class AlignmentPos {

	public char f_ref;
	public int[] f_counts = new int[5];

	public AlignmentPos(char ref) {
		f_ref = ref;
	}

	/**
	 * '.' and ',' stand for the reference base; case is ignored.
	 */
	public void add(char base) {
		if (base == '.' || base == ',') base = f_ref;
		int i = "ACGT".indexOf(Character.toUpperCase(base));
		f_counts[i < 0 ? 4 : i]++;
	}

	public int depth() {
		int d = 0;
		for (int i = 0; i < f_counts.length; i++) d += f_counts[i];
		return d;
	}
}
