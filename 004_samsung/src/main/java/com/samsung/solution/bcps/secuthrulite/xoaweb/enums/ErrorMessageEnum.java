/*
 * Defines a fixed set of error keys in which each constant carries a string equal to its own name;
 * toString returns that string, so printing or concatenating a constant yields the key, e.g.
 * ERR_NOT_RESPONSE gives "ERR_NOT_RESPONSE".
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.enums;

/***
 * Enum for error message keys
 */
public enum ErrorMessageEnum  {

	ERR_FILE_NOT_FOUND("ERR_FILE_NOT_FOUND"),
	ERR_NO_REQUEST_OF_PEERDEVICELIST("ERR_NO_REQUEST_OF_PEERDEVICELIST"),
	ERR_NO_PEER_DEVICE("ERR_NO_PEER_DEVICE"),
	ERR_NO_SOMEPEER_DEVICE("ERR_NO_SOMEPEER_DEVICE"),
	ERR_NOT_RESPONSE("ERR_NOT_RESPONSE"),
	ERR_NOT_RESPONSE_DELETE_ONE("ERR_NOT_RESPONSE_DELETE_ONE"),
	ERR_NOT_RESPONSE_DELETE_MULTI("ERR_NOT_RESPONSE_DELETE_MULTI"),
	ERR_NO_JOB_SPOOLER_DELETE("ERR_NO_JOB_SPOOLER_DELETE"),
	ERR_NO_JOB_SPOOLER_DETAIL("ERR_NO_JOB_SPOOLER_DETAIL"),
	ERR_NO_JOB_SPOOLER("ERR_NO_JOB_SPOOLER"),
	ERR_NOT_REGISTER_DEVICE("ERR_NOT_REGISTER_DEVICE"),
	ERR_NO_PEER_DEVICE_DELETE("ERR_NO_PEER_DEVICE_DELETE"),
	ERR_NO_SOMEPEER_DEVICE_DELETE("ERR_NO_SOMEPEER_DEVICE_DELETE"),
	ERR_CONNECT_TIMEOUT_EXCEPTION("ERR_CONNECT_TIMEOUT_EXCEPTION"),
	ERR_UNKNOWN_PRINT("ERR_UNKNOWN_PRINT"),
	
	/**
	 * The lone semicolon closes the constant list after its trailing comma, which Java accepts, so
	 * the field and constructor can follow.
	 */
	;
	
	private final String value;
	
	/**
	 * Constructor 
	 * 
	 * @param value
	 */
	private ErrorMessageEnum (String value){
		this.value = value;
	}
	
	@Override 
	public String toString(){
		return value;
	}
}
