/*
 * Reads and writes per-bundle key/value configuration rows (BeBundleConfiguration) with Hibernate
 * criteria on the current session of an injected SessionFactory. Null inputs and database failures
 * are logged through an injected LogService and then raised as RuntimeException. Lookups match a
 * bundle id and key, or a bundle id alone. Writes record the caller as the row's owner, and
 * delete, deleteAll and overwriting update refuse rows whose owner differs from the caller. put,
 * delete and update first call getBeBundleConfiguration to decide which branch to take, and putAll
 * routes each map entry through update. Both setters must run before use, since every query needs
 * the session factory and every error path needs the log service.
 */
package com.samsung.solution.xoah.spireq.central.dao.configuration.impl;

import com.samsung.solution.xoah.spireq.central.dao.configuration.BeBundleConfiguration;
import com.samsung.solutions.xoah.spireq.central.localapi.configuration.IConfigurationDao;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class ConfigurationDaoImpl implements IConfigurationDao {
    private LogService logService;
   
    /**
     * Each method takes its session from getCurrentSession, so all work runs in the session bound
     * to the ongoing transaction rather than in one opened here.
     */
    private SessionFactory sessionFactory;
    
    public void setLogService(LogService logService) {
        this.logService = logService;
    }    

    public void setSessionFactory(SessionFactory sessionFact) {
        this.sessionFactory = sessionFact;
    }
    
    //
    // This method should only be used when reading out Bundle specific values. No need to worry about ownership when reading out values. 
    // Given a BundleId and a key, at most ONE value is returned (unique result). 
    //
    @Transactional(readOnly=true)
    public String get(String BundleId, String key){
        // Stays null when no row matches, so a null return means the key is absent, not that it
        // holds an empty value.
        String returnValue = null;
        BeBundleConfiguration tmpBeBundleConfiguration = null;
        
        // Inputs are checked before any query is built; a null is logged and rejected with a
        // RuntimeException instead of becoming an "is null" restriction.
        if(BundleId==null){
            logService.log(LogService.LOG_ERROR,"DB ERROR: BundleId is null: ");
            throw new RuntimeException("DB ERROR: BundleId is null: ");
        }
        
        if(key==null){
            logService.log(LogService.LOG_ERROR,"DB ERROR: key is null: ");
            throw new RuntimeException("DB ERROR: key is null: ");
        }
        
        // Call to get the BE Object
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(BeBundleConfiguration.class);
        // The two restrictions are combined with AND, so only a row with exactly this bundle id
        // and this key can match.
        criteria.add(Restrictions.eq("bundleId", BundleId)).add(Restrictions.eq("key", key));
        try {
            // uniqueResult returns null when nothing matches and throws a HibernateException when
            // more than one row matches, which the catch below wraps. setCacheable lets
            // Hibernate's query cache serve repeated lookups when that cache is enabled.
            tmpBeBundleConfiguration = (BeBundleConfiguration) criteria.setCacheable(true).uniqueResult();
            
            if (tmpBeBundleConfiguration != null)
                returnValue = tmpBeBundleConfiguration.getStringValue();
        } catch (HibernateException e) {
            logService.log(LogService.LOG_ERROR,"DB ERROR: Could not obtain unique result for key: " + e);
            throw new RuntimeException(e);
        }
        
        return returnValue;
    }
    
        
    /**
     * Same lookup and null checks as get, but returns the mapped entity itself, so put, delete and
     * update can read its owner and act on that instance within the current session.
     */
    @Transactional
    public BeBundleConfiguration getBeBundleConfiguration(String BundleId, String key){
        BeBundleConfiguration result = null;
        
        if(BundleId==null){
            logService.log(LogService.LOG_ERROR,"DB ERROR: BundleId is null: ");
            throw new RuntimeException("DB ERROR: BundleId is null: ");
        }
        
        if(key==null){
            logService.log(LogService.LOG_ERROR,"DB ERROR: key is null: ");
            throw new RuntimeException("DB ERROR: key is null: ");
        }
        
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(BeBundleConfiguration.class);
        criteria.add(Restrictions.eq("bundleId", BundleId)).add(Restrictions.eq("key", key));
        
        try{
            result = (BeBundleConfiguration)criteria.setCacheable(true).uniqueResult();
        } catch (HibernateException e) {
            logService.log(LogService.LOG_ERROR,"DB ERROR: Could not obtain unique result for key: " + e);
            throw new RuntimeException(e);
        }
        
        return result;
    }
    
    
    //
    // Saves a new value for the given bundleId and key; fails if a value already exists
    // 
    @Transactional
    public boolean put(String serviceCaller, String bundleId, String key, String value) {
        // Only ever set to true. Every failure path throws, so a caller that gets a return value
        // always gets true.
        boolean result = false;
        
        if(serviceCaller == null){
            logService.log(LogService.LOG_ERROR,"DB ERROR: serviceCaller is null: ");
            throw new RuntimeException("DB ERROR: serviceCaller is null: ");
        }
        
        if(bundleId == null){
            logService.log(LogService.LOG_ERROR,"DB ERROR: bundleId is null: ");
            throw new RuntimeException("DB ERROR: bundleId is null: ");
        }
        
        if(key == null){
            logService.log(LogService.LOG_ERROR,"DB ERROR: key is null: ");
            throw new RuntimeException("DB ERROR: key is null: ");
        }
        if(value == null){
            logService.log(LogService.LOG_ERROR,"DB ERROR: value is null: ");
            throw new RuntimeException("DB ERROR: value is null: ");
        }
        
        // Create the Bean Object
        
        BeBundleConfiguration beBundleConfiguration = new BeBundleConfiguration();
        // The caller becomes the owner. delete, deleteAll and update later compare serviceCaller
        // against this field.
        beBundleConfiguration.setBundleId(bundleId);
        beBundleConfiguration.setKey(key);
        beBundleConfiguration.setStringValue(value);
        beBundleConfiguration.setBundleOwner(serviceCaller);
        
        // To check if the value exists in the database
        BeBundleConfiguration beBundleConfigurationInDb = getBeBundleConfiguration( bundleId, key);
        
        // An existing row makes the call fail instead of overwriting it. For example,
        // put("a","b","k","v") twice: the second call finds the first row and throws, leaving "v"
        // unchanged.
        if(beBundleConfigurationInDb != null){
            // Value for key,bundleId should not be present
            logService.log(LogService.LOG_ERROR,"DB ERROR: Value exists for key, use put with overwrite flag");
            throw new RuntimeException("DB ERROR: Value exists for key, use put with overwrite flag");
        } else {
            // Value does not exist, so we save
            saveBundleConfiguration(beBundleConfiguration);
            // Reached only after saveBundleConfiguration returned without throwing.
            result = true;
        }
        
        return result;
    } 
    
    /**
     * Inserts the given entity with session save and does not look for an existing row with the
     * same bundle id and key; put does that lookup before calling it.
     */
    @Transactional
    public void saveBundleConfiguration(BeBundleConfiguration beBundleConfiguration){
        
        if(beBundleConfiguration == null){
            logService.log(LogService.LOG_ERROR,"DB ERROR: beBundleConfiguration is null: ");
            throw new RuntimeException("DB ERROR: beBundleConfiguration is null: ");
        }
        
        try{
            sessionFactory.getCurrentSession().save(beBundleConfiguration);
        } catch (HibernateException e) {
            logService.log(LogService.LOG_ERROR,"DB ERROR: Could not save BundleConfiguration: " + e);
            throw new RuntimeException(e);
        }
       
    }
    
    //
    // Only the owner can delete.
    @Transactional
    public int delete(String serviceCaller, String BundleId, String key){
        // Becomes 1 only when a matching row exists, is owned by the caller and is removed. A
        // missing key leaves 0 and raises no error.
        int result = 0;
        
        if(serviceCaller == null){
            logService.log(LogService.LOG_ERROR,"DB ERROR: serviceCaller is null: ");
            throw new RuntimeException("DB ERROR: serviceCaller is null: ");
        }
        
        if(BundleId==null){
            logService.log(LogService.LOG_ERROR,"DB ERROR: BundleId is null: ");
            throw new RuntimeException("DB ERROR: BundleId is null: ");
        }
        
        if(key == null){
            logService.log(LogService.LOG_ERROR,"DB ERROR: key is null: ");
            throw new RuntimeException("DB ERROR: key is null: ");
        }
        
        //Get Object which we want to delete
        BeBundleConfiguration beBundleConfiguration = getBeBundleConfiguration(BundleId, key);
       
        if(beBundleConfiguration!=null){
            try{
                // The stored owner is compared with the caller. For example, a row owned by "x"
                // and a caller "y" leads to the RuntimeException in the else branch, and the row
                // stays.
                boolean checkBundleOwnerServiceCaller = beBundleConfiguration.getBundleOwner().equals(serviceCaller);
                if(checkBundleOwnerServiceCaller)
                {
                    try{
                        // The entity was loaded in this same session by getBeBundleConfiguration,
                        // so it can be deleted directly without loading it again.
                        sessionFactory.getCurrentSession().delete(beBundleConfiguration);
                        result = 1;
                    }catch(HibernateException e){
                        logService.log(LogService.LOG_ERROR,"DB ERROR: Could not delete key : " + e);
                        throw new RuntimeException(e);
                    }
                } else {
                    throw new RuntimeException("DB ERROR: Cannot delete Bundle Data for which invoking bundle is not owner");
                }
            }
            catch(HibernateException e){
                logService.log(LogService.LOG_ERROR,"DB ERROR: Could not delete key : " + e);
                throw new RuntimeException(e);
            }
            
        }
      
        
        return result;
    }
    
    
    
    @Transactional
    public int deleteAll(String serviceCaller, String BundleId){
        // Counts the rows whose delete call succeeded. It is the value returned.
        int result = 0;
        boolean errorDuringDelete = false;
        List beBundleConfigurationList = null;
        BeBundleConfiguration beBundleConfiguration;
        Iterator beBundleConfigurationIterator = null;
        
        if(serviceCaller == null){
            logService.log(LogService.LOG_ERROR,"DB ERROR: serviceCaller is null: ");
            throw new RuntimeException("DB ERROR: serviceCaller is null: ");
        }
        if(BundleId == null){
            logService.log(LogService.LOG_ERROR,"DB ERROR: BundleId is null: ");
            throw new RuntimeException("DB ERROR: BundleId is null: ");
        }
        // Call to get the BE Object
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(BeBundleConfiguration.class);
        // Only the bundle id restricts the query, so every key stored for the bundle is loaded.
        criteria.add(Restrictions.eq("bundleId", BundleId));
        try {
            // This query is not cached, unlike getAll, so deletion works on the current table
            // contents. A query failure is logged and rethrown as a RuntimeException.
            beBundleConfigurationList = criteria.list();
            
        } catch (HibernateException e) {
            logService.log(LogService.LOG_ERROR,"DB ERROR: Error executing Query: " + e);
            throw new RuntimeException(e);
        }
        
        if(beBundleConfigurationList != null){
            
            beBundleConfigurationIterator = beBundleConfigurationList.iterator();
                
            // Rows are checked and deleted one at a time. A row owned by someone else throws
            // partway through the loop, after earlier rows were already passed to delete in the
            // same session and transaction.
            while(beBundleConfigurationIterator.hasNext()){
                beBundleConfiguration = (BeBundleConfiguration) beBundleConfigurationIterator.next();
                
                boolean checkBundleOwnerServiceCaller = beBundleConfiguration.getBundleOwner().equals(serviceCaller);
                if(checkBundleOwnerServiceCaller)
                {
                    //Do Nothing
                }
                else
                {
                    throw new RuntimeException("DB ERROR: Cannot delete Bundle Data for which invoking bundle is not owner");
                }

                // A failed delete is logged and the loop moves on, so the count covers only
                // successful calls. For example, with three rows where the second delete fails,
                // the method returns 2.
                try{
                    sessionFactory.getCurrentSession().delete(beBundleConfiguration);
                    result++;
                } catch (HibernateException e) {
                    logService.log(LogService.LOG_ERROR,"DB ERROR: Could not delete key during deleteAll for BundleId: " + BundleId + "  " + e);
                    errorDuringDelete = true;
                }
            }
        }
                   
        return result;
    }
    
    @Transactional
    public boolean update(String serviceCaller, String BundleId, String key, String value, boolean overwriteFlag){
        boolean result = false;
        
        if(serviceCaller == null){
            logService.log(LogService.LOG_ERROR,"DB ERROR: serviceCaller is null: ");
            throw new RuntimeException("DB ERROR: serviceCaller is null: ");
        }
        
        if(BundleId == null){
            logService.log(LogService.LOG_ERROR,"DB ERROR: BundleId is null: ");
            throw new RuntimeException("DB ERROR: BundleId is null: ");
        }
        
        if(key == null){
            logService.log(LogService.LOG_ERROR,"DB ERROR: key is null: ");
            throw new RuntimeException("DB ERROR: key is null: ");
        }
        if(value == null){
            logService.log(LogService.LOG_ERROR,"DB ERROR: value is null: ");
            throw new RuntimeException("DB ERROR: value is null: ");
        }
        
        
        // This new entity is used only by the insert branch; the overwrite branch changes the
        // loaded row instead.
        BeBundleConfiguration beBundleConfiguration = new  BeBundleConfiguration();
        beBundleConfiguration.setBundleOwner(serviceCaller);
        beBundleConfiguration.setBundleId(BundleId);
        beBundleConfiguration.setKey(key);
        beBundleConfiguration.setStringValue(value);
        
        
        BeBundleConfiguration beBundleConfigurationInDb = getBeBundleConfiguration(BundleId, key);
        
        // Four cases. A row exists and overwrite is requested: the owner is checked and the row is
        // overwritten. No row exists and overwrite is requested: a new row is inserted.
        // overwriteFlag is false: nothing is written and false is returned, whether or not a row
        // exists.
        if(beBundleConfigurationInDb!=null & overwriteFlag)
        {
            // We now need to check if the invoking bundle is the owner of specific bundleconfiguration. 
            // If yes , then we can allow the update
            
            // Obtain the owner of old value
            String bundleOwner = beBundleConfigurationInDb.getBundleOwner();
            
            //Check if current bundle is owner; without a stored owner nothing is updated
            if (bundleOwner!=null && bundleOwner.length()>0)
            {
                // Only the recorded owner may overwrite; any other caller gets the
                // RuntimeException below.
                boolean checkBundleOwnerServiceCaller = bundleOwner.equals(serviceCaller);
                if(checkBundleOwnerServiceCaller)
                {
                    //Need to continue processing
                }
                else
                {
                    throw new RuntimeException("DB ERROR: Cannot update Bundle Data for which invoking bundle is not owner");
                }
                try {
                    // The loaded instance is detached before its fields change, and saveOrUpdate
                    // then writes it back as an update of the same row rather than a new insert.
                    sessionFactory.getCurrentSession().evict(beBundleConfigurationInDb);
                    beBundleConfigurationInDb.setBundleOwner(serviceCaller);
                    // Bundle id and key are set to the values that found this row, so the row
                    // keeps its identity; only the value actually changes, because the owner
                    // already equals the caller.
                    beBundleConfigurationInDb.setBundleId(BundleId);
                    beBundleConfigurationInDb.setKey(key);
                    beBundleConfigurationInDb.setStringValue(value);
                    sessionFactory.getCurrentSession().saveOrUpdate(beBundleConfigurationInDb);
                    result = true;
                    
                } catch (HibernateException e) {
                    logService.log(LogService.LOG_ERROR,"DB ERROR: Could not update key " + e);
                    throw new RuntimeException(e);
                }
            }
        } else if (beBundleConfigurationInDb == null & overwriteFlag){
            // If value does not exist in DB and overwrite is requested, we save it to the database
            try {
                
                // The insert uses the caller as owner, so later overwrites and deletes of this key
                // are limited to that caller.
                sessionFactory.getCurrentSession().save(beBundleConfiguration);
                result = true;
            }catch (HibernateException e){
                logService.log(LogService.LOG_ERROR,"DB ERROR: Could not save key: " + e);
                throw new RuntimeException(e);
            }
            
        }
        
        return result;
    }
    
    @Transactional(readOnly=true)
    public Map<String,String> getAll(String BundleId){
       // Keyed by configuration key. A bundle with no rows yields an empty map, never null.
       Map<String,String> resultMap = new HashMap<String,String>();
       BeBundleConfiguration beBundleConfiguration = null;
       
       if(BundleId==null){
            logService.log(LogService.LOG_ERROR,"DB ERROR: BundleId is null: ");
            throw new RuntimeException("DB ERROR: BundleId is null: ");
        }
      
       Criteria criteria = sessionFactory.getCurrentSession().createCriteria(BeBundleConfiguration.class);
       criteria.add(Restrictions.eq("bundleId", BundleId));
       List beBundleConfigurationList = null;
       
       try {
           // Unlike the query in deleteAll, this list query is marked cacheable, so repeated reads
           // for the same bundle can come from Hibernate's query cache when it is enabled.
           beBundleConfigurationList = criteria.setCacheable(true).list();
       } catch (HibernateException e) {
           logService.log(LogService.LOG_ERROR,"DB ERROR: Error running query: " + e);
           throw new RuntimeException(e);
       }
       
       Iterator beBundleConfigurationIterator = null;
       
       if(beBundleConfigurationList != null){
           beBundleConfigurationIterator = beBundleConfigurationList.iterator();
       
           while(beBundleConfigurationIterator.hasNext()){
               beBundleConfiguration = (BeBundleConfiguration)beBundleConfigurationIterator.next();
               // Null elements are skipped so they add no entry to the map.
               if(beBundleConfiguration != null){
                   // If two rows share a key, the one later in list order replaces the earlier
                   // value in the map.
                   resultMap.put(beBundleConfiguration.getKey(), beBundleConfiguration.getStringValue());
               }
           }
       }
       
       return resultMap;
    }
    
   

    /**
     * Only writes an info entry to the log service; it reads and changes no database state.
     */
    public void initialized() {
        logService.log(LogService.LOG_INFO, "ConfigurationDaoImpl(initialized)");
    }
    
    @Transactional
    public boolean putAll(String serviceCaller, String bundleId, Map<String, String> configSetToPut, boolean overWriteFlag) {
        // result holds the outcome of the latest entry. loopResult turns false once any entry
        // fails and never returns to true, so one failure makes the whole call return false while
        // the remaining entries are still processed.
        boolean result = false;
        boolean loopResult  = true;
        
        if(serviceCaller == null){
            logService.log(LogService.LOG_ERROR,"DB ERROR: serviceCaller is null: ");
            throw new RuntimeException("DB ERROR: serviceCaller is null: ");
        }
        
        if(bundleId == null){
            logService.log(LogService.LOG_ERROR,"DB ERROR: bundleId is null: ");
            throw new RuntimeException("DB ERROR: bundleId is null: ");
        }
        if(configSetToPut == null){
            logService.log(LogService.LOG_ERROR,"DB ERROR: configSetToPut is null: ");
            throw new RuntimeException("DB ERROR: configSetToPut is null: ");
        }
        
        // An empty map skips the loop, so the method returns true without touching the database.
        Set<Entry<String, String>> entriesInKeyValuePairs = configSetToPut.entrySet();
        
        Iterator<Entry<String, String>> keyValueIterator = entriesInKeyValuePairs.iterator();
        while(keyValueIterator.hasNext()){
            Entry<String, String> keyValuePair = keyValueIterator.next();
            // Each entry goes through update with the same flag. With overWriteFlag false, update
            // writes nothing, so a two-entry map logs two errors and returns false. Exceptions
            // from update, such as a null value or a row owned by another caller, end the loop at
            // that entry.
            result = update(serviceCaller, bundleId, keyValuePair.getKey(), keyValuePair.getValue(), overWriteFlag);
            if(result == false){
                loopResult = result;
                logService.log(LogService.LOG_ERROR,"DB ERROR: Could not save key during bulk put operation: " + keyValuePair.getKey());
            }
        }
        
        return loopResult;
    }
    
}
