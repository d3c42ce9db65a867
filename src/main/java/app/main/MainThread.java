/*
 * Process-wide singleton whose post hands Runnables to a handler built for the main Looper.
 * getInstance uses double-checked locking on the volatile INSTANCE. post creates the handler the
 * same way, under the HandlerHolder's lock, only on first use, so later calls skip the lock.
 */
package app.main;

import android.os.Looper;

import androidx.fragment.app.x_2;

public final class MainThread extends x_2
{
   public static volatile MainThread INSTANCE;

   public static MainThread getInstance()
   {
      if( INSTANCE != null )
      {
         return INSTANCE;
      }
      synchronized( MainThread.class )
      {
         if( INSTANCE == null )
         {
            INSTANCE = new MainThread();
         }
      }
      return INSTANCE;
   }

   public final HandlerHolder poster = new HandlerHolder();

   public void post( Runnable runnable )
   {
      HandlerHolder handler = this.poster;
      if( handler.handler == null )
      {
         synchronized( handler.lock )
         {
            if( handler.handler == null )
            {
               Looper mainLooper = Looper.getMainLooper();
               handler.handler = HandlerHolder.createHandler( mainLooper );
            }
         }
      }
      handler.handler.post( runnable );
   }
}
