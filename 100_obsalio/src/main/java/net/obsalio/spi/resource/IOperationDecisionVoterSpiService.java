package net.obsalio.spi.resource;

import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.IServiceType;
import net.obsalio.ext.types.Result;
import net.obsalio.messagecode.IMessageCode;

/**
 * Allows for multiple voters to decide whether to authorize the operation on the given resource.
 * 
 */
public interface IOperationDecisionVoterSpiService extends IServiceType {
	/**
	 * The enumeration of possible votes that can be returned by the voter.
	 */
	public static enum VoteEnum {
		/**
		 * The three votes a voter may return. Under the decision service rules any Denied wins, a
		 * Granted with no Denied grants, and Abstain from every voter denies.
		 */
		Abstain, Denied, Granted
	}

	/**
	 * This method retrieves the IResource class name associated with Operation decision voter
	 * SPI service. This will be used while registering and unregistering it.
	 * 
	 */
	public String getResourceClassName();

	/**
	 * This method allows for custom voters to weigh in on whether the passed in operation is allowed to
	 * be performed against the resource.
	 * 
	 * @param resource_p
	 *            The resource we are trying to perform the operation on.
	 *            
	 * @param operation_p
	 *            The operation we are trying to perform on the resource.
	 *            
	 * @return A result on whether the operation is votes as allowed, not allowed or abstains, along with
	 *         corresponding messageCode details.
	 */
	public Result<VoteEnum, IMessageCode> vote(IResource resource_p, String operation_p);
}
