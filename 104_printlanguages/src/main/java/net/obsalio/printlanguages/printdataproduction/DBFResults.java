/*
 * Immutable record of a data-boundary result: a required status plus an optional media type of the
 * found data and an optional interpretation context.
 */
package net.obsalio.printlanguages.printdataproduction;

import net.obsalio.mfptypes.InternetMediaType;
import net.obsalio.types.support.StructuredDataType;

/* Holds results of a DataBoundaryFoundCommand. */
public final class DBFResults extends StructuredDataType {
   
   public DBFResults(
         final InternetMediaType foundDataType,
         final DBFStatus         status,
         final InterpretContext  context) {
      this.foundDataType = foundDataType;
      // Runs only with assertions enabled; without them a null status is stored.
      assert (status != null) : "status is not optional";
      this.status = status;
      this.context = context;
   }
   
   private static final long serialVersionUID = -3804118210332861004L;
   
   public final InternetMediaType foundDataType; // nullable
   public final DBFStatus         status;
   public final InterpretContext  context; // nullable
}
