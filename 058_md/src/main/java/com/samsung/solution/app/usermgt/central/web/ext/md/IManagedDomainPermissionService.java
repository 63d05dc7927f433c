/*
 * Contract for listing the managed domains visible to the current user, checking whether that user
 * manages all domains, and saving users' domain permissions.
 */
package com.samsung.solution.app.usermgt.central.web.ext.md;

import java.util.List;
import java.util.Map;

public interface IManagedDomainPermissionService {

    public List<Map<String, Object>> getManagedDomainPermisssionList(MdSettingsDto mdSettingsDto);

    public List<Long> loadIds(MdSettingsDto session) throws Exception;

    public boolean isCurrentUserManagesAll();

    public void updateManagedDomainPermisssionSettings(List<Number> adIds, long currentMdId, boolean managesAll, List<Number> ids);

}
