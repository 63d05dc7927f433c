package net.obsalio.persistence;

/**
 * Only these three constants exist, and the constructor is protected, so only subclasses can add
 * further categories.
 */
@Deprecated
@SuppressWarnings({"UnusedDeclaration", "DeprecatedIsStillUsed"})
public class EPartitionType
{
   /**
    * Secure Partitions with system data
    */
   public static final EPartitionType HDD_SYS = new EPartitionType("sys");
   /**
    * Secure Partitions with public data
    */
   public static final EPartitionType HDD_DOC = new EPartitionType("doc");
   /**
    * User data, but with Evidence Destruction functionality
    */
   public static final EPartitionType HDD_DOC_SPOOL = new EPartitionType("spool");

   /**
    * The category name of the partition.
    */
   private final String category;

   // The category string is kept as given, and a null is not rejected here.
   protected EPartitionType(final String category_p)
   {
      super();
      this.category = category_p;
   }

   public String getCategory()
   {
      return this.category;
   }
}
