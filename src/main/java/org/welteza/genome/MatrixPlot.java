package org.welteza.genome;

import javax.swing.JPanel;

import unnamed.JFreeChart;
import unnamed.XYZDataset;

public class MatrixPlot {

    /**
     * Static, so one lower bound is shared by every MatrixPlot and is not held per plot.
     */
    private static double f_min;
    /**
     * Static, so one upper bound is shared by every MatrixPlot; building a second plot can change
     * what the first reads.
     */
    private static double f_max;
    
    public MatrixPlot(final String title, int[][] matrix) {
        throw new Error("Unresolved compilation problems: \n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tApplicationFrame cannot be resolved to a type\n\tThe method setContentPane(JPanel) is undefined for the type MatrixPlot\n\tJFreeChart cannot be resolved to a type\n\tXYZDataset cannot be resolved to a type\n\tNumberAxis cannot be resolved to a type\n\tNumberAxis cannot be resolved to a type\n\tNumberAxis cannot be resolved to a type\n\tNumberAxis cannot be resolved to a type\n\tXYBlockRenderer cannot be resolved to a type\n\tXYBlockRenderer cannot be resolved to a type\n\tPaintScale cannot be resolved to a type\n\tGrayPaintScale cannot be resolved to a type\n\tXYPlot cannot be resolved to a type\n\tXYPlot cannot be resolved to a type\n\tJFreeChart cannot be resolved to a type\n\tJFreeChart cannot be resolved to a type\n\tXYZDataset cannot be resolved to a type\n\tMatrixSeries cannot be resolved to a type\n\tMatrixSeries cannot be resolved to a type\n\tMatrixSeriesCollection cannot be resolved to a type\n\tChartPanel cannot be resolved to a type\n\tChartPanel cannot be resolved to a type\n\tThe method createDataset(double[][], String) from the type MatrixPlot refers to the missing type XYZDataset\n");
	    }
	    
	    
	     public MatrixPlot(final String title, int[][] matrix, double min, double max) {
        throw new Error("Unresolved compilation problems: \n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tApplicationFrame cannot be resolved to a type\n\tThe method setContentPane(JPanel) is undefined for the type MatrixPlot\n\tJFreeChart cannot be resolved to a type\n\tXYZDataset cannot be resolved to a type\n\tNumberAxis cannot be resolved to a type\n\tNumberAxis cannot be resolved to a type\n\tNumberAxis cannot be resolved to a type\n\tNumberAxis cannot be resolved to a type\n\tXYBlockRenderer cannot be resolved to a type\n\tXYBlockRenderer cannot be resolved to a type\n\tPaintScale cannot be resolved to a type\n\tGrayPaintScale cannot be resolved to a type\n\tXYPlot cannot be resolved to a type\n\tXYPlot cannot be resolved to a type\n\tJFreeChart cannot be resolved to a type\n\tJFreeChart cannot be resolved to a type\n\tXYZDataset cannot be resolved to a type\n\tMatrixSeries cannot be resolved to a type\n\tMatrixSeries cannot be resolved to a type\n\tMatrixSeriesCollection cannot be resolved to a type\n\tChartPanel cannot be resolved to a type\n\tChartPanel cannot be resolved to a type\n\tThe method createDataset(double[][], String) from the type MatrixPlot refers to the missing type XYZDataset\n");
	    }
	    
	    
	    public MatrixPlot(final String title, double[][] values) {
	        throw new Error("Unresolved compilation problems: \n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tApplicationFrame cannot be resolved to a type\n\tThe method setContentPane(JPanel) is undefined for the type MatrixPlot\n\tJFreeChart cannot be resolved to a type\n\tXYZDataset cannot be resolved to a type\n\tNumberAxis cannot be resolved to a type\n\tNumberAxis cannot be resolved to a type\n\tNumberAxis cannot be resolved to a type\n\tNumberAxis cannot be resolved to a type\n\tXYBlockRenderer cannot be resolved to a type\n\tXYBlockRenderer cannot be resolved to a type\n\tPaintScale cannot be resolved to a type\n\tGrayPaintScale cannot be resolved to a type\n\tXYPlot cannot be resolved to a type\n\tXYPlot cannot be resolved to a type\n\tJFreeChart cannot be resolved to a type\n\tJFreeChart cannot be resolved to a type\n\tXYZDataset cannot be resolved to a type\n\tMatrixSeries cannot be resolved to a type\n\tMatrixSeries cannot be resolved to a type\n\tMatrixSeriesCollection cannot be resolved to a type\n\tChartPanel cannot be resolved to a type\n\tChartPanel cannot be resolved to a type\n\tThe method createDataset(double[][], String) from the type MatrixPlot refers to the missing type XYZDataset\n");
	    }
	    
	    
	    
	    public MatrixPlot(final String title, double[][] values, double min, double max) {
	        throw new Error("Unresolved compilation problems: \n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tThe import org.jfree cannot be resolved\n\tApplicationFrame cannot be resolved to a type\n\tThe method setContentPane(JPanel) is undefined for the type MatrixPlot\n\tJFreeChart cannot be resolved to a type\n\tXYZDataset cannot be resolved to a type\n\tNumberAxis cannot be resolved to a type\n\tNumberAxis cannot be resolved to a type\n\tNumberAxis cannot be resolved to a type\n\tNumberAxis cannot be resolved to a type\n\tXYBlockRenderer cannot be resolved to a type\n\tXYBlockRenderer cannot be resolved to a type\n\tPaintScale cannot be resolved to a type\n\tGrayPaintScale cannot be resolved to a type\n\tXYPlot cannot be resolved to a type\n\tXYPlot cannot be resolved to a type\n\tJFreeChart cannot be resolved to a type\n\tJFreeChart cannot be resolved to a type\n\tXYZDataset cannot be resolved to a type\n\tMatrixSeries cannot be resolved to a type\n\tMatrixSeries cannot be resolved to a type\n\tMatrixSeriesCollection cannot be resolved to a type\n\tChartPanel cannot be resolved to a type\n\tChartPanel cannot be resolved to a type\n\tThe method createDataset(double[][], String) from the type MatrixPlot refers to the missing type XYZDataset\n");
	    }
	    
	    
	     public void init(final String title, double[][] values) {
	        throw new Error("Unresolved compilation problem: \n\tThe method setContentPane(JPanel) is undefined for the type MatrixPlot\n");
	     }
	    
	    
	    public static double minVal(double[][] values) {
	     throw new Error("Unresolved compilation problem: \n");
	    }
	    
	    
	    public static double maxVal(double[][] values) {
	     throw new Error("Unresolved compilation problem: \n");
	    }
	    
	    
	    
	   	 /**
	   	  * No access modifier, so only classes in org.welteza.genome can call this.
	   	  */
	   	 JFreeChart createChart(XYZDataset dataset, double[][] values, String title) {
        throw new Error("Unresolved compilation problems: \n\tJFreeChart cannot be resolved to a type\n\tXYZDataset cannot be resolved to a type\n\tNumberAxis cannot be resolved to a type\n\tNumberAxis cannot be resolved to a type\n\tNumberAxis cannot be resolved to a type\n\tNumberAxis cannot be resolved to a type\n\tXYBlockRenderer cannot be resolved to a type\n\tXYBlockRenderer cannot be resolved to a type\n\tPaintScale cannot be resolved to a type\n\tGrayPaintScale cannot be resolved to a type\n\tXYPlot cannot be resolved to a type\n\tXYPlot cannot be resolved to a type\n\tJFreeChart cannot be resolved to a type\n\tJFreeChart cannot be resolved to a type\n");
    }
    

    private static XYZDataset createDataset(double[][] values, String title) {
        throw new Error("Unresolved compilation problems: \n\tXYZDataset cannot be resolved to a type\n\tMatrixSeries cannot be resolved to a type\n\tMatrixSeries cannot be resolved to a type\n\tMatrixSeriesCollection cannot be resolved to a type\n");
    }
    
    
    public JPanel createDemoPanel(String title, double[][] values) {
      throw new Error("Unresolved compilation problems: \n\tChartPanel cannot be resolved to a type\n\tChartPanel cannot be resolved to a type\n\tThe method createDataset(double[][], String) from the type MatrixPlot refers to the missing type XYZDataset\n");
    }
   
}
