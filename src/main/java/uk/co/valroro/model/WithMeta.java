package uk.co.valroro.model;

/**
 * A list response that carries its pagination; services read it to fetch the next page.
 */
public interface WithMeta {
    MetaPagination getMeta();
}
