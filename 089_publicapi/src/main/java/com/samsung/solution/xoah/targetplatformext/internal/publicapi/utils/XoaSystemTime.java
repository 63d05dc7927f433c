/*
 * Supplies the current time from a static override Calendar when one has been set, otherwise from
 * the system clock.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils;

import java.util.Calendar;

public class XoaSystemTime 
{
    private static Calendar	calendar	= null;

    public static Calendar getCalendar()
    {
        Calendar retVal = Calendar.getInstance();

        if (calendar != null)
        {
            // Returns the shared override instance itself, so changes a caller makes to it affect
            // later reads.
            retVal = calendar;
        }

        return retVal;
    }

    public static long getTimeInMillis()
    {
        long timeInMillis = System.currentTimeMillis();
        
        if (calendar != null)
        {
        	timeInMillis = calendar.getTimeInMillis();
        }
        
        return timeInMillis;
    }
    
    /**
     * Passing null restores the system clock.
     */
    public static void setCalendar(Calendar calendar_p)
    {
    	calendar = calendar_p;
    }
}
