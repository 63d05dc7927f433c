package com.samsung.solution.app.xoahappmgt.central.web.export;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Export or print command: the columns to write and the page, filter and order of the rows.
 */
@Getter
@Setter
public class DataRetrieveParameters {
	private List<String> columns;
	private int start;
	private int limit;
	private String search;
	private String sort;
	private String dir;
}
