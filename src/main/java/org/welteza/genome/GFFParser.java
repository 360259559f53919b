package org.welteza.genome;

/*
 * The parser type ChromFeatures hands out: biojava's plain GFF/GTF parser.
 */
public class GFFParser extends org.biojava.bio.program.gff.GFFParser {
}
