/*
 * Implements DeviceOperationDao on the Hibernate session tied to the current Spring transaction.
 * Writes run in READ_COMMITTED transactions that roll back on JlmException, and every failure in
 * them is printed, logged and rethrown as JlmException. Reads are criteria queries that expect at
 * most one matching row.
 */
package com.samsung.solution.app.joblogmgt.central.dao.state;

import com.samsung.solution.app.joblogmgt.common.localapi.common.exception.JlmException;
import com.samsung.solution.app.joblogmgt.common.localapi.settings.model.DeviceOperation;
import com.samsung.solution.app.joblogmgt.common.localapi.settings.model.DeviceOperationDetails;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class HibernateDeviceOperationDao implements DeviceOperationDao {
	private SessionFactory sessionFactory;
	/**
	 * The field is static, so calling setLogService on any instance replaces the logger for all
	 * instances.
	 */
	private static LogService logService;
	
	public void setLogService(LogService logService)
	{
		HibernateDeviceOperationDao.logService = logService;
	}
	
	public void setSessionFactory(SessionFactory sessionFactory)
	{
		this.sessionFactory = sessionFactory;
	}
	
	private Session getSession()
	{
		return sessionFactory.getCurrentSession();
	}
	
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JlmException.class)
	public void store(List<DeviceOperation> deviceOperations)
		throws JlmException {
		
		// This check sits before the try, so a null list yields InvalidArguments rather than
		// Unknown.
		if(deviceOperations == null)
			throw new JlmException(null, JlmException.JlmExceptionCode.InvalidArguments, "DB Error: Device Operation List is null");
		
		try {
			for(DeviceOperation deviceOperation : deviceOperations)
			{
				// All items share one transaction, so a failure on a later item also rolls back
				// the items saved before it.
				getSession().saveOrUpdate(deviceOperation);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "DB Error: HibernateDeviceOperationDao (deleteDeviceOperation) store(): "+ e.getMessage());
			// Only the cause's message is appended to the new exception's text. The cause itself
			// is not passed to the JlmException constructor.
			throw new JlmException(null, JlmException.JlmExceptionCode.Unknown, "Eror saving the Device operation properties " + e.getMessage());
		}
		
	}
	
	@Transactional
	public DeviceOperationDetails getDetails(Long taskId, Long deviceId)
	{
		// The restricted names are mapped entity properties. uniqueResult returns null when
		// nothing matches and throws if more than one row matches.
		Criteria criteria = getSession().createCriteria(DeviceOperationDetails.class);
		criteria.add(Restrictions.eq("operationId_FK", taskId));
		criteria.add(Restrictions.eq("deviceId_FK", deviceId));
		return (DeviceOperationDetails) criteria.uniqueResult();
	}
	
	@Transactional
	public DeviceOperation get(Long taskId)
	{
		Criteria criteria = getSession().createCriteria(DeviceOperation.class);
		// The same single-result rule applies here, so a task id with no row gives null.
		criteria.add(Restrictions.eq("taskId", taskId));
		return (DeviceOperation) criteria.uniqueResult();
	}
	
	@Transactional(propagation = Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor = JlmException.class)
	public void delete(DeviceOperation deviceOperation)
		throws JlmException {
		
		// Checked outside the try, so a null argument is reported as InvalidArguments without
		// being logged.
		if(deviceOperation == null)
			throw new JlmException(null, JlmException.JlmExceptionCode.InvalidArguments, "DB Error: deviceOperation is null");
		
		try {
			// The entity must be persistent or detached for this call. The row is removed when the
			// session flushes, at the latest when the transaction commits.
			getSession().delete(deviceOperation);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "DB Error: HibernateDeviceOperationDao (deleteDeviceOperation) Error deleting DeviceOperation: "+ e.getMessage());
			throw new JlmException(null, JlmException.JlmExceptionCode.Unknown, "Eror deleting DeviceOperation " + e.getMessage());
		}
		
	}

}
