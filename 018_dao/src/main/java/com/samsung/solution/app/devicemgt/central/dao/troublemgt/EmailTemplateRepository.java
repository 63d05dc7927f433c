/*
 * Reads and writes e-mail templates with Hibernate, and every query is limited to one managed
 * domain id. A private criteria builder adds the domain restriction, the two optional class
 * filters, a case-insensitive name search and a sort order taken from a fixed list. getList pages
 * that query, and getResourceIdList projects the same query to ids. Saves merge and flush at once,
 * and deletes run as one bulk HQL statement that is also limited to the domain.
 */
package com.samsung.solution.app.devicemgt.central.dao.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.EmailTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.IEmailTemplateRepository;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * The e-mail templates of trouble notification (table devicemgt.email_template), written from its
 * caller (017's EmailTemplateManager): each managed domain's templates, unique by name in a domain.
 * The lists take the settings' two template flags as the resource and foreign resource class a
 * template is made for, and the search text as part of its name; each filter is left out when null.
 */
public class EmailTemplateRepository implements IEmailTemplateRepository {
    /**
     * These are the only properties a caller may sort by. Any other sortBy value, null included,
     * falls back to templateName, so caller text is never put into the order clause.
     */
    private static final String[] ORDERS = { "templateName", "resourceClassName", "foreignResourceClassName", "createDate",
        "modifyDate", "id" };

    private final SessionFactory sessionFactory;

    public EmailTemplateRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    @Override
    public void save(EmailTemplate emailTemplate_p) {
        // merge copies the given state onto a managed instance, and the argument stays detached.
        // The flush sends the SQL inside this call, so database errors are raised here instead of
        // at commit.
        sessionFactory.getCurrentSession().merge(emailTemplate_p);
        sessionFactory.getCurrentSession().flush();
    }

    @Transactional
    @Override
    public void delete(List<Long> emailTemplateIds_p, Long resourceId_p) {
        // An empty id list skips the statement, so no empty IN list is bound. The domain condition
        // leaves alone any listed id that belongs to another domain, and the statement does not
        // update instances already loaded in the session.
        if (!emailTemplateIds_p.isEmpty()) {
            sessionFactory.getCurrentSession().createQuery("delete from " + EmailTemplate.class.getName()
                    + " where id in (:ids) and managedDomainResourceId = :domain").setParameterList("ids", emailTemplateIds_p)
                    .setParameter("domain", resourceId_p).executeUpdate();
        }
    }

    @Transactional
    @Override
    public EmailTemplate get(Long Id_p, Long resourceId_p) {
        // Returns null when the id is unknown or when the template belongs to another domain. idEq
        // matches at most one row, so uniqueResult never sees two.
        return (EmailTemplate) sessionFactory.getCurrentSession().createCriteria(EmailTemplate.class)
                .add(Restrictions.idEq(Id_p)).add(Restrictions.eq("managedDomainResourceId", resourceId_p)).uniqueResult();
    }

    private Criteria criteria(Long resourceId, String name, String captionName, String sortBy, String sortAsc, String filter) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(EmailTemplate.class)
                .add(Restrictions.eq("managedDomainResourceId", resourceId));
        if (name != null) {
            criteria.add(Restrictions.eq("resourceClassName", name));
        }
        if (captionName != null) {
            criteria.add(Restrictions.eq("foreignResourceClassName", captionName));
        }
        // A null, empty or whitespace-only filter adds no condition. Otherwise the trimmed text
        // matches anywhere in the name, ignoring case: " alert " matches "Toner Alert Mail".
        if (filter != null && filter.trim().length() > 0) {
            criteria.add(Restrictions.ilike("templateName", filter.trim(), MatchMode.ANYWHERE));
        }
        String order = "templateName";
        for (String property : ORDERS) {
            if (property.equals(sortBy)) {
                order = sortBy;
            }
        }
        // Any sortAsc other than "DESC" (case ignored), null included, sorts ascending.
        return criteria.addOrder("DESC".equalsIgnoreCase(sortAsc) ? Order.desc(order) : Order.asc(order));
    }

    @SuppressWarnings("unchecked")
    @Transactional
    @Override
    public List<EmailTemplate> getList(Long resourceId_p, String name, String captionName, Integer from_p, Integer count_p,
            String sortBy_p, String sortAsc_p, String filter_p) {
        Criteria criteria = criteria(resourceId_p, name, captionName, sortBy_p, sortAsc_p, filter_p);
        // A null from starts at the first row. A null, zero or negative count applies no limit, so
        // every remaining row is returned.
        if (from_p != null) {
            criteria.setFirstResult(from_p);
        }
        if (count_p != null && count_p > 0) {
            criteria.setMaxResults(count_p);
        }
        return criteria.list();
    }

    @SuppressWarnings("unchecked")
    @Transactional
    @Override
    public List<Long> getResourceIdList(Long resourceId_p, String name, String captionName, String sortBy_p, String sortAsc_p,
            String filter_p) {
        // Applies the same filters and order as getList but no paging, and returns only the
        // matching template ids.
        return criteria(resourceId_p, name, captionName, sortBy_p, sortAsc_p, filter_p).setProjection(Projections.id()).list();
    }
}
