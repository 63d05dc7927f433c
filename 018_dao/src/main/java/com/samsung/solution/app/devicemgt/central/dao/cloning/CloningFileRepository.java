/*
 * Keeps each cloning file in two places: its content as an entry in a named software repository,
 * and its metadata as a CloningFileInfo row written through Hibernate. add stores the entry before
 * saving the row, and removeFile removes the entry before deleting the row, so a repository
 * failure leaves the rows untouched. The repository is fetched, or created when absent, on every
 * access. getAll and getAllTotal share criteria(), so a page and its total cover the same rows.
 * getAvailableDeviceModels reads models from the device table instead.
 */
package com.samsung.solution.app.devicemgt.central.dao.cloning;

import com.samsung.solution.app.devicemgt.central.localapi.cloning.CloningFileInfo;
import com.samsung.solution.app.devicemgt.central.localapi.cloning.ICloningFileRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.obsalio.software.repository.IRepository;
import net.obsalio.software.repository.IRepositoryEntry;
import net.obsalio.software.repository.IRepositoryService;
import net.obsalio.software.repository.RepositoryException;
import net.obsalio.software.repository.RepositorySettings;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * The cloning files (written from its caller, 017's CloningManager): each file's device model, name,
 * type (the configuration item it clones) and date in devicemgt.cloning_file, its content an entry of
 * that name in the software repository "CloningRepository", where the cloning descriptors
 * (AbstractRepositoryCloneablePropDescriptor) read it; the repository is made on the first file. The
 * list's search is part of the file name, its filter the file type; each is left out when null.
 */
public class CloningFileRepository implements ICloningFileRepository {
    /**
     * Used for both lookup and creation, so both name the same repository.
     */
    private static final String CLONING_REPOSITORY = "CloningRepository";
    /**
     * The only accepted sort properties; any other sort value falls back to date.
     */
    private static final String[] ORDERS = { "deviceModel", "fileName", "fileType", "date", "id" };

    private final SessionFactory sessionFactory;
    private final IRepositoryService repositoryService;

    public CloningFileRepository(final SessionFactory sessionFactory, final IRepositoryService repositoryService) {
        this.sessionFactory = sessionFactory;
        this.repositoryService = repositoryService;
    }

    /**
     * Looked up on each call; when no repository of that name exists, one is created with these
     * settings and returned.
     */
    private IRepository repository() throws RepositoryException {
        IRepository repository = repositoryService.getRepository(CLONING_REPOSITORY);
        if (repository == null) {
            repository = repositoryService.create(CLONING_REPOSITORY, new RepositorySettings(true, null, null, null));
        }
        return repository;
    }

    @Transactional
    @Override
    public void add(String deviceModel, String fileName, String fileType, Calendar date, InputStream fileContent) {
        try {
            // The entry is keyed by the file name, which removeFile later uses to find it; a
            // RepositoryException becomes an IllegalStateException before any row is saved.
            repository().createRepositoryEntry(fileName, null, fileContent, fileType);
        } catch (RepositoryException e) {
            throw new IllegalStateException("The cloning file " + fileName + " is not stored", e);
        }
        CloningFileInfo info = new CloningFileInfo();
        info.setDeviceModel(deviceModel);
        info.setFileName(fileName);
        info.setFileType(fileType);
        info.setDate(date);
        sessionFactory.getCurrentSession().save(info);
    }

    private Criteria criteria(String deviceModel, String search, String filter) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(CloningFileInfo.class);
        // A null model lists all models, and a blank search or filter is ignored. The search is
        // trimmed and matched case-insensitively anywhere in the name, so "net" finds
        // "Network.xml"; the filter has to equal the file type exactly as given.
        if (deviceModel != null) {
            criteria.add(Restrictions.eq("deviceModel", deviceModel));
        }
        if (search != null && search.trim().length() > 0) {
            criteria.add(Restrictions.ilike("fileName", search.trim(), MatchMode.ANYWHERE));
        }
        if (filter != null && filter.trim().length() > 0) {
            criteria.add(Restrictions.eq("fileType", filter));
        }
        return criteria;
    }

    @SuppressWarnings("unchecked")
    @Transactional
    @Override
    public List<CloningFileInfo> getAll(String deviceModel, String search, String filter, int start, int limit, String sort,
            String dir) {
        // E.g. a sort of "fileName" is kept, while null or "size" orders by date. A dir of "desc"
        // in any case sorts descending, and anything else sorts ascending. A single sort key
        // leaves ties, such as equal dates, in no fixed order.
        String order = "date";
        for (String property : ORDERS) {
            if (property.equals(sort)) {
                order = sort;
            }
        }
        Criteria criteria = criteria(deviceModel, search, filter)
                .addOrder("DESC".equalsIgnoreCase(dir) ? Order.desc(order) : Order.asc(order)).setFirstResult(start);
        // A non-positive limit returns every row from start on.
        if (limit > 0) {
            criteria.setMaxResults(limit);
        }
        return criteria.list();
    }

    @Transactional
    @Override
    public long getAllTotal(String deviceModel, String search, String filter) {
        // The count ignores sort and paging.
        return ((Number) criteria(deviceModel, search, filter).setProjection(Projections.rowCount()).uniqueResult()).longValue();
    }

    /** The file's row and its repository entry. */
    @Transactional
    @Override
    public void removeFile(Long id) {
        // An unknown id does nothing. The entry is found by a "name" equal to the file name. A
        // missing entry still lets the row be deleted, while any exception from the repository
        // aborts before the delete.
        CloningFileInfo info = (CloningFileInfo) sessionFactory.getCurrentSession().get(CloningFileInfo.class, id);
        if (info != null) {
            try {
                IRepository repository = repository();
                IRepositoryEntry entry = repository.getListingService().getResourceById("name", info.getFileName());
                if (entry != null) {
                    repository.remove(entry);
                }
            } catch (Exception e) {
                throw new IllegalStateException("The cloning file " + info.getFileName() + " is not removed", e);
            }
            sessionFactory.getCurrentSession().delete(info);
        }
    }

    @SuppressWarnings("unchecked")
    @Transactional
    @Override
    public List<CloningFileInfo> getFilesInfo(List<Long> fileIds) {
        // An empty list returns a new empty list without a query, avoiding an empty IN list.
        // Unknown ids are simply absent, and rows come by ascending id, not in the given order.
        if (fileIds.isEmpty()) {
            return new ArrayList<CloningFileInfo>();
        }
        return sessionFactory.getCurrentSession().createCriteria(CloningFileInfo.class).add(Restrictions.in("id", fileIds))
                .addOrder(Order.asc("id")).list();
    }

    /** The models of the domain's devices. */
    @SuppressWarnings("unchecked")
    @Transactional
    @Override
    public List<String> getAvailableDeviceModels(Long managedDomainResourceId) {
        // Returns the distinct non-null model names of the domain's devices, sorted ascending. No
        // availability restriction is added, so deleted and blocked devices count.
        return sessionFactory.getCurrentSession().createCriteria(StorableDevice.class)
                .add(Restrictions.eq("managedDomainResourceId", managedDomainResourceId))
                .add(Restrictions.isNotNull("deviceModelName"))
                .setProjection(Projections.distinct(Projections.property("deviceModelName")))
                .addOrder(Order.asc("deviceModelName")).list();
    }
}
