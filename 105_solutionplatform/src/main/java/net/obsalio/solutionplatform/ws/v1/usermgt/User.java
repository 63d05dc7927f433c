/*
 * Holds one user for REST exchange as a set of nullable values: identity and ownership ids, name
 * and contact text, a password and a map of passwords, an authority collection, a role set and a
 * flag for a required password change. Two constructors fill it, one of which leaves out the
 * user's own id and the creator id. The mappers use the no-argument constructor with the setters.
 * Nothing here validates or copies the values.
 */
package net.obsalio.solutionplatform.ws.v1.usermgt;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import net.obsalio.solutionplatform.ws.v1.IBaseModel;

/**
 * REST resource of a user: identity, contact data, password (and per-type password map), authorities and roles.
 */
public class User implements IBaseModel
{
    /**
     * Property ids of a user.
     */
    public interface IPropertyIds extends IBaseModel.IPropertyIds
    {
    }

    /**
     * resourceId and createdByUserResourceId are the only fields the shorter constructor leaves
     * null.
     */
    private String resourceId;
    private String serviceProviderResourceId;
    private String managedDomainResourceId;
    private String firstName;
    private String lastName;
    private String email;
    /**
     * The password and every value of passwordMap are kept as given and returned unchanged by the
     * getters.
     */
    private String password;
    private Map<String, String> passwordMap;
    private String phone;
    /**
     * authorityList is a Collection and may hold the same authority twice. roleSet, being a Set,
     * holds each role once by the Set contract.
     */
    private Collection<String> authorityList;
    private Set<String> roleSet;
    private String countryCode;
    private String company;
    private String createdByUserResourceId;
    /**
     * This is a boxed Boolean, so null means not given and differs from false.
     */
    private Boolean passwordChangeRequired;

    /**
     * Default constructor for the JSON and XML mappers.
     */
    public User() {
    }

    /**
     * Sets every field except resourceId and createdByUserResourceId, which stay null until their
     * setters run. The thirteen arguments follow field order with those two fields skipped.
     */
    public User(String serviceProviderResourceId_p, String managedDomainResourceId_p, String firstName_p, String lastName_p, String email_p, String password_p, Map<String, String> passwordMap_p, String phone_p, Collection<String> authorityList_p, Set<String> roleSet_p, String countryCode_p, String company_p, Boolean passwordChangeRequired_p) {
        serviceProviderResourceId = serviceProviderResourceId_p;
        managedDomainResourceId = managedDomainResourceId_p;
        firstName = firstName_p;
        lastName = lastName_p;
        email = email_p;
        password = password_p;
        passwordMap = passwordMap_p;
        phone = phone_p;
        // The collections are stored by reference, so later changes by the caller show in this
        // user, and changes made through the getters show in the caller's objects.
        authorityList = authorityList_p;
        roleSet = roleSet_p;
        countryCode = countryCode_p;
        company = company_p;
        passwordChangeRequired = passwordChangeRequired_p;
    }

    /**
     * Sets all fifteen fields in field order. Strings at several neighbouring positions can be
     * swapped without a compile error.
     */
    public User(String resourceId_p, String serviceProviderResourceId_p, String managedDomainResourceId_p, String firstName_p, String lastName_p, String email_p, String password_p, Map<String, String> passwordMap_p, String phone_p, Collection<String> authorityList_p, Set<String> roleSet_p, String countryCode_p, String company_p, String createdByUserResourceId_p, Boolean passwordChangeRequired_p) {
        resourceId = resourceId_p;
        serviceProviderResourceId = serviceProviderResourceId_p;
        managedDomainResourceId = managedDomainResourceId_p;
        firstName = firstName_p;
        lastName = lastName_p;
        email = email_p;
        password = password_p;
        passwordMap = passwordMap_p;
        phone = phone_p;
        authorityList = authorityList_p;
        roleSet = roleSet_p;
        countryCode = countryCode_p;
        company = company_p;
        createdByUserResourceId = createdByUserResourceId_p;
        passwordChangeRequired = passwordChangeRequired_p;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getServiceProviderResourceId() {
        return serviceProviderResourceId;
    }

    public void setServiceProviderResourceId(String serviceProviderResourceId) {
        this.serviceProviderResourceId = serviceProviderResourceId;
    }

    public String getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(String managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns the map itself, not a copy, so a caller that changes it changes this user's
     * passwords.
     */
    public Map<String, String> getPasswordMap() {
        return passwordMap;
    }

    public void setPasswordMap(Map<String, String> passwordMap) {
        this.passwordMap = passwordMap;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Collection<String> getAuthorityList() {
        return authorityList;
    }

    /**
     * Any Collection is accepted, including null, and the object handed in is the one kept.
     */
    public void setAuthorityList(Collection<String> authorityList) {
        this.authorityList = authorityList;
    }

    public Set<String> getRoleSet() {
        return roleSet;
    }

    public void setRoleSet(Set<String> roleSet) {
        this.roleSet = roleSet;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCreatedByUserResourceId() {
        return createdByUserResourceId;
    }

    public void setCreatedByUserResourceId(String createdByUserResourceId) {
        this.createdByUserResourceId = createdByUserResourceId;
    }

    public Boolean getPasswordChangeRequired() {
        return passwordChangeRequired;
    }

    /**
     * Passing null clears the flag back to not given.
     */
    public void setPasswordChangeRequired(Boolean passwordChangeRequired) {
        this.passwordChangeRequired = passwordChangeRequired;
    }

}
