/*
 * Formats a millisecond timestamp as a date and time string, choosing field order and clock style
 * from the "XOA_GeneralSetupLUI" bundle settings.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.util;

import java.text.SimpleDateFormat;

import net.obsalio.configuration.BundleConfiguration;
import net.obsalio.configuration.Configuration;

/**
 * Server Configuration Time and Date Formats Utility
 * 
 */
public class SystemUtil {
	
    @SuppressWarnings("deprecation")
	public static String getShowTime( Configuration configXOA, long date ) {
        String showTime = "";
        
        // This default stays when dateFormat is any value other than the three matched below.
        SimpleDateFormat fullDate = new SimpleDateFormat("MM-dd-yyyy");
        SimpleDateFormat fullTime = null;
        
        BundleConfiguration bundleConf = configXOA.getBundleConfiguration("XOA_GeneralSetupLUI");

        String dateFormat = bundleConf.get("dateFormat");
        String timeFormat = bundleConf.get("timeFormat");
        
        //date
        if(dateFormat == null) {
            fullDate = new SimpleDateFormat("MM-dd-yyyy");
        }else if(dateFormat.equals("MM/DD/YY")){
            // The setting picks only the field order; every branch prints a four-digit year.
            fullDate = new SimpleDateFormat("MM-dd-yyyy");
        }else if(dateFormat.equals("DD/MM/YY")) {
            fullDate = new SimpleDateFormat("dd-MM-yyyy");
        }else if(dateFormat.equals("YY/MM/DD")) {
            fullDate = new SimpleDateFormat("yyyy-MM-dd");
        }
        
        //time
        if("12".equals(timeFormat)) {//12hour 
            fullTime = new SimpleDateFormat("hh:mm:ss a");
        }else{//24hour
            // Any timeFormat other than "12", null included, gives the 24-hour clock.
            fullTime = new SimpleDateFormat("HH:mm:ss");
        }            
        
        //date and time
        showTime = fullDate.format( date).toString() + " " + fullTime.format( date).toString();

        // Date and time are joined by one space, so "DD/MM/YY" with "12" yields the pattern
        // "dd-MM-yyyy hh:mm:ss a".
        return showTime;
    }
}
