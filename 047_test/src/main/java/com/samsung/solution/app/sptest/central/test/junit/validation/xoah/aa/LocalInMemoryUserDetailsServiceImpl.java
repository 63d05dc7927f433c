package com.samsung.solution.app.sptest.central.test.junit.validation.xoah.aa;

import java.util.Map;

import net.obsalio.ext.aa.IXoaUserDetails;

import org.springframework.dao.DataAccessException;
import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UserDetailsService;
import org.springframework.security.userdetails.UsernameNotFoundException;

/**
 * Read-only lookup over the map given at construction. The map is not copied, so later changes to
 * it are visible here.
 */
public class LocalInMemoryUserDetailsServiceImpl implements UserDetailsService {

    private Map<String, IXoaUserDetails> userMap;

    public LocalInMemoryUserDetailsServiceImpl(Map<String, IXoaUserDetails> userMap) {
        this.userMap = userMap;
    }

    /**
     * Locates the user based on the username in the in-memory user map.
     * 
     * @param username the username to look up
     * 
     * @return a fully populated user record (never <code>null</code>)
     * 
     * @throws UsernameNotFoundException if the user could not be found
     */
    public UserDetails loadUserByUsername(String username)
            throws UsernameNotFoundException, DataAccessException {

        // A null username is passed straight to the map; whether that is allowed depends on the
        // map implementation. A key mapped to null is reported as not found.
        IXoaUserDetails userDetails = userMap.get(username);

        if (userDetails == null) {
            throw new UsernameNotFoundException("username: " + username
                    + " not found.");
        }

        return userDetails;
    }
}
