// Stands in for a measurement marker type (r5).
package r3

interface r5
