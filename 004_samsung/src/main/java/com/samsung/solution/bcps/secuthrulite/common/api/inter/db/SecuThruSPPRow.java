/*
 * Carries one device record as a Serializable bean: an int number, host name, IP address, serial
 * number, SSL and color mode strings, model, location, status, error reason, and last access time.
 * The accessors read and write the fields directly, and toString renders every field on one line
 * for logging.
 */
package com.samsung.solution.bcps.secuthrulite.common.api.inter.db;

import java.io.Serializable;
import java.util.Date;

public class SecuThruSPPRow implements Serializable 
{
	/**
	 * Changing serialVersionUID from 1L makes rows serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	 /**
	  * The number field defaults to 0, and every other field defaults to null until it is set.
	  */
	 int 		number;
	 String 	host_name;
	 String 	ip_address;
	 String 	serial_number;
	 /**
	  * SSL and color mode are held as free-form strings, so this class checks none of their
	  * values.
	  */
	 String 	ssl;
	 String 	color_mode;
	 String 	model_name;
	 String 	location;
	 String 	device_status;
	 String 	error_reason;
	 Date		last_access_time;

	 /**
	  * Returns the stored Date itself, so changing it through the returned reference changes the
	  * row.
	  */
	 public Date getLast_access_time() {
		return last_access_time;
	}
	public void setLast_access_time(Date last_access_time) {
		this.last_access_time = last_access_time;
	}
	public int getNumber()
	{
		return number;
	}
	public void setNumber(int number)
	{
		this.number = number;
	}
	public String getHost_name()
	{
		return host_name;
	}
	public void setHost_name(String host_name)
	{
		this.host_name = host_name;
	}
	public String getIp_address()
	{
		return ip_address;
	}
	public void setIp_address(String ip_address)
	{
		this.ip_address = ip_address;
	}
	public String getSerial_number()
	{
		return serial_number;
	}
	public void setSerial_number(String serial_number)
	{
		this.serial_number = serial_number;
	}
	public String getSsl()
	{
		return ssl;
	}
	public void setSsl(String ssl)
	{
		this.ssl = ssl;
	}
	public String getColor_mode()
	{
		return color_mode;
	}
	public void setColor_mode(String color_mode)
	{
		this.color_mode = color_mode;
	}
	public String getModel_name()
	{
		return model_name;
	}
	public void setModel_name(String model_name)
	{
		this.model_name = model_name;
	}
	public String getLocation()
	{
		return location;
	}
	public void setLocation(String location)
	{
		this.location = location;
	}
	public String getDevice_status()
	{
		return device_status;
	}
	public void setDevice_status(String device_status)
	{
		this.device_status = device_status;
	}
	public String getError_reason()
	{
		return error_reason;
	}
	public void setError_reason(String error_reason)
	{
		this.error_reason = error_reason;
	}
	/**
	 * Starts with the label "Customer", wraps each string field in single quotes, and leaves the
	 * number and the time unquoted. A null string prints as the text null; for example, number 3
	 * with no host gives Customer{NUMBER=3, HOST_NAME='null', ... .
	 */
	public String toString() 
	{
		final StringBuilder sb = new StringBuilder();
		sb.append("Customer");
		sb.append("{NUMBER=").append(number);
		sb.append(", HOST_NAME='").append(host_name).append('\'');
		sb.append(", IP_ADDRESS='").append(ip_address).append('\'');
		sb.append(", SERIAL_NUMBER='").append(serial_number).append('\'');
		sb.append(", SSL='").append(ssl).append('\'');
		sb.append(", COLOR_MODE='").append(color_mode).append('\'');
		sb.append(", MODEL_NAME='").append(model_name).append('\'');
		sb.append(", LOCATION='").append(location).append('\'');
		sb.append(", DEVICE_STATUS='").append(device_status).append('\'');
		sb.append(", ERROR_REASON='").append(error_reason).append('\'');
		// The time appears in Date.toString form, or as null when it is unset.
		sb.append(", LAST_ACCESS_TIME=").append(last_access_time);
		sb.append('}');
		return sb.toString();
	}
	
	
}
