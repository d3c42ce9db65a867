package app.di.binding

import java.lang.reflect.Type

/**
 * The reflection type a type token stands for; a java.lang.reflect.Type is already one, so it is
 * returned as it is (the erased-name helpers read it).
 */
fun Type.toJvmType(): Type = this
