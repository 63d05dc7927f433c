/*
 * Twitter operations scoped by managed domain: posting a status, listing follower screen names,
 * sending a direct message to one screen name, and setting up OAuth either from a consumer key and
 * secret plus a PIN or directly from an access token key and secret.
 */
package com.samsung.solution.app.base.central.localapi.notification.twitter;

import java.util.List;

public interface ITwitterNotificationApiBusiness {

    void updateStatus(String msg, Long managedDomainResourceId);

    List<String> getFollowerScreenNameList(Long managedDomainResourceId) throws TwitterNotificationException;

    void sendDirectMessage(String msg, String screenName, Long managedDomainResourceId);

    void getRemain(Long managedDomainResourceId);

    String getRequestTokenURL(String consumerKey, String consumerSecret, Long managedDomainResourceId) throws TwitterNotificationException;

    boolean getOAuthAccessToken(String pin, Long managedDomainResourceId) throws TwitterNotificationException;

    void setOAuthAccessToken(String accessTokenKey, String accessTokenSecret, Long managedDomainResourceId);
}
