/*
 * Describes the Secure Release launcher button to the local UI portal through the LUI interface.
 * The URL and version are fixed, and the three button images come from a folder named after
 * ScreenPropertyWrapper.getUIType(). The name and status live in static fields, so every instance
 * of this class shares them. The status starts as ENABLED.
 */
package com.samsung.solution.bcps.secuthrulite.print.lui.lui;

import net.obsalio.ui.local.plugin.LUI;
import net.obsalio.ui.local.plugin.LUIStatusType;

public class RegisterMeToPortal implements LUI {

	private static String luiName = "";
	private static LUIStatusType status = LUIStatusType.ENABLED;
	
	public void setName(String luiName) {
		RegisterMeToPortal.luiName = luiName;
	}

	/**
	 * Maps true to ENABLED and false to HIDDEN, never DISABLED; setLUIStatusType accepts any
	 * value.
	 */
	public void setStatus(boolean Status) {
		if(Status) RegisterMeToPortal.status = LUIStatusType.ENABLED;
		else RegisterMeToPortal.status = LUIStatusType.HIDDEN;
	}
	public void setLUIStatusType(LUIStatusType status) {
		RegisterMeToPortal.status = status;
	}

	@Override
	public LUIStatusType getStatus() {
		return status;
	}

	@Override
	public String getName() {
        return luiName;
    }
	
	@Override
	public String getUrl() {
		return "/securerelease/jobMainController.xoa";
	}

	@Override
	public String getVersion() {
		return "1.0.0";
	}

	@Override
	public String getDisabledImage() {
		// Before ScreenPropertyWrapper.setScreenProperty has run, uiType is null and this folder
		// segment becomes the text null.
		return "/securerelease/WebContent/images/" +ScreenPropertyWrapper.getUIType()  +"/Cos_Secu_dis.gif";
	}

	@Override
	public String getNormalImage() {
		return "/securerelease/WebContent/images/" +ScreenPropertyWrapper.getUIType()  +"/Cos_Secu_nor.gif";
	}

	@Override
	public String getPressedImage() {
		return "/securerelease/WebContent/images/" +ScreenPropertyWrapper.getUIType()  +"/Cos_Secu_press.gif";
	}
}
