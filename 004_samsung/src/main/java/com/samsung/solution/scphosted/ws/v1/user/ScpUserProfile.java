/*
 * Extends the platform User data object with a string-to-string managerInfo map for REST transfer.
 * One constructor passes raw user values to the 13-argument User constructor, and the other copies
 * an existing User through its getters. Both store the given map by reference.
 */
package com.samsung.solution.scphosted.ws.v1.user;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import net.obsalio.solutionplatform.ws.v1.usermgt.User;

import org.codehaus.jackson.map.annotate.JsonFilter;

@XmlRootElement
@JsonFilter("rest-api")
public class ScpUserProfile extends User
{
  private Map<String, String> managerInfo;
  
  public static final String SERVICE_COLLECTION = "usermgtsvc";
  public static final String RESOURCE_NAME = "users";
  /**
   * Resolves to "/scp/host/v1/usermgtsvc/users", the same URL as ScpUser.
   */
  public static final String RESOURCE_URL = "/scp/host/v1/" + SERVICE_COLLECTION + "/" + RESOURCE_NAME;

  public ScpUserProfile(String serviceProviderResourceId_p, String managedDomainResourceId_p, String firstName_p,
      String lastName_p, String email_p, String password_p, Map<String, String> passwordMap_p, String phone_p,
      Collection<String> authorities_p, Set<String> roleSet_p, String countryCode_p, String company_p,
      Boolean passwordChangeRequired_p, Map<String, String> managerInfo)
  {
    super(serviceProviderResourceId_p, managedDomainResourceId_p, firstName_p, lastName_p, email_p, password_p,
        passwordMap_p, phone_p, authorities_p, roleSet_p, countryCode_p, company_p, passwordChangeRequired_p);
    this.managerInfo = managerInfo;
  }
  
  /**
   * A null user throws NullPointerException at its first getter; a null map is stored as is.
   */
  public ScpUserProfile(User user, Map<String, String> managerInfo) {
    super(user.getResourceId(), user.getServiceProviderResourceId(), user.getManagedDomainResourceId(),
        user.getFirstName(), user.getLastName(), user.getEmail(), user.getPassword(), user.getPasswordMap(),
        user.getPhone(), user.getAuthorityList(), user.getRoleSet(), user.getCountryCode(), user.getCompany(),
        user.getCreatedByUserResourceId(), user.getPasswordChangeRequired());
    this.managerInfo = managerInfo;
  }

  public Map<String, String> getManagerInfo()
  {
    return managerInfo;
  }

  public void setManagerInfo(Map<String, String> managerInfo)
  {
    this.managerInfo = managerInfo;
  }

}
