/*
 * Wraps an android.os.LocaleList as a LocaleListBackend and hands lookups, size, emptiness, text
 * and language tags to the platform list. Equality passes the other backend's unwrapped object and
 * this list to LocaleListComparator.sameLocales, and the hash comes from the platform list.
 */
package app.bundle;

import android.os.LocaleList;

import util.LocaleListComparator;

import java.util.Locale;

public final class PlatformLocaleList implements LocaleListBackend {

    public final LocaleList localeList;

    /**
     * The argument is cast to LocaleList, so anything else throws ClassCastException here.
     */
    public PlatformLocaleList(Object localeList) {
        this.localeList = (LocaleList) localeList;
    }

    @Override
    public final Object unwrap() {
        return this.localeList;
    }

    @Override
    public final boolean equals(Object other) {
        // The argument must be a LocaleListBackend, since it is cast before its unwrapped list is
        // compared.
        return LocaleListComparator.sameLocales(((LocaleListBackend) other).unwrap(), this.localeList);
    }

    @Override
    public final int hashCode() {
        return this.localeList.hashCode();
    }

    @Override
    public final Locale get(int index) {
        Locale locale = this.localeList.get(index);

        return locale;
    }

    @Override
    public final boolean isEmpty() {
        return this.localeList.isEmpty();
    }

    @Override
    public final int size() {
        return this.localeList.size();
    }

    @Override
    public final String toString() {
        String text = this.localeList.toString();

        return text;
    }

    @Override
    public final String getLanguageTags() {
        String languageTags = this.localeList.toLanguageTags();

        return languageTags;
    }
}
