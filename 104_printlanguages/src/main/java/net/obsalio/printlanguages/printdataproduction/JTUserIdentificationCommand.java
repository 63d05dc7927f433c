/*
 * Print data command pairing a required user identification with an optional authentication
 * mechanism.
 */
package net.obsalio.printlanguages.printdataproduction;

import net.obsalio.mfptypes.AuthenticationMechanism;

public final class JTUserIdentificationCommand extends PrintDataCommand {
   
   public JTUserIdentificationCommand(
         final UserIdentification       identity,
         final AuthenticationMechanism mechanism
   ) {
      // Only identity is asserted non-null; a null mechanism is stored as is, and the check runs
      // only with assertions enabled.
      assert (identity != null) : "identity is not optional";
      this.identity = identity;
      this.mechanism = mechanism;
   }
   
   private static final long serialVersionUID = 5151797658403107251L;
   
   public final UserIdentification       identity;
   public final AuthenticationMechanism mechanism; // nullable
}
