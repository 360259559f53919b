/*
 * JUnit checks on the chart classes: the JFreeChart plot each one builds must carry the given
 * title and dataset, its axis labels and ranges, and its renderer settings. For matrix plots, the
 * cell values and the bounds of the gray scale are checked too. The helpers take the chart from a
 * frame's content pane and check what all charts share, and each test then asserts what its chart
 * type adds.
 */
package org.welteza.genome;

import static org.junit.Assert.*;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.GrayPaintScale;
import org.jfree.chart.renderer.xy.XYBlockRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.Range;
import org.jfree.data.xy.DefaultXYZDataset;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.data.xy.XYZDataset;
import org.jfree.ui.ApplicationFrame;
import org.junit.Test;

/** Runs under a display (xvfb-run -a mvn package). */
public class ChartsTest {

	static XYPlot plot( ApplicationFrame frame, String title ) {
		// The content pane is cast to ChartPanel, so each class under test must set one as its
		// content pane.
		JFreeChart chart = ( (ChartPanel) frame.getContentPane() ).getChart();
		assertEquals( title, chart.getTitle().getText() );
		return chart.getXYPlot();
	}

	/**
	 * Two points, (1,5) and (2,7), enough to tell a dataset apart from an empty one.
	 */
	static XYSeriesCollection data() {
		XYSeries s = new XYSeries( "s" );
		s.add( 1, 5 );
		s.add( 2, 7 );
		return new XYSeriesCollection( s );
	}

	static void check( XYPlot p, XYDataset d, String x, String y ) {
		// assertSame: the plot must hold the very dataset object it was given.
		assertSame( d, p.getDataset() );
		assertEquals( x, p.getDomainAxis().getLabel() );
		assertEquals( y, p.getRangeAxis().getLabel() );
	}

	@Test
	public void scatterPlots() {
		XYSeriesCollection d = data();
		XYPlot p = plot( new XYScatterPlot( "sc", d, new Range( 0, 10 ), new Range( -1, 9 ), "px", "py" ), "sc" );
		check( p, d, "px", "py" );
		assertEquals( Boolean.TRUE, ( (XYLineAndShapeRenderer) p.getRenderer() ).getSeriesShapesVisible( 0 ) );
		assertEquals( new Range( 0, 10 ), p.getDomainAxis().getRange() );
		assertEquals( new Range( -1, 9 ), p.getRangeAxis().getRange() );

		DefaultXYZDataset z = new DefaultXYZDataset();
		z.addSeries( "z", new double[][] { { 1, 2 }, { 3, 4 }, { 5, 6 } } );
		p = plot( new XYZScatterPlot( "xyz", z, new Range( 0, 3 ), new Range( 2, 5 ), "zx", "zy" ), "xyz" );
		check( p, z, "zx", "zy" );
		assertEquals( new Range( 0, 3 ), p.getDomainAxis().getRange() );
		assertEquals( new Range( 2, 5 ), p.getRangeAxis().getRange() );
	}

	@Test
	public void lineCharts() {
		XYSeriesCollection d = data();
		// These charts are read only after init(). Their axis labels and ranges are fixed by each
		// subclass, not by the arguments.
		XYLineChart c = new XYLineChartPositionCounts( "counts", d );
		c.init();
		XYPlot p = plot( c, "counts" );
		check( p, d, "Position (bp w.r.t. origin)", "Counts / 1,000,000 reads" );
		assertEquals( Boolean.TRUE, ( (XYLineAndShapeRenderer) p.getRenderer() ).getSeriesShapesVisible( 0 ) );

		c = new XYLineChartTransitionReport( "trans", d );
		c.init();
		p = plot( c, "trans" );
		check( p, d, "Position (bp w.r.t. origin)", "Transitions / 1,000,000" );
		assertEquals( new Range( -14000, 0 ), p.getDomainAxis().getRange() );
		assertEquals( new Range( 0, 4000 ), p.getRangeAxis().getRange() );
	}

	/**
	 * The 2x3 input must come out as six (x, y, z) items. Each z is put back at y*3+x, so row 1,
	 * column 0 (value 8) lands at index 3. The rebuilt array must then equal the input read row by
	 * row.
	 */
	static void checkMatrix( MatrixPlot m, double lo, double hi ) {
		XYPlot p = plot( m, "m" );
		XYZDataset d = (XYZDataset) p.getDataset();
		assertEquals( 6, d.getItemCount( 0 ) );
		double[] z = new double[6];
		for ( int i = 0; i < 6; i++ ) {
			// row y, column x
			z[(int) d.getYValue( 0, i ) * 3 + (int) d.getXValue( 0, i )] = d.getZValue( 0, i );
		}
		assertArrayEquals( new double[] { 1, 4, 2, 8, 5, 7 }, z, 0 );
		GrayPaintScale s = (GrayPaintScale) ( (XYBlockRenderer) p.getRenderer() ).getPaintScale();
		assertEquals( lo, s.getLowerBound(), 0 );
		assertEquals( hi, s.getUpperBound(), 0 );
	}

	@Test
	public void matrixPlots() {
		int[][] m = { { 1, 4, 2 }, { 8, 5, 7 } };
		// With no bounds given, the gray scale runs from the data's minimum to its maximum, 1 to
		// 8. Given bounds, 0 and 10, are used as they are.
		checkMatrix( new MatrixPlot( "m", m ), 1, 8 );
		checkMatrix( new MatrixPlot( "m", new double[][] { { 1, 4, 2 }, { 8, 5, 7 } }, 0, 10 ), 0, 10 );
	}
}
