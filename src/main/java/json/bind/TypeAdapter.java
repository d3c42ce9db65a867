/*
 * Abstract two-way converter between a value of type T and the Gson streaming reader and writer.
 */
package json.bind;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class TypeAdapter<T>
{
   public abstract T read( JsonReader reader ) throws IOException;

   public abstract void write( JsonWriter writer, T value ) throws IOException;
}
