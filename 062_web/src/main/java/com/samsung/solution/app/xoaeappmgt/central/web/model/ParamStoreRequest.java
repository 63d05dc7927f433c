/*
 * Extends StoreRequest with a free-form parameter map; Lombok generates its accessors.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.model;

import java.util.Map;

import com.samsung.solution.app.xoahappmgt.central.web.manager.model.StoreRequest;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ParamStoreRequest extends StoreRequest {
	/**
	 * Null until set; values are untyped Objects.
	 */
	private Map<String, Object> parameters;
}
