package com.samsung.solution.app.base.central.localapi.notification.twitter;

import java.util.List;

import net.obsalio.solutionplatform.listing.ListWithTotal;

public interface ITwitterNotificationTemplateDao {

    void createTwitterNotificationTemplate(TwitterNotificationTemplateDTO tnt) throws TwitterNotificationException;

    TwitterNotificationTemplateDTO retrieveTwitterNotificationTemplateById(long id) throws TwitterNotificationException;

    void updateTwitterNotificationTemplate(TwitterNotificationTemplateDTO tnt) throws TwitterNotificationException;

    void deleteTwitterNotificationTemplateById(long id) throws TwitterNotificationException;

    long retrieveTwitterNotificationTemplateMaxId() throws TwitterNotificationException;

    ListWithTotal<TwitterNotificationTemplateDTO> retrieveTwitterNotificationTemplateList(TwitterListParam listParam) throws TwitterNotificationException;

    List<Long> loadIds(TwitterListParam listParam) throws TwitterNotificationException;
}
