/*
 * Wraps another IListingService so that listed resources show localized enum values and free-text
 * search criteria are rewritten according to each column's type. The constructor fetches the
 * resource's property-listing menu from the remote UI portal, builds a ColumnModel from it, and
 * walks the column tree to record every typed column and which of those are localizable enums. It
 * also fixes the locale string once, from Spring's LocaleContextHolder. The restriction factory
 * handed out shares that type map and locale to turn ilike criteria into in or eq restrictions,
 * while lists, iterators and single lookups come back wrapped in LocalizedResource. Most other
 * calls go straight to the delegate; getId and getAlgorithm add a Localized[...] wrapper.
 */
package net.obsalio.solutionplatform.columns.localizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IResource;
import net.obsalio.ext.ui.remote.portal.IRemoteUiPortalService;
import net.obsalio.listing.DataModelEnum;
import net.obsalio.listing.IConjunction;
import net.obsalio.listing.IDisjunction;
import net.obsalio.listing.IListingService;
import net.obsalio.listing.IQueryFilter;
import net.obsalio.listing.IRestrictionFactory;
import net.obsalio.listing.ISubqueryRestrictionFactory;
import net.obsalio.listing.ListingException;
import net.obsalio.listing.ListingOrder;
import net.obsalio.solutionplatform.columns.ColumnModel;
import net.obsalio.solutionplatform.columns.ColumnTreeItem;

import org.apache.commons.lang.StringUtils;
import org.springframework.context.i18n.LocaleContextHolder;

public class LocalizerListingService implements IListingService<IResource> {

	/**
	 * Every operator except ilike is forwarded unchanged to the wrapped factory; only ilike looks
	 * at the column type.
	 */
	public static class LocalizerRestrictionFactory implements IRestrictionFactory {

		private final IRestrictionFactory delegate;
		private final String currentLocale;

		public LocalizerRestrictionFactory(IRestrictionFactory delegate,
				LocalizerListingService localizerListingService) {
			this.delegate = delegate;
			// These are references to the service's own repository and map, not copies, so the
			// factory sees the same column types the service collected at construction.
			this.enumLocaleRepository = localizerListingService.enumLocaleRepository;
			this.propertyTypes = localizerListingService.propertyTypes;
			this.currentLocale = localizerListingService.currentLocale;
		}

		private final IEnumLocaleRepository enumLocaleRepository;
		private final Map<String, String> propertyTypes;

		public Map<String, String> getPropertyTypes() {
			return this.propertyTypes;
		}

		public String getPropertyType(String propertyName) {
			return this.propertyTypes.get(propertyName);
		}

		@Override
		public IConjunction conjunction() {
			return delegate.conjunction();
		}

		@Override
		public IDisjunction disjunction() {
			return delegate.disjunction();
		}

		@Override
		public Object and(Object lhs, Object rhs) throws ListingException {
			return delegate.and(lhs, rhs);
		}

		@Override
		public Object or(Object lhs, Object rhs) throws ListingException {
			return delegate.or(lhs, rhs);
		}

		@Override
		public Object between(String propertyName, Object lo, Object hi) throws ListingException {
			return delegate.between(propertyName, lo, hi);
		}

		@Override
		public Object eq(String propertyName, Object value) throws ListingException {
			return delegate.eq(propertyName, value);
		}

		@Override
		public Object ne(String propertyName, Object value) throws ListingException {
			return delegate.ne(propertyName, value);
		}

		@Override
		public Object not(Object expression) throws ListingException {
			return delegate.not(expression);
		}

		@Override
		public Object gt(String propertyName, Object value) throws ListingException {
			return delegate.gt(propertyName, value);
		}

		@Override
		public Object lt(String propertyName, Object value) throws ListingException {
			return delegate.lt(propertyName, value);
		}

		@Override
		public Object in(String propertyName, Collection<?> values) throws ListingException {
			return delegate.in(propertyName, values);
		}

		@Override
		public Object like(String propertyName, Object value) throws ListingException {
			return delegate.like(propertyName, value);
		}

		@Override
		public Object ilike(String propertyName, Object value) throws ListingException {
			// A null property name or a non-String value is rejected with InvalidCriterion instead
			// of being forwarded.
			if (propertyName != null && value instanceof String) {
				String columnType = propertyTypes.get(propertyName);
				// For localizable enums the search text is matched against translated names in the
				// current locale and turned into the underlying constants. For example, two
				// matching EnumLocale rows with enum values A and B become in(property, [A, B]).
				if ("localizableEnum".equals(columnType)) {
					// change the search filter
					Collection<EnumLocale> needLoaded = enumLocaleRepository.loadEnumLocalesFilter(currentLocale,
							propertyName, value.toString());
					// With no matching names the search matches no row.
					if (needLoaded != null && !needLoaded.isEmpty()) {
						List<String> values = new LinkedList<String>();
						for (EnumLocale enumLocale : needLoaded) {
							values.add(enumLocale.getEnumValue());
						}
						return delegate.in(propertyName, values);
					}
					// No row can satisfy both eq null and ne null. This branch is also taken when
					// the repository returns null.
					return delegate.and(delegate.eq(propertyName, null), delegate.ne(propertyName, null));
				} else if ("searchString".equals(columnType)) {
					// For string, integer, long and date columns the text is passed to the
					// delegate's ilike as is; the column type only chooses the branch.
					return delegate.ilike(propertyName, value.toString());
				} else if ("searchBoolean".equals(columnType)) {
					// change the search filter
					String booleanSearch = value.toString().toLowerCase();
					// This is a substring test on the lowercased input, so "TR", "ue" and even an
					// empty string select TRUE. Because "true" is tested first, an input of "e"
					// also selects TRUE and never reaches the false check.
					if ("true".contains(booleanSearch)) {
						return delegate.eq(propertyName, Boolean.TRUE);
					}
					if ("false".contains(booleanSearch)) {
						return delegate.eq(propertyName, Boolean.FALSE);
					}
					// Text that fits neither value matches no row.
					return delegate.and(delegate.eq(propertyName, Boolean.TRUE),
							delegate.eq(propertyName, Boolean.FALSE));
				} else if ("searchInteger".equals(columnType)) {
					return delegate.ilike(propertyName, value.toString());
				} else if ("searchLong".equals(columnType)) {
					return delegate.ilike(propertyName, value.toString());
				} else if ("searchDate".equals(columnType)) {
					return delegate.ilike(propertyName, value.toString());
				}

				// A null here means no restriction for this criterion.
				return null;
			} else {
				throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion);
			}
		}
	}

	/**
	 * Forwards every identity and metadata call to the wrapped resource; only getPropertyValue
	 * changes what the caller sees.
	 */
	public static class LocalizedResource implements IResource {

		private final IResource delegate;
		private final LocalizerListingService localizerListingService;

		public LocalizedResource(IResource delegate, LocalizerListingService localizerListingService) {
			this.localizerListingService = localizerListingService;
			this.delegate = delegate;
		}

		@Override
		public String getResourceClassName() {
			return delegate.getResourceClassName();
		}

		@Override
		public Long getResourceId() {
			return delegate.getResourceId();
		}

		@Override
		public Long getManagedDomainResourceId() {
			return delegate.getManagedDomainResourceId();
		}

		@Override
		public Collection<IProperty<?>> getPropertyIds() {
			return delegate.getPropertyIds();
		}

		@Override
		public Long getUserResourceId() {
			return delegate.getUserResourceId();
		}

		/**
		 * This is an overridable hook, so a subclass can change where the raw value comes from
		 * before localization is applied.
		 */
		protected <T> T getRawPropertyValue(IProperty<T> property) {
			return delegate.getPropertyValue(property);
		}

		@Override
		public <T> T getPropertyValue(IProperty<T> property) {
			T value = getRawPropertyValue(property);
			String propertyId = property.getId();
			// Only non-null values whose runtime class is an enum are converted; any other value
			// is returned unchanged.
			if (value != null && value.getClass().isEnum()) {
				if (localizerListingService.localizableEnumsNames != null
						&& localizerListingService.localizableEnumsNames.contains(propertyId)) {
					// The lookup is keyed by locale, property id and constant name. When no
					// translation exists, the value falls back to normalize. Either way the value
					// is returned as a String even though T is the enum type.
					String enumValue = localizerListingService.enumLocaleRepository.loadEnumValueLocale(
							localizerListingService.currentLocale, propertyId, value.toString());
					if (enumValue != null)
						return (T) enumValue;
					else {
						return (T) normalize(value);
					}
				} else {
					return (T) normalize(value);
				}
			}
			return value;
		}

		/**
		 * Turns a constant name into display text. "ORDER_STATUS" splits on underscores into
		 * "Order" and "Status", giving "OrderStatus". "inProgress" has a camel-case boundary and
		 * is returned unchanged. "ACTIVE" has neither, so it becomes "Active".
		 */
		private String normalize(Object enumiration) {
			String[] words = enumiration.toString().split("_");
			if (words.length > 1) {
				StringBuilder sb = new StringBuilder();
				for (String word : words) {
					sb.append(StringUtils.capitalize(word.toLowerCase(Locale.US)));
				}
				return sb.toString();
			}
			// The first alternative splits before an uppercase letter that follows a lowercase
			// one. The second splits before an uppercase letter followed by a lowercase one, so an
			// all-caps word yields a single piece.
			words = enumiration.toString().split("(?<!(^|[A-Z]))(?=[A-Z])|(?<!^)(?=[A-Z][a-z])");
			if (words.length > 1) {
				return enumiration.toString();
			}
			return StringUtils.capitalize(enumiration.toString().toLowerCase());
		}

	}

	/**
	 * Wraps lazily, creating one LocalizedResource per element as next is called; remove acts on
	 * the underlying iterator.
	 */
	public static final class LocalizedResourceIterator implements Iterator<IResource> {

		private final Iterator<? extends IResource> delegate;
		private final LocalizerListingService localizerListingService;

		public LocalizedResourceIterator(Iterator<? extends IResource> delegate,
				LocalizerListingService localizerListingService) {
			this.delegate = delegate;
			this.localizerListingService = localizerListingService;
		}

		@Override
		public boolean hasNext() {
			return delegate.hasNext();
		}

		@Override
		public IResource next() {
			return localizerListingService.wrapResource((IResource) delegate.next());
		}

		@Override
		public void remove() {
			delegate.remove();
		}

	}

	/**
	 * The type map holds column id to type string. The set holds the subset of ids whose type is
	 * localizableEnum. Both are filled only during construction.
	 */
	private final IEnumLocaleRepository enumLocaleRepository;
	private final IListingService<? extends IResource> delegate;
	private final Map<String, String> propertyTypes = new HashMap<String, String>();
	private final Set<String> localizableEnumsNames = new HashSet<String>();
	/**
	 * The locale is fixed when the service is built, so a later change in the request locale does
	 * not affect an existing instance.
	 */
	private final String currentLocale;

	public LocalizerListingService(IEnumLocaleRepository enumLocaleRepository,
			IListingService<? extends IResource> delegate, IRemoteUiPortalService remoteUiPortalService) {
		String resourceClassName = delegate.getResourceClassName();
		// The menu is looked up under the RESOURCE.PROPERTY_LISTING key for the delegate's
		// resource class.
		ColumnModel columnModel = ColumnModel.fromResourceMenu(
				remoteUiPortalService.getResourceMenu("RESOURCE.PROPERTY_LISTING", resourceClassName), new String[0],
				null, null);

		this.enumLocaleRepository = enumLocaleRepository;
		this.delegate = delegate;
		this.currentLocale = getCurrentLocale();

		// This runs after the fields are assigned because the traversal also fills
		// localizableEnumsNames on this instance.
		traverseColumnTree(columnModel.getColumnTree(), propertyTypes);

	}

	/**
	 * Find the property types from the ColumnTreeItem
	 */
	private void traverseColumnTree(ColumnTreeItem columnTree, Map<String, String> propertyTypes) {
		// The walk is depth-first and recurses into every child, typed or not, so columns nested
		// inside groups are collected too. If a column id appears twice, the later type overwrites
		// the earlier one in the map, but an id already added to the enum set stays there.
		List<ColumnTreeItem> children = columnTree.getChildren();
		if (children != null && !children.isEmpty()) {
			for (ColumnTreeItem child : children) {
				if (child.getType() != null) {
					propertyTypes.put(child.getColumnId(), child.getType());
					if (child.getType().equals("localizableEnum")) {
						localizableEnumsNames.add(child.getColumnId());
					}
				}
				traverseColumnTree(child, propertyTypes);
			}
		}
	}

	/**
	 * Maps only the language code to one fixed locale string. For example, any Portuguese request
	 * yields "pt_BR", whatever its country. Languages not listed, such as "ja", fall back to
	 * "en_US".
	 */
	private String getCurrentLocale() {
		String currentLanguage = LocaleContextHolder.getLocale().getLanguage();
		String currentLocale = "en_US";
		if (currentLanguage.equals("en")) {
			currentLocale = "en_US";
		} else if (currentLanguage.equals("de")) {
			currentLocale = "de_DE";
		} else if (currentLanguage.equals("es")) {
			currentLocale = "es_ES";
		} else if (currentLanguage.equals("fr")) {
			currentLocale = "fr_FR";
		} else if (currentLanguage.equals("it")) {
			currentLocale = "it_IT";
		} else if (currentLanguage.equals("ko")) {
			currentLocale = "ko_KR";
		} else if (currentLanguage.equals("pt")) {
			currentLocale = "pt_BR";
		} else if (currentLanguage.equals("ru")) {
			currentLocale = "ru_RU";
		} else if (currentLanguage.equals("zh")) {
			currentLocale = "zh_CN";
		}
		return currentLocale;
	}

	@Override
	public IRestrictionFactory getRestrictionFactory() {
		// Each call builds a new localizing factory around a fresh factory from the delegate.
		return wrapRestrictionFactory(delegate.getRestrictionFactory());
	}

	protected IListingService<?> getDelegate() {
		return delegate;
	}

	protected IRestrictionFactory wrapRestrictionFactory(IRestrictionFactory source) {
		return new LocalizerRestrictionFactory(source, this);
	}

	/**
	 * A null listing stays null. Otherwise every element is wrapped eagerly into a new list of the
	 * same size, unlike the lazy iterator.
	 */
	protected List<IResource> wrapList(List<? extends IResource> listing) {
		if (listing != null) {
			List<IResource> result = new ArrayList<IResource>(listing.size());
			for (IResource resource : listing) {
				result.add(wrapResource(resource));
			}
			return result;
		}
		return null;
	}

	/**
	 * Both wrapList and the iterator go through this method, so a subclass overriding it changes
	 * the wrapper used everywhere.
	 */
	protected IResource wrapResource(IResource source) {
		return new LocalizedResource(source, this);
	}

	protected Iterator<IResource> wrapIterator(Iterator<? extends IResource> iterator) {
		return new LocalizedResourceIterator(iterator, this);
	}

	@Override
	public List<IResource> getListing() {
		return wrapList(delegate.getListing());
	}

	@Override
	public List<IResource> getListing(IQueryFilter queryFilter) {
		return wrapList(delegate.getListing(queryFilter));
	}

	@Override
	public List<IResource> getListingByProperty(String property, Object value) {
		return wrapList(delegate.getListingByProperty(property, value));
	}

	@Override
	public Iterator<IResource> getIterator() {
		return wrapIterator(delegate.getIterator());
	}

	@Override
	public Iterator<IResource> getIterator(Collection<IProperty<?>> propertyList) {
		return wrapIterator(delegate.getIterator(propertyList));
	}

	@Override
	public Iterator<IResource> getIterator(List<Object> criteriaList) {
		return wrapIterator(delegate.getIterator(criteriaList));
	}

	@Override
	public Iterator<IResource> getIterator(List<Object> criteriaList, List<ListingOrder> orderList) {
		return wrapIterator(delegate.getIterator(criteriaList, orderList));
	}

	@Override
	public Iterator<IResource> getIterator(List<Object> criteriaList, List<ListingOrder> orderList,
			Collection<IProperty<?>> propertyList) {
		return wrapIterator(delegate.getIterator(criteriaList, orderList, propertyList));
	}

	@Override
	public List<Long> getResourceIdList(IQueryFilter queryFilter) {
		// This returns ids only, so nothing needs wrapping. The same holds for getTotal's count.
		return delegate.getResourceIdList(queryFilter);
	}

	@Override
	public ISubqueryRestrictionFactory instanceSubqueryRestrictions() throws ListingException {
		return delegate.instanceSubqueryRestrictions();
	}

	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		return delegate.getPropertyIds();
	}

	@Override
	public boolean supports(Collection<IProperty<?>> properties) {
		return delegate.supports(properties);
	}

	@Override
	public String getResourceClassName() {
		return delegate.getResourceClassName();
	}

	@Override
	public boolean isPrimary() {
		return delegate.isPrimary();
	}

	@Override
	public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList,
			List<Object> criteria) throws ListingException {
		// Criteria passed here are not rewritten; only restrictions built with the factory from
		// getRestrictionFactory get the localized search handling.
		return delegate.instanceQueryFilter(from, maxResultSetSize, orderList, criteria);
	}

	@Override
	public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, List<ListingOrder> orderList,
			List<Object> criteria, Collection<IProperty<?>> propertiesToLoadList) throws ListingException {
		return delegate.instanceQueryFilter(from, maxResultSetSize, orderList, criteria, propertiesToLoadList);
	}

	@Override
	public Object createDetachedFilter(IQueryFilter queryFilter) {
		return delegate.createDetachedFilter(queryFilter);
	}

	@Override
	public IResource getResourceById(String resourcePropertyName, Object resourceId) {
		// A null result from the delegate stays null and is not wrapped.
		IResource resource = delegate.getResourceById(resourcePropertyName, resourceId);
		return resource != null ? wrapResource(resource) : null;
	}

	@Override
	public Long getTotal(IQueryFilter queryFilter) {
		return delegate.getTotal(queryFilter);
	}

	@Override
	public DataModelEnum getDataModel() {
		return delegate.getDataModel();
	}

	@Override
	public String getId() {
		// A delegate id of "abc" becomes "Localized[abc]", which keeps the wrapper distinguishable
		// from the service it decorates.
		return "Localized[" + delegate.getId() + "]";
	}

	@Override
	public String getProviderId() {
		return delegate.getProviderId();
	}

	@Override
	public String getAlgorithm() {
		return "Localized[" + delegate.getAlgorithm() + "]";
	}

	public String getServiceClassName() {
		// This reports the interface name, not this class's name.
		return IListingService.class.getName();
	}

}
