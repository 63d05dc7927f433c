package net.obsalio.persistence;

/**
 * Callback interface to use in {@link JSecureDataGroup#queueOperation} method.
 * Implementations of this interface may be called when an operation is complete.
 */
public interface SecureDataOperationCallback
{
   /**
    * Call back method to be invoked after an operation is complete.
    *
    * @param operation_p Contains a copy of information about the typing of operation undertaken.
    */
   public void operationComplete(final SecureDataOperation operation_p);
}
