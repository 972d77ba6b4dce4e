// Stands in for the target type that CoroutineSupport.schedule takes.
package common

interface ScheduleTarget
