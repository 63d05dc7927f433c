package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * Plain holder for EWS credentials with no validation. The no-argument constructor leaves both
 * fields null.
 */
public class TcpIpSettingsContainer
{
   private String ewsLogin;
   private String ewsPassword;

   public TcpIpSettingsContainer()
   {
   }

   /**
    * Stores both values as given, null included.
    */
   public TcpIpSettingsContainer(String ewsLogin, String ewsPassword)
   {
      this.ewsLogin = ewsLogin;
      this.ewsPassword = ewsPassword;
   }

   /**
    * @param ewsLogin the ewsLogin to set
    */
   public void setEwsLogin(String ewsLogin)
   {
      this.ewsLogin = ewsLogin;
   }

   /**
    * @return the ewsLogin
    */
   public String getEwsLogin()
   {
      return ewsLogin;
   }

   /**
    * @param ewsPassword the ewsPassword to set
    */
   public void setEwsPassword(String ewsPassword)
   {
      this.ewsPassword = ewsPassword;
   }

   /**
    * @return the ewsPassword
    */
   public String getEwsPassword()
   {
      return ewsPassword;
   }
}
