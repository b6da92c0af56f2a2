/*
 * A JSON object node whose members are kept in a map that preserves insertion order; equality and
 * hash depend only on that map.
 */
package json.tree;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;
import java.util.Set;

public final class JsonObject extends JsonElement {
  private final LinkedTreeMap<String, JsonElement> members = new LinkedTreeMap<>();

  @Override
  public boolean equals (
      Object o
  ) {
    return o == this || o instanceof JsonObject && ((JsonObject) o).members.equals(members);
  }

  @Override
  public int hashCode () {
    return members.hashCode();
  }

  public void add (
      String property,
      JsonElement value
  ) {
    // A null value is stored as the JSON null element, so a member never holds Java null.
    members.put(property, value == null ? JsonNull.INSTANCE : value);
  }

  @Override
  public JsonObject deepCopy () {
    JsonObject result = new JsonObject();
    for (Map.Entry<String, JsonElement> entry : members.entrySet()) {
      result.add(entry.getKey(), entry.getValue().deepCopy());
    }
    return result;
  }

  /**
   * Returns the map's own entry view, not a copy.
   */
  public Set<Map.Entry<String, JsonElement>> entrySet () {
    return members.entrySet();
  }

}
