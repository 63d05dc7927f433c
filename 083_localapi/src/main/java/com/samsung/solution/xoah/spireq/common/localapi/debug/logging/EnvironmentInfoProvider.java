package com.samsung.solution.xoah.spireq.common.localapi.debug.logging;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryUsage;
import java.lang.management.OperatingSystemMXBean;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;

/**
 * This version of {@code EnvironmentInfoProvider} provides summary, in a form
 * of a {@code String}, of the running environment.
 */
public class EnvironmentInfoProvider {

    private static String[] DECIMAL_SUFFIXES = {"B", "kB", "MB", "GB", "TB", "PB", "EB"};
    private static String[] BINARY_SUFFIXES = {"B", "KiB", "MiB", "GiB", "TiB", "PiB", "EiB"};
    private static final Map<String, String> KNOWN_PROPERTIES;
    static {
        // A TreeMap keeps the keys sorted, so systemProperties() prints them in alphabetical key
        // order rather than insertion order.
        Map<String, String> map = new TreeMap<String, String>();
        // standard properties
        map.put("java.version", "Java version");
        map.put("java.vendor", "Java vendor");
        map.put("java.vendor.url", "Java vendor URL");
        map.put("java.home", "Java installation directory");
        map.put("java.vm.specification.version", "Java Virtual Machine specification version");
        map.put("java.vm.specification.vendor", "Java Virtual Machine specification vendor");
        map.put("java.vm.specification.name", "Java Virtual Machine specification name");
        map.put("java.vm.version", "Java Virtual Machine implementation version");
        map.put("java.vm.vendor", "Java Virtual Machine implementation vendor");
        map.put("java.vm.name", "Java Virtual Machine implementation name");
        map.put("java.specification.version", "Java Runtime Environment specification version");
        map.put("java.specification.vendor", "Java Runtime Environment specification vendor");
        map.put("java.specification.name", "Java Runtime Environment specification name");
        map.put("java.class.version", "Java class format version number");
        map.put("java.class.path", "Java class path");
        map.put("java.library.path", "List of paths to search when loading libraries");
        map.put("java.io.tmpdir", "Default temp file path");
        map.put("java.compiler", "Name of JIT compiler to use");
        map.put("java.ext.dirs", "Path of extension directory or directories");

        map.put("os.name", "Operating system name");
        map.put("os.arch", "Operating system architecture");
        map.put("os.version", "Operating system version");

        map.put("user.name", "User's account name");
        map.put("user.home", "User's home directory");
        map.put("user.dir", "User's current working directory");

        // An empty label means systemProperties() prints the raw key instead of a description.
        map.put("user.country", "");
        map.put("user.language", "");
        map.put("user.timezone", "");

        // sun properties
        map.put("sun.arch.data.model", "");

        map.put("sun.boot.class.path", "");
        map.put("sun.boot.library.path", "");
        map.put("sun.cpu.endian", "");

        map.put("sun.cpu.isalist", "");
        map.put("sun.desktop", "");
        map.put("sun.io.unicode.encoding", "");
        map.put("sun.java.command", "Launch command arguments");
        map.put("sun.java.launcher", "");
        map.put("sun.management.compiler", "");

        map.put("sun.os.patch.level", "");

        // The map is wrapped as unmodifiable so the shared static table cannot be altered through
        // any instance.
        KNOWN_PROPERTIES = Collections.unmodifiableMap(map);
    }

    private final int unit;

    private final String[] suffixes;

    private final String format;

    /**
     * By default sizes are binary (1024-based) and printed with one decimal place, e.g. "1.5 MiB".
     */
    public EnvironmentInfoProvider() {
        this(false, "%1.1f %s");
    }

    /**
     * The si flag selects the base together with its matching suffix table, so that base 1000 uses
     * kB, MB and so on, and base 1024 uses KiB, MiB and so on. The format must take one
     * floating-point value followed by one string.
     */
    public EnvironmentInfoProvider(boolean si, String format) {
        this.unit = si ? 1000 : 1024;
        this.suffixes = si ? DECIMAL_SUFFIXES : BINARY_SUFFIXES;
        this.format = format;
    }

    /**
     * Should be used as a {@code toString()} of an envInfo object for logging purposes.
     *
     * It will provide description of the current environment (device). It will contain following info
     * <ul>
     * <li>jvmInputArguments()</li>
     * <li>hostMemoryInfo()</li>
     * <li>jvmMemoryInfo()</li>
     * <li>systemProperties()</li>
     * <li>jvmMemoryOverview()</li>
     * <li>diskInfo()</li>
     * <li>environmentVariables()</li>
     * <li>networkConfig()</li></ul>
     *
     * @return {@code String} containing current description of the device
     */
    public String full() {
        // Each section is joined with a single newline; the sections do not end with their own
        // newline.
        return jvmInputArguments() + '\n'
             + hostMemoryInfo() + '\n'
             + jvmMemoryInfo() + '\n'
             + systemProperties() + '\n'
             + jvmMemoryOverview() + '\n'
             + diskInfo() + '\n'
             + environmentVariables() + '\n'
             + networkConfig();
    }

    /**
     * Should provide description of the Java Virtual Machine memory parameters.
     *
     * @return {@code String} containing current Java Virtual Machine memory parameters description.
     */
    public String jvmMemoryInfo() {
        StringBuilder builder = new StringBuilder("Java Virtual Machine Memory Pools Info:").append('\n');
        List<MemoryPoolMXBean> memoryPoolMXBean = ManagementFactory.getMemoryPoolMXBeans();
        for (Iterator<MemoryPoolMXBean> i = memoryPoolMXBean.iterator();i.hasNext();) {
            MemoryPoolMXBean mPool = i.next();
            MemoryUsage usage = mPool.getUsage();
            builder.append("\tName of pool: ").append(mPool.getName())
                   .append("\n\t\tInitial pool memory size: ").append(formatSize(usage.getInit()))
                   .append("\n\t\tMax pool memory size: ").append(usage.getMax() < 0 ? "[not defined]" : formatSize(usage.getMax()))
                   .append("\n\t\tUsed pool memory size: ").append(usage.getMax() > 0 ? 100 * usage.getUsed() / usage.getMax() + "%" : formatSize(usage.getUsed()))
                   .append("\n\t\tCommitted pool memory size: ").append(usage.getMax() > 0 ? 100 * usage.getCommitted() / usage.getMax() + "%" : formatSize(usage.getCommitted()));
            // A newline is added only between pools, so the block carries no trailing newline.
            if (i.hasNext()) {
                builder.append('\n');
            }
        }
        return builder.toString();
    }

    /**
     * Should provide description of the Java Virtual Machine system properties.
     *
     * @return {@code String} containing current system description.
     */
    public String systemProperties() {
        StringBuilder builder = new StringBuilder("Java Virtual Machine properties:");
        Map<String, String> sysProps = ManagementFactory.getRuntimeMXBean().getSystemProperties();
        for (Entry<String, String> entry : KNOWN_PROPERTIES.entrySet()) {
            // Only properties listed in KNOWN_PROPERTIES are printed; a property missing at
            // runtime appears as "null".
            builder.append("\n\t").append(StringUtils.isNotBlank(entry.getValue()) ? entry.getValue() : entry.getKey())
                   .append(": ").append(sysProps.get(entry.getKey()));
        }
        return builder.toString();
    }

    /**
     * Should provide input arguments passed to the Java Virtual Machine after launch.
     *
     * @return {@code String} containing the list of all input arguments
     */
    public String jvmInputArguments() {
        StringBuilder builder = new StringBuilder("Java Virtual Machine input arguments:").append('\n');
        for (Iterator<String> iter = ManagementFactory.getRuntimeMXBean().getInputArguments().iterator();iter.hasNext();) {
            builder.append('\t').append(iter.next());
            if (iter.hasNext()) {
                builder.append('\n');
            }
        }
        return builder.toString();
    }

    /**
     * Should provide description of the memory environment on the host it is running on. (as opposite
     * to the memory region of Java Virtual Machine)
     *
     * @return {@code String} containing description of RAM memory for the current environment,
     * or "[not available]" when the operating system bean does not expose it.
     */
    public String hostMemoryInfo() {
        OperatingSystemMXBean mxbean = ManagementFactory.getOperatingSystemMXBean();
        String memoryInfo;
        // Any failure while reading either property, including a missing property or a failed
        // cast, is reported as "[not available]" rather than being thrown.
        try { // properties are read by name, as the bean implementation class differs between VMs
            long total = (Long) PropertyUtils.getProperty(mxbean, "totalPhysicalMemorySize");
            long free = (Long) PropertyUtils.getProperty(mxbean, "freePhysicalMemorySize");
            memoryInfo = "\n\tTotal memory size: " + formatSize(total)
                       + "\n\tFree memory size: " + formatSize(free);
        } catch (Exception e) {
            memoryInfo = "[not available]";
        }
        return "RAM Info: " + memoryInfo;
    }

    /**
     * Should provide description of overall memory used by Java Virtual Machine.
     *
     * @return {@code String} containing description of the overall memory used by Java Virtual Machine.
     */
    public String jvmMemoryOverview() {
        // These are the runtime's heap figures, as opposed to the host figures from
        // hostMemoryInfo().
        long maxMemory = Runtime.getRuntime().maxMemory();
        long allocatedMemory = Runtime.getRuntime().totalMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();

        return "JVM Memory overview:"
             + "\n\tFree memory: " + formatSize(freeMemory)
             + "\n\tAllocated memory: " + formatSize(allocatedMemory)
             + "\n\tMax memory: " + formatSize(maxMemory);
    }

    /**
     * Should provide description of information regarding disk on the host running an application.
     *
     * @return {@code String} description of disk environment that application has been installed on.
     */
    public String diskInfo() {
        StringBuilder builder = new StringBuilder("Disk Info:\n");
        // Every file system root is listed, each with its total, free and usable space.
        for (Iterator<File> iter = Arrays.asList(File.listRoots()).iterator();iter.hasNext();) {
            File root = iter.next();
            builder.append("\tFile system root: ").append(root.getAbsolutePath())
                   .append("\n\t\tTotal space: ").append(formatSize(root.getTotalSpace()))
                   .append("\n\t\tFree space: ").append(formatSize(root.getFreeSpace()))
                   .append("\n\t\tUsable space: ").append(formatSize(root.getUsableSpace()));
            if (iter.hasNext()) {
                builder.append('\n');
            }
        }
        return builder.toString();
    }

    /**
     * Should provide description of network environment that application has been installed on.
     *
     * @return {@code String} containing the local host IP address, the list of all its IP addresses
     * (when there is more than one) as well as full list of all available network interfaces in following format:
     * <pre>
     * Full list of Network Interfaces:
     *     networkInterfaceName networkInterfaceDisplayName
     *         networkInterfaceIpAddress
     * </pre>
     */
    public String networkConfig() {
        StringBuilder builder = new StringBuilder("Network interfaces:\n");
        try {
            InetAddress localhost = InetAddress.getLocalHost();
            builder.append("\tIP Addr: ").append(localhost.getHostAddress());

            // look up all addresses of the canonical host name
            InetAddress[] allMyIps = InetAddress.getAllByName(localhost.getCanonicalHostName());
            if (allMyIps != null && allMyIps.length > 1) {
                builder.append("\n\tFull list of IP addresses:");
                for (int i = 0; i < allMyIps.length; i++) {
                    builder.append("\n\t\t").append(allMyIps[i]);
                }
            }
        } catch (UnknownHostException e) {
            // A host lookup failure is noted inline, and the method still goes on to list the
            // network interfaces.
            builder.append("(error retrieving server host name)");
        }

        try {
            Enumeration<NetworkInterface> niItr = NetworkInterface.getNetworkInterfaces();
            // A null enumeration means no interfaces were found, so the method returns early with
            // only the message added.
            if (niItr == null) {
                builder.append("\nNo Network Interfaces found on the machine");
                return builder.toString();
            }
            builder.append("\nFull list of Network Interfaces:");
            while (niItr.hasMoreElements()) {
                NetworkInterface ni = niItr.nextElement();
                builder.append("\n\t").append(ni.getName()).append(' ').append(ni.getDisplayName());
                Enumeration<InetAddress> enumIpAddr = ni.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    builder.append("\n\t\t")
                           .append(enumIpAddr.nextElement().toString());
                }
            }
        } catch (SocketException e) {
            // If listing the interfaces fails part way, the interfaces already appended are kept.
            builder.append(" (error retrieving network interface list)");
        }
        return builder.toString();
    }

    /**
     * Returns all environment variables visible to the running process.
     *
     * @return {@code String} containing names and values of environment variables used on the machine running
     * application.
     */
    public String environmentVariables() {
        StringBuilder builder = new StringBuilder("Environment variables:\n");
        // The output contains the full value of every environment variable.
        for (Iterator<Entry<String, String>> iter = System.getenv().entrySet().iterator();iter.hasNext();) {
            Entry<String, String> entry = iter.next();
            builder.append('\t').append(entry.getKey()).append(": ").append(entry.getValue());
            if (iter.hasNext()) {
                builder.append('\n');
            }
        }
        return builder.toString();
    }

    /**
     * Formats a byte count using the unit and suffix table chosen in the constructor; the format
     * string receives the scaled number first and the suffix second.
     */
    private String formatSize(long bytes) {
        // Values below one unit skip the logarithm and are printed with the plain byte suffix,
        // e.g. 512 gives "512.0 B" under the default format.
        if (bytes < unit) {
            // The multiplication by 1f turns the long into a float, so the "%1.1f" style format
            // receives a floating-point argument.
            return String.format(format, 1f*bytes, this.suffixes[0]);
        }
        // The exponent picks the largest unit not above the value; with the binary unit 1536 bytes
        // gives exp 1, so 1536 / 1024 = 1.5 and the default format prints "1.5 KiB".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        return String.format(format, bytes / Math.pow(unit, exp), suffixes[exp]);
    }

}
