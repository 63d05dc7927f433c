/*
 * Holds typed IProperty constants that name the fields of a marker supply record, from identity
 * and capacity through replacement page counts and dates, plus three string aliases. The constants
 * carry no state. Each pairs an id string with the Java type of its value: for example,
 * CurrentLevel is Long while InstallDate is String.
 */
package com.samsung.solution.app.devicemgt.central.localapi.supplymgt;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

public class MarkerSuppliesProperties {
    /**
     * The record and device ids are lowercase, while the supply attributes below use capitalized
     * ids.
     */
    public static final IProperty<Long> Id = new PropertyImpl<Long>("id");
    public static final IProperty<Long> DeviceId = new PropertyImpl<Long>("deviceId");

    public static final IProperty<String> Info = new PropertyImpl<String>("Info");
    public static final IProperty<String> Description = new PropertyImpl<String>("Description");
    public static final IProperty<Long> MaximumCapacity = new PropertyImpl<Long>("MaximumCapacity");
    public static final IProperty<Long> CurrentLevel = new PropertyImpl<Long>("CurrentLevel");
    public static final IProperty<String> SupplyUnit = new PropertyImpl<String>("SupplyUnit");
    public static final IProperty<Long> AveragePageCountFromInstallToReplacement = new PropertyImpl<Long>("AveragePageCountFromInstallToReplacement");
    public static final IProperty<Long> NumberOfReplacements = new PropertyImpl<Long>("NumberOfReplacements");
    /**
     * Time is typed Long, unlike the InstallDate, LowDate and EmptyDate properties below, which
     * are Strings.
     */
    public static final IProperty<Long> Time = new PropertyImpl<Long>("Time");

    public static final IProperty<String> TonerType = new PropertyImpl<String>("TonerType");
    public static final IProperty<String> Color = new PropertyImpl<String>("Color");
    public static final IProperty<String> InstallDate = new PropertyImpl<String>("InstallDate");
    public static final IProperty<String> LowDate = new PropertyImpl<String>("LowDate");
    public static final IProperty<String> EmptyDate = new PropertyImpl<String>("EmptyDate");
    public static final IProperty<Long> PageCountFromInstallToLow = new PropertyImpl<Long>("PageCountFromInstallToLow");
    public static final IProperty<Long> PageCountFromLowToEmpty = new PropertyImpl<Long>("PageCountFromLowToEmpty");

    public static final IProperty<Long> PageCountFromEmptyToReplace = new PropertyImpl<Long>("PageCountFromEmptyToReplace");
    public static final IProperty<Long> PageCountFromInstallToReplace = new PropertyImpl<Long>("PageCountFromInstallToReplace");

    public static final IProperty<Long> NumberToBuy = new PropertyImpl<Long>("NumberToBuy");
	
	/**
	 * This is the only id here that carries a prefix rather than a bare capitalized name.
	 */
	public static final IProperty<Long> ExpectedReplacementDate = new PropertyImpl<Long>("suppliesForecastExpectedReplacementDate");
	
	

    /**
     * These are plain string aliases, not properties. ID_ALIAS and DEVICEID_ALIAS put an
     * underscore in front of the Id and DeviceId ids.
     */
    public static final String TOTAL_ALIAS = "total";
    public static final String ID_ALIAS = "_id";
    public static final String DEVICEID_ALIAS = "_deviceId";
}
