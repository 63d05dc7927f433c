/*
 * Carries the chosen server id and search text for an LDAP user list; either may be null when
 * unset.
 */
package com.samsung.solution.app.usermgt.central.web.ui.dto;

public class LdapUserListSettingsDto {
    private Long serverId;
    private String search;
    
    public void setServerId(Long serverId) {
    	this.serverId = serverId;
    }
    
    public Long getServerId() {
    	return serverId;
    }
    
    public void setSearch(String search) {
    	this.search = search;
    }
    
    public String getSearch() {
    	return search;
    }
}
