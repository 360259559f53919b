package org.welteza.genome;

import java.io.File;
import java.io.FilenameFilter;

public class RegexFilenameFilter implements FilenameFilter {
  /**
   * Static, so the latest constructor call sets the pattern for every instance.
   */
  static String g_pattern = "";

  public RegexFilenameFilter(String pat) { g_pattern = pat; }

  public boolean accept(File dir, String name) {
    // String.matches must match the whole name: chr.* accepts chr1.pp, but chr alone does not.
    return name.matches(g_pattern);
  }
}
