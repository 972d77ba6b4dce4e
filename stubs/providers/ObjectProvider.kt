// Stands in for an object provider type.
package providers

interface ObjectProvider
