/*
 * Property change event that also carries a Calendar time for the change; source, name, old value
 * and new value pass unchanged to PropertyChangeEvent.
 */
package net.obsalio.ext.event;

import java.beans.PropertyChangeEvent;
import java.util.Calendar;

public class XoaPropertyChangedEvent extends PropertyChangeEvent
{
    private static final long serialVersionUID = -1601008172324218902L;

    private final Calendar time;

    public XoaPropertyChangedEvent(Object source, String propertyName, Object oldValue, Object newValue, Calendar time)
    {
    	super(source, propertyName, oldValue, newValue);
        this.time = time;
    }

    public Calendar getTime()
    {
        return time;
    }

}
