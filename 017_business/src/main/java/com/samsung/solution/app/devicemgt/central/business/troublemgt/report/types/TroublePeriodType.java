/*
 * Named values for trouble report periods, obtained only through findOrCreate.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt.report.types;

import net.obsalio.types.support.DynamicEnum;

public class TroublePeriodType extends DynamicEnum<TroublePeriodType> {

    private static final long serialVersionUID = 3566872626355122108L;

    private TroublePeriodType(String value) {
        super(value);
    }

    public static TroublePeriodType findOrCreate(String name) {
        // The DynamicEnum class lock spans both lookup and construction, so callers taking the
        // same lock cannot both miss a name and each build an instance.
        synchronized (DynamicEnum.class) {
            TroublePeriodType retval = DynamicEnum.getByName(TroublePeriodType.class, name);
           
            return retval != null ? retval : new TroublePeriodType(name);
        }
    }
}
