package net.obsalio.spi.scheduler;

import net.obsalio.ext.types.IServiceType;
import net.obsalio.scheduler.TaskFactoryException;
import net.obsalio.spi.types.IDeserializerSpi;
import net.obsalio.spi.types.ISerializableSpi;

/**
 * Creates tasks from typed parameters and, through IDeserializerSpi, deserializes stored tasks. TP
 * is the serializable parameter type that is checked before a task is created.
 */
public interface ITaskFactorySpiService<TP extends ISerializableSpi> extends IServiceType, IDeserializerSpi<ISpiTask> {

    /**
     * Create an ISpiTask object that is ready to run.
     */
    public ISpiTask createRunnableTask( TP params );

    /**
     * Deserializing TaskProperties from binary.
     */
    public TP getTaskPropertiesFromBinary(byte[] input) throws TaskFactoryException;
    
	/**
	 * Verify that the params are valid for creating a fully valid task. If not, throw a TaskFactoryException.
	 */
	public void validateParams( TP params ) throws TaskFactoryException;
	
	/**
	 * Verify that the binary params are valid for creating a fully valid task. If not, throw a TaskFactoryException.
	 */
	public void validateParams( byte[] binaryTaskProperties ) throws TaskFactoryException;	
}
