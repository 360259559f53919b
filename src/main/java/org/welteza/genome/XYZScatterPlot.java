/*
 * Plots an XYZ dataset in a frame with caller-supplied axis labels and optional fixed axis ranges.
 * The constructors store these values before createDemoPanel builds the chart and wraps it in a
 * ChartPanel, so the frame is complete when construction ends. The dataset goes to a line chart,
 * so only x and y values are drawn. The renderer keeps its default line styling, with no
 * per-series markers.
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
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYZDataset;

@SuppressWarnings("serial")
public class XYZScatterPlot extends ApplicationFrame {

	private Range f_x_range;
	private Range f_y_range;	
	
	private String f_x_axis_label;
	private String f_y_axis_label;	
	
	public XYZScatterPlot( String title, XYZDataset dataset, String xAxisLabel, String yAxisLabel ) {
		super( title );
		f_x_axis_label = xAxisLabel;
		f_y_axis_label = yAxisLabel;
		
        setContentPane(createDemoPanel(dataset, title));
	}	

	/**
	 * Ranges are stored before the panel is built, since createChart reads them during
	 * construction. Passing null for either range keeps that axis automatic.
	 */
	public XYZScatterPlot( String title, XYZDataset dataset, Range xRange, Range yRange, String xAxisLabel, String yAxisLabel ) {
		super( title );
		f_x_range = xRange;
		f_y_range = yRange;
		
		f_x_axis_label = xAxisLabel;
		f_y_axis_label = yAxisLabel;
		
        setContentPane(createDemoPanel(dataset, title));
	}		
	
	JFreeChart createChart( XYZDataset dataset, String title ) {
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

		// Without a range, the axis fits the data. With one, points outside it are clipped.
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

	
	public JPanel createDemoPanel(XYZDataset dataSet, String title ) {
        JFreeChart chart = createChart(dataSet, title);
        return new ChartPanel(chart);
    }

}
