/*
 * Stores and queries NtlmDomain entities through the current Hibernate session. Paged listing, the
 * total count and the id list are all built from the same managed-domain criteria in
 * getListCriteria, so the three always apply the same filter.
 */
package com.samsung.solution.app.usermgt.central.dao;

import com.samsung.solution.app.usermgt.central.dao.util.HibernateHelper;
import com.samsung.solution.app.usermgt.central.localapi.dao.INtlmDomainDao;
import com.samsung.solution.app.usermgt.central.localapi.model.NtlmDomain;

import java.util.List;

import net.obsalio.ext.types.IResource;
import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class NtlmDomainDaoHibernateImpl implements INtlmDomainDao {

    private final SessionFactory sessionFactory;

    public NtlmDomainDaoHibernateImpl(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public NtlmDomain get(Long id) {
        return (NtlmDomain) this.sessionFactory.getCurrentSession().get(NtlmDomain.class, id);
    }

    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public NtlmDomain get(String name) {
        // uniqueResult returns null for an unknown name and throws if two domains share it.
        return (NtlmDomain) this.sessionFactory.getCurrentSession().createCriteria(NtlmDomain.class)
                .add(Restrictions.eq("domain", name)).uniqueResult();
    }

    @Transactional
    public void save(NtlmDomain ntlmDomain) {
        sessionFactory.getCurrentSession().save(ntlmDomain);
    }

    @Transactional
    public void delete(NtlmDomain ntlmDomain) {
        sessionFactory.getCurrentSession().delete(ntlmDomain);
    }

    @Transactional(readOnly = true)
    @SuppressWarnings("unchecked")
    public ListWithTotal<NtlmDomain> getList(Long managedDomainId, Integer start, Integer limit, String sortField, boolean sortDes) {
        Criteria criteria = this.getListCriteria(managedDomainId);
        // A null start begins at the first row. A null or non-positive limit means no cap, so
        // limit 0 returns every remaining row.
        if (start != null) {
            criteria.setFirstResult(start);
        }
        if (limit != null && limit > 0) {
            criteria.setMaxResults(limit);
        }
        if (sortField != null) {
            criteria.addOrder(sortDes ? Order.desc(sortField) : Order
                    .asc(sortField));
        }
        // For example, with start 20, limit 10 and 35 matching rows, this returns rows 21 to 30,
        // while the count below reports 35.
        List<NtlmDomain> list = criteria.list();
        // A fresh criteria is built for the count because the first one carries paging and
        // ordering, which would distort a row count.
        Criteria lengthCriteria = this.getListCriteria(managedDomainId);
        lengthCriteria.setProjection(Projections.rowCount());
        return new ListWithTotal<NtlmDomain>(list, ((Number) lengthCriteria.uniqueResult()).longValue());
    }

    @Transactional(readOnly = true)
    @SuppressWarnings("unchecked")
    public List<Long> getIds(Long managedDomainId) {
        return getListCriteria(managedDomainId).setProjection(
                Projections.property("id")).list();
    }

    /**
     * This is the only place the managed-domain filter is defined, and list, count and ids all
     * come through it.
     */
    private Criteria getListCriteria(Long managedDomainId) {
        Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(NtlmDomain.class);
        criteria.add(HibernateHelper.eqOrIsNull(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
        return criteria;
    }
}
