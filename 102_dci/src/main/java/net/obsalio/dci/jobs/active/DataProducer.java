/*
 * Begins producing once handed a ProducerConnection; startup can fail with CommonFailureEx.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.InterfaceBase;

public interface DataProducer extends InterfaceBase
{
   void startProducing(ProducerConnection connection_p) throws CommonFailureEx;
}
