package json.bind;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

/**
 * Converts a value of a given type into a {@link JsonElement}.
 */
public interface Instantiator<T>
{
   /**
    * Produce the {@link JsonElement} for a value.
    *
    * @param value The value to convert.
    * @param type The type of the value.
    * @param context Context used for the conversion.
    */
   JsonElement construct( Object value, Type type, JsonSerializationContext context );
}
