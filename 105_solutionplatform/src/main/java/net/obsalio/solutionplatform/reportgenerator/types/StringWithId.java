/*
 * Immutable pair of a string identifier and its string value, exposed both as public final fields
 * and through getters; neither is checked for null.
 */
package net.obsalio.solutionplatform.reportgenerator.types;

import net.obsalio.types.support.StructuredDataType;

public class StringWithId extends StructuredDataType {

  private static final long serialVersionUID = 2676120681296784090L;

  public final String stringId;
  public final String stringValue;

  public StringWithId(final String stringId, final String stringValue) {
    this.stringId = stringId;
    this.stringValue = stringValue;
  }

  public String getStringId() {
    return stringId;
  }

  public String getStringValue() {
    return stringValue;
  }
}
