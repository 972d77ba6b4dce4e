// Stands in for the callback type that CoroutineSupport.schedule takes.
package common

interface ScheduleCallback
