/*
 * Turns a tree of properties and nested categories, in one locale, into a single HTML help page.
 * helpTraverse walks the tree depth-first and flattens it into a list of HelpCategoryEntry
 * objects, each holding its own HelpPropertyEntry rows. createHelpFile then writes that list
 * twice: first as a description section with one table per category, then as one
 * supported-features table. Anchor ids built from each item's id link the two sections in both
 * directions. All text is produced by running the template constants through String.format.
 */
package com.samsung.solution.app.devicemgt.propertyapi.util.converters;

import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.Properties;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.Property;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertyCategory;
import com.samsung.solution.app.devicemgt.propertyapi.propertyjaxb.PropertySupportedLocales;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static and each call builds its own entry list, so separate calls share no
 * state.
 */
public class PropertyHelpConverter {

    /**
     * Every template that goes through String.format fills %s slots in order and must write a
     * literal percent as %%. The header's only slot is the page title in the h1.
     */
    private static final String TEMPLATE_HELP_HEADER =
        "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n" +
        "<html>\n" +
        "<head>\n" +
        "    <meta content=\"text/html; charset=utf-8\" http-equiv=Content-Type>\n" +
        "    <style type=text/css>@import url(/help/resources/css/help.css);</style>\n" +
        "\n" +
        "    <style type=text/css>.fixtable {\n" +
        "        MARGIN: 0px;\n" +
        "        TABLE-LAYOUT: fixed\n" +
        "    }\n" +
        "    </style>\n" +
        "\n" +
        "    <meta name=GENERATOR content=\"MSHTML 8.00.7600.16766\">\n" +
        "</head>\n" +
        "<body class=pagebody>\n" +
        "<h1>%s</h1>\n\n\n";

    /**
     * Holds the localized text for a missing property inside a div with the classes
     * propertyMissing and hidden, written once just after the page's intro paragraph.
     */
    private static final String TEMPLATE_HELP_PROPERTY_MISSING_HIDDEN =
        "<div class='propertyMissing hidden'>\n" +
        "  <span>%s\n" +
        "</span>\n" +
        "</div>\n\n";

    private static final String TEMPLATE_HELP_PART_HEADER =
        "<p>%s</p>\n";

    /**
     * Has no %s slots but is still passed through String.format, so each %% comes out as one
     * percent sign, for example width="60%".
     */
    private static final String TEMPLATE_HELP_TABLE_HEADER =
        "<table style=\"MARGIN: 0px\" class=pagebody border=0 cellSpacing=0 width=\"60%%\">\n" +
        "    <tbody>\n" +
        "    <tr>\n" +
        "        <td>\n" +
        "            <table class=\"pagebody fixtable\" border=1 cellSpacing=0 cellPadding=4\n" +
        "                   width=\"100%%\">\n" +
        "                <tbody>\n";

    /**
     * Five slots in order: heading id, heading text, description paragraph, anchor of the
     * category's row in the supported table, and link text. That link is what jumps from a
     * description heading down to the supported table.
     */
    private static final String TEMPLATE_HELP_DESCRIPTION_CATEGORY =
        "<h2 id=\"%s\">%s</h2>\n<p>%s</p>\n" +
        "<p><a href=\"#%s\">%s</a></p>";

    private static final String TEMPLATE_HELP_TABLE_DESCRIPTION_HEADER =
        "                <tr>\n" +
        "                    <th width=\"25%%\" bgcolor=\"lightgrey\">%s</th>\n" +
        "                    <th width=\"75%%\" bgcolor=\"lightgrey\">%s</th>\n" +
        "                </tr>\n";

    /**
     * The row id is the property's description anchor. The same background color fills both cells,
     * so the slots are id, color, name, color, description.
     */
    private static final String TEMPLATE_HELP_DESCRIPTION_PROPERTY =
        "                <tr id=\"%s\">\n" +
        "                    <td bgcolor=\"%s\">%s</td>\n" +
        "                    <td bgcolor=\"%s\">%s\n" +
        "                    </td>\n" +
        "                </tr>\n";

    /**
     * Six header cells whose widths add up to 100 percent (25 + 5 × 15): the property name, then
     * one column for each of the five feature flags.
     */
    private static final String TEMPLATE_HELP_TABLE_SUPPORTED_HEADER =
        "                <tr>\n" +
        "                    <th width=\"25%%\" bgcolor=\"lightgrey\">%s</th>\n" +
        "                    <th width=\"15%%\" bgcolor=\"lightgrey\">%s</th>\n" +
        "                    <th width=\"15%%\" bgcolor=\"lightgrey\">%s</th>\n" +
        "                    <th width=\"15%%\" bgcolor=\"lightgrey\">%s</th>\n" +
        "                    <th width=\"15%%\" bgcolor=\"lightgrey\">%s</th>\n" +
        "                    <th width=\"15%%\" bgcolor=\"lightgrey\">%s</th>\n" +
        "                </tr>\n";

    /**
     * colspan 6 lets the category row span every column of the supported table. Its link points
     * back to the category's heading in the description section.
     */
    private static final String TEMPLATE_HELP_SUPPORTED_CATEGORY =
        "                <tr id=\"%s\">\n" +
        "                    <td colspan=\"6\" bgcolor=\"%s\"><a href=\"#%s\"><b>%s</b></a></td>\n" +
        "                </tr>\n";

    /**
     * Eleven slots: row id, property name, then a font color and label pair for each of the five
     * flags, in the same order as the header columns.
     */
    private static final String TEMPLATE_HELP_SUPPORTED_PROPERTY =
        "                <tr id=\"%s\">\n" +
        "                    <td bgcolor=\"snow\">%s</td>\n" +
        "                    <td bgcolor=\"snow\"><font color=\"%s\"><b>%s</b></font></td>\n" +
        "                    <td bgcolor=\"snow\"><font color=\"%s\"><b>%s</b></font></td>\n" +
        "                    <td bgcolor=\"snow\"><font color=\"%s\"><b>%s</b></font></td>\n" +
        "                    <td bgcolor=\"snow\"><font color=\"%s\"><b>%s</b></font></td>\n" +
        "                    <td bgcolor=\"snow\"><font color=\"%s\"><b>%s</b></font></td>\n" +
        "                </tr>\n";

    /**
     * Written without String.format, so unlike the other table templates its text must not contain
     * %%.
     */
    private static final String TEMPLATE_HELP_TABLE_FOOTER =
        "                </tbody>\n" +
        "            </table>\n" +
        "        </td>\n" +
        "    </tr>\n" +
        "    </tbody>\n" +
        "</table>\n";

    private static final String TEMPLATE_HELP_FOOTER =
        "</body>\n" +
        "</html>";

    /**
     * Appended to a property or category id to make two distinct anchors, one per section. For
     * example, id "x" gives "xDescription" and "xSupported".
     */
    private static final String TABLE_ANCHOR_ID_DESCRIPTION = "Description";
    private static final String TABLE_ANCHOR_ID_SUPPORTED = "Supported";
    private static final String TABLE_ANCHOR_PROPERTY_HEADER_DESCRIPTION = "PropertyHeaderDescription";
    private static final String TABLE_ANCHOR_PROPERTY_HEADER_SUPPORTED = "PropertyHeaderSupported";

    /**
     * Description rows alternate between these two colors. The flag starts false, so the first row
     * in each table gets #E6E6FA and the second gets snow.
     */
    private static final String TABLE_FIRST_PROPERTY_LINE_COLOR = "snow";
    private static final String TABLE_SECOND_PROPERTY_LINE_COLOR = "#E6E6FA";
    private static final String TABLE_CATEGORY_COLOR = "#E6E6FA";
    /**
     * Font colors for the labels in the supported table: the first means the flag is true, the
     * second means it is false.
     */
    private static final String TABLE_SUPPORTED_COLOR = "#32CD32";
    private static final String TABLE_NOT_SUPPORTED_COLOR = "#DC143C";

    /**
     * Writes the help page to path/locale/fileName and returns that File. When generate is false
     * nothing is created or written, and only the File for that path is returned. The header,
     * table-label and link-text arguments are inserted into the templates unchanged. Because
     * FileOutputStream opens the target without append, an existing file is overwritten.
     */
    public static File createHelpFile(Properties properties, boolean generate, String path, PropertySupportedLocales locale, String fileName, String header, String headerDescription, String headerSupported, String propertyMissingDescription, String hyperlinkOnSupportedTable, String tablePropertyName, String tableDescription, String tableListing, String tableDataCollection, String tableCustomFilter, String tableProfile, String tableConfiguration, String tableSupported, String tableNotSupported) throws IOException {
        // The locale's toString() value becomes the name of a subdirectory under path, so each
        // locale gets its own folder.
        String localePath = path + "/" + locale.toString();
        File localeFile = new File(localePath);

        String outFilePath = localePath + "/" + fileName;
        File outFile = new File(outFilePath);

        if (generate) {

            if (!localeFile.exists()) {
                // mkdirs creates any missing parent directories too. If it returns false the page
                // is not written, and the call fails with FileNotFoundException.
                boolean isCreateHelpLocaleFile = localeFile.mkdirs();
                if (!isCreateHelpLocaleFile) {
                    throw new FileNotFoundException("Can't create Help Locale Directory: " + localePath);
                }
            }

            List<HelpCategoryEntry> categoryEntries = new ArrayList<>();

            // Traverse all properties and collect them per category
            HelpCategoryEntry rootCategoryEntry = new HelpCategoryEntry("", "", "", "");
            helpTraverse(properties.getCategory(), locale, "", rootCategoryEntry, categoryEntries);
            // The root entry goes at index 0 only if it collected properties, so loose top-level
            // properties are listed before every category. An empty root is left out of both
            // sections.
            if (!rootCategoryEntry.getHelpPropertyEntries().isEmpty()) {
                categoryEntries.add(0, rootCategoryEntry);
            }

            // UTF-8 matches the charset declared in the header's meta tag. Try-with-resources
            // flushes and closes the writer even when a write throws.
            try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outFile), "UTF-8"))) {
                // Write Header
                writer.write(String.format(TEMPLATE_HELP_HEADER, header));

                // Write Property Header Description
                writer.write(String.format(TEMPLATE_HELP_PART_HEADER, headerDescription));

                // Write property missing for hidden class
                writer.write(String.format(TEMPLATE_HELP_PROPERTY_MISSING_HIDDEN, propertyMissingDescription));

                // Write Help Categories individually
                for (HelpCategoryEntry categoryEntry : categoryEntries) {
                    // Show Category Description
                    addCategoryHelpDescription(writer,
                            categoryEntry.getDescriptionId(), categoryEntry.getLocaleValue(), categoryEntry.getDescriptionLocaleValue(), categoryEntry.getSupportedId(), hyperlinkOnSupportedTable);

                    // Write Help Property individually
                    List<HelpPropertyEntry> helpPropertyEntries = categoryEntry.getHelpPropertyEntries();
                    // A category with no properties still gets its heading, description and link
                    // above, but no table. The supported table further down still gives it a
                    // category row.
                    if (helpPropertyEntries.isEmpty()) {
                        continue;
                    }

                    // Write start of the Property Table
                    writer.write(String.format(TEMPLATE_HELP_TABLE_HEADER));

                    // Write property header
                    writer.write(String.format(
                        TEMPLATE_HELP_TABLE_DESCRIPTION_HEADER,
                        tablePropertyName, tableDescription
                    ));

                    // Reset for each category, so every description table starts on the same
                    // color.
                    boolean colorChange = false;
                    // Write Property rows individually
                    for (HelpPropertyEntry helpPropertyEntry : helpPropertyEntries) {
                        // Worked example for three rows: false gives #E6E6FA, true gives snow,
                        // false gives #E6E6FA again.
                        String color = colorChange ? TABLE_FIRST_PROPERTY_LINE_COLOR : TABLE_SECOND_PROPERTY_LINE_COLOR;
                        colorChange = !colorChange;

                        // Add Property Row
                        addPropertyHelpDescription(writer, helpPropertyEntry.getDescriptionId(), color,
                            helpPropertyEntry.getLocaleValue(), helpPropertyEntry.getDescriptionLocaleValue()
                        );
                    }

                    // Finish property table
                    writer.write(TEMPLATE_HELP_TABLE_FOOTER);
                }

                // Write Property Header Supported
                writer.write(String.format(TEMPLATE_HELP_PART_HEADER, headerSupported));

                // Write start of the Supported Table
                writer.write(String.format(TEMPLATE_HELP_TABLE_HEADER));

                // Write property header
                writer.write(String.format(
                    TEMPLATE_HELP_TABLE_SUPPORTED_HEADER,
                    tablePropertyName, tableListing, tableDataCollection, tableCustomFilter, tableProfile, tableConfiguration
                ));

                // Write Help Categories individually
                for (HelpCategoryEntry categoryEntry : categoryEntries) {

                    // Add Category Row
                    addCategoryHelpSupported(writer, categoryEntry.getSupportedId(), categoryEntry.getDescriptionId(), categoryEntry.getLocaleValue());

                    // Write Property supported
                    for (HelpPropertyEntry helpPropertyEntry : categoryEntry.getHelpPropertyEntries()) {
                        // Passes the five flags in the same order as the supported header columns:
                        // listing, data collection, custom filter, profile, configuration.
                        addPropertyHelpSupported(writer, helpPropertyEntry.getSupportedId(), helpPropertyEntry.getLocaleValue(), helpPropertyEntry.isListing(), helpPropertyEntry.isDataCollection(), helpPropertyEntry.isCustomFilter(), helpPropertyEntry.isProfile(), helpPropertyEntry.isConfiguration(), tableSupported, tableNotSupported);
                    }
                }

                // Finish supported table
                writer.write(TEMPLATE_HELP_TABLE_FOOTER);

                // Write footer
                writer.write(TEMPLATE_HELP_FOOTER);
            }
        }
        // Returned whether or not the page was generated, so callers get the same path in both
        // cases.
        return outFile;
    }

    /**
     * The heading takes the category's description anchor as its id. The link targets the
     * supportedTableAnchorName anchor, which is the id of the category's row in the supported
     * table.
     */
    private static void addCategoryHelpDescription(BufferedWriter writer, String id, String localeValue, String descriptionLocaleValue, String supportedTableAnchorName, String hyperlinkOnSupportedTable) throws IOException {
        // Write category Description
        writer.write(String.format(
            TEMPLATE_HELP_DESCRIPTION_CATEGORY,
            id, localeValue, descriptionLocaleValue, supportedTableAnchorName, hyperlinkOnSupportedTable
        ));
    }

    /**
     * Writes one two-cell row whose id is the property's description anchor, using the color
     * chosen by the caller's alternation.
     */
    private static void addPropertyHelpDescription(BufferedWriter writer, String id, String color, String localeValue, String descriptionLocaleValue) throws IOException {
        // Write property Row
        writer.write(String.format(
            TEMPLATE_HELP_DESCRIPTION_PROPERTY,
            id, color, localeValue, color, descriptionLocaleValue
        ));
    }

    /**
     * id is the category's supported anchor, which the description heading links to. anchorId is
     * the description anchor, which this row's link points back to.
     */
    private static void addCategoryHelpSupported(BufferedWriter writer, String id, String anchorId, String localeValue) throws IOException {
        // Write category Row
        writer.write(String.format(
            TEMPLATE_HELP_SUPPORTED_CATEGORY,
            id, TABLE_CATEGORY_COLOR, anchorId, localeValue
        ));
    }

    /**
     * Each flag picks both a font color and a label, so a true flag shows tableSupported in the
     * first color constant and a false flag shows tableNotSupported in the second.
     */
    private static void addPropertyHelpSupported(BufferedWriter writer, String id, String localeValue, boolean listing, boolean dataCollection, boolean customFilter, boolean profile, boolean configuration, String tableSupported, String tableNotSupported) throws IOException {
        // Write property Row
        writer.write(String.format(
            TEMPLATE_HELP_SUPPORTED_PROPERTY,
            id,
            localeValue,
            listing ? TABLE_SUPPORTED_COLOR : TABLE_NOT_SUPPORTED_COLOR, listing ? tableSupported : tableNotSupported,
            dataCollection ? TABLE_SUPPORTED_COLOR : TABLE_NOT_SUPPORTED_COLOR, dataCollection ? tableSupported : tableNotSupported,
            customFilter ? TABLE_SUPPORTED_COLOR : TABLE_NOT_SUPPORTED_COLOR, customFilter ? tableSupported : tableNotSupported,
            profile ? TABLE_SUPPORTED_COLOR : TABLE_NOT_SUPPORTED_COLOR, profile ? tableSupported : tableNotSupported,
            configuration ? TABLE_SUPPORTED_COLOR : TABLE_NOT_SUPPORTED_COLOR, configuration ? tableSupported : tableNotSupported
        ));
    }

    /**
     * Walks the list in order and recurses into each category, so categories reach categoryEntries
     * in pre-order: a parent is always added before its descendants. Each property is attached to
     * the entry of the category that directly contains it, or to the root entry for the top level.
     * Items that are neither Property nor PropertyCategory are skipped. Recursion depth equals the
     * nesting depth of the categories.
     */
    private static void helpTraverse(List<Object> categories, PropertySupportedLocales locale, String path, HelpCategoryEntry parentCategoryEntry, List<HelpCategoryEntry> categoryEntries) throws IOException {
        for (Object object : categories) {
            if (object instanceof Property) {
                // If it is property
                Property property = (Property) object;

                // Can help generation be skipped
                final boolean suppressHelpGeneration = Boolean.TRUE.equals(property.getSuppressHelpGeneration());
                if (suppressHelpGeneration) {
                    continue;
                }

                String id = property.getId();
                // A null localized description is stored as an empty string so the templates never
                // print "null". The localized name is stored as returned.
                String description = property.getDescriptionLocaleValue(locale);

                // Add Property to Category Entry
                parentCategoryEntry.addHelpPropertyEntry(new HelpPropertyEntry(property.getLocaleValue(locale), id + TABLE_ANCHOR_ID_DESCRIPTION, id + TABLE_ANCHOR_ID_SUPPORTED, (description != null) ? description : "", property.isListing(), property.isDataCollection(), property.isCustomFilter(), property.isProfile(), property.isConfiguration()));
            } else if (object instanceof PropertyCategory) {
                // If it is category
                PropertyCategory category = (PropertyCategory) object;

                String id = category.getId();
                String description = category.getDescriptionLocaleValue(locale);

                // Construct Path For HelpCategory
                String newPath;
                // The title is the full chain of localized names from the top. For example, a
                // category "B" inside category "A" gets the title "A -> B", and a top-level
                // category gets just its own name.
                if (path.equals("")) {
                    newPath = category.getLocaleValue(locale);
                } else {
                    newPath = path + " -> " + category.getLocaleValue(locale);
                }

                // Add Category to list
                HelpCategoryEntry helpCategoryEntry = new HelpCategoryEntry(newPath, id + TABLE_ANCHOR_ID_DESCRIPTION, id + TABLE_ANCHOR_ID_SUPPORTED, (description != null) ? description : "");
                // Added before recursing, so this entry comes before its subcategories in the
                // list. That order is the order both sections are written in.
                categoryEntries.add(helpCategoryEntry);

                List<Object> subCategory = category.getCategory();
                // newPath and this entry are passed down, so subcategories extend this title and
                // direct properties attach here.
                helpTraverse(subCategory, locale, newPath, helpCategoryEntry, categoryEntries);
            }
        }
    }

    /**
     * localeValue holds the full path title built by helpTraverse, not only the category's own
     * name. The property list starts empty and is filled during traversal.
     */
    private static class HelpCategoryEntry {
        private final String localeValue;
        private final String descriptionId;
        private final String supportedId;

        private final String descriptionLocaleValue;

        /**
         * The getter returns this list itself, not a copy, so entries added during traversal are
         * visible to the writing loops.
         */
        private final List<HelpPropertyEntry> helpPropertyEntries;

        public HelpCategoryEntry(String localeValue, String descriptionId, String supportedId, String descriptionLocaleValue) {
            this.localeValue = localeValue;
            this.descriptionId = descriptionId;
            this.supportedId = supportedId;

            this.descriptionLocaleValue = descriptionLocaleValue;

            this.helpPropertyEntries = new ArrayList<>();
        }

        public String getLocaleValue() {
            return localeValue;
        }

        public String getDescriptionId() {
            return descriptionId;
        }

        public String getSupportedId() {
            return supportedId;
        }

        public String getDescriptionLocaleValue() {
            return descriptionLocaleValue;
        }

        public void addHelpPropertyEntry(HelpPropertyEntry helpPropertyEntry) {
            this.helpPropertyEntries.add(helpPropertyEntry);
        }

        public List<HelpPropertyEntry> getHelpPropertyEntries() {
            return helpPropertyEntries;
        }
    }

    /**
     * Copies what the writer needs from a Property so the writing loops never go back to the JAXB
     * object.
     */
    private static class HelpPropertyEntry {
        private final String localeValue;
        private final String descriptionId;
        private final String supportedId;

        private final String descriptionLocaleValue;

        /**
         * These five flags map one-to-one, in order, to the five status columns of the supported
         * table.
         */
        private final boolean listing;
        private final boolean dataCollection;
        private final boolean customFilter;
        private final boolean profile;
        private final boolean configuration;

        public HelpPropertyEntry(String localeValue, String descriptionId, String supportedId, String descriptionLocaleValue,
                                 boolean listing, boolean dataCollection, boolean customFilter, boolean profile, boolean configuration) {
            this.localeValue = localeValue;
            this.descriptionId = descriptionId;
            this.supportedId = supportedId;

            this.descriptionLocaleValue = descriptionLocaleValue;

            this.listing = listing;
            this.dataCollection = dataCollection;
            this.customFilter = customFilter;
            this.profile = profile;
            this.configuration = configuration;
        }

        public String getLocaleValue() {
            return localeValue;
        }

        public String getDescriptionId() {
            return descriptionId;
        }

        public String getSupportedId() {
            return supportedId;
        }

        public String getDescriptionLocaleValue() {
            return descriptionLocaleValue;
        }

        public boolean isListing() {
            return listing;
        }

        public boolean isDataCollection() {
            return dataCollection;
        }

        public boolean isCustomFilter() {
            return customFilter;
        }

        public boolean isProfile() {
            return profile;
        }

        public boolean isConfiguration() {
            return configuration;
        }
    }
}
