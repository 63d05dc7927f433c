/*
 * Stores direct-message recipients of templates: creates one, lists those of a template id, and
 * deletes either one row by its own key or all rows of a template; every method throws
 * TwitterNotificationException.
 */
package com.samsung.solution.app.base.central.localapi.notification.twitter;

import java.util.List;

public interface ITwitterNotificationDmUserDao {

    void createTwitterNotificationDmUser(TwitterNotificationDmUserDTO tnu) throws TwitterNotificationException;

    List<TwitterNotificationDmUserDTO> retrieveTwitterNotificationDmUserById(long templateId) throws TwitterNotificationException;

    void deleteTwitterNotificationDmUserById(long dmUser_id_PK) throws TwitterNotificationException;

    void deleteTwitterNotificationDmUserByTemplateId(long templateId) throws TwitterNotificationException;
}
