package uk.co.valroro.api;

/**
 * The kinds of asset that can be liked or commented on. The constant names are the path segments
 * of the like and comment endpoints ("/api/v1/posts/..." and "/api/v1/files/..."), so they are
 * sent as they are.
 */
public enum AssetType {
    posts,
    files
}
