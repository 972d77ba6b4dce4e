// Stands in for a scheduling target type.
package b

interface g_2
