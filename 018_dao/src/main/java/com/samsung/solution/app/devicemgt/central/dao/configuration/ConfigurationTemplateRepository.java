/*
 * Stores, lists, loads and deletes named device configuration templates through the Hibernate
 * session bound to the current Spring transaction. saveTemplate looks up existing templates by
 * name first, so one call both creates and overwrites, and it refuses duplicates unless told to
 * overwrite. Failures are reported as TemplateException carrying a message code that the message
 * code manager service builds. Every method is @Transactional, so getCurrentSession always finds a
 * session to work in.
 */
package com.samsung.solution.app.devicemgt.central.dao.configuration;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.IConfigurationTemplateRepository;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.exception.TemplateException;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationTemplate;

import java.util.Collection;
import java.util.List;

import net.obsalio.ext.types.IProperty;
import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.classic.Session;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

public class ConfigurationTemplateRepository
                                    implements IConfigurationTemplateRepository
{

    // services
    private final SessionFactory sessionFactory;
    private final IMessageCodeManagerService messageCodeManagerService;

    /**
     * Both services come in through the constructor and are never replaced, so one instance can be
     * shared by every caller.
     */
    public ConfigurationTemplateRepository(SessionFactory sessionFactory,
                                         IMessageCodeManagerService messageCodeManagerService)
    {
            this.sessionFactory = sessionFactory;
            this.messageCodeManagerService = messageCodeManagerService;
    }

    /**
     * The name decides whether this call inserts or updates: when a row with this name exists it
     * is updated, otherwise a new row is saved.
     */
    @Override
    @Transactional
    public void saveTemplate(String name, Collection<IProperty<?>> parameters, boolean overwrite) throws TemplateException
    {
        Criteria nameCriteria = sessionFactory.getCurrentSession().createCriteria(DeviceConfigurationTemplate.class);        
        nameCriteria.add(Restrictions.eq("name",name));

        // The result is a list and not a unique result, so several rows with the same name do not
        // make the query throw.
        List<DeviceConfigurationTemplate> savedTemplates = nameCriteria.list();
        if( savedTemplates.size() > 0 )
        {
            // With overwrite false an existing name is an error, and nothing is written.
            if(! overwrite )
            {
                IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                                                                              SeverityLevelEnum.Normal,
                                                                              "device.configuration.error.device.configuration.template.already.exists");
                throw new TemplateException(messageCode, messageCode.getMessageFormat().format(null));
            }
            
            // Only the first match is changed. The loaded entity is managed by the session, so the
            // new parameters are written when the transaction flushes, with no explicit save or
            // update call.
            DeviceConfigurationTemplate savedTemplate = savedTemplates.iterator().next();
            savedTemplate.setConfigurationTemplateParameters(parameters);
        }
        else
        {
            // No template has this name yet, so a new entity is built and saved.
            DeviceConfigurationTemplate configurationTemplate = new DeviceConfigurationTemplate();
            configurationTemplate.setName(name);
            configurationTemplate.setConfigurationTemplateParameters(parameters);
            sessionFactory.getCurrentSession().save(configurationTemplate);
        }
    }

    /**
     * Returns every template with no filter and no ordering. When there are none, the result is an
     * empty collection.
     */
    @Override
    @Transactional
    public Collection<DeviceConfigurationTemplate> loadTemplates()
    {        
        return sessionFactory.getCurrentSession().createCriteria(DeviceConfigurationTemplate.class)
                                                 .list();
    }

    @Override
    @Transactional
    public void deleteTemplate(Long id) throws TemplateException
    {
        Session session = sessionFactory.getCurrentSession(); 
        DeviceConfigurationTemplate savedParameters = (DeviceConfigurationTemplate) session.get(DeviceConfigurationTemplate.class, id);
        // Session.get returns null for an unknown id, and that case becomes a warning-type
        // TemplateException rather than a silent no-op.
        if( savedParameters == null )
        {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Warning,
                                                                          SeverityLevelEnum.Normal,
                                                                          "device.configuration.error.template.notfound");
            throw new TemplateException(messageCode, messageCode.getMessageFormat().format(null));
        }
        else  
        {
            session.delete(savedParameters);        
        }
    }

    /**
     * Unlike deleteTemplate, a missing id gives a null return here instead of an exception.
     */
    @Override
    @Transactional
    public DeviceConfigurationTemplate loadTemplate(Long templateId)
    {
        Session session = sessionFactory.getCurrentSession();
        return (DeviceConfigurationTemplate) session.get(DeviceConfigurationTemplate.class, templateId);
    }
    
}
