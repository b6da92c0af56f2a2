/*
 * Turns a value of type T into a JSON tree element, given its declared type and a context.
 */
package json.tree;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

public interface JsonSerializer<T> {

  JsonElement serialize (
      T src,
      Type typeOfSrc,
      JsonSerializationContext context
  );

}
