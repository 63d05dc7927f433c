/*
 * User identification given as a name, a password string and a flag for group permissions; all
 * three are stored as passed, and both strings may be null since nothing checks them.
 */
package net.obsalio.printlanguages.printdataproduction;

public final class SECUserIdentification extends UserIdentification {
   
   public SECUserIdentification(
         final String  name,
         final String  plaintextPassword,
         final boolean useGroupPermissions) {
      this.name = name;
      this.plaintextPassword = plaintextPassword;
      this.useGroupPermissions = useGroupPermissions;
   }
   
   private static final long serialVersionUID = 8854441176473063836L;
   
   public final String  name; // nullable
   public final String  plaintextPassword; // nullable
   public final boolean useGroupPermissions;
}
