package org.welteza.genome;

public class MiscUtils {
  /*
   * A name without a dot is tried as a class of org.welteza.genome; else the argument is a file.
   * The set is not populated.
   */
  public static ChromFeatures fetchChromFeaturesArg(String arg) {
    ChromFeatures out = null;
    try {
      out = (ChromFeatures) Class.forName(arg.indexOf(".") < 0 ? "org.welteza.genome." + arg : arg).newInstance();
    } catch (Exception e) { }
    return out != null ? out : new ChromFeatures(arg);
  }
}
