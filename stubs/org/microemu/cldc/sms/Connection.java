/*
 * Stand-in for the phone's SMS network: the sms:// connection (JSR-120) that MicroEmulator
 * opens as org.microemu.cldc.sms.Connection; it shadows the empty one of microemu-jsr-120.
 * It hands out text messages, and each message sent is recorded: printed to stdout, appended
 * to ${user.home}/.microemulator/sms-sent.txt and kept in SENT for tests.
 */
package org.microemu.cldc.sms;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Date;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements MessageConnection, ConnectionImplementation {

    /** Messages sent, oldest first, each as {address, text}. */
    public static final Vector SENT = new Vector();

    /** While true, send fails with an IOException (a network that does not take the message). */
    public static boolean failSend;

    private String address;

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts)
            throws IOException {
        Connection connection = new Connection();
        connection.address = name;
        return connection;
    }

    public Message newMessage(String type) {
        return newMessage(type, address);
    }

    public Message newMessage(String type, String address) {
        // An unknown type gives null here, unlike JSR-120, which throws IllegalArgumentException.
        if (!TEXT_MESSAGE.equals(type)) {
            return null;
        }
        Text message = new Text();
        message.address = address;
        return message;
    }

    public void send(Message message) throws IOException, InterruptedIOException {
        if (failSend) {
            throw new IOException("SMS not sent");
        }
        String to = message.getAddress() != null ? message.getAddress() : address;
        String text = ((TextMessage) message).getPayloadText();
        SENT.addElement(new String[] {to, text});
        String record = "SMS to " + to + ": " + text;
        System.out.println(record);
        File dir = new File(System.getProperty("user.home"), ".microemulator");
        dir.mkdirs();
        FileWriter out = new FileWriter(new File(dir, "sms-sent.txt"), true);
        try {
            out.write(record + "\n");
        } finally {
            out.close();
        }
    }

    /**
     * Always one segment whatever the text length, unlike JSR-120.
     */
    public int numberOfSegments(Message message) {
        return 1;
    }

    /**
     * Throws at once; a JSR-120 receive blocks until a message arrives.
     */
    public Message receive() throws IOException, InterruptedIOException {
        throw new IOException("no incoming messages here");
    }

    public void setMessageListener(MessageListener listener) throws IOException {
    }

    public void close() throws IOException {
    }

    static class Text implements TextMessage {
        String address;
        String text;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Date getTimestamp() {
            return null;
        }

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
