package com.samsung.solution.app.usermgt.central.business.aa;

import com.samsung.solution.app.usermgt.central.localapi.model.User;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import net.obsalio.aa.AaAuthority;
import net.obsalio.aa.AaAuthorityItem;
import net.obsalio.aa.AaManager;
import net.obsalio.ext.aa.IRole;

import org.osgi.service.log.LogService;
import org.springframework.dao.DataAccessException;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.GrantedAuthorityImpl;
import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UserDetailsService;
import org.springframework.security.userdetails.UsernameNotFoundException;

/**
 * BasicUserDetailsService is base class for each *UserDetailsService implementation.
 * Contains methods for working with authorities.
 */
public abstract class BasicUserDetailsService implements UserDetailsService {

	/**
	 * Super user authority name constant.
	 */
	protected final static String SUPER_USER_AUTHORITY = "UM_SUPER_USER_AUTHORITY";
	protected final LogService logService;
	protected final AaManager aaManager;

	
	public BasicUserDetailsService(LogService logService, AaManager aaManager) {
		this.logService = logService;
		this.aaManager = aaManager;
	}

	/**
	 * Retrieve user details 
	 */
	public abstract UserDetails loadUserByUsername(String username)
		throws UsernameNotFoundException, DataAccessException;
	
	

	
	/**
	 * Checks if credentials are not expired.
	 */
	protected boolean updateCridentialsNonExpired(User intUser) {
		// Only reads the flag and never changes it. fillUserDetails also ignores the returned
		// value.
		return intUser.isCredentialsNonExpired();
	}

	
	/**
	 * Check if account was locked due to inactivity.
	 */
	protected boolean updateAccountNonLocked(User user) {
		if (user.isLocked()) {
			return false;
		}

		Calendar calendar = Calendar.getInstance();
		// The inactivity limit is two calendar months before now.
		calendar.add(Calendar.MONTH, -2);
		Calendar userLastLoginDate = user.getLastLoginDate();

		// We don't lock user specifically if he never tried to login
		if (userLastLoginDate != null && userLastLoginDate.before(calendar)) {
			logService.log(LogService.LOG_DEBUG, "user(id='" + user.getResourceId() + "' was locked due to inactivity");
			// Locks the user on the entity passed in. The result is saved only if the caller's
			// transaction writes this User back.
			user.setLocked(true);
			return false;
		}

		return true;
	}

	/**
	 * Retrieves list of user authorities. If user has root role,
	 * returns full list of authority values from all AA authorities 
	 */
	protected Set<String> getUserAuthorities(User user) {
		Set<String> authorities = new HashSet<String>();

		for (IRole role : user.getRoles()) {
			// Once a root role is found, the loop stops and the user gets every authority item
			// value from all AA authorities, so roles after it add nothing.
			if(role.isRoot() == true) {
				for (AaAuthority aaAuthority : aaManager.getAaAuthorities()) {
					for (AaAuthorityItem aaItem : aaAuthority.getAuthorityItem()) {
						authorities.add(aaItem.getItemValue());
					}
				}
				
				break;
			} else {
				authorities.addAll(role.getPermissions());
			}
		}

		return authorities;
	}
	
	
	/**
	 * Returns AA authorities based on user's roles.
	 */
	protected GrantedAuthority[] getGrantedAuthorities(User intUser) {
		final Set<String> authorities = getUserAuthorities(intUser);
		GrantedAuthority[] grantedAuthorities = new GrantedAuthority[authorities.size()];

		int i = 0;
		// Calls getUserAuthorities a second time, so the array size is correct only while both
		// calls return the same set.
		for (String permission : getUserAuthorities(intUser)) {
			grantedAuthorities[i++] = new GrantedAuthorityImpl(permission);
		}

		return grantedAuthorities;
	}

	/**
	 * Fills temporary internal user details object with user authorities,
	 * and sets user state.
	 */
	protected User fillUserDetails(User user) {
		user.setAuthorities(getGrantedAuthorities(user));
		// Runs after authorities are set. The lock state is recorded on the user, and the returned
		// value is not used.
		updateAccountNonLocked(user);
		updateCridentialsNonExpired(user);
		return user;
	}

}
