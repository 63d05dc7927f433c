/*
 * Serves the trouble-management screens and the traps-listen setting. It turns trouble
 * descriptors, alert groups, current and raw device troubles, toner supply thresholds and email
 * templates from the trouble repository, listing services and template manager into DTOs, maps and
 * DataResult wrappers. Most methods run under Spring's SUPPORTS propagation and leave persistence
 * to the repository. The two device-trouble readers first run a data-collection task for the
 * device and block until it ends, then read inside a programmatic transaction from the shared
 * TransactionTemplate. Email template subject and message are stored as Base64 of their UTF-8
 * bytes and decoded on the way back.
 */
package com.samsung.solution.app.devicemgt.central.web.troublemgt.ui;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.EmailTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.IEmailTemplateManager;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITrapsManagementService;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleManager;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ITroubleRepository;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorCode;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleDescriptorSeverity;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleListSettings;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.exception.TroubleManagementException;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceGroupTroubleSupplyLevel;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceRawTrouble;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTrouble;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.DeviceTroubleSupplyLevel;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.TroubleDescriptor;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.model.TroubleDescriptorGroup;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui.DataResult;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui.DeviceModelGroupDTO;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui.DeviceTroubleDTO;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui.EmailTemplateDTO;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui.GroupDTO;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui.ITroubleManagementService;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui.TroubleDTO;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui.UIRequestSettings;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.RemoteSiteConnectionSetting;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import net.obsalio.devicemanagement.IDeviceDataCollectionService;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.IDeviceGroup;
import net.obsalio.ext.aa.IXoaUserDetails;
import net.obsalio.ext.types.AbstractBaseException;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.scheduler.ITask;
import net.obsalio.scheduler.ITaskManagerService;
import net.obsalio.solutionplatform.listing.ListWithTotal;
import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.IXoaSite;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.codec.binary.Base64;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * One instance serves both the UI service and the traps service interfaces. Its only state is the
 * injected collaborators, which are assigned only in the constructor, so no request data is kept
 * between calls.
 */
public class TroubleManagementService implements ITroubleManagementService, ITrapsManagementService
{
    private IListingManagerService listingManagerService;
    private ITroubleManager troubleManager;
    private ITroubleRepository troubleRepository;
    private IDeviceDataCollectionService dataCollectionService;
    private ITaskManagerService taskManagerService;
    private final TransactionTemplate transactionTemplate;
    private IEmailTemplateManager emailTemplateManager;

    public TroubleManagementService(IListingManagerService listingManagerService,
            ITroubleManager troubleManager,
            ITroubleRepository troubleRepository,
            IDeviceDataCollectionService dataCollectionService,
            ITaskManagerService taskManagerService,
            PlatformTransactionManager platformTransactionManager,
            IEmailTemplateManager emailTemplateManager)
    {
        this.listingManagerService = listingManagerService;
        this.troubleManager = troubleManager;
        this.troubleRepository = troubleRepository;
        this.dataCollectionService = dataCollectionService;
        this.taskManagerService = taskManagerService;
        // A TransactionTemplate built with default settings uses REQUIRED propagation, so execute
        // joins a caller's transaction if there is one and otherwise opens its own.
        this.transactionTemplate = new TransactionTemplate(platformTransactionManager);
        this.emailTemplateManager = emailTemplateManager;
    }

    /**
     * Delegates with a null group. The two-argument version handles null the same way as 0, so the
     * repository receives null as the group.
     */
    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public DataResult getTroubleList(Long managedDomainResouceId)
    {
        return getTroubleList(null, managedDomainResouceId);
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public DataResult getTroubleList(Long groupId, Long managedDomainResouceId)
    {
        // Both null and 0 become null before the repository call. For example, groupId 0 is passed
        // on as null, while groupId 5 is passed on as 5.
        Long getGroupId = null;
        if ((groupId != null) && !(groupId.equals(0L)))
        {
            getGroupId = groupId;
        }
        List<TroubleDescriptor> troubles = troubleRepository.getGroupTroubleDescriptors(getGroupId, managedDomainResouceId);
        List<TroubleDTO> dtoTroubles = new ArrayList<TroubleDTO>();
        TroubleDTO tdto;
        for (TroubleDescriptor trouble : troubles)
        {
            tdto = new TroubleDTO();
            tdto.setId(trouble.getId());
            tdto.setCode(trouble.getTroubleCode());
            // The description is not read from the descriptor; it is looked up by trouble code
            // from the trouble manager, once per descriptor.
            tdto.setDescription(troubleManager.getTroubleDescription(trouble.getTroubleCode()));
            tdto.setSeverityLevel(trouble.getTroubleSeverityLevel().toString());
            // updateTroubleList parses the custom level back with
            // TroubleDescriptorSeverity.valueOf, which accepts only a constant's name, so this
            // string is what the client must send back unchanged.
            tdto.setCustomSeverityLevel(trouble.getTroubleCustomSeverityLevel().toString());
            // -1 stands in the DTO for a descriptor that has no supply level, so the field is
            // always numeric.
            tdto.setMarkerSupplyLevel((trouble.getTroubleSupplyLevel() == null) ? -1 : trouble.getTroubleSupplyLevel());
            if (trouble.getTroubleRecoveryTime() != null)
            {
                // The descriptor keeps the recovery time as a string of milliseconds, and the DTO
                // shows it in whole seconds. Integer division drops the remainder, so "90500"
                // becomes "90". updateTroubleList multiplies by 1000 again, turning "90" into
                // "90000".
                tdto.setRecoveryTime(String.valueOf(Long.valueOf(trouble.getTroubleRecoveryTime()) / 1000));
            }
            tdto.setGroupId(trouble.getTroubleGroupId());
            dtoTroubles.add(tdto);
        }
        DataResult dt = new DataResult();
        dt.setData(dtoTroubles);
        dt.setOperationName("getTroubleList");
        return dt;
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public DataResult getGroupList(Long managedDomainResouceId)
    {
        // Only the id and name of each group are copied; the group's trouble count is not sent to
        // the client.
        List<TroubleDescriptorGroup> groups = troubleRepository.getGroups(managedDomainResouceId);
        List<GroupDTO> groupList = new ArrayList<GroupDTO>();
        GroupDTO simpleGroup;
        for (TroubleDescriptorGroup groupDesriptor : groups)
        {
            simpleGroup = new GroupDTO();
            simpleGroup.setId(groupDesriptor.getId());
            simpleGroup.setGroupName(groupDesriptor.getName());
            groupList.add(simpleGroup);
        }
        DataResult dt = new DataResult();
        dt.setData(groupList);
        dt.setOperationName("getTroubleGroupList");
        return dt;
    }

    /**
     * Replaces the whole grouping of a domain in one transaction, using the default REQUIRED
     * propagation. First every descriptor is set to group 0. Then the requested groups are created
     * or renamed and their listed troubles are attached. Last, groups missing from the request are
     * removed. Because detaching comes first, any trouble not listed under some group ends up in
     * group 0.
     */
    @Override
    @Transactional
    public DataResult updateAlertCategory(List<GroupDTO> groups, Long managedDomainResouceId)
    {
        // detach troubles from all groups
        List<TroubleDescriptor> descriptors = troubleRepository.getTroubleDescriptors(managedDomainResouceId);
        for (TroubleDescriptor descriptor : descriptors)
        {
            // 0 is the no-group value, matching the way getTroubleList treats 0. No save call is
            // made here; as with the rename below, the change is left on the objects the
            // repository returned.
            descriptor.setTroubleGroupId(0L);
        }

        // add troubles back to the requested groups, creating new groups (id -1)
        for (GroupDTO group : groups)
        {
            Long groupId = group.getId();
            // The comparison unboxes the Long, so a group DTO with a null id throws
            // NullPointerException here. A DTO id of -1 asks for a new group.
            if (groupId == -1)
            {
                TroubleDescriptorGroup troubleGroup = new TroubleDescriptorGroup();
                troubleGroup.setName(group.getGroupName());
                troubleGroup.setTroubleCount(0L);
                troubleGroup.setManagedDomainId(managedDomainResouceId);
                troubleRepository.saveObject(troubleGroup);
                // The generated id is read back from the object after saveObject, and the troubles
                // listed under this DTO are then linked to that id.
                groupId = troubleGroup.getId();
            }
            else
            {
                TroubleDescriptorGroup troubleGroup = troubleRepository.getAlertGroup(groupId);
                // Only the name of an existing group is changed here. No save call follows; the
                // change is set on the object returned by getAlertGroup, saved with the transaction.
                troubleGroup.setName(group.getGroupName());
            }

            List<TroubleDTO> troubles = group.getTroubles();
            for (TroubleDTO trouble : troubles)
            {
                // Each listed trouble is loaded by id and moved to this group. A trouble listed
                // under two groups ends in the one that comes later in the request.
                TroubleDescriptor td = troubleRepository.getTroubleDescriptor(trouble.getId());
                td.setTroubleGroupId(groupId);
            }
        }

        // delete the groups missing from the request, unless a new group was requested
        List<TroubleDescriptorGroup> troubleGroups = troubleRepository.getGroups(managedDomainResouceId);
        boolean isAvailable;
        for (TroubleDescriptorGroup troubleGroup : troubleGroups)
        {
            Long groupId = troubleGroup.getId();
            isAvailable = false;
            for (GroupDTO groupDTO : groups)
            {
                // A single DTO with id -1 makes the check pass for every group, so no group is
                // removed in a request that creates one. The groups just created are also kept by
                // this rule, since their DTOs still carry -1. For example, with request {3, 4} and
                // stored groups {3, 4, 7}, group 7 is removed; with request {3, -1}, nothing is
                // removed.
                if (troubleGroup.getId().equals(groupDTO.getId()) || groupDTO.getId() == -1)
                {
                    isAvailable = true;
                    break;
                }
            }

            if (!isAvailable)
            {
                // Removal runs only after every descriptor has been detached and reassigned, so
                // the troubles listed in the request are no longer pointing at a group removed
                // here.
                troubleRepository.removeGroup(groupId);
            }
        }
        DataResult dt = new DataResult();
        dt.setOperationName("updateAlertCategory");
        return dt;

    }

    /**
     * Creates one empty group with a trouble count of 0 in the given domain, and returns the
     * caller's DTO with the generated id filled in.
     */
    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public DataResult addAlertCategory(GroupDTO group, Long managedDomainResouceId)
    {
        // add new category
        TroubleDescriptorGroup troubleGroup = new TroubleDescriptorGroup();
        troubleGroup.setName(group.getGroupName());
        troubleGroup.setTroubleCount(0L);

        troubleGroup.setManagedDomainId(managedDomainResouceId);
        troubleRepository.saveObject(troubleGroup);

        DataResult dt = new DataResult();
        // The passed DTO is changed in place; the caller's object and the returned data are the
        // same instance.
        group.setId(troubleGroup.getId());
        dt.setData(group);
        dt.setOperationName("addAlertCategory");
        return dt;
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public DataResult setAlertCategoryName(GroupDTO group)
    {

        // The existing group is looked up by the DTO id, and only its name is taken from the DTO.
        // The same DTO object is returned as the data.
        TroubleDescriptorGroup troubleGroup = troubleRepository.getAlertGroup(group.getId());
        troubleGroup.setName(group.getGroupName());
        // read in the repository's own transaction: saved back by it
        troubleRepository.saveObject(troubleGroup);

        DataResult dt = new DataResult();
        dt.setData(group);
        dt.setOperationName("setAlertCategoryName");
        return dt;
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public DataResult deleteAlertCategory(Long groupId)
    {
        // This is the same repository call as removeGroup below; this version also echoes the id
        // back as the result data.
        troubleRepository.removeGroup(groupId);

        DataResult dt = new DataResult();
        dt.setData(groupId);
        dt.setOperationName("deleteAlertCategory");
        return dt;
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public void removeGroup(Long groupId)
    {
        troubleRepository.removeGroup(groupId);
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public void addTroublesToGroup(List<Integer> troubleIds, Long groupId)
    {
        // Makes one repository call per id, widening each Integer to long. An empty list makes no
        // call.
        for (Integer id : troubleIds)
        {
            troubleRepository.addTroublToGroup(id.longValue(), groupId);
        }
    }

    /**
     * Saves one descriptor at a time, setting its custom severity, supply level and recovery time.
     * An unknown severity name makes valueOf throw IllegalArgumentException, and a null name
     * throws NullPointerException. Descriptors earlier in the list have already been passed to
     * saveTroubleDescriptor by then, and with SUPPORTS, whether they roll back depends on the
     * caller's transaction.
     */
    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public DataResult updateTroubleList(List<TroubleDTO> troubles)
    {
        TroubleDescriptor td;
        for (TroubleDTO tro : troubles)
        {
            td = troubleRepository.getTroubleDescriptor(tro.getId());
            td.setTroubleCustomSeverityLevel(TroubleDescriptorSeverity.valueOf(tro.getCustomSeverityLevel()));
            td.setTroubleSupplyLevel(tro.getMarkerSupplyLevel());
            // A null or blank recovery time clears the stored value. Otherwise the trimmed seconds
            // are multiplied by 1000, so " 30 " is stored as "30000". Non-numeric text throws
            // NumberFormatException.
            if (tro.getRecoveryTime() != null && tro.getRecoveryTime().trim().length() > 0)
            {
                td.setTroubleRecoveryTime(String.valueOf(Long.valueOf(tro.getRecoveryTime().trim()) * 1000));
            }
            else
            {
                td.setTroubleRecoveryTime(null);
            }
            // the descriptor was read in the repository's own transaction: saved back by it
            troubleRepository.saveTroubleDescriptor(td);
        }
        DataResult dr = new DataResult();
        dr.setOperationName("updateTroubleList");
        return dr;
    }

    
    
    /**
     * The device properties collected before troubles are read: the alert table, the marker
     * supplies table and the detected error state. Arrays.asList gives a fixed-size list.
     */
    private static final Collection<IProperty<?>> TROUBLE_PROPERTIES = Arrays.asList(IDeviceProperties.AlertTable, IDeviceProperties.MarkerSuppliesTable,
            IDeviceProperties.PrinterDetectedErrorState);

    /**
     * Collect trouble properties of the specified device
     */
    private void updateCollectTroubleProperties(Long deviceId) throws AbstractBaseException
    {
        ITask task = dataCollectionService.createRunnableTask(Arrays.asList(deviceId), TROUBLE_PROPERTIES);
        taskManagerService.start(task);
        taskManagerService.waitForComplete(task);
    }

    @Override
    public List<DeviceTroubleDTO> getDeviceTroubleList(Long deviceId) throws AbstractBaseException
    {
        updateCollectTroubleProperties(deviceId);
        Object result = transactionTemplate.execute(new TransactionCallback()
        {
            @Override
            public Object doInTransaction(TransactionStatus status)
            {
                List<DeviceTrouble> troubles = troubleRepository.getDeviceTroublesCurrent(deviceId);
                List<DeviceTroubleDTO> troublesDTO = new ArrayList<DeviceTroubleDTO>();
                DeviceTroubleDTO tdto;
                for (DeviceTrouble trouble : troubles)
                {
                    tdto = new DeviceTroubleDTO();
                    tdto.setId(trouble.getId());
                    tdto.setCode(trouble.getTroubleCode());
                    String troubleDescription = troubleManager.getTroubleDescription(trouble.getTroubleCode());
                    // The colorant suffix is added only when the marker supply index is 0 or
                    // higher and a colorant value is present. For example, a description D with
                    // colorant description C becomes "D (C)".
                    if ((trouble.getTroubleMarkerSupplyIndex() >= 0) && (trouble.getTroubleMarkerColorantValue() != null))
                        troubleDescription += (" (" + troubleManager.getMarkerColorantDescription(trouble.getTroubleMarkerColorantValue()) + ")");
                    tdto.setDescription(troubleDescription);
                    // The custom severity field holds a display description made from the
                    // trouble's severity level, not an enum name.
                    tdto.setCustomSeverityLevel(troubleManager.getSeverityLevelDescription(trouble.getTroubleSeverityLevel()));
                    tdto.setTroubleDateBegin(trouble.getTroubleDateBegin());
                    troublesDTO.add(tdto);
                }
                return troublesDTO;
            }
        });
        // execute returns whatever the callback returned, here the DTO list, so this unchecked
        // cast matches the callback.
        return (List<DeviceTroubleDTO>) result;
    }

    /**
     * Each id is cast to Number, so mixed Integer and Long values are accepted, and any other type
     * throws ClassCastException. With no user listing service, the result is an empty list. A
     * ListingException is printed and the addresses gathered so far are returned. Users with no
     * Email property are skipped.
     */
    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public DataResult getUserEmails(List<Object> userIds)
    {
        IListingService<IXoaUserDetails> userListingService = listingManagerService.getService(IXoaUserDetails.class.getName());
        List<String> emails = new ArrayList<String>();
        List<Long> ids = new ArrayList<Long>();
        for (Object id : userIds)
            ids.add(((Number)id).longValue());
        if (userListingService != null)
        {
            try
            {
                List<Object> restrictions = new ArrayList<Object>();
                restrictions.add(userListingService.getRestrictionFactory().in("id", ids));
                // The query starts at 0 with page size -1, the same -1 that the Ids methods below
                // use to request a full listing.
                IQueryFilter filter = userListingService.instanceQueryFilter(0, -1, null, restrictions);
                Collection<IXoaUserDetails> users = userListingService.getListing(filter);
                for (IXoaUserDetails user : users)
                {
                    String emailAddress = (String) user.getProperty("Email");
                    if (emailAddress != null)
                    {
                        emails.add(emailAddress);
                    }
                }
            }
            catch (ListingException e)
            {
                e.printStackTrace();
            }
        }
        DataResult dr = new DataResult();
        dr.setData(emails);
        dr.setOperationName("getUserEmails");
        return dr;
    }

    /**
     * Loads the device's existing level row or creates one, then overwrites the domain, the device
     * id and all three levels before saving. The array must hold at least three values, or
     * ArrayIndexOutOfBoundsException is thrown; values after the third are ignored.
     */
    private void setDeviceTonerLevel(Long deviceResourceId, Integer[] supplyLevels, Long managedDomainId)
    {
        DeviceTroubleSupplyLevel sl = troubleRepository.loadDeviceSupplyLevel(deviceResourceId);
        if (sl == null)
        {
            sl = new DeviceTroubleSupplyLevel();
        }
        sl.setDeviceMgtDomainResourceId(managedDomainId);
        sl.setDeviceResourceId(deviceResourceId);
        sl.setTroubleSupplyLevel1(supplyLevels[0]);
        sl.setTroubleSupplyLevel2(supplyLevels[1]);
        sl.setTroubleSupplyLevel3(supplyLevels[2]);
        troubleRepository.saveObject(sl);
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public void setDeviceTonerLevels(Collection<Number> deviceIds, Collection<Integer> levels, Long managedDomainId)
    {
        // The levels are converted once, in the collection's iteration order, and the same three
        // values go to every device. Index 0 is supplyLevel1, which the listing shows as
        // noTonerLevel; 1 is lowTonerLevel; 2 is lowTonerEarlyLevel.
        Integer[] supplyLevels = levels.toArray(new Integer[levels.size()]);
        for (Number deviceId : deviceIds)
        {
            Long deviceResourceId = deviceId.longValue();
            setDeviceTonerLevel(deviceResourceId, supplyLevels, managedDomainId);
        }
    }

    /**
     * Appends restrictions to the caller's criterion list; it does not replace the list. A null,
     * empty or whitespace-only search adds nothing. Otherwise the untrimmed text is wrapped in %
     * for a contains match on any one of six device properties, built as nested two-way ors. For
     * example, " ab " becomes "% ab %".
     */
    public void createFilterCondition(List<Object> criterion, UIRequestSettings settings, IRestrictionFactory factory) throws ListingException
    {
        String searchFilter = settings.getSearchFilter();
        if ((searchFilter != null) && !"".equals(searchFilter.trim()))
        {
            searchFilter = "%" + searchFilter + "%";
            criterion.add(factory.or(factory.like(IDeviceProperties.Manufacturer.getId(), searchFilter),
                    factory.or(factory.like(IDeviceProperties.MacAddress.getId(), searchFilter),
                            factory.or(factory.like(IDeviceProperties.SerialNumber.getId(), searchFilter),
                                    factory.or(factory.like(IDeviceProperties.HostName.getId(), searchFilter), factory.or(
                                            factory.like(IDeviceProperties.ModelName.getId(), searchFilter), factory.like(
                                                    IDeviceProperties.IpAddress.getId(), searchFilter)))))));
        }
        Long managedDomainId = settings.getManagedDomainId();
        if (managedDomainId != null)
        {
            // The domain restriction is added only when the settings carry a domain id; without
            // one, devices from every domain can match.
            criterion.add(factory.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
        }
    }

    /**
     * The columns loaded by the device toner listing and copied into each result map. The three
     * supply level columns are renamed to UI keys while the maps are built.
     */
    private static final Collection<IProperty<?>> propertiesForResult = new ArrayList<IProperty<?>>(Arrays.asList(IDeviceProperties.HostName,
            IDeviceProperties.ModelName, IDeviceProperties.SerialNumber, IDeviceProperties.Manufacturer, IDeviceProperties.MacAddress,
            IDeviceProperties.IpAddress, DeviceTroubleSupplyLevel.supplyLevel1, DeviceTroubleSupplyLevel.supplyLevel2,
            DeviceTroubleSupplyLevel.supplyLevel3, DeviceTroubleSupplyLevel.resourceId, IResource.IResourcePropertyIds.ResourceId));

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public ListWithTotal<Map<String, Object>> loadDeviceTonerLevelsList(UIRequestSettings settings) throws ListingException
    {
        IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(), propertiesForResult);
        List<Object> criterion = new ArrayList<Object>();
        IRestrictionFactory factory = listingService.getRestrictionFactory();
        // Only devices whose supplyLevel1 is not null are listed, which means devices that have
        // their own level row.
        criterion.add(factory.ne(DeviceTroubleSupplyLevel.supplyLevel1.getId(), null));
        createFilterCondition(criterion, settings, factory);
        List<ListingOrder> orderList = null;
        // The UI keys noTonerLevel, lowTonerLevel and lowTonerEarlyLevel are mapped to
        // supplyLevel1, 2 and 3; any other name is passed to the listing as it is. With no sort
        // field, the order list stays null.
        if (settings.getSortFieldName() != null)
        {
            orderList = new ArrayList<ListingOrder>();
            String sortFieldId = settings.getSortFieldName();
            if ("noTonerLevel".equals(sortFieldId))
            {
                sortFieldId = DeviceTroubleSupplyLevel.supplyLevel1.getId();
            }
            if ("lowTonerLevel".equals(sortFieldId))
            {
                sortFieldId = DeviceTroubleSupplyLevel.supplyLevel2.getId();
            }
            if ("lowTonerEarlyLevel".equals(sortFieldId))
            {
                sortFieldId = DeviceTroubleSupplyLevel.supplyLevel3.getId();
            }
            // The flag passed is the negation of isSortFieldDescending.
            orderList.add(new ListingOrder(sortFieldId, !settings.isSortFieldDescending()));
        }
        int pageSize = settings.getPageSize();
        int from = settings.getStart();
        IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, criterion, propertiesForResult);
        List<IResource> listingResult = listingService.getListing(queryFilter);
        // The total is counted with the same filter as the page, so it counts every matching
        // device, not just the rows in this page.
        long total = listingService.getTotal(queryFilter);
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (IResource listingItem : listingResult)
        {
            Map<String, Object> entry = new HashMap<String, Object>();
            // "id" takes ResourceId. ResourceId is also in propertiesForResult, so it appears in
            // the map under its own property id as well.
            entry.put("id", listingItem.getPropertyValue(IResource.IResourcePropertyIds.ResourceId));
            for (IProperty<?> property : propertiesForResult)
            {
                if (property.getId().equals(DeviceTroubleSupplyLevel.supplyLevel1.getId()))
                {
                    // Stored under the same UI key that the sort mapping above accepts, so the
                    // client can sort by the key it reads.
                    entry.put("noTonerLevel", listingItem.getPropertyValue(property));
                    continue;
                }
                if (property.getId().equals(DeviceTroubleSupplyLevel.supplyLevel2.getId()))
                {
                    entry.put("lowTonerLevel", listingItem.getPropertyValue(property));
                    continue;
                }
                if (property.getId().equals(DeviceTroubleSupplyLevel.supplyLevel3.getId()))
                {
                    entry.put("lowTonerEarlyLevel", listingItem.getPropertyValue(property));
                    continue;
                }
                entry.put(property.getId(), listingItem.getPropertyValue(property));
            }
            result.add(entry);
        }
        return new ListWithTotal<Map<String, Object>>(result, total);
    }

    /**
     * Sets start 0 and page size -1 on the caller's settings object, and these values stay there
     * after the call. The rest reuses the listing. Each "id" entry is cast to Long, so the listing
     * must return ResourceId as a Long.
     */
    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public Collection<Long> loadDeviceTonerLevelsIds(UIRequestSettings cettings) throws ListingException
    {
        Collection<Long> longIds = new ArrayList<Long>();
        cettings.setStart(0);
        cettings.setPageSize(-1);
        ListWithTotal<Map<String, Object>> list = loadDeviceTonerLevelsList(cettings);
        for (Map<String, Object> entry : list.getList())
        {
            longIds.add((Long) entry.get("id"));
        }

        return longIds;
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public void removeDeviceTonerLevels(Collection<Number> Ids)
    {
        // The Numbers are widened to Long, and all ids go to the repository in one call.
        Collection<Long> longIds = new ArrayList<Long>();
        for (Number id : Ids)
        {
            longIds.add(id.longValue());
        }
        troubleRepository.removeDeviceTonerLevels(longIds);
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public Number[] loadDefaultTonerLevels(Long managedDomainId)
    {
        // The defaults come from the domain's three toner descriptors, in the same index order
        // that setDeviceTonerLevels uses: no toner, then low, then early warning.
        Number[] levels = new Number[3];
        levels[0] = troubleRepository.getTroubleDescriptor(TroubleDescriptorCode.TonerNo, managedDomainId).getTroubleSupplyLevel();
        levels[1] = troubleRepository.getTroubleDescriptor(TroubleDescriptorCode.TonerLow, managedDomainId).getTroubleSupplyLevel();
        levels[2] = troubleRepository.getTroubleDescriptor(TroubleDescriptorCode.TonerLowEarlyWarning, managedDomainId).getTroubleSupplyLevel();

        return levels;
    }

    /**
     * Its id "name" is used only to find the group name column, which is put into the map under
     * "deviceModelGroupName".
     */
    private static final IProperty<String> groupName = new PropertyImpl<String>("name");
    /**
     * The columns loaded by the group toner listing: the group name, the level row's domain, the
     * three levels, the level row's resource id, and the group's ResourceId.
     */
    private static final Collection<IProperty<?>> propertiesForGroupLevelsResult = new ArrayList<IProperty<?>>(
            Arrays.asList(StorableDeviceGroup.nameProperty, DeviceGroupTroubleSupplyLevel.managedDomainResourceId,
                    DeviceGroupTroubleSupplyLevel.supplyLevel1, DeviceGroupTroubleSupplyLevel.supplyLevel2, DeviceGroupTroubleSupplyLevel.supplyLevel3,
                    DeviceGroupTroubleSupplyLevel.resourceId, IResource.IResourcePropertyIds.ResourceId));

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public ListWithTotal<Map<String, Object>> loadGroupTonerLevelsList(UIRequestSettings settings) throws ListingException
    {
        IListingService<IResource> listingService = listingManagerService.getService(IDeviceGroup.class.getName(), propertiesForGroupLevelsResult);
        List<Object> criterion = new ArrayList<Object>();
        IRestrictionFactory factory = listingService.getRestrictionFactory();
        // Only groups with supplyLevel1 set that belong to the requested domain are listed. Unlike
        // the device listing, the domain restriction is added even when the domain id is null.
        criterion.add(factory.ne(DeviceGroupTroubleSupplyLevel.supplyLevel1.getId(), null));
        criterion.add(factory.eq(DeviceGroupTroubleSupplyLevel.managedDomainResourceId.getId(), settings.getManagedDomainId()));
        List<ListingOrder> orderList = new ArrayList<ListingOrder>();
        if (settings.getSortFieldName() != null)
        {
            String sortFieldId = settings.getSortFieldName();
            if ("noTonerLevel".equals(sortFieldId))
            {
                sortFieldId = DeviceTroubleSupplyLevel.supplyLevel1.getId();
            }
            if ("lowTonerLevel".equals(sortFieldId))
            {
                sortFieldId = DeviceTroubleSupplyLevel.supplyLevel2.getId();
            }
            if ("lowTonerEarlyLevel".equals(sortFieldId))
            {
                sortFieldId = DeviceTroubleSupplyLevel.supplyLevel3.getId();
            }
            // Sorting by the group name key orders by the level row's resource id, the same order
            // used by default when no sort field is given.
            if ("deviceModelGroupName".equals(sortFieldId))
            {
                sortFieldId = DeviceGroupTroubleSupplyLevel.resourceId.getId();
            }

            orderList.add(new ListingOrder(sortFieldId, !settings.isSortFieldDescending()));
        }
        else
        {
            orderList.add(new ListingOrder(DeviceGroupTroubleSupplyLevel.resourceId.getId(), !settings.isSortFieldDescending()));
        }

        // handle searchString
        String searchFilter = settings.getSearchFilter();
        // Unlike createFilterCondition, the text is not trimmed, so a whitespace-only search still
        // adds a name match. When a search is given, the order list becomes null, which drops any
        // sort chosen above.
        if (searchFilter != null && !"".equals(searchFilter))
        {
            searchFilter = "%" + searchFilter + "%";
            criterion.add(factory.like(StorableDeviceGroup.nameProperty.getId(), searchFilter));
            orderList = null;
        }

        int pageSize = settings.getPageSize();
        int from = settings.getStart();
        IQueryFilter queryFilter = listingService.instanceQueryFilter(from, pageSize, orderList, criterion, propertiesForGroupLevelsResult);
        List<IResource> listingResult = listingService.getListing(queryFilter);

        long total = listingService.getTotal(queryFilter);
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (IResource listingItem : listingResult)
        {
            Map<String, Object> entry = new HashMap<String, Object>();
            // Rows with no level resource id are left out, and each row left out lowers the
            // returned total by one. For example, a total of 12 with two such rows on the page is
            // returned as 10.
            if (listingItem.getPropertyValue(DeviceGroupTroubleSupplyLevel.resourceId) == null)
            {
                total--;
                continue;
            }
            // "id" is the group's ResourceId, and loadGroupTonerLevelsIds reads that entry as a
            // Long.
            entry.put("id", listingItem.getPropertyValue(IResource.IResourcePropertyIds.ResourceId));
            for (IProperty<?> property : propertiesForGroupLevelsResult)
            {
                if (property.getId().equals(groupName.getId()))
                {
                    entry.put("deviceModelGroupName", listingItem.getPropertyValue(property));
                    continue;
                }
                if (property.getId().equals(DeviceTroubleSupplyLevel.supplyLevel1.getId()))
                {
                    entry.put("noTonerLevel", listingItem.getPropertyValue(property));
                    continue;
                }
                if (property.getId().equals(DeviceTroubleSupplyLevel.supplyLevel2.getId()))
                {
                    entry.put("lowTonerLevel", listingItem.getPropertyValue(property));
                    continue;
                }
                if (property.getId().equals(DeviceTroubleSupplyLevel.supplyLevel3.getId()))
                {
                    entry.put("lowTonerEarlyLevel", listingItem.getPropertyValue(property));
                    continue;
                }
                entry.put(property.getId(), listingItem.getPropertyValue(property));
            }
            result.add(entry);
        }

        return new ListWithTotal<Map<String, Object>>(result, total);
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public Collection<Long> loadGroupTonerLevelsIds(UIRequestSettings cettings) throws ListingException
    {
        Collection<Long> longIds = new ArrayList<Long>();
        // As in the device version, this leaves start 0 and page size -1 on the caller's settings,
        // then collects the "id" of every listed row.
        cettings.setStart(0);
        cettings.setPageSize(-1);
        ListWithTotal<Map<String, Object>> list = loadGroupTonerLevelsList(cettings);
        for (Map<String, Object> entry : list.getList())
        {
            longIds.add((Long) entry.get("id"));
        }
        return longIds;
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public ListWithTotal<DeviceModelGroupDTO> loadDeviceModelGroupList(UIRequestSettings settings) throws ListingException
    {
        // Lists the domain's groups of type VIRTUAL_MODEL_GROUP, always ordered by name. Only the
        // direction comes from the settings; the sort field and the search filter are not used.
        IListingService<IDeviceGroup> listingService = listingManagerService.getService(IDeviceGroup.class.getName());
        List<ListingOrder> order = Arrays.asList(new ListingOrder("name", !settings.isSortFieldDescending()));
        List<Object> criterion = new ArrayList<Object>();
        IRestrictionFactory factory = listingService.getRestrictionFactory();
        criterion.add(factory.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), settings.getManagedDomainId()));
        criterion.add(factory.eq("type", StorableDeviceGroup.DeviceGroupType.VIRTUAL_MODEL_GROUP));
        IQueryFilter queryFilter = listingService.instanceQueryFilter(settings.getStart(), settings.getPageSize(), order, criterion);
        List<IDeviceGroup> deviceGroups = listingService.getListing(queryFilter);
        List<DeviceModelGroupDTO> uiGroups = new ArrayList<DeviceModelGroupDTO>();

        for (IDeviceGroup deviceGroup : deviceGroups)
        {
            // Only StorableDeviceGroup instances become DTOs. The total from getTotal is not
            // reduced for groups this check skips.
            if (deviceGroup instanceof StorableDeviceGroup)
            {
                DeviceModelGroupDTO group = new DeviceModelGroupDTO();
                group.setId(deviceGroup.getResourceId());
                group.setDeviceModelGroupName(deviceGroup.getName());
                uiGroups.add(group);
            }
        }
        return new ListWithTotal<DeviceModelGroupDTO>(uiGroups,
                listingService.getTotal(queryFilter));
    }

    /**
     * @see #loadDeviceModelGroupList(UIRequestSettings)
     */
    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public Collection<Long> loadDeviceModelGroupIds(UIRequestSettings cettings) throws ListingException
    {
        Collection<Long> longIds = new ArrayList<Long>();
        // The paging change stays on the caller's settings object, the same as in the other Ids
        // methods.
        cettings.setStart(0);
        cettings.setPageSize(-1);
        ListWithTotal<DeviceModelGroupDTO> list = loadDeviceModelGroupList(cettings);
        for (DeviceModelGroupDTO dto : list.getList())
        {
            longIds.add(dto.getId());
        }
        return longIds;
    }

    /**
     * This works like the device version: it needs three levels.
     */
    private void setGroupTonerLevel(Long deviceGroupResourceId, Integer[] supplyLevels, Long managedDomainId)
    {
        DeviceGroupTroubleSupplyLevel sl = troubleRepository.loadDeviceGroupSupplyLevel(deviceGroupResourceId);
        if (sl == null) { // new level instance
            sl = new DeviceGroupTroubleSupplyLevel();
        }
        // The domain and group ids are written on existing rows too, so a row loaded for this
        // group takes the domain passed in this call.
        sl.setDeviceGroupMgtDomainResourceId(managedDomainId);
        sl.setDeviceGroupResourceId(deviceGroupResourceId);
        sl.setTroubleSupplyLevel1(supplyLevels[0]);
        sl.setTroubleSupplyLevel2(supplyLevels[1]);
        sl.setTroubleSupplyLevel3(supplyLevels[2]);
        troubleRepository.saveObject(sl);
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public void setGroupTonerLevels(Collection<Number> groupIds, Collection<Integer> levels, Long managedDomainId)
    {
        // The same rules apply as for devices. Fewer than three levels throw
        // ArrayIndexOutOfBoundsException at the first group, and an empty id collection changes
        // nothing.
        Integer[] supplyLevels = levels.toArray(new Integer[levels.size()]);
        for (Number groupId : groupIds)
        {
            Long deviceGroupResourceId = groupId.longValue();
            setGroupTonerLevel(deviceGroupResourceId, supplyLevels, managedDomainId);
        }
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public void removeGroupTonerLevels(Collection<Number> Ids)
    {
        // The Numbers are widened to Long, and the group level rows are removed in one repository
        // call.
        Collection<Long> longIds = new ArrayList<Long>();
        for (Number id : Ids)
        {
            longIds.add(id.longValue());
        }
        troubleRepository.removeDeviceGroupTonerLevels(longIds);
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public void setTrapsListenOption(Boolean option, Long managedDomainId) throws ListingException, CommunicationException, InterruptedException, TimeoutException
    {
        // The option is stored before any site is contacted. If refreshing a site throws, the loop
        // stops, but the stored option and the sites already refreshed are kept.
        troubleRepository.setTroubleTrapsListenOption(option, managedDomainId);
        IListingService<IXoaSite> listingService = listingManagerService.getService(IXoaSite.class.getName());
        Object restriction = listingService.getRestrictionFactory().eq(IXoaSite.IXoaSitePropertyIds.ManagedDomainResourceId.getId(), managedDomainId);
        // Iterates over every site in the domain and builds a remote connection setting from each
        // site's name, so the trouble manager can refresh that site's trap listening.
        Iterator<IXoaSite> iterator = listingService.getIterator(Arrays.asList(restriction));
        while (iterator.hasNext())
        {
            String siteName = iterator.next().getName();
            IXoaSiteConnectionSetting xoaSiteConnectionSetting = new RemoteSiteConnectionSetting(siteName);
            troubleManager.refreshListenTrapsOptionOnSite(xoaSiteConnectionSetting);
        }
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS)
    public Boolean getTrapsListenOption(Long managedDomainId)
    {
        // Returns the repository's stored value unchanged; nothing here replaces a missing value
        // with a default.
        return troubleRepository.getTroubleTrapsListenOption(managedDomainId);
    }

    @Override
    public List<Map<String, Object>> getRawDeviceTrouble(Long deviceId) throws AbstractBaseException
    {
        // Follows the same path as getDeviceTroubleList: collection runs and finishes first, then
        // the raw troubles are read in a template transaction.
        updateCollectTroubleProperties(deviceId);
        Object result = transactionTemplate.execute(new TransactionCallback()
        {
            @Override
            public Object doInTransaction(TransactionStatus status)
            {
                List<Map<String, Object>> rawTroubles = new ArrayList<Map<String, Object>>();
                Map<String, Object> entry;
                for (DeviceRawTrouble rawTrouble : troubleRepository.getDeviceRawTrouble(deviceId))
                {
                    entry = new HashMap<String, Object>();
                    // Each map is keyed by the DeviceRawTrouble property ids, so the client reads
                    // the same ids the entity declares.
                    entry.put(DeviceRawTrouble.AlertCode.getId(), rawTrouble.getAlertCode());
                    entry.put(DeviceRawTrouble.AlertDescription.getId(), rawTrouble.getAlertDescription());
                    entry.put(DeviceRawTrouble.AlertSeverityLevel.getId(), rawTrouble.getAlertSeverityLevel());
                    entry.put(DeviceRawTrouble.AlertTime.getId(), rawTrouble.getAlertTime());
                    rawTroubles.add(entry);
                }
                return rawTroubles;
            }
        });
        return (List<Map<String, Object>>) result;
    }

    @Override
    public ListWithTotal<Map<String, Object>> getMoreDeviceTrouble(TroubleListSettings settings)
    {
        // No collection task runs here, so this reads the troubles already stored. Paging and
        // sorting are passed to the repository from the settings.
        Object result = transactionTemplate.execute(new TransactionCallback()
        {
            @Override
            public Object doInTransaction(TransactionStatus status)
            {
                List<DeviceTrouble> troubles = troubleRepository.getDeviceTroublesCurrent(settings.getDeviceId(), settings.getStart(),
                        settings.getLimit(), settings.getSort(), settings.getDir());
                List<Map<String, Object>> managedTroubles = new ArrayList<Map<String, Object>>();
                Map<String, Object> entry;
                for (DeviceTrouble trouble : troubles)
                {
                    entry = new HashMap<String, Object>();
                    entry.put("id", trouble.getId());
                    entry.put(DeviceTrouble.Code.getId(), trouble.getTroubleCode());
                    String troubleDescription = troubleManager.getTroubleDescription(trouble.getTroubleCode());
                    if ((trouble.getTroubleMarkerSupplyIndex() >= 0) && (trouble.getTroubleMarkerColorantValue() != null))
                        troubleDescription += (" (" + troubleManager.getMarkerColorantDescription(trouble.getTroubleMarkerColorantValue()) + ")");
                    entry.put(DeviceTrouble.Code.getId(), troubleDescription);
                    entry.put(DeviceTrouble.SeverityLevel.getId(), troubleManager.getSeverityLevelDescription(trouble.getTroubleSeverityLevel()));
                    entry.put(DeviceTrouble.DateBegin.getId(), trouble.getTroubleDateBegin());
                    managedTroubles.add(entry);
                }
                // The total is the number of rows in this page, not a count of all the device's
                // current troubles.
                return new ListWithTotal<Map<String, Object>>(managedTroubles, managedTroubles.size());
            }
        });
        return (ListWithTotal<Map<String, Object>>) result;
    }

    /**
     * Creates transient entity of {@link EmailTemplate} with Base64-encoded
     * subject and message.
     */
    private EmailTemplate createEmailTemplateFromDTO(EmailTemplateDTO emailTemplateDTO)
    {
        // A null DTO gives a null template, which saveEmailTemplate passes on to the manager.
        EmailTemplate retVal = null;

        if (emailTemplateDTO != null)
        {
            retVal = new EmailTemplate();
            // A null or 0 id means a new template, which gets a create date. For any other id, the
            // id and a modify date are set, and this object carries no create date.
            if (emailTemplateDTO.getId() != null && emailTemplateDTO.getId() != 0) // existing template: set modify date
            {
                retVal.setId(emailTemplateDTO.getId());
                retVal.setModifyDate(Calendar.getInstance());
            }
            else
            {
                retVal.setCreateDate(Calendar.getInstance());
            }
            retVal.setTemplateName(emailTemplateDTO.getTemplateName());
            retVal.setManagedDomainResourceId(emailTemplateDTO.getManagedDomainResourceId());
            retVal.setResourceClassName(emailTemplateDTO.getResourceClassName());
            retVal.setForeignResourceClassName(emailTemplateDTO.getForeignResourceClassName());
            try
            {
                // A null subject or message throws NullPointerException. UTF-8 is a charset that
                // every Java platform must support, so the catch is not reached in practice.
                retVal.setSubject(Base64.encodeBase64(emailTemplateDTO.getSubject().getBytes("UTF-8")));
                retVal.setMessage(Base64.encodeBase64(emailTemplateDTO.getMessage().getBytes("UTF-8")));
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }

        return retVal;
    }

    @Override
    public void saveEmailTemplate(EmailTemplateDTO emailTemplateDTO) throws TroubleManagementException
    {
        // Whether the template is new or existing is decided only by the DTO id during conversion.
        EmailTemplate emailTemplate = createEmailTemplateFromDTO(emailTemplateDTO);
        emailTemplateManager.saveTemplate(emailTemplate);
    }

    @Override
    public EmailTemplateDTO getEmailTemplate(Long resourceId, Long managedDomainResourceId) throws TroubleManagementException
    {
        // A DTO is returned even when no template is found; its fields are then left unset.
        EmailTemplateDTO retVal = new EmailTemplateDTO();

        EmailTemplate emailTemplate = emailTemplateManager.getTemplate(resourceId, managedDomainResourceId);
        if (emailTemplate != null)
        {
            retVal.setId(emailTemplate.getId());
            retVal.setTemplateName(emailTemplate.getTemplateName());
            retVal.setManagedDomainResourceId(emailTemplate.getManagedDomainResourceId());
            try
            {
                // This reverses createEmailTemplateFromDTO: the Base64 text is decoded, then read
                // as UTF-8. For example, the stored "SGk=" decodes to the bytes 0x48 0x69, which
                // read as "Hi".
                retVal.setSubject(new String(Base64.decodeBase64(emailTemplate.getSubject()), "UTF-8"));
                retVal.setMessage(new String(Base64.decodeBase64(emailTemplate.getMessage()), "UTF-8"));
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            retVal.setResourceClassName(emailTemplate.getResourceClassName());
            retVal.setForeignResourceClassName(emailTemplate.getForeignResourceClassName());
        }

        return retVal;
    }

    @Override
    public ListWithTotal<Map<String, Object>> getEmailTemplateList(TroubleListSettings settings) throws TroubleManagementException
    {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();

        List<EmailTemplate> templates = emailTemplateManager.getTemplateList(settings);
        for (EmailTemplate template : templates)
        {
            Map<String, Object> entry = new HashMap<String, Object>();
            // Only the id, name and the two dates are listed; subject and message are not decoded
            // for the list.
            entry.put("id", template.getId());
            entry.put("templateName", template.getTemplateName());
            entry.put("createDate", template.getCreateDate());
            entry.put("modifyDate", template.getModifyDate());
            result.add(entry);
        }

        // The total is the number of templates returned by this call.
        return new ListWithTotal<Map<String, Object>>(result, (long) result.size());
    }

    @Override
    public List<Long> loadIdsForEmailTemplate(TroubleListSettings settings) throws TroubleManagementException
    {
        List<Long> ids = new ArrayList<Long>();

        // A null settings object returns an empty list without calling the template manager.
        if (settings == null)
        {
            return ids;
        }

        ids = emailTemplateManager.loadIds(settings);

        return ids;
    }

    @Override
    public void deleteEmailTemplate(Long[] resourceIds, Long managedDomainResourceId) throws TroubleManagementException
    {
        // Arrays.asList wraps the array in a fixed-size list view, so a null array throws
        // NullPointerException here.
        List<Long> resourceIdList = Arrays.asList(resourceIds);
        emailTemplateManager.deleteTemplate(resourceIdList, managedDomainResourceId);
    }
}
