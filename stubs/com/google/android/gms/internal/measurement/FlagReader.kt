// Stands in for play-services measurement types: a flag reader and an int mapping.
package com.google.android.gms.internal.measurement

interface FlagReader {
    fun read(): Any?
}

interface IntMapping {
    fun map(value: Int): Int
}
