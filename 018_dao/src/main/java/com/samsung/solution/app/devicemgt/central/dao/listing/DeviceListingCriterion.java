/*
 * Wraps a Hibernate Criterion together with the property names it filters and the kind of alias it
 * needs, so listing filters can be built, combined and inspected as a unit. The static factories
 * turn listing property names into Hibernate paths. Filters on group properties are rewritten to
 * compare "g.resourceId", so they only work once processCriteria or processDetachedCriteria has
 * created the "g" alias. and, or and not merge names and alias kinds. The two process methods then
 * apply a mixed list of wrappers, plain criteria and join criteria to a query, while names and
 * filtersProperty let callers ask whether a property is being filtered.
 */
package com.samsung.solution.app.devicemgt.central.dao.listing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.listing.ListingException;
import net.obsalio.solutionplatform.listing.IJoinCriteria;
import net.obsalio.solutionplatform.listing.InExpressionEx;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

/**
 * This is a wrapper for a {@code org.hibernate.criterion.Criterion} allowing to work with the criterion and its
 * filtered property names as a unit.
 */
public class DeviceListingCriterion {
    /**
     * DEVICE filters the device entity itself. GROUP needs the "groups" association joined as "g",
     * and GROUP_WITH_SUBGROUPS needs "allGroups" joined under the same alias "g".
     */
    public enum CriterionAlias {
        DEVICE, GROUP, GROUP_WITH_SUBGROUPS
    }

    private final Criterion criterion;
    private final CriterionAlias criterionAlias;
    /**
     * Holds processed names, so "DeviceName" is kept as "deviceName". The constructor copies the
     * collection into a new ArrayList, so later changes to the passed collection do not reach this
     * wrapper.
     */
    private final Collection<String> propertyNames;

    private DeviceListingCriterion(
            final Collection<String> propertyNames, final Criterion criterion, final CriterionAlias criterionAlias) {
        this.propertyNames = new ArrayList<>(propertyNames);
        this.criterion = criterion;
        this.criterionAlias = criterionAlias;
    }

    /**
     * Both bounds must be non-null, and the property name is validated and processed before any
     * criterion is built.
     */
    public static DeviceListingCriterion between(String propertyNameCandidate, Object lo, Object hi)
            throws ListingException {
        if ((lo == null) || (hi == null)) {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion,
                    "The threshold is null");
        }

        String propertyName = processPropertyName(propertyNameCandidate);

        // The range is applied to "sortableIpAddress", and that substituted name is what gets
        // recorded. A between filter on the IP address therefore does not match names(list,
        // "deviceIpAddress").
        if ("deviceIpAddress".equals(propertyName)) {
            // this is a trick to sort on String correctly
            propertyName = "sortableIpAddress";
        }

        return new DeviceListingCriterion(Arrays.asList(propertyName),
                Restrictions.between(getPropertyNameWithAlias(propertyName), lo, hi), computeAlias(propertyName));
    }

    /**
     * A null value is not rejected: it becomes an IS NULL test, so eq("Name", null) filters on
     * "name" being null.
     */
    public static DeviceListingCriterion eq(String propertyNameCandidate, Object value) throws ListingException {
        String propertyName = processPropertyName(propertyNameCandidate);

        if (value != null) {
            return new DeviceListingCriterion(Arrays.asList(propertyName),
                    Restrictions.eq(getPropertyNameWithAlias(propertyName), value), computeAlias(propertyName));
        } else {
            return new DeviceListingCriterion(Arrays.asList(propertyName),
                    Restrictions.isNull(getPropertyNameWithAlias(propertyName)), computeAlias(propertyName));
        }
    }

    /**
     * gt, like, ilike and lt all reject a null value with an InvalidCriterion ListingException
     * before they look at the property name.
     */
    public static DeviceListingCriterion gt(String propertyNameCandidate, Object value) throws ListingException {
        if (value == null) {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion,
                    "The value is null");
        }

        String propertyName = processPropertyName(propertyNameCandidate);

        return new DeviceListingCriterion(Arrays.asList(propertyName),
                Restrictions.gt(getPropertyNameWithAlias(propertyName), value), computeAlias(propertyName));
    }

    /**
     * A null or empty collection is rejected, so this method never builds an IN test with no
     * values.
     */
    public static DeviceListingCriterion in(String propertyNameCandidate, Collection<?> values)
            throws ListingException {
        if ((values == null) || values.isEmpty()) {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion,
                    "The values is null or empty");
        }

        String propertyName = processPropertyName(propertyNameCandidate);

        return new DeviceListingCriterion(Arrays.asList(propertyName),
                new InExpressionEx(getPropertyNameWithAlias(propertyName), (Collection) values),
                computeAlias(propertyName));
    }

    public static DeviceListingCriterion like(String propertyNameCandidate, Object value) throws ListingException {
        if (value == null) {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion,
                    "The value is null");
        }

        String propertyName = processPropertyName(propertyNameCandidate);

        return new DeviceListingCriterion(Arrays.asList(propertyName),
                Restrictions.like(getPropertyNameWithAlias(propertyName), value), computeAlias(propertyName));
    }

    public static DeviceListingCriterion ilike(String propertyNameCandidate, Object value) throws ListingException {
        if (value == null) {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion,
                    "The value is null");
        }

        String propertyName = processPropertyName(propertyNameCandidate);

        return new DeviceListingCriterion(Arrays.asList(propertyName),
                Restrictions.ilike(getPropertyNameWithAlias(propertyName), value), computeAlias(propertyName));
    }

    public static DeviceListingCriterion lt(String propertyNameCandidate, Object value) throws ListingException {
        if (value == null) {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion,
                    "The value is null");
        }

        String propertyName = processPropertyName(propertyNameCandidate);

        return new DeviceListingCriterion(Arrays.asList(propertyName),
                Restrictions.lt(getPropertyNameWithAlias(propertyName), value), computeAlias(propertyName));
    }

    /**
     * The counterpart of eq: a null value becomes an IS NOT NULL test instead of being rejected.
     */
    public static DeviceListingCriterion ne(String propertyNameCandidate, Object value) throws ListingException {
        String propertyName = processPropertyName(propertyNameCandidate);

        if (value != null) {
            return new DeviceListingCriterion(Arrays.asList(propertyName),
                    Restrictions.ne(getPropertyNameWithAlias(propertyName), value), computeAlias(propertyName));
        } else {
            return new DeviceListingCriterion(Arrays.asList(propertyName),
                    Restrictions.isNotNull(getPropertyNameWithAlias(propertyName)), computeAlias(propertyName));
        }
    }

    /**
     * Property names of both operands are concatenated, duplicates included. The alias kind is
     * chosen by computeAlias(first, second), where GROUP takes precedence.
     */
    public static DeviceListingCriterion and(DeviceListingCriterion first, DeviceListingCriterion second) {
        Collection<String> propertyNames = new ArrayList<>(first.propertyNames);
        propertyNames.addAll(second.propertyNames);
        return new DeviceListingCriterion(propertyNames, Restrictions.and(first.criterion, second.criterion),
                computeAlias(first, second));
    }

    /**
     * Takes Object and casts without checking, so any argument that is not a wrapper fails with
     * ClassCastException. The names and alias kind of the negated wrapper are kept unchanged.
     */
    public static DeviceListingCriterion not(Object expression) {
        DeviceListingCriterion deviceListingCriterion = (DeviceListingCriterion) expression;
        return new DeviceListingCriterion(deviceListingCriterion.propertyNames,
                Restrictions.not(deviceListingCriterion.criterion), deviceListingCriterion.criterionAlias);
    }

    public static DeviceListingCriterion or(DeviceListingCriterion first, DeviceListingCriterion second) {
        Collection<String> propertyNames = new ArrayList<>(first.propertyNames);
        propertyNames.addAll(second.propertyNames);
        return new DeviceListingCriterion(propertyNames, Restrictions.or(first.criterion, second.criterion),
                computeAlias(first, second));
    }

    /**
     * Example: "deviceGroups" resolves to GROUP, so the criterion compares "g.resourceId" with the
     * given value. Every other device property keeps its own name.
     */
    private static String getPropertyNameWithAlias(String propertyName) {
        CriterionAlias alias = computeAlias(propertyName);

        if ((CriterionAlias.GROUP == alias) || (CriterionAlias.GROUP_WITH_SUBGROUPS == alias)) {
            // Group filters apply to the resource id of the joined group alias
            return "g.resourceId";
        } else {
            return propertyName;
        }
    }

    /**
     * Apart from the one fixed mapping onto the remote site connection host id, the candidate only
     * has its first letter lowercased by Commons Lang: "DeviceName" becomes "deviceName".
     */
    private static String processPropertyName(final String propertyNameCandidate) throws ListingException {
        if (propertyNameCandidate == null) {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion,
                    "Property Name is null");
        }

        if ("DeviceXoaSiteManagerHostId".equals(propertyNameCandidate)) {
            return "remoteSiteConnectionSetting.hostId";
        } else {
            return StringUtils.uncapitalize(propertyNameCandidate);
        }
    }

    /** Whether one of the filter conditions names the property. */
    public static boolean names(List<Object> criterions, String propertyName) {
        if (criterions != null) {
            for (Object criterionObject : criterions) {
                if ((criterionObject instanceof DeviceListingCriterion)
                        && ((DeviceListingCriterion) criterionObject).propertyNames.contains(propertyName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Static method to configure a given {@code org.hibernate.Criteria} object
     * using the list of filter conditions given in argument.
     * <p>
     * <b>Beware because the method has a side effect: the {@code criteria}
     * object is modified so that it covers the filter.</b>
     *
     * @param criteria Criteria being changed
     * @param criterions List of filter conditions
     */
    public static void processCriteria(Criteria criteria, List<Object> criterions) {
        // Ensures the group alias "g" is created at most once per query. Whichever group-type
        // wrapper comes first decides whether "groups" or "allGroups" is joined, and any later
        // group wrapper is evaluated against that same join.
        boolean alias = false;

        if (criterions != null) {
            // Keyed by association path, so repeated join criteria on one path reuse the first
            // alias. The prefix of a later join on the same path is ignored.
            Map<String, Criteria> aliasedCriterias = new HashMap<>();
            for (Object criterionObject : criterions) {
                if (criterionObject instanceof DeviceListingCriterion) {
                    DeviceListingCriterion criterion = (DeviceListingCriterion) criterionObject;

                    if (!alias && (CriterionAlias.GROUP == criterion.criterionAlias)) {
                        criteria.createAlias("groups", "g");
                        alias = true;
                    }

                    if (!alias && (CriterionAlias.GROUP_WITH_SUBGROUPS == criterion.criterionAlias)) {
                        criteria.createAlias("allGroups", "g");
                        alias = true;
                    }

                    // Wrappers are added to the root query in list order, after their group alias
                    // (if any) has been set up.
                    criteria.add(criterion.criterion);
                } else if (criterionObject instanceof Criterion) {
                    criteria.add((Criterion) criterionObject);
                } else if (criterionObject instanceof IJoinCriteria) {
                    IJoinCriteria joinCriteria = (IJoinCriteria) criterionObject;
                    Criteria aliased = aliasedCriterias.get(joinCriteria.getAssocPath());

                    // Create the alias for each joined path only once.
                    if (aliased == null) {
                        // Hibernate's createAlias returns the same Criteria for chaining. Criteria
                        // added to "aliased" therefore land on the root query and must name their
                        // properties with the join prefix.
                        aliased = criteria.createAlias(joinCriteria.getAssocPath(), joinCriteria.getPrefix(),
                                joinCriteria.getJoinType().toInt());
                        aliasedCriterias.put(joinCriteria.getAssocPath(), aliased);
                    }

                    // Apply property filter criterion
                    for (Object criterionObj : joinCriteria.getCriterias()) {
                        if (criterionObj instanceof Criterion) {
                            Criterion criterionForAliased = (Criterion) criterionObj;
                            aliased.add(criterionForAliased);
                        } else if (criterionObj instanceof DeviceListingCriterion) {
                            DeviceListingCriterion deviceListingCriterion = (DeviceListingCriterion) criterionObj;
                            // Nested wrappers go to the root query directly, and unlike top-level
                            // wrappers they never trigger creation of the "g" group alias.
                            criteria.add(deviceListingCriterion.criterion);
                        }
                    }

                }

            }
        }
    }

    /**
     * Static method to configure a given {@code org.hibernate.criterion.DetachedCriteria} object
     * using the list of filter conditions given in argument.
     *
     * See {@link #processCriteria(Criteria, List)} for further information.
     *
     * Additionally: this works with DetachedCriteria, e.g. for subqueries
     *
     * @param criteria Criteria being changed
     * @param criterions List of filter conditions
     */
    public static void processDetachedCriteria(DetachedCriteria criteria, List<Object> criterions) {
        // Same steps as processCriteria, applied to a DetachedCriteria so that the same filter
        // list can drive a subquery. The "g" alias rule and the once-per-path rule for join
        // aliases hold in the same way.
        boolean alias = false;

        if (criterions != null) {
            Map<String, DetachedCriteria> aliasedCriterias = new HashMap<>();
            for (Object criterionObject : criterions) {
                if (criterionObject instanceof DeviceListingCriterion) {
                    DeviceListingCriterion criterion = (DeviceListingCriterion) criterionObject;

                    if (!alias && (CriterionAlias.GROUP == criterion.criterionAlias)) {
                        criteria.createAlias("groups", "g");
                        alias = true;
                    }

                    if (!alias && (CriterionAlias.GROUP_WITH_SUBGROUPS == criterion.criterionAlias)) {
                        criteria.createAlias("allGroups", "g");
                        alias = true;
                    }

                    criteria.add(criterion.criterion);
                } else if (criterionObject instanceof Criterion) {
                    criteria.add((Criterion) criterionObject);
                } else if (criterionObject instanceof IJoinCriteria) {
                    IJoinCriteria joinCriteria = (IJoinCriteria) criterionObject;
                    DetachedCriteria aliased = aliasedCriterias.get(joinCriteria.getAssocPath());

                    // Create the alias for each joined path only once.
                    if (aliased == null) {
                        aliased = criteria.createAlias(joinCriteria.getAssocPath(), joinCriteria.getPrefix(),
                                joinCriteria.getJoinType().toInt());
                        aliasedCriterias.put(joinCriteria.getAssocPath(), aliased);
                    }

                    // Apply property filter criterion
                    for (Object criterionObj : joinCriteria.getCriterias()) {
                        if (criterionObj instanceof Criterion) {
                            Criterion criterionForAliased = (Criterion) criterionObj;
                            aliased.add(criterionForAliased);
                        } else if (criterionObj instanceof DeviceListingCriterion) {
                            DeviceListingCriterion deviceListingCriterion = (DeviceListingCriterion) criterionObj;
                            criteria.add(deviceListingCriterion.criterion);
                        }
                    }

                }

            }
        }
    }

    /**
     * Receives the processed name, so capitalizing it restores the listing form before it is
     * compared with the GroupResourceIds and AllGroupResourceIds ids. A property matching neither
     * group name is treated as a plain device property.
     */
    private static CriterionAlias computeAlias(String propertyName) {
        if ("deviceGroups".equals(propertyName) || IDevice.IDeviceHostManagedPropertyIds
                .GroupResourceIds.getId().equals(StringUtils.capitalize(propertyName))) {
            return CriterionAlias.GROUP;
        } else if ("allDeviceGroups".equals(propertyName) || IDevice.IDeviceHostManagedPropertyIds
                .AllGroupResourceIds.getId().equals(StringUtils.capitalize(propertyName))) {
            return CriterionAlias.GROUP_WITH_SUBGROUPS;
        } else {
            return CriterionAlias.DEVICE;
        }
    }

    /**
     * When GROUP and GROUP_WITH_SUBGROUPS are combined, the result is GROUP. Both halves then
     * compare against "g", which joins "groups".
     */
    private static CriterionAlias computeAlias(DeviceListingCriterion first, DeviceListingCriterion second) {
        if ((CriterionAlias.GROUP == first.criterionAlias) || (CriterionAlias.GROUP == second.criterionAlias)) {
            return CriterionAlias.GROUP;
        } else if ((CriterionAlias.GROUP_WITH_SUBGROUPS == first.criterionAlias) || (CriterionAlias.GROUP_WITH_SUBGROUPS
                == second.criterionAlias)) {
            return CriterionAlias.GROUP_WITH_SUBGROUPS;
        } else {
            return CriterionAlias.DEVICE;
        }
    }

    /**
     * Exact match against the processed names, so callers must pass "deviceName" rather than
     * "DeviceName".
     */
    public boolean filtersProperty(String propertyName) {
        return propertyNames.contains(propertyName);
    }

    /**
     * Creates this criterion filtering a property.
     * Not directly using the filtered property, this is only used here to fill property names.
     *
     * @param propertyName name of the filtered property
     * @param criterion criterion to wrap
     * @return the wrapping criterion
     */
    public static DeviceListingCriterion forCriterion(String propertyName, Criterion criterion) {
        // The name is stored as given, without going through processPropertyName. The alias kind
        // is always DEVICE, so a group property passed here gets no "g" join.
        return new DeviceListingCriterion(Arrays.asList(propertyName), criterion, CriterionAlias.DEVICE);
    }

    /**
     * Creates this criterion filtering no particular property.
     *
     * @param criterion criterion to wrap
     * @return the wrapping criterion
     */
    public static DeviceListingCriterion forCriterion(Criterion criterion) {
        return new DeviceListingCriterion(Collections.<String> emptyList(), criterion, CriterionAlias.DEVICE);
    }
}
