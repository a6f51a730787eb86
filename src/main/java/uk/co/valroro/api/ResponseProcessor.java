package uk.co.valroro.api;

/**
 * Turns a parsed response body (GSON) into the value a service publishes (T). BaseService and
 * GenericRequestor use it on next-page responses, which are parsed by class rather than through a
 * DiscipleApi method.
 */
public interface ResponseProcessor<T, GSON> {
    T convert(GSON gson);
}
