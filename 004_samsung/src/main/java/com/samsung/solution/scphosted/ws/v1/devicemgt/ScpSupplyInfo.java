/*
 * Holds one consumable's readings for a device, bound through JAXB and through Jackson under the
 * "rest-api" filter, with the same devicemgtsvc collection and typed query keys as the usage
 * history model. Every reading, levels and counts included, is kept as a String. The only
 * conversion happens in the two remained setters: one defaults a blank value to "0", and the other
 * computes a percentage from two level strings. The full constructor stores all thirteen values as
 * given and bypasses both setters.
 */
package com.samsung.solution.scphosted.ws.v1.devicemgt;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlRootElement;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;
import net.obsalio.solutionplatform.ws.v1.IBaseModel;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.map.annotate.JsonFilter;

@XmlRootElement
@JsonFilter("rest-api")
public class ScpSupplyInfo {

	public static final String SERVICE_COLLECTION = "devicemgtsvc";
	public static final String RESOURCE_NAME = "supplyinfos";
	/**
	 * As in the other resource models, RESOURCE_URL repeats SERVICE_COLLECTION and RESOURCE_NAME
	 * literally, so it must be edited along with them.
	 */
	public static final String RESOURCE_URL = "/scp/host/v1/devicemgtsvc/supplyinfos";

	public interface IPropertyIds extends IBaseModel.IPropertyIds {

		IProperty<String> DeviceGroupResourceId = new PropertyImpl<String>("deviceGroupResourceId");
		IProperty<Calendar> StartTime = new PropertyImpl<Calendar>("startTime");
		IProperty<Calendar> EndTime = new PropertyImpl<Calendar>("endTime");
	}

	// 디바이스 id
	private String deviceResourceId;
	
	// 디바이스 ip
	private String deviceIpAddress;
	
	// 디바이스 serial number
	private String deviceSerialNumber;
	
	// 디바이스 모델명
	private String deviceModelName;
	
	// 디바이스 위치
	private String deviceLocation;
	
	// 소모품 타입
	private String supplyType;
	
	// 소모품 컬러
	private String supplyColor;
	
	// 소모품 시리얼 번호
	private String serialNubmer;
	
	// 소모품 현재 level
	private String currentLevel;
	
	// 소모품 최대 level
	private String maxLevel;
	
	// 소모품 인쇄 매수
	private String Impressions;
	
	// 소모품 잔량
	private String remained;
	
	// 소모품 상태
	private String status;

	/**
	 * JAXB and Jackson need this constructor to create an instance before populating it, and it
	 * leaves every field null.
	 */
	public ScpSupplyInfo() {
		super();
	}

	/**
	 * Assigns remained directly, so a null or blank value stays as passed, whereas
	 * setRemained(String) would turn it into "0".
	 */
	public ScpSupplyInfo(String deviceResourceId, String deviceIpAddress, String deviceSerialNumber,
			String deviceModelName, String deviceLocation, String supplyType, String supplyColor, String serialNubmer,
			String currentLevel, String maxLevel, String impressions, String remained, String status) 
	{
		super();
		this.deviceResourceId = deviceResourceId;
		this.deviceIpAddress = deviceIpAddress;
		this.deviceSerialNumber = deviceSerialNumber;
		this.deviceModelName = deviceModelName;
		this.deviceLocation = deviceLocation;
		this.supplyType = supplyType;
		this.supplyColor = supplyColor;
		this.serialNubmer = serialNubmer;
		this.currentLevel = currentLevel;
		this.maxLevel = maxLevel;
		Impressions = impressions;
		this.remained = remained;
		this.status = status;
	}

	public String getDeviceResourceId() {
		return deviceResourceId;
	}

	public void setDeviceResourceId(String deviceResourceId) {
		this.deviceResourceId = deviceResourceId;
	}

	public String getDeviceIpAddress() {
		return deviceIpAddress;
	}

	public void setDeviceIpAddress(String deviceIpAddress) {
		this.deviceIpAddress = deviceIpAddress;
	}

	public String getDeviceSerialNumber() {
		return deviceSerialNumber;
	}

	public void setDeviceSerialNumber(String deviceSerialNumber) {
		this.deviceSerialNumber = deviceSerialNumber;
	}

	public String getDeviceModelName() {
		return deviceModelName;
	}

	public void setDeviceModelName(String deviceModelName) {
		this.deviceModelName = deviceModelName;
	}

	public String getDeviceLocation() {
		return deviceLocation;
	}

	public void setDeviceLocation(String deviceLocation) {
		this.deviceLocation = deviceLocation;
	}

	public String getSupplyType() {
		return supplyType;
	}

	public void setSupplyType(String supplyType) {
		this.supplyType = supplyType;
	}

	public String getSupplyColor() {
		return supplyColor;
	}

	public void setSupplyColor(String supplyColor) {
		this.supplyColor = supplyColor;
	}

	public String getSerialNubmer() {
		return serialNubmer;
	}

	public void setSerialNubmer(String serialNubmer) {
		this.serialNubmer = serialNubmer;
	}

	public String getCurrentLevel() {
		return currentLevel;
	}

	public void setCurrentLevel(String currentLevel) {
		this.currentLevel = currentLevel;
	}

	public String getMaxLevel() {
		return maxLevel;
	}

	public void setMaxLevel(String maxLevel) {
		this.maxLevel = maxLevel;
	}

	public String getImpressions() {
		return Impressions;
	}

	public void setImpressions(String impressions) {
		Impressions = impressions;
	}

	public String getRemained() {
		return this.remained;
	}

	public void setRemained(String remained) {
		// defaultIfBlank maps null, "" and whitespace-only input such as "  " to "0" and keeps any
		// other text unchanged, so "45" stays "45". No numeric check is made.
		this.remained = StringUtils.defaultIfBlank(remained, "0"); 
	}

	// 현재 level / 최대 level 비율을 백분율로 저장
	public void setRemained(String currentLevel, String maxLevel) {
		// Parses both strings with Float.valueOf and computes current / max * 100 left to right,
		// so "30" and "120" give 0.25 * 100 = 25.0 and store "25.0". A null argument throws
		// NullPointerException and non-numeric text throws NumberFormatException. A max of "0"
		// yields Infinity, or NaN when current is also "0", without any exception. Only remained
		// changes; the currentLevel and maxLevel fields keep their old values.
		float percentRemained = (Float.valueOf(currentLevel) / Float.valueOf(maxLevel)*100);
		this.remained = String.valueOf(percentRemained); 
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	@Override
	public String toString() {
		return "ScpSupplyInfo [deviceResourceId=" + deviceResourceId + ", deviceIpAddress=" + deviceIpAddress
				+ ", deviceSerialNumber=" + deviceSerialNumber + ", deviceModelName=" + deviceModelName
				+ ", deviceLocation=" + deviceLocation + ", supplyType=" + supplyType + ", supplyColor=" + supplyColor
				+ ", serialNubmer=" + serialNubmer + ", currentLevel=" + currentLevel + ", maxLevel=" + maxLevel
				+ ", Impressions=" + Impressions + ", remained=" + remained + ", status=" + status + "]";
	}

	
}
