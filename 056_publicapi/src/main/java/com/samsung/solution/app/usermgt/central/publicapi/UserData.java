/*
 * Carries the details another application supplies when creating a user: the group id, the
 * personal fields, three custom string fields and a map of further custom values. It has no
 * declared constructor and no checks, so every field is null until set. The local-api UserData
 * extends it and copies these fields through its getters and setters.
 */
package com.samsung.solution.app.usermgt.central.publicapi;

import java.util.Map;

/**
 * The details of a user that another application creates: the group and the personal data; the
 * credentials come as properties extensions.
 */
public class UserData {

    /**
     * Group the user is placed in, by id; null when not set.
     */
    private Long groupId;

    private String userName;

    private String userEmail;

    private String userPhone;

    private String userAddress;

    private String userCompany;

    private String userDepartment;

    private String userPosition;

    private String userDescription;

    /**
     * Three fixed string slots for custom data, in addition to the open-ended custom map below.
     */
    private String userCustomField1;

    private String userCustomField2;

    private String userCustomField3;

    /**
     * Stored and returned by reference. A caller that keeps the map it passed in and changes it
     * later also changes this object's data. The local-api copy constructor shares the map the
     * same way.
     */
    private Map<String, String> custom;

    public Long getGroupId()
    {
        return groupId;
    }

    public void setGroupId(Long groupId)
    {
        this.groupId = groupId;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getUserEmail()
    {
        return userEmail;
    }

    public void setUserEmail(String userEmail)
    {
        this.userEmail = userEmail;
    }

    public String getUserPhone()
    {
        return userPhone;
    }

    public void setUserPhone(String userPhone)
    {
        this.userPhone = userPhone;
    }

    public String getUserAddress()
    {
        return userAddress;
    }

    public void setUserAddress(String userAddress)
    {
        this.userAddress = userAddress;
    }

    public String getUserCompany()
    {
        return userCompany;
    }

    public void setUserCompany(String userCompany)
    {
        this.userCompany = userCompany;
    }

    public String getUserDepartment()
    {
        return userDepartment;
    }

    public void setUserDepartment(String userDepartment)
    {
        this.userDepartment = userDepartment;
    }

    public String getUserPosition()
    {
        return userPosition;
    }

    public void setUserPosition(String userPosition)
    {
        this.userPosition = userPosition;
    }

    public String getUserDescription()
    {
        return userDescription;
    }

    public void setUserDescription(String userDescription)
    {
        this.userDescription = userDescription;
    }

    public String getUserCustomField1()
    {
        return userCustomField1;
    }

    public void setUserCustomField1(String userCustomField1)
    {
        this.userCustomField1 = userCustomField1;
    }

    public String getUserCustomField2()
    {
        return userCustomField2;
    }

    public void setUserCustomField2(String userCustomField2)
    {
        this.userCustomField2 = userCustomField2;
    }

    public String getUserCustomField3()
    {
        return userCustomField3;
    }

    public void setUserCustomField3(String userCustomField3)
    {
        this.userCustomField3 = userCustomField3;
    }

    /**
     * Returns the stored map itself, so changes made through the result affect this object.
     */
    public Map<String, String> getCustom()
    {
        return custom;
    }

    public void setCustom(Map<String, String> custom)
    {
        this.custom = custom;
    }
}
