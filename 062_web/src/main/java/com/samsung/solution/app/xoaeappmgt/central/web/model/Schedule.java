package com.samsung.solution.app.xoaeappmgt.central.web.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * When a management task runs: its name, the schedule type and the start date.
 */
@Getter
@Setter
public class Schedule {
	private String name;
	private String type;
	private Date date;
}
