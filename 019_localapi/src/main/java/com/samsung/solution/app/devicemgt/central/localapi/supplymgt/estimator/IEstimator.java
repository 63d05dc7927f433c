package com.samsung.solution.app.devicemgt.central.localapi.supplymgt.estimator;

import java.util.Calendar;

/**
 * Forecasts, from measured supply levels, the time at which the supply runs out.
 */
public interface IEstimator {

    void addMeasure(Calendar measurePoint, Long measureResult);

    void cleanHistory();

    /**
     * @return the estimated time in epoch milliseconds, or null when there is no estimate
     */
    Long getEstimationResult();
}
