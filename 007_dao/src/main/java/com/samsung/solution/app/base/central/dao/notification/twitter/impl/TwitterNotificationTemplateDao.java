/*
 * Stores, validates and lists Twitter notification templates through Hibernate, and reports each
 * failure as a TwitterNotificationException built from a message code. Create and update first
 * count rows that already use the same template name and reject duplicates, then save or update
 * the DTO in the current session. The list method filters by name search and managed-domain
 * resource id, takes the full count, then applies paging. It marks each returned template as used
 * when its id appears in the action parameters of a stored rule. Those ids are collected by
 * retrieveTemplateIdFromRuleList, which reads every rule through the listing and rule services and
 * decodes the matching actions' Base64 JSON parameters.
 */
package com.samsung.solution.app.base.central.dao.notification.twitter.impl;

import com.samsung.solution.app.base.central.localapi.notification.twitter.ITwitterNotificationTemplateDao;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterListParam;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationException;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationException.TwitterNotificationExceptionCode;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationParams;
import com.samsung.solution.app.base.central.localapi.notification.twitter.TwitterNotificationTemplateDTO;
import com.samsung.solution.app.base.central.localapi.rbta.IRuleManagerServiceBusiness;
import com.samsung.solution.app.base.central.localapi.rbta.RuleComponentDTO;
import com.samsung.solution.app.base.central.localapi.rbta.RuleInfoHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.obsalio.ext.types.IResource;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.ListingException;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.rbta.IRule;
import net.obsalio.rbta.RbtaException;
import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.apache.commons.codec.binary.Base64;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * TwitterNotificationTemplate DAO
 */
public class TwitterNotificationTemplateDao implements ITwitterNotificationTemplateDao {
    /**
     * Receives info and debug entries for each successful operation, and error entries when the
     * list and id queries fail.
     */
    private LogService logService;
    private SessionFactory sessionFactory;
    /**
     * Builds the message codes whose formats produce the exception texts; it is set only in the
     * constructor.
     */
    private final IMessageCodeManagerService messageCodeManagerService;
    /**
     * Used only to obtain the rule listing service when collecting the template ids that rules
     * reference.
     */
    private IListingManagerService listingManagerService;
    /**
     * Loads the full details of one rule, including its actions, by the rule's resource id.
     */
    private IRuleManagerServiceBusiness ruleManagerServiceBusiness;

    /**
     * Page size used for the rule listing when the rule total comes back as zero, so the second
     * listing request is never built with a limit of zero.
     */
    private static final long DEFAULT_ITEM_PER_PAGE = 10;
    /**
     * Number of leading bytes dropped from a decoded action parameter before the rest is parsed as
     * JSON.
     */
    private static final int OMISSION_CHARACTERS_LENGTH = 2;
    /**
     * Charset name used both to turn the Base64 text into bytes and to turn the trimmed bytes back
     * into a string.
     */
    private static final String UTF_8 = "utf-8";

    /**
     * Message key for unexpected failures; its format takes one argument, the message of the
     * caught throwable.
     */
    private static final String TWITTER_NOTIFICATION_INTERNAL_ERROR = "twitter.notification.internal.error";
    /**
     * Message key for a name clash; its format takes the clashing template name as its one
     * argument.
     */
    private static final String TWITTER_NOTIFICATION_TEMPLATE_NAME_DUPLICATED = "twitter.notification.template.name.duplicated";
    /**
     * Message key for a null argument; its format takes the argument's simple class name and the
     * text "null".
     */
    private static final String TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER = "twitter.notification.template.invalid.parameter";


    /**
     * Takes every collaborator from the caller; none is created here, and none is checked for
     * null.
     */
    public TwitterNotificationTemplateDao(LogService logService,
                                          SessionFactory sessionFactory, IMessageCodeManagerService messageCodeManagerService, IListingManagerService listingManagerService, IRuleManagerServiceBusiness ruleManagerServiceBusiness) {
        this.logService = logService;
        this.sessionFactory = sessionFactory;
        this.messageCodeManagerService = messageCodeManagerService;
        this.listingManagerService = listingManagerService;
        this.ruleManagerServiceBusiness = ruleManagerServiceBusiness;
    }

    /**
     * Only writes an info log entry; it reads and changes no state.
     */
    public void initialized() {
        this.logService.log(LogService.LOG_INFO, "HHHHHHHHHHHHHHHHH Twitter Notification Template DAO initialized HHHHHHHHHHHHHHHHH");
    }

    /**
     * Create a new TwitterNotificationTemplate
     *
     * @param tnt
     * @throws TwitterNotificationException
     */
    @Transactional(rollbackFor = TwitterNotificationException.class)
    public void createTwitterNotificationTemplate(TwitterNotificationTemplateDTO tnt)
            throws TwitterNotificationException {
        // Parameter null check
        if (tnt == null) {
            // A null DTO is rejected before any database access, with the High severity
            // invalid-parameter code and the DTO class name as its first argument.
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                    TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER);
            throw new TwitterNotificationException(messageCode,
                    TwitterNotificationExceptionCode.InvalidParameterValue,
                    messageCode.getMessageFormat().format(new Object[]{
                            TwitterNotificationTemplateDTO.class.getSimpleName(),
                            "null"}));
        }

        try {
            int result = 0;

            // Execute query to retrieve the count to validate duplication of TwitterNotificationTemplate's tamplateName
            org.hibernate.Query query = sessionFactory
                    .getCurrentSession()
                    .createQuery("select count(*) from TwitterNotificationTemplateDTO tnt where tnt.templateName = :templateName")
                    .setString("templateName", tnt.getTemplateName());
            // Result
            result = ((Number) query.uniqueResult()).intValue();
            // Any nonzero count means another row already has this exact name. For example, if a
            // template named "Alert" exists, creating a second "Alert" gives a count of 1 and
            // fails with the Normal severity duplicate code. Only a count of 0 reaches save.
            if (result != 0) {
                IMessageCode messageCode = messageCodeManagerService
                        .instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                                TWITTER_NOTIFICATION_TEMPLATE_NAME_DUPLICATED);
                throw new TwitterNotificationException(
                        messageCode,
                        TwitterNotificationExceptionCode.InvalidParameterValue,
                        messageCode.getMessageFormat().format(new Object[]{tnt.getTemplateName()}));
            } else {
                // Save TwitterNotificationTemplate object into DB
                sessionFactory.getCurrentSession().save(tnt);
                this.logService.log(LogService.LOG_INFO, "Twitter Notification Template added: " + tnt.toString());
            }
        } catch (Throwable e) {
            // The duplicate-name exception is rethrown unchanged so its code survives. Any other
            // throwable from the count or the save, including runtime errors, is wrapped with the
            // Unknown code and kept as the cause. Because the annotation names
            // TwitterNotificationException in rollbackFor, both outcomes roll the transaction
            // back.
            if (e instanceof TwitterNotificationException) {
                throw (TwitterNotificationException) e;
            } else {
                IMessageCode messageCode = messageCodeManagerService
                        .instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                                TWITTER_NOTIFICATION_INTERNAL_ERROR);
                throw new TwitterNotificationException(messageCode,
                        TwitterNotificationExceptionCode.Unknown, messageCode
                        .getMessageFormat().format(
                                new Object[]{e.getMessage()}), e);
            }
        }
    }

    /**
     * Retrieve TwitterNotificationTemplate by ID
     *
     * @param id
     * @return
     * @throws TwitterNotificationException
     */
    @Transactional
    public TwitterNotificationTemplateDTO retrieveTwitterNotificationTemplateById(long id)
            throws TwitterNotificationException {
        // TwitterNotificationTemplate result
        TwitterNotificationTemplateDTO tnt = null;
        try {
            // uniqueResult returns null when no row has this id, and the method then returns null
            // instead of throwing, so callers must check the result. More than one row would make
            // Hibernate throw, which is wrapped below.
            org.hibernate.Query query = sessionFactory
                    .getCurrentSession()
                    .createQuery("from TwitterNotificationTemplateDTO tnt where tnt.id = :template_id_PK");
            query.setLong("template_id_PK", id);
            // Retrieve TwitterNotificationTemplate object from DB
            tnt =  (TwitterNotificationTemplateDTO) query.uniqueResult();
            // A missing template is logged as "null" because the string concatenation handles the
            // null reference.
            this.logService.log(LogService.LOG_INFO, "Twitter Notification Template retrieved: " + tnt);
            return tnt;
        } catch (Throwable e) {
            IMessageCode messageCode = messageCodeManagerService
                    .instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                            TWITTER_NOTIFICATION_INTERNAL_ERROR);
            // Every failure here, whatever its type, is reported with the Unknown code and the
            // original throwable as its cause.
            throw new TwitterNotificationException(messageCode, TwitterNotificationExceptionCode.Unknown,
                    messageCode.getMessageFormat().format(new Object[]{e.getMessage()}), e);
        }
    }

    /**
     * Update TwitterNotificationTemplate
     *
     * @param tnt
     * @throws TwitterNotificationException
     */
    @Transactional(rollbackFor = TwitterNotificationException.class)
    public void updateTwitterNotificationTemplate(TwitterNotificationTemplateDTO tnt)
            throws TwitterNotificationException {
        // Parameter null check
        if (tnt == null) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                    TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER);
            throw new TwitterNotificationException(messageCode,
                    TwitterNotificationExceptionCode.InvalidParameterValue,
                    messageCode.getMessageFormat().format(new Object[]{
                            TwitterNotificationTemplateDTO.class.getSimpleName(),
                            "null"}));
        }

        try {
            int result = 0;

            // Execute query to retrieve the count to validate duplication of TwitterNotificationTemplate's tamplateName
            org.hibernate.Query query = sessionFactory.getCurrentSession()
                    .createQuery("select count(*) from TwitterNotificationTemplateDTO tnt where tnt.templateName = :templateName and tnt.id != :template_id_PK")
                    .setString("templateName", tnt.getTemplateName())
                    .setLong("template_id_PK", tnt.getId());

            // Result
            result = ((Number) query.uniqueResult()).intValue();
            if (result != 0) {
                IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                        TWITTER_NOTIFICATION_TEMPLATE_NAME_DUPLICATED);
                throw new TwitterNotificationException(messageCode,
                        TwitterNotificationExceptionCode.InvalidParameterValue,
                        messageCode.getMessageFormat().format(new Object[]{tnt.getTemplateName()}));
            } else {
                // Update TwitterNotificationTemplate object in DB
                sessionFactory.getCurrentSession().update(tnt);
                // The update itself is only issued after the count is 0, and the success entry is
                // logged at debug level, unlike create's info level.
                this.logService.log(LogService.LOG_DEBUG, "Twitter Notification Template updated: " + tnt.toString());
            }
        } catch (Throwable e) {
            // Handled as in create: duplicate-name exceptions pass through unchanged, and
            // everything else becomes an Unknown-coded exception that rolls back the transaction.
            if (e instanceof TwitterNotificationException) {
                throw (TwitterNotificationException) e;
            } else {
                IMessageCode messageCode = messageCodeManagerService
                        .instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                                TWITTER_NOTIFICATION_INTERNAL_ERROR);
                throw new TwitterNotificationException(messageCode,
                        TwitterNotificationExceptionCode.Unknown, messageCode
                        .getMessageFormat().format(
                                new Object[]{e.getMessage()}), e);
            }
        }
    }

    /**
     * Delete TwitterNotificationTemplate by ID
     *
     * @param id
     * @throws TwitterNotificationException
     */
    @Transactional(rollbackFor = TwitterNotificationException.class)
    public void deleteTwitterNotificationTemplateById(long id) throws TwitterNotificationException {
        // TwitterNotificationTemplate result
        TwitterNotificationTemplateDTO tnt = new TwitterNotificationTemplateDTO();
        try {
            // The delete runs as a bulk HQL statement without loading the entity, so an id with no
            // matching row completes without error. The affected-row count returned by
            // executeUpdate is ignored.
            org.hibernate.Query query = sessionFactory.getCurrentSession()
                    .createQuery("delete from TwitterNotificationTemplateDTO tnt where tnt.id = :template_id_PK")
                    .setLong("template_id_PK", id);
            // Delete TwitterNotificationTemplate object from DB
            query.executeUpdate();
            this.logService.log(LogService.LOG_INFO, "Twitter Notification Template deleted: " + tnt.toString());
        } catch (Throwable e) {
            IMessageCode messageCode = messageCodeManagerService
                    .instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                            TWITTER_NOTIFICATION_INTERNAL_ERROR);
            throw new TwitterNotificationException(messageCode,
                    TwitterNotificationExceptionCode.Unknown, messageCode
                    .getMessageFormat()
                    .format(new Object[]{e.getMessage()}), e);
        }
    }

    /**
     * Retrieve the maximum TwitterNotificationTemplate ID
     *
     * @return the maximum ID
     * @throws TwitterNotificationException
     */
    @Transactional
    public long retrieveTwitterNotificationTemplateMaxId() throws TwitterNotificationException {
        // The -1 stays when there is no template (the aggregate is null). On failure an exception
        // is thrown.
        long result = -1L;
        // The query names the mapped entity, so it is HQL and not SQL, despite the variable name.
        String sqlQuery = "SELECT max(id) from TwitterNotificationTemplateDTO";
        try {
            org.hibernate.Query query = sessionFactory.getCurrentSession()
                    .createQuery(sqlQuery);
            Number max = (Number) query.uniqueResult();
            if (max != null) {
                result = max.longValue();
            }
            this.logService.log(LogService.LOG_INFO, "Twitter Notification Template retrieved Max ID: " + result);
            return result;
        } catch (Throwable e) {
            IMessageCode messageCode = messageCodeManagerService
                    .instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                            TWITTER_NOTIFICATION_INTERNAL_ERROR);
            throw new TwitterNotificationException(messageCode,
                    TwitterNotificationExceptionCode.Unknown, messageCode
                    .getMessageFormat()
                    .format(new Object[]{e.getMessage()}), e);
        }
    }

    /**
     * Returns the TwitterNotificationTemplate list and its total based on listParam
     *
     * @param listParam
     * @return
     * @throws TwitterNotificationException
     */
    @Transactional
    public ListWithTotal<TwitterNotificationTemplateDTO> retrieveTwitterNotificationTemplateList(TwitterListParam listParam)
            throws TwitterNotificationException {
        // Parameter null check
        if (listParam == null) {
            // A null list parameter is rejected the same way as a null DTO, with the parameter's
            // class name as the first message argument.
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                    TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER);
            throw new TwitterNotificationException(messageCode,
                    TwitterNotificationExceptionCode.InvalidParameterValue,
                    messageCode.getMessageFormat().format(new Object[]{
                            TwitterListParam.class.getSimpleName(),
                            "null"}));
        }
        // TwitterNotificationTemplate result
        java.util.List<TwitterNotificationTemplateDTO> list = new ArrayList<TwitterNotificationTemplateDTO>();
        try {
            // The same Criteria object is run twice below, first without paging to get the total
            // and then with paging to get the page.
            Criteria criteria = sessionFactory.getCurrentSession().createCriteria(TwitterNotificationTemplateDTO.class);
            // judge the template name conform to listParam.getSearch() or not?
            if (listParam.getSearch() != null && listParam.getSearch().trim().length() != 0) {
                // The search text is trimmed only for the emptiness test, while the untrimmed text
                // is used in the pattern. The ilike match is case-insensitive and unanchored, so
                // "abc" matches "MyABCtemplate".
                Criterion searchName = Restrictions.ilike("templateName", "%" + listParam.getSearch() + "%");
                criteria.add(searchName);
            }

            // ORDER
            if (listParam.getSortFieldName() != null && listParam.getSortFieldName().trim().length() != 0) {
                // The sort field is passed through as a Criteria property name. A name that is not
                // a mapped property makes the query fail, and the catch turns that into an
                // Unknown-coded exception.
                if (listParam.isSortFieldDescending()) {
                    // The sort order descending.
                    criteria.addOrder(Order.desc(listParam.getSortFieldName()));
                } else {
                    // The sort order ascending.
                    criteria.addOrder(Order.asc(listParam.getSortFieldName()));
                }
            }

            // Retrieve TwitterNotificationTemplate object list from DB based on listParam
            criteria.add(Restrictions.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), listParam.getManagedDomainResourceId()));
            // The first run loads every row that matches the search and domain filters, so total
            // is the full match count before any paging.
            list.addAll(criteria.list());
            int total = list.size();

            // A negative start is ignored and reading begins at the first row. For example, with
            // 25 matches, start 10 and limit 10, the page holds rows 11 to 20 while total stays
            // 25.
            if (listParam.getStart() >= 0) {
                criteria.setFirstResult(listParam.getStart());
            }
            // limit <= 0 means the limited amount is unlimitted.
            if (listParam.getLimit() > 0) {
                criteria.setMaxResults(listParam.getLimit());
            }
            // The unpaged rows are discarded, and the list is refilled with the page from the
            // second run, which now has the first-result and max-results limits set.
            list.clear();
            list.addAll(criteria.list());


            ArrayList<Long> templateIdList = null;
            // Its listing, JSON and IO exceptions are not handled here, so any of them falls into
            // the catch below and fails the whole listing.
            templateIdList = retrieveTemplateIdFromRuleList();

            // Each template on the page starts as unused and is flagged used only if some rule
            // action references its id. Templates outside the page are not touched.
            for (int i = 0; i < list.size(); i++) {
                TwitterNotificationTemplateDTO tnt = list.get(i);
                tnt.setUsed(false);
                list.set(i, tnt);
                for (Long id : templateIdList) {
                    // Both are Long objects, so equals compares the ID values rather than object
                    // identity.
                    if (id.equals(tnt.getId())) {
                        tnt.setUsed(true);
                        list.set(i, tnt);
                        break;
                    }
                }
            }

            // The result pairs the page of templates with the unpaged total, so the total can be
            // larger than the list size.
            ListWithTotal<TwitterNotificationTemplateDTO> listWithTotal = new ListWithTotal<TwitterNotificationTemplateDTO>(
                    list, total);
            this.logService.log(LogService.LOG_INFO, "Twitter Notification Template retrieved list param: " + listParam.toString());
            this.logService.log(LogService.LOG_INFO, "Twitter Notification Template retrieved total: " + total);
            return listWithTotal;
        } catch (Throwable e) {
            // Unlike the single-row methods, the failure is also written to the log at error level
            // before it is wrapped.
            this.logService.log(LogService.LOG_ERROR, e.getMessage(), e);
            IMessageCode messageCode = messageCodeManagerService
                    .instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                            TWITTER_NOTIFICATION_INTERNAL_ERROR);
            throw new TwitterNotificationException(messageCode,
                    TwitterNotificationExceptionCode.Unknown, messageCode
                    .getMessageFormat()
                    .format(new Object[]{e.getMessage()}), e);
        }
    }

    /**
     * Returns the TwitterNotificationTemplate id list based on list parameter.
     *
     * @param listParam the list parameter.
     * @return the id list.
     * @throws TwitterNotificationException the Twitter Notification Exception.
     */
    @Transactional
    public List<Long> loadIds(TwitterListParam listParam) throws TwitterNotificationException {
        // Parameter null check
        if (listParam == null) {
            // A null parameter is rejected with the same invalid-parameter code and arguments as
            // in the list method.
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                    TWITTER_NOTIFICATION_TEMPLATE_INVALID_PARAMETER);
            throw new TwitterNotificationException(messageCode,
                    TwitterNotificationExceptionCode.InvalidParameterValue,
                    messageCode.getMessageFormat().format(new Object[]{
                            TwitterListParam.class.getSimpleName(),
                            "null"}));
        }
        // Result
        List<Long> result = new ArrayList<Long>();

        try {
            // The filters match the list method's, with the same name search and managed-domain
            // restriction, but there is no sort order and no paging, so the ids of all matching
            // rows are returned.
            Criteria criteria = sessionFactory.getCurrentSession().createCriteria(TwitterNotificationTemplateDTO.class);
            // Judge the template name conform to listParam.getSearch() or not ?
            if (listParam.getSearch() != null && listParam.getSearch().trim().length() != 0) {
                Criterion searchName = Restrictions.ilike("templateName",
                        "%" + listParam.getSearch() + "%");
                criteria.add(searchName);
            }
            criteria.add(Restrictions.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), listParam
                    .getManagedDomainResourceId()));
            // Retrieve the TwitterNotificationTemplate object id list from DB based on listParam
            if (criteria.list() != null) {
                // Each row is loaded as a full entity just to read its id.
                for (Object object : criteria.list()) {
                    TwitterNotificationTemplateDTO tnt = (TwitterNotificationTemplateDTO) object;
                    result.add(tnt.getId());
                }
            }
            // Return result
            return result;
        } catch (Throwable e) {
            this.logService.log(LogService.LOG_ERROR, e.getMessage(), e);
            IMessageCode messageCode = messageCodeManagerService
                    .instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                            TWITTER_NOTIFICATION_INTERNAL_ERROR);
            throw new TwitterNotificationException(messageCode,
                    TwitterNotificationExceptionCode.Unknown, messageCode
                    .getMessageFormat()
                    .format(new Object[]{e.getMessage()}), e);
        }
    }

    /**
     * Builds the list of template ids named in the parameters of rule actions that belong to the
     * Twitter notification action class. Ids repeat when several actions reference the same
     * template, and an id is included even when no template with it exists.
     */
    @Transactional
    public ArrayList<Long> retrieveTemplateIdFromRuleList()
            throws ListingException, JsonParseException, JsonMappingException, IOException {
        ArrayList<Long> templateIdList = new ArrayList<Long>();
        RuleInfoHolder ruleInfoHolder = new RuleInfoHolder();
        List<Object> criteria = new ArrayList<Object>();
        // Only actions whose foreign resource class name equals this exact string are decoded.
        // Actions of other classes are ignored.
        String foreignResourceClassName = "com.samsung.solution.app.base.central.web.notification.twitter.rbta.TwitterNotificationRbtaAction";

        IListingService<IRule> service = listingManagerService.getService(IRule.class.getName());
        // This filter, with start 0 and limit -1, is used only to ask the service for the total
        // number of rules.
        IQueryFilter queryFilterTemp = service.instanceQueryFilter(0, -1, null, null);
        Long limit = service.getTotal(queryFilterTemp);

        if (limit == 0) {
            limit = DEFAULT_ITEM_PER_PAGE;
        }
        // Requesting a page as large as the total fetches every rule in one call. The criteria
        // list is empty, so no extra filtering is applied.
        IQueryFilter queryFilter = service.instanceQueryFilter(0, limit.intValue(), null, criteria);
        List<IRule> list = service.getListing(queryFilter);

        for (IRule rule : list) {
            try {
                // If this lookup fails, this rule is skipped and no actions are scanned for it.
                ruleInfoHolder = ruleManagerServiceBusiness.getRule(rule.getResourceId());
            } catch (RbtaException e) {
                // The failure is printed to standard error rather than to logService.
                e.printStackTrace();
                continue;
            }

            // The actions come from the holder loaded just above, never from a previous rule,
            // because a failed lookup skips straight to the next rule.
            for (RuleComponentDTO action : ruleInfoHolder.getActions()) {
                if (action.getForeignResourceClassName().equals(foreignResourceClassName) && action.getParamValue() != null) {
                    ObjectMapper mapper = new ObjectMapper();
                    byte[] binData = null;
                    TwitterNotificationTemplateDTO tnt = null;
                    if (action.getParamValue() != null
                            && action.getParamValue().length() > 0) {
                        // The parameter text is Base64-decoded from its UTF-8 bytes. An empty
                        // parameter leaves binData null, and so dest and s stay null.
                        binData = Base64.decodeBase64(action
                                .getParamValue().getBytes(UTF_8));
                    }
                    // Skip the leading characters before the JSON payload
                    byte[] dest = null;
                    if (binData != null) {
                        // The first two decoded bytes are dropped. For example, 10 decoded bytes
                        // give an 8-byte dest copied from indexes 2 through 9. The copy offset is
                        // written as the literal 2, so it must be changed together with
                        // OMISSION_CHARACTERS_LENGTH.
                        dest = new byte[binData.length - OMISSION_CHARACTERS_LENGTH];
                        System.arraycopy(binData, 2, dest, 0, dest.length);
                    }
                    String s = null;
                    if (dest != null) {
                        s = new String(dest, UTF_8);
                    }

                    TwitterNotificationParams twitterNotificationParams;
                    // Jackson maps the JSON text onto TwitterNotificationParams. A parse or
                    // mapping failure is not caught here, so it leaves the method and stops the
                    // scan of all remaining rules.
                    twitterNotificationParams = mapper.readValue(s, TwitterNotificationParams.class);
                    try {
                        // The template lookup only feeds the debug log below. A failed lookup is
                        // printed and ignored.
                        tnt = retrieveTwitterNotificationTemplateById(twitterNotificationParams.getTemplateId());
                    } catch (TwitterNotificationException e) {
                        e.printStackTrace();
                    }
                    // The id is recorded whether or not the lookup found a template.
                    templateIdList.add(twitterNotificationParams.getTemplateId());

                    if (tnt != null) {
                        logService.log(LogService.LOG_DEBUG, "HHHHHHHHHHHHHHHHH protected template name : " + tnt.getTemplateName() + " HHHHHHHHHHHHHHHHH");
                    }
                }
            }
        }
        // The list may be empty when no rules exist or no action matches, and callers then treat
        // every template as unused.
        return templateIdList;
    }
}
