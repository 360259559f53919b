/*
 * Reads features for every chromosome from one file rather than one per chromosome. The file name
 * ignores the chromosome number, and each chromosome's pass wraps the handler in a filter on that
 * chromosome's sequence name before the parent's filter_handler is applied.
 */
package org.welteza.genome;

import org.biojava.bio.program.gff.GFFDocumentHandler;
import org.biojava.bio.program.gff.GFFFilterer;
import org.biojava.bio.program.gff.GFFRecordFilter;
import org.biojava.bio.symbol.Location;

/*
 * Represents a collection of GFFRecords from a single file
 */
public class SingleFileChromFeatures extends ChromFeatures {
  public SingleFileChromFeatures() { super(); }
  public SingleFileChromFeatures(String inputfile_prefix, String inputfile_suffix) {
    super(inputfile_prefix, inputfile_suffix);
  }
  protected String in_filename_from_parts(String pre, String post, int chrom_num) {
    // E.g. prefix "/data/all" and suffix ".gff" give "/data/all.gff" for every chromosome.
    return pre+post;
  }
  protected GFFDocumentHandler filter_handler(Location[] in_loc_filter, int chr_num, GFFDocumentHandler handler) {
    // Filter only reads from the target chromosome
    String chr_str = public_chrom_str(chr_num);
    // Matches records whose sequence name equals the chromosome's public string.
    GFFRecordFilter chr_filter = new GFFRecordFilter.SequenceFilter(chr_str);
    GFFDocumentHandler filterer = new GFFFilterer(handler, chr_filter);
    return super.filter_handler(in_loc_filter, chr_num, filterer);
  }
}
