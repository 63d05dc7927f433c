package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.AbstractNetworkDeviceIntendedMessage;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * An object of this class is able to dispatch actions created for incoming messages by  IRunnableActionFactory<br/>.
 * Actions are dispatched into ExecutorService depending on IP address of the message.
 *
 * @param <M> Message class that should extend AbstractNetworkDeviceIntendedMessage
 */
public class ActionDispatcher<M extends AbstractNetworkDeviceIntendedMessage> implements IActionCompleteListener<M> {
   /**
    * The map is static, so every dispatcher in the process shares one executor per device IP
    * address. Actions for the same address therefore run one after another even across different
    * message types.
    */
   private static ConcurrentMap<String, ExecutorServiceInfo> updateExecutorsMap = new ConcurrentHashMap<String, ExecutorServiceInfo>();

   private IRunnableActionFactory<M> runnableActionFactory;

   public ActionDispatcher(IRunnableActionFactory<M> runnableActionFct) {
      runnableActionFactory = runnableActionFct;
   }

   /**
    * Synchronized so that the lookup, insert and enqueue form one step against onComplete.
    * Otherwise a completing action could remove an entry whose executor was just shut down while a
    * new action was being added. Both methods lock on the shared map, so that guarantee holds
    * across all dispatcher instances.
    */
   public void addAction(M message, String sourceClientId) {
      synchronized (updateExecutorsMap) {
         ExecutorServiceInfo updateExecutorServiceInfo = updateExecutorsMap.get(message.getDeviceIpAddress());
         if (null == updateExecutorServiceInfo) {
            updateExecutorServiceInfo = new ExecutorServiceInfo();
            updateExecutorsMap.put(message.getDeviceIpAddress(), updateExecutorServiceInfo);
         }
         // Passing this as the listener lets the action report back through onComplete, which
         // decrements the count for its address.
         updateExecutorServiceInfo.addRunnableAction(runnableActionFactory.createRunnableAction(message, sourceClientId,
                                                                                                this));
      }
   }

   /**
    * Must be called exactly once per action added. When the count for the address reaches zero,
    * its entry is dropped and the next message creates a fresh executor.
    */
   public void onComplete(M message) {
      synchronized (updateExecutorsMap) {
         ExecutorServiceInfo updateExecutorServiceInfo = updateExecutorsMap.get(message.getDeviceIpAddress());
         if (null != updateExecutorServiceInfo) {
            int iCount = updateExecutorServiceInfo.decreaseActionsCount();
            if (iCount == 0) {
               updateExecutorsMap.remove(message.getDeviceIpAddress());
            }
         }
      }

   }
}
