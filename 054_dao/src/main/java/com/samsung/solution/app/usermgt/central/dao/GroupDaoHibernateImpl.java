/*
 * Reads and writes user groups through the current Hibernate session, and builds tree-node
 * summaries of groups for display. The two node queries return one UserGroupNodeInfo per group,
 * filled by alias, together with a count of its direct children. Root nodes are filtered by
 * managed domain and child nodes by parent id. The remaining methods save, delete, fetch or lock
 * single Group entities, and all of them share the one SessionFactory given at construction.
 */
package com.samsung.solution.app.usermgt.central.dao;

import com.samsung.solution.app.usermgt.central.dao.util.HibernateHelper;
import com.samsung.solution.app.usermgt.central.localapi.dao.IGroupDao;
import com.samsung.solution.app.usermgt.central.localapi.model.Group;
import com.samsung.solution.app.usermgt.central.localapi.model.UserGroupNodeInfo;
import com.samsung.solution.app.usermgt.central.localapi.util.PropertyConstants;

import java.text.MessageFormat;
import java.util.List;

import net.obsalio.ext.aa.IUserGroup;
import net.obsalio.solutionplatform.listing.HibernateListingService;

import org.hibernate.LockOptions;
import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class GroupDaoHibernateImpl extends HibernateListingService<IUserGroup> implements IGroupDao {

    private final SessionFactory sessionFactory;

    public GroupDaoHibernateImpl(LogService logService_p, SessionFactory sessionFactory,
            PlatformTransactionManager platformTransactionManager, String providerId, String serviceId) {
        // The listing base class receives the same SessionFactory, and the field below keeps it
        // for the hand-written queries in this class.
        super(logService_p, sessionFactory, platformTransactionManager, IUserGroup.class, true, Group.class, IUserGroup.IUserGroupPropertyIds.propertyIds,
                providerId, serviceId, null);
        this.sessionFactory = sessionFactory;
    }

    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public Group getGroup(Long id) {
        // get hits the session cache or the database and returns null when no row has this id; it
        // never returns a proxy.
        return (Group) sessionFactory.getCurrentSession().get(Group.class, id);
    }

    @Transactional
    public List<UserGroupNodeInfo> getGroupNodes(Long groupId) {
        // The left join to children with count(c) gives 0 for a leaf group and N for a group with
        // N children, and every selected non-aggregate column must appear in the group by. Each
        // alias has to match a UserGroupNodeInfo property, because aliasToBean fills the bean
        // through those names.
        String hqlQuery = MessageFormat
                .format("select g.{0} as id, g.parent.{0} as parentId, g.{1} as title, g.{2} as description, g.inheritRoles as rolesInherited, "
                        + "g.{3} as type, g.userCount as userCount, "
                        + "count(c) as childrenCount  from Group as g left join g.children as c " + "  where g.parent.{0} = ? "
                        + "group by g.{0}, g.parent.{0}, g.{1}, g.{2}, g.inheritRoles, g.{3}, g.userCount order by g.{0}",
                        PropertyConstants.GROUP_ID, PropertyConstants.GROUP_NAME, PropertyConstants.GROUP_DESCRIPTION,
                        PropertyConstants.GROUP_TYPE);
        // setLong takes a primitive long, so groupId must not be null. Position 0 is the single ?
        // in the parent filter.
        Query roleQuery = sessionFactory.getCurrentSession().createQuery(hqlQuery).setLong(0, groupId)
                .setResultTransformer(Transformers.aliasToBean(UserGroupNodeInfo.class));
        return (List<UserGroupNodeInfo>) roleQuery.list();
    }

    @Transactional
    public List<UserGroupNodeInfo> getRootGroupNodes(Long mdId) {
        // The fragment from hqlEqOrIsNull is concatenated before formatting, so its {1} is also
        // replaced, here by the managed-domain property. Only groups with no parent are returned.
        String hqlQuery = MessageFormat
                .format("select g.{0} as id, g.parent.{0} as parentId, g.{2} as title, g.{3} as description, "
                        + "g.inheritRoles as rolesInherited, g.{4} as type, g.userCount as userCount, "
                        + "count(c) as childrenCount  from Group as g left join g.children as c "
                        + " where g.parent is null and " + HibernateHelper.hqlEqOrIsNull("g.{1}", mdId)
                        + " " + " group by g.{0}, g.parent.{0}, g.{2}, g.{3}, g.inheritRoles, g.{4}, g.userCount", PropertyConstants.GROUP_ID,
                        PropertyConstants.GROUP_MDID, PropertyConstants.GROUP_NAME, PropertyConstants.GROUP_DESCRIPTION,
                        PropertyConstants.GROUP_TYPE);
        Query query = sessionFactory.getCurrentSession().createQuery(hqlQuery)
                .setResultTransformer(Transformers.aliasToBean(UserGroupNodeInfo.class));
        // The parameter is bound only when mdId is non-null, so the fragment for a null mdId must
        // carry no positional placeholder.
        if (mdId != null) {
            query.setLong(0, mdId);
        }
        return query.list();
    }

    @Transactional
    public void save(Group group) {
        sessionFactory.getCurrentSession().save(group);
    }

    @Transactional
    public void delete(Group group) {
        sessionFactory.getCurrentSession().delete(group);
    }

    /**
     * This method has no transaction of its own and needs a current session from the caller.
     * uniqueResult returns null when nothing matches and throws when more than one group of this
     * type exists in the domain.
     */
    public Group getUniqueGroupByType(Long mdId, Long groupType) {
        return (Group) sessionFactory.getCurrentSession().createCriteria(Group.class)
                .add(Restrictions.eq(PropertyConstants.GROUP_TYPE, groupType))
                .add(HibernateHelper.eqOrIsNull(PropertyConstants.GROUP_MDID, mdId))
                .uniqueResult();
    }

    /**
     * UPGRADE takes a pessimistic write lock on the row until the caller's transaction ends, so
     * concurrent changes to this group wait.
     */
    public void lock(Group group) {
        sessionFactory.getCurrentSession().buildLockRequest(LockOptions.UPGRADE).lock(group);
    }

}
