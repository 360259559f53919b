/*
 * Turns UCSC-style FASTA sequence names into GFF region records. gffFromFastaSeq parses a name.
 * gffOffsetFromFastaSeq moves that place to a sub-window on either strand. featsFromFastaSeqs
 * gathers one parsed record per sequence into a ChromFeatures set. Every record is built by
 * placeRecord with source "fasta", feature "region" and no score or frame. A name that doesn't fit
 * the pattern throws IllegalArgumentException, so one badly named sequence stops
 * featsFromFastaSeqs.
 */
package org.welteza.genome;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.biojava.bio.program.gff.GFFTools;
import org.biojava.bio.program.gff.SimpleGFFRecord;
import org.biojava.bio.seq.Sequence;
import org.biojava.bio.seq.StrandedFeature;

/*
 * Places of FASTA sequences named UCSC style, chrN:start-end (1-based, both ends included)
 */
public class FastaTools {

    /**
     * Group 1 is the chromosome, groups 2 and 3 are start and end. The name is tested with
     * matches(), so all of it must fit, with nothing before or after.
     */
    static final Pattern c_name_pattern = Pattern.compile("(chr[^:\\s]+):(\\d+)-(\\d+)");

    /**
     * A long total, so summing many chromosome-length sequences can't overflow an int.
     */
    public static long seqTotal(Vector seqs) {
        long total = 0;
        for (Iterator si = seqs.iterator(); si.hasNext(); ) {
            total += ((Sequence) si.next()).length();
        }
        return total;
    }

    public static SimpleGFFRecord gffFromFastaSeq(Sequence seq) {
        Matcher m = c_name_pattern.matcher(seq.getName());
        if (!m.matches())
            throw new IllegalArgumentException("FASTA name is not chrN:start-end: " + seq.getName());
        return placeRecord(m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                           StrandedFeature.POSITIVE);
    }

    /**
     * Offset is 1-based on either strand. Example for chr1:101-200 with offset 1 and len 10:
     * forward gives 101+1-1 = 101, so the record is 101-110. Reverse gives end 200-1+1 = 200, so
     * the record is 191-200 on the - strand.
     */
    public static SimpleGFFRecord gffOffsetFromFastaSeq(Sequence seq, int offset, int len, boolean reverse) {
        SimpleGFFRecord place = gffFromFastaSeq(seq);
        if (reverse) {
            // Offset counts on the reverse complement, from the sequence's end.
            int end = place.getEnd() - offset + 1;
            return placeRecord(place.getSeqName(), end - len + 1, end, StrandedFeature.NEGATIVE);
        }
        int start = place.getStart() + offset - 1;
        return placeRecord(place.getSeqName(), start, start + len - 1, StrandedFeature.POSITIVE);
    }

    public static ChromFeatures featsFromFastaSeqs(Vector seqs) {
        ChromFeatures feats = new ChromFeatures();
        for (Iterator si = seqs.iterator(); si.hasNext(); ) {
            feats.add_feature(gffFromFastaSeq((Sequence) si.next()));
        }
        return feats;
    }

    private static SimpleGFFRecord placeRecord(String chrom, int start, int end, StrandedFeature.Strand strand) {
        return new SimpleGFFRecord(chrom, "fasta", "region", start, end, GFFTools.NO_SCORE,
                                   strand, GFFTools.NO_FRAME, null, new HashMap());
    }
}
