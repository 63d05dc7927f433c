/*
 * Stores, updates, deletes and looks up JlmDevice records through Hibernate, using the session
 * bound to the current transaction. The public DAO methods run under Spring @Transactional with
 * REQUIRED propagation and READ_COMMITTED isolation, and they roll back when a JlmException is
 * thrown. delete, update, store, updateState and findByCoreDeviceId reject null arguments with an
 * InvalidArguments JlmException before touching the session. Apart from getJlmDevice, other
 * failures are logged through the shared LogService and rethrown as an Unknown JlmException.
 */
package com.samsung.solution.app.joblogmgt.central.dao.device;

import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmStateEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.JlmSupportedEnum;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException.JlmExceptionCode;
import com.samsung.solution.app.joblogmgt.common.localapi.device.JlmDevice;

import java.util.List;

import net.obsalio.ext.types.IResource;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate based implementation of DeviceDao.
 */

public class HibernateDeviceDao implements DeviceDao {
	private SessionFactory sessionFactory;
	/**
	 * This field is static, so each call to the two-argument constructor sets it for every
	 * instance. The no-argument constructor leaves it and sessionFactory unassigned.
	 */
	private static LogService logService;
	
	public HibernateDeviceDao(){
	}

	public HibernateDeviceDao(LogService logService, SessionFactory sessionFactory) {
		HibernateDeviceDao.logService = logService;
		this.sessionFactory = sessionFactory;
	}

	// session bound to the current transaction
	private Session getSession() {
		// Every method fetches its session here, so all writes made in one transactional call
		// share one unit of work and commit or roll back together.
		return sessionFactory.getCurrentSession();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JlmException.class)
	public void delete(final List<IResource> devices) throws JlmException {
		// An empty list passes this check and deletes nothing.
		if(devices == null){
			throw new JlmException(null, JlmExceptionCode.InvalidArguments,"DB Error: DeviceList is null");
		}
		try {
			for (IResource device : devices) {
				getSession().delete(device);
			}

		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR,"DB Error: HibernateDeviceDao (deleteDevice) Error deleting IJacDevice: " + e);
			// rollbackFor names JlmException, so wrapping the failure here rolls back the deletes
			// already issued for earlier devices in the list.
			throw new JlmException(null, JlmExceptionCode.Unknown,
					"Eror deleting IJacDevice " + e.getMessage());
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JlmException.class)
	public void update(final IResource device) throws JlmException {
		if(device == null){
			throw new JlmException(null, JlmExceptionCode.InvalidArguments,"DB Error: Device is null");
		}
		try {
			// update reattaches the instance to the session. The SQL UPDATE may only run at flush
			// or commit, which can happen after this try block has finished.
			getSession().update((device));
		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR,"DB Error: HibernateDeviceDao (updateJACDeviceProperties) "
					+ "Error deleting IJacDevice: " + e);
			throw new JlmException(null, JlmExceptionCode.Unknown,
					"Eror updating JAC device properties " + e.getMessage());
		}
	}

    @Override
    @Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JlmException.class)
    public void updateJoblogIndex(final long coreDeviceId, long lastJobLogIndex, String version, JlmSupportedEnum jlmSupported ) throws JlmException {

        try {
            Query update = null;
            // The value -1 means the stored lastJoblogIndex is kept. For example, (42, -1, v, s)
            // sets only version and jlmSupported on the row whose foreignResourceId is 42, while
            // (42, 100, v, s) also sets lastJoblogIndex to 100.
            if(lastJobLogIndex == -1) {
                update = getSession().createQuery(
                            "UPDATE JlmDevice SET version=:ver, jlmSupported=:spp " +
                            "WHERE foreignResourceId=:frid");
            } else {
                update = getSession().createQuery(
                        "UPDATE JlmDevice SET lastJoblogIndex=:lji, version=:ver, jlmSupported=:spp " +
                        "WHERE foreignResourceId=:frid");
                update.setParameter("lji", lastJobLogIndex);
            }
            
            update.setParameter("ver", version);
            update.setParameter("spp", jlmSupported);
            update.setParameter("frid", coreDeviceId);
            // This bulk HQL update goes straight to the database and does not refresh JlmDevice
            // objects already loaded in the session. Zero matching rows is not treated as an
            // error.
            update.executeUpdate();

        } catch (Exception e) {
            logService.log(LogService.LOG_ERROR,"DB Error: HibernateDeviceDao.updateJoblogIndex() Error updating lastJoblogIndex : " + e);
            throw new JlmException(null, JlmExceptionCode.Unknown,
                    "Eror updating Joblog device properties " + e.getMessage());
        }
    }

	@Override
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JlmException.class)
	public void updateState(final List<IResource> devices) throws JlmException {
		if(devices == null){
			throw new JlmException(null, JlmExceptionCode.InvalidArguments,"DB Error: Device List is null");
		}
		try {
			for (IResource device : devices) {
				Criteria criteria = getSession().createCriteria(JlmDevice.class);
				// Each element must be a JlmDevice. Any other IResource causes a
				// ClassCastException, which is caught below and reported as Unknown.
				criteria.add(Restrictions.eq("foreignResourceId", ((JlmDevice) device).getForeignResourceId()));
				// Devices that have no stored row for their foreignResourceId are skipped, not
				// inserted. More than one match makes uniqueResult throw.
				if(criteria.uniqueResult() != null){
					JlmDevice jlmDevice = (JlmDevice)criteria.uniqueResult();
					jlmDevice.setJlmSupported(((JlmDevice) device).getJlmSupported());
					// NotSupported forces the state to DISABLED. Any other support value leaves
					// the stored state unchanged.
					if(JlmSupportedEnum.NotSupported.equals(((JlmDevice) device).getJlmSupported())){
						jlmDevice.setJlmState(JlmStateEnum.DISABLED);
					}
					jlmDevice.setVersion(((JlmDevice) device).getVersion());
					jlmDevice.setLastJoblogIndex(((JlmDevice) device).getLastJoblogIndex());
					// Only support, version and lastJoblogIndex are copied from the argument onto
					// the loaded row, so the argument's other fields are never written.
					getSession().saveOrUpdate(jlmDevice);
				}
			}
		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR,"DB Error: HibernateDeviceDao (setJACDeviceProperties) "
					+ "Error saving IJacDevice: " + e);
			throw new JlmException(null, JlmExceptionCode.Unknown,
					"Eror saving the JAC device properties " + e.getMessage());
		}
	}



	@Override
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JlmException.class)
	public void store(final List<IResource> devices) throws JlmException {
		if(devices == null){
			throw new JlmException(null, JlmExceptionCode.InvalidArguments,"DB Error: Device List is null");
		}
		try {
			for (IResource device : devices) {
				// An empty list is a no-op.
				getSession().saveOrUpdate(device);
			}
		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR,"DB Error: HibernateDeviceDao (setJACDeviceProperties) "
					+ "Error saving IJacDevice: " + e);
			throw new JlmException(null, JlmExceptionCode.Unknown,
					"Eror saving the JAC device properties " + e.getMessage());
		}
	}
	/**
	 * Only logs at INFO level, through the static logService, which must already be set.
	 */
	public void initialize() {
		logService.log(LogService.LOG_INFO, "HibernateDeviceDao.initialize()");
	}


	@Override
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JlmException.class)
	public JlmDevice findByCoreDeviceId(final Long coreDeviceId) throws JlmException {
		// Zero and negative ids are rejected as well as null.
		if(coreDeviceId == null || coreDeviceId <= 0){
			throw new JlmException(null, JlmExceptionCode.InvalidArguments,"DB Error: CoreDeviceId is null");
		}
		try {
			Query query = getSession().createQuery("from JlmDevice "+"WHERE foreignResourceId= :foreignResourceId");
			query.setParameter("foreignResourceId", coreDeviceId);
			// Returns null when no row matches. If several rows share the id, uniqueResult throws,
			// and this surfaces as an Unknown JlmException.
			return (JlmDevice) query.uniqueResult();

		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR,"DB Error: HibernateDeviceDao (updateJACDeviceProperties) "
					+ "Error deleting IJacDevice: " + e);
			throw new JlmException(null, JlmExceptionCode.Unknown,
					"Eror updating JAC device properties " + e.getMessage());
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JlmException.class)
	public JlmDevice getJlmDevice(final Long resourceId) {
			// This method has no argument check and no try block. A null resourceId matches no row
			// through HQL equality, and Hibernate exceptions reach the caller unwrapped.
			Query query = getSession().createQuery("from JlmDevice "+"WHERE resourceId= :resourceId");
			query.setParameter("resourceId", resourceId);
			return (JlmDevice) query.uniqueResult();
	}
}
