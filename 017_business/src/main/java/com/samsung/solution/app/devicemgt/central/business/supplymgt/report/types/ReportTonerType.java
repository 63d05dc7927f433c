/*
 * Toner-colour value for report parameters; findOrCreate is the only entry point, because the
 * constructor is private.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt.report.types;

import net.obsalio.types.support.DynamicEnum;

public class ReportTonerType extends DynamicEnum<ReportTonerType>
{
    private static final long serialVersionUID = 6854536142143435008L;
    
    private ReportTonerType (String value)
    {
        super (value);
    }
    
    public static ReportTonerType findOrCreate (String name)
    {
        synchronized (DynamicEnum.class)
        {
            // If nothing is found under this name, a new instance is constructed while the lock is
            // still held.
            ReportTonerType retval = DynamicEnum.getByName (ReportTonerType.class, name);
            return retval != null ? retval : new ReportTonerType (name);
        }
    }
}
