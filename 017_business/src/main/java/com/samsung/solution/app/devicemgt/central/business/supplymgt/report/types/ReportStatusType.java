/*
 * Final status value for report parameters; findOrCreate returns the instance found by name or
 * constructs one, and the private constructor leaves it as the only way in.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt.report.types;

import net.obsalio.types.support.DynamicEnum;

public final class ReportStatusType extends DynamicEnum<ReportStatusType>
{
    private static final long serialVersionUID = 4090636141169574466L;

    private ReportStatusType (String value)
    {
        super (value);
    }

    public static ReportStatusType findOrCreate (String name)
    {
        synchronized (DynamicEnum.class)
        {
            ReportStatusType retval = DynamicEnum.getByName (ReportStatusType.class, name);
            return retval != null ? retval : new ReportStatusType (name);
        }
    }
}
