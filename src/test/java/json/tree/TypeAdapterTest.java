/*
 * Checks that nullSafe wraps an adapter so that null bypasses it both ways: writing null gives
 * JsonNull and reading a JSON null gives null. Other values still pass through the wrapped
 * adapter.
 */
package json.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonNull;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.io.StringReader;
import org.junit.Test;

public class TypeAdapterTest {

    /**
     * Upper-cases on write and lower-cases on read, so a round trip shows whether a value went
     * through this adapter.
     */
    private final TypeAdapter<String> upper = new TypeAdapter<String>() {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value.toUpperCase());
        }

        @Override
        public String read(JsonReader in) throws IOException {
            return in.nextString().toLowerCase();
        }
    };

    @Test
    public void nullSafeAdapterBuildsTreesAndReadsNulls() throws IOException {
        TypeAdapter<String> adapter = upper.nullSafe();
        assertEquals(new com.google.gson.JsonPrimitive("ABC"), adapter.toJsonTree("abc"));
        assertEquals(JsonNull.INSTANCE, adapter.toJsonTree(null));
        assertEquals("abc", adapter.read(new JsonReader(new StringReader("\"ABC\""))));
        assertNull(adapter.read(new JsonReader(new StringReader("null"))));
    }
}
