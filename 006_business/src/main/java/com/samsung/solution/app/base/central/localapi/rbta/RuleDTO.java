/*
 * Mutable bean for a rule's id, creation and last-modified dates, name, user id and a validity
 * flag, each stored by its setter as given.
 */
package com.samsung.solution.app.base.central.localapi.rbta;

import java.util.Date;

public class RuleDTO {
    /**
     * Boxed Long, so the id reads null until setId is called.
     */
    private Long id;
    /**
     * Both Date fields keep the object passed in, and the getters return that same mutable Date,
     * so changing it outside also changes this rule.
     */
    private Date creationDate;
    private Date lastModifiedDate;
    private String name;
    private String userId;
    private boolean ruleValid;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRuleValid(boolean ruleValid) {
        this.ruleValid = ruleValid;
    }
}
