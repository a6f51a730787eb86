package uk.co.valroro.disciple.core.repository.posts.model.entity

/**
 * One answer of a poll; voted tells whether the user chose it.
 */
class Question(val id: Long, val content: String?, val voted: Boolean, val votesCount: Int)
