// Stands in for a created object that a factory hands out.
package creation

class Factory
