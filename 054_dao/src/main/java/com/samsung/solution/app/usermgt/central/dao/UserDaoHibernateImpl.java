/*
 * Stores and queries users of several subclasses: local, LDAP and domain users. The listing base
 * class is given a restriction factory that maps external property ids to Hibernate paths. The
 * createCriteria override adds the userDeviceAccount alias that some of those paths need. Filtered
 * listing and id queries share getUserSearchCriteria, which derives its domain and group filters
 * from a Group. Single-user reads initialize lazy collections inside the transaction, so callers
 * can use them after it closes.
 */
package com.samsung.solution.app.usermgt.central.dao;

import com.samsung.solution.app.usermgt.central.dao.util.HibernateHelper;
import com.samsung.solution.app.usermgt.central.localapi.dao.IUserDao;
import com.samsung.solution.app.usermgt.central.localapi.model.DomainUser;
import com.samsung.solution.app.usermgt.central.localapi.model.Group;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapUser;
import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;
import com.samsung.solution.app.usermgt.central.localapi.model.User;
import com.samsung.solution.app.usermgt.central.localapi.util.ListInfo;
import com.samsung.solution.app.usermgt.central.localapi.util.PropertyConstants;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsalio.ext.aa.IXoaUserDetails;
import net.obsalio.solutionplatform.listing.HibernateListingService;
import net.obsalio.solutionplatform.listing.MappedHibernateRestrictionFactory;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class UserDaoHibernateImpl extends HibernateListingService<IXoaUserDetails> implements IUserDao {

    private final SessionFactory sessionFactory;

    public UserDaoHibernateImpl(LogService logService_p, SessionFactory sessionFactory,
            PlatformTransactionManager platformTransactionManager, String providerId, String serviceId) {
        // propertyMappings is static and already filled by its static initializer when this super
        // call runs, because static initialization completes before any constructor.
        super(logService_p, sessionFactory, new MappedHibernateRestrictionFactory(propertyMappings),
                platformTransactionManager, IXoaUserDetails.class, true, User.class, IXoaUserDetails.IXoaUserDetailsPropertyIds.propertyIds,
                providerId, serviceId, null);
        this.sessionFactory = sessionFactory;
    }

    /**
     * The keys are external property ids and the values are Hibernate paths. For example,
     * "GroupId" becomes "group." plus the group id property. The device-account paths resolve
     * through the alias created in createCriteria.
     */
    private static Map<String, String> propertyMappings = new HashMap<String, String>();
    static {
        propertyMappings.put("Id", PropertyConstants.USER_ID);
        propertyMappings.put("GroupId", "group." + PropertyConstants.GROUP_ID);
        propertyMappings.put("DeviceAccount", "userDeviceAccount.deviceAccount");
        propertyMappings.put("DevicePassword", "userDeviceAccount.devicePassword");        
    }

    @Override
    @Transactional(readOnly = true)
    public IXoaUserDetails getResourceById(String resourcePropertyName, Object resourceId) {
        User result = (User) super.getResourceById(resourcePropertyName, resourceId);
        // The managed-domain ids are initialized while the session is still open, so callers can
        // read them after the read-only transaction ends.
        if (result != null) {
            Hibernate.initialize(result.getManagedDomainIds());
        }
        return result;
    }

    @Transactional
    public void save(User user) {
        sessionFactory.getCurrentSession().save(user);
    }

    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public LocalUser getLocalUser(long mdId, String account) {
        // mdId is a primitive here, so this query cannot be used for users with a null managed
        // domain.
        return (LocalUser) sessionFactory.getCurrentSession().createCriteria(LocalUser.class)
                .add(Restrictions.eq(PropertyConstants.USER_ACCOUNT, account))
                .add(Restrictions.eq(PropertyConstants.USER_MDID, mdId))
                .uniqueResult();
    }

    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public LdapUser getLdapUser(String account, Long ldapServerId) {
        return (LdapUser) sessionFactory.getCurrentSession().createCriteria(LdapUser.class)
                .add(Restrictions.eq(PropertyConstants.USER_ACCOUNT, account))
                .add(Restrictions.eq("ldapServerId", ldapServerId))
                .uniqueResult();
    }

    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public DomainUser getDomainUser(long domainId, String account) {
        return (DomainUser) sessionFactory.getCurrentSession().createCriteria(DomainUser.class)
                .add(Restrictions.eq(PropertyConstants.USER_ACCOUNT, account))
                .add(Restrictions.eq("domain", domainId)).uniqueResult();
    }

    @Transactional(readOnly = true)
    public User getUser(Long id) {
        // Both lazy collections are loaded before returning, because callers read them outside
        // this transaction.
        User user = (User) sessionFactory.getCurrentSession().get(User.class, id);
        if (user != null) {
            Hibernate.initialize(user.getManagedDomainIds());
            Hibernate.initialize(user.getRoles());
        }
        return user;
    }

    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public Set<Long> getAdminIds(Long md, Class<? extends User> type) {
        // Flush pending changes so the query below sees them.
        sessionFactory.getCurrentSession().flush();
        // u.class compares against the simple name of the subclass, so only users of that type
        // match. Only active users who manage all domains and hold a root role are returned.
        String hqlQuery = MessageFormat
                .format("select u.{0} as id from Role as r left join r.users as u " + " where u.{1} = ? "
                        + "and u.class = {2} " + "and u.managesAllManagedDomains = true " + "and r.{3} = true and u.active = true",
                        PropertyConstants.USER_ID, PropertyConstants.USER_MDID, type.getSimpleName(), PropertyConstants.ROLE_ROOT);
        Query roleQuery = sessionFactory.getCurrentSession().createQuery(hqlQuery);
        // md is unboxed here and must not be null.
        roleQuery.setLong(0, md);
        // The set removes duplicates. A user holding two root roles appears twice in the query
        // rows but once in the result.
        Iterator<Long> iter = roleQuery.iterate();
        Set<Long> adminIds = new HashSet<Long>();
        while (iter.hasNext()) {
            adminIds.add(iter.next());
        }

        return adminIds;
    }

    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public Set<Long> getLdapAdminsIds(Long ldapServerId, Long mdId) {
        String hqlQuery = MessageFormat.format("select u.{0} as id from Role as r left join r.users as u" + " "
                + "where u.{1} = ? " + "and u.class = {2} "
                + "and u.managesAllManagedDomains = true "
                + "and u.ldapServerId = ? " 
                + "and u.active = true " 
                + "and r.{3} = true",
                PropertyConstants.USER_ID, PropertyConstants.USER_MDID, LdapUser.class.getSimpleName(), PropertyConstants.ROLE_ROOT);

        Query userQuery = sessionFactory.getCurrentSession().createQuery(hqlQuery);

        // The bind order follows the placeholders in the text: the managed domain first, then the
        // LDAP server.
        userQuery.setLong(0, mdId);
        userQuery.setLong(1, ldapServerId);

        Iterator<Long> iter = userQuery.iterate();
        Set<Long> adminIds = new HashSet<Long>();
        while (iter.hasNext()) {
            Long id = iter.next();
            adminIds.add(id);
        }

        return adminIds;
    }

    @Transactional(readOnly = true)
    public ListInfo<User> getUsersFiltered(Class<? extends User> clazz, Group group, String text, Integer first, Integer max,
            String sortField, boolean sortDescending) {
        ListInfo<User> listInfo = new ListInfo<User>();
        Criteria criteria = getUserSearchCriteria(clazz, group, text);
        // A null first or max leaves that bound open, so both null returns every matching user.
        if (first != null) {
            criteria.setFirstResult(first);
        }
        if (max != null) {
            criteria.setMaxResults(max);
        }
        if (sortField != null) {
            criteria.addOrder(sortDescending ? Order.desc(sortField) : Order.asc(sortField));
        }
        List<User> list = criteria.list();
        // Roles are initialized per user before the session closes, which costs one extra load per
        // user in the page.
        for (User user : list) {
            Hibernate.initialize(user.getRoles());
        }
        listInfo.setList(list);

        // The count is built from new criteria because the first one carries paging and ordering.
        Criteria lengthCriteria = getUserSearchCriteria(clazz, group, text);
        lengthCriteria.setProjection(Projections.rowCount());
        listInfo.setTotalCount(((Number) lengthCriteria.uniqueResult()).longValue());

        return listInfo;
    }

    @Transactional(readOnly = true)
    @SuppressWarnings("unchecked")
    public List<Long> getUserIds(Class<? extends User> clazz, Group group, String text) {
        return getUserSearchCriteria(clazz, group, text).setProjection(
                Projections.property(PropertyConstants.USER_ID)).list();
    }

    private Criteria getUserSearchCriteria(Class<? extends User> clazz, Group group, String text) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(clazz);
        criteria.add(Restrictions.eq("active", true));
        // group must be non-null, because both its type and its managed domain drive the filters.
        Long type = group.getType();
        criteria.add(HibernateHelper.eqOrIsNull(PropertyConstants.USER_MDID, group.getManagedDomainResourceId()));
        // The GROUPED type keeps users whose group is not UNGROUPED. The ALL type adds no group
        // filter, and any other type matches only users in exactly this group.
        if (Group.GROUPED.equals(type)) {
            criteria.createAlias(PropertyConstants.USER_GROUP, "group1");
            criteria.add(Restrictions.eqProperty(PropertyConstants.USER_GROUP + "." + PropertyConstants.GROUP_ID, "group1."
                            + PropertyConstants.GROUP_ID));
            criteria.add(Restrictions.or(Restrictions.ne("group1." + PropertyConstants.GROUP_TYPE, Group.UNGROUPED),
                            Restrictions.isNull("group1." + PropertyConstants.GROUP_ID)));
        } else if (!Group.ALL.equals(type)) {
            criteria.add(Restrictions.eq(PropertyConstants.USER_GROUP, group));
        }
        // The text is matched case-insensitively as a substring of the name or the account. For
        // example, "ann" matches both "Joanne" and "ANN01".
        if (StringUtils.isNotEmpty(text)) {
            criteria.add(Restrictions.or(Restrictions.ilike(PropertyConstants.USER_NAME, "%" + text + "%"),
                            Restrictions.ilike(PropertyConstants.USER_ACCOUNT, "%" + text + "%")));
        }
        return criteria;
    }
    
    @Override
    protected Criteria createCriteria() {
        Criteria criteria = super.createCriteria();
        // The left join keeps users without a device account in the results, and it provides the
        // alias that the DeviceAccount and DevicePassword mappings refer to.
        criteria.createAlias("userDeviceAccount", "userDeviceAccount", Criteria.LEFT_JOIN);
        return criteria;
    }

}
