/*
 * Sends log lines to the local logger and, asynchronously, as UDP datagrams to a fixed remote host
 * in syslog line format. log pushes each line into a serialized subject that the static block
 * subscribes to once, at class load. Delivery moves to an RxJava io worker, where each line is
 * stamped with the current UTC time, prefixed with device identifiers and sent. Send failures are
 * swallowed, so log never throws because of the network.
 */
package uk.co.valroro.remotelogging;

import android.os.Build;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.schedulers.Schedulers;

import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.livebroadcast.LiveBroadcastIdentity;
import uk.co.valroro.logging.Logger2;

public class RemoteLogger {
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * The serialized wrapper lets onNext be called from several threads at once. The subscription
     * is attached in the static block before any log call can run, so a line is never lost for
     * lack of a subscriber.
     */
    private static final Subject<String, String> logSubject =
            new SerializedSubject<String, String>(PublishSubject.<String>create());

    static {
        // timestamps are sent with a 'Z' suffix, so they must be in UTC
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // observeOn hands lines to one io worker in order, so the shared dateFormat is used by one
        // thread at a time, and datagrams go out in call order.
        logSubject
                .observeOn(Schedulers.io())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(final Object nativeMessage) {
                        log((String) nativeMessage);
                    }

                    public void log(final String data) {
                        // Any exception, such as a failed host lookup or socket error, drops that
                        // line silently; it was still written locally by Logger2.
                        try {
                            final Calendar calendar = Calendar.getInstance();
                            send(dateFormat.format(calendar.getTime()), data);
                        } catch (final Exception ignored) {
                        }
                    }
                });
    }

    public static void log(String data) {
        Logger2.log(data);
        logSubject.onNext(data);
    }

    // Sends a syslog-formatted line over UDP
    private static void send(final String date, final String data) throws IOException {
        final String version = "2.61-12880";
        // The fixed header comes first, then the UTC time with 'Z', then the serial number, device
        // ID and the caller's text, each separated by a space.
        final String message = "<22>1 " + date + 'Z' + " artist-live-stream Android-disciple/" + version + " - - - " + getDeviceInfo() + data;
        // The host name is resolved for every line rather than once.
        final InetAddress serverIP = InetAddress.getByName("logs2.papertrailapp.com");
        // getBytes uses the platform default charset, which on Android is UTF-8.
        final byte[] buf = message.getBytes();
        final DatagramPacket packet = new DatagramPacket(buf, buf.length, serverIP, 38148);
        // A new socket is opened for each message and closed in finally, even when send throws.
        final DatagramSocket socket = new DatagramSocket();
        try {
            socket.send(packet);
        } finally {
            socket.close();
        }
    }

    private static String getDeviceInfo() {
        // Called for every message, so the identity is rebuilt each time; the trailing space
        // separates the ID from the logged text.
        LiveBroadcastIdentity identity = LiveBroadcastIdentity.from(DiscipleApplication.getInstance());
        final String android_id = identity.getDeviceId();
        final String serialNumber = Build.SERIAL;
        return serialNumber + " " + android_id + ' ';
    }
}
