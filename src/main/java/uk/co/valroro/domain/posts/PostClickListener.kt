package uk.co.valroro.domain.posts

/**
 * The screens name the post click handler their post click listener.
 */
typealias PostClickListener = PostClickHandler
