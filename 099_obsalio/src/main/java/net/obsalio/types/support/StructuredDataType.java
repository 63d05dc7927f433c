package net.obsalio.types.support;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class provides a generic <code>equals</code>, <code>hashCode</code> and 
 * <code>toString</code> implementation for all data types to extend from.
 * <p>
 * The implementation of the methods declared in the Object class is done
 * reflectively (therefore their performance is not ideal). The reflective
 * method only finds <strong>public</strong> fields for the hash and the compare,
 * and only includes those for the <code>toString()</code> output. Also only
 * non-static fields are included.</p>
 * <p>
 * Fields that should take part must therefore be <em>public</em>.</p>
 */
public abstract class StructuredDataType implements ConcreteDataType {
    private static final long serialVersionUID = 6003218130529007118L;
    private static final int HASH_CODE_MOD = 31;

    /**
     * The cache assumes public fields do not change after the first hashCode call. Mutating a
     * field afterwards leaves a stale hash, and equals would then reject equal objects.
     */
    private boolean hashCodeDone;
    private int hashCode;
    /**
     * Held weakly and transient, so the cached string can be collected and is rebuilt on demand.
     */
    private transient Reference<String> toStringString;

    private int calculateHashCode() {
        int myHashCode = 0;

        final Field[] fields = getInterestingFields(getClass());
        for (Field field : fields) {
            try {
                final Object fieldValue = field.get(this);
                if (fieldValue != null) {
                    // Null fields are skipped entirely rather than multiplied in. As a result,
                    // {a=null, b=5} and {a=5, b=null} hash the same.
                    myHashCode *= HASH_CODE_MOD;
                    myHashCode += fieldValue.hashCode();
                }
            } catch (IllegalArgumentException e) {
                // Access failures are only printed, so the hash silently leaves that field out.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return myHashCode;
    }

    
    private boolean compareFieldValues(final Field field, final Object obj) {
        boolean equal = false;
        try {
            final Object o1 = field.get(this);
            assert obj != null : "Oops...trying to compare against a null object's field";
            final Object o2 = field.get(obj);
            if (o1 == null) {
                equal = o2 == null;
            } else {
                equal = o1.equals(o2);
            }
        } catch (IllegalArgumentException e) {
            // On an access failure the field counts as unequal.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return equal;
    }

    
    /**
     * Collects the public non-static fields of the given type and of its
     * StructuredDataType superclasses.
     * 
     * @param typeInQuestion the type being interrogated 
     * @return The list of fields considered 'interesting' i.e. possible 
     * value-fields of the data type being handled
     */
    public static Field[] getInterestingFields(final Class<? extends StructuredDataType> typeInQuestion) {
        Field[] parentFields = new Field[0];

        final Class<?> parentClazz = typeInQuestion.getSuperclass();
        // The recursion climbs to StructuredDataType and stops there. Parent fields come first,
        // which sets the order of hashing and of toString output.
        if (typeInQuestion != StructuredDataType.class) {
            // This cast holds because every superclass below StructuredDataType is itself a
            // StructuredDataType.
            parentFields = getInterestingFields(parentClazz.asSubclass(StructuredDataType.class));
        }

        final List<Field> myFields = new ArrayList<Field>(Arrays.asList(parentFields));
        final Field[] declaredFields = typeInQuestion.getDeclaredFields();
        for (int i = 0; i < declaredFields.length; i++) {
            final Field declaredField = declaredFields[i];
            final int modifiers = declaredField.getModifiers();
            // We ignore all static and all non-public fields as well, since the
            // latter is a cheap way of blocking possibly built-in fields from
            // being included in the equals/hashCode computation.
            if (! Modifier.isStatic(modifiers) && Modifier.isPublic(modifiers)) {
                declaredField.setAccessible(true);
                myFields.add(declaredField);
            }
        }

        return myFields.toArray(new Field[myFields.size()]);
    }

    @Override
    public final boolean equals(final Object obj) {
        boolean equal;
        if (this == obj) {
            equal = true;
        } else if (obj == null) {
            equal = false;
        } else if (obj.getClass() != getClass()) {
            equal = false;
        } else if (obj.hashCode() != hashCode()) {
            equal = false;
        } else {
            equal = true;
            final Field[] fields = getInterestingFields(getClass());
            for (Field field : fields) {
                equal = compareFieldValues(field, obj);
                if (! equal) {
                    break;
                }
            }
        }
        return equal;
    }

    
    @Override
    public final int hashCode() {
        if (! this.hashCodeDone) {
            this.hashCode = calculateHashCode();
            this.hashCodeDone = true;
        }
        return this.hashCode;
    }
    
    @Override
    public final String toString() {
        String result = null;
        if (this.toStringString != null) {
            result = this.toStringString.get();
        }
        if (result == null) {
            result = calculateToString();
            this.toStringString = new WeakReference<String>(result);
        }
        return result;
    }

    private String calculateToString() {
        final StringBuilder sb = new StringBuilder();
        final Class<?> clazz = getClass();
        // For example, a direct subclass with field x=1 prints "{x: 1}". Deeper subclasses print
        // as "Name{x: 1}".
        if (clazz.getSuperclass() != StructuredDataType.class) {
            // Direct subclasses of StructuredDataType are printed without
            // the class name prefix.
            sb.append(getClass().getSimpleName());
        }
        sb.append('{');

        boolean first = true;
        final Field[] fields = getInterestingFields(getClass());
        for (Field field : fields) {
            try {
                final Object fieldValue = field.get(this);
                if (!first) {
                    sb.append(", ");
                }
                first = false;
                sb.append(field.getName());
                sb.append(": ");
                sb.append(fieldValue);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        sb.append('}');
        return sb.toString();
    }

}
