/*
 * Unchecked JsonParseException subtype that carries a message, a message with a ParseException
 * cause, or just a wrapped exception.
 */
package json.bind;

import com.google.gson.JsonParseException;

import java.text.ParseException;

public final class JsonSyntaxException extends JsonParseException
{

   public JsonSyntaxException( String msg )
   {
      super(msg);
   }

   public JsonSyntaxException( String message, ParseException cause )
   {
      super(message, cause);
   }

   public JsonSyntaxException( Exception e )
   {
      super(e);
   }
}
