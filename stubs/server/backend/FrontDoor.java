package backend;

/*
 * The front web server of the backend stand-in (what takes the app's connections at its host): it listens on the
 * stand-in's port and hands each request on to the JDK HttpServer behind it (Backend), with runs of "/" in the request
 * path merged into one, as common web servers do. The older code asks PATH + "/latelyground.json" (also "/endmatch"
 * and "/v2/setmvps"), i.e. "GET //latelyground.json": the JDK server alone reads "//latelyground.json" as a host name
 * and answers 404 before any handler runs. A request's "Expect: 100-continue" (curl's, for larger bodies) is answered
 * here. Replies are copied back as they come.
 */

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

final class FrontDoor {

    private final ServerSocket socket;
    private final int inner;

    /** Listens on port (0: a free one) and hands requests on to the server at the inner port. */
    FrontDoor(int port, int inner) throws IOException {
        this.inner = inner;
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(this::accept, "backend-front");
    }

    int port() {
        return socket.getLocalPort();
    }

    void close() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket c = socket.accept();
                daemon(() -> relay(c), "backend-front-connection");
            } catch (IOException e) {
                // closed
            }
        }
    }

    /** The requests of one connection, one after another, each with its reply. */
    private void relay(Socket c) {
        try (Socket client = c; Socket up = new Socket(InetAddress.getLoopbackAddress(), inner)) {
            InputStream in = new BufferedInputStream(client.getInputStream());
            OutputStream out = new BufferedOutputStream(client.getOutputStream());
            InputStream upIn = new BufferedInputStream(up.getInputStream());
            OutputStream upOut = new BufferedOutputStream(up.getOutputStream());
            String line;
            while ((line = readLine(in)) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                String[] parts = line.split(" ", 3);
                if (parts.length == 3) {
                    int q = parts[1].indexOf('?');
                    String path = q < 0 ? parts[1] : parts[1].substring(0, q);
                    line = parts[0] + " " + path.replaceAll("/{2,}", "/") + (q < 0 ? "" : parts[1].substring(q)) + " " + parts[2];
                }
                writeLine(upOut, line);
                copyMessage(in, upOut, out);
                upOut.flush();
                String status = readLine(upIn);
                if (status == null) {
                    return;
                }
                writeLine(out, status);
                copyMessage(upIn, out, null);
                out.flush();
            }
        } catch (IOException e) {
            // the app or the server closed the connection
        }
    }

    /**
     * Copies a message's header lines and its body (by Content-Length, or chunked). With continueTo, an
     * "Expect: 100-continue" is answered there and not handed on.
     */
    private static void copyMessage(InputStream in, OutputStream to, OutputStream continueTo) throws IOException {
        long length = 0;
        boolean chunked = false;
        String h;
        while ((h = readLine(in)) != null && !h.isEmpty()) {
            String lower = h.toLowerCase();
            if (continueTo != null && lower.startsWith("expect:") && lower.contains("100-continue")) {
                writeLine(continueTo, "HTTP/1.1 100 Continue");
                writeLine(continueTo, "");
                continueTo.flush();
                continue;
            }
            if (lower.startsWith("content-length:")) {
                length = Long.parseLong(h.substring(15).trim());
            } else if (lower.startsWith("transfer-encoding:") && lower.contains("chunked")) {
                chunked = true;
            }
            writeLine(to, h);
        }
        writeLine(to, "");
        if (!chunked) {
            copy(in, to, length);
            return;
        }
        while (true) {
            String size = readLine(in);
            if (size == null) {
                return;
            }
            writeLine(to, size);
            long n = Long.parseLong(size.split(";")[0].trim(), 16);
            if (n == 0) {
                // trailers, then the blank line
                while ((h = readLine(in)) != null && !h.isEmpty()) {
                    writeLine(to, h);
                }
                writeLine(to, "");
                return;
            }
            copy(in, to, n + 2);
        }
    }

    private static void copy(InputStream in, OutputStream to, long n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, (int) Math.min(buf.length, n));
            if (r < 0) {
                throw new IOException("connection closed");
            }
            to.write(buf, 0, r);
            n -= r;
        }
    }

    /** A line without its CRLF (bytes as ISO-8859-1, so that they pass unchanged), or null at the end. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') {
                String s = new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
                return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
            }
            b.write(c);
        }
        return b.size() == 0 ? null : new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static void writeLine(OutputStream out, String line) throws IOException {
        out.write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
    }
}
