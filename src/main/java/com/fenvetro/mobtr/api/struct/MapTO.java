/*
 * Keeps an insertion-ordered map of string keys to values and serialises it as a count followed by
 * key and value pairs. put refuses changes once the object is read-only, and the shared EMPTY
 * instance is read-only from class loading on. A clone gets its own map, so changing one leaves
 * the other as it was, though the two still share their values.
 */
package com.fenvetro.mobtr.api.struct;

import com.fenvetro.mobtr.api.CustomInputStream;
import com.fenvetro.mobtr.api.CustomOutputStream;
import com.fenvetro.mobtr.api.DiffableObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A map from string keys to values (strings, numbers or transfer objects), sent whole when it
 * changes.
 */
public class MapTO extends DiffableObject {
    private static final long serialVersionUID = 1L;

    public static final MapTO EMPTY = new MapTO();

    static {
        EMPTY.setReadOnly();
    }

    private Map<String, Object> map = new LinkedHashMap<>();

    /**
     * The value for the key, or null when there is none.
     */
    public String lookup(String key) {
        // Casts to String, so a number or transfer object stored under the key throws
        // ClassCastException.
        return (String) map.get(key);
    }

    /**
     * The value of any type for the key, or null when there is none.
     */
    public Object get(String key) {
        return map.get(key);
    }

    public Set<String> keySet() {
        return map.keySet();
    }

    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    public void put(String key, Object value) {
        checkReadOnly();
        map.put(key, value);
    }

    public int size() {
        return map.size();
    }

    @Override
    public DiffableObject getEmptyInstance() {
        // Every MapTO shares this one read-only empty instance.
        return EMPTY;
    }

    @Override
    protected Object cloneInternal() {
        MapTO result = new MapTO();
        copySelf(result);
        return result;
    }

    protected void copySelf(MapTO to) {
        super.copySelf(to);
        // A new map, so puts on the copy do not reach this one; the values themselves are not
        // copied.
        to.map = new LinkedHashMap<>(map);
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && map.equals(((MapTO) obj).map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public void readSelf(CustomInputStream in) throws IOException {
        super.readSelf(in);
        map = new LinkedHashMap<>();
        // Entries are read in the order they were written; a repeated key keeps its last value.
        for (int n = in.readCompactInt(); n > 0; n--)
            map.put(in.readString(), in.readObjectUnsafe());
    }

    @Override
    public void writeSelf(CustomOutputStream out) throws IOException {
        super.writeSelf(out);
        // The count goes first, because readSelf needs it before it reads the pairs.
        out.writeCompactInt(map.size());
        for (Map.Entry<String, Object> e : map.entrySet()) {
            out.writeString(e.getKey());
            out.writeObjectUnsafe(e.getValue());
        }
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
