package com.fenvetro.mobtr.api;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the API's enumerations: a fixed set of shared, read-only constants, each with an
 * ordinal and a name. Only the ordinal goes on the wire; reading resolves it to the constant.
 */
public abstract class BaseEnum extends TransferObject {
    private static final long serialVersionUID = 1L;
    private static final Map<Class<?>, List<BaseEnum>> VALUES = new HashMap<>();

    private final int ordinal;
    private final String name;

    protected BaseEnum(int ordinal, String name) {
        this.ordinal = ordinal;
        this.name = name;
        synchronized (VALUES) {
            List<BaseEnum> values = VALUES.computeIfAbsent(getClass(), k -> new ArrayList<>());
            while (values.size() <= ordinal)
                values.add(null);
            values.set(ordinal, this);
        }
        setReadOnly();
    }

    public final int ordinal() {
        return ordinal;
    }

    public final String name() {
        return name;
    }

    /**
     * The constants of the given enum class in ordinal order.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends BaseEnum> List<T> values(Class<T> type) {
        initialize(type);
        synchronized (VALUES) {
            List<T> values = (List<T>) VALUES.get(type);
            return values == null ? new ArrayList<>() : new ArrayList<>(values);
        }
    }

    /**
     * The constant with the given ordinal; an unknown ordinal throws IllegalArgumentException.
     */
    public static <T extends BaseEnum> T valueOf(Class<T> type, int ordinal) {
        List<T> values = values(type);
        if (ordinal < 0 || ordinal >= values.size() || values.get(ordinal) == null)
            throw new IllegalArgumentException("No " + type.getSimpleName() + " with ordinal " + ordinal);
        return values.get(ordinal);
    }

    private static void initialize(Class<?> type) {
        try {
            Class.forName(type.getName(), true, type.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object clone() {
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public int hashCode() {
        return ordinal;
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        throw new InvalidObjectException("Enum constants are resolved, not read");
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        out.writeCompactInt(ordinal);
    }

    @Override
    public String toString() {
        return name;
    }
}
