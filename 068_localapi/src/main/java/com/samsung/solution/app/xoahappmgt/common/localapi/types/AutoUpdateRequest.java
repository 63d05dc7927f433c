/*
 * Empty class with no state or behaviour.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.types;

public class AutoUpdateRequest {

}
