package uk.co.valroro.domain.kernel.provider;

/**
 * An activity that hands its view model to its fragments, which read it as {@code vm}.
 */
public interface VMProvider<T> {
    T getVM();
}
