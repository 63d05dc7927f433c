/*
 * Started with no connection argument; startOperating may throw CommonFailureEx.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.InterfaceBase;

public interface DataOperator extends InterfaceBase
{
   void startOperating() throws CommonFailureEx;
}
