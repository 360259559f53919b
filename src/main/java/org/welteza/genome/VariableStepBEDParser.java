package org.welteza.genome;

import org.biojava.bio.symbol.Location;

/*
 * Reads variableStep wiggle text; the reading is FixedStepBEDParser's, which takes both kinds.
 */
public class VariableStepBEDParser extends FixedStepBEDParser {
  public VariableStepBEDParser(String seq_name, String source, Location filter) {
    super(seq_name, source, filter);
  }
}
