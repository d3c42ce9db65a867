package app.sport;

import android.content.Context;

import albezo.com.albezo.data.company.DorneRelType;
import albezo.com.albezo.data.event.SportCategory;

import app.labels.BetTextFormatter;

import kotlin.jvm.internal.Intrinsics;

public final class ChampionshipTextFormatter
{
   /**
    * The title comes only from BetTextFormatter.getSportLabel. context and sportName reach nothing
    * but the check below.
    */
   public static String buildTitle( Context context, String sportName, DorneRelType dorneRelType,
      BetTextFormatter formatter, Context applicationContext, SportCategory category, int count)
   {
      Intrinsics.checkNotNullExpressionValue( context, sportName );
      return BetTextFormatter.getSportLabel( formatter, applicationContext, dorneRelType.getSportType(), category, count );
   }
}
