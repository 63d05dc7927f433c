package net.obsalio.dci.queue;

import net.obsalio.mfptypes.ItemPositiveNumberCapability;
import net.obsalio.mfptypes.StringWithLocale;
import net.obsalio.mfptypes.StringWithLocaleCapability;
import net.obsalio.types.BooleanCapability;
import net.obsalio.types.support.ValueTag;

/** Tag associated with a single queue parameter value 
 */
public final class QueueParameter<T, C> extends ValueTag<T, C>
{

  /**
   * Private constructor: only the constants below exist, so tags can be compared by identity.
   */
  private QueueParameter(String name_p, Class<T> typeClass_p,
                         Class<C> capabilityClass_p)
  {
    super(name_p, typeClass_p, capabilityClass_p);
  }
  
  /**
   * Deserialization must map back to the existing constant; otherwise a second instance would no
   * longer match by identity.
   */
  @Override
  protected Object readResolve()
  {
    return super.readResolve();
  }

  /** Indicates if the Queue is currently accepting Jobs
   * 
   * The attribute value is updated on all observers. It indicates only the 
   * current status but does not imply any restrictions. Jobs will still 
   * successfully run if sufficient Joblettes are available. This information is 
   * used to decide whether to submit a job or to modify job modes that add new 
   * Joblettes.
   * 
   * Initial value defaults to true.
   */
  public static final QueueParameter<Boolean, BooleanCapability>
  QUEUE_IS_ACCEPTING_JOBS_PARAM = new QueueParameter<> (
                                   "QueueIsAcceptingJobsParam", 
                                   Boolean.class, 
                                   BooleanCapability.class );
  
  /** Indicates if the Queue is currently holding Jobs
   * 
   * Activating this attribute will hold jobs. Once activated, no new jobs can be
   * scheduled, only modes that modify existing Joblettes are accepted (see 
   * {@link #QUEUE_IS_ACCEPTING_JOBS_PARAM} for details). Initial value defaults 
   * to false.
   */
  public static final QueueParameter<Boolean, BooleanCapability>
  QUEUE_IS_HOLDING_JOBS_PARAM = new QueueParameter<> (
                                   "QueueIsHoldingJobsParam", 
                                   Boolean.class, 
                                   BooleanCapability.class );

  /** Indicates if the Queue is currently scheduling Jobs
   * 
   * See {@link QueueParameter#QUEUE_IS_HOLDING_JOBS_PARAM}.
   * 
   *  Read-only. 
   */
  public static final QueueParameter<Boolean, BooleanCapability>
  QUEUE_IS_SCHEDULING_JOBS_PARAM = new QueueParameter<> (
                                   "QueueIsSchedulingJobsParam", 
                                   Boolean.class, 
                                   BooleanCapability.class );
  
  /** The number of completed jobs the Queue is able to store in the CompletedJobsList
   * 
   * Read-Only. Can be set by means of a creator.
   */
  
  public static final QueueParameter<Integer, ItemPositiveNumberCapability>
  QUEUE_JOB_LIST_COMPLETED_COUNT_PARAM = new QueueParameter<> (
                                   "QueueJobListCompletedCountParam", 
                                   Integer.class, 
                                   ItemPositiveNumberCapability.class );
  
  /** Semantic clear name for the Queue.
   * 
   * Default is localized with "Queue", 
   * e.g. English with "Print-queue".
   */
  public static final QueueParameter<StringWithLocale, StringWithLocaleCapability>
  QUEUE_NAME_PARAM = new QueueParameter<> (
                                   "QueueNameParam", 
                                   StringWithLocale.class, 
                                   StringWithLocaleCapability.class );
  
  /** Order how jobs are scheduled.
   * 
   * Defines whether the scheduling should occur according the given priorities or just sequentially. 
   * 
   */
  public static final QueueParameter<QueueScheduleOrder, QueueScheduleOrderCapability>
  QUEUE_SCHEDULE_ORDER_PARAM = new QueueParameter<> (
                                   "QueueScheduleOrderParam", 
                                   QueueScheduleOrder.class, 
                                   QueueScheduleOrderCapability.class );
  /**
   * Fixed so serialized tags stay compatible across builds.
   */
  private static final long serialVersionUID = 5743846622711661947L;
}
