/*
 * Line chart of transitions per million by position, with the axes fixed at x from -14000 to 0 and
 * y from 0 to 4000 once init() runs.
 */
package org.welteza.genome;

import org.jfree.data.Range;
import org.jfree.data.xy.XYDataset;

@SuppressWarnings("serial")
public class XYLineChartTransitionReport extends XYLineChart {

	public XYLineChartTransitionReport( String title, XYDataset dataset ) {
		super( title, dataset );
		
		c_x_axis_label = "Position (bp w.r.t. origin)";
		c_y_axis_label = "Transitions / 1,000,000";
		
		c_x_range = new Range( -14000, 0 );
		c_y_range = new Range( 0, 4000 );
	}
}
