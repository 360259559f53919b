/*
 * Writes a 2-D double array as CSV, one row per line, each row as long as its own array.
 */
package org.welteza.genome;

import java.io.PrintWriter;

public class MatUtils {
  /*
   * A row a line, comma-separated
   */
  public static void matlabCsv(PrintWriter pw, double[][] mat) {
    for (int i = 0; i < mat.length; i++) {
      for (int j = 0; j < mat[i].length; j++) {
        if (j > 0) pw.print(",");
        pw.print(mat[i][j]);
      }
      pw.println();
    }
  }
}
