package com.samsung.solution.app.devicemgt.central.dao.assetmgt;

import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.IAssetRepository;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.model.Asset;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.AssetChangeType;

import java.util.Calendar;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * The asset history of the devices (table devicemgt.device_asset, 020's Asset: a change of a device's
 * registration, IP address, location, group or billing, with its old and new value and time, one row
 * for each group the device is in), written by 088's fact aggregator from 017's assetmgt facts and
 * read from its callers (021's AssetManagementService: a device's changes in one of its groups, newest
 * first; 017's assetmgt handlers: the latest change of a kind up to a time, whose new value is the next
 * change's old value).
 */
public class AssetRepository implements IAssetRepository {
    private final SessionFactory sessionFactory;

    public AssetRepository(final SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    @Override
    @SuppressWarnings("unchecked")
    public List<Asset> getDeviceAssetDayHistory(Long deviceId, Long deviceGroupId, int start, int count) {
        Criteria criteria = history(deviceId, deviceGroupId).addOrder(Order.desc("day")).addOrder(Order.desc("id"))
                .setFirstResult(start);
        if (count > 0) {
            criteria.setMaxResults(count);
        }
        return criteria.list();
    }

    @Transactional
    @Override
    public Asset getAssetPreviousValue(Calendar day, AssetChangeType assetChangeType, Long deviceId) {
        return (Asset) sessionFactory.getCurrentSession().createCriteria(Asset.class)
                .add(Restrictions.eq("deviceId", deviceId)).add(Restrictions.eq("type", assetChangeType))
                .add(Restrictions.le("day", day)).addOrder(Order.desc("day")).addOrder(Order.desc("id"))
                .setMaxResults(1).uniqueResult();
    }

    @Transactional
    @Override
    public Integer getDeviceAssetDayHistoryCount(Long deviceId, Long deviceGroupId) {
        return ((Number) history(deviceId, deviceGroupId).setProjection(Projections.rowCount()).uniqueResult()).intValue();
    }

    @Transactional
    @Override
    public void cleanup(Calendar olderThan) {
        sessionFactory.getCurrentSession().createQuery("delete Asset where day < :olderThan")
                .setCalendar("olderThan", olderThan).executeUpdate();
    }

    private Criteria history(Long deviceId, Long deviceGroupId) {
        return sessionFactory.getCurrentSession().createCriteria(Asset.class).add(Restrictions.eq("deviceId", deviceId))
                .add(Restrictions.eq("deviceGroupId", deviceGroupId));
    }
}
