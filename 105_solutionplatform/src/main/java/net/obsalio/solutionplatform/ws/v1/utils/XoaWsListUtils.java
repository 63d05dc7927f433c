/*
 * Turns web-service list parameters into the listing service's terms: sort orders become
 * ListingOrder objects, and criteria become restriction objects built by the service's restriction
 * factory. getQueryCriteriaList walks the criteria. It sends one with two or more child criteria
 * to getCompositRestrictionEntry, which chains the children with or/and, and every other one to
 * getRestrictionEntry, which picks the factory method by operation name. getValue converts values
 * for typed comparisons. The returned list holds one entry per criterion that has an operation.
 */
package net.obsalio.solutionplatform.ws.v1.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.obsalio.listing.IListingService;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.ws.v1.Criterion;
import net.obsalio.solutionplatform.ws.v1.Order;

public class XoaWsListUtils {
	
	/**
	 * Keeps the input order, so the first Order stays the primary sort key; a null list throws
	 * NullPointerException in the loop.
	 */
	public static List<ListingOrder> convertToListingOrder (List<Order> paramOrders){	
		List<ListingOrder> orders = new ArrayList<ListingOrder>();
		
		for (Order order : paramOrders) {
			ListingOrder anOrder = new ListingOrder(order.getPropertyName(),order.isAscending());
			orders.add(anOrder);
		}
		return orders;
	}

	public static List<Object> getQueryCriteriaList(List<Criterion> criterias, IListingService<?> listingService) throws ListingException{
		ArrayList<Object> criteriaList = new ArrayList<Object>();
		
    	if(criterias !=null) {
    	    	try{
        		for( Criterion c : criterias) {
        			// A criterion without an operation adds no entry, so the result may be shorter
        			// than the input list.
        			if (c.getOperation() == null) {
        				continue;
        			}
        			// One child is not enough to combine, so a criterion with zero or one child is
        			// read as a plain restriction from its own operation, property and value.
        			if(c.getCriterion() != null && c.getCriterion().size()>=2){
        				criteriaList.add(getCompositRestrictionEntry(c, listingService));
        			}
        			else{
        				criteriaList.add(getRestrictionEntry(c, listingService));
        			}
        		}
    	    	}catch(ListingException e){
    			// The failure is printed and then rethrown unchanged, so the caller still receives
    			// the ListingException.
    			e.printStackTrace();
    			throw e;
    		}
    		
    	}
    	return criteriaList;
	}
	
	private static Object getCompositRestrictionEntry(Criterion criterion, IListingService<?> listingService) throws ListingException{
		Object finalEntry = null;
		List<Criterion> criterionList = criterion.getCriterion();    			
		// The first two children seed the combination; for example, children a, b, c under "or"
		// give or(or(a, b), c).
		Object left = getRestrictionEntry(criterionList.get(0), listingService);
		Object right = getRestrictionEntry(criterionList.get(1), listingService);
		
		if(criterion.getOperation().equals("or")) 
			finalEntry = listingService.getRestrictionFactory().or(left, right);
		else if (criterion.getOperation().equals("and")) 
			finalEntry = listingService.getRestrictionFactory().and(left, right);
		
		// Each further child is folded onto the running result from the left, using the same
		// operation as the first pair.
		for(int i=2;i<criterionList.size();i++){
			right = getRestrictionEntry(criterionList.get(i), listingService);
			if(criterion.getOperation().equals("or")) 
				finalEntry = listingService.getRestrictionFactory().or(finalEntry, right);
			else if (criterion.getOperation().equals("and")) 
				finalEntry = listingService.getRestrictionFactory().and(finalEntry, right);
		}
		return finalEntry;
	}
	
	/**
	 * Children of a composite are also built here as plain restrictions, so nesting stops at one
	 * level: a child's own children are never read.
	 */
	private static Object getRestrictionEntry(Criterion criterion, IListingService<?> listingService) throws ListingException{
		Object restrictionObject = null;
		
		if (criterion.getOperation().equals("eq")) {
			restrictionObject = listingService.getRestrictionFactory().eq(criterion.getPropertyName(), getValue(criterion));
		}
		else if (criterion.getOperation().equals("gt")) {
			restrictionObject = listingService.getRestrictionFactory().gt(criterion.getPropertyName(), getValue(criterion));
		}
		else if (criterion.getOperation().equals("ne")) {
			restrictionObject = listingService.getRestrictionFactory().ne(criterion.getPropertyName(), getValue(criterion));
		}
		else if (criterion.getOperation().equals("ilike")) {
			restrictionObject = listingService.getRestrictionFactory().ilike(criterion.getPropertyName(), getValue(criterion));
		}
		else if (criterion.getOperation().equals("like")) {
			restrictionObject = listingService.getRestrictionFactory().like(criterion.getPropertyName(), getValue(criterion));
		}
		else if (criterion.getOperation().equals("in")) {
			Collection<String> inCollection =  new ArrayList<String>();
			// Only a String value is split, on commas and without trimming, so "a,b, c" gives "a",
			// "b" and " c". Any other value type leaves the collection empty. These values skip
			// getValue and stay strings.
			if (criterion.getPropertyValue() instanceof java.lang.String) {
				String[] inValues = ((String)criterion.getPropertyValue()).split(",");
				for (String val : inValues) {
					inCollection.add(val);
				}
			}
			restrictionObject = listingService.getRestrictionFactory().in(criterion.getPropertyName(), inCollection);
		}
		else if (criterion.getOperation().equals("ne")) {
			restrictionObject = listingService.getRestrictionFactory().ne(criterion.getPropertyName(), getValue(criterion));
		}
		else if (criterion.getOperation().equals("lt")) {
			restrictionObject = listingService.getRestrictionFactory().lt(criterion.getPropertyName(), getValue(criterion));
		}
		
		// If no operation above matches, the result stays null, and the caller adds that null to
		// its list.
		return restrictionObject;
	}

	/**
	 * The criterion's value as its property type names it: a "long" or "integer" value comes as
	 * text (or a JSON number) and is compared as a Long or an Integer.
	 */
	private static Object getValue(Criterion criterion) {
		Object value = criterion.getPropertyValue();
		if (value != null && "long".equalsIgnoreCase(criterion.getPropertyType())) {
			// For example, a "long" criterion with the text "42" or the number 42 yields Long 42.
			// Text that is not a number makes valueOf throw NumberFormatException. The type name
			// is compared ignoring case.
			return Long.valueOf(value.toString());
		}
		if (value != null && "integer".equalsIgnoreCase(criterion.getPropertyType())) {
			return Integer.valueOf(value.toString());
		}
		return value;
	}
}
