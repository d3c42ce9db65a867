package app.bundle;

import android.os.Build;
import android.os.LocaleList;

import text.LocaleScriptResolver;

import java.util.Locale;

/**
 * Wraps either a platform LocaleList or a LegacyLocaleList behind one backend, so callers never
 * branch on the API level themselves.
 */
public final class LocaleListHolder {

    /**
     * The singleton instance representing an empty locale list.
     */
    public static final LocaleListHolder DEFAULT = forLocales();

    /**
     * The locale list.
     */
    public final LocaleListBackend localeList;

    public LocaleListHolder(LocaleListBackend localeList) {
        this.localeList = localeList;
    }

    /**
     * Creates a new instance using the specified <code>locales</code>.
     */
    public static LocaleListHolder forLocales(Locale... locales) {
        // android.os.LocaleList exists only from API 24; older devices keep the raw array in
        // LegacyLocaleList instead.
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList localeList = LocaleListApi.fromLocales(locales);
            return new LocaleListHolder(new PlatformLocaleList(localeList));
        } else {
            return new LocaleListHolder(new LegacyLocaleList(locales));
        }
    }

    /**
     * Creates a new instance using the specified <code>languageTags</code>, or returns
     * {@link #DEFAULT} when they are null or empty.
     *
     * @param languageTags A comma-separated list of BCP-47 language tags.
     */
    public static LocaleListHolder forLanguageTags(String languageTags) {
        if (languageTags != null && !languageTags.isEmpty()) {
            // A limit of -1 keeps trailing empty entries, so "en,fr," yields three tags rather
            // than two, and each one is parsed.
            String[] tags = languageTags.split(",", -1);
            Locale[] locales = new Locale[tags.length];
            for (int i = 0; i < locales.length; i++) {
                locales[i] = LocaleMatcher.forLanguageTag(tags[i]);
            }
            return forLocales(locales);
        } else {
            return DEFAULT;
        }
    }

    /**
     * Returns the locale at the specified index in the list.
     *
     * @param index The index position of the locale to retrieve.
     */
    public final Locale get(int index) {
        return localeList.get(index);
    }

    @Override
    public final boolean equals(Object other) {
        // Equality and hashing are delegated to the backend, so two holders match exactly when
        // their backends do.
        return other instanceof LocaleListHolder && localeList.equals(((LocaleListHolder) other).localeList);
    }

    @Override
    public final int hashCode() {
        return localeList.hashCode();
    }

    @Override
    public final String toString() {
        return localeList.toString();
    }

    public static final class LocaleListApi {

        /**
         * @see LocaleList#LocaleList(Locale...)
         */
        public static LocaleList fromLocales(Locale... locales) {
            return new LocaleList(locales);
        }

        /**
         * @see LocaleList#getDefault()
         */
        public static LocaleList getDefault() {
            return LocaleList.getDefault();
        }

        /**
         * @see LocaleList#getAdjustedDefault()
         */
        public static LocaleList getAdjustedDefault() {
            return LocaleList.getAdjustedDefault();
        }
    }

    public static final class LocaleMatcher {

        public static final Locale[] PSEUDO_LOCALES = new Locale[]{new Locale("en", "XA"), new Locale("ar", "XB")};

        public static Locale forLanguageTag(String languageTag) {
            return Locale.forLanguageTag(languageTag);
        }

        /**
         * Identical locales always match and different languages never do; only same-language
         * pairs reach the checks below.
         */
        public static boolean isEquivalent(Locale locale1, Locale locale2) {
            if (locale1.equals(locale2)) {
                return true;
            }
            if (!locale1.getLanguage().equals(locale2.getLanguage())) {
                return false;
            }
            // Pseudo-locales only match an identical locale.
            for (Locale pseudoLocale : PSEUDO_LOCALES) {
                if (pseudoLocale.equals(locale1)) {
                    return false;
                }
            }
            for (Locale pseudoLocale : PSEUDO_LOCALES) {
                if (pseudoLocale.equals(locale2)) {
                    return false;
                }
            }
            // When locale1 resolves to a script, the countries are ignored and the locales match
            // only if both resolve to the same script.
            String script1 = LocaleScriptResolver.likelyScript(locale1);
            if (script1.isEmpty()) {
                // Without a script, an empty or equal country counts as a match.
                String country1 = locale1.getCountry();
                // This rule is one-sided: only locale1's country may be empty. If neither locale
                // resolves to a script, ("en","") against ("en","US") matches, but the reverse
                // order does not.
                return country1.isEmpty() || country1.equals(locale2.getCountry());
            }
            return script1.equals(LocaleScriptResolver.likelyScript(locale2));
        }
    }
}
