/*
 * Reads an INI-format driver description through ini4j and derives its manufacturer, model names,
 * supported architectures with minimum OS, driver version, and whether its class GUID marks it as
 * a printer driver. The constructor does most of the work at once: it checks the Version section's
 * ClassGUID against printersPattern, and only when that matches and a Manufacturer section exists
 * does it read the first manufacturer entry. That entry gives the model section name, the OS
 * decoration suffixes and the manufacturer. The version and the joined OS string are computed on
 * first request and cached. Most section and key lookups try the exact name first, then a
 * case-insensitive match.
 */
package com.samsung.solution.app.clientswmgmt.central.services.installation;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.ini4j.Config;
import org.ini4j.Ini;
import org.ini4j.InvalidFileFormatException;
import org.ini4j.Profile;

public class DriverInfAnalyser {

    /**
     * One architecture plus an optional minimum OS name, where a null minimum means no lower bound
     * was found.
     */
    public static class OSDescription {
        private String architecture;
        private String minimumOs;

        public OSDescription() {
        }

        public OSDescription(String architecture) {
            this.architecture = architecture;
        }

        public OSDescription(String architecture, String minimumOS) {
            this.architecture = architecture;
            this.minimumOs = minimumOS;
        }

        public String getArchitecture() {
            return architecture;
        }

        public String getMinimumOs() {
            return minimumOs;
        }

        /**
         * Process a single {@code OSDescription} element (which is parameter) and merge it
         * into the current one.
         *
         * @param next {@code OSDescription} element to merge into the current one.
         */
        public void mergeDown(OSDescription next) {
            // Keeps the broader of the two minimums when both describe the same architecture,
            // ranking XP below SERVER2003 below VISTA; descriptions for other architectures are
            // ignored. A null on either side ends as null. For example, current VISTA merged with
            // XP gives XP, while current XP merged with VISTA stays XP. WIN7 is outside the chain,
            // so WIN7 merged with VISTA gives VISTA, and VISTA merged with WIN7 stays VISTA.
            if (next.architecture.equals(architecture)) {
                if (next.minimumOs == null) {
                    minimumOs = null;
                } else if (minimumOs != null) {
                    if (next.minimumOs.equals(XP_STRING)) {
                        minimumOs = XP_STRING;
                    } else if (!minimumOs.equals(XP_STRING)) {
                        if (next.minimumOs.equals(SERVER2003_STRING)) {
                            minimumOs = SERVER2003_STRING;
                        } else if (!minimumOs.equals(SERVER2003_STRING)) {
                            if (next.minimumOs.equals(VISTA_STRING)) {
                                minimumOs = VISTA_STRING;
                            }
                        }
                    }
                }
            }
        }

        /**
         * Process a single {@code OSDescription} element (which is parameter) and merge it
         * into the current one.
         *
         * @param next {@code OSDescription} element to merge into the current one.
         */
        public void mergeUp(OSDescription next) {
            if (next.architecture.equals(architecture)) {
                if (minimumOs == null) {
                    minimumOs = null;
                } else if (minimumOs.equals(XP_STRING) && next.minimumOs != null) {
                    minimumOs = XP_STRING;
                } else if (minimumOs.equals(SERVER2003_STRING) && next.minimumOs != null && (!XP_STRING.equals(next.minimumOs))) {
                        minimumOs = SERVER2003_STRING;
                } else if (minimumOs.equals(VISTA_STRING) && next.minimumOs != null && (!XP_STRING.equals(next.minimumOs)) && (!SERVER2003_STRING.equals(next.minimumOs))) {
                    minimumOs = VISTA_STRING;
                }
            }
        }

        public void setArchitecture(String architecture) {
            this.architecture = architecture;
        }

        public void setMinimumOs(String minimumOs) {
            this.minimumOs = minimumOs;
        }

        @Override
        public String toString() {
            // Yields forms such as "X86_XP" or "AMD64", and an empty string when no architecture
            // is set.
            if (architecture != null) {
                if (minimumOs != null) {
                    return architecture + "_" + minimumOs;
                } else {
                    return architecture;
                }
            }

            return "";
        }
    }

    private static final Logger logger = Logger.getLogger(DriverInfAnalyser.class.getName());
    /**
     * Matches when the braced GUID appears anywhere in the value, in any letter case, because of
     * the surrounding wildcards and CASE_INSENSITIVE.
     */
    private static final Pattern printersPattern = Pattern.compile(".*\\{4d36e979-e325-11ce-bfc1-08002be10318\\}.*",
            Pattern.CASE_INSENSITIVE);

    private static final String VERSION_CATEGORY = "Version";
    private static final String MANUFACTURER_CATEGORY = "Manufacturer";
    private static final String STRINGS_CATEGORY = "Strings";

    private static final String VERSION_KEY = "DriverVer";
    private static final String NT_PREFIX = "NT";
    private static final String X86_PREFIX = "X86";
    private static final String AMD64_PREFIX = "AMD64";
    private static final String IA64_PREFIX = "IA64";
    /**
     * OS suffixes that follow an NT architecture prefix in a decoration such as "NTX86.5.1";
     * computeOSesAndArchitectures maps each to the matching *_STRING name.
     */
    private static final String XP_SUFFIX = ".5.1";
    private static final String SERVER2003_SUFFIX = ".5.2";
    private static final String VISTA_SUFFIX = ".6.0";
    private static final String WIN7_SUFFIX = ".6.1";

    private static final String XP_STRING = "XP";
    private static final String SERVER2003_STRING = "SERVER2003";
    private static final String VISTA_STRING = "VISTA";
    private static final String WIN7_STRING = "WIN7";

    /**
     * Fallback of a single X86 description with no minimum OS; the same collection instance is
     * handed out to every analyser that falls back to it.
     */
    private static final Collection<OSDescription> DEFAULT_SUPPORTED_OSES = new ArrayList<OSDescription>(Arrays
            .asList(new OSDescription(X86_PREFIX)));

    private static final String CLASS_ID_KEY = "ClassGUID";
    private static final String CONTROL_FLAGS_CATEGORY = "ControlFlags";
    private static final String EXCLUDE_FROM_SELECT_KEY = "ExcludeFromSelect";

    /**
     * Filled by getDriverVersion on first call; stays null and is recomputed when the file has no
     * DriverVer value.
     */
    private String driverVersion;
    /**
     * Set only by the constructor, and left null for non-printer drivers or files without a
     * Manufacturer section; the same holds for manufacturer and supportedModels.
     */
    private Collection<OSDescription> supportedOses;
    private final Ini inf;
    private String manufacturer;
    private Collection<String> supportedModels;
    private boolean printerDriver;
    private String supportedOsesAsString;

    /**
     * Joins each description's toString with ", ", for example "X86_XP, AMD64". Null input gives
     * null and an empty collection gives "". The order is the collection's iteration order, which
     * for a HashSet result is not fixed.
     */
    public static String computeSupportedOsesAsString(Collection<OSDescription> osDescriptions) {
        if (osDescriptions != null) {
            StringBuilder stringBuilder = new StringBuilder();
            final Iterator<OSDescription> osDIterator = osDescriptions.iterator();
            while (osDIterator.hasNext()) {
                stringBuilder.append(osDIterator.next().toString());
                if (osDIterator.hasNext()) {
                    stringBuilder.append(", ");
                }
            }

            return stringBuilder.toString();
        }

        return null;
    }

    public DriverInfAnalyser(Reader reader) throws DriverAnalyserException {
        try {
            Config config = Config.getGlobal();
            // Changes the shared global ini4j configuration rather than one for this Ini, so
            // entries written without a value are accepted; such an entry's value is null, which
            // the else branch below relies on.
            config.setEmptyOption(true);
            inf = new Ini(reader);
            Profile.Section section = inf.get(MANUFACTURER_CATEGORY);
            // Fall back to a case-insensitive lookup of the section name.
            sectionSearch:
            if (section == null) {
                final Set<String> keys = inf.keySet();
                for (String key : keys) {
                    if (MANUFACTURER_CATEGORY.equalsIgnoreCase(key)) {
                        section = inf.get(key);
                        break sectionSearch;
                    }
                }
            }

            // Computed before the manufacturer entry is read because models and OSes are only
            // extracted for printer drivers.
            printerDriver = verifyIsPrinterDriver();
            if ((section != null) && printerDriver) {
                final Set<Map.Entry<String, String>> entrySet = section.entrySet();
                if (!entrySet.isEmpty()) {
                    // Only the first entry in the section's iteration order is used; any further
                    // manufacturer entries are ignored.
                    final Map.Entry<String, String> resultEntry = entrySet.iterator().next();
                    String value = resultEntry.getValue();
                    if (value != null) {
                        value = value.trim();
                        // A value such as "Models, NTx86.5.1, NTamd64" gives nameKey "Models" and
                        // OS keys ["NTx86.5.1", "NTamd64"]; a value without commas leaves the OS
                        // keys null, so only the base model section and the default OSes apply.
                        final String[] parts = value.split(",");
                        final String nameKey = removeRedundantSymbols(parts[0]);
                        Collection<String> supportedOsKeys = null;
                        if (parts.length != 1) {
                            supportedOsKeys = new ArrayList<String>();
                            for (int i = 1; i < parts.length; i++) {
                                if (parts[i] != null) {
                                    supportedOsKeys.add(parts[i].trim());
                                }
                            }
                        }

                        supportedOses = computeOSesAndArchitectures(nameKey, supportedOsKeys);
                        supportedModels = computeModels(nameKey, supportedOsKeys);
                    } else {
                        // An entry with no value names its model section directly through its key.
                        supportedOses = DEFAULT_SUPPORTED_OSES;
                        final String modelKey = removeRedundantSymbols(resultEntry.getKey());
                        supportedModels = computeModels(modelKey, null);
                    }

                    String key = resultEntry.getKey();
                    if (key != null) {
                        key = key.trim();
                        // A key such as "%Mfg%" is resolved through the Strings section using
                        // "Mfg"; without a Strings section the raw token with its percent signs is
                        // kept.
                        if (key.startsWith("%") && key.endsWith("%")) {
                            final Profile.Section stringsSection = getStringsSection();
                            if (stringsSection != null) {
                                manufacturer = removeRedundantSymbols(stringsSection.fetch(key.substring(1, key.length() - 1)));
                            } else {
                                manufacturer = removeRedundantSymbols(key);
                            }
                        } else {
                            manufacturer = removeRedundantSymbols(key);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw new DriverAnalyserException(e);
        } catch (InvalidFileFormatException e) {
            throw new DriverAnalyserException(e);
        } catch (IOException e) {
            throw new DriverAnalyserException(e);
        }
    }

    /**
     * The Version section and DriverVer key are matched by exact name only, unlike most other
     * lookups.
     */
    private String computeDriverVersion() {
        String result = null;
        if (inf != null) {
            final Profile.Section versionSection = inf.get(VERSION_CATEGORY);
            if (versionSection != null) {
                result = versionSection.fetch(VERSION_KEY);
            }
        }

        return result;
    }

    /**
     * Returns an empty list when every model is excluded from selection. Otherwise it starts from
     * the base section, with empty treated as absent, then narrows by each decorated section. The
     * first non-empty OS section replaces a missing base set, and each later non-empty one is
     * intersected in. For example, an empty base with NTx86 {A, B} and NTamd64 {B, C} gives {B}.
     * Empty OS sections never narrow the result, and the method can return null.
     */
    private Collection<String> computeModels(String nameKey, Collection<String> supportedOsKeys) {
        boolean excludeAll = verifyExcludeAllModels();
        if (!excludeAll) {
            Collection<String> models = getModels(nameKey);
            if ((models != null) && models.isEmpty()) {
                models = null;
            }

            if (supportedOsKeys != null) {
                for (String suffix : supportedOsKeys) {
                    final Collection<String> osModels = getModels(nameKey + "." + suffix);
                    if (models == null) {
                        if ((osModels != null) && (!osModels.isEmpty())) {
                            models = osModels;
                        }

                    } else if ((osModels != null) && (!osModels.isEmpty())) {
                        // retainAll mutates the set built by getModels, which belongs to this call
                        // only.
                        models.retainAll(osModels);
                    }
                }
            }
            return models;
        } else {
            return new ArrayList<String>();
        }
    }

    private Collection<OSDescription> computeOSesAndArchitectures(String nameKey, Collection<String> supportedOsKeys) {
        if (supportedOsKeys != null && !supportedOsKeys.isEmpty()) {
            Collection<OSDescription> allDescriptions = new ArrayList<OSDescription>();
            for (String osKey : supportedOsKeys) {
                // Decorated sections that are missing or empty are skipped, so an OS key listed in
                // the manufacturer entry counts only when its section has content.
                final boolean sectionEmptyOrAbsent = isSectionEmptyOrAbsent(nameKey + "." + osKey);
                if (!sectionEmptyOrAbsent) {
                    OSDescription next = new OSDescription();
                    // The section check above uses the key in its original case; upper-casing
                    // matters only for the prefix and suffix comparisons that follow.
                    osKey = osKey.toUpperCase();
                    if (osKey.startsWith(NT_PREFIX + X86_PREFIX)) {
                        next.setArchitecture(X86_PREFIX);
                        // Strips the prefix so that "NTX86.6.0" leaves ".6.0" for the suffix
                        // match; a bare "NTX86" leaves "" and no minimum OS.
                        osKey = osKey.substring(X86_PREFIX.length() + NT_PREFIX.length());
                    } else if (osKey.startsWith(NT_PREFIX + AMD64_PREFIX)) {
                        next.setArchitecture(AMD64_PREFIX);
                        osKey = osKey.substring(AMD64_PREFIX.length() + NT_PREFIX.length());
                    } else if (osKey.startsWith(NT_PREFIX + IA64_PREFIX)) {
                        next.setArchitecture(IA64_PREFIX);
                        osKey = osKey.substring(IA64_PREFIX.length() + NT_PREFIX.length());
                    } else {
                        // A key without a known NT architecture prefix still counts as X86; its
                        // unstripped text matches no suffix, so its minimum stays null.
                        logger.warning("Unknown key: " + osKey);
                        next.setArchitecture(X86_PREFIX);
                    }

                    if (XP_SUFFIX.equals(osKey)) {
                        next.setMinimumOs(XP_STRING);
                    } else if (SERVER2003_SUFFIX.equals(osKey)) {
                        next.setMinimumOs(SERVER2003_STRING);
                    } else if (VISTA_SUFFIX.equals(osKey)) {
                        next.setMinimumOs(VISTA_STRING);
                    } else if (WIN7_SUFFIX.equals(osKey)) {
                        next.setMinimumOs(WIN7_STRING);
                    }

                    allDescriptions.add(next);
                }
            }

            if (allDescriptions.isEmpty()) {
                return DEFAULT_SUPPORTED_OSES;
            } else {
                // Reduces the list to one description per architecture: the first of each is
                // stored, and later ones with the same architecture merge into it with mergeDown.
                // For example, NTx86.6.0 followed by NTx86.5.1 yields a single X86_XP. The HashSet
                // relies on identity, since OSDescription does not override equals.
                Collection<OSDescription> result = new HashSet<OSDescription>();
                _outer:
                for (OSDescription next : allDescriptions) {
                    for (OSDescription stored : result) {
                        if (stored.architecture.equals(next.architecture)) {
                            stored.mergeDown(next);
                            continue _outer;
                        }
                    }
                    result.add(next);
                }
                return result;
            }
        } else {
            return DEFAULT_SUPPORTED_OSES;
        }
    }

    public String getDriverName() throws DriverAnalyserException {
        // A driver with exactly one model is named after that model; null, empty or multi-model
        // lists fall back to the manufacturer, which itself may be null.
        if ((supportedModels != null) && (supportedModels.size() == 1)) {
            return supportedModels.iterator().next();
        } else {
            return manufacturer;
        }
    }

    public String getDriverVersion() {
        if (driverVersion == null) {
            driverVersion = removeRedundantSymbols(computeDriverVersion());
        }

        return driverVersion;
    }

    public String getManufacturer() throws DriverAnalyserException {
        return manufacturer;
    }

    /**
     * Collects a section's keys as model names, resolving "%token%" keys through the Strings
     * section and stripping whitespace and surrounding quotes. A token missing from Strings is
     * added as null, and duplicates collapse in the set. An absent section yields an empty set
     * rather than null.
     */
    private Collection<String> getModels(String sectionName) {
        Profile.Section section = inf.get(sectionName);
        final Set<String> models = new HashSet<String>();
        if (section != null) {
            final Set<String> keySet = section.keySet();
            if (keySet != null) {
                for (String model : keySet) {
                    if (model != null && model.startsWith("%") && model.endsWith("%")) {
                        final Profile.Section stringsSection = getStringsSection();
                        // Without a Strings section the raw token is kept, as for the manufacturer.
                        if (stringsSection != null) {
                            model = stringsSection.fetch(model.substring(1, model.length() - 1));
                        }
                    }

                    if (model != null) {
                        model = removeRedundantSymbols(model);
                    }

                    models.add(model);
                }
            }
        } else if (sectionName != null) {
            // Without an exact match, every section whose name differs only in case contributes
            // its keys, not just the first such section.
            final Set<String> keys = inf.keySet();
            for (String key : keys) {
                if (sectionName.equalsIgnoreCase(key)) {
                    section = inf.get(key);
                    final Set<String> keySet = section.keySet();
                    if (keySet != null) {
                        for (String model : keySet) {
                            if (model != null && model.startsWith("%") && model.endsWith("%")) {
                                final Profile.Section stringsSection = getStringsSection();
                                if (stringsSection != null) {
                                    model = stringsSection.fetch(model.substring(1, model.length() - 1));
                                }
                            }

                            if (model != null) {
                                model = removeRedundantSymbols(model);
                            }

                            models.add(model);
                        }
                    }
                }
            }

            return models;
        }

        return models;
    }

    /**
     * The Strings section, matched exactly first, then case-insensitively; null when absent.
     */
    private Profile.Section getStringsSection() {
        final Profile.Section section = inf.get(STRINGS_CATEGORY);
        if (section != null) {
            return section;
        }

        for (String key : inf.keySet()) {
            if (STRINGS_CATEGORY.equalsIgnoreCase(key)) {
                return inf.get(key);
            }
        }
        return null;
    }

    public Collection<String> getSupportedModels() throws DriverAnalyserException {
        return supportedModels;
    }

    public Collection<OSDescription> getSupportedOses() {
        return supportedOses;
    }

    public String getSupportedOsesAsString() {
        if (supportedOsesAsString == null) {
            supportedOsesAsString = computeSupportedOsesAsString(supportedOses);
        }

        return supportedOsesAsString;
    }

    public boolean isPrinterDriver() {
        return printerDriver;
    }

    /**
     * A section counts as absent only when neither an exact nor a case-insensitive name matches;
     * the first case-insensitive match decides emptiness.
     */
    private boolean isSectionEmptyOrAbsent(String sectionName) {
        Profile.Section section = inf.get(sectionName);
        if (section != null) {
            return section.isEmpty();
        }

        final Set<String> keys = inf.keySet();
        for (String key : keys) {
            if (sectionName.equalsIgnoreCase(key)) {
                section = inf.get(key);
                return section.isEmpty();
            }
        }
        return true;
    }

    /**
     * Trims, then removes one pair of enclosing double quotes, so `  "Acme" ` becomes `Acme`;
     * inner quotes and unbalanced quotes are left untouched.
     */
    private String removeRedundantSymbols(String string) {
        if (string != null) {
            string = string.trim();
            if (string.startsWith("\"") && string.endsWith("\"")) {
                return string.substring(1, string.length() - 1);
            }
        }

        return string;
    }

    /**
     * True only when ExcludeFromSelect is exactly "*" after trimming and unquoting; a list of
     * specific entries does not exclude all models. ControlFlags is matched by exact name only.
     */
    private boolean verifyExcludeAllModels() {
        if (inf != null) {
            final Profile.Section controlFlagsSection = inf.get(CONTROL_FLAGS_CATEGORY);
            if (controlFlagsSection != null) {
                final String result = controlFlagsSection.fetch(EXCLUDE_FROM_SELECT_KEY);
                return "*".equals(removeRedundantSymbols(result));
            }
        }

        return false;
    }

    private boolean verifyIsPrinterDriver() {
        if (inf != null) {
            final Profile.Section versionSection = inf.get(VERSION_CATEGORY);
            if (versionSection != null) {
                // The exact key is tried first; a ClassGUID key in another letter case is found
                // only by the scan below.
                String classId = versionSection.fetch(CLASS_ID_KEY);
                if (classId != null) {
                    return printersPattern.matcher(classId).matches();
                }
                final Set<String> keys = versionSection.keySet();
                for (String key : keys) {
                    if (CLASS_ID_KEY.equalsIgnoreCase(key)) {
                        classId = versionSection.fetch(key);
                        return printersPattern.matcher(classId).matches();
                    }
                }
            }
        }

        return false;
    }
}
