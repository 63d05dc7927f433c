package com.samsung.solution.app.joblogmgt.central.web.ro.device;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date texts of the job log device pages.
 */
public class NjaControllerUtil {

	/**
	 * @return today, as MM/dd/yyyy.
	 */
	public String getDateNow() {
		return new SimpleDateFormat("MM/dd/yyyy").format(new Date());
	}

	/**
	 * @return the time of day, as HH:mm.
	 */
	public String getTimeNow() {
		return new SimpleDateFormat("HH:mm").format(new Date());
	}

	/**
	 * @return the date as yyyy-MM-dd HH:mm:ss, which sorts as text in time order; null for none.
	 */
	public String DateToFormattedDate(Date date) {
		return date == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
