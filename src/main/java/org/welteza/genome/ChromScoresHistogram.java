package org.welteza.genome;

import java.util.Vector;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.statistics.HistogramDataset;
import org.jfree.ui.ApplicationFrame;

/**
 * Frame with a histogram (20 bins over 0..1) of the share of reads showing one base,
 * f_counts[index] / depth(), over a Vector of AlignmentPos.
 */
@SuppressWarnings("serial")
public class ChromScoresHistogram extends ApplicationFrame {

	public ChromScoresHistogram(String title, Vector positions, int index) {
		super(title);
		double[] shares = new double[positions.size()];
		for (int i = 0; i < shares.length; i++) {
			AlignmentPos p = (AlignmentPos) positions.get(i);
			shares[i] = (double) p.f_counts[index] / p.depth();
		}
		HistogramDataset dataset = new HistogramDataset();
		dataset.addSeries(title, shares, 20, 0.0, 1.0);
		setContentPane(new ChartPanel(ChartFactory.createHistogram(title,
				"ACGT?".charAt(index) + " / depth", "positions", dataset,
				PlotOrientation.VERTICAL, false, true, false)));
	}
}
