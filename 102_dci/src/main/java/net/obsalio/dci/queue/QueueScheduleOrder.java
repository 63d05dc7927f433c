package net.obsalio.dci.queue;

/**
 * Values allowed for QUEUE_SCHEDULE_ORDER_PARAM.
 */
public enum QueueScheduleOrder {
  
  /**
   * Jobs are assigned to available joblets in their old created-order.
   * 
   * Priorities are ignored in order to guarantee that jobs are printed in 
   * the order assigned by the user.
   * 
   * However jobs may still overhaul each other if not enough Joblet instances 
   * are available to hold all jobs for the whole time. In this case the job with 
   * the less required Joblet Definitions may overhaul.
   * 
   *  Example: two printers - colour and mono 
   *  - background job created by user in colour 
   *  ⇒ only colour printers available
   *  - foreground job created by user in mono 
   *  ⇒ mono printer available  
   *  
   *  But scheduling could start the background job as colour printer is free,
   *   then mono job starts using mono printer.
   */
  QSO_QUEUED,

  /**
   * The job with the highest priority gets first available joblets. 
   * 
   * Priorities play a role here so jobs may not always be printed in the 
   * order they were assigned. However eventually all will be printed when 
   * Joblets get available again.
   */
  QSO_PRIORITY
}
