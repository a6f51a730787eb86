package uk.co.valroro.model;

/**
 * A comment on a post: user content with an author, text and media, equal by id.
 */
public class Comment extends UserContent {
}
