package com.samsung.secuthru.aaprovider.ldap.core;

import java.io.Serializable;
import java.util.HashMap;

import net.obsalio.aa.AaUserDetails;
import net.obsalio.ce.logging.Logging;

/*
 *  Offline Cache File로 저장되므로 Serializable 이어야 함.
 */
public class SecuThruLDAPJourneyUser implements AaUserDetails, Serializable {
    private static final long serialVersionUID = 475513422917840983L;
    // 1. 사용자 정보 저장공간. 
    HashMap<String, Object> UserDetailInfo = null;

    public SecuThruLDAPJourneyUser() {
        UserDetailInfo = new HashMap<String, Object>();
    }

    // 2. 사용자 정보를 가져오는 함수
    @Override
    public String getAccountId() {
        Logging.printv(30000,"%s","[getAccountId] Unused Method!!");
        // 사용 안함을 선언.
        return null;
    }

    @Override
    public Object getProperty(String requestKey) {
        Object returnObject = null;
        returnObject = UserDetailInfo.get( requestKey );
        return returnObject;
    }

    public HashMap<String, Object> getUserDetailInfo() {
        return UserDetailInfo;
    }
    
    // LDAP 사용자 정보 설정 함수 
    //    - Profile property
    //    - Authenticate property.
    public void setProperty( String requestKey, Object requestObject ) {
        UserDetailInfo.put( requestKey, requestObject );
    }
}
