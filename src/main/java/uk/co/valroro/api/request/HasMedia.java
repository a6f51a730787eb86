/*
 * Common contract for requests that accept image and video entries, where each add returns whether
 * the entry was stored.
 */
package uk.co.valroro.api.request;

public interface HasMedia {
    boolean addImage(String s);

    boolean addVideo(String s);
}
