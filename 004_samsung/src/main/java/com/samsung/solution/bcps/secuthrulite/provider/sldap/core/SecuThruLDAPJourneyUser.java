package com.samsung.solution.bcps.secuthrulite.provider.sldap.core;

import java.io.Serializable;
import java.util.HashMap;

import net.obsalio.aa.AaUserDetails;
import net.obsalio.ce.logging.Logging;

public class SecuThruLDAPJourneyUser implements AaUserDetails, Serializable {
	private static final long serialVersionUID = 475513422917840983L;

	// 사용자 상세 정보(로그인 시간, 비밀번호 등)를 속성 이름을 Key로 하여 저장하는 해쉬 테이블.
	HashMap<String, Object> UserDetailInfo = new HashMap<String, Object>();

	public String getAccountId() {
		Logging.printv(30000, "%s", "[getAccountId] Unused Method!!");

		return null;
	}

	/**
	 * @return the UserDetailInfo
	 */
	public HashMap<String, Object> getUserDetailInfo() {
		return UserDetailInfo;
	}

	/**
	 * @param userDetailInfo
	 *            the UserDetailInfo to set
	 */
	public void setUserDetailInfo(HashMap<String, Object> userDetailInfo) {
		UserDetailInfo = userDetailInfo;
	}

	@Override
	public Object getProperty(String requestKey) {
		Object returnObject = null;

		returnObject = UserDetailInfo.get(requestKey);

		return returnObject;
	}

	public void setProperty(String requestKey, Object requestObject) {
		UserDetailInfo.put(requestKey, requestObject);

		return;
	}

}
