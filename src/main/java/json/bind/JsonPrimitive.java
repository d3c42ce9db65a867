/*
 * Holds one JSON primitive value and reads it back as other types, storing a Character as a
 * one-character String. A number held as a String becomes a Number object through toNumber. equals
 * compares integral values by long and other numbers by double, so an Integer 1 and a Long 1 are
 * equal and also hash alike.
 */
package json.bind;

import java.math.BigInteger;

public final class JsonPrimitive extends JsonElement
{
   /**
    * setValue checks this table for values that are neither Number nor String, accepting any whose
    * class isAssignableFrom an entry; a Boolean, for instance, matches Boolean.class.
    */
   public static final Class<?>[] PRIMITIVE_AND_WRAPPER_TYPES =
      new Class<?>[] { Integer.TYPE, Long.TYPE, Short.TYPE, Float.TYPE,
         Double.TYPE, Byte.TYPE, Boolean.TYPE, Character.TYPE, Integer.class,
         Long.class, Short.class, Float.class, Double.class, Byte.class,
         Boolean.class, Character.class };

   /**
    * Only BigInteger, Long, Integer, Short and Byte count as integral, so a Double, a Float or a
    * number still held as a String does not.
    */
   public static boolean isIntegral( JsonPrimitive primitive )
   {
      return (primitive.value instanceof Number)
         && (((Number)primitive.value) instanceof BigInteger ||
            ((Number)primitive.value) instanceof Long ||
            ((Number)primitive.value) instanceof Integer ||
            ((Number)primitive.value) instanceof Short ||
            ((Number)primitive.value) instanceof Byte);
   }

   public Object value;

   public JsonPrimitive( Boolean bool )
   {
      setValue(bool);
   }

   public JsonPrimitive( Number number )
   {
      setValue(number);
   }

   public JsonPrimitive( String string )
   {
      setValue(string);
   }

   public JsonPrimitive( Object primitive )
   {
      setValue(primitive);
   }

   @Override
   public boolean equals( Object obj )
   {
      if (this == obj)
         return true;

      if (obj == null || getClass() != obj.getClass())
         return false;

      JsonPrimitive other = (JsonPrimitive)obj;

      if (value == null)
         return other.value == null;

      // When both values are integral they are compared as longs, so Integer 5 equals Long 5.
      if (isIntegral(this) && isIntegral(other))
         return toNumber().longValue() == other.toNumber().longValue();

      // Other numeric pairs compare as doubles, so Integer 1 equals Double 1.0, and two NaN values
      // count as equal even though NaN == NaN is false.
      if (value instanceof Number && other.value instanceof Number)
      {
         final double thisDouble = toNumber().doubleValue();
         final double otherDouble = other.toNumber().doubleValue();
         return thisDouble == otherDouble ||
            (Double.isNaN(thisDouble) && Double.isNaN(otherDouble));
      }

      // Strings and Booleans fall back to equals, so the String "1" does not equal the Integer 1.
      return value.equals(other.value);
   }

   @Override
   public boolean getAsBoolean()
   {
      // Any non-Boolean goes through Boolean.parseBoolean on its string form, which is true only
      // for "true" in any case, so "1" gives false.
      if (value instanceof Boolean)
         return ((Boolean)value).booleanValue();
      else
         return Boolean.parseBoolean(getAsString());
   }

   @Override
   public float getAsFloat()
   {
      return value instanceof Number ? toNumber().floatValue() :
         Float.parseFloat(getAsString());
   }

   @Override
   public int hashCode()
   {
      if (value == null)
         return 31;

      long value;

      // Integral values hash their long value, so Integer 7 and Long 7 both hash to 7; other
      // numbers hash their double's bit pattern.
      if (isIntegral(this))
         value = toNumber().longValue();
      else if (this.value instanceof Number)
         value = Double.doubleToLongBits(toNumber().doubleValue());
      else
         return this.value.hashCode();

      return (int)(value ^ (value >>> 32));
   }

   @Override
   public int getAsInt()
   {
      // A String value goes to Integer.parseInt, so "2.5" throws NumberFormatException, while a
      // Number is truncated by intValue.
      return value instanceof Number ? toNumber().intValue() :
         Integer.parseInt(getAsString());
   }

   @Override
   public String getAsString()
   {
      if (value instanceof Number)
         return toNumber().toString();
      else
         return value instanceof Boolean ? ((Boolean)value).toString() :
            (String)value;
   }

   public Number toNumber()
   {
      // A value that is neither String nor Number makes this cast throw ClassCastException.
      return value instanceof String ? new mg.h_2((String)value) :
         (Number)value;
   }

   public void setValue( Object primitive )
   {
      if (primitive instanceof Character)
      {
         // convert characters to strings since in JSON, characters are represented as a single
         // character string
         final char c = ((Character)primitive).charValue();
         value = String.valueOf(c);
      }
      else
      {
         boolean isPrimitive = primitive instanceof Number ||
            primitive instanceof String;
         if (!isPrimitive)
         {
            // A null argument reaches this line and fails on getClass with a NullPointerException.
            final Class<?> type = primitive.getClass();
            for (final Class<?> primitiveType : PRIMITIVE_AND_WRAPPER_TYPES)
               if (primitiveType.isAssignableFrom(type))
               {
                  isPrimitive = true;
                  break;
               }
         }
         androidx.activity.o_2.d(isPrimitive);
         value = primitive;
      }
   }
}
