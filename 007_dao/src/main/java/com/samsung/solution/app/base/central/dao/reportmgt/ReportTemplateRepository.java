/*
 * Saves, lists, loads and deletes report templates, each pairing a name and report type with a
 * binary parameter blob, through the current Hibernate session inside Spring transactions.
 * saveTemplate treats the name plus report type as the key and either updates the matching
 * template or creates one, depending on the overwrite flag. Failures are raised as
 * TemplateException, whose text and code come from the injected message-code service using the two
 * message keys below. Loading an unknown id returns null, while deleting one throws.
 */
package com.samsung.solution.app.base.central.dao.reportmgt;

import com.samsung.solution.app.base.central.localapi.reportmgt.IReportTemplateRepository;
import com.samsung.solution.app.base.central.localapi.reportmgt.TemplateException;
import com.samsung.solution.app.base.central.localapi.reportmgt.model.ReportTemplate;

import java.util.Collection;
import java.util.List;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.classic.Session;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

public class ReportTemplateRepository implements IReportTemplateRepository
{
    private final SessionFactory sessionFactory;

    public ReportTemplateRepository(final SessionFactory sessionFactory,
            final IMessageCodeManagerService messageCodeManagerService)
    {
        super();
        this.sessionFactory = sessionFactory;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    /**
     * Builds the message codes whose formatted text becomes the TemplateException message.
     */
    private final IMessageCodeManagerService messageCodeManagerService;
    private static final String REPORT_MGT_TEMPLATE_ALREADY_EXISTS = "report.mgt.template.already.exist";
    private static final String REPORT_TEMPLATE_NOT_FOUND = "report.mgt.template.not.found";

    @Transactional
    @Override
    public void saveTemplate(final String reportType, final String name,
            final byte[] parameters, final boolean overwrite) throws TemplateException
    {

        final Criteria typeAndNameCriteria = this.sessionFactory.getCurrentSession().createCriteria(ReportTemplate.class);

        // Both fields must match, so the same name under a different report type counts as a new
        // template.
        typeAndNameCriteria.add(Restrictions.and(Restrictions.eq("name", name), Restrictions.eq("reportType", reportType)));

        @SuppressWarnings("unchecked")
        final List<ReportTemplate> savedTemplates = typeAndNameCriteria.list();

        // When several rows match, only the first one the iterator returns is updated, and the
        // query sets no order for that choice.
        if (savedTemplates.size() > 0)
        {
            if (overwrite == false)
            {
                // Refusing an overwrite is raised at Error severity, whereas a missing template on
                // delete is raised only as a Warning.
                final IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                        REPORT_MGT_TEMPLATE_ALREADY_EXISTS);
                // Formatting with null supplies no arguments, so the message is the template text
                // as stored for the key.
                throw new TemplateException(messageCode.getMessageFormat().format(null), messageCode);
            }

            final ReportTemplate savedTemplate = savedTemplates.iterator().next();

            // No explicit save is needed because the loaded template is managed by the session,
            // and the new parameters are flushed when the transaction commits.
            savedTemplate.setReportTemplateParametersBinary(parameters);
        }
        else
        {
            final ReportTemplate reportTemplate = new ReportTemplate();

            reportTemplate.setName(name);
            reportTemplate.setReportType(reportType);
            reportTemplate.setReportTemplateParametersBinary(parameters);

            // Save makes the new template persistent and assigns its identifier.
            this.sessionFactory.getCurrentSession().save(reportTemplate);
        }

    }

    @Transactional
    @Override
    public Collection<ReportTemplate> loadTemplates(final String reportType)
    {
        // Gives an empty collection when no template has this report type; the raw list is
        // unchecked.
        return this.sessionFactory.getCurrentSession().createCriteria(ReportTemplate.class)
                .add(Restrictions.eq("reportType", reportType)).list();
    }

    @Transactional
    @Override
    public ReportTemplate loadTemplate(final Long templateId)
    {
        final Session session = this.sessionFactory.getCurrentSession();

        // session.get returns null for an unknown id rather than throwing.
        return (ReportTemplate) session.get(ReportTemplate.class, templateId);
    }

    @Transactional
    @Override
    public void deleteTemplate(final Long templateId) throws TemplateException
    {
        final Session session = this.sessionFactory.getCurrentSession();

        final ReportTemplate savedParameters = (ReportTemplate) session.get(ReportTemplate.class,
                templateId);

        // The lookup comes before the delete so that a missing id is reported to the caller
        // instead of being ignored.
        if (savedParameters == null)
        {
            final IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Warning, SeverityLevelEnum.Normal,
                    REPORT_TEMPLATE_NOT_FOUND);
            throw new TemplateException(messageCode.getMessageFormat().format(null), messageCode);
        }

        // The row is removed when the session flushes at transaction commit.
        session.delete(savedParameters);
    }

}
