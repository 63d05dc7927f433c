/*
 * Registration point for IConfigurationUpdateListener instances: add subscribes a listener, remove
 * unsubscribes it.
 */
package net.obsalio.solutionplatform.xoacommunication;

public interface IConfigurationUpdater {

    void addConfigurationUpdateListener(IConfigurationUpdateListener listener);

    void removeConfigurationUpdateListener(IConfigurationUpdateListener listener);

}
