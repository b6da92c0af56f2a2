/*
 * Supplies a type adapter for a requested type, given the Gson instance.
 */
package json.tree;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public interface TypeAdapterFactory {

  <T> TypeAdapter<T> create (
      Gson gson,
      TypeToken<T> type
  );

}
