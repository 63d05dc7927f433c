/*
 * Builds a localized HTML help page from a tree of property categories and properties.
 * createHelpFile first flattens the tree with helpTraverse into an ordered list of category
 * entries, each holding only its own direct properties. It then writes two sections from that list
 * to one UTF-8 writer: a description part with one heading and, when the category has properties,
 * a two-column table per category, and a single feature-support table covering every category. The
 * sections are cross-linked by anchor ids: each category and property id gets a "Description"
 * suffix and a "Supported" suffix, and category rows in each section link to the other.
 */
package com.samsung.solution.app.devicemgt.central.business.property;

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

public class PropertySpecialHelpConverter {
    /**
     * All templates are filled with String.format, so a literal percent sign is written as %%
     * (width="60%%" prints as 60%); each %s must line up with one argument at the call site. The
     * header takes one argument, the page title.
     */
    private static final String TEMPLATE_HELP_HEADER = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n<html>\n<head>\n    <meta content=\"text/html; charset=utf-8\" http-equiv=Content-Type>\n    <style type=text/css>@import url(/help/resources/css/help.css);</style>\n\n    <style type=text/css>.fixtable {\n        MARGIN: 0px;\n        TABLE-LAYOUT: fixed\n    }\n    </style>\n\n    <meta name=GENERATOR content=\"MSHTML 8.00.7600.16766\">\n</head>\n<body class=pagebody>\n<h1>%s</h1>\n\n\n";
    private static final String TEMPLATE_HELP_PROPERTY_MISSING_HIDDEN = "<div class='propertyMissing hidden'>\n  <span>%s\n</span>\n</div>\n\n";
    private static final String TEMPLATE_HELP_PART_HEADER = "<p>%s</p>\n";
    /**
     * Although it has no %s, this template contains %% and so must pass through String.format, as
     * both call sites do, to print single percent signs; writing it directly would leave "60%%" in
     * the HTML.
     */
    private static final String TEMPLATE_HELP_TABLE_HEADER = "<table style=\"MARGIN: 0px\" class=pagebody border=0 cellSpacing=0 width=\"60%%\">\n    <tbody>\n    <tr>\n        <td>\n            <table class=\"pagebody fixtable\" border=1 cellSpacing=0 cellPadding=4\n                   width=\"100%%\">\n                <tbody>\n";
    /**
     * Arguments in order: heading id, heading text, description paragraph, anchor of the
     * category's row in the support table, and the link text. It ends without a newline.
     */
    private static final String TEMPLATE_HELP_DESCRIPTION_CATEGORY = "<h2 id=\"%s\">%s</h2>\n<p>%s</p>\n<p><a href=\"#%s\">%s</a></p>";
    private static final String TEMPLATE_HELP_TABLE_DESCRIPTION_HEADER = "                <tr>\n                    <th width=\"25%%\" bgcolor=\"lightgrey\">%s</th>\n                    <th width=\"75%%\" bgcolor=\"lightgrey\">%s</th>\n                </tr>\n";
    /**
     * The same color fills both cells, so a row is shaded as a whole.
     */
    private static final String TEMPLATE_HELP_DESCRIPTION_PROPERTY = "                <tr id=\"%s\">\n                    <td bgcolor=\"%s\">%s</td>\n                    <td bgcolor=\"%s\">%s\n                    </td>\n                </tr>\n";
    private static final String TEMPLATE_HELP_TABLE_SUPPORTED_HEADER = "                <tr>\n                    <th width=\"25%%\" bgcolor=\"lightgrey\">%s</th>\n                    <th width=\"15%%\" bgcolor=\"lightgrey\">%s</th>\n                    <th width=\"15%%\" bgcolor=\"lightgrey\">%s</th>\n                    <th width=\"15%%\" bgcolor=\"lightgrey\">%s</th>\n                    <th width=\"15%%\" bgcolor=\"lightgrey\">%s</th>\n                    <th width=\"15%%\" bgcolor=\"lightgrey\">%s</th>\n                </tr>\n";
    /**
     * The category cell spans all six columns of the support table and links back to the
     * category's heading in the description part.
     */
    private static final String TEMPLATE_HELP_SUPPORTED_CATEGORY = "                <tr id=\"%s\">\n                    <td colspan=\"6\" bgcolor=\"%s\"><a href=\"#%s\"><b>%s</b></a></td>\n                </tr>\n";
    /**
     * Takes eleven arguments: the row id, the property name, then a color and a label for each of
     * the five feature columns.
     */
    private static final String TEMPLATE_HELP_SUPPORTED_PROPERTY = "                <tr id=\"%s\">\n                    <td bgcolor=\"snow\">%s</td>\n                    <td bgcolor=\"snow\"><font color=\"%s\"><b>%s</b></font></td>\n                    <td bgcolor=\"snow\"><font color=\"%s\"><b>%s</b></font></td>\n                    <td bgcolor=\"snow\"><font color=\"%s\"><b>%s</b></font></td>\n                    <td bgcolor=\"snow\"><font color=\"%s\"><b>%s</b></font></td>\n                    <td bgcolor=\"snow\"><font color=\"%s\"><b>%s</b></font></td>\n                </tr>\n";
    private static final String TEMPLATE_HELP_TABLE_FOOTER = "                </tbody>\n            </table>\n        </td>\n    </tr>\n    </tbody>\n</table>\n";
    private static final String TEMPLATE_HELP_FOOTER = "</body>\n</html>";

    /**
     * Suffixes appended to a category or property id to make its two anchors, e.g. id "wifi" gives
     * "wifiDescription" and "wifiSupported".
     */
    private static final String TABLE_ANCHOR_ID_DESCRIPTION = "Description";
    private static final String TABLE_ANCHOR_ID_SUPPORTED = "Supported";
    private static final String TABLE_ANCHOR_PROPERTY_HEADER_DESCRIPTION = "PropertyHeaderDescription";
    private static final String TABLE_ANCHOR_PROPERTY_HEADER_SUPPORTED = "PropertyHeaderSupported";
    /**
     * Alternating row shades for the description tables; see the toggle in createHelpFile for
     * which comes first.
     */
    private static final String TABLE_FIRST_PROPERTY_LINE_COLOR = "snow";
    private static final String TABLE_SECOND_PROPERTY_LINE_COLOR = "#E6E6FA";
    private static final String TABLE_CATEGORY_COLOR = "#E6E6FA";
    /**
     * Font colors for a supported and an unsupported cell in the support table.
     */
    private static final String TABLE_SUPPORTED_COLOR = "#32CD32";
    private static final String TABLE_NOT_SUPPORTED_COLOR = "#DC143C";

    /**
     * sl picks both the locale subdirectory and the language of category and property names; all
     * remaining String parameters are already-localized texts placed into the page as given. The
     * returned File is built even when generateHelp is false, in which case nothing is created or
     * written.
     */
    public static File createHelpFile(Properties p, boolean generateHelp, String dir, PropertySupportedLocales sl, String filename,
                                      String helpHeader, String propertiesIntroduction, String supportedIntroduction, String propertyMissing, String supportedHyperlink,
                                      String tablePropertyHeader, String tableDescriptionHeader, String tableListingHeader, String tableDataCollectionHeader, String tableCustomFilterHeader, String tableProfileHeader, String tableConfigurationHeader,
                                      String tableSupportedHeader, String tableNotSupportedHeader) throws IOException {
        // The output path is dir/<sl.toString()>/filename; e.g. dir "help" and filename
        // "props.html" give help/<locale>/props.html.
        String helpLocaleDirName = dir + "/" + sl.toString();
        File helpLocaleFile = new File(helpLocaleDirName);
        String helpLocaleFileName = helpLocaleDirName + "/" + filename;
        File helpFile = new File(helpLocaleFileName);

        if (generateHelp) {
            // The directory is only created when missing; if mkdirs reports failure the method
            // stops with FileNotFoundException before any file is opened.
            if (!helpLocaleFile.exists()) {
                boolean fileCreated = helpLocaleFile.mkdirs();
                if (!fileCreated) {
                    throw new FileNotFoundException("Can't create Help Locale Directory: " + helpLocaleDirName);
                }
            }

            List<HelpCategoryEntry> helpCategoryEntries = new ArrayList<>();
            // The root entry is a placeholder with empty strings that is never added to
            // helpCategoryEntries, so properties sitting directly at the top level attach to it
            // and do not appear on the page; only nested categories and their properties are
            // written.
            helpTraverse(p.getCategory(), sl, "", new HelpCategoryEntry("", "", "", ""), helpCategoryEntries);

            // FileOutputStream truncates any existing file; try-with-resources flushes and closes
            // the writer even if a write throws.
            try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(helpFile), "UTF-8"))) {
                bw.write(String.format(TEMPLATE_HELP_HEADER, helpHeader));

                bw.write(String.format(TEMPLATE_HELP_PART_HEADER, propertiesIntroduction));
                // Written once per page inside a div with classes propertyMissing and hidden, so
                // the text is present in the HTML but carries those class names.
                bw.write(String.format(TEMPLATE_HELP_PROPERTY_MISSING_HIDDEN, propertyMissing));
                for (HelpCategoryEntry helpCategoryEntry : helpCategoryEntries) {
                    addCategoryHelpDescription(bw, helpCategoryEntry.getDescriptionId(), helpCategoryEntry.getLocaleValue(), helpCategoryEntry.getDescriptionLocaleValue(), helpCategoryEntry.getSupportedId(), supportedHyperlink);

                    List<HelpPropertyEntry> helpPropertyEntries = helpCategoryEntry.getHelpPropertyEntries();
                    // A category with no direct properties still gets its heading and link, but no
                    // empty table.
                    if (!helpPropertyEntries.isEmpty()) {
                        bw.write(String.format(TEMPLATE_HELP_TABLE_HEADER));
                        bw.write(String.format(TEMPLATE_HELP_TABLE_DESCRIPTION_HEADER, tablePropertyHeader, tableDescriptionHeader));

                        // passed starts false, so the first row gets #E6E6FA, the second snow, the
                        // third #E6E6FA again, and so on.
                        boolean passed = false;
                        for (HelpPropertyEntry helpPropertyEntry : helpPropertyEntries) {
                            String color = (passed ? TABLE_FIRST_PROPERTY_LINE_COLOR : TABLE_SECOND_PROPERTY_LINE_COLOR);
                            passed = !passed;

                            addPropertyHelpDescription(bw, helpPropertyEntry.getDescriptionId(), color,
                                    helpPropertyEntry.getLocaleValue(), helpPropertyEntry.getDescriptionLocaleValue()
                            );
                        }

                        bw.write(TEMPLATE_HELP_TABLE_FOOTER);
                    }
                }

                // The support part is one table for all categories: each category row is followed
                // by its properties, and unlike the description part a category row is written
                // even when it has no properties.
                bw.write(String.format(TEMPLATE_HELP_PART_HEADER, supportedIntroduction));
                bw.write(String.format(TEMPLATE_HELP_TABLE_HEADER));
                bw.write(String.format(TEMPLATE_HELP_TABLE_SUPPORTED_HEADER, tablePropertyHeader, tableListingHeader, tableDataCollectionHeader, tableCustomFilterHeader, tableProfileHeader, tableConfigurationHeader));
                for (HelpCategoryEntry helpCategoryEntry : helpCategoryEntries) {
                    addCategoryHelpSupported(bw, helpCategoryEntry.getSupportedId(), helpCategoryEntry.getDescriptionId(), helpCategoryEntry.getLocaleValue());
                    for (HelpPropertyEntry helpPropertyEntry : helpCategoryEntry.getHelpPropertyEntries()) {
                        addPropertyHelpSupported(bw, helpPropertyEntry.getSupportedId(), helpPropertyEntry.getLocaleValue(),
                                helpPropertyEntry.isListing(), helpPropertyEntry.isDataCollection(), helpPropertyEntry.isCustomFilter(), helpPropertyEntry.isProfile(), helpPropertyEntry.isConfiguration(),
                                tableSupportedHeader, tableNotSupportedHeader
                        );
                    }
                }
                bw.write(TEMPLATE_HELP_TABLE_FOOTER);

                bw.write(TEMPLATE_HELP_FOOTER);
            }
        }

        return helpFile;
    }

    /**
     * Writes a category heading whose id is the target of the support table's category link,
     * followed by its description and a hyperlink to supportedTableAnchorName.
     */
    private static void addCategoryHelpDescription(
            final BufferedWriter writer,
            final String id,
            final String localeValue,
            final String descriptionLocaleValue,
            final String supportedTableAnchorName,
            final String hyperlinkOnSupportedTable) throws IOException {

        writer.write(String.format(TEMPLATE_HELP_DESCRIPTION_CATEGORY,
                id, localeValue, descriptionLocaleValue, supportedTableAnchorName, hyperlinkOnSupportedTable));
    }

    /**
     * Writes one row of a description table; the row id lets the support table or outside links
     * jump to this property.
     */
    private static void addPropertyHelpDescription(
            final BufferedWriter writer,
            final String id,
            final String color,
            final String localeValue,
            final String descriptionLocaleValue) throws IOException {

        writer.write(String.format(TEMPLATE_HELP_DESCRIPTION_PROPERTY,
                id,
                color,
                localeValue,
                color,
                descriptionLocaleValue
        ));
    }

    /**
     * id anchors this row for the description part's link, while anchorId points back to the
     * category heading there.
     */
    private static void addCategoryHelpSupported(
            final BufferedWriter writer,
            final String id,
            final String anchorId,
            final String localeValue) throws IOException {

        writer.write(String.format(TEMPLATE_HELP_SUPPORTED_CATEGORY,
                id,
                TABLE_CATEGORY_COLOR,
                anchorId,
                localeValue
        ));
    }

    /**
     * Each of the five flags chooses both the cell color and the label: true gives the supported
     * color with tableSupported, false the not-supported color with tableNotSupported.
     */
    private static void addPropertyHelpSupported(
            final BufferedWriter writer,
            final String id,
            final String localeValue,
            final boolean listing,
            final boolean dataCollection,
            final boolean customFilter,
            final boolean profile,
            final boolean configuration,
            final String tableSupported,
            final String tableNotSupported) throws IOException {

        writer.write(String.format(TEMPLATE_HELP_SUPPORTED_PROPERTY,
                id,
                localeValue,
                (listing ? TABLE_SUPPORTED_COLOR : TABLE_NOT_SUPPORTED_COLOR),
                (listing ? tableSupported : tableNotSupported),
                (dataCollection ? TABLE_SUPPORTED_COLOR : TABLE_NOT_SUPPORTED_COLOR),
                (dataCollection ? tableSupported : tableNotSupported),
                (customFilter ? TABLE_SUPPORTED_COLOR : TABLE_NOT_SUPPORTED_COLOR),
                (customFilter ? tableSupported : tableNotSupported),
                (profile ? TABLE_SUPPORTED_COLOR : TABLE_NOT_SUPPORTED_COLOR),
                (profile ? tableSupported : tableNotSupported),
                (configuration ? TABLE_SUPPORTED_COLOR : TABLE_NOT_SUPPORTED_COLOR),
                (configuration ? tableSupported : tableNotSupported)
        ));
    }

    /**
     * Walks the tree depth-first. Each category is appended to helpCategoryEntries before its
     * children are visited, so page order follows tree order with a parent always before its
     * subcategories. Each property is attached only to its nearest enclosing category, never to
     * ancestors. Objects that are neither Property nor PropertyCategory are skipped.
     */
    private static void helpTraverse(
            final List<Object> categories,
            final PropertySupportedLocales sl,
            final String path,
            final HelpCategoryEntry parentCategoryEntry,
            final List<HelpCategoryEntry> helpCategoryEntries) throws IOException {

        for (Object categoryObject : categories) {
            if (categoryObject instanceof Property) {
                Property p = (Property) categoryObject;
                // Boolean.TRUE.equals treats a null flag as false, so only an explicit true hides
                // a property.
                if (Boolean.TRUE.equals(p.getSuppressHelpGeneration())) {
                    continue;
                }

                String helpPropertyId = p.getId();
                // The name comes from the requested locale, but the description is always taken in
                // en_US; a null description becomes "" so the templates never print "null".
                String helpPropertyDescription = p.getDescriptionLocaleValue(PropertySupportedLocales.en_US);
                parentCategoryEntry.addHelpPropertyEntry(
                        new HelpPropertyEntry(
                                p.getLocaleValue(sl),
                                helpPropertyId + TABLE_ANCHOR_ID_DESCRIPTION,
                                helpPropertyId + TABLE_ANCHOR_ID_SUPPORTED,
                                (helpPropertyDescription != null ? helpPropertyDescription : ""),
                                p.isListing(), p.isDataCollection(), p.isCustomFilter(), p.isProfile(), p.isConfiguration()
                        )
                );
            } else if (categoryObject instanceof PropertyCategory) {
                PropertyCategory propertyCategory = (PropertyCategory) categoryObject;
                String helpPropertyCategoryId = propertyCategory.getId();
                String helpPropertyCategoryDescription = propertyCategory.getDescriptionLocaleValue(PropertySupportedLocales.en_US);
                String newPath;
                // path accumulates a breadcrumb of localized names; e.g. category "Network" under
                // the root yields "Network", and "Wi-Fi" inside it yields "Network -> Wi-Fi".
                if (path.equals("")) {
                    newPath = propertyCategory.getLocaleValue(sl);
                } else {
                    newPath = path + " -> " + propertyCategory.getLocaleValue(sl);
                }
                HelpCategoryEntry helpCategoryEntry = new HelpCategoryEntry(
                        newPath,
                        helpPropertyCategoryId + TABLE_ANCHOR_ID_DESCRIPTION,
                        helpPropertyCategoryId + TABLE_ANCHOR_ID_SUPPORTED,
                        (helpPropertyCategoryDescription != null ? helpPropertyCategoryDescription : "")
                );
                // Adding before the recursive call keeps the parent ahead of its subcategories in
                // the list.
                helpCategoryEntries.add(helpCategoryEntry);
                List<Object> category = propertyCategory.getCategory();
                helpTraverse(category, sl, newPath, helpCategoryEntry, helpCategoryEntries);
            }
        }
    }

    /**
     * One category as it appears on the page; localeValue holds the full breadcrumb path built in
     * helpTraverse, not just the category's own name.
     */
    private static class HelpCategoryEntry {
        private final String localeValue;
        private final String descriptionId;
        private final String supportedId;
        private final String descriptionLocaleValue;
        /**
         * Filled through addHelpPropertyEntry during traversal and handed out as the live list by
         * its getter, in the order properties appear in the tree.
         */
        private final List<HelpPropertyEntry> helpPropertyEntries;

        public HelpCategoryEntry(final String localeValue,
                                 final String descriptionId,
                                 final String supportedId,
                                 final String descriptionLocaleValue) {
            this.localeValue = localeValue;
            this.descriptionId = descriptionId;
            this.supportedId = supportedId;
            this.descriptionLocaleValue = descriptionLocaleValue;
            this.helpPropertyEntries = new ArrayList<>();
        }

        public String getLocaleValue() {
            return this.localeValue;
        }

        public String getDescriptionId() {
            return this.descriptionId;
        }

        public String getSupportedId() {
            return this.supportedId;
        }

        public String getDescriptionLocaleValue() {
            return this.descriptionLocaleValue;
        }

        public void addHelpPropertyEntry(final HelpPropertyEntry helpPropertyEntry) {
            helpPropertyEntries.add(helpPropertyEntry);
        }

        public List<HelpPropertyEntry> getHelpPropertyEntries() {
            return this.helpPropertyEntries;
        }
    }

    /**
     * Flattened data for one property: its localized name, its two anchor ids, its en_US
     * description, and the five feature flags shown in the support table.
     */
    private static class HelpPropertyEntry {
        private final String localeValue;
        private final String descriptionId;
        private final String supportedId;
        private final String descriptionLocaleValue;

        private final boolean listing;
        private final boolean dataCollection;
        private final boolean customFilter;
        private final boolean profile;
        private final boolean configuration;

        public HelpPropertyEntry(final String localeValue,
                                 final String descriptionId,
                                 final String supportedId,
                                 final String descriptionLocaleValue,
                                 final boolean listing,
                                 final boolean dataCollection,
                                 final boolean customFilter,
                                 final boolean profile,
                                 final boolean configuration) {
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
            return this.localeValue;
        }

        public String getDescriptionId() {
            return this.descriptionId;
        }

        public String getSupportedId() {
            return this.supportedId;
        }

        public String getDescriptionLocaleValue() {
            return this.descriptionLocaleValue;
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
