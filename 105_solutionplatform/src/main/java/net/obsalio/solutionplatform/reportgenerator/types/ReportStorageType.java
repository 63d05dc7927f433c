package net.obsalio.solutionplatform.reportgenerator.types;

import net.obsalio.types.support.DynamicEnum;

/**
 * Report storage types enumeration
 *
 */
public final class ReportStorageType extends DynamicEnum<ReportStorageType> {

  private static final long serialVersionUID = 7795012031914397172L;

  /**
   * Constructor
   *
   * @param name
   *          report storage type key, mandatory field
   */
  public ReportStorageType(final String name) {
    super(name);
  }

  /**
   * Creates new instance of report storage type with given name or returns existing one
   *
   * @param name
   *          name of enum
   * @return report storage type: return existing one (if already created) or new instance
   */
  public static ReportStorageType findOrCreate(final String name) {
    // Locking on the shared enum base class makes the lookup and the creation one step, so two
    // threads asking for the same new name get one instance rather than two.
    synchronized (DynamicEnum.class) {
      final ReportStorageType retval = DynamicEnum.getByName(ReportStorageType.class, name);
      // A new instance is returned only when no instance with this name is found by the lookup.
      return retval != null ? retval : new ReportStorageType(name);
    }
  }
}
