package com.samsung.solution.app.xoaeappmgt.central.web.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * One repository package and the applications it holds, as the repository screen shows it.
 */
@Getter
@Setter
public class RepositoryPackage {
	private long id;
	private String infoName;
	private String infoRelease;
	private String infoProvider;
	private String infoDescription;
	private List<RepositoryApplication> applications;
}
