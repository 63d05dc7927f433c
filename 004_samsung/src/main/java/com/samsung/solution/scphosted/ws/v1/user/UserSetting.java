/*
 * Holds one user's authentication-related values as a REST data object. It has three resource ids,
 * a user id, an authentication function type, and card number, passcode and PIN strings. Every
 * field has a getter and a setter and can also be set through the full constructor. No field is
 * checked or derived from another. IPropertyIds adds keys for five fields on top of
 * IBaseModel.IPropertyIds.
 */
package com.samsung.solution.scphosted.ws.v1.user;

import javax.xml.bind.annotation.XmlRootElement;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.solutionplatform.ws.v1.IBaseModel;

import org.codehaus.jackson.map.annotate.JsonFilter;

/********************************************************************
* Data Transfer Object (DTO) for the REST Web Service for user authentication settings
 *******************************************************************/
 @XmlRootElement
 @JsonFilter ("rest-api" )
 public class UserSetting implements IBaseModel
 {
   public static final String RESOURCE_NAME = "setting" ;
   public static final String SERVICE_COLLECTION = "usermgt";
   // Built from literals, not from RESOURCE_NAME or SERVICE_COLLECTION, so changing either
   // constant leaves this at "/scp/host/v1/usermgtsvc/userssetting".
   public static final String RESOURCE_URL = "/scp/host/v1/usermgtsvc/" + "userssetting" ;      
   
   private String resourceId;
   private String managedDomainResourceId;            
   private String serviceProviderResourceId;
   private String userId;
   // Free-form string; nothing here restricts it to a set of values.
   private String authFunctionType;
   // Card number, passcode and PIN are stored and returned exactly as given, as plain strings.
   private String cardNumber;
   private String passcode;
   private String pinNumber;
   
   public UserSetting()
   {
          super();

   }
   
   // Assigns all eight fields in parameter order. The managed-domain id comes before the
   // service-provider id, the reverse of ScpHostedEULA's full constructor, so positional calls
   // must follow this order.
   public UserSetting(String resourceId, String managedDomainResourceId, String serviceProviderResourceId,
       String userId, String authFunctionType, String cardNumber, String passcode, String pinNumber) 
   {
          super();
          this.resourceId=resourceId;
          this.managedDomainResourceId=managedDomainResourceId;
          this.serviceProviderResourceId=serviceProviderResourceId;        
          this.userId=userId;
          this.authFunctionType=authFunctionType;    
          this.cardNumber=cardNumber;
          this.passcode=passcode;
          this.pinNumber=pinNumber;
   }
   
   // Each key string matches its field name exactly, so renaming a field means changing the
   // matching string too.
   public static interface IPropertyIds extends IBaseModel.IPropertyIds
   {
      public static final IProperty<String> UserId = new PropertyImpl<String>( "userId" );
      public static final IProperty<String> AuthFunctionType = new PropertyImpl<String>( "authFunctionType" );  

      public static final IProperty<String> CardNumber = new PropertyImpl<String>( "cardNumber" );  
      public static final IProperty<String> Passcode = new PropertyImpl<String>( "passcode" );    
      public static final IProperty<String> PINNumber = new PropertyImpl<String>( "pinNumber" );          

   }

   public String getManagedDomainResourceId()
   {
          return managedDomainResourceId;
   }

   public String getResourceId()
   {
          return resourceId;
   }

   public String getServiceProviderResourceId()
   {
          return serviceProviderResourceId;
   }

   public String getUserId()
   {
          return userId;
   }
   
   public void setUserId(String userId_p){
          userId=userId_p;
   }
   
   public String getAuthFunctionType()
   {
          return authFunctionType;
   }
   
   public void setAuthFunctionType(String authFunctionType_p){
          authFunctionType=authFunctionType_p;
   }
   
   public void setResourceId(String resourceId)
   {
          this.resourceId = resourceId;
   }

   public void setManagedDomainResourceId(String managedDomainResourceId)
   {
          this.managedDomainResourceId = managedDomainResourceId;
   }

   public void setServiceProviderResourceId(String serviceProviderResourceId)
   {
          this.serviceProviderResourceId = serviceProviderResourceId;
   }
   
   public String getCardNumber()
   {
     return cardNumber;
   }

   public void setCardNumber(String cardNumber)
   {
     this.cardNumber = cardNumber;
   }
   
   public String getPasscode()
   {
     return passcode;
   }

   public void setPasscode(String passcode)
   {
     this.passcode = passcode;
   }
   
   public String getPinNumber()
   {
     return pinNumber;
   }

   public void setPinNumber(String pinNumber)
   {
     this.pinNumber = pinNumber;
   }

 }
