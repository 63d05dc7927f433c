package net.obsalio.scheduler;

/**
 * How often a scheduled task runs. OnceNotScheduled and OnceScheduled both run once and differ
 * only in the name. Cron takes its timing from the cron expression of the scheduled task.
 */
public enum RecurringIntervalEnum
{
	/** Only execute once. */
	OnceNotScheduled,
	/** Only execute once. */
	OnceScheduled,
	/** Execute once per hour. */
	Hourly,
	/** Execute once per day. */
	Daily,
	/** Execute once per week. */
	Weekly,
	/** Execute once per month. */
	Monthly,
	/** Execute using configured CRON expression. */
	Cron;
}
