package json.bind;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class NullSafeTypeAdapter extends TypeAdapter<Object>
{
   public final TypeAdapter delegate;

   public NullSafeTypeAdapter( TypeAdapter delegate )
   {
      this.delegate = delegate;
   }

   @Override
   public Object read( JsonReader reader ) throws IOException
   {
      // When peek() reports NULL, the token is consumed with nextNull() and null is returned without calling
      // the delegate.
      if (reader.peek() == JsonToken.NULL)
      {
         reader.nextNull();
         return null;
      }

      return delegate.read(reader);
   }

   @Override
   public void write( JsonWriter writer, Object value ) throws IOException
   {
      // A null value is written with nullValue(), so the delegate never receives null.
      if (value == null)
      {
         writer.nullValue();
         return;
      }

      delegate.write(writer, value);
   }
}
