/*
 * Holds the Comment from a create-comment reply. The class never assigns the field itself, so
 * getComment returns null until it is set from outside.
 */
package uk.co.valroro.api.response;

import uk.co.valroro.model.Comment;

public class CreateCommentResponse {
	Comment comment;

	public Comment getComment() {
		return comment;
		
	}

	@Override
	public String toString() {
		return "CreateCommentResponse{" +
				"comment=" + comment +
				'}';
	}
}
