/*
 * Looks up and stores supply part numbers with Hibernate criteria on the SessionFactory's current
 * session. A shared private query keeps one model and supply type and selects only the partNumber
 * column. The single lookup narrows that query by colorant and keeps one row, while the list
 * lookup returns every match. Each public method is @Transactional, so Spring binds the session it
 * reads.
 */
package com.samsung.solution.app.devicemgt.central.dao.supplymgt;

import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.dao.ISupplyPartNumberRepository;
import com.samsung.solution.app.devicemgt.central.localapi.supplymgt.model.SupplyPartNumber;

import java.util.List;

import net.obsalio.devicemanagement.properties.types.IMarkerSupplies.MarkerSuppliesTypeEnum;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * The part numbers of each model's supplies (table devicemgt.supply_part_number), written from its caller,
 * 017's SupplyPartNumberManager: nothing in the tree implemented ISupplyPartNumberRepository.
 */
public class SupplyPartNumberRepository implements ISupplyPartNumberRepository {
    private final SessionFactory sessionFactory;

    public SupplyPartNumberRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    /**
     * Callers can add more restrictions before listing, because Criteria.add returns the same
     * criteria. The projection makes list() yield partNumber strings instead of SupplyPartNumber
     * entities.
     */
    private Criteria partNumbers(String modelName, MarkerSuppliesTypeEnum suppliesType) {
        return sessionFactory.getCurrentSession().createCriteria(SupplyPartNumber.class)
                .add(Restrictions.eq("modelName", modelName)).add(Restrictions.eq("supplyType", suppliesType))
                .setProjection(Projections.property("partNumber"));
    }

    @Transactional
    @Override
    public String getPartNumber(String modelName, MarkerSuppliesTypeEnum suppliesType, String color) {
        // setMaxResults(1) means duplicate rows for the same model, type and color return one part
        // number and never fail. No order is set, so which row wins is up to the database. An
        // empty result gives null.
        List<?> found = partNumbers(modelName, suppliesType).add(Restrictions.eq("colorantValue", color)).setMaxResults(1).list();
        return found.isEmpty() ? null : (String) found.get(0);
    }

    @Transactional
    @Override
    @SuppressWarnings("unchecked")
    public List<String> getPartNumberList(String modelName, MarkerSuppliesTypeEnum suppliesType) {
        return partNumbers(modelName, suppliesType).list();
    }

    @Transactional
    @Override
    public void savePartNumber(SupplyPartNumber partNumber) {
        // saveOrUpdate inserts an entity that has no identifier yet and updates one that has.
        sessionFactory.getCurrentSession().saveOrUpdate(partNumber);
    }
}
