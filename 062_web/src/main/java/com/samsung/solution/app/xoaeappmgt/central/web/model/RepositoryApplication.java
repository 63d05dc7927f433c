package com.samsung.solution.app.xoaeappmgt.central.web.model;

import lombok.Getter;
import lombok.Setter;

/**
 * One application of a repository package as the repository screen shows it.
 */
@Getter
@Setter
public class RepositoryApplication {
	private long id;
	private String appRegId;
	private String vendorRegId;
	private String version;
	private Boolean isVerified;
	private String infoName;
	private String infoRelease;
	private String infoProvider;
	private String infoDescription;
}
