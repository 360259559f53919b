-- The UCSC hg17 columns the Db classes read (org.welteza.genome.Db*). Positions are UCSC's:
-- 0-based start, end excluded; exonStarts and exonEnds are comma lists ("100,300,").
CREATE TABLE IF NOT EXISTS knownGene (
  name VARCHAR(255) NOT NULL,
  chrom VARCHAR(255) NOT NULL,
  strand CHAR(1) NOT NULL,
  txStart INT UNSIGNED NOT NULL,
  txEnd INT UNSIGNED NOT NULL,
  exonStarts LONGBLOB NOT NULL,
  exonEnds LONGBLOB NOT NULL,
  KEY (name)
);

CREATE TABLE IF NOT EXISTS knownCanonical (
  chrom VARCHAR(255) NOT NULL,
  chromStart INT UNSIGNED NOT NULL,
  chromEnd INT UNSIGNED NOT NULL,
  transcript VARCHAR(255) NOT NULL
);

CREATE TABLE IF NOT EXISTS phastCons (
  chrom VARCHAR(255) NOT NULL,
  chromStart INT UNSIGNED NOT NULL,
  chromEnd INT UNSIGNED NOT NULL,
  score DOUBLE NOT NULL
);
