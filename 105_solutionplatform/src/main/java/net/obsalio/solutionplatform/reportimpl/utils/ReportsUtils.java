/*
 * Reorders and reshapes report column descriptor trees into the order the columns were chosen. It
 * also filters, creates and relabels descriptors. sortDescriptorsByCustomSortFromUI drives the
 * private helpers: findDescriptorAndRootParentById locates each column and its top-level ancestor,
 * deleteAllBrothers prunes a clone of that ancestor down to the path, and merge or makeIdsUnique
 * fit the path into the result. Random UUID suffixes keep separated groups of the same parent
 * apart, and removeUUID strips them again when comparing ids.
 */
package net.obsalio.solutionplatform.reportimpl.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.obsalio.ext.types.IProperty;
import net.obsalio.solutionplatform.columns.IResouceLabelService;
import net.obsalio.solutionplatform.reportgenerator.ReportContentEntry.FieldDescriptor;

import org.apache.commons.collections.CollectionUtils;

/**
 * Util methods for Reports
 */
public class ReportsUtils {

	private ReportsUtils() {}

	/**
	 * Returns the non-null descriptors whose ids are contained in columnIds, keeping their order.
	 */
	public static List<FieldDescriptor> asFieldDescriptorList(Collection<String> columnIds, FieldDescriptor... fieldDescriptors) {

		List<FieldDescriptor> descriptorsList = new ArrayList<>();
		for (FieldDescriptor fd : fieldDescriptors) {
			// Null entries in the varargs array are skipped rather than failing.
			if (fd != null && columnIds.contains(fd.getId())) {
				descriptorsList.add(fd);
			}
		}
		return descriptorsList;
	}
	
	public static FieldDescriptor createFieldDescriptor(String id, String name, Collection<FieldDescriptor> children){
		// A group with null or empty children yields null instead of an empty descriptor, and
		// asFieldDescriptorList then drops it.
		return CollectionUtils.isEmpty(children) ? null : new FieldDescriptor(id, name, children);
	}
	
	public static Collection<String> getCustomColumnsIdsOnly(Collection<String> columnIds, Collection<IProperty<?>> properties){
		// Ids that do not match any transformed property are kept in the input order, duplicates
		// included.
		Collection<String> defaultPropertiesIds = CollectionUtils.collect(properties, PropertyToStringTransformer.INSTANCE);
		Collection<String> customColumnsIds = new ArrayList<String>();
		for(String id : columnIds){
			if(!defaultPropertiesIds.contains(id)){
				customColumnsIds.add(id);
			}
		}
		return customColumnsIds;
	}

	public static FieldDescriptor getCustomizedDescriptor(IResouceLabelService labelCustomizationService, String columnId, String localized) {
		String outputName = localized;
		if (labelCustomizationService != null) {
			// The customized label is used only when the service returns non-null; otherwise the
			// localized name stays.
			if (labelCustomizationService.customizeResourceLabel(columnId) != null) {
				outputName = labelCustomizationService.customizeResourceLabel(columnId);
			}
		}

		return new FieldDescriptor(columnId, outputName);
	}

	/**
	 * Sorts the descriptors in the order of columnIds
	 * @param unsortedToBeSorted if is not possible to sort the input then returns this input unchanged 
	 */
	public static List<FieldDescriptor> sortDescriptorsByCustomSortFromUI(
		List<FieldDescriptor> unsortedToBeSorted,
		Collection<String> columnIds
	) {

		try {
			List<FieldDescriptor> sortedResult = new ArrayList<>();

			for (String customColumnId : columnIds) {

				DescriptorToRootParent descriptorToRootParent = findDescriptorAndRootParentById(
					customColumnId,
					unsortedToBeSorted
				);

				FieldDescriptor currentDescriptor = descriptorToRootParent.getCurrentDescriptor();

				// Column ids that match no descriptor at any depth are skipped.
				if (currentDescriptor == null) {
					continue;
				}

				FieldDescriptor defaultRootParent = descriptorToRootParent.getRootParent();

				// set descriptor as root if has no root parent
				if (defaultRootParent == null) {
					sortedResult.add(currentDescriptor);
					continue;
				}

				// The pruning below modifies the clone rather than the input ancestor.
				FieldDescriptor deepCopyRootParent = defaultRootParent.clone();

				deleteAllBrothers(currentDescriptor, deepCopyRootParent);

				//first root parent
				if (!isPredecessorExist(sortedResult, deepCopyRootParent)) {
					sortedResult.add(deepCopyRootParent);
					continue;
				}

				//second or next occurrence of root parent
				FieldDescriptor last = sortedResult.get(sortedResult.size() - 1);

				//root parents are equals
				if (removeUUID(last.getId()).equals(deepCopyRootParent.getId())) {
					merge(deepCopyRootParent, last, currentDescriptor);
				} else {	// ids of root parents are different, returning parents are not equal 
					// Example: columns c1 (under A), x (top-level), c2 (under A). The last entry
					// is x, so a second A block with suffixed ids A+uuid→B+uuid→c2 is appended.
					makeIdsUnique(deepCopyRootParent, currentDescriptor);
					sortedResult.add(deepCopyRootParent);
				}
			}

			return sortedResult;

		} catch (Exception e) {
			// Any runtime failure while sorting, such as a null id, falls back to the unsorted
			// input.
			return unsortedToBeSorted;
	}
	}

	private static DescriptorToRootParent findDescriptorAndRootParentById(
		String search,
		Collection<FieldDescriptor> unsortedToBeSorted
	) {
		// Both fields null means not found. rootParent also stays null when the match is itself
		// top-level, because the loop breaks before setting it.
		DescriptorToRootParent result = new DescriptorToRootParent(null, null);

		for(FieldDescriptor unsorted : unsortedToBeSorted){
			if (unsorted.getId().equals(search)) {
				result.setCurrentDescriptor(unsorted);
				break;
			}

			if(unsorted.getChildren() != null){
				// The recursive result replaces the holder. As the recursion unwinds, each level
				// overwrites rootParent, so the outermost level leaves the top-level ancestor.
				result = findDescriptorAndRootParentById(search, unsorted.getChildren());
			}

			if (result.getCurrentDescriptor() != null) {
				result.setRootParent(unsorted);
				break;
	}
		}
		return result;
		}

	private static void deleteAllBrothers(FieldDescriptor currentDescriptor, FieldDescriptor root) {

		for (FieldDescriptor firstChild : root.getChildren()) {

			if (firstChild.getId().equals(currentDescriptor.getId())) {
				// Arrays.asList gives a fixed-size list; merge copies children into new ArrayLists
				// before appending.
				root.setChildren(Arrays.asList(currentDescriptor));
				break;
	}
			// Only children and grandchildren of root are searched, so deeper matches leave root
			// unpruned.
			if (firstChild.getChildren() == null) {
				continue;
			}

			for (FieldDescriptor secondChild : firstChild.getChildren()) {
				if (secondChild.getId().equals(currentDescriptor.getId())) {
					firstChild.setChildren(Arrays.asList(currentDescriptor));
					root.setChildren(Arrays.asList(firstChild));
					return;
				}
			}
		}
	}

	private static boolean isPredecessorExist(List<FieldDescriptor> sortedResult, FieldDescriptor root) {
		boolean predecessorExist = false;
		for (FieldDescriptor field : sortedResult) {
			if (field.getId().startsWith(root.getId())) {
				predecessorExist = true;
	}
		}
		return predecessorExist;
	}

	/**
	 * Merges new and last descriptors based on the {@link FieldDescriptor#getId()} of their children
	 */
	private static void merge(FieldDescriptor deepCopyRootParent, FieldDescriptor last, FieldDescriptor currentDescriptor) {

		// After pruning, the clone's root normally has a single child, which is the path being
		// inserted.
		FieldDescriptor firstParentAfterRoot = getLastElement(deepCopyRootParent.getChildren());
		boolean merged = false;

		if (
				firstParentAfterRoot != null 
				&& firstParentAfterRoot.getChildren() != null
				) {

			FieldDescriptor secondParentFromLast = getLastElement(last.getChildren());

			// Ids are compared without UUID suffixes, so B and B+uuid count as the same
			// intermediate parent.
			if (secondParentFromLast != null && removeUUID(secondParentFromLast.getId()).equals(removeUUID(firstParentAfterRoot.getId()))) {
				Collection<FieldDescriptor> kids = new ArrayList<>();
				kids.addAll(secondParentFromLast.getChildren());
				kids.add(currentDescriptor);
				secondParentFromLast.setChildren(kids);
						merged = true;
					}

			if (!merged) {
				Collection<FieldDescriptor> kids = new ArrayList<>();
				kids.addAll(last.getChildren());
				// The suffix keeps this intermediate parent distinct from an earlier sibling with
				// the same base id.
				firstParentAfterRoot.setId(firstParentAfterRoot.getId() + UUID.randomUUID());

				kids.add(firstParentAfterRoot);
				last.setChildren(kids);
				}
		} else {
			// The descriptor sits directly under the root, so it is appended as a new child of the
			// existing entry.
			Collection<FieldDescriptor> kids = new ArrayList<>();
			kids.addAll(last.getChildren());
			kids.add(currentDescriptor);
			last.setChildren(kids);
	}
	}

	private static String removeUUID(String id) {
		// Matches one 8-4-4-4-12 hex group only at the end of the id. B+uuid becomes B, and
		// B+uuid+uuid loses only the final group.
		String anyCharacterRepeated = "[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$";
		Pattern pattern = Pattern.compile(anyCharacterRepeated);

		Matcher matcher = pattern.matcher(id);

		if (matcher.find()) {
			return id.substring(0, matcher.start());
	}

		return id;
	}

	private static FieldDescriptor getLastElement(Collection<FieldDescriptor> collection) {
		// The collection must be non-null; an empty one yields null.
		Iterator<FieldDescriptor> iterator = collection.iterator();
		FieldDescriptor result = null;
		while(iterator.hasNext()){
			result = iterator.next();
		}

		return result;
	}

	/**
	 * Works recursively and appends unique ids to the parent and its last descendants, stopping at currentDescriptor
	 * @param parent where the id should be changed
	 */
	private static void makeIdsUnique(FieldDescriptor parent, FieldDescriptor currentDescriptor) {

		parent.setId(parent.getId() + UUID.randomUUID());

		Collection<FieldDescriptor> children = parent.getChildren();

		if(children == null) {
			return;
	}

		FieldDescriptor lastElement = getLastElement(children);

		if(lastElement == null) {
			return;
		}

		String id = lastElement.getId();

		if(id == null) {
			return;
		}

		// currentDescriptor's own id is never suffixed, so later lookups by column id still find
		// it.
		if (!id.equals(currentDescriptor.getId())) { //ignores currentDescriptor itself
			makeIdsUnique(lastElement, currentDescriptor);
		}
	}

	/**
	 * Holds the result of one search: the matching descriptor and its top-level ancestor, or null
	 * for either.
	 */
	private static class DescriptorToRootParent{
		FieldDescriptor currentDescriptor;
		FieldDescriptor rootParent;

		DescriptorToRootParent(FieldDescriptor fieldDescriptor, FieldDescriptor root) {
			this.currentDescriptor = fieldDescriptor;
			this.rootParent = root;
		}

		private FieldDescriptor getCurrentDescriptor() {
			return currentDescriptor;
		}

		private void setCurrentDescriptor(FieldDescriptor currentDescriptor) {
			this.currentDescriptor = currentDescriptor;
		}

		private FieldDescriptor getRootParent() {
			return rootParent;
		}

		private void setRootParent(FieldDescriptor rootParent) {
			this.rootParent = rootParent;
		}
	}
}
