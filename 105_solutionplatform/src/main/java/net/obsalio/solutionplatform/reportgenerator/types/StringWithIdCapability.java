/*
 * Capability for a StringWithId item, holding only the StringCapability that applies to its string
 * value.
 */
package net.obsalio.solutionplatform.reportgenerator.types;

import net.obsalio.types.StringCapability;
import net.obsalio.types.support.StructuredDataType;

public class StringWithIdCapability extends StructuredDataType {

  private static final long serialVersionUID = 7874079915763180375L;

  public final StringCapability stringValue;

  /**
   * The non-null rule is enforced only by an assertion, so it is checked only when assertions are
   * enabled.
   */
  public StringWithIdCapability(final StringCapability stringValue) {
    assert stringValue != null : "stringValue is not optional";
    this.stringValue = stringValue;
  }
}
