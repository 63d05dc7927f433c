/*
 * Begins consuming once handed a ConsumerConnection; startup can fail with CommonFailureEx.
 */
package net.obsalio.dci.jobs.active;

import net.obsalio.types.CommonFailureEx;
import net.obsalio.types.InterfaceBase;

public interface DataConsumer extends InterfaceBase
{
   void startConsuming(ConsumerConnection connection_p) throws CommonFailureEx;
}
