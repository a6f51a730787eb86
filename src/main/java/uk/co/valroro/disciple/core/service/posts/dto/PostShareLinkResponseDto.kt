package uk.co.valroro.disciple.core.service.posts.dto

/**
 * The share link the server made for a post.
 */
class PostShareLinkResponseDto(val postShareLink: ShareLinkDto = ShareLinkDto())
