/*
 * Extends the platform User data object for REST transfer with three confirmation fields (prefix
 * URL, path, creation date) and a favorite flag with its resource id. Constructors either pass raw
 * user values to the matching User constructor or copy an existing User through its getters. Each
 * constructor fills only one group of the added fields and leaves the rest null for the setters to
 * fill later.
 */
package com.samsung.solution.scphosted.ws.v1.user;

import java.util.Calendar;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.solutionplatform.ws.v1.usermgt.User;

import org.codehaus.jackson.map.annotate.JsonFilter;

/********************************************************************
 * Data Transfer Object (DTO) for the REST Web Service for {@link User}
 *******************************************************************/
@SuppressWarnings("serial")
@XmlRootElement
@JsonFilter("rest-api")
public class ScpUser extends User
{

  private String confirmPrefixUrl;
  private String confirmPath;
  private Calendar confirmInfoCreateDate;
  private Boolean favorite;
  private String favoriteResourceId;

  public static final String SERVICE_COLLECTION = "usermgtsvc";
  public static final String RESOURCE_NAME = "users";
  /**
   * Resolves to "/scp/host/v1/usermgtsvc/users", the same string ScpUserProfile builds from its
   * own constants.
   */
  public static final String RESOURCE_URL = "/scp/host/v1/" + SERVICE_COLLECTION + "/" + RESOURCE_NAME;

  /**
   * Adds keys only for the two confirmation strings; the date and favorite fields get none here.
   */
  public interface IPropertyIds extends User.IPropertyIds {
    public static final IProperty<String> ConfirmPrefixUrl = new PropertyImpl<String>("confirmPrefixUrl");
    
    public static final IProperty<String> ConfirmPath = new PropertyImpl<String>("confirmPath");
  }

  public ScpUser()
  {
    super();
  }

  /**
   * Has no resourceId or createdByUserResourceId and uses the 13-argument User constructor. Only
   * the two confirmation strings are set; the date and both favorite fields stay null.
   */
  public ScpUser(String serviceProviderResourceId_p, String managedDomainResourceId_p, String firstName_p,
      String lastName_p, String email_p, String password_p, Map<String, String> passwordMap_p, String phone_p,
      Collection<String> authorities_p, Set<String> roleSet_p, String countryCode_p, String company_p,
      Boolean passwordChangeRequired_p, String confirmPrefixUrl_p, String confirmPath_p)
  {
    super(serviceProviderResourceId_p, managedDomainResourceId_p, firstName_p, lastName_p, email_p, password_p,
        passwordMap_p, phone_p, authorities_p, roleSet_p, countryCode_p, company_p, passwordChangeRequired_p);
    this.confirmPrefixUrl = confirmPrefixUrl_p;
    this.confirmPath = confirmPath_p;
  }

  /**
   * Passes all 15 user values to the 15-argument User constructor in the order received. Like the
   * constructor above, it sets only the two confirmation strings.
   */
  public ScpUser(String resourceId_p, String serviceProviderResourceId_p, String managedDomainResourceId_p,
      String firstName_p, String lastName_p, String email_p, String password_p, Map<String, String> passwordMap_p,
      String phone_p, Collection<String> authorityList_p, Set<String> roleSet_p, String countryCode_p,
      String company_p, String createdByUserResourceId_p, Boolean passwordChangeRequired_p, String confirmPrefixUrl_p,
      String confirmPath_p)
  {
    super(resourceId_p, serviceProviderResourceId_p, managedDomainResourceId_p, firstName_p, lastName_p, email_p,
        password_p, passwordMap_p, phone_p, authorityList_p, roleSet_p, countryCode_p, company_p,
        createdByUserResourceId_p, passwordChangeRequired_p);
    this.confirmPrefixUrl = confirmPrefixUrl_p;
    this.confirmPath = confirmPath_p;
  }

  /**
   * Copies the user's 15 values as its getters return them, with maps and collections passed on,
   * not copied here. It then sets all three confirmation fields, while the favorite fields stay
   * null. A null user throws NullPointerException at the first getter.
   */
  public ScpUser(User user, String confirmPrefixUrl_p, String confirmPath_p, Calendar confirmInfoCreateDate_p)
  {
    super(user.getResourceId(), user.getServiceProviderResourceId(), user.getManagedDomainResourceId(),
        user.getFirstName(), user.getLastName(), user.getEmail(), user.getPassword(), user.getPasswordMap(),
        user.getPhone(), user.getAuthorityList(), user.getRoleSet(), user.getCountryCode(), user.getCompany(),
        user.getCreatedByUserResourceId(), user.getPasswordChangeRequired());
    this.confirmPrefixUrl = confirmPrefixUrl_p;
    this.confirmPath = confirmPath_p;
    this.confirmInfoCreateDate = confirmInfoCreateDate_p;
  }

  /**
   * Same copy of the user, but only the favorite pair is set; the three confirmation fields stay
   * null.
   */
  public ScpUser(User user, Boolean favorite, String favoriteResourceId)
  {
    super(user.getResourceId(), user.getServiceProviderResourceId(), user.getManagedDomainResourceId(),
        user.getFirstName(), user.getLastName(), user.getEmail(), user.getPassword(), user.getPasswordMap(),
        user.getPhone(), user.getAuthorityList(), user.getRoleSet(), user.getCountryCode(), user.getCompany(),
        user.getCreatedByUserResourceId(), user.getPasswordChangeRequired());
    this.favorite = favorite;
    this.favoriteResourceId = favoriteResourceId;
  }
  
  /**
   * Copies the user only, so all five added fields start null.
   */
  public ScpUser(User user)
  {
    super(user.getResourceId(), user.getServiceProviderResourceId(), user.getManagedDomainResourceId(),
        user.getFirstName(), user.getLastName(), user.getEmail(), user.getPassword(), user.getPasswordMap(),
        user.getPhone(), user.getAuthorityList(), user.getRoleSet(), user.getCountryCode(), user.getCompany(),
        user.getCreatedByUserResourceId(), user.getPasswordChangeRequired());
  }
  
  public String getConfirmPrefixUrl()
  {
    return this.confirmPrefixUrl;
  }

  public void setConfirmPrefixUrl(String confirmPrefixUrl)
  {
    this.confirmPrefixUrl = confirmPrefixUrl;
  }

  public String getConfirmPath()
  {
    return this.confirmPath;
  }

  public void setConfirmPath(String confirmPath)
  {
    this.confirmPath = confirmPath;
  }

  /**
   * Only ScpUser(User, String, String, Calendar) and the setter below fill this; every other
   * constructor leaves it null.
   */
  public Calendar getConfirmInfoCreateDate()
  {
    return confirmInfoCreateDate;
  }

  public void setConfirmInfoCreateDate(Calendar confirmInfoCreateDate)
  {
    this.confirmInfoCreateDate = confirmInfoCreateDate;
  }

  /**
   * Null after any constructor except ScpUser(User, Boolean, String), which is distinct from
   * false.
   */
  public Boolean getFavorite()
  {
    return favorite;
  }

  public void setFavorite(Boolean favorite)
  {
    this.favorite = favorite;
  }

  public String getFavoriteResourceId()
  {
    return favoriteResourceId;
  }

  public void setFavoriteResourceId(String favoriteResourceId)
  {
    this.favoriteResourceId = favoriteResourceId;
  }
  
}
