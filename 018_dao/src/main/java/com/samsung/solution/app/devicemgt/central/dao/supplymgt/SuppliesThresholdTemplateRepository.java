package com.samsung.solution.app.devicemgt.central.dao.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.SupplyListSettings;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao.ISuppliesThresholdTemplateRepository;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.DeviceAssociatedWithTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.IDeviceAssociatedWithTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.IModelAssociatedWithTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.ModelAssociatedWithTemplate;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.SuppliesThresholdTemplate;

import java.util.List;

import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * The supplies threshold templates of each managed domain and the templates assigned to devices
 * and to models. The callers (017 SupplyThresholdTemplateManager, DeviceRegisterChangedHookImpl)
 * pass a template as (template id, domain id), a device mapping or device template as (domain id,
 * device id), and a model mapping or model template as (domain id, model mapping id or model name):
 * the parameters are named here as the callers pass them.
 */
public class SuppliesThresholdTemplateRepository implements ISuppliesThresholdTemplateRepository {
    private final SessionFactory sessionFactory;

    public SuppliesThresholdTemplateRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    private Session session() {
        return sessionFactory.getCurrentSession();
    }

    @Transactional
    @Override
    @SuppressWarnings("unchecked")
    public ListWithTotal<SuppliesThresholdTemplate> getThresholdTemplateList(SupplyListSettings settings) {
        Criteria criteria = session().createCriteria(SuppliesThresholdTemplate.class)
                .add(Restrictions.eq("domainId", settings.getManagedDomainId()));
        long total = ((Number) session().createCriteria(SuppliesThresholdTemplate.class)
                .add(Restrictions.eq("domainId", settings.getManagedDomainId()))
                .setProjection(Projections.rowCount()).uniqueResult()).longValue();
        if (settings.getSort() != null) {
            criteria.addOrder("desc".equalsIgnoreCase(settings.getDir()) ? Order.desc(settings.getSort()) : Order.asc(settings.getSort()));
        }
        criteria.setFirstResult(settings.getStart());
        if (settings.getLimit() > 0) {
            criteria.setMaxResults(settings.getLimit());
        }
        return new ListWithTotal<SuppliesThresholdTemplate>(criteria.list(), total);
    }

    @Transactional
    @Override
    public SuppliesThresholdTemplate getThresholdTemplate(long templateId, long domainId) {
        return (SuppliesThresholdTemplate) session().createCriteria(SuppliesThresholdTemplate.class)
                .add(Restrictions.eq("resourceId", templateId)).add(Restrictions.eq("domainId", domainId)).uniqueResult();
    }

    @Transactional
    @Override
    public void saveThresholdTemplate(SuppliesThresholdTemplate template) {
        session().saveOrUpdate(template);
        session().flush();
    }

    @Transactional
    @Override
    public void deleteThresholdTemplate(SuppliesThresholdTemplate template) {
        session().delete(template);
    }

    @Transactional
    @Override
    public void deleteThresholdTemplate(List<Long> templateIds, Long domainId) {
        SuppliesThresholdTemplate defaultTemplate = getDefaultThresholdTemplate(domainId);
        for (Object template : session().createCriteria(SuppliesThresholdTemplate.class)
                .add(Restrictions.in("resourceId", templateIds)).add(Restrictions.eq("domainId", domainId)).list()) {
            // the models holding it hold the domain's Default again, the devices holding it have none of their own
            initAsModelTemplate(domainId, ((SuppliesThresholdTemplate) template).getResourceId(), defaultTemplate);
            for (Object mapping : ((SuppliesThresholdTemplate) template).getAssociatedDevices()) {
                session().delete(mapping);
            }
            session().delete(template);
        }
    }

    @Transactional
    @Override
    public SuppliesThresholdTemplate getDeviceTemplate(Long domainId, Long deviceId) {
        IDeviceAssociatedWithTemplate mapping = getDeviceMappingInfo(domainId, deviceId);
        return mapping == null ? null : ((DeviceAssociatedWithTemplate) mapping).getThresholdTemplate();
    }

    @Transactional
    @Override
    public IDeviceAssociatedWithTemplate getDeviceMappingInfo(Long domainId, Long deviceId) {
        return (IDeviceAssociatedWithTemplate) session().createCriteria(DeviceAssociatedWithTemplate.class)
                .add(Restrictions.eq("domainId", domainId)).add(Restrictions.eq("deviceId", deviceId)).uniqueResult();
    }

    @Transactional
    @Override
    @SuppressWarnings("unchecked")
    public List<Long> getDeviceIdsForDeviceMappingInfo(Long domainId) {
        return session().createCriteria(DeviceAssociatedWithTemplate.class).add(Restrictions.eq("domainId", domainId))
                .setProjection(Projections.property("deviceId")).list();
    }

    @Transactional
    @Override
    public SuppliesThresholdTemplate getModelTemplate(Long domainId, String modelName) {
        IModelAssociatedWithTemplate mapping = getModelMappingInfo(domainId, modelName);
        return mapping == null ? null : mapping.getThresholdTemplate();
    }

    @Transactional
    @Override
    public SuppliesThresholdTemplate getModelTemplate(Long domainId, Long modelMappingId) {
        IModelAssociatedWithTemplate mapping = getModelMappingInfo(domainId, modelMappingId);
        return mapping == null ? null : mapping.getThresholdTemplate();
    }

    @Transactional
    @Override
    public IModelAssociatedWithTemplate getModelMappingInfo(Long domainId, String modelName) {
        return (IModelAssociatedWithTemplate) session().createCriteria(ModelAssociatedWithTemplate.class)
                .add(Restrictions.eq("domainId", domainId)).add(Restrictions.eq("modelName", modelName)).uniqueResult();
    }

    @Transactional
    @Override
    public IModelAssociatedWithTemplate getModelMappingInfo(Long domainId, Long modelMappingId) {
        return (IModelAssociatedWithTemplate) session().createCriteria(ModelAssociatedWithTemplate.class)
                .add(Restrictions.eq("domainId", domainId)).add(Restrictions.eq("uid", modelMappingId)).uniqueResult();
    }

    private Criteria modelMappings(SupplyListSettings settings) {
        Criteria criteria = session().createCriteria(ModelAssociatedWithTemplate.class)
                .add(Restrictions.eq("domainId", settings.getManagedDomainId()));
        if (settings.getSearch() != null && settings.getSearch().trim().length() > 0) {
            criteria.add(Restrictions.ilike("modelName", "%" + settings.getSearch() + "%"));
        }
        return criteria;
    }

    @Transactional
    @Override
    @SuppressWarnings("unchecked")
    public ListWithTotal<IModelAssociatedWithTemplate> getModelMappingList(SupplyListSettings settings) {
        long total = ((Number) modelMappings(settings).setProjection(Projections.rowCount()).uniqueResult()).longValue();
        Criteria criteria = modelMappings(settings);
        if (settings.getSort() != null) {
            // the grid's column ids (021's XOA.xml) DeviceModelName and templateName are modelName and the template's name
            String sort = "DeviceModelName".equals(settings.getSort()) ? "modelName" : settings.getSort();
            if ("templateName".equals(sort)) {
                criteria.createAlias("thresholdTemplate", "t", CriteriaSpecification.LEFT_JOIN);
                sort = "t.templateName";
            }
            criteria.addOrder("desc".equalsIgnoreCase(settings.getDir()) ? Order.desc(sort) : Order.asc(sort));
        }
        criteria.setFirstResult(settings.getStart());
        if (settings.getLimit() > 0) {
            criteria.setMaxResults(settings.getLimit());
        }
        return new ListWithTotal<IModelAssociatedWithTemplate>(criteria.list(), total);
    }

    @Transactional
    @Override
    @SuppressWarnings("unchecked")
    public List<Long> getModelMappingIdList(SupplyListSettings settings) {
        return modelMappings(settings).setProjection(Projections.property("uid")).list();
    }

    @Transactional
    @Override
    public void saveDeviceAssociatedWithTemplate(List<IDeviceAssociatedWithTemplate> deviceMappingInfos) {
        for (IDeviceAssociatedWithTemplate mapping : deviceMappingInfos) {
            session().saveOrUpdate(mapping);
        }
    }

    @Transactional
    @Override
    public void saveDeviceAssociatedWithTemplate(IDeviceAssociatedWithTemplate deviceMapping) {
        session().saveOrUpdate(deviceMapping);
    }

    @Transactional
    @Override
    public void saveModelAssociatedWithTemplate(List<IModelAssociatedWithTemplate> modelMappingInfos) {
        for (IModelAssociatedWithTemplate mapping : modelMappingInfos) {
            session().saveOrUpdate(mapping);
        }
    }

    @Transactional
    @Override
    public void saveModelAssociatedWithTemplate(IModelAssociatedWithTemplate modelMapping) {
        session().saveOrUpdate(modelMapping);
    }

    @Transactional
    @Override
    public void initAsModelTemplate(Long domainId, Long templateId, SuppliesThresholdTemplate templateToAssign) {
        for (Object mapping : session().createCriteria(ModelAssociatedWithTemplate.class).add(Restrictions.eq("domainId", domainId))
                .add(Restrictions.eq("thresholdTemplate.resourceId", templateId)).list()) {
            ((ModelAssociatedWithTemplate) mapping).setThresholdTemplate(templateToAssign);
        }
    }

    @Transactional
    @Override
    public void deleteDeviceAssociatedWithTemplate(List<Long> deviceIds, Long domainId) {
        for (Object mapping : session().createCriteria(DeviceAssociatedWithTemplate.class)
                .add(Restrictions.in("deviceId", deviceIds)).add(Restrictions.eq("domainId", domainId)).list()) {
            session().delete(mapping);
        }
    }

    @Transactional
    @Override
    public void deleteModelAssociatedWithTemplate(List<Long> modelMappingIds, Long domainId) {
        for (Object mapping : session().createCriteria(ModelAssociatedWithTemplate.class)
                .add(Restrictions.in("uid", modelMappingIds)).add(Restrictions.eq("domainId", domainId)).list()) {
            session().delete(mapping);
        }
    }

    @Transactional
    @Override
    @SuppressWarnings("unchecked")
    public List<Long> getAllManagedDomainId() {
        return session().createCriteria(SuppliesThresholdTemplate.class).add(Restrictions.eq("defaultTemplate", Boolean.TRUE))
                .setProjection(Projections.distinct(Projections.property("domainId"))).list();
    }

    @Transactional
    @Override
    public SuppliesThresholdTemplate getDefaultThresholdTemplate(Long domainId) {
        return (SuppliesThresholdTemplate) session().createCriteria(SuppliesThresholdTemplate.class)
                .add(Restrictions.eq("domainId", domainId)).add(Restrictions.eq("defaultTemplate", Boolean.TRUE)).uniqueResult();
    }

    @Transactional
    @Override
    @SuppressWarnings("unchecked")
    public List<String> getModelNameListForModelMappingInfo(Long domainId) {
        return session().createCriteria(ModelAssociatedWithTemplate.class).add(Restrictions.eq("domainId", domainId))
                .setProjection(Projections.property("modelName")).list();
    }

    @Transactional
    @Override
    @SuppressWarnings("unchecked")
    public List<IDeviceAssociatedWithTemplate> getDeviceMappingInfoWithNoTemplate(List<Long> deviceIds, Long domainId) {
        return session().createCriteria(DeviceAssociatedWithTemplate.class).add(Restrictions.in("deviceId", deviceIds))
                .add(Restrictions.eq("domainId", domainId)).add(Restrictions.isNull("thresholdTemplate")).list();
    }

    @Transactional
    @Override
    @SuppressWarnings("unchecked")
    public List<IModelAssociatedWithTemplate> getModelMappingInfoWithNoTemplate(List<Long> modelMappingIds, Long domainId) {
        return session().createCriteria(ModelAssociatedWithTemplate.class).add(Restrictions.in("uid", modelMappingIds))
                .add(Restrictions.eq("domainId", domainId)).add(Restrictions.isNull("thresholdTemplate")).list();
    }
}
