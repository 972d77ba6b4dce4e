// Stands in for a component registrar handle.
package registry

interface Registrar
