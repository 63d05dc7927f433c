package net.obsalio.persistence;

import net.obsalio.types.support.StructuredDataType;

/**
 * This class represents a secure data operation associated with a secure data group.
 * It is returned by value to notifiers of queued operations.
 */
public final class SecureDataOperation extends StructuredDataType
{
   /**
    * Delivered to callbacks as a value; all fields are final, so a new instance is needed for each
    * status change.
    */
   private static final long serialVersionUID = -4695669345789048923L;

   /**
    * Status of a secure data operation.
    */
   public enum SecureDataOperationStatus
   {
      /**
       * Operation is queued for later processing
       */
      PENDING,
      /**
       * Operation is in progress
       */
      IN_PROGRESS,
      /**
       * Operation has been completed successfully.
       */
      SUCCESS,
      /**
       * Operation has terminated with an error state.
       */
      ERROR,
      /**
       * A client cancelled the operation.
       */
      CANCELED
   }

   /**
    * Operation ID.
    */
   public final long opID;

   /**
    * Operation status.
    */
   public final SecureDataOperationStatus status;

   /**
    * Which operation was queued to the group.
    */
   public final SecureDataOperationDefinition opDef;

   /**
    * Constructor.
    *
    * @param opID_p The operation ID
    * @param status_p The current operation status
    * @param opDef_p The operation desription
    */
   public SecureDataOperation(final long opID_p, final SecureDataOperationStatus status_p, final SecureDataOperationDefinition opDef_p)
   {
      // Asserted only; with assertions disabled, a null status or definition is stored as given.
      assert status_p != null : "status_p cannot be null";
      assert opDef_p != null : "opDef_p cannot be null";

      // The opID is not checked, so any long, including zero or a negative number, is accepted.
      this.opID = opID_p;
      this.status = status_p;
      this.opDef = opDef_p;
   }
}
