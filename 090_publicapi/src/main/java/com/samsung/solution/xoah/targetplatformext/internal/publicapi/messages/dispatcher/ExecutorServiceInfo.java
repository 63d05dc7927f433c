package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An aggregator that discards each ExecutorService when it is finished.
 */
public class ExecutorServiceInfo {
   /**
    * Counts actions queued or running on this executor. It is only changed under this object's
    * lock.
    */
   private int actionsCount = 0;
   /**
    * The single thread makes actions run strictly in submission order.
    */
   private ExecutorService executorService = Executors.newSingleThreadScheduledExecutor();

   /**
    * Method shoul be called in order to execute given runnable
    * @param action that should be executed
    * @return iCount that is current count of all actions executing by ExecutorService
    */
   synchronized public int addRunnableAction(Runnable action) {
      // The count is raised before execute, so a quick completion cannot bring it to zero while
      // this action is still being submitted.
      ++actionsCount;
      executorService.execute(action);
      return actionsCount;
   }

   /**
    * Method should be called when an action executed by executorService is finished or stopped
    * @return iCount that is current count of all actions executing by ExecutorService
    */
   synchronized public int decreaseActionsCount() {
      // The guard keeps the count from going negative if a completion is reported more often than
      // actions were added.
      if (actionsCount > 0) {
         --actionsCount;
         if (0 == actionsCount) {
            // After shutdown this instance accepts no further actions. The owner has to discard it
            // once zero is returned.
            executorService.shutdown();
         }
      }
      return actionsCount;
   }

   @Override
   protected void finalize() throws Throwable {
      // Shuts down the executor when this object is collected with actions never reported
      // complete, so its thread is not kept alive.
      if (!executorService.isShutdown()) {
         executorService.shutdown();
      }
      super.finalize();
   }
}
