/*
 * Create, read, update and delete of stored Twitter OAuth data: reading looks the data up by
 * managed domain resource id, while deleting uses the row's own long key.
 */
package com.samsung.solution.app.base.central.localapi.notification.twitter;

public interface ITwitterNotificationOauthDao {

    void createTwitterNotificationOauth(TwitterNotificationOauthDTO tno) throws TwitterNotificationException;

    TwitterNotificationOauthDTO retrieveTwitterNotificationOauth(Long managedDomainResourceId) throws TwitterNotificationException;

    void updateTwitterNotificationOauth(TwitterNotificationOauthDTO tno) throws TwitterNotificationException;

    void deleteTwitterNotificationOauthById(long oAuth_id_PK) throws TwitterNotificationException;
}
