/*
 * Contract for a named message source that resolves keys per locale.
 */
package net.obsalio.ui.remote.portal;

import java.util.Locale;

public interface RUIMessageResource {
  public String getName();
  public Locale[] getSupportedLocale();
  
  
  public String getRUIMessage(String key, Locale locale);
}
