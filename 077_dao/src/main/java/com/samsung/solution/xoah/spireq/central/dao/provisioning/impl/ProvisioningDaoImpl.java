package com.samsung.solution.xoah.spireq.central.dao.provisioning.impl;

import com.samsung.solutions.xoah.spireq.central.localapi.provisioning.DataProvisionInfoExt;
import com.samsung.solutions.xoah.spireq.central.localapi.provisioning.IProvisioningDao;

import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * Stores the data provisioning (cleanup) settings of the managed domains, one row per resource class
 * and domain; they are read through the listing of {@link DataProvisionInfoExt}.
 */
public class ProvisioningDaoImpl implements IProvisioningDao
{
	private SessionFactory sessionFactory;

	public ProvisioningDaoImpl(SessionFactory sessionFactory)
	{
		this.sessionFactory = sessionFactory;
	}

	@Transactional
	public void saveProvisioningInfo(DataProvisionInfoExt dataProvisionInfoExt)
	{
		this.sessionFactory.getCurrentSession().save(dataProvisionInfoExt);
	}

	@Transactional
	public void updateProvisioningInfo(DataProvisionInfoExt dataProvisionInfoExt)
	{
		this.sessionFactory.getCurrentSession().update(dataProvisionInfoExt);
	}

	@Transactional
	public void deleteProvisioningInfo(DataProvisionInfoExt dataProvisionInfoExt)
	{
		this.sessionFactory.getCurrentSession().delete(dataProvisionInfoExt);
	}
}
