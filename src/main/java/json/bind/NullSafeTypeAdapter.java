package json.bind;

public final class NullSafeTypeAdapter extends TypeAdapter<Object>
{
   public final TypeAdapter delegate;

   public NullSafeTypeAdapter( TypeAdapter delegate )
   {
      this.delegate = delegate;
   }

   @Override
   public Object read( qg.a_2 reader )
   {
      // When g0() reports 9, the token is consumed with S() and null is returned without calling
      // the delegate.
      if (reader.g0() == 9)
      {
         reader.S();
         return null;
      }

      return delegate.read(reader);
   }

   @Override
   public void write( qg.c_2 writer, Object value )
   {
      // A null value is written with E(), so the delegate never receives null.
      if (value == null)
      {
         writer.E();
         return;
      }

      delegate.write(writer, value);
   }
}
