package net.obsalio.persistence;

/**
 * The exception caused when creating or removing a secure data group, or apply operations to the group.
 */
public final class SecureDataGroupException extends Exception
{

   /**
    * Checked exception, so every caller of the group API has to handle backend failures
    * explicitly.
    */
   private static final long serialVersionUID = -1491119974177128337L;

   /**
    * Construct using a string message and causing exception.
    *
    * @param message_p The message in plain text String.
    * @param cause_p The causing exception.  This is used to provide important underlying cause clues to the user.
    */
   public SecureDataGroupException(final String message_p, final Exception cause_p)
   {
      // The cause is typed as Exception, not Throwable, so errors cannot be passed as the cause.
      super(message_p, cause_p);
   }

   /**
    * Construct using a string message.
    *
    * @param message_p The message in plain text String.
    */
   public SecureDataGroupException(final String message_p)
   {
      super(message_p);
   }
}
