/*
 * Runs the motif search and enrichment jobs end to end on small FASTA files written to a JUnit
 * temporary folder, and calls two helper routines directly. Each job test builds its inputs with
 * file and runs the job through run with standard output captured. It then uses hit to look for
 * tab-separated feature lines. The jobs share the process-wide System.out and leave dist.xml in
 * the working directory, so run restores the stream and removes that file even when the job
 * throws.
 */
package org.welteza.genome;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Vector;

import org.biojava.bio.dist.Distribution;
import org.biojava.bio.program.gff.SimpleGFFRecord;
import org.biojava.bio.seq.DNATools;
import org.biojava.bio.seq.StrandedFeature;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MotifTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * TemporaryFolder.newFile throws if the name already exists, so each name can be used once per
     * test; the text is encoded with the platform default charset.
     */
    String file(String name, String text) throws Exception {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), text.getBytes());
        return f.getPath();
    }

    // GATTACAG planted at 1011-1018 on + and, reverse-complemented, at 5021-5028 on -
    String fg() throws Exception {
        // Headers carry a 1-based chrom:start-end range: GATTACAG starts at the 11th base of chr1,
        // so 1001+10 = 1011, and its reverse complement CTGTAATC starts at the 21st base of chr2,
        // so 5001+20 = 5021.
        return file("fg.fa", ">chr1:1001-1030\nCCCCCCCCCCGATTACAGCCCCCCCCCCCC\n"
                    + ">chr2:5001-5030\nCCCCCCCCCCCCCCCCCCCCCTGTAATCCC\n");
    }

    /**
     * Builds a two-record FASTA in which both records hold the same site.
     */
    String motif(String name, String site) throws Exception {
        return file(name, ">a\n" + site + "\n>b\n" + site + "\n");
    }

    // Runs the job with stdout caught; dist.xml, written in the working directory, must be there and is removed.
    String run(boolean enrich, String[] args) throws Exception {
        // The real stream is saved first so the finally block can put it back; otherwise later
        // tests would write into this buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush makes sure everything printed is in the buffer by the time it is read.
        System.setOut(new PrintStream(buf, true));
        try {
            if (enrich) unnamed.MotifEnrichment.main(args);
            else unnamed.MotifSearch.main(args);
        } finally {
            System.setOut(out);
            // Asserting the delete checks that the job wrote dist.xml and also clears it for the
            // next run; if the assertion fails it replaces any exception the job threw.
            assertTrue("dist.xml", new File("dist.xml").delete());
        }
        return buf.toString();
    }

    boolean hit(String out, String chr, int start, int end, String strand) {
        // (?s) lets .* cross newlines, and the match has to follow a newline, so the header line
        // can never count as a hit. Start, end and strand are fields 4, 5 and 7, and the strand is
        // escaped because + is a regex metacharacter.
        return out.matches("(?s).*\n" + chr + "\t[^\t]*\t[^\t]*\t" + start + "\t" + end + "\t[^\t]*\t\\" + strand + "\t.*");
    }

    @Test
    public void motifSearch() throws Exception {
        String m = motif("m.fa", "GATTACAG");
        String out = run(false, new String[] {"6", fg(), m});
        // The track header names the motif by the full path it was given.
        assertTrue(out, out.startsWith("track name=\"" + m + "\""));
        assertTrue(out, hit(out, "chr1", 1011, 1018, "+"));
        assertTrue(out, hit(out, "chr2", 5021, 5028, "-"));
    }

    @Test
    public void motifEnrichment() throws Exception {
        String bg = file("bg.fa", ">chr3:1-12\nACGTACGTACGT\n");
        // The arguments are the foreground, then the background, then two motif files; the output
        // must name the second motif and still report both planted sites.
        String out = run(true, new String[] {"6", fg(), bg, motif("m.fa", "GATTACAG"), motif("m2.fa", "TTTAAA")});
        assertTrue(out, out.contains("m2.fa\""));
        assertTrue(out, hit(out, "chr1", 1011, 1018, "+"));
        assertTrue(out, hit(out, "chr2", 5021, 5028, "-"));
    }

    @Test
    public void fastaPlaces() throws Exception {
        try {
            // A header with no chrom:start-end range is rejected, and the sequence name appears in
            // the message.
            FastaTools.gffFromFastaSeq(DNATools.createDNASequence("ACGT", "seq7"));
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("seq7"));
        }
        // offset 23 of the reverse complement of 5001-5050 is 5021-5028 on -
        SimpleGFFRecord r = FastaTools.gffOffsetFromFastaSeq(
            DNATools.createDNASequence("ACGTACGTAC".repeat(5), "chr2:5001-5050"), 23, 8, true);
        assertEquals("chr2", r.getSeqName());
        // Counting down from 5050, offset 23 taken as 1-based ends at 5050-22 = 5028, and eight
        // bases back from there begins at 5021.
        assertEquals(5021, r.getStart());
        assertEquals(5028, r.getEnd());
        assertEquals(StrandedFeature.NEGATIVE, r.getStrand());
    }

    @Test
    public void zeroOrderMultinomial() throws Exception {
        Vector seqs = new Vector();
        seqs.add(DNATools.createDNASequence("AACGN", "s1"));
        seqs.add(DNATools.createDNASequence("AT", "s2"));
        // 6 bases counted (N left out), pseudo 1: A (3+1)/10, C, G, T (1+1)/10
        Distribution d = DistributionToolsMore.zeroOrderMultinomial(seqs, 1);
        assertEquals(0.4, d.getWeight(DNATools.a()), 1e-9);
        assertEquals(0.2, d.getWeight(DNATools.c()), 1e-9);
        assertEquals(0.2, d.getWeight(DNATools.g()), 1e-9);
        assertEquals(0.2, d.getWeight(DNATools.t()), 1e-9);
    }
}
