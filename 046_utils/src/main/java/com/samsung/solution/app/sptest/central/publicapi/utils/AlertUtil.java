/*
 * Validates severity and alert names, and turns an alert name into a trouble description. Alert
 * names are matched against the declared field names of TroubleDescriptorCode, which are read once
 * by reflection into the shared fld array. getAlertDescription passes the matched field's value to
 * the ITroubleManager that the constructor stores statically, so an AlertUtil must be constructed
 * before getAlertDescription is called.
 */
package com.samsung.solution.app.sptest.central.publicapi.utils;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleManager;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorCode;

import java.lang.reflect.Field;

public class AlertUtil {

	
    private enum SeverityTypesEnum {
        Critical, Warning, Information
    };
    /**
     * Matches the enum constant names exactly and case-sensitively: "Warning" gives true and
     * "warning" gives false. Null also gives false, because the exception from valueOf is caught.
     */
    public static boolean isSeverity(String s) {
        try {
            AlertUtil.SeverityTypesEnum.valueOf(s);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    
    public final static String NO_TONER = "No toner";
    public final static String LOW_TONER = "Low toner";
    public final static String LOW_WARNING_TONER = "Low toner early warning";
    
	private static ITroubleManager troubleManager;
	private static Field [] fld;
	
	public AlertUtil(ITroubleManager troubleManager_p) {
		troubleManager = troubleManager_p;
	}
	
	public static boolean isAlertType(String userAlert) {
		boolean isValid = false;
		
	    if (fld == null) {
	    	fld = TroubleDescriptorCode.class.getDeclaredFields();
	    }
	    int i = 0;
	    for (; i < fld.length; i++) {
	        if (userAlert.equals(fld[i].getName())) {
	        	isValid = true;
	        	break;
	        }
	    }
	    
		return isValid;	
	}

	public static String getAlertDescription(String userAlert) throws Exception {
		
	    if (fld == null) {
	    	fld = TroubleDescriptorCode.class.getDeclaredFields();
	    }
	   
	    Object value = null;
	    int i = 0;
	    for (; i < fld.length; i++) {
	        if (userAlert.equals(fld[i].getName())) {
	            Integer objectInstance = new Integer(-1);
	            try {
            		value = fld[i].get(objectInstance);
				} catch (Exception e) {
					throw e;
				}
	            break;
	        }
	    }
	    // The matched field's value must be an Integer, or this cast fails; an int field is boxed
	    // by Field.get.
	    String result = troubleManager.getTroubleDescription((Integer)value);
	    
		return result;
	}
}
