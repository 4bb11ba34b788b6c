/*
 * Stand-in for a plain IP camera (ip-table model 240), the RTSP server that the device stack's
 * tw.drasazo.rtsp.RTSPClient talks to. It answers what that client sends, on TCP at the address and
 * port it is given: OPTIONS; DESCRIBE with an SDP of one video and one audio track (control track1,
 * track2); SETUP of a track, whose Transport (client_port=a-b, or destination=ip;client_port=a-b) is
 * echoed with a session; PLAY, after which it sends RTP datagrams (header only, no media) every 40 ms
 * from its own address to the destination, or else the client's address, at port a of each track set
 * up; TEARDOWN, or the connection closing, ends them. Any other request gets 501. Each request is recorded in
 * `received`. Run: java stubs.ipcam.IpCamera <127.0.0.x> [port, default 8554]
 */
package stubs.ipcam;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IpCamera {
    public static final int PORT = 8554;

    final ServerSocket server;
    /** Every request received (request line and headers), in arrival order. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    public IpCamera(String ip, int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(ip, port));
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    new Thread(() -> serve(s), "IpCamera-conn").start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "IpCamera");
        t.setDaemon(true);
        t.start();
    }

    /** The address of the stream, as an ip-table row names it. */
    public String url() {
        return "rtsp://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/live";
    }

    public void close() {
        try {
            server.close();
        } catch (IOException e) {
            // closing
        }
    }

    /** One RTSP connection: a request (lines up to a blank one) and its answer at a time. */
    void serve(Socket s) {
        List<InetSocketAddress> tracks = new ArrayList<>();
        Thread feed = null;
        String session = Long.toHexString(System.nanoTime() & 0xfffffffL);
        try (Socket conn = s) {
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.US_ASCII));
            OutputStream out = conn.getOutputStream();
            for (String line; (line = in.readLine()) != null; ) {
                StringBuilder request = new StringBuilder(line);
                String cseq = "", transport = "";
                for (String h; (h = in.readLine()) != null && !h.isEmpty(); ) {
                    request.append("\r\n").append(h);
                    if (h.startsWith("CSeq:")) cseq = h.substring(5).trim();
                    if (h.startsWith("Transport:")) transport = h.substring(10).trim();
                }
                if (line.isEmpty()) continue;
                received.add(request.toString());
                System.out.println("IpCamera <- " + line);
                String head = "RTSP/1.0 200 OK\r\nCSeq: " + cseq + "\r\n";
                String answer;
                switch (line.split(" ")[0]) {
                    case "OPTIONS":
                        answer = head + "\r\n";
                        break;
                    case "DESCRIBE":
                        String sdp = "v=0\r\no=- 0 0 IN IP4 " + conn.getLocalAddress().getHostAddress() + "\r\ns=live\r\nt=0 0\r\n"
                                + "m=video 0 RTP/AVP 96\r\na=control:track1\r\nm=audio 0 RTP/AVP 97\r\na=control:track2\r\n";
                        answer = head + "Content-Type: application/sdp\r\nContent-Length: "
                                + sdp.length() + "\r\n\r\n" + sdp;
                        break;
                    case "SETUP":
                        String dest = conn.getInetAddress().getHostAddress();
                        int port = 0;
                        for (String p : transport.split(";")) {
                            if (p.startsWith("destination=")) dest = p.substring(12);
                            if (p.startsWith("client_port=")) port = Integer.parseInt(p.substring(12).split("-")[0]);
                        }
                        tracks.add(new InetSocketAddress(dest, port));
                        answer = head + "Transport: " + transport + "\r\nSession: " + session + "\r\n\r\n";
                        break;
                    case "PLAY":
                        if (feed == null) {
                            feed = new Thread(() -> send(conn.getLocalAddress(), tracks), "IpCamera-rtp");
                            feed.start();
                        }
                        answer = head + "Session: " + session + "\r\n\r\n";
                        break;
                    case "TEARDOWN":
                        if (feed != null) feed.interrupt();
                        feed = null;
                        tracks.clear();
                        answer = head + "\r\n";
                        break;
                    default:
                        answer = "RTSP/1.0 501 Not Implemented\r\nCSeq: " + cseq + "\r\n\r\n";
                        break;
                }
                out.write(answer.getBytes(StandardCharsets.US_ASCII));
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            if (feed != null) feed.interrupt();
        }
    }

    /** RTP headers (payload type 96 video, 97 audio, in the order set up) to each track until interrupted. */
    static void send(InetAddress self, List<InetSocketAddress> tracks) {
        List<InetSocketAddress> to = new ArrayList<>(tracks);
        try (DatagramSocket udp = new DatagramSocket(0, self)) {
            for (int seq = 0; !Thread.currentThread().isInterrupted(); seq++) {
                for (int i = 0; i < to.size(); i++) {
                    int stamp = seq * 3600;
                    byte[] rtp = {(byte) 0x80, (byte) (96 + i), (byte) (seq >> 8), (byte) seq, (byte) (stamp >> 24), (byte) (stamp >> 16),
                            (byte) (stamp >> 8), (byte) stamp, 0x12, 0x34, 0x56, (byte) (0x78 + i)};
                    udp.send(new DatagramPacket(rtp, rtp.length, to.get(i)));
                }
                Thread.sleep(40);
            }
        } catch (IOException | InterruptedException e) {
            // torn down
        }
    }

    public static void main(String[] args) throws Exception {
        IpCamera camera = new IpCamera(args[0], args.length > 1 ? Integer.parseInt(args[1]) : PORT);
        System.out.println("IP camera at " + camera.url());
        Thread.currentThread().join();
    }
}
