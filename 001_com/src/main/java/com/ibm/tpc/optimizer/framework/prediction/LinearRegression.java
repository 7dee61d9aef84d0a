/*
 * Fits a least-squares line to a time-to-value map and extrapolates it. Set the series by
 * constructor or init, call process to fit the slope and intercept, then predict. Calling
 * createPredictMap first makes predict record each time and value it returns.
 */
package com.ibm.tpc.optimizer.framework.prediction;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Least-squares line through the series; predictions below 0 give 0. */
public class LinearRegression implements Prediction {
	private HashMap series;
	private HashMap predictMap;
	private double slope, intercept;

	public LinearRegression(HashMap timeSeries) {
		this.series = timeSeries;
	}

	public void createPredictMap() { predictMap = new HashMap(); }
	public void init(HashMap timeSeries) { this.series = timeSeries; }

	public void process() {
		int n = series == null ? 0 : series.size();
		double sx = 0, sy = 0, sxx = 0, sxy = 0;
		// Keys and values must be Numbers, or the casts throw ClassCastException.
		for (Iterator it = n == 0 ? null : series.entrySet().iterator(); it != null && it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			double x = ((Number) e.getKey()).doubleValue(), y = ((Number) e.getValue()).doubleValue();
			sx += x; sy += y; sxx += x * x; sxy += x * y;
		}
		double d = n * sxx - sx * sx;
		// Fewer than two points, or all times equal (d is 0), give slope 0, so the line is flat at
		// the mean. For example, points (0,2) and (2,6) give d=4, slope (24-16)/4=2 and intercept
		// (8-4)/2=2.
		slope = (n < 2 || d == 0) ? 0 : (n * sxy - sx * sy) / d;
		intercept = n == 0 ? 0 : (sy - slope * sx) / n;
	}

	public double predict(double time) {
		double v = Math.max(0, intercept + slope * time);
		if (predictMap != null)
			predictMap.put(new Double(time), new Double(v));
		return v;
	}
}
