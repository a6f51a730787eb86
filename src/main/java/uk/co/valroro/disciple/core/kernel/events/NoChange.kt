/*
 * A singleton marker object with no state or members.
 */
package uk.co.valroro.disciple.core.kernel.events

object NoChange
