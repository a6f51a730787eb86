/*
 * Declares no fields or methods, so instances carry no data.
 */
package uk.co.valroro.api.response;

public class ChatSessionResponse {
}
