package com.samsung.solution.app.xoahappmgt.central.web.manager.model.site.details;

import lombok.Getter;
import lombok.Setter;

/**
 * Site manager whose applications the site details screen lists.
 */
@Getter
@Setter
public class SiteDetailsApplicationListParams {
	private Long siteManResourceId;
}
