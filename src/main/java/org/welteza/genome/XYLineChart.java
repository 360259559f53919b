/*
 * Builds a JFreeChart XY line chart inside a frame, with a light gray plot, white gridlines,
 * whole-number tick units and optional fixed axis ranges. Subclasses assign the label and range
 * fields only after the superclass constructor returns. The chart therefore reflects them only
 * once init() runs, which rebuilds it from the current fields and installs it as the content pane.
 * Calling init() before those fields are set gives a chart with no axis labels and automatic
 * ranges.
 */
package org.welteza.genome;

import java.awt.Color;

import org.jfree.ui.ApplicationFrame;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.Range;
import org.jfree.ui.RectangleInsets;
import org.jfree.data.xy.XYDataset;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.plot.XYPlot;

@SuppressWarnings("serial")
public class XYLineChart extends ApplicationFrame {

	/**
	 * Read by createChart each time it runs, so a change takes effect on the next init() call.
	 */
	public String c_x_axis_label;
	public String c_y_axis_label;
	
	private String f_title;
	
	protected Range c_x_range;
	protected Range c_y_range;
	
	private XYDataset f_dataset;
	
	public XYLineChart( String title, XYDataset dataset ) {
		super( title );
		f_title = title;
		f_dataset = dataset;

		createChart( title, dataset );
	}

	public void init() {
		JFreeChart chart = createChart( f_title, f_dataset );    
		ChartPanel chartPanel = new ChartPanel( chart );
		setContentPane( chartPanel );
	}

	JFreeChart createChart( String title, XYDataset dataset ) {
		JFreeChart chart = ChartFactory.createXYLineChart(
				title,
				c_x_axis_label,
				c_y_axis_label, 
				dataset, 
				PlotOrientation.VERTICAL, 
				true, 
				true, 
				false
		);

		chart.setBackgroundPaint(Color.white);

		final XYPlot plot = (XYPlot) chart.getPlot();

		plot.setBackgroundPaint( Color.lightGray );	
		plot.setAxisOffset(new RectangleInsets(5.0, 5.0, 5.0, 5.0));
		plot.setDomainGridlinePaint(Color.WHITE);
		plot.setRangeGridlinePaint(Color.WHITE);

		// Series 0 is drawn as markers without lines, and series 1 as a line without markers. The
		// cast relies on createXYLineChart installing an XYLineAndShapeRenderer.
		final XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) plot.getRenderer();
		renderer.setSeriesLinesVisible(0, false);
		renderer.setSeriesShapesVisible(0, true);
		renderer.setSeriesShapesVisible(1, false);

		final NumberAxis domainAxis = (NumberAxis) plot.getDomainAxis();
		// Whole-number tick units keep the labels off fractional values on both axes.
		domainAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		// subclasses may leave the ranges unset; keep the automatic range then
		if ( c_x_range != null ) {
			domainAxis.setRange(c_x_range);
		}

		final NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		if ( c_y_range != null ) {
			rangeAxis.setRange(c_y_range);
		}

		return chart;		
	}
}
