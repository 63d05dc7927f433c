/*
 * Defines severity level types as a DynamicEnum whose values are identified by name and obtained
 * only through findOrCreate.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.report.types;

import net.obsalio.types.support.DynamicEnum;

public class SeverityLevelType extends DynamicEnum<SeverityLevelType> {
    private static final long serialVersionUID = 8173945578920615499L;

    private SeverityLevelType(String value) {
        super(value);
    }

    /**
     * Returns the existing value found by getByName for this name, or else a new one built from
     * it; holding the DynamicEnum class lock makes lookup and creation one step for all code that
     * locks that same monitor.
     */
    public static SeverityLevelType findOrCreate(String name) {
        synchronized (DynamicEnum.class) {
            SeverityLevelType retval =
                DynamicEnum.getByName(SeverityLevelType.class, name);
            return (retval != null) ? retval : new SeverityLevelType(name);
        }
    }

}
