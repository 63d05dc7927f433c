package com.samsung.solution.bcps.secuthrulite.print.core.spp.printjobmanager.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Static helper for the print-job manager. It turns a job's submit time and retention period into
 * the time it has left.
 */
public class DateUtil {
	
	public static String calcRemainingTime(Long submitTime, int retentionPeriod) {
	    // 인풋 : 제출시각 밀리세컨, 보존기간(시간 단위)
	    // 아웃풋 : 남은시간 계산한 시간:분
	    Date submitDate = new Date(submitTime);
	    Calendar calendar = new GregorianCalendar();
	    calendar.setTime(submitDate);
	    calendar.add(Calendar.HOUR, retentionPeriod);           //submit_date 에서 몇시단위만큼 더한후의 값이 calendar가 됨.
	    long addRetention = calendar.getTimeInMillis();         //보존기간이 끝나는 시각(밀리세컨)
	    if(addRetention - System.currentTimeMillis() <= 0L){
	        return "00:00";
	    }else {
	        // Remaining hours come from a 1-hour divisor of 3600000 ms, and minutes come from the
	        // leftover. For example, 5,400,000 ms left gives "1:30", and 300,000 ms gives "0:5"
	        // because the minutes are not zero-padded.
	        long remainingHour = (addRetention - System.currentTimeMillis()) / 3600000L;
	        long remainingMin = ((addRetention - System.currentTimeMillis()) - (1000L * 60L * 60L * remainingHour)) / 60000L;
	        return remainingHour + ":" + remainingMin;
	    }
	}
}
