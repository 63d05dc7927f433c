package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.solution.app.core.common.sopapi.adapters.SimpleSopapiAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;

/**
 * Converts a device date string into a Calendar and back, so the host side works with Calendar and
 * the device side with text.
 */
public class DateAndTimeAdapter extends SimpleSopapiAdapter<Calendar, String>
{

    // incoming values may come in either form; outgoing values always use the short one
    private final SimpleDateFormat shortFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Tried before the short pattern; its "+SSSS" part reads milliseconds behind a
     * literal plus sign.
     */
    private final SimpleDateFormat longFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss+SSSS");

    public DateAndTimeAdapter(IProperty<Calendar> hostProperty, String sopapiAttributeName)
    {
        super(hostProperty, sopapiAttributeName);
    }

    public DateAndTimeAdapter(IProperty<Calendar> hostProperty, String sopapiAttributeName, String beanFieldName)
    {
        super(hostProperty, sopapiAttributeName, beanFieldName);
    }

    @Override
    protected Calendar getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException
    {
        // A null value also fails this check and is reported with the device exception.
        if (!(sopapiValue instanceof String))
        {
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "Property " + getDestinationAddress() + "  has incorrect class: " + (sopapiValue == null ? null : sopapiValue.getClass()));
        }

        // Calendar.getInstance uses the default time zone and locale, so the parsed wall-clock
        // time is read as local time.
        Calendar result = Calendar.getInstance();
        Date date = null;
        try
        {
            // Parsing only needs a matching prefix, so the long form is tried first; a short-form
            // value lacks the seconds and falls through to the short pattern.
            date = longFormat.parse((String) sopapiValue);
        }
        catch (ParseException e)
        {
            try
            {
                date = shortFormat.parse((String) sopapiValue);
            }
            catch (ParseException e1)
            {
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "Property " + getDestinationAddress() + "  has incorrect value: " + sopapiValue);
            }
        }

        // SimpleDateFormat.parse either returns a date or throws, so the else branch is reached
        // only if that contract changes.
        if (date != null)
        {
            result.setTime(date);
        }
        else
        {
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "Property " + getDestinationAddress() + "  has incorrect value: " + sopapiValue);
        }

        return result;
    }

    @Override
    protected String getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException
    {
        // A null Calendar likewise ends in NullPointerException from getClass.
        if (!(unithruValue instanceof Calendar))
        {
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "Property " + getHostProperty().getId() + "  has incorrect class: " + unithruValue.getClass());
        }

        // Output always uses the short pattern, so seconds and milliseconds are lost on a round
        // trip.
        return shortFormat.format(((Calendar) unithruValue).getTime());
    }

}
