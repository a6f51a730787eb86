package uk.co.valroro.logging;

/**
 * The older name of the app's log. It writes through Logger2, into the same buffer.
 */
public final class Logger extends Logger2 {
    private Logger() {
    }

    // An empty line, to set groups of lines apart.
    public static void logEmpty() { logWithTag("Logger", ""); }

    public static void exception(Throwable throwable) { write(android.util.Log.ERROR, null, throwable); }

    public static void logMethodCall() { write(android.util.Log.VERBOSE, null); }
}
