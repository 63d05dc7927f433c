package com.samsung.solution.app.devicemgt.central.dao.usagemgt;

import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.dao.IPaperSizeRepository;
import com.samsung.solution.app.devicemgt.central.localapi.usagemgt.model.PaperSize;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;
import net.obsalio.ext.types.PaperTypeEnum;

import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * The paper sizes of each managed domain (table devicemgt.paper_size, 020's PaperSize: a media size and whether it
 * counts as Large or Small), made with their defaults by 017's aggregator ManagedDomainEventHandler, read by the
 * usage aggregation (017) and the job-log counters (032) through the listing of PaperSize joined to the domains.
 */
public class PaperSizeRepository implements IPaperSizeRepository {
    private final SessionFactory sessionFactory;

    public PaperSizeRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    @Override
    @SuppressWarnings("unchecked")
    public Set<IMarkerCounterUnit.MediaSizeEnum> getMediaSizes(Long domainId, PaperTypeEnum paperType) {
        Set<IMarkerCounterUnit.MediaSizeEnum> sizes = new TreeSet<IMarkerCounterUnit.MediaSizeEnum>();
        for (PaperSize size : (Iterable<PaperSize>) sessionFactory.getCurrentSession().createCriteria(PaperSize.class)
                .add(Restrictions.eq("foreignResourceId", domainId)).add(Restrictions.eq("paperSizePaperType", paperType)).list()) {
            sizes.add(size.getMediaSize());
        }
        return sizes;
    }

    /** Sets the paper type of each media size named (keys and values the enums' names) in the domain. */
    @Transactional
    @Override
    public void setMediaSizes(Long domainId, Map<String, String> newMediaSizes) {
        for (Map.Entry<String, String> entry : newMediaSizes.entrySet()) {
            IMarkerCounterUnit.MediaSizeEnum mediaSize = IMarkerCounterUnit.MediaSizeEnum.valueOf(entry.getKey());
            PaperTypeEnum paperType = PaperTypeEnum.valueOf(entry.getValue());
            PaperSize size = (PaperSize) sessionFactory.getCurrentSession().createCriteria(PaperSize.class)
                    .add(Restrictions.eq("foreignResourceId", domainId)).add(Restrictions.eq("paperSizeMediaSize", mediaSize))
                    .uniqueResult();
            if (size == null) {
                add(PaperSize.newPaperSize(domainId, mediaSize, paperType));
            } else {
                size.setPaperSizePaperType(paperType);
            }
        }
    }

    @Transactional
    @Override
    public PaperSize add(PaperSize paperSize) {
        sessionFactory.getCurrentSession().save(paperSize);
        return paperSize;
    }

    @Transactional
    @Override
    public void deleteAll(Long domainId) {
        sessionFactory.getCurrentSession().createQuery("delete from PaperSize where foreignResourceId = :domainId")
                .setParameter("domainId", domainId).executeUpdate();
    }
}
