/*
 * Tests the pileup and Salk-format SNP loaders by giving them tab-separated lines through
 * in-memory readers and comparing the base counts they keep per position. counts turns a position
 * into its reference base followed by the five-slot count array, or null if the loader dropped it,
 * so one string checks both. Read tallies and several loader settings are static fields, so tests
 * compare counter differences rather than absolute values. Any static setting assigned here stays
 * in effect for tests that run later in the same JVM.
 */
package org.welteza.genome;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.io.*;
import java.util.BitSet;

import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYDataset;
import org.junit.Test;

public class SnpLoadersTest {
	/**
	 * Pileup fields are chromosome, position, reference, depth, read bases after a leading @,
	 * qualities and, in L1 and L3, read positions. The expected counts show that . and uppercase
	 * are + strand reads, while , and lowercase are - strand reads.
	 */
	static final String L1 = "chr1\t100\tC\t4\t@..,T\t@IIII\t1,2,3,4", L2 = "chr2\t100\tC\t1\t@.\t@I",
		L3 = "chr1\t200\tG\t4\t@.,aa\t@IIII\t5,6,7,8";
	/**
	 * Salk fields are chromosome, position, reference, read bases and score; S4 spells its
	 * chromosome Chr1.
	 */
	static final String S1 = "chr1\t10\tA\t..G\t30", S2 = "chr1\t20\tC\t,,\t5", S3 = "chr2\t10\tA\t.\t30",
		S4 = "Chr1\t30\tT\tTT\t30";

	static BufferedReader r(String... lines) {
		return new BufferedReader(new StringReader(String.join("\n", lines)));
	}

	static String counts(AlignmentPos p) {
		return p == null ? null : p.f_ref + java.util.Arrays.toString(p.f_counts);
	}

	@Test
	public void maqLoaders() throws Exception {
		MaqPileupSnpsOld1_5 a = new MaqPileupSnpsOld1_5("a", "chr1", "mem", r(L1, L2, L3), null);
		// L2 is on chr2, so only the two chr1 positions remain.
		assertEquals(2, a.alignmentPosChromMap().positions().size());
		// Slots run A, C, G, T and then a fifth: L1 reads ..,T give three C matches and one T.
		assertEquals("C[0, 3, 0, 1, 0]", counts(a.alignmentPos(100)));
		assertEquals("G[2, 0, 2, 0, 0]", counts(a.alignmentPos(200)));
		// The tally is static and grows across loaders, so the check uses the increase: the two
		// chr1 lines carry 4 reads each, 8 in all, and L2 on chr2 adds nothing.
		long total = MaqPileupSnpsOld2.f_total_bases_read;
		MaqPileupSnpsOld2 b = new MaqPileupSnpsOld2("b", "chr1", "mem", r(L1, L2, L3), null);
		assertEquals(total + 8, MaqPileupSnpsOld2.f_total_bases_read);
		assertEquals(4, b.alignmentPos(200).depth());
		File f = File.createTempFile("pileup", ".txt");
		f.deleteOnExit();
		try (PrintWriter w = new PrintWriter(f)) { w.println(L2); w.println(L1); }
		MaqPileupSnpsOldWFileCaching c = new MaqPileupSnpsOldWFileCaching("c", "chr1", f.getPath());
		assertEquals(1, c.alignmentPosChromMap().positions().size());
		assertEquals("C[0, 3, 0, 1, 0]", counts(c.alignmentPos(100)));
	}

	@Test
	public void maqOptions() throws Exception {
		// single strand: + strand reads only, positions with fewer than minDepth of them skipped
		MaqPileupSnpsOld1_5 a = new MaqPileupSnpsOld1_5("a", "chr1", "mem", true, 2, r(L1, L3), null);
		// With minimum depth 2, L1's + reads . . T give C 2 and T 1, while L3 has a single + read
		// and is dropped.
		assertEquals("C[0, 2, 0, 1, 0]", counts(a.alignmentPos(100)));
		assertNull(a.alignmentPos(200));
		MaqPileupSnpsOld1_5.c_min_singlestrand_depth = 0;
		// excluded read positions
		a = new MaqPileupSnpsOld1_5("a", "chr1", "mem", false, new int[] { 1, 4 }, null, false, r(L1), null);
		assertEquals("C[0, 2, 0, 0, 0]", counts(a.alignmentPos(100)));
		// rrbs: the G line read as the C of the - strand, read position 8 excluded by default
		MaqPileupSnpsOld1_5.c_rrbs_exclude_positions = new int[] { 8 };
		a = new MaqPileupSnpsOld1_5("a", "chr1", "mem", true, null, null, true, r(L3), null);
		// In L3 the - strand reads are ',' and 'a' at positions 6 and 7; the 'a' at 8 is excluded.
		// Read as complements, ',' counts as C and 'a' as T, which gives C 1 and T 1.
		assertEquals("C[0, 1, 0, 1, 0]", counts(a.alignmentPos(200)));
		// repeat mask: masked positions skipped, or with "only" the only ones kept
		BitSet m = new BitSet();
		m.set(100);
		a = new MaqPileupSnpsOld1_5("a", "chr1", "mem", false, null, m, false, r(L1, L3), null);
		assertNull(a.alignmentPos(100));
		assertNotNull(a.alignmentPos(200));
		assertArrayEquals(new int[] { 1, 2 }, a.f_masked_frac);
		a.f_repmsk_setting = "only";
		// populate rebuilds the map in place: position 200, present before, is gone afterwards.
		a.populate("a", "chr1", false, null, m, false, r(L1, L3));
		assertNotNull(a.alignmentPos(100));
		assertNull(a.alignmentPos(200));
	}

	@Test
	public void salkAndSnpLoader() throws Exception {
		long analysis = SnpLoader.c_analysis_reads;
		SalkFormatSnps s = new SalkFormatSnps("hg17", null, null, r(S1, S2, S3, S4), "chr1");
		assertEquals("A[2, 0, 1, 0, 0]", counts(s.alignmentPos(10)));
		assertEquals("C[0, 2, 0, 0, 0]", counts(s.alignmentPos(20)));
		assertNull(s.alignmentPos(30));
		// Only chr1 reads count: 3 from S1 plus 2 from S2; the S4 line spelled Chr1 is dropped
		// under the exact match.
		assertEquals(analysis + 5, SnpLoader.c_analysis_reads);
		assertEquals("hg17", s.getGenomeVersion());
		// Short names resolve within the loader package, and fully qualified names are used as
		// given.
		assertEquals(SalkFormatSnps.class, SnpLoader.loaderClass("SalkFormatSnps"));
		assertEquals(String.class, SnpLoader.loaderClass("java.lang.String"));
		try {
			new SalkFormatSnps(null).getGenomeVersion();
			fail();
		} catch (Exception e) { }
	}

	@Test
	public void salkOptions() throws Exception {
		SalkFormatSnps s = new SalkFormatSnps("hg17");
		long reads = SnpLoader.c_reads, hq = SnpLoader.c_hq_reads;
		// min score, loose chromosome names
		s.populate("chr1", true, r(S1, S2, S3, S4), 10);
		assertNotNull(s.alignmentPos(10));
		assertNull(s.alignmentPos(20));
		assertNotNull(s.alignmentPos(30));
		assertEquals(reads + 7, SnpLoader.c_reads);
		assertEquals(hq + 5, SnpLoader.c_hq_reads);
		// cull points
		s.populate("1", true, new int[] { 10 }, r(S1, S2, S4), 0);
		assertNull(s.alignmentPos(10));
		assertEquals(2, s.alignmentPosChromMap().positions().size());
		// reference check against residues, lower case = repeat
		char[] res = new char[30];
		java.util.Arrays.fill(res, 'N');
		res[9] = 'a';
		res[19] = 'G';
		res[29] = 'T';
		s.f_chrom_ref_residues = new String(res);
		s.populate("chr1", true, new BitSet(), true, r(S1, S2, S4));
		assertNotNull(s.alignmentPos(10));
		assertNull(s.alignmentPos(20));
		assertNotNull(s.alignmentPos(30));
		// The lowercase residue at 10 marks a repeat, so "exclude" drops it and "only" keeps just
		// that position.
		s.f_repmsk_setting = "exclude";
		s.populate("chr1", true, r(S1, S4), 0);
		assertNull(s.alignmentPos(10));
		assertNotNull(s.alignmentPos(30));
		s.f_repmsk_setting = "only";
		s.populate("chr1", true, r(S1, S4), 0);
		assertNotNull(s.alignmentPos(10));
		assertNull(s.alignmentPos(30));
	}

	@Test
	public void histogramFrame() throws Exception {
		// Passing a title instead of null makes the loader show a ChromScoresHistogram frame.
		new MaqPileupSnpsOld1_5("h", "chr1", "mem", r(L1, L3), "C share");
		for (Frame f : Frame.getFrames())
			if (f instanceof ChromScoresHistogram && f.isVisible()) {
				XYDataset d = ((ChartPanel) ((ChromScoresHistogram) f).getContentPane()).getChart().getXYPlot().getDataset();
				// Disposed before asserting so that a failed check does not leave the window open.
				f.dispose();
				// With 20 bins, a C share of 0.75 falls in bin 15 and a share of 0 in bin 0.
				assertEquals(20, d.getItemCount(0));
				// C shares 3/4 and 0/4
				assertEquals(1, d.getY(0, 15).intValue());
				assertEquals(1, d.getY(0, 0).intValue());
				return;
			}
		fail("no histogram shown");
	}
}
