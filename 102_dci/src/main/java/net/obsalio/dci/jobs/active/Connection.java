/*
 * Base for connections: disconnect may fail with CommonFailureEx.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.InterfaceBase;

public interface Connection extends InterfaceBase
{
   void disconnect() throws CommonFailureEx;
}
