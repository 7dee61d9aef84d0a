package com.ibm.tpc.optimizer.framework.prediction;

import java.util.HashMap;

/** Predicts a value over time from a time series (time to value). */
public interface Prediction {
	/**
	 * In LinearRegression, calling predict before process returns 0.
	 */
	void createPredictMap();
	void init(HashMap timeSeries);
	void process();
	double predict(double time);
}
