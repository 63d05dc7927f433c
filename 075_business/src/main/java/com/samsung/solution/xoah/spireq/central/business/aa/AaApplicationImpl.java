/*
 * Mutable holder for an application's name and secured flag, exposed through the AaApplication
 * getters; both values are set by the constructor and can be replaced later through the setters.
 */
package com.samsung.solution.xoah.spireq.central.business.aa;

import net.obsalio.aa.AaApplication;

public class AaApplicationImpl implements AaApplication {

  /* Name of the application */
	private String name;

  private boolean isSecured;
  
	public AaApplicationImpl(String name, boolean isSecured_p) {
	  this.name = name;
	  isSecured = isSecured_p;
	}
	
  public void setName(String name_p) {
    this.name = name_p;
  }
  
	public void setSecured(boolean isSecured_p) {
	  isSecured = isSecured_p;
	}
	
  @Override
  public String getName() {
    return name;
  }

  @Override
  public boolean isSecured() {
    return isSecured;
  }
}
