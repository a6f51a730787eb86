package uk.co.valroro.model

/**
 * An article's asset: the id its likes and comments are kept under, and their counts.
 */
class ArticleAsset(val asset: Asset) {
    class Asset(val id: Long, val commentsCount: Int, val likesCount: Int)
}
