/*
 * Declares typed property keys for device actions, each an IProperty built from a string key with
 * the "Actions" prefix, plus the enums that give their values.
 */
package net.obsalio.devicemanagement.properties;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

public interface IDeviceActions
{
	public static final IProperty<RestartEnum> Restart = new PropertyImpl<RestartEnum>("ActionsRestart");
	public static final IProperty<OperationEnum> FuserCleaning = new PropertyImpl<OperationEnum>("ActionsFuserCleaning");
	public static final IProperty<OperationEnum> OpcCleaning = new PropertyImpl<OperationEnum>("ActionsOpcCleaning");
	
	/**
	 * The first five constants, Other through InProgress, match OperationEnum, so ordinals 0 to 4
	 * line up; the system commands start at ordinal 5.
	 */
	public enum RestartEnum
	{
		Other, 
		Unknown, 
		NotSupported, 
		Idle, 
		InProgress, 
		DisableSystem, 
		EnableSystem, 
		PauseSystem, 
		ResumeSystem, 
		SuspendSystem, 
		WakeupSystem, 
		StartupSystem, 
		RestartSystem, 
		ShutdownSystem
	}
	
	public enum OperationEnum
	{
		Other, 
		Unknown, 
		NotSupported, 
		Idle, 
		InProgress, 
		StartNow
	}
}
