/*
 * Contract for creating a user from UserData plus extension properties, returning a Long, and for
 * deleting users by their numeric ids.
 */
package com.samsung.solution.app.usermgt.central.publicapi;

import java.util.Collection;

public interface IUserExtensionService {
    Long createUser(UserData user, Collection<IPropertiesExtension> customProperties);

    void deleteUsers(Collection<Number> userIds);
}
