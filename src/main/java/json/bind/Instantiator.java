package json.bind;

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
   JsonElement construct( Object value, Type type, ng.m_2.a_2 context );
}
