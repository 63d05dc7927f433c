package com.samsung.solution.app.xoaeappmgt.central.web.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * One page of repository rows and the total number of rows.
 */
@Getter
@Setter
public class RepositoryPackagesInfo<T> {
	private List<T> list;
	private int total;
}
