/*
 * Empty Data subtype implemented by both the pending query future and its computed result.
 */
package com.samsung.solution.bcps.usagetracker.core.impl.queryhost;

import com.samsung.solution.bcps.usagetracker.core.impl.Data;

public interface QueryData extends Data{

}
