/*
 * Declares an empty interface; implementing it requires no members.
 */
package app.protocol

interface a_2
