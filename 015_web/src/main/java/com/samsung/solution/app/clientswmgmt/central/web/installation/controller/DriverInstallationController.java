/*
 * Serves a driver-installation wizard: it looks up a device by resource id, turns it into a
 * DeviceDTO, and lists driver files that fit the device's model or vendor and the chosen operating
 * system and bit type. Every public listing method goes through getDeviceDetails, then
 * prepareParamsForListingDrivers, which packs the request values into a string map that
 * getDriverFile parses back into Hibernate criteria and runs through the driver installer and the
 * file manager's listing service. The three setters must be called before any listing method,
 * because the injected services are used without null checks. Lookup and listing failures are
 * printed, and callers get a null DTO, a null result or an empty list instead of an exception.
 */
package com.samsung.solution.app.clientswmgmt.central.web.installation.controller;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.IDriverInstaller;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.DeviceDTO;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.DriverFileDetail;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.DriverWizardData;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.DriverWizardListingProperties;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.FileInfoXMLParser;
import com.samsung.solution.app.clientswmgmt.common.localapi.installation.RequestObject;

import java.lang.reflect.InvocationTargetException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.listing.ListWithTotal;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.beanutils.PropertyUtils;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;

public class DriverInstallationController {

    /**
     * Source of the device listing service, which is looked up by the IDevice class name on every
     * device lookup.
     */
    private IListingManagerService listingManagerService;

    /**
     * Supplies the listing service whose query filter and total count are used for driver files in
     * getDriverFile.
     */
    private IFileManager          driverFileManager;

    /**
     * Runs the driver query that getDriverFile builds; the total is counted separately through the
     * file manager's listing service with the same filter.
     */
    private IDriverInstaller      driverInstaller;

    /**
     * Any selected OS name that contains XP_TOKEN in any case is replaced by this value, so
     * "windows xp professional" is matched against supportedOperatingSystem as "Windows XP".
     */
    private static final String   WINDOWS_XP             = "Windows XP";

    private static final String   XP_TOKEN               = "XP";

    /**
     * Compared case-insensitively against the model name to fill in a null or blank manufacturer.
     */
    private static final String   SAMSUNG_VENDOR_ID      = "Samsung";

    public void setListingManagerService(final IListingManagerService listingManagerService) {

        this.listingManagerService = listingManagerService;
    }

    /**
     * @param driverFileManager
     *            the driverFileManager to set
     */
    public void setDriverFileManager(final IFileManager driverFileManager) {

        this.driverFileManager = driverFileManager;
    }

    /**
     * @param driverInstaller the driverInstaller to set
     */
    public void setDriverInstaller(final IDriverInstaller driverInstaller) {

        this.driverInstaller = driverInstaller;
    }

    /**
     * Entry point that every listing method uses; returns null when no device has the id or the
     * lookup fails.
     */
    public DeviceDTO getDeviceDetails(final long deviceDbId) {

        return this.getDeviceDetail(deviceDbId);
    }

    /**
     * Looks up the device with the given resource id and converts it to a DTO.
     *
     * @param deviceDbId
     * @return the device DTO, or null if no device was found
     */
    private DeviceDTO getDeviceDetail(final long deviceDbId) {

        // Stays null unless a device is found, so callers must handle a null DTO.
        DeviceDTO deviceDTO = null;
        try {

            final IListingService<IDevice> LS_DEVICE = this.listingManagerService.getService(IDevice.class.getName());

            final List<Object> lRoles = new ArrayList<Object>();
            // Restricts the device listing to the one resource whose id equals deviceDbId.
            lRoles.add(LS_DEVICE.getRestrictionFactory().eq(IResource.IResourcePropertyIds.ResourceId.getId(),
                    Long.valueOf(deviceDbId)));

            // Asks for at most one row, and the query has no ordering.
            final IQueryFilter lQueryFilter = LS_DEVICE.instanceQueryFilter(Integer.MIN_VALUE, 1, null,
                    lRoles);
            final List<IDevice> lDevice = LS_DEVICE.getListing(lQueryFilter);
            if (lDevice != null) {
                // A missing or empty listing leaves the DTO null instead of raising an error.
                if (lDevice.size() != 0) {

                    final IDevice device = lDevice.get(0);

                    deviceDTO = DriverInstallationController.createDTO(device);
                }
            }
        } catch (final ListingException e) {

            // Listing and address errors are printed and swallowed, and the method then returns
            // null.
            e.printStackTrace();
        } catch (final UnknownHostException e) {
            e.printStackTrace();
        }

        return deviceDTO;
    }

    /**
     *
     * @param device
     * @return
     * @throws UnknownHostException
     */
    private static DeviceDTO createDTO(final IDevice device) throws UnknownHostException {

        // Connection settings are scanned so that their host ids can serve as fallbacks; if a
        // device has several settings of one kind, the last one in the collection wins.
        ISnmpV1ConnectionSetting snmpSetting = null;
        IXoaSiteConnectionSetting siteConnectionSetting = null;

        String ipAddr = null;
        String siteId = null;
        final Collection<IConnectionSetting> collection = device.getAllConnectionSettings();

        if (collection != null) {

            for (final IConnectionSetting connectionSetting : collection) {

                if (connectionSetting instanceof ISnmpV1ConnectionSetting) {

                    snmpSetting = (ISnmpV1ConnectionSetting)connectionSetting;
                    ipAddr = snmpSetting.getHostId();

                } else if (connectionSetting instanceof IXoaSiteConnectionSetting) {

                    siteConnectionSetting = (IXoaSiteConnectionSetting)connectionSetting;

                    siteId = siteConnectionSetting.getHostId();

                }
            }
        }
        final DeviceDTO deviceDTO = new DeviceDTO();
        final IDeviceProperties.DeviceStatusEnum deviceStatusEnum =
                device.getPropertyValue(IDeviceProperties.Status);
        // A missing status becomes an empty string rather than null.
        final String status = deviceStatusEnum == null ? "" : deviceStatusEnum.toString();
        deviceDTO.setStatus(status);
        deviceDTO.setId(device.getResourceId());
        deviceDTO.setHostName(device.getPropertyValue(IDeviceProperties.HostName));
        final String deviceIp = device.getPropertyValue(IDeviceProperties.IpAddress);

        // The IpAddress property is preferred; the SNMP v1 host id is used only when that property
        // is null or empty, and it is itself null when the device has no such setting.
        if ((deviceIp != null) && (deviceIp.length() > 0)) {

            deviceDTO.setIpAddress(deviceIp);
        } else {

            deviceDTO.setIpAddress(ipAddr);
        }

        deviceDTO.setManufacturer(device.getPropertyValue(IDeviceProperties.Manufacturer));

        deviceDTO.setMacAddress(device.getPropertyValue(IDeviceProperties.MacAddress));

        deviceDTO.setModelName(device.getPropertyValue(IDeviceProperties.ModelName));

        deviceDTO.setSerialNumber(device.getPropertyValue(IDeviceProperties.SerialNumber));

        // The site id comes from the last XOA site connection setting, or is null when there is
        // none.
        deviceDTO.setSiteId(siteId);

        // Fax is always reported as disabled for DTOs built here.
        deviceDTO.setFaxEnabled(false);

        return deviceDTO;
    }

    public String[] getSupportedOperatingSystem() {

        // The OS names and bit types come from FileInfoXMLParser for the driver data file type, so
        // the wizard offers only what that parser reports.
        return FileInfoXMLParser.getSupportedOperatingSystems(FileInfoXMLParser.FileTypeEnum.DriverData);
    }

   public String[] getOperatingSystemBitTypes() {

       return FileInfoXMLParser.getOperatingSystemBitTypes(FileInfoXMLParser.FileTypeEnum.DriverData);
   }




    /**
     *
     * @param listingProperties
     * @return
     */
    public DriverWizardData<DriverFileDetail> getDriverFileList(final DriverWizardListingProperties listingProperties) {
        // Unlike the other two listing methods, this one keeps the paging in listingProperties as
        // the caller set it.
        DriverWizardData<DriverFileDetail> wizardData = null;
        ListWithTotal<DriverFileDetail> driverFileDetails = null;
        final DeviceDTO deviceDTO = this.getDeviceDetails(listingProperties.getDeviceDbId());

        driverFileDetails = this.prepareParamsForListingDrivers(listingProperties, deviceDTO);

        if (driverFileDetails == null) {

            // A missing device or a failed listing gives an empty page with total 0, so the wizard
            // always gets a non-null list.
            driverFileDetails = new ListWithTotal<DriverFileDetail>(new ArrayList<DriverFileDetail>(), 0L);
        }
        wizardData = new DriverWizardData<DriverFileDetail>();
        wizardData.setList(driverFileDetails.getList());
        wizardData.setTotal(driverFileDetails.getTotal());
        // The DTO may be null here when no device was found.
        wizardData.setDeviceDTO(deviceDTO);

        return wizardData;
    }

    public List<Long> listAllDriverFilesIdsForInstallation(DriverWizardListingProperties listingProperties) {
        List<Long> list = new ArrayList<Long>();
        final DeviceDTO deviceDTO = this.getDeviceDetails(listingProperties.getDeviceDbId());
        // Overwrites the paging on the caller's object to fetch every match as one page;
        // afterwards the caller sees page number 0 and page size Integer.MAX_VALUE.
        listingProperties.setPageNumber(0);
        listingProperties.setPageSize(Integer.MAX_VALUE);
        final ListWithTotal<DriverFileDetail> driverFileDetails = this.prepareParamsForListingDrivers(listingProperties, deviceDTO);
        if (driverFileDetails != null) {

            for (final DriverFileDetail driverFile : driverFileDetails.getList()) {
                // Only the db ids are collected, in listing order.
                list.add(Long.valueOf(driverFile.getDbId()));
            }
        }
        return list;
    }
    /**
     *
     * @param listingProperties
     * @return
     */
    public DriverWizardData<DriverFileDetail> getDefaultDriver(final DriverWizardListingProperties listingProperties) {
        DriverWizardData<DriverFileDetail> wizardData = null;
        ListWithTotal<DriverFileDetail> driverFileDetails = null;
        // Sized for one entry because at most one driver is returned.
        List<DriverFileDetail> returnList = new ArrayList<DriverFileDetail>(1);
        final DeviceDTO deviceDTO = this.getDeviceDetails(listingProperties.getDeviceDbId());
        listingProperties.setPageNumber(0);
        listingProperties.setPageSize(Integer.MAX_VALUE);
        driverFileDetails = this.prepareParamsForListingDrivers(listingProperties, deviceDTO);
        if (driverFileDetails != null) {

            // With several matches, the first file flagged as default wins; for example, with
            // three files where only the second is default, the second is returned, and if none is
            // flagged the first in listing order is returned.
            if (driverFileDetails.getList().size() > 1) {

                boolean noDefaultDriver = true;

                for (final DriverFileDetail driverFile : driverFileDetails.getList()) {
                    if (driverFile.getIsDefault()) {
                        returnList.add(driverFile);
                        noDefaultDriver = false;
                        break;
                    }
                }
                if (noDefaultDriver) {
                    returnList.add(driverFileDetails.getList().get(0));
                }
            } else if (driverFileDetails.getList().size() == 1) {
                returnList.add(driverFileDetails.getList().get(0));
            }
        }
        // Only the list is set; the total and device DTO are left unset on this result.
        wizardData = new DriverWizardData<DriverFileDetail>();
        wizardData.setList(returnList);
        return wizardData;
    }

    /**
     * Builds the request parameters from the device and listing properties and
     * lists the matching driver files.
     *
     * @param listingProperties
     * @param deviceDTO
     * @return
     */
    private ListWithTotal<DriverFileDetail> prepareParamsForListingDrivers(
            final DriverWizardListingProperties listingProperties, final DeviceDTO deviceDTO) {

        ListWithTotal<DriverFileDetail> driverFileDetails = null;

        try {
            // Without a device DTO nothing is queried and null is returned.
            if (deviceDTO != null) {

                String modelName = deviceDTO.getModelName();
                String manufacturer = deviceDTO.getManufacturer();
                // A null or blank manufacturer is replaced by the vendor name only when the model
                // name contains it case-insensitively; a non-blank manufacturer is kept as it is.
                if (manufacturer == null) {
                    if ((modelName != null) && modelName.toLowerCase().contains(
                            DriverInstallationController.SAMSUNG_VENDOR_ID.toLowerCase())) {
                        manufacturer = "Samsung";
                    }
                } else {
                    if ((manufacturer.trim().length() == 0)
                            && (modelName != null) && modelName.toLowerCase()
                                    .contains(
                                            DriverInstallationController.SAMSUNG_VENDOR_ID.toLowerCase())) {
                        manufacturer = "Samsung";
                    }
                }
                String selectedOS = listingProperties.getOperatingSystem();
                if ((selectedOS != null)
                        && selectedOS.toLowerCase().contains(
                                DriverInstallationController.XP_TOKEN.toLowerCase())) {
                    selectedOS = DriverInstallationController.WINDOWS_XP;
                }

                // The bit type is sent as a decimal string, so getDriverFile can compare it to the
                // operatingSystemBitType text and also parse it back to an int.
                final String osBit = (new Integer(listingProperties.getOsBit()))
                        .toString();

                final RequestObject requestObject = new RequestObject();
                requestObject
                        .setOperationName(RequestObject.OperationNameEnum.GetDriverFileList);

                /* creating params map object for driver */
                final Map<String, String> paramsMap = new HashMap<String, String>();

                // All values travel as strings under these exact keys, which getDriverFile reads
                // back, so a key renamed here must be renamed there; a null model name or
                // manufacturer is stored as null.
                paramsMap.put("modelName", modelName);
                paramsMap.put("manufacturer", manufacturer);
                paramsMap.put("is64BitSupported", Boolean
                        .valueOf(listingProperties.isIs64BitSupported())
                        .toString());
                paramsMap.put("is32BitSupported", Boolean
                        .valueOf(listingProperties.isIs32BitSupported())
                        .toString());
                paramsMap.put("selectedOS", selectedOS);
                paramsMap.put("osBit", osBit);
                paramsMap.put("pageNumber", Integer.toString(listingProperties
                        .getPageNumber()));
                paramsMap.put("pageSize", Integer.toString(listingProperties
                        .getPageSize()));
                paramsMap.put("orderColumn", listingProperties.getOrderColumn());
                paramsMap.put("descending", Boolean.toString(listingProperties
                        .isDescending()));

                final List<DriverFileDetail> details = new ArrayList<DriverFileDetail>();

                // The cast is unchecked because getDriverFile returns Object, although it always
                // builds a ListWithTotal of IDriverFileInfo.
                @SuppressWarnings("unchecked")
                final ListWithTotal<IDriverFileInfo> files = ( ListWithTotal<IDriverFileInfo> ) this
                        .getDriverFile(paramsMap);

                if (null != files) {

                    final List<IDriverFileInfo> driverList = files.getList();

                    for (final IDriverFileInfo driverFileInfo : driverList) {
                        final DriverFileDetail detail = new DriverFileDetail();

                        try {
                            // Copies readable bean properties with matching names from the file
                            // info into the detail; a copy failure is printed and the partly
                            // filled detail is still added.
                            PropertyUtils.copyProperties(detail, driverFileInfo);
                        } catch (final IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (final InvocationTargetException e) {
                            e.printStackTrace();
                        } catch (final NoSuchMethodException e) {
                            e.printStackTrace();
                        }

                        details.add(detail);

                    }
                }

                // The total is the count from the listing service across all pages, not the size
                // of this page.
                driverFileDetails = new ListWithTotal<DriverFileDetail>(
                        details, files.getTotal());
            }

        } catch (final Exception e) {
            // Failures that getDriverFile does not catch, such as a NumberFormatException from
            // parsing the paging values, end up here and make the method return null.
            e.printStackTrace();
        }
        return driverFileDetails;
    }

    /**
     * Turns the string map into Hibernate criteria, runs the paged query and the count, and always
     * returns a ListWithTotal of IDriverFileInfo, never null.
     */
    private Object getDriverFile(final Map<String, String> mapObj) {

        ListWithTotal<IDriverFileInfo> lWithTotal = null;
        List<IDriverFileInfo> driverfileList = null;
        long total = 0;

        try {

            final IListingService lListService = this.driverFileManager
                    .getListingService();

            final List<Object> lRoles = new ArrayList<Object>();

            final String os = mapObj.get("selectedOS");
            final String osBit = mapObj.get("osBit");
            // Default bit filter is an exact match on the requested bit type, so "32" matches only
            // files whose type is exactly "32".
            Criterion osBitCrit = Restrictions.eq("operatingSystemBitType",
                    osBit);
            final boolean is64BitSupported = Boolean.parseBoolean(mapObj
                    .get("is64BitSupported"));
            final boolean is32BitSupported = Boolean.parseBoolean(mapObj
                    .get("is32BitSupported"));



            // A bit value of 0 lets the device's support flags choose the filter: both flags or
            // only 64-bit give "64" or any type containing "all", only 32-bit gives "32" or "all",
            // and neither flag keeps the exact match on "0".
            if ((Integer.parseInt(osBit)) == 0) {
                if (is32BitSupported && is64BitSupported) {

                    osBitCrit = Restrictions.or(Restrictions.eq(
                            "operatingSystemBitType", "64"), Restrictions
                            .ilike("operatingSystemBitType", "%all%"));
                } else {

                    if (is32BitSupported) {

                        osBitCrit = Restrictions.or(Restrictions.eq(
                                "operatingSystemBitType", "32"),
                                Restrictions.ilike("operatingSystemBitType",
                                        "%all%"));
                    }
                    if (is64BitSupported) {

                        osBitCrit = Restrictions.or(Restrictions.eq(
                                "operatingSystemBitType", "64"),
                                Restrictions.ilike("operatingSystemBitType",
                                        "%all%"));
                    }
                }

            }

            // The file's supportedOperatingSystem must contain the selected OS or "all", ignoring
            // case, and the bit filter must hold as well.
            final Criterion osCrit = Restrictions.or(Restrictions.ilike(
                    "supportedOperatingSystem", "%" + os + "%"),
                    Restrictions.ilike("supportedOperatingSystem", "%all%"));

            final Criterion osCriterion = Restrictions.and(osCrit, osBitCrit);

            final String vendorId = mapObj.get("manufacturer");
            final String modelName = mapObj.get("modelName");

            Criterion filterCriteria = null;

            // A non-blank model name takes precedence over the manufacturer, and only the text
            // before its first space is used; for model "ML 2160 Series", "ML" is matched against
            // vendorId, supportedModel or driverModelId.
            if ((modelName != null) && (modelName.trim().length() > 0)) {
                /*driver files is categorised by model, here model name or vendor id should be
                used to search driver files*/
                final String[] modelNameSubStrings=modelName.split(" ", 2);


                final Criterion modelNameMatchesVendor = Restrictions.ilike(
                        "vendorId", "%"
                                + modelNameSubStrings[0] + "%",
                        MatchMode.ANYWHERE);

                final Criterion modelNameMatchesSupportedModels = Restrictions
                        .ilike("supportedModel", "%"
                                + modelNameSubStrings[0] + "%",
                                MatchMode.ANYWHERE);
                final Criterion modelNameMatchesDriverModel = Restrictions
                        .ilike("driverModelId", "%"
                                + modelNameSubStrings[0] + "%",
                                MatchMode.ANYWHERE);

                filterCriteria = Restrictions.or(Restrictions.or(
                        modelNameMatchesVendor, modelNameMatchesSupportedModels)
                        , modelNameMatchesDriverModel);

            } else if (vendorId != null) {

                // With a blank or null model name, the first word of the manufacturer is matched
                // against the same three columns in the same way.
                final String[] vendorIdSubStrings=vendorId.split(" ", 2);


                final Criterion vendorIdMatchesVendor = Restrictions.ilike(
                        "vendorId", "%"
                                + vendorIdSubStrings[0] + "%",
                        MatchMode.ANYWHERE);
                final Criterion vendorIdMatchesSupportedModels = Restrictions
                        .ilike("supportedModel", "%"
                                + vendorIdSubStrings[0] + "%",
                                MatchMode.ANYWHERE);

                final Criterion vendorIdMatchesDriverModel = Restrictions
                        .ilike("driverModelId", "%"
                                + vendorIdSubStrings[0] + "%",
                                MatchMode.ANYWHERE);

                filterCriteria = Restrictions.or(Restrictions.or(
                        vendorIdMatchesVendor, vendorIdMatchesSupportedModels),vendorIdMatchesDriverModel);

            }

            // Reached only when the model name is blank or null and the manufacturer is null; in
            // this case the OS criterion and the vendor or model pattern are joined with OR rather
            // than AND.
            if (filterCriteria == null) {

                final Criterion criterionModel = Restrictions.ilike(
                        "supportedModel", "%" + modelName + "%",
                        MatchMode.ANYWHERE);
                final Criterion criterionVendor = Restrictions.ilike(
                        "vendorId", "%" + vendorId + "%", MatchMode.ANYWHERE);


                filterCriteria = Restrictions.or(criterionVendor,
                        criterionModel);
                lRoles.add(Restrictions.or(osCriterion, filterCriteria));
            } else {

                // The file must satisfy both the OS and bit filters and the model or vendor match.
                lRoles.add(Restrictions.and(osCriterion, filterCriteria));
            }

            // The page number and size are parsed back from the map; a non-numeric value throws
            // NumberFormatException, which this method does not catch.
            final int pageNo = Integer.parseInt(mapObj.get("pageNumber"));

            final int pageSize = Integer.parseInt(mapObj.get("pageSize"));

            final String orderColumn = mapObj.get("orderColumn");
            List<ListingOrder> lOrderList = null;
            // When no "descending" entry is present, the order defaults to descending.
            boolean isDescending = true;
            if (orderColumn != null) {
                lOrderList = new Vector<ListingOrder>();
                final String strDescending = mapObj.get("descending");
                if (strDescending != null) {
                    isDescending = Boolean.parseBoolean(strDescending);
                }
                // ListingOrder receives the negation of isDescending, so a descending value of
                // "true" passes false; with no order column the order list stays null.
                lOrderList.add(new ListingOrder(orderColumn, !isDescending));
            }
            final IQueryFilter lQueryFilter = lListService.instanceQueryFilter(
                    pageNo, pageSize, lOrderList, lRoles);
            // The same filter is used for the page and for the total, so the total counts every
            // matching file across all pages.
            driverfileList = this.driverInstaller.getDriverList(lQueryFilter);

            total = lListService.getTotal(lQueryFilter);

        } catch (final ListingException e) {

            // Listing failures are printed, and driverfileList stays null.
            e.printStackTrace();
        }
        // A null list from the installer, or a failed query, gives an empty list with total 0.
        if (driverfileList != null) {
            lWithTotal = new ListWithTotal<IDriverFileInfo>(driverfileList,
                    total);

        } else {

            lWithTotal = new ListWithTotal<IDriverFileInfo>(
                    new ArrayList<IDriverFileInfo>(), 0L);
        }

        return lWithTotal;
    }

}
