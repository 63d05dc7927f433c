/*
 * Stores preference rows through the current Hibernate session of the injected SessionFactory,
 * each row holding a bundle id, user id, preset id, one key and one string value. Single-row work
 * goes through getBePreferences, which matches on bundle, user and preset only, so putKey,
 * selectByKey and deleteByKey all act on at most one row per preset. The bulk methods query by
 * bundle and user, adding preset where given, and loop over the rows. setSessionFactory must run
 * before any query, and setLogService before initialized or insertAll logs.
 */
package com.samsung.solution.xoah.spireq.central.dao.preferences.impl;

import com.samsung.solution.xoah.spireq.central.dao.preferences.BePreferences;
import com.samsung.solutions.xoah.spireq.central.localapi.preferences.IPreferencesDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class PreferencesDaoImpl implements IPreferencesDao
{
	/**
	 * A {@link SessionFactory} is an expensive-to-build, threadsafe cache of
     * mappings for a single database. It is instantiated via an injection to
     * make it available via Spring.
	 */
	private SessionFactory sessionFactory;
	
	/**
	 * Used only by initialized and insertAll, so it must be set before either runs.
	 */
	private LogService logService;
	
	public void setLogService(LogService logService)
	{
		this.logService = logService;
	}

	/**
	 * Sets the given {@link SessionFactory}.
	 * 
	 * @param sessionFact the {@link #sessionFactory} to be set.
	 */
	public void setSessionFactory(SessionFactory sessionFact)
	{
		this.sessionFactory = sessionFact;
	}

	@Transactional
	public int deleteByKey(String bundleId, String userId, String presetId,
			String key) 
	{
		// Becomes 1 when a row for bundle, user and preset exists and is deleted, and stays 0 when
		// none is found.
		int result = 0;
		
		BePreferences bePreferences = getBePreferences(bundleId, userId, presetId);
		
		if (bePreferences != null)
		{
			this.sessionFactory.getCurrentSession().delete(bePreferences);
			result = 1;
		}
		return result;
	}
	
	
	@Transactional
	public int deleteByPreset(String bundleId, String userId,
			String presetId) 
	{
		// Counts the rows deleted; for example, three rows stored under the preset give 3, and no
		// rows give 0.
		int result = 0;
		
		Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(BePreferences.class);
		criteria.add(Restrictions.eq("bundleId", bundleId)).add(Restrictions.eq("userId", userId)).add(Restrictions.eq("presetId", presetId));
		List<BePreferences> bePreferencesList = criteria.list();
		Iterator<BePreferences> bePreferencesListIterator = bePreferencesList.iterator();
		while(bePreferencesListIterator.hasNext())
		{
			BePreferences bePreferences = bePreferencesListIterator.next();
			if (bePreferences != null)
			{
				this.sessionFactory.getCurrentSession().delete(bePreferences);
				result++;
			}
		}
		
		return result;
	}
	
	
	@Transactional
	public int deleteByUser(String bundleId, String userId) 
	{
		int result = 0;
		
		Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(BePreferences.class);
		// Matches every preset of the user in the bundle, so all of that user's rows for the
		// bundle are removed and counted.
		criteria.add(Restrictions.eq("bundleId", bundleId)).add(Restrictions.eq("userId", userId));
		List<BePreferences> bePreferencesList = criteria.list();
		Iterator<BePreferences> bePreferencesListIterator = bePreferencesList.iterator();
		while(bePreferencesListIterator.hasNext())
		{
			BePreferences bePreferences = bePreferencesListIterator.next();
			if (bePreferences != null)
			{
				this.sessionFactory.getCurrentSession().delete(bePreferences);
				result++;
			}
		}
		
		return result;
	}
	
	
	@Transactional
	public boolean putKey(String bundleId, String userId, String presetId,
			String key, String value) 
	{
		
		boolean result = false;
		
		BePreferences bePreferences = new BePreferences();
		bePreferences.setBundleId(bundleId);
		bePreferences.setUserId(userId);
		bePreferences.setPresetId(presetId);
		bePreferences.setKey(key);
		bePreferences.setStringValue(value);
		
		BePreferences bePreferencesinDb = null;

		// This lookup sits outside the try, so a HibernateException from it, such as more than one
		// matching row, propagates unwrapped, while failures in the saves below become a
		// RuntimeException.
		bePreferencesinDb = getBePreferences(bundleId, userId, presetId);
		
		try {
			if (bePreferencesinDb != null)
			{
				//remove the existing mapping from the session cache.
				this.sessionFactory.getCurrentSession().evict(bePreferencesinDb);
				// The existing row keeps its identity and takes the new key and value. For
				// example, a row holding key "a" and value "1", after putKey with key "c" and
				// value "2", leaves one row with "c" and "2".
				bePreferencesinDb.setKey(key);
				bePreferencesinDb.setStringValue(value);
				// The object was evicted above, so saveOrUpdate reattaches it to the session,
				// which lets the changed key and value be written.
				this.sessionFactory.getCurrentSession().saveOrUpdate(bePreferencesinDb);
				result = true;
			}
			else if (bePreferencesinDb == null)
			{
				this.sessionFactory.getCurrentSession().save(bePreferences);
				// Both branches set true, so this method returns true whenever it does not throw.
				result = true;
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		
		return result;
	}
	
	@Transactional
	public String selectByKey(String bundleId, String userId, String presetId,
			String key) 
	{
		
		String result = null;
		
		BePreferences bePreferences = getBePreferences(bundleId, userId, presetId);
		
		// Null-safe key match. If the stored key is "a", the key "a" returns the value and "b"
		// returns null; a null key matches only a null stored key.
		if (bePreferences != null
				&& (key == null ? bePreferences.getKey() == null : key.equals(bePreferences.getKey())))
		{
			result = bePreferences.getStringValue();
		}
		
		return result;
	}

	
	@Transactional
	public Map selectByPreset(String bundleId, String userId,
			String presetId) 
	{
		Map<String, String> result = new HashMap<String, String>();
		
		Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(BePreferences.class);
		criteria.add(Restrictions.eq("bundleId", bundleId)).add(Restrictions.eq("presetId", presetId)).add(Restrictions.eq("userId", userId));
		List<BePreferences> bePreferencesList = criteria.list();
		Iterator<BePreferences> bePreferencesListIterator = bePreferencesList.iterator();
		while(bePreferencesListIterator.hasNext())
		{
			BePreferences bePreferences = bePreferencesListIterator.next();
			if (bePreferences != null)
			{
				// Rows sharing a key overwrite one another in the HashMap, and the row that comes
				// later in the list wins.
				result.put(bePreferences.getKey(), bePreferences.getStringValue());
			}
		}
		
		return result;
	}

	
	@Transactional
	public List<String> selectPresetList(String bundleId, String userId) 
	{
		List<String> result = new ArrayList<String>();
		
		Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(BePreferences.class);
		criteria.add(Restrictions.eq("bundleId", bundleId)).add(Restrictions.eq("userId", userId));
		List<BePreferences> bePreferencesList = criteria.list();
		Iterator<BePreferences> bePreferencesListIterator = bePreferencesList.iterator();
		while(bePreferencesListIterator.hasNext())
		{
			BePreferences bePreferences = bePreferencesListIterator.next();
			if (bePreferences != null)
			{
				// Removes duplicate preset ids while keeping first-seen order; contains scans the
				// whole list each time.
				if (!result.contains(bePreferences.getPresetId()))
				{
					result.add(bePreferences.getPresetId());
				}
			}
		}
		
		return result;
	}

	
	@Transactional
	public boolean updateAll() 
	{
		return false;
	}

	@Transactional
	public BePreferences getBePreferences(String bundleId, String userId, String presetId) 
	{
		Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(BePreferences.class);
		criteria.add(Restrictions.eq("bundleId", bundleId)).add(Restrictions.eq("userId", userId)).add(Restrictions.eq("presetId", presetId));
		// uniqueResult returns null when no row matches and throws when more than one row does.
		return (BePreferences) criteria.uniqueResult(); 
	}
	
	/* (non-Javadoc)
	 * @see IPreferencesDao#initialized()
	 */
	public void initialized()
	{
		logService.log(LogService.LOG_INFO,
				"PreferencesDaoImpl(initialized)");
	}

	@Transactional
	public boolean insertAll(String bundleId, String userId, String presetId,
			Map<String, String> presetData) 
	{
		boolean result = false;
		boolean loopResult = true;
		// An empty map skips the loop, so false is returned; a null map throws a
		// NullPointerException.
		for (Map.Entry<String, String> e : presetData.entrySet())
		{
			result = putKey(bundleId, userId, presetId, e.getKey(), e.getValue());
			if (! result )
			{
				logService.log(LogService.LOG_INFO, "Failed to add key, value during batch transfer " + e.getKey() + " : " + e.getValue());
				loopResult = result;
			}
		}
		
		// Any false from putKey forces false here even if later calls succeeded; otherwise the
		// result is the last call's value.
		if (! loopResult)
		{
			result = false;
		}
		
		return result;
		
	}
	
}
