/*
 * Filename filter keeping names the regular expression matches in full; e.g. "chr.*" keeps chr1
 * but not xchr1.
 */
package org.welteza.genome;

import java.io.File;
import java.io.FilenameFilter;

public class RegexFilenameFilter implements FilenameFilter {
  String f_pattern = "";

  public RegexFilenameFilter(String pat) { f_pattern = pat; }

  public boolean accept(File dir, String name) {
    return name.matches(f_pattern);
  }
}
