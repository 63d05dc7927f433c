/*
 * Supply-type value for report parameters; because the constructor is private, findOrCreate is the
 * only way to get an instance.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt.report.types;

import net.obsalio.types.support.DynamicEnum;

public class ReportMarkerSuppliesType extends DynamicEnum<ReportMarkerSuppliesType>
{
    private static final long serialVersionUID = -8272940392532983347L;
    
    private ReportMarkerSuppliesType (String value)
    {
        super (value);
    }
    
    public static ReportMarkerSuppliesType findOrCreate (String name)
    {
        // Locks on DynamicEnum.class, the same lock the other report value types use, so the name
        // lookup and any construction run as one step.
        synchronized (DynamicEnum.class)
        {
            ReportMarkerSuppliesType retval = DynamicEnum.getByName (ReportMarkerSuppliesType.class, name);
            return retval != null ? retval : new ReportMarkerSuppliesType (name);
        }
    }
}
