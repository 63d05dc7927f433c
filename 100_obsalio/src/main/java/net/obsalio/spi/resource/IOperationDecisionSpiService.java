package net.obsalio.spi.resource;

import java.util.Collection;
import java.util.List;

import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.IServiceType;
import net.obsalio.ext.types.Result;
import net.obsalio.messagecode.IMessageCode;

/**
 * The basic principle of vote invocation is unanimous consent. Meaning, if there are no votes an
 * exception is thrown. If there are any DENIED votes, permission is denied. If all votes GRANTED then
 * permission is granted. If there are any GRANTED votes but no DENIED votes, then permission is
 * granted.
 * 
 * Exception thrown if there are no voters to vote for a given resource.
 * 
 * When abstain is the only vote returned by all votes then permission is denied.
 * 
 */
public interface IOperationDecisionSpiService extends IServiceType {

	/**
	 * This method retrieves the IResource class name associated with Resource operation decision
	 * SPI service. This will be used while registering and unregistering it.
	 * 
	 */
	public String getResourceClassName();

	/**
	 * This method tells whether we are allowed to perform the operation passed in on the given Resource
	 * 
	 * @param resource_p
	 *            The resource we are trying to perform the operation on.
	 * 
	 * @param votersCollection_p
	 *            The voters to consult.
	 * 
	 * @param operation_p
	 *            The operation we are trying to perform on the resource.
	 * 
	 * @return A result on whether the operation is allowed, not allowed or if we have a failure or error
	 *         for some reason and thus unable to determine whether the operation is allowed.
	 */
	public Result<Result.ResultEnum, List<IMessageCode>> isAllowed(IResource resource_p,
			Collection<IOperationDecisionVoterSpiService> votersCollection_p, String operation_p);
}
