// Stand-in for the app's REST server (no canned answers; real rules over its data):
// the SMS gateway -- prints each message on the console and keeps it for tests to read.
package stubs.server;

import java.util.ArrayList;
import java.util.List;

public final class SmsGateway {
    private final List<String> sent = new ArrayList<>();

    /** Sends (prints) one message; it is recorded as {@code "SMS to <phone>: <text>"}. */
    public synchronized void send(String phone, String text) {
        String line = "SMS to " + phone + ": " + text;
        sent.add(line);
        System.out.println(line);
        System.out.flush();
    }

    /** Messages sent so far, oldest first. */
    public synchronized List<String> sent() {
        return List.copyOf(sent);
    }
}
