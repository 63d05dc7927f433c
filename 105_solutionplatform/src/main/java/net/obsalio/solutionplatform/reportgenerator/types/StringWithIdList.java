/*
 * List of StringWithId items, passed to Values, whose constructor asserts the collection is
 * non-null.
 */
package net.obsalio.solutionplatform.reportgenerator.types;

import java.util.Collection;

public class StringWithIdList extends Values<StringWithId> {

  private static final long serialVersionUID = 6840743937269793922L;

  public StringWithIdList(final Collection<StringWithId> values) {
    super(values);
  }
}
