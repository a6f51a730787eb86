/*
 * Declares an empty model type with no fields or behaviour.
 */
package uk.co.valroro.model;

public class LivestreamChat {
}
