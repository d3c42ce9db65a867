/*
 * EventBus Logger that writes to Android's Log under the tag "EventBus", maps java.util.logging
 * levels onto Log priorities, and appends the stack trace when a Throwable is given.
 * ANDROID_PRESENT records once, at class load, whether android.util.Log is available.
 */
package logging.eventbus;

import android.util.Log;

import java.util.logging.Level;

import org.greenrobot.eventbus.Logger;

public final class AndroidEventBusLogger implements Logger
{
   public static final boolean ANDROID_PRESENT;

   static
   {
      boolean androidPresent;

      try
      {
         Class.forName("android.util.Log");
         androidPresent = true;
      }
      catch (final ClassNotFoundException e)
      {
         androidPresent = false;
      }

      ANDROID_PRESENT = androidPresent;
   }

   /**
    * Thresholds on Level.intValue: below 500 gives 2, below 800 gives 3, below 900 gives 4, below
    * 1000 gives 5, and anything else gives 6. For example, INFO at 800 maps to 4 (Log.INFO) and
    * WARNING at 900 maps to 5.
    */
   public static int toAndroidPriority(final Level level)
   {
      int priority;
      final int logLevel = level.intValue();
      if (logLevel < 800)
         if (logLevel < 500)
            priority = 2;
         else
            priority = 3;
      else if (logLevel < 900)
         priority = 4;
      else if (logLevel < 1000)
         priority = 5;
      else
         priority = 6;
      return priority;
   }

   @Override
   public void log( final Level level, final String s )
   {
      // OFF is dropped here, because its very high intValue would otherwise map to priority 6.
      if (level == Level.OFF)
         return;
      Log.println(toAndroidPriority(level), "EventBus", s);
   }

   @Override
   public void log( final Level level, final String s, final Throwable t )
   {
      if (level == Level.OFF)
         return;
      final StringBuilder sb = new StringBuilder();
      sb.append(s);
      sb.append("\n");
      sb.append(Log.getStackTraceString(t));
      Log.println(toAndroidPriority(level), "EventBus", sb.toString());
   }
}
