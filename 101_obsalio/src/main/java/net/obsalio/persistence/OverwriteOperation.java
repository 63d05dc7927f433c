package net.obsalio.persistence;

import java.net.URL;

/**
 * The offset and size select a byte range in the file, for example offset 512 and size 1024 cover
 * bytes 512 to 1535.
 */
public final class OverwriteOperation extends SecureDataOperationDefinition
{
   private static final long serialVersionUID = -2473657219582025957L;
   public final URL fileURL;
   public final long offset;
   public final long size;

   /**
    * @param fileURL_p The file URL resolves the file for the operation.
    * @param offset_p The first byte to overwrite.
    * @param size_p The number of bytes to overwrite.
    *
    * @throws AssertionError
    * If assertions are enabled and: <br>
    *    fileURL_p == null <br>
    *    offset_p < 0 <br>
    *    size_p < 1
    */
   public OverwriteOperation(final URL fileURL_p, final int offset_p, final int size_p)
   {
      assert fileURL_p != null : "fileURL_p is not optional";
      // With assertions off, nothing checks the range, and negative or zero values are stored as
      // given.
      assert offset_p >= 0 : "offset_p must be non-negative";
      assert size_p > 0 : "size_p must be positive";

      this.fileURL = fileURL_p;
      this.offset = offset_p;
      this.size = size_p;
   }

   /**
    * @param fileURL_p The file URL resolves the file for the operation.
    * @param offset_p The first byte to overwrite.
    * @param size_p The number of bytes to overwrite.
    *
    * @throws AssertionError
    * If assertions are enabled and: <br>
    *    fileURL_p == null <br>
    *    offset_p < 0 <br>
    *    size_p < 1
    */
   public OverwriteOperation(final URL fileURL_p, final long offset_p, final long size_p)
   {
      assert fileURL_p != null : "fileURL_p is not optional";
      assert offset_p >= 0 : "offset_p must be non-negative";
      // The offset plus the size is not checked against the file length or for long overflow.
      assert size_p > 0 : "size_p must be positive";

      this.fileURL = fileURL_p;
      this.offset = offset_p;
      this.size = size_p;
   }
}
