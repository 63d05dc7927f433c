/*
 * Hibernate data access for roles: single lookups, listings, saving and deleting, plus HQL reports
 * of permission counts. Every method works on the session bound to the current context by the
 * given SessionFactory, so callers need an open session or a Spring transaction around them.
 * Listing queries are scoped by an optional mdId: the helper-built clause and the positional
 * parameter 0 are used together, and the parameter is bound only when mdId is non-null. The class
 * also extends HibernateListingService over IRole, configured in the constructor.
 */
package com.samsung.solution.app.usermgt.central.dao;

import com.samsung.solution.app.usermgt.central.dao.util.HibernateHelper;
import com.samsung.solution.app.usermgt.central.localapi.dao.IRoleDao;
import com.samsung.solution.app.usermgt.central.localapi.model.Role;
import com.samsung.solution.app.usermgt.central.localapi.model.RoleInfo;
import com.samsung.solution.app.usermgt.central.localapi.util.ListInfo;
import com.samsung.solution.app.usermgt.central.localapi.util.PropertyConstants;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.obsalio.ext.aa.IRole;
import net.obsalio.solutionplatform.listing.HibernateListingService;

import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class RoleDaoHibernateImpl extends HibernateListingService<IRole> implements IRoleDao {

    /**
     * Sort fields that getRoleInfoList accepts; the sort name is appended to the HQL text as
     * given, so only these exact strings are allowed.
     */
    private static final Set<String> ROLE_INFO_SORT_FIELDS = new HashSet<String>(Arrays.asList("id", "name", "root",
            "permissionCount", "r." + PropertyConstants.ROLE_ID, "r." + PropertyConstants.ROLE_NAME,
            "r." + PropertyConstants.ROLE_ROOT));

    private final SessionFactory sessionFactory;

    public RoleDaoHibernateImpl(LogService logService_p, SessionFactory sessionFactory, PlatformTransactionManager platformTransactionManager,
            String providerId, String serviceId) {
        // The listing base class gets the same factory; this class keeps its own reference for its
        // direct session calls.
        super(logService_p, sessionFactory, platformTransactionManager, IRole.class, true, Role.class, IRole.IRolesPropertyIds.propertyIds, providerId,
                serviceId, null);
        this.sessionFactory = sessionFactory;
    }

    @Transactional(readOnly = true)
    public List<Map<String, Object>> getPermissionCountsForUser(Long userId) {
        // Returns one map per role of the user, holding keys name and permissionCount; the left
        // join keeps roles with no permissions, which count as 0.
        String hqlQuery = MessageFormat.format(
                "select r.{0} as name, " + "count(p) as permissionCount "
                        + "from User as u join u.roles as r left join r.{1} as p where " + HibernateHelper.hqlEqOrIsNull("u.{2}", userId)
                        + " " + "group by r.{0}",
                PropertyConstants.ROLE_NAME, PropertyConstants.ROLE_PERMISSIONS, PropertyConstants.USER_ID);
        Query roleQuery = sessionFactory.getCurrentSession().createQuery(hqlQuery)
                .setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        // The where clause from hqlEqOrIsNull takes parameter 0 only when userId is non-null, so
        // binding it otherwise would fail.
        if (userId != null) {
            roleQuery.setLong(0, userId);
        }

        return roleQuery.list();
    }

    @Transactional(readOnly = true)
    public Role getRole(Long id) {
        // Fetch-joins the permissions so they are loaded with the role; uniqueResult gives null
        // when no row matches.
        return (Role) sessionFactory.getCurrentSession().createCriteria(Role.class).add(Restrictions.eq(PropertyConstants.ROLE_ID, id))
                .setFetchMode(PropertyConstants.ROLE_PERMISSIONS, FetchMode.JOIN).uniqueResult();
    }

    public Role loadRole(Long id) {
        // Session.load may return an uninitialized proxy without querying, and a missing id only
        // fails when the proxy is first accessed; there is no transactional annotation, so a
        // session must already be bound.
        return (Role) sessionFactory.getCurrentSession().load(Role.class, id);
    }

    /**
     * SUPPORTS joins a caller's transaction if there is one and otherwise runs without one.
     */
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    @SuppressWarnings("unchecked")
    public List<Role> listRoles() {
        return sessionFactory.getCurrentSession().createCriteria(Role.class).list();
    }

    @Transactional
    public void save(Role role) {
        sessionFactory.getCurrentSession().save(role);
    }

    @Transactional
    public void delete(Role role) {
        sessionFactory.getCurrentSession().delete(role);
    }

    @Transactional(readOnly = true)
    public ListInfo<RoleInfo> getRoleInfoList(Long mdId, int start, int limit, String sortField, boolean sortDescending) {

        String hqlQuery = MessageFormat.format(
                "select r.{0} as id, " + "r.{1} as name, " + "r.{2} as root, "
                        + "count(p) as permissionCount from Role as r left join r.{3} as p where "
                        + HibernateHelper.hqlEqOrIsNull("r.{4}", mdId) + " "
                        + "group by r.{0}, r.{1}, r.{2}", PropertyConstants.ROLE_ID,
                PropertyConstants.ROLE_NAME, PropertyConstants.ROLE_ROOT, PropertyConstants.ROLE_PERMISSIONS,
                PropertyConstants.ROLE_MDID);
        // A null sortField leaves the order to the database; any name outside
        // ROLE_INFO_SORT_FIELDS is rejected before the query is built.
        if (sortField != null) {
            if (!ROLE_INFO_SORT_FIELDS.contains(sortField)) {
                throw new IllegalArgumentException("Unsupported sort field: " + sortField);
            }
            hqlQuery += "  order by " + sortField;
            if (sortDescending) {
                hqlQuery += " desc";
            }
        }

        ListInfo<RoleInfo> listInfo = new ListInfo<RoleInfo>();
        Query roleQuery = sessionFactory.getCurrentSession().createQuery(hqlQuery)
                .setResultTransformer(Transformers.aliasToBean(RoleInfo.class));
        if (mdId != null) {
            roleQuery.setLong(0, mdId);
        }

        @SuppressWarnings("unchecked")
        List<RoleInfo> list = roleQuery.list();
        // Paging is done in memory over all matching rows: with 25 rows, start 20 and limit 10
        // give subList(20, 25); start 30 gives an empty list. A negative start makes subList
        // throw.
        if (start >= list.size()) {
            listInfo.setList(Collections.<RoleInfo> emptyList());
        } else {
            listInfo.setList(list.subList(start, Math.min(start + limit, list.size())));
        }

        // The total counts Role rows with the same mdId filter, and each role forms exactly one
        // group above, so it equals the unpaged row count.
        Number totalCount = (Number) createRoleListCriteria(mdId).setProjection(Projections.rowCount()).uniqueResult();
        listInfo.setTotalCount(totalCount.longValue());
        return listInfo;

    }

    @Transactional(readOnly = true, propagation = Propagation.SUPPORTS)
    @SuppressWarnings("unchecked")
    public List<Long> getRoleIds(Long mdId) {
        return (List<Long>) createRoleListCriteria(mdId).setProjection(Projections.property(PropertyConstants.ROLE_ID)).list();
    }

    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public Role getAdminRole() {
        // Filters only on the root flag, across all mdId values; more than one root role makes
        // uniqueResult throw.
        return (Role) sessionFactory.getCurrentSession().createCriteria(Role.class).add(Restrictions.eq(PropertyConstants.ROLE_ROOT, true))
                .uniqueResult();
    }
    
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public Role getAdminRole(Long md) {
        // Same as the no-argument form but limited to one mdId scope, or to roles whose mdId is
        // null when md is null.
        Criteria criteria = createRootRoleCriteria(md);
        return (Role) criteria.uniqueResult();
    }
    


    private Criteria createRoleListCriteria(Long mdId) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(Role.class);
        // Shared by the total count and getRoleIds so that both use the same mdId scoping.
        criteria.add(HibernateHelper.eqOrIsNull(PropertyConstants.ROLE_MDID, mdId));
        return criteria;
    }

    private Criteria createRootRoleCriteria(Long mdId) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(Role.class)
                .add(Restrictions.eq(PropertyConstants.ROLE_ROOT, true));
        criteria.add(HibernateHelper.eqOrIsNull(PropertyConstants.ROLE_MDID, mdId));
        return criteria;
    }


}
