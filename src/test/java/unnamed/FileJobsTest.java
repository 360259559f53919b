/*
 * Runs file-driven jobs through their main methods on GTF, alignment and CSV inputs written to a
 * temporary folder, then compares either captured standard output or the files the jobs write.
 * Several jobs write fixed file names in the working directory, which read takes in and deletes.
 * Others look up data under the genome.data system property, which genomeData resolves and the
 * tests fill before the call. out swaps System.out for a buffer for the span of one Job.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/*
 * One test a file-based program, each through its main on input made here.
 */
public class FileJobsTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Unlike Runnable, this lets a lambda throw checked exceptions.
	 */
	interface Job { void run() throws Exception; }

	static String out(Job job) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try { job.run(); } finally { System.setOut(old); }
		return buf.toString();
	}
	/**
	 * Writes one nine-column GTF line with feature type f, frame '.' and a gene_id attribute.
	 */
	static String gtf(String chr, String src, int s, int e, String score, String strand, String name) {
		return chr + "\t" + src + "\tf\t" + s + "\t" + e + "\t" + score + "\t" + strand + "\t.\tgene_id \"" + name + "\";\n";
	}
	static String write(File f, String text) throws Exception {
		// Creates parent directories, which the nested genomeData paths need.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes());
		return f.getPath();
	}
	String file(String name, String text) throws Exception { return write(new File(tmp.getRoot(), name), text); }
	static String read(String fn) throws Exception {
		String s = new String(Files.readAllBytes(new File(fn).toPath()));
		new File(fn).delete();
		return s;
	}
	/**
	 * If genome.data is unset, File(null, rel) resolves rel against the working directory.
	 */
	static File genomeData(String rel) { return new File(System.getProperty("genome.data"), rel); }

	@Test public void nearestFeaturesFromFilesAndByClassName() throws Exception {
		String a = file("a.gtf", gtf("chr1", "a", 1000, 1100, ".", "-", "a1") + gtf("chrX", "a", 50, 60, ".", "+", "a2"));
		String b = file("b.gtf", gtf("chr1", "b", 900, 950, ".", "+", "b1") + gtf("chr1", "b", 1300, 1400, ".", "+", "b2")
				+ gtf("chrX", "b", 10, 20, ".", "+", "b3"));
		// a1 is 50 from b1 (1000-950), closer than b2, which is 200 away; a2 is 30 from b3
		// (50-20). The b features lie before a in both cases, so the opposite signs follow the
		// strand of the a feature.
		assertEquals("50,chr1,a,f,1000,1100,.,-,.,chr1,b,f,900,950,.,+,.\n-30,chrX,a,f,50,60,.,+,.,chrX,b,f,10,20,.,+,.\n",
				out(() -> NearestFeatures.main(new String[] {a, b})));
		// A third argument of 1 prints only the distance column.
		assertEquals("50\n-30\n", out(() -> NearestFeatures.main(new String[] {a, b, "1"})));
		// fixedStep with span 5 gives points 100-104 at 0.5 and 110-114 at 0.9; d1 at 130 is 16
		// past 114, the nearer point.
		write(genomeData("dm2/phastCons15way/chr2L.pp"), "track x\nfixedStep chrom=chr2L start=100 step=10 span=5\n0.5\n0.9\n");
		String d = file("d.gtf", gtf("chr2L", "d", 130, 140, ".", "+", "d1"));
		assertEquals("-16,chr2L,d,f,130,140,.,+,.,chr2L,phastCons,point,110,114,0.9,.,.\n",
				out(() -> NearestFeatures.main(new String[] {d, "PhastConsChromFeaturesDmel"})));
	}

	@Test public void nearestFeaturesBatchWritesOneRowPerToSet() throws Exception {
		String a = file("a.gtf", gtf("chr1", "a", 100, 200, ".", "+", "a1") + gtf("chr2", "a", 100, 200, ".", "+", "a2"));
		String b = file("b.gtf", gtf("chr1", "b", 150, 160, ".", "+", "b1") + gtf("chr2", "b", 230, 240, ".", "+", "b2"));
		String c = file("c.gtf", gtf("chr2", "c", 10, 20, ".", "+", "c1"));
		// The lone "," separates from-files from to-files, as the names file lists only b and c.
		// The b row is a1 inside b1 (0) and a2 30 past its end (230-200). The c row has 0 for a1,
		// since c has no chr1 feature, and 80 for a2 (100-20).
		NearestFeaturesBatch.main(new String[] {"0", a, ",", b, c});
		assertEquals("b.gtf\nc.gtf\n", read("Distances-names.csv"));
		assertEquals("0,30\n0,80\n", read("Distances-a.gtf.csv"));
	}

	@Test public void basepairOverlapCountsBasesByInputs() throws Exception {
		String a = file("a.gtf", gtf("chr1", "a", 100, 199, ".", "+", "a1") + gtf("chrY", "a", 1, 10, ".", "+", "a2"));
		String b = file("b.gtf", gtf("chr1", "b", 150, 249, ".", "+", "b1"));
		BasepairOverlap.main(new String[] {a, b});
		assertEquals(a + "\n" + b + "\n", read("overlap_names.csv"));
		// Keys are membership flags in input order: bases 150-199 are in both (50), 200-249 only
		// in b (50), and 100-149 plus chrY 1-10 only in a (50+10 = 60).
		assertEquals("01,50\n10,60\n11,50\n", read("overlap.csv"));
	}

	@Test public void bindingSiteProcessingWritesItsMatrices() throws Exception {
		String regions = file("r.gtf", gtf("chr1", "r", 100, 199, ".", "+", "r1") + gtf("chr2", "r", 500, 549, ".", "+", "r2"));
		String feats = file("f.gtf", gtf("chr1", "mA", 110, 119, "2.5", "+", "s1") + gtf("chr1", "mB", 112, 121, "4", "+", "s2")
				+ gtf("chr2", "mA", 540, 555, "1", "+", "s3") + gtf("chr3", "mB", 5, 9, "1", "+", "s4"));
		String pre = new File(tmp.getRoot(), "out").getPath();
		BindingSiteProcessing.main(new String[] {pre, "10", "0.9", "1.0", regions, feats});
		// The output prefix takes the spacing and overlap arguments as a suffix.
		pre += "-space10-ov0.9+1.0";
		assertEquals("r1\nr2\n", read(pre + "-regions.txt"));
		assertEquals("Linearized-region\nmA\nmB\n", read(pre + "-names.txt"));
		// Regions are laid end to end: r1 becomes 1-100, and after a gap of 10 r2 becomes 111-160.
		// s1 at 110 maps to 11, s3 at 540 maps to 111+40 = 151 and keeps its overhang to 166, and
		// s4 on chr3 lies outside every region.
		assertEquals("1,1,100,0.0\n1,111,160,0.0\n1,11,20,2.5\n1,151,166,1.0\n1,13,22,4.0\n", read(pre + "-sitesMATLAB.csv"));
		// Rows follow the names file and columns the regions: mA falls in both, mB only in r1.
		assertEquals("1.0,1.0\n1.0,1.0\n1.0,0.0\n", read(pre + "-regionCount.csv"));
		assertEquals("0.0,0.0\n2.5,1.0\n4.0,0.0\n", read(pre + "-regionMaxScores.csv"));
		assertEquals("1.0,0.5,1.0\n0.5,1.0,0.0\n1.0,0.0,1.0\n", read(pre + "-similarity.csv"));
	}

	@Test public void alignmentReportCountsMaqAndBroadLines() throws Exception {
		String maq = "r1\tchr1\t3\t+\tx\tx\tx\tx\tx\tx\tx\tx\tx\tx\tACGTTGCA\t55555555\n"
				+ "r2\tchr1\t3\t-\tx\tx\tx\tx\tx\tx\tx\tx\tx\tx\tACGTTGCC\t5555+++5\n";
		String broad = "x\tx\tx\tx\tx\tx\tx\t+\tx\tx\tCGTA\tCGTA\t30,30,10,30\nx\tx\tx\tx\tx\tx\tx\t+\tx\tx\tAGTA\tAGTA\t30,30,30,30\n";
		String html = out(() -> AlignmentBaseCompositionReport.main(new String[] {"T", file("a.map.txt", maq), file("b.txt", broad)}));
		assertTrue(html, html.contains("<h2>" + tmp.getRoot() + "/a.map.txt</h2>"));
		// Both maq reads hold 8 bases, 16 in all; spaces appear as + in the expected text.
		assertTrue(html.contains("Base+qual+greater+than+0.0|Num+bases=16\""));
		assertTrue(html.contains("Base+qual+greater+than+20.0|Num+bases=13\""));
		assertTrue(html.contains("Base+qual+greater+than+20.0|Num+bases=3\""));
	}

	@Test public void nimblegenNdfTakesSequenceAndSeqIdFromTheRecord() throws Exception {
		write(genomeData("ucsc/goldenPath/hg18/chromosomes/chr7.fa"), ">chr7\nACGTACGTAA\nCCGGTTAACC\n");
		String probes = file("p.gtf", "chr7\tnim\tprobe\t3\t12\t.\t+\t.\tseq_id \"chr7\"; probe_id \"P1\"; X \"5\"; Y \"7\";\n");
		// Positions 3-12 of the joined chr7 sequence give gtacgtaacc in lowercase; SEQ_ID,
		// PROBE_ID, X and Y come from the attributes.
		assertEquals("DESIGN_ID\tSEQ_ID\tPROBE_ID\tPROBE_SEQUENCE\tPOSITION\tX\tY\n1001\tchr7\tP1\tgtacgtaacc\t3\t5\t7\n",
				out(() -> NimblegenGffFileToNdf.main(new String[] {probes})));
	}

	@Test public void mergeChromStartEndFilesWritesMergedFeatures() throws Exception {
		String x = file("x.cse", "chr1\t100\t200\n1,203,250\nbad line\nchrX 10 20\n");
		String y = file("y.cse", "chr1\t260\t300\n");
		MergeChromStartEndFiles.main(new String[] {x, y});
		// "1" is read as chr1 and "bad line" is skipped. 100-200 and 203-250 come out as one
		// feature, while 260-300 stays separate.
		assertEquals("chr1,100,250\nchr1,260,300\nchrX,10,20\n", read("CSEMergefile.csv"));

		double[][] m1 = {{1, 100, 200}, {1, 500, 600}}, m3 = {{1, 190, 300}};
		// The null input is skipped. The expected columns 3 and 4 fit the 1-based row numbers
		// drawn from m1 and m3, with NaN where that input adds no row.
		Object[][] merged = MergeChromStartEndFiles.matlabMerge(0, 0, new Object[] {m1, null, m3});
		assertEquals(2, merged.length);
		assertEquals(Double.valueOf(300), merged[0][2]);
		assertArrayEquals(new double[] {1}, (double[]) merged[0][3], 0);
		assertArrayEquals(new double[] {1}, (double[]) merged[0][4], 0);
		assertArrayEquals(new double[] {2}, (double[]) merged[1][3], 0);
		assertEquals(Double.NaN, (Double) merged[1][4], 0);
	}
}
