/*
 * Listener notified of configuration updates, answering each notification with a non-null
 * Callable<Void>.
 */
package net.obsalio.solutionplatform.xoacommunication;

import java.util.EventListener;
import java.util.concurrent.Callable;

import javax.annotation.Nonnull;

public interface IConfigurationUpdateListener extends EventListener {

    @Nonnull
    Callable<Void> configurationUpdated();
}
