/*
 * Serves the log-management screens by reading event-log entries page by page through the listing
 * service, turning them into LogDTO objects, replacing raw event-type and log-ID values with
 * localized message text, and returning them with a total count. createCriteria builds Hibernate
 * restrictions from the search text, the event-type filter and the managed domain. createOrderList
 * builds an optional sort order, and getLogList and listAllLogsIds both build their queries from
 * these two lists. getLogIdList and deleteSelectedLogs reach the event-log manager through the
 * central manager's connection setting. All collaborators arrive through the constructor and are
 * held unchanged.
 */
package com.samsung.solution.app.base.central.web.logmgt.controller;

import com.samsung.solution.app.base.central.web.logmgt.entities.LogDTO;
import com.samsung.solution.app.base.central.web.logmgt.entities.LogDetailInfo;
import com.samsung.solution.app.base.central.web.logmgt.entities.LogListSettings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import net.obsalio.context.IXoaContext;
import net.obsalio.context.IXoaContextHolderService;
import net.obsalio.ext.log.EventTypeEnum;
import net.obsalio.ext.log.IEventLogEntry;
import net.obsalio.ext.log.IEventLogManagerService;
import net.obsalio.ext.log.IEventLogService;
import net.obsalio.ext.log.LogException;
import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.manageddomain.IManagedDomain;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.solutionplatform.listing.ListWithTotal;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;
import net.obsalio.xoacommunication.IXoaSiteManagerService;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class LogManagementService implements ILogManagementService {

    /** The log service. */
    private LogService                   logService;

    private IListingManagerService       listingManagerService;

    private IEventLogManagerService      eventLogManagerService;

    private IXoaSiteManagerService       xoaSiteManagerService;

    private IMessageCodeManagerService   messageCodeManagerService;

    private IXoaContextHolderService     xoaContextHolderService;

    /**
     * Message-code keys used by getLogList to replace each raw event-type name with display text.
     */
    private static final String          LogManagement_EVENT_TYPE_INFORMATION  = "logmgt.eventtype.information";
    private static final String          LogManagement_EVENT_TYPE_WARNING      = "logmgt.eventtype.warning";
    private static final String          LogManagement_EVENT_TYPE_ERROR        = "logmgt.eventtype.error";
    private static final String          LogManagement_EVENT_TYPE_SUCCESSAUDIT = "logmgt.eventtype.successaudit";
    private static final String          LogManagement_EVENT_TYPE_FAILUREAUDIT = "logmgt.eventtype.failureaudit";

    /**
     * Message-code keys used by getLogList to replace the raw Application and Security log IDs
     * with display text.
     */
    private static final String LOGMGMT_LOGID_APPLICATION  = "logmgt.logid.application";
    private static final String LOGMGMT_LOGID_SECURITY     = "logmgt.logid.security";
    
    /**
     * Constant names are compared with raw log IDs, as in getLogList's case-insensitive match and
     * getLogIdList's valueOf on the upper-cased ID. The locale keys are what getLogIdList hands
     * out and what getLogIdDetails accepts back.
     */
    private enum StoragePolicyLocalizationEnum {
        RollOver("LOGMGMT_STORAGE_ROLLOVER"), ManualClear("LOGMGMT_STORAGE_MANUAL"), APPLICATION(
                "LOGMGMT_LOGID_APPLICATION"), SECURITY("LOGMGMT_LOGID_SECURITY");

        private String localeKey;

    private StoragePolicyLocalizationEnum(String localeKey) {
            this.localeKey = localeKey;
        }

        public String getLocaleKey() {
            return localeKey;
        }
    }

    /**
     * Instantiates a new log management service.
     * 
     * @param logService
     *            the log service.
     * @param listingManagerService
     *            the listing manager service.
     * @param eventLogManagerService
     *            the event log manager service.
     * @param xoaSiteManagerService
     *            the XOA site manager service.
     * @param messageCodeManagerService
     *            the message code manager service.
     * @param xoaContextHolderService
     *            the XOA context holder service.
     */
    public LogManagementService(LogService logService, IListingManagerService listingManagerService,
            IEventLogManagerService eventLogManagerService, IXoaSiteManagerService xoaSiteManagerService,
            IMessageCodeManagerService messageCodeManagerService, IXoaContextHolderService xoaContextHolderService) {
        this.logService = logService;
        this.listingManagerService = listingManagerService;
        this.eventLogManagerService = eventLogManagerService;
        this.xoaSiteManagerService = xoaSiteManagerService;
        this.messageCodeManagerService = messageCodeManagerService;
        this.xoaContextHolderService = xoaContextHolderService;
    }

    /**
     * Gets the logs list.
     * 
     * @param logModelParams
     *            the log model params
     * @return the model to render
     */
    @Transactional(readOnly = true)
    public ListWithTotal<LogDTO> getLogList(LogListSettings logModelParams) {

        // create log model to render
        List<LogDTO> uiLogs = new ArrayList<LogDTO>();
        // Stays 0 if the listing or the count fails, so the caller then gets an empty list with a
        // total of 0.
        long total = 0;
        try {
            IListingService<IEventLogEntry> listingService = listingManagerService
                    .getService(IEventLogEntry.class.getName());
            // The page number is passed unchanged as the query filter's first argument, together
            // with the page size.
            int from = logModelParams.getPageNumber();
            List<ListingOrder> orderList = createOrderList(logModelParams);
            List<Object> restrictions = createCriteria(logModelParams);
            IQueryFilter queryFilter = listingService.instanceQueryFilter(from, logModelParams.getPageSize(),
                    orderList, restrictions);

            List<IEventLogEntry> logs = listingService.getListing(queryFilter);
            // The same filter is used for the page and for the count, so total counts every
            // matching entry, not just the current page.
            total = listingService.getTotal(queryFilter);

            for (IEventLogEntry log : logs) {
                uiLogs.add(LogDTO.createFrom(log));
            }

            // Localization to make the list language-independant
            for (LogDTO logDto : uiLogs) {
                // Reset for each DTO so that a key from the previous entry is never applied to
                // this one.
                IMessageCode messageCode = null;
                // Only entries with an event type are localized. The log-ID step is nested inside
                // this check, so an entry with a null event type also keeps its raw log ID.
                if (logDto.getEventType() != null) {

                    // Event Type
                    if (logDto.getEventType().equals(EventTypeEnum.Information.name())) {
                        messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
                                SeverityLevelEnum.Normal, LogManagement_EVENT_TYPE_INFORMATION);
                    } else if (logDto.getEventType().equals(EventTypeEnum.Warning.name())) {
                        messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
                                SeverityLevelEnum.Normal, LogManagement_EVENT_TYPE_WARNING);
                    } else if (logDto.getEventType().equals(EventTypeEnum.Error.name())) {
                        messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
                                SeverityLevelEnum.Normal, LogManagement_EVENT_TYPE_ERROR);
                    } else if (logDto.getEventType().equals(EventTypeEnum.SuccessAudit.name())) {
                        messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
                                SeverityLevelEnum.Normal, LogManagement_EVENT_TYPE_SUCCESSAUDIT);
                    } else if (logDto.getEventType().equals(EventTypeEnum.FailureAudit.name())) {
                        messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
                                SeverityLevelEnum.Normal, LogManagement_EVENT_TYPE_FAILUREAUDIT);

                    }
                    if (messageCode != null) {
                        // Formats the message with no arguments, so the stored pattern itself
                        // becomes the displayed event type.
                        logDto.setEventType(messageCode.getMessageFormat().format(null));
                    }

                    // Log ID
                    messageCode = null;
                    // Assumes the log ID is non-null whenever the event type is set, because
                    // equalsIgnoreCase below is called on it.
                    final String logId = logDto.getLogId();
                    // A raw ID such as "Application" or "application" matches the constant name
                    // APPLICATION here.
                    if (logId.equalsIgnoreCase(StoragePolicyLocalizationEnum.APPLICATION.name())) {
                        messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
                                SeverityLevelEnum.Normal, LOGMGMT_LOGID_APPLICATION);
                    } else if (logId.equalsIgnoreCase(StoragePolicyLocalizationEnum.SECURITY.name())) {
                        messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
                                SeverityLevelEnum.Normal, LOGMGMT_LOGID_SECURITY);
                    }
                    if (messageCode != null) {
                        logDto.setLogId(messageCode.getMessageFormat().format(null));
                    }
                }
            }
        } catch (net.obsalio.listing.ListingException e) {
            // Failures are logged and not rethrown. The conversion loop runs only after both
            // listing calls succeed, so uiLogs is still empty at this point.
            logService.log(LogService.LOG_ERROR, "LogManagementService.getLogList Failed to get log list. Reason: "
                    + e.getMessage());
        }
        return new ListWithTotal<LogDTO>(uiLogs, total);
    }

    /**
     * Get list of IDs for all the logs
     * 
     * @param logModelParams
     *            the log model params
     * @return the log IDs
     * @throws ListingException
     *             the listing exception
     */
    public List<Long> listAllLogsIds(LogListSettings logModelParams) throws ListingException {
        // Returns null if the listing fails, and an empty list if nothing matches.
        List<Long> listIds = null;
        try {
            IListingService<IEventLogEntry> listingService = listingManagerService
                    .getService(IEventLogEntry.class.getName());
            List<ListingOrder> orderList = createOrderList(logModelParams);
            List<Object> restrictions = createCriteria(logModelParams);

            // Uses the same filters and order as getLogList, but passes 0 and -1 instead of the
            // caller's page settings. The IDs therefore do not depend on the page being shown.
            IQueryFilter queryFilter = listingService.instanceQueryFilter(0, -1, orderList, restrictions);
            List<IEventLogEntry> logs = listingService.getListing(queryFilter);
            listIds = new ArrayList<Long>();
            // Skips a null result and null entries, so only real resource IDs are collected.
            if (logs != null) {
                for (IEventLogEntry log : logs) {
                    if (null != log) {
                        listIds.add(log.getResourceId());
                    }
                }
            }
        } catch (net.obsalio.listing.ListingException e) {
            logService.log(LogService.LOG_ERROR, "listAllLogsIds Failed to list of logIds. Reason: " + e.getMessage());

        }
        return listIds;
    }

    /**
     * Looks up the managed domain whose Name property is "Default" and returns its resource ID. If
     * several match, the first one is used. The result is -1 when the wait for the listing service
     * is interrupted, the service is not available, or no such domain exists.
     */
    private long getDefaultManagedDomain() {
        long defaultMdId = -1;
        IListingService<IManagedDomain> managedDomainListingService = null;

        try {
            managedDomainListingService = listingManagerService.getService(IManagedDomain.class.getName(), 30000);
        } catch (InterruptedException e) {
            logService
                    .log(LogService.LOG_INFO,
                            "LogManagementService.getDefaultManagedDomain InterruptedException while listing default Managed Domain",
                            e);
            // Restores the interrupt flag cleared by the catch, so code further up the call chain
            // can still see the interruption.
            Thread.currentThread().interrupt();
        }
        if (managedDomainListingService != null) {
            List<IManagedDomain> mdList = managedDomainListingService.getListingByProperty(
                    IManagedDomain.IManagedDomainPropertyIds.Name.getId(), "Default");
            if (mdList != null && mdList.size() > 0) {
                defaultMdId = mdList.get(0).getResourceId();
            }
        }
        return defaultMdId;
    }

    /**
     * Builds up to three restrictions in this order: search text, event-type filter, and managed
     * domain. The first two are optional, and the domain restriction is always added.
     */
    private List<Object> createCriteria(LogListSettings logModelParams) {
        List<Object> restrictions = new Vector<Object>();

        // The 1st restriction to filter by search string.
        if (logModelParams.getSearch() != null && logModelParams.getSearch().length() > 0) {
            // Also turns the search text into an event type, so a term such as "warn" can match
            // entries by their enum type as well as by text. The result is null when no type name
            // contains the term.
            EventTypeEnum srchEventType = getSearchEventTypeEnum(logModelParams.getSearch());
            // Wrapping the term in % with ilike gives a case-insensitive substring match; for
            // example, "err" becomes "%err%".
            String search = "%" + logModelParams.getSearch() + "%";
            // Eight text properties and the event type are nested into one OR tree, so an entry
            // passes if any one of them matches.
            restrictions.add(Restrictions.or(
                    Restrictions.or(
                            Restrictions.or(Restrictions.ilike("category", search),
                                    Restrictions.ilike("computer", search)),
                            Restrictions.or(Restrictions.ilike("description", search),
                                    Restrictions.ilike("event", search))),
                    Restrictions.or(
                            Restrictions.or(Restrictions.ilike("source", search),
                                    Restrictions.ilike("userId", search)),
                            Restrictions.or(Restrictions.ilike("logId", search),
                                    Restrictions.eq("eventType", srchEventType)))));
        }

        // The 2nd restriction to filter by Filter drop down.
        if (logModelParams.getFilter() != null && !logModelParams.getFilter().equals("All")) {
            // Compared case-sensitively with the drop-down labels; an unknown label adds no
            // restriction, just like "All" or null.
            String filter = logModelParams.getFilter();
            if (filter.equals("Information")) {
                restrictions.add(Restrictions.eq("eventType", EventTypeEnum.Information));
            } else if (filter.equals("Warning")) {
                restrictions.add(Restrictions.eq("eventType", EventTypeEnum.Warning));
            } else if (filter.equals("Error")) {
                restrictions.add(Restrictions.eq("eventType", EventTypeEnum.Error));
            } else if (filter.equals("Success audit")) {
                restrictions.add(Restrictions.eq("eventType", EventTypeEnum.SuccessAudit));
            } else if (filter.equals("Failure audit")) {
                restrictions.add(Restrictions.eq("eventType", EventTypeEnum.FailureAudit));
            }
        }

        // The 3rd restriction to select resources by Managed Domain.
        long managedDomainId = logModelParams.getManagedDomainResourceId();
        // A value of 0 or less means no domain was requested, so the domain of the current XOA
        // context is used instead. If there is no context or no domain, the requested value stays
        // as it is.
        if (managedDomainId <= 0) {
            IXoaContext xoaContext = xoaContextHolderService.getXoaContext();
            if (xoaContext != null) {
                if (xoaContext.getManagedDomain() != null) {
                    IManagedDomain managedDomain = xoaContext.getManagedDomain();
                    if (managedDomain != null) {
                        managedDomainId = managedDomain.getResourceId();
                    }
                }
            }
        }
        Criterion criterion = Restrictions.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(),
                managedDomainId);
        Criterion criteria = criterion;
        // Runs a managed-domain lookup every time criteria are built, that is, on each getLogList
        // and listAllLogsIds call.
        long defaultMdId = getDefaultManagedDomain();

        // Entries of the default domain may also be stored without a domain (-1).
        if (managedDomainId == defaultMdId) {
            // For example, if the default domain has ID 5 and domain 5 is requested, entries with
            // domain 5 or -1 both match.
            Criterion orCriterion = Restrictions.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(),
                    -1L);
            criteria = Restrictions.or(criterion, orCriterion);
        }
        restrictions.add(criteria);
        return restrictions;
    }

    /**
     * Produces either an empty list or a single ordering on the requested column, with the
     * direction taken from getAscending.
     */
    private List<ListingOrder> createOrderList(LogListSettings logModelParams) {
        List<ListingOrder> orderList = new Vector<ListingOrder>();

        if (logModelParams.getOrderColumn() != null) {
            orderList.add(new ListingOrder(logModelParams.getOrderColumn(), logModelParams.getAscending()));
        }

        return orderList;
    }

    /**
     * Gets the log details for the specific logId.
     * 
     * @param logId
     *            the log unique identifier
     * @return the model to represent the log
     */
    @Override
    public LogDetailInfo getLogIdDetails(String logId) {
        // Accepts the locale keys handed out by getLogIdList, for example
        // "LOGMGMT_LOGID_APPLICATION", ignoring case, and maps them back to the system log-ID
        // names. Any other key gives an empty string, and a null logId throws
        // NullPointerException.
        String logIdTemp = "";

        if (logId.equalsIgnoreCase(StoragePolicyLocalizationEnum.APPLICATION.getLocaleKey())) {
            logIdTemp = IEventLogService.SystemEventLogIds.Application.name();
        } else if (logId.equalsIgnoreCase(StoragePolicyLocalizationEnum.SECURITY.getLocaleKey())) {
            logIdTemp = IEventLogService.SystemEventLogIds.Security.name();
        }
        return new LogDetailInfo(logIdTemp);
    }

    /**
     * Gets the log id list.
     * 
     * @return the collection
     */
    @Override
    public Collection<String> getLogIdList() {
        // Translates each raw log ID into a locale key by upper-casing it and looking up the enum
        // constant; for example, "Application" becomes APPLICATION and then
        // "LOGMGMT_LOGID_APPLICATION".
        List<String> logIds = new ArrayList<String>();
        IXoaSiteConnectionSetting xoaSiteConnectionSetting = xoaSiteManagerService.getCentralManager()
                .getConnectionSetting();
        Collection<String> collection = eventLogManagerService.getLogIds(xoaSiteConnectionSetting);
        for (String logId : collection) {
            // A raw ID with no constant of the same upper-cased name makes valueOf throw
            // IllegalArgumentException, and this method does not catch it.
            String localizedId = StoragePolicyLocalizationEnum.valueOf(logId.toUpperCase()).getLocaleKey();
            logIds.add(localizedId);
        }
        return logIds;
    }

    /**
     * Delete selected logs.
     * 
     * @param logIdList
     *            the log id list
     */
    @Override
    public void deleteSelectedLogs(List<Integer> logIdList) {
        // Each Integer ID is widened to Long before the call; a null list becomes an empty list
        // rather than being skipped.
        List<Long> longLogIdList = new ArrayList<Long>();
        try {
            IXoaSiteConnectionSetting xoaSiteConnectionSetting = xoaSiteManagerService.getCentralManager()
                    .getConnectionSetting();
            if (null != logIdList) {
                for (Integer logId : logIdList) {

                    longLogIdList.add(logId.longValue());
                }
            }
            eventLogManagerService.deleteLogEntries(xoaSiteConnectionSetting, null, longLogIdList);

        } catch (LogException e) {
            logService.log(LogService.LOG_ERROR, "deleteLogs", e);
            // LogException is logged and then rethrown as an unchecked IllegalStateException, so
            // callers see the failure without having to declare it.
            throw new IllegalStateException("deleteLogs", e);
        }
    }

    /**
     * Get the matching EventTypeEnum for given search string.
     * 
     * @param search
     *            the given search string.
     * @return the matching EventTypeEnum for given search, otherwise null.
     */
    public EventTypeEnum getSearchEventTypeEnum(String search) {
        // Returns the first constant, in declaration order, whose lower-cased name contains the
        // lower-cased term. For example, "audit" matches both SuccessAudit and FailureAudit, but
        // only the one declared first is returned. A null search throws NullPointerException.
        for (EventTypeEnum eventTypeEnum : EventTypeEnum.values()) {
            if (eventTypeEnum.name().toLowerCase().contains(search.toLowerCase())) {
                return eventTypeEnum;
            }
        }
        return null;
    }
}
