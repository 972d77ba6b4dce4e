/*
 * Declares an empty interface; implementing it requires no members.
 */
package coroutines.context

interface h_2
