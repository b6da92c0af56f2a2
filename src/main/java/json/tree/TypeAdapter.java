/*
 * Converts values of T to and from JSON streams; subclasses supply write and read, and the final
 * helpers are built on those two methods.
 */
package json.tree;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import com.google.gson.internal.bind.JsonTreeWriter;

public abstract class TypeAdapter<T> {

  public abstract void write (
      JsonWriter out,
      T value
  ) throws IOException;

  public abstract T read (
      JsonReader in
  ) throws IOException;

  public final TypeAdapter<T> nullSafe () {
    // The wrapper handles JSON null itself, so the wrapped adapter never sees a null value or a
    // null token.
    return new TypeAdapter<T>() {
      @Override
      public void write (JsonWriter out, T value) throws IOException {
        if (value == null) {
          out.nullValue();
        } else {
          TypeAdapter.this.write(out, value);
        }
      }

      @Override
      public T read (JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
          // The null token is consumed before returning, so the reader moves on to the next token.
          reader.nextNull();
          return null;
        }
        return TypeAdapter.this.read(reader);
      }
    };
  }

  public final JsonElement toJsonTree (T value) {
    try {
      // Writes into an in-memory tree; an IOException is rethrown unchecked as JsonIOException.
      JsonTreeWriter jsonWriter = new JsonTreeWriter();
      write(jsonWriter, value);
      return jsonWriter.get();
    } catch (IOException e) {
      throw new JsonIOException(e);
    }
  }

}
