/*
 * A distinct InvalidStateEx subtype, so callers can catch it on its own. Its three constructors
 * (no arguments, message, and message with cause) each pass straight to the superclass.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.types.InvalidStateEx;

public class InvalidLeaseStateEx extends InvalidStateEx
{
   private static final long serialVersionUID = 4156476219736593518L;

   public InvalidLeaseStateEx() {
      super();
   }

   public InvalidLeaseStateEx(String message_p) {
      super(message_p);
   }

   public InvalidLeaseStateEx(String message_p, Throwable cause_p) {
      super(message_p, cause_p);
   }
}
