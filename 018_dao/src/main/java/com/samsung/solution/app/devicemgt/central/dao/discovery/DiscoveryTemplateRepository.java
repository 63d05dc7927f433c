/*
 * Stores discovery templates through Hibernate, using the current session of the injected session
 * factory for create, list, load, delete and rewrite by id. Saving first runs a criteria query on
 * the template name and refuses a name that is already stored. Delete and rewrite load the row by
 * id and raise a not-found TemplateException when it is absent. Errors carry a message code
 * obtained from the message code service, and the exception text is formatted from that code.
 * Every method but the single-template load is wrapped in a Spring transaction.
 */
package com.samsung.solution.app.devicemgt.central.dao.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.IDiscoveryTemplateRepository;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.exception.TemplateException;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTemplate;

import java.util.Collection;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.classic.Session;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

public class DiscoveryTemplateRepository implements IDiscoveryTemplateRepository {
    private final SessionFactory sessionFactory;
    private final IMessageCodeManagerService messageCodeManagerService;

    public DiscoveryTemplateRepository(
            final SessionFactory sessionFactory, final IMessageCodeManagerService messageCodeManagerService) {
        this.sessionFactory = sessionFactory;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    @Transactional
    @Override
    public void saveDiscoveryTemplate(DiscoveryTemplate parameters) throws TemplateException {
        // Name uniqueness check: any stored template whose name equals the new one, even a single
        // match, aborts the save before anything is written.
        Criteria nameCriteria = sessionFactory.getCurrentSession().createCriteria(DiscoveryTemplate.class);
        nameCriteria.add(Restrictions.eq("name", parameters.getName()));
        if (nameCriteria.list().size() > 0) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "device.discovery.error.template.already.exists");
            // The exception text comes from the message code's own format with no arguments, and
            // the code object travels with the exception.
            throw new TemplateException(messageCode.getMessageFormat().format(null), messageCode);
        }
        // Only reached when no template with this name exists yet.
        sessionFactory.getCurrentSession().save(parameters);
    }

    @Transactional
    @Override
    public Collection<DiscoveryTemplate> loadDiscoveryTemplates() {
        return sessionFactory.getCurrentSession().createCriteria(DiscoveryTemplate.class).list();
    }

    @Transactional
    @Override
    public void deleteDiscoveryTemplate(Long templateId) throws TemplateException {
        Session session = sessionFactory.getCurrentSession();
        // Hibernate's get returns null when no row has this id, which is what the not-found branch
        // tests.
        DiscoveryTemplate savedParameters = (DiscoveryTemplate) session.get(DiscoveryTemplate.class, templateId);
        if (savedParameters == null) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "device.discovery.template.error.notfound");
            throw new TemplateException(messageCode.getMessageFormat().format(null), messageCode);
        }
        session.delete(savedParameters);
    }

    @Transactional
    @Override
    public void rewriteDiscoveryTemplate(Long templateId, DiscoveryTemplate parameters) throws TemplateException {
        Session session = sessionFactory.getCurrentSession();
        // Loads the persistent instance, which is then changed in place rather than replaced.
        DiscoveryTemplate savedParameters = (DiscoveryTemplate) session.get(DiscoveryTemplate.class, templateId);
        if (savedParameters == null) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "device.discovery.template.error.notfound");
            throw new TemplateException(messageCode.getMessageFormat().format(null), messageCode);
        }
        // The stored name is kept aside because applyTemplate may overwrite it, and it is put back
        // right after. A rewrite therefore never renames a template, so it cannot get around the
        // uniqueness check in saveDiscoveryTemplate.
        String name = savedParameters.getName();
        savedParameters.applyTemplate(parameters);
        // No save call is needed: the instance is attached to the session, so Hibernate writes the
        // changes when the transaction commits.
        savedParameters.setName(name);
    }

    @Override
    public DiscoveryTemplate loadDiscoveryTemplate(Long templateId) throws TemplateException {
        // Returns null for an unknown id instead of throwing. Having no transaction annotation, it
        // runs in whatever transaction the caller already holds.
        return (DiscoveryTemplate) sessionFactory.getCurrentSession().get(DiscoveryTemplate.class, templateId);
    }
}
