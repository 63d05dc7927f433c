/*
 * Persists firmware repositories, their entries and firmware repository info through the Hibernate
 * session bound to the current transaction, with each public method annotated @Transactional. The
 * constructor-injected session factory is the only state, shared by all three methods. Repository
 * creation deduplicates by name, so callers get back their own object carrying either a newly
 * generated id or the id of the existing row.
 */
package com.samsung.solutions.dao;

import com.samsung.solution.xoah.spireq.central.dao.repository.impl.RepositoryEntity;
import com.samsung.solution.xoah.spireq.central.dao.repository.impl.RepositoryEntryEntity;
import com.samsung.solutions.IFirmwareMgtDao;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

public class FirmwareMgtDaoImpl implements IFirmwareMgtDao{
	
	private SessionFactory sessionFactory;
		
	public FirmwareMgtDaoImpl(SessionFactory sessionFactory) {
	   this.sessionFactory = sessionFactory;
	}
	

	
	@Override
	@Transactional
	public RepositoryEntryEntity createRepositoryEntry(
			RepositoryEntryEntity repositoryEntryEntity) {
		// save returns the generated identifier, which is cast to Long and copied onto the entity
		// before it is returned.
		Long id = (Long) sessionFactory.getCurrentSession().save(repositoryEntryEntity);
		if (id != null)
			repositoryEntryEntity.setId(id);
		return repositoryEntryEntity;
	}



	@Override
	@Transactional
	public RepositoryEntity createRepository(RepositoryEntity repositoryEntity) {
		RepositoryEntity retrieveInst = null;
		// Reuse the id of an existing repository with the same name instead of saving a duplicate
		Criteria cr = sessionFactory.getCurrentSession().createCriteria(
				RepositoryEntity.class);
		cr.add(Restrictions.eq("name", repositoryEntity.getName()));
		// uniqueResult fails if more than one repository already shares this name.
		retrieveInst = (RepositoryEntity) cr.uniqueResult();
		if (retrieveInst == null) {
			Long id = (Long) sessionFactory.getCurrentSession().save(
					repositoryEntity);
			if (id != null)
				repositoryEntity.setId(id);
		}else{
			// The existing row is left unchanged, so other fields on the passed entity are not
			// written.
			repositoryEntity.setId(retrieveInst.getId());
		}
		return repositoryEntity;
	}

	@Override
	@Transactional
	public boolean saveFirmwareRepository(
			final FirmwareRepositoryInfo firmwareRepositoryInfo) throws Exception {
		
		 try {
			 sessionFactory.getCurrentSession().save(firmwareRepositoryInfo);
		 } catch (Exception ex) {
			 ex.printStackTrace();
			 // Rethrowing after logging means this method never returns false.
			 throw ex;
		 }
		 return true;
	}

}
