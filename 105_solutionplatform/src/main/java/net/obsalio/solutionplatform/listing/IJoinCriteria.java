package net.obsalio.solutionplatform.listing;

import java.util.List;

/**
 * Criteria applied to a joined association.
 */
public interface IJoinCriteria {

	/**
	 * Association path to join. The getPrefix value is used together with it.
	 */
	String getAssocPath();
	String getPrefix();
	List<Object> getCriterias();
	/**
	 * Chooses between an inner join and a left outer join.
	 */
	IJoinListingServiceSupport.JoinType getJoinType();
}
