/*
 * Supplies estimators: each newEstimator call builds a fresh EstimatorRlsImpl, so no two callers
 * ever share one measurement history.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt.estimator;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.estimator.IEstimator;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.estimator.IEstimatorFactory;

public class EstimatorFactoryImpl implements IEstimatorFactory {

    @Override
    public IEstimator newEstimator() {
        return new EstimatorRlsImpl();
    }

}
