/*
 * Exposes a servlet Filter through a single getter.
 */
package net.obsalio.ui.remote.portal;

import javax.servlet.Filter;

public interface RemoteUIFilter {

  public Filter getRedirectionFilter();
}
