/*
 * Declares the persistence operations for job logs together with the property lists that describe
 * usage report columns. The four report lists open with the device MAC and serial and the user id
 * and type, followed by the counters for one kind of report, while the paper size and ratio
 * collections list managed domain properties. The operations cover saving a job log, reading by
 * device or id, deleting records with their reports, finding a device's latest job and working out
 * its next job number.
 */
package com.samsung.solution.app.joblogmgt.central.dao.joblog;

import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.joblog.model.JoblogInfo;
import com.samsung.solution.app.joblogmgt.common.localapi.report.UsageProperties;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.ext.types.IPaperRatio;
import net.obsalio.ext.types.IPaperSize;
import net.obsalio.ext.types.IProperty;
import net.obsalio.manageddomain.IManagedDomain;

/**
 * This class defines some constants and also the methods to be implemented by a DB module for JLM.
 */
public interface JoblogsDao {
    /**
     * Per-user usage totals across all job kinds. Arrays.asList gives a fixed-size list, so add or
     * remove throws UnsupportedOperationException.
     */
    public static final List<IProperty<?>> DEFAULT_PROPERTIES = Arrays.asList(IDeviceProperties
        .MacAddress, IDeviceProperties.SerialNumber, UsageProperties.UserId, UsageProperties.UserType, UsageProperties
        .PrintColor, UsageProperties.PrintMono, UsageProperties.CopyColor, UsageProperties.CopyMono, UsageProperties
        .FaxIn, UsageProperties.FaxOut, UsageProperties.DigitalSend, UsageProperties.Report);
    /**
     * Page counters split by simplex or duplex, color or mono, and small or large paper, with
     * totals per size and overall.
     */
    public static final List<IProperty<?>> DEFAULT_PROPERTIES_PRINT_COPY_FAXIN_REPORT = Arrays
        .asList(IDeviceProperties.MacAddress, IDeviceProperties.SerialNumber, UsageProperties
            .UserId, UsageProperties.UserType, UsageProperties.SimplexColorSmall, UsageProperties
            .SimplexColorLarge, UsageProperties.SimplexMonoSmall, UsageProperties.SimplexMonoLarge, UsageProperties
            .DuplexColorSmall, UsageProperties.DuplexColorLarge, UsageProperties.DuplexMonoSmall, UsageProperties
            .DuplexMonoLarge, UsageProperties.DuplexBothSmall, UsageProperties.DuplexBothLarge, UsageProperties
            .TotalSmall, UsageProperties.TotalLarge, UsageProperties.GrandTotal);
    /**
     * Digital send totals with a breakdown by destination.
     */
    public static final List<IProperty<?>> DEFAULT_PROPERTIES_DIGITALSEND = Arrays.asList(IDeviceProperties.MacAddress,
            IDeviceProperties.SerialNumber, UsageProperties.UserId, UsageProperties.UserType, UsageProperties.GrandTotal,
            UsageProperties.Pc, UsageProperties.Email, UsageProperties.Smb,
            UsageProperties.Ftp, UsageProperties.Usb, UsageProperties.WebDAV, UsageProperties.Digital,
            UsageProperties.Application, UsageProperties.Others);

    /**
     * Fax-out report columns, with a single amount counter after the identification fields.
     */
    public static final List<IProperty<?>> DEFAULT_PROPERTIES_FAXOUT = Arrays.asList(IDeviceProperties.MacAddress,
            IDeviceProperties.SerialNumber, UsageProperties.UserId, UsageProperties.UserType,
            UsageProperties.Amount);

    /**
     * Unmodifiable, so neither elements nor size can be changed; covers the name, description,
     * paper type and media size of a paper size domain.
     */
    public static final Collection<IProperty<?>> SIZES_PROPERTIES = Collections.unmodifiableCollection(Arrays
        .<IProperty<?>>asList(IManagedDomain.IManagedDomainPropertyIds.Name, IManagedDomain
            .IManagedDomainPropertyIds.Description, IPaperSize.IPaperSizeManagedPropertyIds.PaperType,
            IPaperSize.IPaperSizeManagedPropertyIds.MediaSize));
    public static final Collection<IProperty<?>> RATIO_PROPERTIES = Collections.unmodifiableCollection(Arrays
        .<IProperty<?>>asList(IManagedDomain.IManagedDomainPropertyIds.Name, IManagedDomain
            .IManagedDomainPropertyIds.Description, IPaperRatio.IPaperRatioManagedPropertyIds.RatioValue));

    public Long saveJoblog(JoblogInfo jobsInfo) throws JlmException;

    public List<JoblogInfo> getJoblogsByDevice(
        String serialNumber, String macAddress) throws JlmException;

    public void deleteJacJobRecords(List<Integer> jobrecordIds) throws JlmException;

    /**
     * Returns one more than the highest job number stored for the serial and MAC pair, starting at
     * 1.
     */
    public abstract long getNextJlmId(String serial, String mac);

    public JoblogInfo getJobReocrdById(Integer id) throws JlmException;

    public JoblogInfo getLastJob(String serial, String mac);

}
