/*
 * Wraps the email-template repository for the trouble-management layer. Each save, read, list,
 * id-list and delete call goes straight through to the repository, and persistence failures are
 * turned into TroubleManagementException with a localized message code. Every error path asks the
 * message-code service for a key and severity, then formats that code without arguments. The three
 * collaborators are injected once through the constructor and shared by all calls. The class keeps
 * no other state, so the calls may come in any order.
 */
package com.samsung.solution.app.devicemgt.central.business.troublemgt;

import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.EmailTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.IEmailTemplateManager;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.IEmailTemplateRepository;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.TroubleListSettings;
import com.samsung.solution.app.devicemgt.central.localapi.troublemgt.exception.TroubleManagementException;

import java.text.MessageFormat;
import java.util.List;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

import org.hibernate.HibernateException;
import org.hibernate.exception.ConstraintViolationException;
import org.osgi.service.log.LogService;
import org.springframework.dao.DataIntegrityViolationException;

public class EmailTemplateManager implements IEmailTemplateManager {

    private final IEmailTemplateRepository emailTemplateRepository;
    private final IMessageCodeManagerService messageCodeManagerService;
    private final LogService logService;

    public EmailTemplateManager(final IEmailTemplateRepository emailTemplateRepository, final IMessageCodeManagerService messageCodeManagerService, final LogService logService){
        this.emailTemplateRepository = emailTemplateRepository;
        this.messageCodeManagerService = messageCodeManagerService;
        this.logService = logService;
    }

    @Override
    public void saveTemplate(EmailTemplate emailTemplate) throws TroubleManagementException {
        // A null template is rejected before the repository is touched. It gets Severe severity
        // and the NullPointException code rather than a Hibernate one, and unlike the other
        // failures it is logged at error level.
        if(emailTemplate == null){
            logService.log(LogService.LOG_ERROR, "emailTemplate is null");
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "device.trouble.error.save.emailtemplate.failed");
            throw new TroubleManagementException(messageCode, TroubleManagementException.TroubleManagementExceptionCode.NullPointException, messageCode.getMessageFormat().format(null));
        }

        try {
            emailTemplateRepository.save(emailTemplate);
        } catch (ConstraintViolationException cve){
            // Unique-constraint failures are reported as a name clash with Normal severity, not as
            // a severe save failure, and they are not logged.
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.trouble.emailtemplate.name.alreadyexists.message");
            throw new TroubleManagementException(messageCode, TroubleManagementException.TroubleManagementExceptionCode.HibernateError, messageCode.getMessageFormat().format(null));
        } catch (DataIntegrityViolationException dive){
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "device.trouble.emailtemplate.name.alreadyexists.message");
            throw new TroubleManagementException(messageCode, TroubleManagementException.TroubleManagementExceptionCode.HibernateError, messageCode.getMessageFormat().format(null));
        } catch (HibernateException he){
            // Only the second frame of the stack trace is written, at debug level; the exception
            // message and the exception itself are not passed on to the thrown
            // TroubleManagementException.
            logService.log(LogService.LOG_DEBUG, MessageFormat.format("error is occurred during save email template. detail error message:{0}", he.getStackTrace()[1]));
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "device.trouble.error.save.emailtemplate.failed");
            throw new TroubleManagementException(messageCode, TroubleManagementException.TroubleManagementExceptionCode.HibernateError, messageCode.getMessageFormat().format(null));
        }
    }

    @Override
    public EmailTemplate getTemplate(Long resourceId, Long managedDomainResourceId) throws TroubleManagementException {
        // The repository result is returned as given, with no not-found check here, so whatever
        // the repository yields for an unknown id pair reaches the caller.
        EmailTemplate retVal = null;
        try {
            // Both ids are passed together, so the lookup is scoped to the managed domain as well
            // as to the template id.
            retVal = emailTemplateRepository.get(resourceId, managedDomainResourceId);
        } catch (HibernateException he){
            logService.log(LogService.LOG_DEBUG, MessageFormat.format("error is occurred during get email template. detail error message:{0}", he.getStackTrace()[1]));
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "device.trouble.error.read.emailtemplate.failed");
            throw new TroubleManagementException(messageCode, TroubleManagementException.TroubleManagementExceptionCode.HibernateError, messageCode.getMessageFormat().format(null));
        }
        return retVal;
    }

    @Override
    public List<EmailTemplate> getTemplateList(TroubleListSettings settings) throws TroubleManagementException {
        List<EmailTemplate> retVal = null;
        try {
            // The settings supply the domain, two template flags, the paging window (start,
            // limit), sort column, direction and search text, all forwarded unchanged; only
            // HibernateException is translated, and other runtime failures propagate as thrown.
            retVal = emailTemplateRepository.getList(settings.getManagedDomainId(), settings.getEmailTemplateFlag1(), settings.getEmailTemplateFlag2(), settings.getStart(), settings.getLimit(), settings.getSort(), settings.getDir(), settings.getSearch());
        } catch (HibernateException he){
            logService.log(LogService.LOG_DEBUG, MessageFormat.format("error is occurred during get email template list. detail error message:{0}", he.getStackTrace()[1]));
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "device.trouble.error.read.emailtemplate.failed");
            throw new TroubleManagementException(messageCode, TroubleManagementException.TroubleManagementExceptionCode.HibernateError, messageCode.getMessageFormat().format(null));
        }
        return retVal;
    }

    @Override
    public List<Long> loadIds(TroubleListSettings settings) throws TroubleManagementException {
        List<Long> retVal = null;
        try {
            // Uses the same filters and ordering as getTemplateList but without start and limit,
            // so the ids cover every matching template rather than one page.
            retVal = emailTemplateRepository.getResourceIdList(settings.getManagedDomainId(), settings.getEmailTemplateFlag1(), settings.getEmailTemplateFlag2(), settings.getSort(), settings.getDir(), settings.getSearch());
        } catch (HibernateException he){
            logService.log(LogService.LOG_DEBUG, MessageFormat.format("error is occurred during get email template ids. detail error message:{0}", he.getStackTrace()[1]));
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "device.trouble.error.read.emailtemplate.failed");
            throw new TroubleManagementException(messageCode, TroubleManagementException.TroubleManagementExceptionCode.HibernateError, messageCode.getMessageFormat().format(null));
        }
        return retVal;
    }

    @Override
    public void deleteTemplate(List<Long> resourceIdList, Long managedDomainResourceId) throws TroubleManagementException {
        try {
            // The whole id list is deleted in one repository call within the given domain; read
            // and delete failures use different message keys so callers can tell them apart.
            emailTemplateRepository.delete(resourceIdList, managedDomainResourceId);
        }catch(HibernateException he){
            logService.log(LogService.LOG_DEBUG, MessageFormat.format("error is occurred during delete email template. detail error message:{0}", he.getStackTrace()[1]));
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "device.trouble.error.delete.emailtemplate.failed");
            throw new TroubleManagementException(messageCode, TroubleManagementException.TroubleManagementExceptionCode.HibernateError, messageCode.getMessageFormat().format(null));
        }
    }
}
