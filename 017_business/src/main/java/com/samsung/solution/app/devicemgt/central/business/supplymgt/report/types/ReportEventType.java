/*
 * Event-type value used by the report parameters; the constructor is private, so instances come
 * only from findOrCreate, which returns the one found under a name or constructs a new one.
 */
package com.samsung.solution.app.devicemgt.central.business.supplymgt.report.types;

import net.obsalio.types.support.DynamicEnum;

public class ReportEventType extends DynamicEnum<ReportEventType>
{
    private static final long serialVersionUID = -2403671506434642135L;

    private ReportEventType (String value)
    {
        super (value);
    }

    public static ReportEventType findOrCreate (String name)
    {
        synchronized (DynamicEnum.class)
        {
            ReportEventType retval = DynamicEnum.getByName (ReportEventType.class, name);
            return retval != null ? retval : new ReportEventType (name);
        }
    }
}
