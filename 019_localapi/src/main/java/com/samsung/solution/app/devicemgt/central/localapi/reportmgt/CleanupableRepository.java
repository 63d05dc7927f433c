/*
 * Declares a single cleanup operation that implementations run against a Calendar cutoff.
 */
package com.samsung.solution.app.devicemgt.central.localapi.reportmgt;

import java.util.Calendar;

public interface CleanupableRepository {
    void cleanup(Calendar olderThan);
}
