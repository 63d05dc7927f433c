/*
 * Checks a site manager's user name and key, returning true to accept.
 */
package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.broker;

public interface ISiteManagerAuthenticator {

  boolean authenticate(String userName, String key);

}
