// Stands in for a measurement marker type.
package com.google.android.gms.internal.measurement

interface MeasurementMarker
