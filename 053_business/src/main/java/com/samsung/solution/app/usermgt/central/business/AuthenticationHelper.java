/*
 * Throttles logins per user and records last login dates. updateLoginFailedCounter counts failures
 * in an in-memory map keyed by internal user id. checkLoginRetryLimitExceeded refuses a login once
 * that count reaches MAX_RETRY_COUNT inside a window of MINUTES_TO_RELEASE minutes, and
 * resetLoginFailedCounter clears the entry. The counts exist only in this instance.
 */
package com.samsung.solution.app.usermgt.central.business;

import com.samsung.solution.app.usermgt.central.localapi.IAuthenticationHelper;
import com.samsung.solution.app.usermgt.central.localapi.dao.IUserDao;
import com.samsung.solution.app.usermgt.central.localapi.model.User;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.obsalio.solutionplatform.aa.exception.LoginLimitExceededException;

import org.springframework.transaction.annotation.Transactional;

/*
 * Implementation of the methods that need transactions.
 */
public class AuthenticationHelper implements IAuthenticationHelper {
	/**
	 * Number of failed logins after which further logins are refused.
	 */
	private final static int MAX_RETRY_COUNT = 3;
	private final IUserDao userDao;
	/**
	 * Entries are never changed in place, only replaced, so each read sees a matching date and
	 * count.
	 */
	private final Map<Long, UserLoginData> loginData = Collections.synchronizedMap(new HashMap<Long, UserLoginData>());
	private final int MINUTES_TO_RELEASE = 5; 

	/**
	 * date marks the first failure of the current window, not the latest one, and count is the
	 * number of failures since then.
	 */
	private static class UserLoginData {
		public final Calendar date;
		public final int count;
		
		public UserLoginData(Calendar date, int count) {
			this.date = date;
			this.count = count;
		}
	}
	
	public AuthenticationHelper(IUserDao userDao) {
		this.userDao = userDao;
	}
	

	/**
	 * If no user exists for the id, nothing is changed.
	 */
	@Override
	@Transactional
	public void updateUserLastLoginDate(Long internalUserId, Calendar date) {
		User user = userDao.getUser(internalUserId);
		if (user != null) {
			user.setLastLoginDate(date);
		}
	}

	@Override
	public void checkLoginRetryLimitExceeded(Long internalUserId) throws LoginLimitExceededException {
		UserLoginData userLoginData = loginData.get(internalUserId);
		if (userLoginData == null ) {
			return;
		}
		// The window here is MINUTES_TO_RELEASE, the same as in updateLoginFailedCounter.
		Calendar ago = Calendar.getInstance();
		ago.add(Calendar.MINUTE, -MINUTES_TO_RELEASE);
		
		// Example: failures at 10:00, 10:01 and 10:02 give count 3 with date 10:00. A check at
		// 10:03 has ago at 9:58, so it throws with eta 2 minutes. From 10:05 on, date is no longer
		// after ago and logins pass.
		if (userLoginData.date.after(ago) && userLoginData.count >= MAX_RETRY_COUNT) {
			long etaMs = userLoginData.date.getTimeInMillis() - ago.getTimeInMillis();;
			// Round up to whole minutes
			int eta = (int) Math.ceil(etaMs / (60.0 * 1000.0));
			throw new LoginLimitExceededException("Login limit exceeded", new Object[]{eta});
		}
	}

	@Override
	public void updateLoginFailedCounter(Long internalUserId) {
		synchronized (loginData) {
		UserLoginData userLoginData = loginData.get(internalUserId);
		Calendar now = Calendar.getInstance();
		
		if (userLoginData == null ) {
			loginData.put(internalUserId, new UserLoginData(now, 1));
			return;
		}

		Calendar ago = (Calendar) now.clone();
		ago.add(Calendar.MINUTE, -MINUTES_TO_RELEASE);
		
		// An entry older than the window starts a new window with count 1 instead of adding to the
		// old count.
		if (userLoginData.date.before(ago)) {
			loginData.put(internalUserId, new UserLoginData(now, 1));
		} else {
			// Replacing the entry is a get and put done while holding the map's lock, so
			// concurrent failures for one user are all counted.
			loginData.put(internalUserId, new UserLoginData(userLoginData.date, userLoginData.count+1));
		}
		}
	}

	/**
	 * resourceId is the same internal user id that serves as the map key.
	 */
	@Override
	public void resetLoginFailedCounter(Long resourceId) {
		loginData.remove(resourceId);
	}
}
