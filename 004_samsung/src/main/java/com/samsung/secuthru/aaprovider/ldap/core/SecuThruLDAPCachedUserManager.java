/*
 * Keeps an in-memory map of users who have logged in, keyed by login type and user ID, and mirrors
 * it to a file through Java serialization so cached logins survive restarts. The constructor loads
 * the file named by the agent's "ldapOfflineFilename" property. updateCachedUserDetails stamps a
 * user with the current year and day of year, adds a password hash for ID/password logins and
 * rewrites the whole file. getCachedUserDetails returns a cached user only when the password
 * matches (for ID/password logins) and the last login lies within the allowed number of weeks.
 */
package com.samsung.secuthru.aaprovider.ldap.core;

import com.samsung.solution.bcps.secuthrulite.common.api.SecuThruAaUserDetails;
import com.samsung.solution.bcps.secuthrulite.common.api.util.SecuThruCryptography;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.HashMap;

import net.obsalio.ce.logging.Logging;

/*
 *  LDAP 인증에 성공한 사용자 정보를 File로 저장하고 관리한다.
 */
public class SecuThruLDAPCachedUserManager  {
    /**
     * The key is the login type's string form, an underscore and the user ID, for example
     * IDPW_user01 with the enum's default name. The map is never null after construction, because
     * loadCachedUserDetails falls back to an empty map.
     */
    private HashMap<String,SecuThruLDAPJourneyUser> cachedUserList = null;
    private SecuThruLDAPAgent secuThruLDAPAgent = null;

    // init method
    public SecuThruLDAPCachedUserManager(SecuThruLDAPAgent secuThruLDAPAgent) {
        this.secuThruLDAPAgent = secuThruLDAPAgent;
        this.loadCachedUserDetails();
    }

    public void updateCachedUserDetails( String userID, 
                                                                        String password, 
                                                                        SecuThruAaUserDetails.LoginType loginType,
                                                                        SecuThruLDAPJourneyUser secuThruLDAPJourneyUser) {
        String userInformationKey = null;
        int [] dateTime = null;
        // 캐쉬 데이타의 변경
        userInformationKey = loginType + "_" + userID;
        // Any existing entry for the key is dropped and replaced by the given object, so
        // properties of the old entry are not carried over.
        if( cachedUserList.containsKey( userInformationKey ) ){
            Logging.printv( 30000, "%s", "[updateCachedUserDetails] User info is exist in the cache data!!");
            cachedUserList.remove( userInformationKey );
        }else {
            Logging.printv( 30000, "%s", "[updateCachedUserDetails] User info is not exist in cache data!!");
        }
        
        dateTime = getCurrentTime();
        // The passed user object is changed in place. Its logintime becomes a two-element
        // year/day-of-year array, which getCachedUserDetails later compares against.
        secuThruLDAPJourneyUser.setProperty("logintime", dateTime);
        // Only ID/password logins get a hash. Other login types are cached without password data
        // and skip the password check on lookup.
        if( loginType == SecuThruAaUserDetails.LoginType.IDPW ){
            secuThruLDAPJourneyUser.setProperty("passwordHash", SecuThruCryptography.hashPassword(password, null));
        }
        cachedUserList.put( userInformationKey, secuThruLDAPJourneyUser);
        // The full map is written on every update. A failed write is only logged, so the in-memory
        // entry stays usable until restart even when the file is out of date.
        this.physicalUserDataSave();
     }
    
    // Compares with the stored salted hash, or with the plain password of an earlier cache file's entry
    private static boolean matchesPassword( String password, SecuThruLDAPJourneyUser cachedUser ) {
        // Entries without passwordHash fall back to a direct comparison with a plain password
        // property. An entry lacking both never matches.
        Object passwordHash = cachedUser.getProperty( "passwordHash" );
        if( passwordHash == null ){
            return password.equals( cachedUser.getProperty( "password" ) );
        }
        String stored = passwordHash.toString();
        // The part of the stored value before its first '$' is passed back to hashPassword as the
        // second argument, and the result is compared with the whole stored string. A stored value
        // without '$' makes substring throw.
        return stored.equals( SecuThruCryptography.hashPassword( password, stored.substring( 0, stored.indexOf( '$' ) ) ) );
    }

    /**
     * Returns [year, day of year] in the default time zone. The day of year runs from 1 to 365 or
     * 366.
     */
    private int[] getCurrentTime () {
        int [] dateTime = new int[2];
        Calendar currentTime = Calendar.getInstance();
        dateTime[0] = currentTime.get( Calendar.YEAR);
        dateTime[1] = currentTime.get( Calendar.DAY_OF_YEAR);
        return dateTime;
    }
    
    private void physicalUserDataSave() {
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutput = null;
        String fileName = null;
        
        // The file name is read from the agent's configuration on every save, so a changed
        // property redirects later saves.
        fileName = secuThruLDAPAgent.getLDAPConfigProperty( "ldapOfflineFilename" );
        
        Logging.printv( 30000, "%s", "[getCurrentTime] Save Offline File Name : " + fileName);
        
        try {
            fileOutputStream = new FileOutputStream( fileName );
            objectOutput = new ObjectOutputStream( fileOutputStream );
            // Writes the whole map. Every value must be serializable, otherwise the write fails
            // and the generic catch only logs it.
            objectOutput.writeObject(cachedUserList);
            objectOutput.flush();
        } catch (FileNotFoundException e) {
            Logging.printv( 40000, "%s", "[getCurrentTime] FileNotFound Exception in physicalUserDataSave method!!" );
        } catch ( SecurityException e ) {
            Logging.printv( 40000, "%s", "[getCurrentTime] Security Exception in physicalUserDataSave method!!" );
        } catch ( Exception e ) {
            Logging.printv( 40000, "%s", "[getCurrentTime] Unknow Exception in physicalUserDataSave method!!");
        }finally {
            this.close( fileOutputStream );
            this.close( objectOutput );
        }
    }

    
    public SecuThruLDAPJourneyUser getCachedUserDetails( String userID,
                                                                                                String password,
                                                                                                SecuThruAaUserDetails.LoginType loginType,
                                                                                                int cachedPeriod){
        String userInformationKey = null;
        SecuThruLDAPJourneyUser resultAaUserDetails = null;

        // 캐쉬 데이타 추출
        userInformationKey = loginType + "_" + userID;
        resultAaUserDetails = cachedUserList.get( userInformationKey );
        if( resultAaUserDetails == null ){
            Logging.printv( 30000, "%s", "[getCachedUserDetails] Can Not Found Cached User!!");
            return null;
        }

        // 캐쉬 데이타 유효성 비교.
        if( loginType == SecuThruAaUserDetails.LoginType.IDPW ) {
            // The password check applies only to ID/password logins. A mismatch returns null
            // without removing the entry.
            if( !matchesPassword( password, resultAaUserDetails ) ){
                Logging.printv( 30000, "%s", "[getCachedUserDetails] The password of IDPW login type does not  same with stored data.");
                Logging.printv( 30000, "%s", "[getCachedUserDetails] Can Not Found Cached User!!");
                return null;
            }else {
                Logging.printv( 30000, "%s", "[getCachedUserDetails] The password of IDPW login type is same with stored data.");
            }
        }
        
        int periodDate = 0;
        int [] currentTime = null;
        int [] latestLoginTime = null;
        currentTime = getCurrentTime();
        // Assumes every entry holds a logintime array, which updateCachedUserDetails always sets.
        // An entry loaded from the file without it would throw here.
        latestLoginTime = (int [])resultAaUserDetails.getProperty( "logintime" );
        // The day difference counts each year as 365 days. For example, a last login on day 360
        // checked on day 5 of the next year gives 1*365 + (5-360) = 10 days.
        periodDate = ( currentTime[0] - latestLoginTime[0] ) * 365;
        periodDate = periodDate + ( currentTime[1] - latestLoginTime[1] );

        Logging.printv( 30000, "[jane.roe][getCachedUserDetails]  currentTime[0]: %s", currentTime[0]  );
        Logging.printv( 30000, "[jane.roe][getCachedUserDetails]  latestLoginTime[0]: %s", latestLoginTime[0]  );
        Logging.printv( 30000, "[jane.roe][getCachedUserDetails]  currentTime[1]: %s", currentTime[1]  );
        Logging.printv( 30000, "[jane.roe][getCachedUserDetails]  latestLoginTime[1]: %s", latestLoginTime[1]  );
        Logging.printv( 30000, "[jane.roe][getCachedUserDetails]  final periodDate: %s", periodDate  );
        Logging.printv( 30000, "[jane.roe][getCachedUserDetails]  periodDate[%s] > cachePeriod[%s]: %s", periodDate ,cachedPeriod * 7, periodDate > cachedPeriod * 7  );
       
        // cachedPeriod is in weeks. With cachedPeriod 2 the limit is 14, so an age of exactly 14
        // days still returns the user while 15 days expires it.
        if( periodDate > cachedPeriod * 7 ) { 
            Logging.printv( 30000, "%s", "[getCachedUserDetails] Cached Time Over!!");
            Logging.printv( 30000, "%s", "[getCachedUserDetails] Remove Journey User!!");
            // Expired entries are removed only from memory. The file keeps them until the next
            // update rewrites it, and a reload brings them back until this check removes them
            // again.
            cachedUserList.remove( userInformationKey );
            return null;
        } else {
            Logging.printv( 30000, "%s", "[getCachedUserDetailsr] Found Cached User!!");
            return resultAaUserDetails;
        }
    }

    /**
     * Public and callable again after construction. cachedUserList is assigned only when
     * readObject succeeds, so a failed reload keeps the current map, and a failed first load
     * leaves null, which the finally block replaces with an empty map.
     */
    public void loadCachedUserDetails(){
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInput = null;
        String fileName = null;
        
        // Offline Paramter
        fileName = secuThruLDAPAgent.getLDAPConfigProperty( "ldapOfflineFilename" );
        
        Logging.printv( 30000, "%s", 
                "[loadCachedUserDetails] Load Offline File Name : " + fileName );
        try {
            fileInputStream = new FileInputStream( fileName );
            objectInput = new ObjectInputStream( fileInputStream );
            // The cast is unchecked and only the outer type is verified here. Values of another
            // type would surface later as a ClassCastException when entries are used.
            cachedUserList = (HashMap<String, SecuThruLDAPJourneyUser>) objectInput.readObject();
        }catch ( FileNotFoundException e ) {
            Logging.printv( 40000, "%s", "[loadCachedUserDetails] File Not Found Exception is occured!!" );
            e.printStackTrace();
        } catch ( SecurityException e ) {
            Logging.printv( 40000, "%s", "[loadCachedUserDetails] Security Exception is occured!!" );
            e.printStackTrace();
        } catch ( ClassNotFoundException e ) {
            Logging.printv( 40000, "%s", "[loadCachedUserDetails] Class Not Found Exception is occured!!" );
            e.printStackTrace();
        } catch ( NullPointerException e) {      
            Logging.printv( 40000, "%s", "[loadCachedUserDetails] Null Pointer Exception is occured!!" );
            e.printStackTrace();
        } catch(Exception e){
            Logging.printv( 40000, "%s", "[loadCachedUserDetails] Unknow Exception is occured!!" );
            e.printStackTrace();
        }finally {
            this.close( fileInputStream );
            this.close( objectInput );
            if(cachedUserList == null) {
                Logging.printv( 30000, "%s", "[LDAP Provider] Null Data Load & Empty User List Create!!" );
                cachedUserList = new HashMap<String,SecuThruLDAPJourneyUser>();
            } else {
                Logging.printv( 30000, "%s", "[LDAP Provider] Cached User List Load Success!!!!");
            }
        }
    }
      
    // Common method
    private void close( Closeable closeable) {
        // Null streams are skipped and close failures are only logged, so the callers' finally
        // blocks never throw from here.
        if ( closeable != null ) {
            try {
                closeable.close();
            } catch ( IOException e ) {
                Logging.printv( 40000, "%s", "[close] IOException is occured!!" );
                e.printStackTrace();
            } catch ( Exception e ) {
                Logging.printv( 40000, "%s", "[close] Exception is occured!!" );
                e.printStackTrace();
            }
        }
    }   
}
