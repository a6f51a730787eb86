package uk.co.valroro.model;

/**
 * An item known by a numeric id: lists, adapters and the local database find items by it.
 */
public interface WithId {
    long getId();
}
