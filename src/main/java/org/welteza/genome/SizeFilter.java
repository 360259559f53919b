/*
 * Keeps GFF records whose inclusive length, end - start + 1, lies within the bounds, both ends
 * included; e.g. start 10, end 19 gives size 10.
 */
package org.welteza.genome;

import org.biojava.bio.program.gff.GFFRecord;
import org.biojava.bio.program.gff.GFFRecordFilter;

public class SizeFilter implements GFFRecordFilter {

    int f_min_size = 0;
    int f_max_size = 0;

    public SizeFilter(int min_size, int max_size) {
        f_min_size = min_size;
        f_max_size = max_size;
    }

    public boolean accept(GFFRecord record) {
        int size = record.getEnd() - record.getStart() + 1;
        if (size >= f_min_size && size <= f_max_size)
            return true;

        return false;
    }
}
