/*
 * Contract for resolving message keys from an HTTP request, optionally with format arguments and a
 * module name, under a settable default locale.
 */
package net.obsalio.ui.remote.portal;

import javax.servlet.http.HttpServletRequest;

public interface RemoteUIMessage {
  public void setDefaultLocale(String defLocale);

  public String getMessage(HttpServletRequest req, String key);

  public String getMessage(HttpServletRequest req, String key, Object ... argment);
  
  public String getMessage(String moduleName, HttpServletRequest req, String key);
  
  public String getMessage(String moduleName, HttpServletRequest req, String key, Object ... argment);
}
