/*
 * Describes one provisioning job: which provisioning kind to run, for which resource class name,
 * and when. Timing comes either as a start and end Calendar window or as a cron expression string,
 * chosen by which constructor is called, and the timing fields of the other form stay null. equals
 * and hashCode cover all five fields and accept nulls, so equal descriptions act as one key in
 * hash-based collections. toString lists every field for logging.
 */
package net.obsalio.provisioning;

import java.util.Calendar;

public class DataProvisionInfo {

	private Calendar startTime;
	
	private Calendar endTime;
	
	private DataProvisioningEnum dataProvisioningEnum;
	
	private String resourceClassName;
	
	private String cronExrpression;
	
	/**
	 * Window-based form; cronExrpression is never assigned here and stays null.
	 */
	public DataProvisionInfo(final Calendar startTime_p, final Calendar endTime_p, final DataProvisioningEnum dataProvisioningEnum_p, final String resourceClassName_p) {
		startTime = startTime_p;
		endTime = endTime_p;
		dataProvisioningEnum = dataProvisioningEnum_p;
		resourceClassName = resourceClassName_p;
	}
	
	/**
	 * Cron-based form; start and end are set to null, so equality between cron instances rests on
	 * the cron string, kind and resource class name.
	 */
	public DataProvisionInfo(final String cronExpression_p, final DataProvisioningEnum dataProvisioningEnum_p, final String resourceClassName_p) {
		startTime = null;
		endTime = null;
		cronExrpression = cronExpression_p;
		dataProvisioningEnum = dataProvisioningEnum_p;
		resourceClassName = resourceClassName_p;
	}
	
	public DataProvisioningEnum getDataProvisioningEnum() {
		return dataProvisioningEnum;
	}
	
	public Calendar getEndTime() {
		return endTime;
	}
	
	public Calendar getStartTime() {
		return startTime;
	}
	
	public String getResourceClassName() {
		return resourceClassName;
	}
	
	public String getCronExrpression() {
		return cronExrpression;
	}
	
	@Override
	public boolean equals(final Object obj) {
		boolean retVal = false;
		
		if(this == obj) {
			retVal = true;
		} else if (obj instanceof DataProvisionInfo) {
			final DataProvisionInfo dataProvisionInfo = (DataProvisionInfo)obj;
			// All five fields must match; Calendars compare through Calendar.equals and the enum
			// by identity, which is exact for enum constants.
			if(equalsNullSafe(dataProvisionInfo.getResourceClassName(), getResourceClassName())
				&& equalsNullSafe(dataProvisionInfo.getCronExrpression(), getCronExrpression())
				&& equalsNullSafe(dataProvisionInfo.getStartTime(), getStartTime())
				&& equalsNullSafe(dataProvisionInfo.getEndTime(), getEndTime())
				&& dataProvisionInfo.getDataProvisioningEnum() == getDataProvisioningEnum())
			{
				retVal = true;
			}
		}
		
		return retVal;
	}
	
	// Cron based instances have no start and end time, so fields may be null.
	private static boolean equalsNullSafe(final Object first_p, final Object second_p) {
		return first_p == null ? second_p == null : first_p.equals(second_p);
	}
	
	@Override
	public int hashCode() {
		// Starts from 31 and XORs each field's hash, a null field adding 0. For a cron-based
		// instance both times are null, so the result is 31 ^ hash(resourceClassName) ^ hash(cron)
		// ^ hash(kind); equal instances always give equal results.
		int result = 31;
		result = result ^ (getResourceClassName() != null ? getResourceClassName().hashCode() : 0);
		result = result ^ (getCronExrpression() != null ? getCronExrpression().hashCode() : 0);
		result = result ^ (getStartTime() != null ? getStartTime().hashCode() : 0);
		result = result ^ (getEndTime() != null ? getEndTime().hashCode() : 0);
		result = result ^ (getDataProvisioningEnum() != null ? getDataProvisioningEnum().hashCode() : 0);
		
		return result;
	}
	
	@Override
	public String toString() {
		// Null fields print as the word null through string concatenation.
		final StringBuffer sb = new StringBuffer();
		sb.append("resourceClassName: " + getResourceClassName());
		sb.append(" cronExpression: " + getCronExrpression());
		sb.append(" startTime: " + getStartTime());
		sb.append(" endTime: " + getEndTime());
		sb.append(" dataProvisionEnum: " + getDataProvisioningEnum());
		
		return sb.toString();
	}
	
}
