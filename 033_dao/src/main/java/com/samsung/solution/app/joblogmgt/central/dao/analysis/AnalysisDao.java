/*
 * Declares the analysis data access contract: one query that returns report rows as lists of
 * string maps, plus two device lookups that throw ListingException. The query can be filtered by
 * device ids, job type, counter unit, a calendar range, offset and limit values, report type,
 * chosen property columns, and device or user identity. Four constant property lists give
 * ready-made column sets. Each list starts with the device MAC address, serial number, user id and
 * user type, followed by a different set of usage counters.
 */
package com.samsung.solution.app.joblogmgt.central.dao.analysis;

import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.report.JlmReportType;
import com.samsung.solution.app.joblogmgt.common.localapi.report.JobTypeEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.report.UsageProperties;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.listing.ListingException;

public interface AnalysisDao {

    /**
     * Arrays.asList gives a fixed-size list backed by an array. add or remove throws
     * UnsupportedOperationException, but set still replaces elements, so anyone sharing this
     * constant has to treat it as read-only.
     */
    public static final List<IProperty<?>> DEFAULT_PROPERTIES = Arrays.asList(
            IDeviceProperties.MacAddress, 
            IDeviceProperties.SerialNumber, 
            UsageProperties.UserId,
            UsageProperties.UserType,
            UsageProperties.PrintColor,
            UsageProperties.PrintMono,
            UsageProperties.CopyColor,
            UsageProperties.CopyMono,
            UsageProperties.FaxIn,
            UsageProperties.FaxOut,
            UsageProperties.DigitalSend,
            UsageProperties.Report);

    /**
     * Unlike DEFAULT_PROPERTIES, the counters here are split by simplex or duplex, colour, mono or
     * both, and small or large, and the list ends with the totals and GrandTotal.
     */
    public static final List<IProperty<?>> DEFAULT_PROPERTIES_PRINT_COPY_FAXIN_REPORT = Arrays.asList(
            IDeviceProperties.MacAddress, 
            IDeviceProperties.SerialNumber, 
            UsageProperties.UserId,
            UsageProperties.UserType,
            UsageProperties.SimplexColorSmall,
            UsageProperties.SimplexColorLarge,
            UsageProperties.SimplexMonoSmall,
            UsageProperties.SimplexMonoLarge,
            UsageProperties.DuplexColorSmall,
            UsageProperties.DuplexColorLarge,
            UsageProperties.DuplexMonoSmall,
            UsageProperties.DuplexMonoLarge,
            UsageProperties.DuplexBothSmall,
            UsageProperties.DuplexBothLarge,
            UsageProperties.TotalSmall,
            UsageProperties.TotalLarge,
            UsageProperties.GrandTotal);

    /**
     * Here GrandTotal comes straight after the user columns, ahead of the per-destination
     * counters, so the column order differs from the other lists.
     */
    public static final List<IProperty<?>> DEFAULT_PROPERTIES_SCAN = Arrays.asList(
            IDeviceProperties.MacAddress, 
            IDeviceProperties.SerialNumber, 
            UsageProperties.UserId,
            UsageProperties.UserType,
            UsageProperties.GrandTotal,
            UsageProperties.Pc,
            UsageProperties.Email,
            UsageProperties.Smb,
            UsageProperties.Ftp,
            UsageProperties.Usb,
            UsageProperties.WebDAV,
            UsageProperties.Digital,
            UsageProperties.Application,
            UsageProperties.Others);
    
    /**
     * Shortest column set: the four identity columns plus a single Amount counter.
     */
    public static final List<IProperty<?>> DEFAULT_PROPERTIES_FAXOUT = Arrays.asList(
            IDeviceProperties.MacAddress, 
            IDeviceProperties.SerialNumber, 
            UsageProperties.UserId,
            UsageProperties.UserType,
            UsageProperties.Amount);

    /**
     * Each row is a Map from String to String, so counter values reach the caller as text.
     */
    List<Map<String, String>> getList(Long startDate, Collection<Long> deviceIds, JobTypeEnum specificJobType, IMarkerCounterUnit.UnitEnum counterUnit, 
            Calendar start, Calendar end, Integer offSet, Integer limit, JlmReportType reportTypes, Collection<IProperty<?>> propertiesParam, String macAddress, String serialNumber, String userId, Boolean orderByKey) throws JlmException;

    
	IDevice getDeviceDetailBySerialMac(String serialNumber, String macAddress) throws ListingException;

	List<IDevice> getDevicesForGroup(Long groupId) throws ListingException;



}
