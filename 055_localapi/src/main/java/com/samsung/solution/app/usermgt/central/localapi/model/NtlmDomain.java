package com.samsung.solution.app.usermgt.central.localapi.model;

import java.io.Serializable;

/**
 * A Windows domain whose users log in through NTLM: its name, primary domain controller and the
 * account used to look users up.
 */
public class NtlmDomain implements Serializable
{
    private static final long serialVersionUID = 1L;

    private long id;

    private Long managedDomainResourceId;

    private String domain;

    private String pdc;

    private String login;

    private String password;

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    /**
     * @return the id, as resources name it.
     */
    public Long getResourceId()
    {
        return id;
    }

    public Long getManagedDomainResourceId()
    {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId)
    {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public String getDomain()
    {
        return domain;
    }

    public void setDomain(String domain)
    {
        this.domain = domain;
    }

    public String getPdc()
    {
        return pdc;
    }

    public void setPdc(String pdc)
    {
        this.pdc = pdc;
    }

    public String getLogin()
    {
        return login;
    }

    public void setLogin(String login)
    {
        this.login = login;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }
}
