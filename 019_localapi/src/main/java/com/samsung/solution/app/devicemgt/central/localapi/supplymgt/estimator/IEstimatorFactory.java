package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.estimator;

/**
 * Creates estimators with an empty history.
 */
public interface IEstimatorFactory {

    IEstimator newEstimator();
}
