package net.obsalio.dci.devices;

/**
 * A class of consumables for which it cannot be measured to which amount they
 * have been consumed. They are usually not refilled and are simply replaced with
 * a new one.
 * 
 * Therefore these sorts of consumables are usually accounted based on their lifetime.
 * 
 **/
public interface LifetimeConsumable extends DeviceConsumable {
}
