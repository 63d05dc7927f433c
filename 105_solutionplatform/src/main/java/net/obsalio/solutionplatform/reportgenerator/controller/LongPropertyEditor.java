/*
 * Converts text to a Long and back for JavaBeans property editing.
 */
package net.obsalio.solutionplatform.reportgenerator.controller;

import java.beans.PropertyEditorSupport;

public class LongPropertyEditor extends PropertyEditorSupport {

  @SuppressWarnings("boxing")
  @Override
  public void setAsText(final String text) throws IllegalArgumentException {
    // Long.valueOf throws NumberFormatException, an IllegalArgumentException, for text like "12a".
    setValue(Long.valueOf(text));
  }

  @Override
  public String getAsText() {
    return getValue().toString();
  }

}
