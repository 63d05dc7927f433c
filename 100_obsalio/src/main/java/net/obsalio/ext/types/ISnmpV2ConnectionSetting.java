package net.obsalio.ext.types;

/**
 * Represents the generic connection settings interface.
 * <p>
 * 
 *
 */
public interface ISnmpV2ConnectionSetting extends ISnmpV1ConnectionSetting
{
    // Nothing to do, same as V1.
}
