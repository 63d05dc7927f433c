/*
 * Persists and queries three kinds of configuration history records through Hibernate: one per
 * task, one per device within a task, and one per property within a device and task. Every method
 * uses the session bound to the current Spring transaction, taken from the shared session factory,
 * so each call joins the caller's transaction or runs in its own. Lookups by several keys build a
 * Criteria query whose restrictions are ANDed together, while lookups by identifier go straight to
 * the session. Saves and deletes only register the change with the session, and the SQL runs when
 * the session flushes, at the latest on commit.
 */
package com.samsung.solution.app.devicemgt.central.dao.configuration;

import com.samsung.solution.app.devicemgt.central.localapi.configuration.IDeviceConfigurationHistoryRepository;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryDeviceResult;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryPropertyResult;
import com.samsung.solution.app.devicemgt.central.localapi.configuration.model.DeviceConfigurationHistoryTaskResult;

import java.util.Collection;

import net.obsalio.ext.types.Result;
import net.obsalio.listing.IListingManagerService;
import net.obsalio.scheduler.CompletedTaskStateEnum;

import org.hibernate.Criteria;
import org.hibernate.LockOptions;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

public class DeviceConfigurationHistoryRepository
                                                 implements IDeviceConfigurationHistoryRepository
{

    // services
    private final SessionFactory sessionFactory;

    public DeviceConfigurationHistoryRepository(SessionFactory sessionFactory,
                                                IListingManagerService listingManagerService)
    {
        this.sessionFactory = sessionFactory;
    }

    @Override
    @Transactional
    public void saveDeviceConfigurationHistoryDeviceResult(DeviceConfigurationHistoryDeviceResult deviceConfigurationHistoryDeviceResult)
    {
        // save assigns the identifier and schedules the insert, so the row may not be in the
        // database until the transaction flushes, and other transactions will not see it before
        // commit.
        sessionFactory.getCurrentSession().save(deviceConfigurationHistoryDeviceResult);
    }

    @Override
    @Transactional
    public DeviceConfigurationHistoryDeviceResult loadDeviceConfigurationHistoryDeviceResult(Long id)
    {
        // Session.load may hand back an uninitialised proxy without querying, so a missing id does
        // not fail here but with ObjectNotFoundException when a property is first read, unlike the
        // get used for task results, which returns null.
        return (DeviceConfigurationHistoryDeviceResult) sessionFactory.getCurrentSession()
                                                                      .load(DeviceConfigurationHistoryDeviceResult.class,
                                                                            id);
    }

    @Override
    @Transactional
    public DeviceConfigurationHistoryDeviceResult loadDeviceConfigurationHistoryDeviceResult(Long taskId,
                                                                                             Long deviceId)
    {
        Criteria criteria = sessionFactory.getCurrentSession()
                                          .createCriteria(DeviceConfigurationHistoryDeviceResult.class);
        // Both restrictions are ANDed, so a row must match the device and the task; uniqueResult
        // returns null when none match and throws NonUniqueResultException when more than one
        // does, so the task and device pair acts as a unique key for this lookup.
        criteria.add(Restrictions.eq(DeviceConfigurationHistoryDeviceResult.configDeviceResultDeviceId.getId(),
                                     deviceId));
        criteria.add(Restrictions.eq(DeviceConfigurationHistoryDeviceResult.configDeviceResultTaskId.getId(),
                                     taskId));
        return (DeviceConfigurationHistoryDeviceResult) criteria.uniqueResult();
    }

    @Override
    @Transactional
    public void saveDeviceConfigurationHistoryPropertyResult(DeviceConfigurationHistoryPropertyResult deviceConfigurationHistoryPropertyResult)
    {
        sessionFactory.getCurrentSession().save(deviceConfigurationHistoryPropertyResult);
    }

    @Override
    @Transactional
    public DeviceConfigurationHistoryPropertyResult loadDeviceConfigurationHistoryPropertyResult(Long id)
    {
        // Same proxy behaviour as the device-result load by id: an unknown id surfaces on first
        // access, not as null.
        return (DeviceConfigurationHistoryPropertyResult) sessionFactory.getCurrentSession()
                                                                        .load(DeviceConfigurationHistoryPropertyResult.class,
                                                                              id);
    }

    @Override
    @Transactional
    public DeviceConfigurationHistoryPropertyResult loadDeviceConfigurationHistoryPropertyResult(Long taskId,
                                                                                                 Long deviceId,
                                                                                                 String propertyId)
    {
        Criteria criteria = sessionFactory.getCurrentSession()
                                          .createCriteria(DeviceConfigurationHistoryPropertyResult.class);
        // Three ANDed equalities narrow to one property of one device in one task; for example
        // task 5, device 12, property "p" matches only a row carrying all three values, and a
        // second such row would make uniqueResult throw.
        criteria.add(Restrictions.eq(DeviceConfigurationHistoryPropertyResult.deviceIdProperty.getId(), deviceId));
        criteria.add(Restrictions.eq(DeviceConfigurationHistoryPropertyResult.taskIdProperty.getId(), taskId));
        criteria.add(Restrictions.eq(DeviceConfigurationHistoryPropertyResult.propertyIdProperty.getId(), propertyId));
        return (DeviceConfigurationHistoryPropertyResult) criteria.uniqueResult();
    }

    @Override
    @Transactional
    public Collection<DeviceConfigurationHistoryPropertyResult> loadDeviceConfigurationHistoryPropertyResults(Long taskId,
                                                                                                              Long deviceId)
    {
        Criteria criteria = sessionFactory.getCurrentSession()
                                          .createCriteria(DeviceConfigurationHistoryPropertyResult.class);
        // Same task and device filter without the property key, so every property row of that
        // device in that task comes back, as an empty list when there are none; no order is set,
        // so row order is whatever the database yields.
        criteria.add(Restrictions.eq(DeviceConfigurationHistoryPropertyResult.deviceIdProperty.getId(), deviceId));
        criteria.add(Restrictions.eq(DeviceConfigurationHistoryPropertyResult.taskIdProperty.getId(), taskId));
        return criteria.list();
    }

    @Override
    @Transactional
    public void saveDeviceConfigurationHistoryTaskResult(DeviceConfigurationHistoryTaskResult deviceConfigurationHistoryTaskResult)
    {
        // The insert is deferred to flush, as with the other saves.
        sessionFactory.getCurrentSession().save(deviceConfigurationHistoryTaskResult);
    }

    @Override
    @Transactional
    public DeviceConfigurationHistoryTaskResult loadDeviceConfigurationHistoryTaskResult(Long id)
    {
        // get queries the database or the session cache and returns null for an unknown id, so
        // callers can test for absence directly.
        return (DeviceConfigurationHistoryTaskResult) sessionFactory.getCurrentSession()
                                                                    .get(DeviceConfigurationHistoryTaskResult.class,
                                                                          id);
    }

    @Override
    @Transactional
    public DeviceConfigurationHistoryTaskResult loadDeviceConfigurationHistoryTaskResultByScheduleId(Long scheduledTaskResourceId)
    {
        Criteria criteria = sessionFactory.getCurrentSession()
                .createCriteria(DeviceConfigurationHistoryTaskResult.class);
        // Filters on the property named "scheduleId" given as a string; uniqueResult returns null
        // for no match and throws when the schedule has more than one task result.
        criteria.add(Restrictions.eq("scheduleId", scheduledTaskResourceId));
        return (DeviceConfigurationHistoryTaskResult) criteria.uniqueResult();
    }
    
    @Override
    @Transactional
    public Collection<DeviceConfigurationHistoryDeviceResult> loadDeviceConfigurationHistoryTaskResults(Long taskId,
                                                                                                        Collection<Long> deviceIds)
    {
        Criteria criteria = sessionFactory.getCurrentSession()
                                          .createCriteria(DeviceConfigurationHistoryDeviceResult.class);

        // Matches device rows of one task whose device id is in the given collection; for example
        // task 3 with ids {1, 2, 9} returns rows only for those of the three devices that have a
        // record in task 3, and ids without one are ignored.
        criteria.add(Restrictions.in(DeviceConfigurationHistoryDeviceResult.configDeviceResultDeviceId.getId(),
                                     deviceIds));
        criteria.add(Restrictions.eq(DeviceConfigurationHistoryDeviceResult.configDeviceResultTaskId.getId(), taskId));
        return criteria.list();
    }

    @Override
    @Transactional
    public DeviceConfigurationHistoryTaskResult loadAndLockDeviceConfigurationHistoryTaskResultByTaskId(Long taskId)
    {
        // LockOptions.UPGRADE makes Hibernate read the row with a pessimistic write lock, held
        // until the surrounding transaction ends, so concurrent callers locking the same task wait
        // in turn; the task id is used as the entity identifier, and null comes back when no row
        // exists.
        return (DeviceConfigurationHistoryTaskResult) sessionFactory.getCurrentSession()
                                                                    .get(DeviceConfigurationHistoryTaskResult.class,
                                                                         taskId,
                                                                         LockOptions.UPGRADE);
    }

    @Override
    @Transactional
    public Collection<Long> loadDeviceIdsForSuccessfullyConfiguredDevices(Long taskId)
    {

        Criteria criteria = sessionFactory.getCurrentSession()
                                          .createCriteria(DeviceConfigurationHistoryDeviceResult.class);

        criteria.add(Restrictions.eq(DeviceConfigurationHistoryDeviceResult.configDeviceResultTaskId.getId(), taskId));
        // Both completed states count as success, so a device that finished with errors is
        // included; for example rows for devices 1, 2 and 3 in states CompletedNoErrors,
        // CompletedWithErrors and any other state yield [1, 2].
        criteria.add(Restrictions.in(DeviceConfigurationHistoryDeviceResult.configDeviceResultState.getId(),
                                     new CompletedTaskStateEnum[] { CompletedTaskStateEnum.CompletedNoErrors,
                                                                   CompletedTaskStateEnum.CompletedWithErrors }));

        // The projection makes list() return bare device-id values instead of entities; no
        // distinct is applied, so each matching row contributes one id.
        criteria.setProjection(Projections.projectionList()
                                          .add(Projections.property(DeviceConfigurationHistoryDeviceResult.configDeviceResultDeviceId.getId())));

        return criteria.list();
    }

    @Override
    @Transactional
    public Collection<DeviceConfigurationHistoryPropertyResult> loadSuccessfulDeviceConfigurationHistoryPropertyResults(Long taskId,
                                                                                                                        Long deviceId)
    {

        Criteria criteria = sessionFactory.getCurrentSession()
                                          .createCriteria(DeviceConfigurationHistoryPropertyResult.class);

        criteria.add(Restrictions.eq(DeviceConfigurationHistoryPropertyResult.taskIdProperty.getId(), taskId));
        // Only property rows whose result is Ok pass, so a device with no successful property in
        // the task gives an empty list.
        criteria.add(Restrictions.eq(DeviceConfigurationHistoryPropertyResult.resultProperty.getId(),
                                     Result.ResultEnum.Ok));
        criteria.add(Restrictions.eq(DeviceConfigurationHistoryPropertyResult.deviceIdProperty.getId(), deviceId));

        return criteria.list();
    }

    @Override
    @Transactional
    public Collection<DeviceConfigurationHistoryDeviceResult> loadDeviceConfigurationHistoryDeviceResultsByTaskId(Long taskId)
    {

        Criteria criteria = sessionFactory.getCurrentSession()
                                          .createCriteria(DeviceConfigurationHistoryDeviceResult.class);

        // Every device row of the task is returned regardless of its state.
        criteria.add(Restrictions.eq(DeviceConfigurationHistoryDeviceResult.configDeviceResultTaskId.getId(), taskId));

        return criteria.list();
    }

    @Override
    @Transactional
    public Collection<DeviceConfigurationHistoryDeviceResult> loadDeviceConfigurationHistoryDeviceResults(Long taskId,
                                                                                                         CompletedTaskStateEnum state)
    {
        Criteria criteria = sessionFactory.getCurrentSession()
                                          .createCriteria(DeviceConfigurationHistoryDeviceResult.class);

        criteria.add(Restrictions.eq(DeviceConfigurationHistoryDeviceResult.configDeviceResultTaskId.getId(), taskId));
        // Exact match on a single state, unlike the success query, which accepts two states.
        criteria.add(Restrictions.eq(DeviceConfigurationHistoryDeviceResult.configDeviceResultState.getId(), state));

        return criteria.list();
    }

    @Override
    @Transactional
    public Collection<DeviceConfigurationHistoryDeviceResult> loadDeviceConfigurationHistoryDeviceResultsByDeviceId(Long deviceId)
    {
        Criteria criteria = sessionFactory.getCurrentSession()
                                          .createCriteria(DeviceConfigurationHistoryDeviceResult.class);

        // No task filter, so one device's rows from all tasks come back in one unordered list.
        criteria.add(Restrictions.eq(DeviceConfigurationHistoryDeviceResult.configDeviceResultDeviceId.getId(),
                                     deviceId));

        return criteria.list();
    }

    @Override
    @Transactional
    public Collection<Long> loadDeviceIdsForTask(Long taskId)
    {

        Criteria criteria = sessionFactory.getCurrentSession()
                                          .createCriteria(DeviceConfigurationHistoryDeviceResult.class);

        criteria.add(Restrictions.eq(DeviceConfigurationHistoryDeviceResult.configDeviceResultTaskId.getId(), taskId));

        // Same id projection as the success query but without the state filter, so every device
        // row of the task contributes its id.
        criteria.setProjection(Projections.projectionList()
                                          .add(Projections.property(DeviceConfigurationHistoryDeviceResult.configDeviceResultDeviceId.getId())));

        return criteria.list();
    }

    @Override
    @Transactional
    public Collection<DeviceConfigurationHistoryTaskResult> loadDeviceConfigurationHistoryTaskResults(Long scheduleId,
                                                                                                      String sortFieldName,
                                                                                                      boolean isDescending)
    {
        Criteria criteria = sessionFactory.getCurrentSession()
                                          .createCriteria(DeviceConfigurationHistoryTaskResult.class);
        criteria.add(Restrictions.eq(DeviceConfigurationHistoryTaskResult.configurationTaskResultScheduleId.getId(),
                                     scheduleId));

        // sortFieldName must name a mapped property of the task-result entity, since Order
        // resolves it as a property path; null skips ordering. For example a non-null name with
        // isDescending true sorts by that property descending, and false sorts ascending.
        if (sortFieldName != null)
        {
            if (isDescending)
            {
                criteria.addOrder(Order.desc(sortFieldName));
            }
            else
            {
                criteria.addOrder(Order.asc(sortFieldName));
            }
        }

        return criteria.list();
    }

    @Override
    @Transactional
    public void deleteConfifgurationHistoryTaskResult(DeviceConfigurationHistoryTaskResult taskResult)
    {
        // A null argument is a no-op rather than an error; a non-null entity must carry its
        // identifier so the session can issue the delete, which runs on flush.
        if (taskResult != null)
        {
            sessionFactory.getCurrentSession().delete(taskResult);
        }
    }

    @Override
    @Transactional
    public void deleteConfigurationHistoryPropertyResult(DeviceConfigurationHistoryPropertyResult propertyResult)
    {
        // Same null guard and deferred delete as the task-result delete.
        if (propertyResult != null)
        {
            sessionFactory.getCurrentSession().delete(propertyResult);
        }

    }

    @Override
    @Transactional
    public void deleteConfigurationHistoryDeviceResult(DeviceConfigurationHistoryDeviceResult deviceResult)
    {
        // Same null guard; the device row is deleted on flush, and property rows stored separately
        // are not touched by this call.
        if (deviceResult != null)
        {
            sessionFactory.getCurrentSession().delete(deviceResult);
        }
    }

}
