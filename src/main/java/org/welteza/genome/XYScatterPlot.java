/*
 * Shows an XY dataset in a frame, drawing series 0 as markers and series 1 as a plain line, with
 * caller-supplied axis labels and optional fixed axis ranges. Each constructor stores its labels
 * and ranges first and then calls createDemoPanel. That method builds the chart through
 * createChart and wraps it in a ChartPanel, so the frame is ready when construction ends. The plot
 * background and gridlines are both white, so the gridlines do not show.
 */
package org.welteza.genome;

import java.awt.Color;

import javax.swing.JPanel;

import org.jfree.ui.ApplicationFrame;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.Range;
import org.jfree.data.xy.XYDataset;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.plot.XYPlot;

@SuppressWarnings("serial")
public class XYScatterPlot extends ApplicationFrame {

	private Range f_x_range;
	private Range f_y_range;	
	
	private String f_x_axis_label;
	private String f_y_axis_label;	
	
	/**
	 * Leaves both ranges null, so createChart keeps automatic scaling on both axes.
	 */
	public XYScatterPlot( String title, XYDataset dataset, String xAxisLabel, String yAxisLabel ) {
		super( title );
		f_x_axis_label = xAxisLabel;
		f_y_axis_label = yAxisLabel;
		
        setContentPane(createDemoPanel(dataset, title));
	}	

	public XYScatterPlot( String title, XYDataset dataset, Range xRange, Range yRange, String xAxisLabel, String yAxisLabel ) {
		super( title );
		// These must be assigned before createDemoPanel below, because createChart reads them
		// while the object is still being constructed.
		f_x_range = xRange;
		f_y_range = yRange;
		
		f_x_axis_label = xAxisLabel;
		f_y_axis_label = yAxisLabel;
		
        setContentPane(createDemoPanel(dataset, title));
	}		
	
	JFreeChart createChart( XYDataset dataset, String title ) {
		JFreeChart chart = ChartFactory.createXYLineChart(
				title,
				f_x_axis_label,
				f_y_axis_label, 
				dataset, 
				PlotOrientation.VERTICAL, 
				true, 
				true, 
				false
		);

		chart.setBackgroundPaint(Color.white);

		final XYPlot plot = (XYPlot) chart.getPlot();

		plot.setBackgroundPaint( Color.white );	
		plot.setDomainGridlinePaint(Color.WHITE);
		plot.setRangeGridlinePaint(Color.WHITE);

		// Series 0 becomes markers only and series 1 a line only. The cast relies on
		// createXYLineChart installing an XYLineAndShapeRenderer.
		final XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) plot.getRenderer();
		renderer.setSeriesLinesVisible(0, false);
		renderer.setSeriesShapesVisible(0, true);
		renderer.setSeriesShapesVisible(1, false);

		// A null range leaves the axis to fit the data. A supplied range clips points that fall
		// outside it.
		if ( f_x_range != null) {
			final NumberAxis domainAxis = (NumberAxis) plot.getDomainAxis();
			domainAxis.setRange( f_x_range );
		}

		if ( f_y_range != null ) {
			final NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
			rangeAxis.setRange( f_y_range );
		}

		return chart;		
	}

	
	public JPanel createDemoPanel(XYDataset dataSet, String title ) {
        JFreeChart chart = createChart(dataSet, title);
        return new ChartPanel(chart);
    }

}
