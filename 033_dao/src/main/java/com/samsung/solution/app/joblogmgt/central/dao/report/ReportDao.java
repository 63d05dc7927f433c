/*
 * Declares the report query contract and the column sets that callers can pass as its properties
 * argument. Four lists share the same leading columns: device MAC address, serial number, user id
 * and user type. Each then adds its own usage columns. Two further read-only collections pair the
 * managed-domain name and description with paper-size or paper-ratio fields. getList returns each
 * result row as a map from string keys to string values.
 */
package com.samsung.solution.app.joblogmgt.central.dao.report;

import com.samsung.solution.app.joblogmgt.common.localapi.report.JlmReportType;
import com.samsung.solution.app.joblogmgt.common.localapi.report.JobTypeEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.report.UsageProperties;
import com.samsung.solution.app.joblogmgt.common.localapi.report.UserTypeEnum;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.ext.types.IPaperRatio;
import net.obsalio.ext.types.IPaperSize;
import net.obsalio.ext.types.IProperty;
import net.obsalio.manageddomain.IManagedDomain;

public interface ReportDao  
{
	/**
	 * Arrays.asList gives a fixed-size list, so add and remove throw. However, set still replaces
	 * an element, and such a write is seen by every user of this shared constant.
	 */
	public static final List<IProperty<?>> DEFAULT_PROPERTIES_USER = Arrays.<IProperty<?>>asList(
			IDeviceProperties.MacAddress, IDeviceProperties.SerialNumber,
			UsageProperties.UserId, UsageProperties.UserType, UsageProperties.PrintColor, UsageProperties.PrintMono,
			UsageProperties.CopyColor, UsageProperties.CopyMono, UsageProperties.FaxIn, UsageProperties.FaxOut, UsageProperties.DigitalSend, UsageProperties.Report
	);
	/**
	 * Starts with the same four identifying columns as the list above. It then adds simplex and
	 * duplex counts split by colour and by small or large size, followed by their totals and
	 * GrandTotal.
	 */
	public static final List<IProperty<?>> DEFAULT_PROPERTIES_PRINT_COPY_FAXIN_REPORT_USER = Arrays.<IProperty<?>>asList(
			IDeviceProperties.MacAddress, IDeviceProperties.SerialNumber,
			UsageProperties.UserId, UsageProperties.UserType, UsageProperties.SimplexColorSmall, UsageProperties.SimplexColorLarge, UsageProperties.SimplexMonoSmall,
			UsageProperties.SimplexMonoLarge, UsageProperties.DuplexColorSmall, UsageProperties.DuplexColorLarge, UsageProperties.DuplexMonoSmall, 
			UsageProperties.DuplexMonoLarge, UsageProperties.DuplexBothSmall, UsageProperties.DuplexBothLarge, UsageProperties.TotalSmall, UsageProperties.TotalLarge,
			UsageProperties.GrandTotal 
	);
	/**
	 * Shares GrandTotal with the list above. The remaining columns run from Pc through Others.
	 */
	public static final List<IProperty<?>> DEFAULT_PROPERTIES_DIGITALSEND_USER = Arrays.<IProperty<?>>asList(
			IDeviceProperties.MacAddress, IDeviceProperties.SerialNumber,
			UsageProperties.UserId, UsageProperties.UserType, UsageProperties.GrandTotal, UsageProperties.Pc, 
			UsageProperties.Email, UsageProperties.Smb, UsageProperties.Ftp, UsageProperties.Usb, 
			UsageProperties.WebDAV, UsageProperties.Digital, UsageProperties.Application, UsageProperties.Others
	);
	
	/**
	 * The smallest set, holding only the four identifying columns plus Amount.
	 */
	public static final List<IProperty<?>> DEFAULT_PROPERTIES_FAXOUT_USER = Arrays.<IProperty<?>>asList(
			IDeviceProperties.MacAddress, IDeviceProperties.SerialNumber,
			UsageProperties.UserId, UsageProperties.UserType, UsageProperties.Amount
			
	);
	
	/**
	 * Wrapped with Collections.unmodifiableCollection, so unlike the four lists above, any
	 * mutating call on it throws UnsupportedOperationException.
	 */
	public static final Collection<IProperty<?>> SIZES_PROPERTIES = Collections.unmodifiableCollection(
			Arrays.<IProperty<?>>asList(
					IManagedDomain.IManagedDomainPropertyIds.Name, IManagedDomain.IManagedDomainPropertyIds.Description, IPaperSize.IPaperSizeManagedPropertyIds.PaperType,
					IPaperSize.IPaperSizeManagedPropertyIds.MediaSize)
	);
	
	/**
	 * Also read-only. It holds the same name and description fields as SIZES_PROPERTIES, with
	 * RatioValue in place of paper type and media size.
	 */
	public static final Collection<IProperty<?>> RATIO_PROPERTIES = Collections.unmodifiableCollection(
			Arrays.<IProperty<?>>asList(
					IManagedDomain.IManagedDomainPropertyIds.Name, IManagedDomain.IManagedDomainPropertyIds.Description, IPaperRatio.IPaperRatioManagedPropertyIds.RatioValue)
	);

	/**
	 * One call carries the user and job filters, date range, paging values, report type, wanted
	 * properties and sort settings. The sort column and sort order arrive as plain strings, and
	 * failures surface as AbstractBaseException.
	 */
	public List<Map<String, String>> getList(Collection<Long> userId, UserTypeEnum userType,
			JobTypeEnum jobType, Calendar startDate, Calendar endDate, Integer offset,
			Integer limit, JlmReportType ReportType, Collection<IProperty<?>> properties,
			String sortColumn, String sortOrder ) throws AbstractBaseException;
	
   
}
