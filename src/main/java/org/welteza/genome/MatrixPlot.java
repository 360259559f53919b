/*
 * Shows a numeric matrix as a grid of gray blocks in a JFreeChart window. Integer matrices are
 * first copied into doubles. The shade range is either given by the caller or taken from the
 * smallest and largest value, and it is stored in static fields. init then builds the dataset, the
 * chart and the panel in that order. Because f_min and f_max are static, they must be set before
 * init runs, as the four-argument constructor does, and a later construction overwrites them for
 * any chart built afterwards.
 */
package org.welteza.genome;

import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.GrayPaintScale;
import org.jfree.chart.renderer.PaintScale;
import org.jfree.chart.renderer.xy.XYBlockRenderer;
import org.jfree.data.xy.MatrixSeries;
import org.jfree.data.xy.MatrixSeriesCollection;
import org.jfree.data.xy.XYZDataset;
import org.jfree.ui.ApplicationFrame;

@SuppressWarnings("serial")
public class MatrixPlot extends ApplicationFrame {

    /**
     * Lower end of the shade range, shared by every MatrixPlot.
     */
    private static double f_min;
    private static double f_max;
    
    public MatrixPlot(final String title, int[][] matrix) {
        this(title, doubles(matrix));
	    }
	    
	    
	     public MatrixPlot(final String title, int[][] matrix, double min, double max) {
        this(title, doubles(matrix), min, max);
	    }
	    
	    
	    public MatrixPlot(final String title, double[][] values) {
	        // Example: {{1,5},{3,2}} gives min 1 and max 5, so 1 is black, 5 is white and 3 is the
	        // gray halfway between.
	        this(title, values, minVal(values), maxVal(values));
	    }
	    
	    
	    
	    public MatrixPlot(final String title, double[][] values, double min, double max) {
	        super(title);
	        f_min = min;
	        f_max = max;
	        init(title, values);
	    }
	    
	    
	     public void init(final String title, double[][] values) {
	        setContentPane(createDemoPanel(title, values));
	     }
	    
	    
	    public static double minVal(double[][] values) {
	     // Starting at positive infinity means an empty matrix, or one with only empty rows,
	     // yields infinity as its minimum; maxVal mirrors this with negative infinity.
	     double min = Double.POSITIVE_INFINITY;
	     for (double[] row : values) {
	         for (double v : row) {
	             min = Math.min(min, v);
	         }
	     }
	     return min;
	    }
	    
	    
	    public static double maxVal(double[][] values) {
	     double max = Double.NEGATIVE_INFINITY;
	     for (double[] row : values) {
	         for (double v : row) {
	             max = Math.max(max, v);
	         }
	     }
	     return max;
	    }
	    
	    
	    
	   	 /**
	   	  * No access modifier, so only classes in org.welteza.genome can call this.
	   	  */
	   	 JFreeChart createChart(XYZDataset dataset, double[][] values, String title) {
        NumberAxis xAxis = new NumberAxis("Column");
        NumberAxis yAxis = new NumberAxis("Row");
        XYBlockRenderer renderer = new XYBlockRenderer();
        // the shade runs from black at f_min to white at f_max
        PaintScale scale = new GrayPaintScale(f_min, f_max);
        renderer.setPaintScale(scale);
        XYPlot plot = new XYPlot(dataset, xAxis, yAxis, renderer);
        // The false argument leaves out the legend.
        return new JFreeChart(title, JFreeChart.DEFAULT_TITLE_FONT, plot, false);
    }
    

    private static XYZDataset createDataset(double[][] values, String title) {
        // x is the column, y the row, z the value
        MatrixSeries series = new MatrixSeries(title, values.length, values[0].length);
        for (int i = 0; i < values.length; i++) {
            for (int j = 0; j < values[i].length; j++) {
                series.update(i, j, values[i][j]);
            }
        }
        return new MatrixSeriesCollection(series);
    }
    
    
    public JPanel createDemoPanel(String title, double[][] values) {
      return new ChartPanel(createChart(createDataset(values, title), values, title));
    }
   

    private static double[][] doubles(int[][] matrix) {
        // Each row gets its own array of its own length, so ragged input keeps its shape.
        double[][] values = new double[matrix.length][];
        for (int i = 0; i < matrix.length; i++) {
            values[i] = new double[matrix[i].length];
            for (int j = 0; j < matrix[i].length; j++) {
                values[i][j] = matrix[i][j];
            }
        }
        return values;
    }

}
