/*
 * Labels a line chart's axes as position against counts per million reads, and leaves both ranges
 * automatic.
 */
package org.welteza.genome;

import org.jfree.data.xy.XYDataset;

@SuppressWarnings("serial")
public class XYLineChartPositionCounts extends XYLineChart {
	
	public XYLineChartPositionCounts(String title, XYDataset dataset) {
		super( title, dataset );
		
		c_x_axis_label = "Position (bp w.r.t. origin)";
		c_y_axis_label = "Counts / 1,000,000 reads";
	}	
}
