// Stands in for the measurement SDK handle that SharedInstances is built from.
package com.google.android.gms.internal.measurement

open class MeasurementSdk
