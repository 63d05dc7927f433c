package com.samsung.solution.app.xoahappmgt.central.web.manager.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The plug-ins installed on the host and how many there are.
 */
@Getter
@Setter
public class InstalledPluginsListReplyDTO {
	private List<InstalledPluginDTO> list;
	private int total;
}
