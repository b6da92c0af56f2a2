package json.tree;

import java.lang.reflect.Type;

/**
 * Builds a JsonElement tree from src, and typeOfSrc gives the declared type.
 */
public interface JsonSerializer<T> {

  JsonElement serialize (
      T src,
      Type typeOfSrc,
      JsonSerializationContext context
  );

}
