/*
 * Builds the lists of volleyball market descriptors for one quotation page, and carries a
 * companion of general static helpers. createMatchMarkets adds four full-match grouped markets,
 * then calls createSetMarkets once for each set from the first to the fifth. Each of those calls
 * adds the same four set-level markets, stamped with that set's time. createAllMarkets returns a
 * different fixed, flat list in a single expression. The private companion functions
 * BasicMarketData and GroupedMarket forward named arguments to the market constructors; the other
 * helpers cover reflective type naming, Bundle packing, radix and character checks, and Bitmap
 * sizing.
 */
package app.quotation.util

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import app.bundle.putBinder
import app.bundle.putSize
import app.bundle.putSizeF
import app.di.binding.toJvmType
import app.measurement.work.ConfigProvider
import albezo.com.albezo.br_bet_2.R
import albezo.com.albezo.data.quotation.QuotationTime
import com.google.android.gms.internal.measurement.w9_2
import com.google.android.gms.internal.measurement.z9_2
import java.io.Serializable
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.NoSuchElementException
import market.BasicMarketData
import market.GroupedMarket
import market.MarketData
import market.MarketGroup
import market.MarketKind
import market.VolleyballMarketKind
import app.measurement.work.Constants
import quotation.QuotationPage

/**
 * Implements ConfigProvider; the class declares no instance fields, so the three companion
 * instances differ only in identity.
 */
class MarketBuilders : ConfigProvider {
    override fun defaultValue(): Any {
        // The expression is evaluated and its value thrown away, so whatever loading it causes
        // happens before the return expression runs.
        Constants.items
        // The result of w9_2.g.a() is cast to z9_2 before a() is called on it; any other runtime
        // type makes the cast throw ClassCastException.
        return (w9_2.g.a() as z9_2).a()
    }

    /**
     * Returns 24 entries in a fixed order: four full-match markets, then four markets for each of
     * the five sets (4 + 5 × 4 = 24). Every entry gets the same quotationPageGroup, and each call
     * builds new objects and a new array.
     */
    fun createMatchMarkets(quotationPageGroup: QuotationPage): Array<MarketData> {
        // The insertion order of this list becomes the order of the returned array.
        val markets = arrayListOf<MarketData>()
        // TOTAL_SETS uses the MULTIPLE data type, while the over/under and handicap entries below
        // use TOTAL; each full-match entry here declares two outcomes.
        markets.add(
            GroupedMarket(
                marketDataType = MarketData.MarketDataType.MULTIPLE,
                time = QuotationTime.FULL_MATCH,
                quotationPageGroup = quotationPageGroup,
                marketGroup = VolleyballMarketKind.TOTAL_SETS,
                numberOfOutcomes = 2,
                marketNameStringValue = R.string.volley_full_match_total_sets_title,
            )
        )
        markets.add(
            GroupedMarket(
                marketDataType = MarketData.MarketDataType.TOTAL,
                time = QuotationTime.FULL_MATCH,
                quotationPageGroup = quotationPageGroup,
                marketGroup = VolleyballMarketKind.SETS_OVER_UNDER,
                numberOfOutcomes = 2,
                marketNameStringValue = R.string.volley_full_match_sets_over_under_title,
            )
        )
        markets.add(
            GroupedMarket(
                marketDataType = MarketData.MarketDataType.TOTAL,
                time = QuotationTime.FULL_MATCH,
                quotationPageGroup = quotationPageGroup,
                marketGroup = VolleyballMarketKind.SETS_HANDICAP,
                numberOfOutcomes = 2,
                marketNameStringValue = R.string.volley_full_match_sets_handicap_title,
            )
        )
        // The extra-points market is built only in this list; createAllMarkets does not include
        // it.
        markets.add(
            GroupedMarket(
                marketDataType = MarketData.MarketDataType.MULTIPLE,
                time = QuotationTime.FULL_MATCH,
                quotationPageGroup = quotationPageGroup,
                marketGroup = VolleyballMarketKind.SETS_DECIDED_BY_EXTRA_POINTS,
                numberOfOutcomes = 2,
                marketNameStringValue = R.string.volley_sets_decided_by_extra_points_title,
            )
        )
        // Create set markets
        markets.addAll(createSetMarkets(QuotationTime.SET_1ST, quotationPageGroup))
        // Each set call builds its own four objects, so no market instance is shared between sets.
        markets.addAll(createSetMarkets(QuotationTime.SET_2ND, quotationPageGroup))
        markets.addAll(createSetMarkets(QuotationTime.SET_3RD, quotationPageGroup))
        markets.addAll(createSetMarkets(QuotationTime.SET_4TH, quotationPageGroup))
        markets.addAll(createSetMarkets(QuotationTime.SET_5TH, quotationPageGroup))

        // toTypedArray copies the list into a new Array<MarketData> of the same length and order.
        return markets.toTypedArray()
    }

    /**
     * Builds four markets for whatever time it is given: set winner and points odd/even as basic
     * markets, and points handicap and points over/under as grouped TOTAL markets. The odd/even
     * entry uses the kind SET_1ST_POINTS_ODD_EVEN for every set, so a call with SET_2ND still
     * carries that kind, paired with time SET_2ND.
     */
    private fun createSetMarkets(
        time: QuotationTime,
        quotationPageGroup: QuotationPage
    ): Array<MarketData> {
        val markets = arrayListOf<MarketData>()
        // The four entries are added in one step, so their array order is the order returned.
        markets.addAll(
            arrayOf(
                BasicMarketData(
                    time = time,
                    quotationPageGroup = quotationPageGroup,
                    marketGroup = VolleyballMarketKind.TO_WIN_THE_SET,
                    numberOfOutcomes = 2,
                    marketNameStringValue = R.string.volley_to_win_the_set_title,
                ),
                BasicMarketData(
                    time = time,
                    quotationPageGroup = quotationPageGroup,
                    marketGroup = VolleyballMarketKind.SET_1ST_POINTS_ODD_EVEN,
                    numberOfOutcomes = 2,
                    marketNameStringValue = R.string.volley_set_points_odd_even_title,
                ),
                GroupedMarket(
                    marketDataType = MarketData.MarketDataType.TOTAL,
                    time = time,
                    quotationPageGroup = quotationPageGroup,
                    marketGroup = VolleyballMarketKind.POINTS_HANDICAP,
                    numberOfOutcomes = 2,
                    marketNameStringValue = R.string.volley_points_handicap_title,
                ),
                GroupedMarket(
                    marketDataType = MarketData.MarketDataType.TOTAL,
                    time = time,
                    quotationPageGroup = quotationPageGroup,
                    marketGroup = VolleyballMarketKind.POINTS_OVER_UNDER,
                    numberOfOutcomes = 2,
                    marketNameStringValue = R.string.volley_full_match_points_over_under_title,
                )
            )
        )
        // Returns a new four-element array; callers append it to their own list with addAll.
        return markets.toTypedArray()
    }

    companion object {
        // The market lists name the constructor arguments by their role; these pass them on in
        // order.
        private fun BasicMarketData(time: QuotationTime, quotationPageGroup: QuotationPage, marketGroup: MarketKind, numberOfOutcomes: Int, marketNameStringValue: Int) =
            market.BasicMarketData(time, quotationPageGroup, marketGroup, numberOfOutcomes, marketNameStringValue)

        /**
         * Takes marketDataType as an extra first argument, in the same position as the
         * GroupedMarket constructor it forwards to.
         */
        private fun GroupedMarket(marketDataType: MarketData.MarketDataType, time: QuotationTime, quotationPageGroup: QuotationPage, marketGroup: MarketKind, numberOfOutcomes: Int, marketNameStringValue: Int) =
            market.GroupedMarket(marketDataType, time, quotationPageGroup, marketGroup, numberOfOutcomes, marketNameStringValue)

        /**
         * Exposed to Java as a plain mutable static field with no accessor methods; it starts as
         * false.
         */
        @JvmField
        var flag: Boolean = false

        /**
         * This instance and the two below are created once, when the companion is initialized, and
         * are never reassigned.
         */
        @JvmField
        val primary = MarketBuilders()

        @JvmField
        val secondary = MarketBuilders()

        @JvmField
        val tertiary = MarketBuilders()

        // Maps well-known JVM class names to their Kotlin counterparts
        @JvmStatic
        fun toKotlinClassName(name: String): String {
            // Names that do not start with "java." are returned at once, so "kotlin.String" or
            // "android.os.Bundle" pass through unchanged. The prefix test is case-sensitive
            // because ignoreCase is false.
            if (!name.startsWith("java.", false)) {
                return name
            }
            // Only exact names are mapped, so "java.util.ArrayList" becomes
            // "kotlin.collections.ArrayList". "java.util.Date", or an array name such as
            // "java.lang.String[]", falls to else and comes back as given.
            return when (name) {
                "java.lang.RuntimeException" -> "kotlin.RuntimeException"
                "java.lang.AssertionError" -> "kotlin.AssertionError"
                "java.util.NoSuchElementException" -> "kotlin.NoSuchElementException"
                "java.util.HashMap" -> "kotlin.collections.HashMap"
                "java.util.HashSet" -> "kotlin.collections.HashSet"
                "java.util.Map" -> "kotlin.collections.Map"
                "java.util.Set" -> "kotlin.collections.Set"
                "java.lang.UnsupportedOperationException" -> "kotlin.UnsupportedOperationException"
                "java.util.ArrayList" -> "kotlin.collections.ArrayList"
                "java.lang.Error" -> "kotlin.Error"
                "java.lang.IllegalArgumentException" -> "kotlin.IllegalArgumentException"
                "java.lang.ClassCastException" -> "kotlin.ClassCastException"
                "java.util.List" -> "kotlin.collections.List"
                "java.lang.Exception" -> "kotlin.Exception"
                "java.lang.IllegalStateException" -> "kotlin.IllegalStateException"
                "java.util.Comparator" -> "kotlin.Comparator"
                "java.lang.Object" -> "kotlin.Any"
                "java.lang.String" -> "kotlin.String"
                "java.util.LinkedHashMap" -> "kotlin.collections.LinkedHashMap"
                "java.util.LinkedHashSet" -> "kotlin.collections.LinkedHashSet"
                "java.lang.IndexOutOfBoundsException" -> "kotlin.IndexOutOfBoundsException"
                "java.lang.Throwable" -> "kotlin.Throwable"
                "java.lang.NumberFormatException" -> "kotlin.NumberFormatException"
                "java.lang.NullPointerException" -> "kotlin.NullPointerException"
                else -> name
            }
        }

        // Kotlin name of a primitive or boxed class, "Any" for Object, otherwise null
        @JvmStatic
        fun primitiveName(cls: Class<*>): String? {
            // when compares with equals, and Class equality is identity. Both int.class and
            // java.lang.Integer therefore give "Int", and String or Void give null.
            return when (cls) {
                Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> "Boolean"
                Byte::class.javaPrimitiveType, Byte::class.javaObjectType -> "Byte"
                Char::class.javaPrimitiveType, Char::class.javaObjectType -> "Char"
                Short::class.javaPrimitiveType, Short::class.javaObjectType -> "Short"
                Int::class.javaPrimitiveType, Int::class.javaObjectType -> "Int"
                Long::class.javaPrimitiveType, Long::class.javaObjectType -> "Long"
                Float::class.javaPrimitiveType, Float::class.javaObjectType -> "Float"
                Double::class.javaPrimitiveType, Double::class.javaObjectType -> "Double"
                // Only Object itself maps to "Any"; a subclass such as Number falls through to
                // null.
                Any::class.java -> "Any"
                else -> null
            }
        }

        // One star projection per type parameter, e.g. "<*, *>", or "" when there are none
        @JvmStatic
        fun starProjections(cls: Class<*>): String {
            // A class with no type parameters, such as String, yields the empty string.
            val typeParameters = cls.typeParameters
            return if (typeParameters.isEmpty()) {
                ""
            } else {
                val stars = Array(cls.typeParameters.size) { "*" }
                // The separator, prefix and suffix wrap the stars, so three type parameters give
                // "<*, *, *>".
                stars.joinToString(", ", "<", ">")
            }
        }

        /**
         * Stores the pairs in order, so a repeated key keeps the later value. Within each pair the
         * first branch whose type matches decides which put method is used.
         */
        @JvmStatic
        fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
            // The capacity is only a sizing hint equal to the pair count; the bundle still holds
            // any number of entries.
            val bundle = Bundle(pairs.size)
            for (pair in pairs) {
                val key = pair.first
                val value = pair.second
                // Boxed numbers match their own is-checks. A String matches CharSequence before
                // Serializable, and a value that is both Parcelable and Serializable is stored as
                // Parcelable because that branch comes first.
                when (value) {
                    // A null value is stored as a null String, so the key exists in the bundle and
                    // reading it returns null.
                    null -> bundle.putString(key, null)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Byte -> bundle.putByte(key, value)
                    is Char -> bundle.putChar(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is Float -> bundle.putFloat(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Short -> bundle.putShort(key, value)
                    is Bundle -> bundle.putBundle(key, value)
                    is CharSequence -> bundle.putCharSequence(key, value)
                    is Parcelable -> bundle.putParcelable(key, value)
                    is BooleanArray -> bundle.putBooleanArray(key, value)
                    is ByteArray -> bundle.putByteArray(key, value)
                    is CharArray -> bundle.putCharArray(key, value)
                    is DoubleArray -> bundle.putDoubleArray(key, value)
                    is FloatArray -> bundle.putFloatArray(key, value)
                    is IntArray -> bundle.putIntArray(key, value)
                    is LongArray -> bundle.putLongArray(key, value)
                    is ShortArray -> bundle.putShortArray(key, value)
                    is Array<*> -> {
                        // Every array class has a component type, so the !! holds. This is the
                        // declared element type: an Array<Any> holding only Strings still fails
                        // the String test below.
                        val componentType = value.javaClass.componentType!!
                        @Suppress("UNCHECKED_CAST")
                        when {
                            // String is both a CharSequence and Serializable, so the String test
                            // has to come before those two. An Array<Parcelable> takes this first
                            // branch.
                            Parcelable::class.java.isAssignableFrom(componentType) ->
                                bundle.putParcelableArray(key, value as Array<Parcelable>)
                            String::class.java.isAssignableFrom(componentType) ->
                                bundle.putStringArray(key, value as Array<String>)
                            CharSequence::class.java.isAssignableFrom(componentType) ->
                                bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                            // Arrays implement Serializable, so the cast succeeds, and the whole
                            // array is stored as one serializable value.
                            Serializable::class.java.isAssignableFrom(componentType) ->
                                bundle.putSerializable(key, value as Serializable)
                            else -> {
                                // Reached by arrays whose declared element type fits none of the
                                // tests above, such as an Array<Any>, since Object is not
                                // Serializable.
                                val canonicalName = componentType.canonicalName
                                throw IllegalArgumentException(
                                    "Illegal value array type $canonicalName for key \"$key\""
                                )
                            }
                        }
                    }
                    is Serializable -> bundle.putSerializable(key, value)
                    is IBinder -> putBinder(bundle, key, value)
                    is Size -> putSize(bundle, key, value)
                    is SizeF -> putSizeF(bundle, key, value)
                    else -> {
                        // Reached by any value no branch matches, such as a bare Any().
                        // canonicalName is null for anonymous and local classes, and then the
                        // message reads "null".
                        val canonicalName = value.javaClass.canonicalName
                        throw IllegalArgumentException("Illegal value type $canonicalName for key \"$key\"")
                    }
                }
            }
            return bundle
        }

        @JvmStatic
        fun checkRadix(radix: Int) {
            // Accepts 2 through 36 inclusive, which is ten digits plus 26 letters. A radix of 1 or
            // 37 throws, and the message shows the range as "2..36".
            if (radix !in 2..36) {
                throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
            }
        }

        @JvmStatic
        fun charEquals(first: Char, second: Char, ignoreCase: Boolean): Boolean {
            // Identical characters match even when ignoreCase is false.
            if (first == second) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            // Compares the upper-case forms first; the second comparison catches pairs whose
            // upper-case forms differ but whose lower-case forms agree. For example, 'a' and 'A'
            // already match on the upper-case check.
            val upperFirst = Character.toUpperCase(first)
            val upperSecond = Character.toUpperCase(second)
            return upperFirst == upperSecond ||
                Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond)
        }

        @JvmStatic
        fun Type.fullErasedName(): String {
            // Converts through toJvmType first, then recurses. List<String> reduces to its raw
            // List class, whose canonical name "java.util.List" becomes "kotlin.collections.List".
            // A wildcard gives "*", and a type variable gives its declared name, such as "T".
            val jvmType = this.toJvmType()
            // A generic array such as T[] returns its component's name, so the brackets are
            // dropped. A plain array class such as String[] keeps its canonical name
            // "java.lang.String[]", because only exact names are mapped.
            return when (jvmType) {
                is Class<*> -> toKotlinClassName(jvmType.canonicalName)
                is ParameterizedType -> jvmType.rawType.fullErasedName()
                is GenericArrayType -> jvmType.genericComponentType.fullErasedName()
                is WildcardType -> "*"
                is TypeVariable<*> -> jvmType.name
                else -> throw IllegalArgumentException("Unknown type ${this.javaClass} $this")
            }
        }

        @JvmStatic
        val Bitmap.allocationByteCountCompat: Int
            get() {
                // A recycled bitmap throws IllegalStateException here, before any size is read.
                check(!isRecycled) {
                    "Cannot obtain size for recycled Bitmap: $this [$width x $height] + $config"
                }
                // The platform value is used when it can be read; the estimate below runs only if
                // reading it throws.
                return try {
                    allocationByteCount
                } catch (e: Exception) {
                    // Example: a 100 × 50 RGB_565 bitmap gives 100 * 50 * 2 = 10000 bytes.
                    // ARGB_8888, any config not listed, and a null config all fall to 4 bytes per
                    // pixel.
                    val bitmapConfig = config
                    // Estimate from the bytes per pixel of the config
                    width * height * when {
                        bitmapConfig == Bitmap.Config.ALPHA_8 -> 1
                        bitmapConfig == Bitmap.Config.RGB_565 || bitmapConfig == Bitmap.Config.ARGB_4444 -> 2
                        // RGBA_F16 exists only from API 26, and the version check comes first so
                        // older versions never evaluate that constant.
                        Build.VERSION.SDK_INT >= 26 && bitmapConfig == Bitmap.Config.RGBA_F16 -> 8
                        else -> 4
                    }
                }
            }

        /**
         * config can be null for some bitmaps; in that case ARGB_8888 is reported.
         */
        @JvmStatic
        val Bitmap.safeConfig: Bitmap.Config
            get() = config ?: Bitmap.Config.ARGB_8888

        /**
         * && short-circuits, so below API 26 the result is false and HARDWARE is never referenced.
         */
        @JvmStatic
        val Bitmap.Config.isHardware: Boolean
            get() = Build.VERSION.SDK_INT >= 26 && this == Bitmap.Config.HARDWARE

        /**
         * Returns 14 entries, a set that differs from createMatchMarkets. It adds match winner,
         * points odd/even, team points over/under and correct score, and it has one set-winner
         * entry for each of the five sets. It has no set-level odd/even, handicap or over/under
         * markets. The return type allows nulls, but every slot built here is non-null.
         */
        @JvmStatic
        fun createAllMarkets(quotationPageGroup: QuotationPage): Array<MarketData?> {
            // The first entry's marketGroup is MarketGroup.MAIN rather than a
            // VolleyballMarketKind, which the helper's MarketKind parameter accepts.
            return arrayOf(
                // Match markets
                BasicMarketData(
                    time = QuotationTime.FULL_MATCH,
                    quotationPageGroup = quotationPageGroup,
                    marketGroup = MarketGroup.MAIN,
                    numberOfOutcomes = 2,
                    marketNameStringValue = R.string.volley_to_win_the_match_title,
                ),
                // POINTS ODD/EVEN
                BasicMarketData(
                    time = QuotationTime.FULL_MATCH,
                    quotationPageGroup = quotationPageGroup,
                    marketGroup = VolleyballMarketKind.POINTS_ODD_EVEN,
                    numberOfOutcomes = 2,
                    marketNameStringValue = R.string.volley_full_match_points_odd_even_title,
                ),
                GroupedMarket(
                    marketDataType = MarketData.MarketDataType.MULTIPLE,
                    time = QuotationTime.FULL_MATCH,
                    quotationPageGroup = quotationPageGroup,
                    marketGroup = VolleyballMarketKind.TOTAL_SETS,
                    numberOfOutcomes = 2,
                    marketNameStringValue = R.string.volley_full_match_total_sets_title,
                ),
                GroupedMarket(
                    marketDataType = MarketData.MarketDataType.TOTAL,
                    time = QuotationTime.FULL_MATCH,
                    quotationPageGroup = quotationPageGroup,
                    marketGroup = VolleyballMarketKind.SETS_OVER_UNDER,
                    numberOfOutcomes = 2,
                    marketNameStringValue = R.string.volley_full_match_sets_over_under_title,
                ),
                GroupedMarket(
                    marketDataType = MarketData.MarketDataType.TOTAL,
                    time = QuotationTime.FULL_MATCH,
                    quotationPageGroup = quotationPageGroup,
                    marketGroup = VolleyballMarketKind.POINTS_OVER_UNDER,
                    numberOfOutcomes = 2,
                    marketNameStringValue = R.string.volley_full_match_points_over_under_title,
                ),
                GroupedMarket(
                    marketDataType = MarketData.MarketDataType.TOTAL_TEAMS,
                    time = QuotationTime.FULL_MATCH,
                    quotationPageGroup = quotationPageGroup,
                    marketGroup = VolleyballMarketKind.TEAM_POINTS_OVER_UNDER,
                    numberOfOutcomes = 2,
                    marketNameStringValue = R.string.volley_full_match_points_over_under_teams_title,
                ),
                GroupedMarket(
                    marketDataType = MarketData.MarketDataType.TOTAL,
                    time = QuotationTime.FULL_MATCH,
                    quotationPageGroup = quotationPageGroup,
                    marketGroup = VolleyballMarketKind.POINTS_HANDICAP,
                    numberOfOutcomes = 2,
                    marketNameStringValue = R.string.volley_full_match_points_handicap_title,
                ),
                GroupedMarket(
                    marketDataType = MarketData.MarketDataType.TOTAL,
                    time = QuotationTime.FULL_MATCH,
                    quotationPageGroup = quotationPageGroup,
                    marketGroup = VolleyballMarketKind.SETS_HANDICAP,
                    numberOfOutcomes = 2,
                    marketNameStringValue = R.string.volley_full_match_sets_handicap_title,
                ),
                // Set 1-5 markets
                BasicMarketData(
                    time = QuotationTime.SET_1ST,
                    quotationPageGroup = quotationPageGroup,
                    marketGroup = VolleyballMarketKind.TO_WIN_THE_SET,
                    numberOfOutcomes = 2,
                    marketNameStringValue = R.string.volley_to_win_the_set_title,
                ),
                BasicMarketData(
                    time = QuotationTime.SET_2ND,
                    quotationPageGroup = quotationPageGroup,
                    marketGroup = VolleyballMarketKind.TO_WIN_THE_SET,
                    numberOfOutcomes = 2,
                    marketNameStringValue = R.string.volley_to_win_the_set_title,
                ),
                BasicMarketData(
                    time = QuotationTime.SET_3RD,
                    quotationPageGroup = quotationPageGroup,
                    marketGroup = VolleyballMarketKind.TO_WIN_THE_SET,
                    numberOfOutcomes = 2,
                    marketNameStringValue = R.string.volley_to_win_the_set_title,
                ),
                BasicMarketData(
                    time = QuotationTime.SET_4TH,
                    quotationPageGroup = quotationPageGroup,
                    marketGroup = VolleyballMarketKind.TO_WIN_THE_SET,
                    numberOfOutcomes = 2,
                    marketNameStringValue = R.string.volley_to_win_the_set_title,
                ),
                BasicMarketData(
                    time = QuotationTime.SET_5TH,
                    quotationPageGroup = quotationPageGroup,
                    marketGroup = VolleyballMarketKind.TO_WIN_THE_SET,
                    numberOfOutcomes = 2,
                    marketNameStringValue = R.string.volley_to_win_the_set_title,
                ),
                GroupedMarket(
                    marketDataType = MarketData.MarketDataType.CORRECT_SCORE,
                    time = QuotationTime.FULL_MATCH,
                    quotationPageGroup = quotationPageGroup,
                    marketGroup = VolleyballMarketKind.CORRECT_SCORE,
                    numberOfOutcomes = 2,
                    marketNameStringValue = R.string.volley_set_correct_score_title,
                ),
            )
        }

        @JvmStatic
        fun Type.simpleErasedName(): String {
            // Works like fullErasedName but builds simple names, prefixed by their enclosing
            // classes. No JVM-to-Kotlin mapping is applied, so java.lang.String stays "String" and
            // Object stays "Object".
            val jvmType = this.toJvmType()
            return when (jvmType) {
                is Class<*> -> {
                    // enclosingClass is null for a top-level class, which leaves the prefix empty.
                    // For C nested in B nested in A, the recursion builds "A.B." and then appends
                    // "C".
                    val prefix = jvmType.enclosingClass?.simpleErasedName()?.plus(".") ?: ""
                    prefix + jvmType.simpleName
                }
                is ParameterizedType -> jvmType.rawType.simpleErasedName()
                is GenericArrayType -> jvmType.genericComponentType.simpleErasedName()
                is WildcardType -> "*"
                is TypeVariable<*> -> jvmType.name
                else -> throw IllegalArgumentException("Unknown type ${this.javaClass} $this")
            }
        }

        @JvmStatic
        fun lastItem(list: ArrayList<*>): Any? {
            // An empty list throws NoSuchElementException with no message, rather than the index
            // error that list[-1] would raise.
            if (list.isEmpty()) {
                throw NoSuchElementException()
            }
            // size - 1 is the last index, so a three-element list returns list[2].
            return list[list.size - 1]
        }
    }
}
