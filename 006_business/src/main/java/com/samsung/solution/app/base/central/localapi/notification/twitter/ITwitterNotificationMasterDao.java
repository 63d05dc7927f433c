/*
 * Writes a template together with its direct-message users in one call, for both create and
 * update, and deletes several templates with their users at once by Integer ids, whereas the
 * single-row DAOs use long ids.
 */
package com.samsung.solution.app.base.central.localapi.notification.twitter;

import java.util.List;

public interface ITwitterNotificationMasterDao {

    void createTwitterNotificationTemplateWithDmUserList(TwitterNotificationTemplateDTO tnt, List<TwitterNotificationDmUserDTO> dmUserList) throws TwitterNotificationException;

    void updateTwitterNotificationTemplateWithDmUserList(TwitterNotificationTemplateDTO tnt, List<TwitterNotificationDmUserDTO> dmUserList) throws TwitterNotificationException;

    void deleteTwitterNotificationTemplateWithDmUserList(List<Integer> templateIds) throws TwitterNotificationException;
}
