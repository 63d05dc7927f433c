/*
 * Builds the detail view data for one spooled print job. getContentsData calls
 * prepareContentsData, which looks the job up in the injected Spooler by the command's jobId,
 * reads its name, submit time, copies, collate and duplex attributes, and works out the time left
 * before the retention period from JobListController runs out. getContentsData then copies the
 * keys of the resulting map into a JSON object and adds the current language. The three
 * collaborators arrive through setters and must all be set before the first request.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.controller;

import com.samsung.solution.bcps.secuthrulite.print.lui.common.StringConstants;
import com.samsung.solution.bcps.secuthrulite.print.lui.job.SpoolJobFactory;
import com.springsource.json.writer.JSONObject;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import net.obsalio.ca.spooler.Spooler;
import net.obsalio.ca.spooler.job.SpoolJob;
import net.obsalio.ca.spooler.job.SpoolJobAttribute;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriCollate;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriCopies;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriDuplexity;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriJobName;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriSubmitTime;
import net.obsalio.ce.logging.Logging;
import net.obsalio.ui.local.definition.controller.PageDisplayController;

public class DetailController extends PageDisplayController {
	private Spooler spooler;
	private JobListController jobListController;
	private SpoolJobFactory spoolJobFactory;

	@Override
	public JSONObject getContentsData(JSONObject jsonCommand) {
		Logging.printv(30000, "[sere][detailCtrl] request detailInformation contentsData.");

		JSONObject jsonObject = new JSONObject();
		// When no job matches the id, the map holds only currentUIType, so every other key read
		// below comes back as null.
		HashMap<Object, Object> dataMap = this.prepareContentsData(jsonCommand);
		jsonObject.put("fileName", dataMap.get("fileName"));
		jsonObject.put("submitted", dataMap.get("submitted"));
		jsonObject.put("remainingHour", dataMap.get("remainingHour"));
		jsonObject.put("remainingMin", dataMap.get("remainingMin"));
		jsonObject.put("copies", dataMap.get("copies"));
		jsonObject.put("duplex", dataMap.get("duplex"));
		jsonObject.put("collate", dataMap.get("collate"));
		jsonObject.put("compatible", dataMap.get("compatible"));
		jsonObject.put("scrollIndex", dataMap.get("scrollIndex"));
		jsonObject.put("page", dataMap.get("page"));
		jsonObject.put("language", StringConstants.LANGUAGE);
		jsonObject.put("currentUIType", dataMap.get("currentUIType"));
		Logging.printv(20000, "[sere][detailCtrl][jsonCommand] %s", jsonCommand);

		return jsonObject;
	}

	@Override
	protected HashMap<Object, Object> prepareContentsData(JSONObject jsonCommand) {
		HashMap<Object, Object> dto = new HashMap<Object, Object>();
		SpoolJob job = null;
		String newJobName = null;

		String revJobId = jsonCommand.getString("jobId");
		int scrollIndex = 0;

		// scrollIndex must arrive as a numeric string: a non-numeric value makes Integer.parseInt
		// throw NumberFormatException, and a value of another type fails the String cast.
		if (jsonCommand.has("scrollIndex")) {
			scrollIndex = Integer.parseInt((String) jsonCommand.get("scrollIndex"));
		}
		String page = (String) jsonCommand.get("page");
		// The retention period counts hours, because it is added with Calendar.HOUR below.
		int retentionPeriod = jobListController.getRetentionPeriod();

		job = spooler.getJob(revJobId);

		if (job != null) {
			SpoolJobAttriJobName JobName = job.getAttribute(SpoolJobAttriJobName.class);
			if (JobName != null) {
				newJobName = JobName.getValue();
			} else {
				// A job without a name attribute is shown as Untitled.
				newJobName = "Untitled";
			}

			SpoolJobAttriSubmitTime submitTime = job.getAttribute(SpoolJobAttriSubmitTime.class);
			String date = spoolJobFactory.getShowTime(submitTime.getValue());
			Date submitDate = new Date(submitTime.getValue());
			Calendar calendar = new GregorianCalendar();

			calendar.setTime(submitDate);
			// The job is deleted or expires at submit time plus retention, so that instant is the
			// deadline the remaining time counts down to.
			calendar.add(Calendar.HOUR, retentionPeriod);

			long addRetention = calendar.getTimeInMillis();
			// Example: with 24 hours of retention and a job submitted 1.5 hours ago, the gap is
			// 22.5 hours, which gives 22 hours here and 30 minutes below. After the deadline both
			// values turn negative, because long division truncates toward zero; 30 minutes late
			// gives 0 and -30.
			long remainingHour = (addRetention - System.currentTimeMillis()) / (1000 * 60 * 60);
			long remainingMin = ((addRetention - System.currentTimeMillis()) - (remainingHour * 1000 * 60 * 60))
					/ (1000 * 60);

			Integer copies = (Integer) getAttributeValue(job, SpoolJobAttriCopies.class);
			Boolean collate = (Boolean) getAttributeValue(job, SpoolJobAttriCollate.class);
			SpoolJobAttriDuplexity.Type duplexity = (SpoolJobAttriDuplexity.Type) getAttributeValue(job,
					SpoolJobAttriDuplexity.class);

			dto.put("fileName", newJobName);
			dto.put("submitted", date);
			dto.put("remainingHour", remainingHour);
			dto.put("remainingMin", remainingMin);
			// A missing copies attribute is shown as 0 rather than left empty.
			if (copies != null)
				dto.put("copies", copies);
			else
				dto.put("copies", 0);
			// The duplex value goes to the view as the enum's text, or as an empty string when the
			// job has no duplex attribute.
			if (duplexity == null)
				dto.put("duplex", "");
			else if (duplexity.toString() != null)
				dto.put("duplex", duplexity.toString());
			else
				dto.put("duplex", "");

			if (collate != null)
				dto.put("collate", collate.toString());
			else
				dto.put("collate", "");

			// compatible is true only when the job carries a copies attribute, so the view can
			// tell whether these print settings were recorded at all.
			if (copies == null)
				dto.put("compatible", false);
			else
				dto.put("compatible", true);
			
			dto.put("scrollIndex", scrollIndex);
			dto.put("page", page);
		} else {
			dto.put("currentUIType", StringConstants.CURRENT_UI_TYPE);
		}

		return dto;
	}

	/**
	 * Returns the raw value of the requested attribute, or null when the job lacks it; callers
	 * cast the result to the type they expect.
	 */
	private Object getAttributeValue(final SpoolJob spoolJob, Class<? extends SpoolJobAttribute<?>> clazz) {
		SpoolJobAttribute<?> attribute = spoolJob.getAttribute(clazz);

		if (attribute != null) {
			return attribute.getValue();
		}
		return null;
	}

	public void setSpooler(Spooler spooler) {
		this.spooler = spooler;
	}

	public void setJobListController(JobListController jobListController) {
		this.jobListController = jobListController;
	}

	public void setSpoolJobFactory(SpoolJobFactory spoolJobFactory) {
		this.spoolJobFactory = spoolJobFactory;
	}
}
