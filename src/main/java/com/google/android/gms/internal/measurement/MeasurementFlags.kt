package com.google.android.gms.internal.measurement

// The measurement library's flag groups, under the short names the merged flag readers use.
// Each holder keeps the flag set of one group; the library installs the holder (g) when it
// starts, and a() hands out the flag set, which the readers cast to the group's interface.

/** One group of measurement flags. */
interface y7_2 {
    fun a(): Boolean
    fun j(): Boolean
    fun H(): Boolean
    fun s(): Long
    fun t(): Long
    fun z(): Long
    fun E(): Long
    fun b(): Boolean
}

/** Holder of the [y7_2] flag set. */
class z7_2(private val flags: y7_2) {
    fun a(): Any = flags

    companion object {
        /** The installed holder of this group. */
        @JvmStatic
        lateinit var g: z7_2
    }
}

/** One group of measurement flags. */
interface w8_2 {
    fun b(): Boolean
}

/** Holder of the [w8_2] flag set. */
class x8_2(private val flags: w8_2) {
    fun a(): Any = flags

    companion object {
        /** The installed holder of this group. */
        @JvmStatic
        lateinit var g: x8_2
    }
}

/** One group of measurement flags. */
interface x7_2 {
    fun b(): Boolean
}

/** Holder of the [x7_2] flag set. */
class u7_2(private val flags: x7_2) {
    fun a(): Any = flags

    companion object {
        /** The installed holder of this group. */
        @JvmStatic
        lateinit var g: u7_2
    }
}

/** One group of measurement flags. */
interface d8_2 {
    fun b(): Boolean
}

/** Holder of the [d8_2] flag set. */
class a8_2(private val flags: d8_2) {
    fun a(): Any = flags

    companion object {
        /** The installed holder of this group. */
        @JvmStatic
        lateinit var g: a8_2
    }
}

/** One group of measurement flags. */
interface z9_2 {
    fun a(): Boolean
}

/** Holder of the [z9_2] flag set. */
class w9_2(private val flags: z9_2) {
    fun a(): Any = flags

    companion object {
        /** The installed holder of this group. */
        @JvmStatic
        lateinit var g: w9_2
    }
}

/** One group of measurement flags. */
interface ga_2 {
    fun a(): Boolean
}

/** Holder of the [ga_2] flag set. */
class ha_2(private val flags: ga_2) {
    fun a(): Any = flags

    companion object {
        /** The installed holder of this group. */
        @JvmStatic
        lateinit var g: ha_2
    }
}

/** One group of measurement flags. */
interface Flags {
    fun value(): Boolean
}

/** Holder of the [Flags] flag set. */
class FlagRegistry(private val flagSet: Flags) {
    fun get(): Any = flagSet

    companion object {
        /** The installed holder of this group. */
        @JvmStatic
        lateinit var flags: FlagRegistry
    }
}

/** One group of measurement flags. */
interface db_2 {
    fun b(): Boolean
}

/** Holder of the [db_2] flag set. */
class ab_2(private val flags: db_2) {
    fun a(): Any = flags

    companion object {
        /** The installed holder of this group. */
        @JvmStatic
        lateinit var g: ab_2
    }
}
