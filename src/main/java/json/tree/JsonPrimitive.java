/*
 * Wraps one boolean, number or string as a JSON primitive and rejects null at construction. The
 * conversions read the value directly when its type matches and otherwise parse its string form.
 * Equality compares integral numbers by long value and other numbers by double value, and hashCode
 * follows the same split.
 */
package json.tree;

import com.google.gson.JsonElement;
import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.LazilyParsedNumber;

import java.math.BigInteger;

public final class JsonPrimitive extends JsonElement {
  private final Object value;

  public JsonPrimitive (Boolean bool) {
    // checkNotNull throws on null, so value is never null after any constructor.
    value = $Gson$Preconditions.checkNotNull(bool);
  }

  public JsonPrimitive (Number number) {
    value = $Gson$Preconditions.checkNotNull(number);
  }

  public JsonPrimitive (String string) {
    value = $Gson$Preconditions.checkNotNull(string);
  }

  private static boolean isIntegral (
      JsonPrimitive primitive
  ) {
    // BigInteger counts as integral; Float, Double, BigDecimal and lazily parsed strings do not.
    if (primitive.value instanceof Number) {
      Number number = (Number) primitive.value;
      return number instanceof BigInteger || number instanceof Long || number instanceof Integer
          || number instanceof Short || number instanceof Byte;
    }
    return false;
  }

  @Override
  public boolean equals (
      Object obj
  ) {
    if (this == obj) return true;
    if (obj == null) return false;
    Class<?> clazz = obj.getClass();
    // The classes must match exactly, so no other element type is ever equal to a primitive.
    if (JsonPrimitive.class != clazz) return false;
    JsonPrimitive other = (JsonPrimitive) obj;
    if (this.value == null) return other.value == null;
    if (isIntegral(this) && isIntegral(other)) {
      return getAsNumber().longValue() == other.getAsNumber().longValue();
    }
    // Integer 2 and Double 2.0 meet here as 2.0 == 2.0; NaN is treated as equal to NaN, which a
    // plain == would not do.
    if (this.value instanceof Number && other.value instanceof Number) {
      double a = getAsNumber().doubleValue();
      double b = other.getAsNumber().doubleValue();
      return (a == b) || (Double.isNaN(a) && Double.isNaN(b));
    }
    return this.value.equals(other.value);
  }

  @Override
  public int hashCode () {
    if (this.value == null) {
      return 31;
    }
    // An integral value hashes the double bits of its long, matching equal non-integral numbers.
    // Other numbers hash their double bits.
    if (isIntegral(this)) {
      long l = Double.doubleToLongBits(getAsNumber().longValue());
      return (int) (l ^ (l >>> 32));
    }
    if (this.value instanceof Number) {
      long l = Double.doubleToLongBits(getAsNumber().doubleValue());
      return (int) (l ^ (l >>> 32));
    }
    return this.value.hashCode();
  }

  /**
   * A primitive is immutable, so it is its own copy.
   */
  @Override
  public JsonPrimitive deepCopy () {
    return this;
  }

  public boolean getAsBoolean () {
    // A string is parsed without regard to case, so "TRUE" gives true and any other text gives
    // false.
    return isBoolean() ? (Boolean) value : Boolean.parseBoolean(getAsString());
  }

  public double getAsDouble () {
    return isNumber() ? getAsNumber().doubleValue() : Double.parseDouble(getAsString());
  }

  public int getAsInt () {
    // A number may narrow, for example Long 4294967297 gives 1; a string such as "1.5" makes
    // parseInt throw.
    return isNumber() ? getAsNumber().intValue() : Integer.parseInt(getAsString());
  }

  public long getAsLong () {
    return isNumber() ? getAsNumber().longValue() : Long.parseLong(getAsString());
  }

  public Number getAsNumber () {
    // A string is wrapped without parsing, so its digits are parsed only when a numeric method is
    // called on the result.
    return value instanceof String ? new LazilyParsedNumber((String) value) : (Number) value;
  }

  public String getAsString () {
    if (isNumber()) {
      return getAsNumber().toString();
    } else if (isBoolean()) {
      return ((Boolean) value).toString();
    } else {
      return (String) value;
    }
  }

  public boolean isBoolean () {
    return value instanceof Boolean;
  }

  public boolean isNumber () {
    return value instanceof Number;
  }

  public boolean isString () {
    return value instanceof String;
  }

}
