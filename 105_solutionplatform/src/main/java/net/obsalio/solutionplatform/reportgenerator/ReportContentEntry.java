package net.obsalio.solutionplatform.reportgenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * ReportContentEntry is a container class for information about a report content.
 */
public class ReportContentEntry {

    /** Field descriptor structure */
    public static class FieldDescriptor implements Cloneable{
        /** Property id */
        private String id;
        /** Display name see description of {@link #setOutputName(String)} method */
        private String outputName;
        /** Children descriptors */
        private Collection<FieldDescriptor> children;

        /**
         * Package-private no-arg constructor leaves all fields null.
         */
        FieldDescriptor() {
        }

        /**
         * Creates a Simple Descriptor structure.
         * @param id  Property id
         * @param outputName display name, see {@link #setOutputName(String)}
         */
        public FieldDescriptor(String id, String outputName) {
            // The id is stored as given, while the name goes through the setter so quotes are
            // escaped, e.g. a"b becomes a\"b.
            this.id = id;
            setOutputName(outputName);
        }

        /**
         * Constructs a Complex descriptor.
         * @param id Property id
         * @param outputName display name. The semantics is the same as in {@link #FieldDescriptor(String, String)} constructor
         * @param children Collection of children Descriptors
         */
        public FieldDescriptor(String id, String outputName, Collection<FieldDescriptor> children) {
            this.id = id;
            setOutputName(outputName);
            // The caller's collection is kept, not copied, so later changes to it show here,
            // though a clone gets its own list.
            this.children = children;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOutputName() {
            return outputName;
        }

        /**
         * Display name. Double quote chars are escaped with a backslash.
         * @param outputName Display name
         */
        public void setOutputName(String outputName) {
            // A null name stays null, so the shared creation time and report name descriptors keep
            // no display name.
            if (outputName != null)
                outputName = outputName.replace("\"", "\\\"");
            else
                outputName = null;
            this.outputName = outputName;
        }

        /**
         * @return Children descriptors Collection
         */
        public Collection<FieldDescriptor> getChildren() {
            return children;
        }

        /**
         * @param children Children descriptors Collection
         */
        public void setChildren(Collection<FieldDescriptor> children) {
            this.children = children;
        }

        @Override
        public String toString() {
            // Children are reported only as null or not null, so a deep tree does not expand into
            // the string.
            return "id: " + id + ", outputName: " + outputName + ", children: " + (children != null ? "not null" : "null");
        }

        @Override
        public FieldDescriptor clone() {
            try {
                // The shallow copy from Object.clone still shares the children collection, so it
                // is replaced below with a fresh list of cloned children.
                final FieldDescriptor r = (FieldDescriptor)super.clone();
                // A null children collection stays null in the copy, which keeps a simple
                // descriptor simple.
                if (r.children != null) {
                    final Collection<FieldDescriptor> sub = new ArrayList<>();
                    for (final FieldDescriptor fieldDescriptor : r.children)  {
                        sub.add(fieldDescriptor.clone());
                    }
                    r.children = sub;
                }
                return r;
            } catch (CloneNotSupportedException e) {
                // Should never happen
                throw new RuntimeException(e);
            }
        }
    }

    /** Descriptor for Creation time of a report */
    public static final FieldDescriptor CreationTimeDescriptor = new FieldDescriptor("creationTime", null);
    /** Descriptor for Report name */
    public static final FieldDescriptor ReportNameDescriptor = new FieldDescriptor("reportName", null);

    /**
     * Enum defines names of a report entity.
     */
    public static enum EntryType {
        /**
         * The constant names are matched against the entry id by the is methods below, so renaming
         * one changes which entries match.
         */
        Title, Chart, ChartModel, Grid, Parameters;
    }
    private String id;
    /** Report column headers and sub headers */
    private List<FieldDescriptor> fieldDescriptors;
    private Long totalCount;
    private boolean paging;
    private Integer pageSize;

    /** default constructor */
    ReportContentEntry() {
        this((String) null);
    }

    /** Table entry constructor
     *
     */
    public ReportContentEntry(String id) {
        this(id, null);
    }

    /** Table entry constructor
     *
     */
    public ReportContentEntry(String id, List<FieldDescriptor> fieldDescriptors) {
        this(id, fieldDescriptors, false, null);
    }

    /** Table entry constructor
     *
     * @param id
     * @param fieldDescriptors
     * @param paging
     * @param pageSize
     */
    public ReportContentEntry(String id, List<FieldDescriptor> fieldDescriptors, boolean paging,  Integer pageSize) {
        this.id = id;
        this.fieldDescriptors = fieldDescriptors;
        // Total count starts at 1 rather than null, so readers get a number before any count is
        // set.
        this.totalCount = 1L; /* Provide a default value */
        this.paging = paging;
        this.pageSize = pageSize;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<FieldDescriptor> getFieldDescriptors() {
        return fieldDescriptors;
    }

    public void setFieldDescriptors(List<FieldDescriptor> fieldDescriptors) {
        this.fieldDescriptors = fieldDescriptors;
    }

    public Long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isPaging() {
        return paging;
    }

    public void setPaging(boolean paging) {
        this.paging = paging;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Boolean isTitle() {
        // Comparison is case sensitive and null safe, so an entry with a null id answers false,
        // never null.
        return EntryType.Title.name().equals(getId());
    }

    public Boolean isChart() {
        return EntryType.Chart.name().equals(getId());
    }

    public Boolean isChartModel() {
        return EntryType.ChartModel.name().equals(getId());
    }

    public Boolean isGrid() {
        return EntryType.Grid.name().equals(getId());
    }

    public Boolean isParameters() {
        return EntryType.Parameters.name().equals(getId());
    }

    @Override
    public String toString() {
        return "id: " + id + ", fieldDescriptors: " + fieldDescriptors + ", totalCount: " + totalCount
                + ", paging: " + paging + ", pageSize: " + pageSize;
    }
}
