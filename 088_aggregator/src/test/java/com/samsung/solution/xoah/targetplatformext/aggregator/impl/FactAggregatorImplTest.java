/*
 * Checks that FactAggregatorImpl turns one fact into one saved row for each combination of its
 * list-valued dimensions, with the time cut to the day and the pages measure copied. aggregator()
 * builds a descriptor with three dependency rules and one aggregate rule. It wires a configuration
 * fake that returns that descriptor and a storage fake that records every saved row in saved.
 */
package com.samsung.solution.xoah.targetplatformext.aggregator.impl;

import static org.junit.Assert.*;

import com.samsung.solution.xoah.targetplatformext.aggregator.AggregateDescriptor;
import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateConfiguration;
import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateStorage;
import com.samsung.solution.xoah.targetplatformext.aggregator.grouping.DayDependencyGrouping;
import com.samsung.solution.xoah.targetplatformext.aggregator.grouping.EqualDependencyGrouping;
import java.util.*;
import java.util.function.Function;
import org.junit.Test;
import testkit.Fakes;

/** Job 51: a device fact becomes one statistics row per day and per combination of its groups and colours. */
public class FactAggregatorImplTest {
    public static class Fact {
        private final Calendar time; private final List<String> groups; private final List<String> colours;
        public Fact(Calendar time, List<String> groups, List<String> colours) { this.time = time; this.groups = groups; this.colours = colours; }
        public Calendar getTime() { return time; }
        public List<String> getGroups() { return groups; }
        public List<String> getColours() { return colours; }
        /**
         * Fixed at 42 so that every row's pages can be checked against one number.
         */
        public int getPages() { return 42; }
    }

    public static class Row {
        private Calendar day; private String group; private String colour; private int pages;
        public Calendar getDay() { return day; } public void setDay(Calendar v) { day = v; }
        public String getGroup() { return group; } public void setGroup(String v) { group = v; }
        public String getColour() { return colour; } public void setColour(String v) { colour = v; }
        public int getPages() { return pages; } public void setPages(int v) { pages = v; }
    }

    /**
     * JUnit creates a new test instance for each test method, so saved starts empty in each test.
     */
    private final List<Row> saved = new ArrayList<>();

    private FactAggregatorImpl aggregator() {
        AggregateDescriptor d = new AggregateDescriptor(Row.class, Fact.class,
                Arrays.asList(new DependencyRule("time", "day", new DayDependencyGrouping()),
                        new DependencyRule("groups", "group", new EqualDependencyGrouping()),
                        new DependencyRule("colours", "colour", new EqualDependencyGrouping())),
                Arrays.asList(new AggregateRule("pages", "pages")));
        // The storage fake casts its first argument to Row, so saving an object of any other type
        // fails the test with ClassCastException.
        return new FactAggregatorImpl(Fakes.of(IAggregateConfiguration.class, "loadAggregateDescriptors", Arrays.asList(d)),
                Fakes.of(IAggregateStorage.class, "saveAggregate", (Function<Object[], Object>) a -> saved.add((Row) a[0])));
    }

    @Test
    public void makesOneRowPerDayAndCombination() {
        // A mid-afternoon time, so that cutting it to the start of the day shows up in the rows.
        Calendar t = new GregorianCalendar(2026, Calendar.MARCH, 5, 14, 30);
        aggregator().processFact(new Fact(t, Arrays.asList("g1", "g2"), Arrays.asList("K", "C", "M")));
        // Two groups times three colours gives 6 rows.
        assertEquals(6, saved.size());
        Set<String> combos = new TreeSet<>();
        for (Row r : saved) {
            // Group plus colour forms one key per row, so a repeated pair would leave fewer than
            // six keys in the set.
            combos.add(r.getGroup() + r.getColour());
            assertEquals(42, r.getPages());
            // Compared through getTime, so only the instant counts and not other calendar
            // settings.
            assertEquals(new GregorianCalendar(2026, Calendar.MARCH, 5).getTime(), r.getDay().getTime());
        }
        assertEquals(new TreeSet<>(Arrays.asList("g1K", "g1C", "g1M", "g2K", "g2C", "g2M")), combos);
    }

    @Test
    public void makesNoRowForAnEmptyGroupOrAnUnknownFact() {
        FactAggregatorImpl aggregator = aggregator();
        // An empty groups list leaves no combination, so nothing is saved even though a colour is
        // present.
        aggregator.processFact(new Fact(Calendar.getInstance(), Collections.emptyList(), Arrays.asList("K")));
        // An object of a type with no descriptor must be processed without error and yield no row.
        aggregator.processFact("not a fact");
        assertTrue(saved.isEmpty());
    }
}
