/*
 * Fixes ErrorHandler's type parameter to Exception, which gives AppModule a concrete type to
 * provide.
 */
package uk.co.valroro.application;

public class ExceptionHandler extends ErrorHandler<Exception> {}
