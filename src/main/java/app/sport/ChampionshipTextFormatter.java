/*
 * Builds a championship title, which is the sport label that BetTextFormatter.INSTANCE gives for
 * the DorneRelType's sport type and the category, resolved with applicationContext.
 */
package app.sport;

import android.content.Context;

import albezo.com.albezo.data.company.DorneRelType;
import albezo.com.albezo.data.event.SportCategory;

import app.labels.BetTextFormatter;

import kotlin.jvm.internal.Intrinsics;

public final class ChampionshipTextFormatter
{
   public static String formatChampionship( Context context, String sportName, DorneRelType dorneRelType,
      BetTextFormatter formatter, Context applicationContext, SportCategory category, int count)
   {
      // sportName serves only as the exception message if context is null; the label comes from
      // applicationContext.
      Intrinsics.checkNotNullExpressionValue( context, sportName );
      // dorneRelType must be non-null, because getSportType is called on it directly.
      return BetTextFormatter.INSTANCE.getSportLabel( applicationContext, dorneRelType.getSportType(), category );
   }

   /**
    * The same title as formatChampionship, under the name the championship header rows call.
    */
   public static String format( Context context, String sportName, DorneRelType dorneRelType,
      BetTextFormatter formatter, Context applicationContext, SportCategory category, int count)
   {
      return formatChampionship( context, sportName, dorneRelType, formatter, applicationContext, category, count );
   }
}
