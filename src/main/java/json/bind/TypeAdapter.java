package json.bind;

/**
 * Subclasses read one value of T from a reader or write one to a writer.
 */
public abstract class TypeAdapter<T>
{
   public abstract T read( qg.a_2 reader );

   public abstract void write( qg.c_2 writer, T value );
}
