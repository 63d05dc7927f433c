/*
 * Stored OAuth data for one managed domain's Twitter account: consumer key and secret, access
 * token and secret, screen name and the row key, read and written by ITwitterNotificationOauthDao.
 */
package com.samsung.solution.app.base.central.localapi.notification.twitter;

public class TwitterNotificationOauthDTO {
    private String consumerKey;
    private String consumerSecret;
    private String accessToken;
    private String accessSecret;
    /**
     * Has a getter but no setter, so a new instance reports 0 and this class never changes the
     * value.
     */
    private long oauth_id_PK;
    /**
     * Boxed Long that may be null, matching the Long parameter of
     * retrieveTwitterNotificationOauth.
     */
    private Long managedDomainResourceId;
    /**
     * Set only through its setter; nothing in the class derives it from the tokens.
     */
    private String screenName;

    public String getConsumerKey() {
        return consumerKey;
    }

    public void setConsumerKey(String consumerKey) {
        this.consumerKey = consumerKey;
    }

    public String getConsumerSecret() {
        return consumerSecret;
    }

    public void setConsumerSecret(String consumerSecret) {
        this.consumerSecret = consumerSecret;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessSecret() {
        return accessSecret;
    }

    public void setAccessSecret(String accessSecret) {
        this.accessSecret = accessSecret;
    }

    public long getOauth_id_PK() {
        return oauth_id_PK;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
}
