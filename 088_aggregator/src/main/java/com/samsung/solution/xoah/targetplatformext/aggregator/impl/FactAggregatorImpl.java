package com.samsung.solution.xoah.targetplatformext.aggregator.impl;

import com.samsung.solution.xoah.targetplatformext.aggregator.AggregateDescriptor;
import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateConfiguration;
import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateStorage;
import com.samsung.solution.xoah.targetplatformext.aggregator.IFactAggregator;
import com.samsung.solution.xoah.targetplatformext.aggregator.exceptions.AggregateCreationException;
import com.samsung.solution.xoah.targetplatformext.aggregator.exceptions.IllegalPropertyAccessException;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The default implementation of <code>IFactAggregator</code>, which creates aggregates.
 * Handling of collections in the aggregate dependencies is done as follows:
 * If the aggregate depends on a number of properties of some fact and one of the properties depends on a collection of
 * some sort, then aggregate fact will be produced for each element of the collection.
 *
 *
 */
public class FactAggregatorImpl implements IFactAggregator {

    private static final Logger logger = Logger.getLogger(FactAggregatorImpl.class.getName());

    /**
     * Descriptors of existing aggregates, which are extracted from configuration.
     */
    private Map<String, List<AggregateDescriptor>> aggregateDescriptorsForFact = new ConcurrentHashMap<String, List<AggregateDescriptor>>();

    /**
     * Instance of storage, where aggregates are created in/updated from.
     */
    private IAggregateStorage aggregateStorage;

    /**
     * Creates new FactAggregatorImpl based on specified configuration.
     *
     * @param aggregateManagerConfiguration configuration of aggregates, which defines what and when to aggregate.
     * @param aggregateStorage              storage, where aggregates are saved.
     */
    public FactAggregatorImpl(IAggregateConfiguration aggregateManagerConfiguration, IAggregateStorage aggregateStorage) {
        this.aggregateStorage = aggregateStorage;
        // Descriptors are grouped by the fact class name, so a fact only matches descriptors for
        // its exact runtime class, not its superclasses.
        List<AggregateDescriptor> aggregateDescriptorList = aggregateManagerConfiguration.loadAggregateDescriptors();
        for (AggregateDescriptor aggregateDescriptor : aggregateDescriptorList) {
            String factClassName = aggregateDescriptor.getFactClass().getName();
            List<AggregateDescriptor> factAggregates = aggregateDescriptorsForFact.get(factClassName);
            if (factAggregates == null) {
                factAggregates = new ArrayList<AggregateDescriptor>();
                aggregateDescriptorsForFact.put(factClassName, factAggregates);
            }
            // Order within a list follows the configuration order, which is also the order in
            // which processFact applies the descriptors.
            factAggregates.add(aggregateDescriptor);
        }
        logger.fine(MessageFormat.format("Aggregate event processor created with {0} aggregate descriptors", aggregateDescriptorList.size()));
    }

    @Transactional(propagation = Propagation.REQUIRED)
    public void processFact(Object fact) {
        try {
            // A fact class without descriptors is silently ignored; a null fact throws
            // NullPointerException here.
            List<AggregateDescriptor> aggregateDescriptors = aggregateDescriptorsForFact.get(fact.getClass().getName());
            if (aggregateDescriptors != null) {
                for (AggregateDescriptor aggregateDescriptor : aggregateDescriptors) {
                    List<PropertyValueProvider> propertyValueProviders = generatePropertyValueProviders(fact, aggregateDescriptor);
                    // Null means some dependency collection was empty, so no aggregate is produced
                    // for this descriptor.
                    if (propertyValueProviders != null) {
                        boolean hasNextPropertyValue;
                        // Each pass builds one aggregate for the current combination of dependency
                        // values, like a counter over the providers: the first provider that can
                        // advance does so, and the ones before it are reset. With two collections
                        // of sizes 2 and 3 this yields 2 × 3 = 6 aggregates.
                        do {
                            Object aggregate = createAggregate(aggregateDescriptor.getAggregateClass());
                            for (AggregateRule aggregateRule : aggregateDescriptor.getAggregateRules()) {
                                // Aggregated values are read from the fact itself, not from
                                // collection elements, so every combination carries the same
                                // values.
                                Object value = PropertyUtils.getProperty(fact, aggregateRule.getSourceField());
                                PropertyUtils.setProperty(aggregate, aggregateRule.getTargetField(), value);
                            }

                            hasNextPropertyValue = false;
                            for (PropertyValueProvider propertyValueProvider : propertyValueProviders) {
                                DependencyRule dependencyRule = propertyValueProvider.getDependencyRule();
                                PropertyUtils.setProperty(aggregate, dependencyRule.getTargetField(),
                                        dependencyRule.getMapper().map(propertyValueProvider.getCurrentValue()));
                                // Once one provider has advanced, the remaining ones keep their
                                // position for this pass.
                                if (!hasNextPropertyValue) {
                                    if (propertyValueProvider.hasNextValue()) {
                                        hasNextPropertyValue = true;
                                        propertyValueProvider.moveNextPosition();
                                    } else {
                                        // This provider is exhausted, so it wraps to its first
                                        // value and the carry passes to the next provider. When
                                        // the last one also wraps, the loop ends.
                                        propertyValueProvider.resetPosition();
                                    }
                                }
                            }
                            // Saving happens inside the same transaction for every combination, so
                            // a later failure rolls back the earlier saves.
                            aggregateStorage.saveAggregate(aggregate, aggregateDescriptor);
                        } while (hasNextPropertyValue);
                    }
                }
            }
        } catch (InvocationTargetException e) {
            // Checked reflection failures are rethrown unchecked, so the transaction rolls back.
            throw new IllegalPropertyAccessException(e);
        } catch (NoSuchMethodException e) {
            throw new IllegalPropertyAccessException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalPropertyAccessException(e);
        }
    }

    /**
     * Creates transient instance of the needed aggregate based on class provided.
     *
     * @param aggregateClass class of the aggregate to create
     * @return transient instance of the needed produced
     * @throws AggregateCreationException thrown when some problem occurred during aggregate creation
     */
    private Object createAggregate(Class aggregateClass) {
        try {
            // Requires an accessible no-argument constructor on the aggregate class.
            return aggregateClass.newInstance();
        } catch (InstantiationException e) {
            throw new AggregateCreationException(e);
        } catch (IllegalAccessException e) {
            throw new AggregateCreationException(e);
        }
    }

    /**
     * Given a Fact value, and a descriptor of aggregate based on that value, will extract value of all dependencies,
     * which affects the mapping of the fact into aggregate.
     * If a dependency value is Collection, then it is assumed, that aggregate will be produced for each element (or
     * nested element) of that collection, so {@link PropertyValueProvider} is filled with correct collections
     * and correct offset of nested property.
     *
     * @param fact                fact to be aggregated.
     * @param aggregateDescriptor descriptor of the aggregate, which is produced based on provided fact.
     * @return collection of <code>PropertyValueProvider</code>, or null if some dependency collection is empty
     *         (because aggregate is not possible if one of the criteria is empty)
     * @throws IllegalAccessException    thrown if there is a failure during property providers creation.
     * @throws InvocationTargetException thrown if there is a failure during property providers creation.
     * @throws NoSuchMethodException     thrown if there is a failure during property providers creation.
     */
    private List<PropertyValueProvider> generatePropertyValueProviders(Object fact, AggregateDescriptor aggregateDescriptor) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        List<PropertyValueProvider> collectionProperties = new ArrayList<PropertyValueProvider>();
        for (DependencyRule dependencyRule : aggregateDescriptor.getDependencyRules()) {
            // The source field is split on dots, so "a.b.c" is walked one property at a time until
            // the first collection is reached.
            List<String> path = Arrays.asList(dependencyRule.getSourceField().split("\\."));
            Object currentValue = fact;
            int collectionIndex = -1;
            // The walk stops at the first collection found; later segments are read from each
            // element instead.
            for (int i = 0; i < path.size() && collectionIndex == -1; i++) {
                // A null intermediate value passed back to getProperty fails here instead of
                // producing a null dependency.
                Object newValue = PropertyUtils.getProperty(currentValue, path.get(i));
                if (newValue instanceof Collection) {
                    collectionIndex = i;
                }
                currentValue = newValue;
            }

            if (collectionIndex != -1) {
                Collection collectionValue = (Collection) currentValue;
                int size = collectionValue.size();
                // One empty collection cancels the whole descriptor, since no combination can be
                // formed.
                if (size == 0) {
                    // Return with null if collection of arbitrary size is empty
                    return null;
                }
                // Values with an order of their own (group ids) are taken in it, so transactions
                // that aggregate into the same keys lock them (HibernateAggregateStorage) in one
                // order, not in deadlock.
                if (collectionValue.iterator().next() instanceof Comparable) {
                    List sortedValue = new ArrayList(collectionValue);
                    Collections.sort(sortedValue);
                    collectionValue = sortedValue;
                }
                // Moves past the collection segment: for "items.price.value" with items at index
                // 0, the element path becomes "price.value".
                collectionIndex++;
                String sourcePath = null;
                // A collection at the last segment leaves sourcePath null, so the elements
                // themselves are used as values.
                if (collectionIndex < path.size()) {
                    List<String> sourcePathParts = path.subList(collectionIndex, path.size());
                    sourcePath = StringUtils.join(sourcePathParts, ".");
                }
                PropertyValueProvider collectionProperty = new PropertyValueProvider(collectionValue, sourcePath, dependencyRule);
                collectionProperties.add(collectionProperty);
            } else {
                // A scalar value is wrapped in a one-element list, so it always yields exactly one
                // value and never advances.
                PropertyValueProvider scalarProperty = new PropertyValueProvider(Arrays.asList(currentValue), dependencyRule);
                collectionProperties.add(scalarProperty);
            }
        }
        return collectionProperties;
    }


    /**
     * Represents value of particular dependency property and points to a particular value (in case of the Collection)
     */
    private static class PropertyValueProvider {
        private Collection collection;
        private String sourceProperty;
        private DependencyRule dependencyRule;
        private Iterator iterator;
        private Object currentValue;

        /**
         * Creates instance of PropertyValueProvider for collection or for scalar value.
         *
         * @param collection     collection to traverse, or mocked collection with single value in it, in case of scalar value
         * @param dependencyRule dependency rule based on which aggregation will be done using this property.
         * @throws IllegalAccessException    thrown when trying to read collection from instance failed.
         * @throws InvocationTargetException thrown when trying to read collection from instance failed.
         * @throws NoSuchMethodException     thrown when trying to read collection from instance failed.
         */
        public PropertyValueProvider(Collection collection, DependencyRule dependencyRule) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            // No nested property, so iteration yields the elements themselves.
            this(collection, null, dependencyRule);
        }

        /**
         * Creates single or multi value property value provider.
         *
         * @param collection     collection to traverse, or mocked collection if there is no need to traverse values.
         * @param sourceProperty nested property of the element in the collection, or null if no nested property is defined.
         * @param dependencyRule dependency rule based on which aggregation will be done using this property.
         * @throws IllegalAccessException    thrown when trying to read collection from instance failed.
         * @throws InvocationTargetException thrown when trying to read collection from instance failed.
         * @throws NoSuchMethodException     thrown when trying to read collection from instance failed.
         */
        public PropertyValueProvider(Collection collection, String sourceProperty, DependencyRule dependencyRule) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            this.collection = collection;
            this.sourceProperty = sourceProperty;
            this.dependencyRule = dependencyRule;
            // Positions the provider on the first value right away. The collection must therefore
            // be non-empty, or iterator.next() throws.
            resetPosition();
        }

        public DependencyRule getDependencyRule() {
            return dependencyRule;
        }

        public Object getCurrentValue() {
            return currentValue;
        }

        public void moveNextPosition() throws IllegalAccessException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            // Reads nested properties lazily, element by element, so a bad element only fails when
            // it is reached.
            currentValue = sourceProperty != null ? PropertyUtils.getProperty(iterator.next(), sourceProperty) : iterator.next();
        }

        public boolean hasNextValue() {
            return iterator.hasNext();
        }

        public void resetPosition() throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            // A fresh iterator is taken from the collection on each reset, so the collection is
            // traversed again from the start.
            iterator = collection.iterator();
            moveNextPosition();
        }
    }
}
