// Stands in for kotlinx.coroutines' Job.
package scheduling

typealias Job = kotlinx.coroutines.Job
