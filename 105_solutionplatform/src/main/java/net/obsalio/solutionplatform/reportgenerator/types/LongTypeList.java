/*
 * List of LongType items, passed to Values, whose constructor asserts the collection is non-null.
 */
package net.obsalio.solutionplatform.reportgenerator.types;

import java.util.Collection;

public class LongTypeList extends Values<LongType> {

  private static final long serialVersionUID = -7220377534787283176L;

  public LongTypeList(final Collection<LongType> values) {
    super(values);
  }
}
