/*
 * Immutable operation definition that names one file by its URL.
 */
package net.obsalio.persistence;

import java.net.URL;

public final class DeleteFileOperation extends SecureDataOperationDefinition
{
   private static final long serialVersionUID = -8237645472758018467L;
   public final URL fileURL;

   public DeleteFileOperation(URL fileURL_p)
   {
      // Null is rejected only when assertions are enabled.
      assert fileURL_p != null : "fileURL_p is not optional";

      fileURL = fileURL_p;
   }
}
