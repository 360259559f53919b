// Shows the library's chart frames on one data file.
//
// Input: a plain text table of numbers, one row a line, values separated by whitespace, each line
// "x y z" (blank lines are skipped), e.g.
//     0 3 1.5
//     1 7 2.0
// An optional second argument is a MAQ pileup file, lines "chrom pos ref depth @bases @quals",
// e.g. "chr1	100	C	4	@..,T	@IIII"; its chr1 positions are loaded and a histogram shows the
// share of C among each position's reads.
// Run (after mvn package):
//     java -cp target/genome.jar examples/LibraryExample.java <input> [pileup]
// The frames stay open until one is closed, which ends the program.

import java.awt.Dimension;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.jfree.data.xy.DefaultXYZDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.ApplicationFrame;
import org.welteza.genome.MaqPileupSnpsOldWFileCaching;
import org.welteza.genome.MatrixPlot;
import org.welteza.genome.XYLineChartPositionCounts;
import org.welteza.genome.XYScatterPlot;
import org.welteza.genome.XYZScatterPlot;

public class LibraryExample {

	public static void main( String[] args ) throws Exception {
		List<double[]> rows = new ArrayList<>();
		for ( String line : Files.readAllLines( Path.of( args[0] ) ) ) {
			if ( line.isBlank() ) continue;
			String[] fields = line.trim().split( "\\s+" );
			double[] row = new double[fields.length];
			for ( int i = 0; i < fields.length; i++ ) row[i] = Double.parseDouble( fields[i] );
			rows.add( row );
		}
		double[][] table = rows.toArray( new double[0][] );

		XYSeries ys = new XYSeries( "y" ), zs = new XYSeries( "z" );
		double[][] xyz = new double[3][table.length];
		for ( int i = 0; i < table.length; i++ ) {
			ys.add( table[i][0], table[i][1] );
			zs.add( table[i][0], table[i][2] );
			for ( int c = 0; c < 3; c++ ) xyz[c][i] = table[i][c];
		}
		XYSeriesCollection yz = new XYSeriesCollection( ys );
		yz.addSeries( zs );
		DefaultXYZDataset xyzData = new DefaultXYZDataset();
		xyzData.addSeries( "xyz", xyz );

		// series 0 (y) as markers, series 1 (z) as a line
		show( new XYScatterPlot( "y and z against x", yz, "x", "value" ), 0 );
		show( new XYZScatterPlot( "x y z", xyzData, "x", "y" ), 1 );
		XYLineChartPositionCounts counts = new XYLineChartPositionCounts( "y as counts at positions x", new XYSeriesCollection( ys ) );
		counts.init();
		show( counts, 2 );
		// the whole table, one grey block per value, black at its least and white at its greatest
		show( new MatrixPlot( "table", table ), 3 );
		if ( args.length > 1 ) {
			MaqPileupSnpsOldWFileCaching pileup = new MaqPileupSnpsOldWFileCaching( "example", "chr1", args[1] );
			pileup.histogram( "C share of reads at chr1 positions", 1 );
		}
	}

	// Frames tile a 1280x1024 screen, two a row.
	static void show( ApplicationFrame frame, int n ) {
		frame.getContentPane().setPreferredSize( new Dimension( 620, 460 ) );
		frame.pack();
		frame.setLocation( ( n % 2 ) * 640, ( n / 2 ) * 500 );
		frame.setVisible( true );
	}
}
