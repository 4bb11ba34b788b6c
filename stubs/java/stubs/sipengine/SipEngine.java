/*
 * Stand-in for the separate SIP engine that tw.drasazo.peter.Comm.CommSIPPrs drives (on the device
 * the service tw.drasazo.peter.siplib.MySIPService, in-process com.gigasipm.sipmLib). It serves the
 * command link (TCP on 127.0.0.1, frames 0x02 len_hi len_lo text 0x03, text as written by
 * tw.drasazo.peter.Var.SIPCmd), connects the alive link back when asked, and carries the commands out
 * as real SIP over UDP with the JAIN-SIP reference stack. Media is not handled here. It also serves
 * as the SIP server a panel registers with: it takes every REGISTER.
 */
package stubs.sipengine;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sip.ClientTransaction;
import javax.sip.Dialog;
import javax.sip.DialogTerminatedEvent;
import javax.sip.IOExceptionEvent;
import javax.sip.ListeningPoint;
import javax.sip.RequestEvent;
import javax.sip.ResponseEvent;
import javax.sip.ServerTransaction;
import javax.sip.SipFactory;
import javax.sip.SipListener;
import javax.sip.SipProvider;
import javax.sip.SipStack;
import javax.sip.TimeoutEvent;
import javax.sip.TransactionTerminatedEvent;
import javax.sip.address.Address;
import javax.sip.address.AddressFactory;
import javax.sip.address.SipURI;
import javax.sip.header.CSeqHeader;
import javax.sip.header.ContactHeader;
import javax.sip.header.FromHeader;
import javax.sip.header.Header;
import javax.sip.header.HeaderFactory;
import javax.sip.header.ToHeader;
import javax.sip.header.ViaHeader;
import javax.sip.message.Message;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;
import javax.sip.message.Response;

import gov.nist.javax.sip.SipStackExt;
import gov.nist.javax.sip.clientauthutils.AccountManager;
import gov.nist.javax.sip.clientauthutils.UserCredentials;

public class SipEngine implements SipListener {
    // Request codes of the command text; a reply carries the request code plus 1000.
    static final int PARAM = 1000, REG = 1001, UNREG = 1002, CALL = 1003, ANSWER = 1004, REJECT = 1005,
            RINGING = 1006, MODIFY = 1007, TRANSFER = 1008, MESSAGE = 1009, DISCONNECT = 1010,
            MODIFY_CONFIRM = 1011, ALIVE = 1012;
    // Events
    static final int EV_REG = 9001, EV_INCOMING = 9002, EV_MEDIA = 9003, EV_STATE = 9004, EV_MSG = 9005,
            EV_MSG_REPORT = 9006, EV_TRANSFER = 9007, EV_MODIFY = 9008;
    static final int LINES = 10;

    final String ip;
    final int sipPort, cmdPort;
    SipStack stack;
    SipProvider provider;
    AddressFactory af;
    HeaderFactory hf;
    MessageFactory mf;
    ServerSocket cmdServer;
    Socket cmdSock, aliveSock;
    volatile boolean running;
    int evSeq = 1;
    long sdpVer = 1;
    static int stacks = 0;

    // Set by Parameter_Setting
    String ua = "GIGA_ENGINE";
    String h264fmtp = null;
    List<int[]> ac = new ArrayList<>(), vc = new ArrayList<>();
    // Set by Register_to_SIP_Proxy
    String regUser, regPwd, regDomain;
    SipURI regProxy;
    long regCseq = 1;
    String regCallId;

    final Map<Integer, Line> lines = new ConcurrentHashMap<>();

    /** One SIP line (lid) and the dialog that currently carries it. */
    class Line {
        final int lid;
        final String tag = Long.toHexString(System.nanoTime());
        Dialog dialog;
        ClientTransaction inviteCt, modifyCt, transferCt;
        ServerTransaction inviteSt, reinviteSt;
        Dialog referDialog;
        Address self;
        String peerUa;
        String localSdp;
        Sdp offer, reoffer;
        boolean ringed, answered, connected;
        int redirects;

        Line(int lid) {
            this.lid = lid;
        }
    }

    /** The parts of an SDP body that the command text carries: address, and per medium port and direction. */
    static class Sdp {
        String ip;
        int[] port = {0, 0};
        String[] dir = {"sendrecv", "sendrecv"};

        static Sdp parse(Message m) {
            byte[] raw = m.getRawContent();
            if (raw == null) return null;
            Sdp s = new Sdp();
            int cur = -1;
            String sessionDir = "sendrecv";
            for (String l : new String(raw, StandardCharsets.UTF_8).split("\r?\n")) {
                if (l.startsWith("c=")) {
                    String[] p = l.substring(2).trim().split(" ");
                    if (s.ip == null || cur == -1) s.ip = p[p.length - 1];
                } else if (l.startsWith("m=")) {
                    String[] p = l.substring(2).trim().split(" ");
                    cur = p[0].equals("audio") ? 0 : p[0].equals("video") ? 1 : 2;
                    if (cur < 2) {
                        s.port[cur] = Integer.parseInt(p[1]);
                        s.dir[cur] = sessionDir;
                    }
                } else if (l.matches("a=(sendrecv|sendonly|recvonly|inactive)")) {
                    if (cur == -1) sessionDir = l.substring(2);
                    else if (cur < 2) s.dir[cur] = l.substring(2);
                }
            }
            return s;
        }
    }

    /** The parsed command text; for a repeated tag the first value wins, "to" keeps them all. */
    static class Cmd {
        final Map<String, String> v = new HashMap<>();
        final List<String> to = new ArrayList<>();

        Cmd(String text) {
            for (String l : text.split("\n")) {
                int i = l.indexOf('=');
                if (i <= 0) continue;
                String k = l.substring(0, i);
                v.putIfAbsent(k, l.substring(i + 1));
                if (k.equals("to")) to.add(l.substring(i + 1));
            }
        }

        String s(String k) {
            return v.get(k);
        }

        int i(String k) {
            try {
                return Integer.parseInt(v.get(k).trim());
            } catch (Exception e) {
                return -1;
            }
        }
    }

    public SipEngine(String ip, int sipPort, int cmdPort) {
        this.ip = ip;
        this.sipPort = sipPort;
        this.cmdPort = cmdPort;
    }

    public synchronized void start() throws Exception {
        SipFactory sf = SipFactory.getInstance();
        sf.setPathName("gov.nist");
        Properties p = new Properties();
        p.setProperty("javax.sip.STACK_NAME", "engine-" + ip + "-" + sipPort + "-" + stacks++);
        p.setProperty("gov.nist.javax.sip.TRACE_LEVEL", "0");
        stack = sf.createSipStack(p);
        af = sf.createAddressFactory();
        hf = sf.createHeaderFactory();
        mf = sf.createMessageFactory();
        ListeningPoint lp = stack.createListeningPoint(ip, sipPort, "udp");
        provider = stack.createSipProvider(lp);
        provider.addSipListener(this);
        stack.start();
        cmdServer = new ServerSocket(cmdPort, 2, InetAddress.getLoopbackAddress());
        running = true;
        Thread t = new Thread(this::serveCommands, "SipEngine-cmd-" + cmdPort);
        t.setDaemon(true);
        t.start();
    }

    /** The service form: keeps a connection to the app's alive port open, reconnecting when it drops. */
    public void keepAlive(int alivePort) {
        Thread t = new Thread(() -> {
            while (running) {
                try (Socket s = new Socket(InetAddress.getLoopbackAddress(), alivePort)) {
                    aliveSock = s;
                    InputStream in = s.getInputStream();
                    while (running && in.read() != -1) ;
                } catch (IOException e) {
                    // app not listening yet
                }
                sleep(1000);
            }
        }, "SipEngine-alive-" + alivePort);
        t.setDaemon(true);
        t.start();
    }

    public void stop() {
        running = false;
        close(cmdServer);
        close(cmdSock);
        close(aliveSock);
        if (stack != null) stack.stop();
    }

    static void close(java.io.Closeable c) {
        try {
            if (c != null) c.close();
        } catch (IOException e) {
            // closing
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---------------- command link ----------------

    void serveCommands() {
        while (running) {
            try {
                Socket s = cmdServer.accept();
                close(cmdSock);
                cmdSock = s;
                readFrames(s);
            } catch (IOException e) {
                // server closed or client gone
            }
        }
    }

    void readFrames(Socket s) throws IOException {
        DataInputStream in = new DataInputStream(s.getInputStream());
        while (true) {
            int b = in.read();
            if (b == -1) return;
            if (b != 0x02) continue;
            int len = in.readUnsignedShort();
            byte[] text = new byte[len];
            in.readFully(text);
            if (in.read() != 0x03) continue;
            try {
                command(new Cmd(new String(text, StandardCharsets.UTF_8)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void send(String text) {
        byte[] d = text.getBytes(StandardCharsets.UTF_8);
        byte[] f = new byte[d.length + 4];
        f[0] = 0x02;
        f[1] = (byte) (d.length >> 8);
        f[2] = (byte) d.length;
        System.arraycopy(d, 0, f, 3, d.length);
        f[f.length - 1] = 0x03;
        Socket s = cmdSock;
        if (s == null) return;
        try {
            synchronized (this) {
                OutputStream o = s.getOutputStream();
                o.write(f);
                o.flush();
            }
        } catch (IOException e) {
            // app link down: the event is lost, as with the device's engine
        }
    }

    void reply(Cmd c, int op, int code) {
        send("op=" + (op + 1000) + "\nseq=" + c.s("seq") + "\ncode=" + code + "\n");
    }

    /** Sends an event: op and seq, then the tag/value pairs in order; null values are left out. */
    void event(int op, Object... kv) {
        StringBuilder b = new StringBuilder("op=").append(op).append("\nseq=").append(evSeq++).append("\n");
        for (int i = 0; i + 1 < kv.length; i += 2)
            if (kv[i + 1] != null) b.append(kv[i]).append('=').append(kv[i + 1]).append('\n');
        send(b.toString());
    }

    synchronized void command(Cmd c) throws Exception {
        int op = c.i("op");
        int code = 200;
        Line l = lines.get(c.i("lid"));
        switch (op) {
            case PARAM:
                if (c.s("ua") != null) ua = c.s("ua");
                h264fmtp = c.s("264pf");
                ac.clear();
                vc.clear();
                for (int i = 1; i <= 5; i++) {
                    addCodec(ac, c.s("ac" + i));
                    addCodec(vc, c.s("vc" + i));
                }
                break;
            case REG:
                regUser = c.s("usr");
                regPwd = c.s("pwd");
                regDomain = c.s("sipd");
                regProxy = af.createSipURI(null, c.s("px"));
                if (c.i("pxp") > 0) regProxy.setPort(c.i("pxp"));
                register(c.i("ttl") < 0 ? 600 : c.i("ttl"));
                break;
            case UNREG:
                if (regProxy != null) register(0);
                break;
            case CALL:
                if (c.to.isEmpty()) code = 400;
                for (String to : c.to) {
                    int comma = to.indexOf(',');
                    Line n = new Line(Integer.parseInt(to.substring(0, comma).trim()));
                    n.self = address(c.s("from"));
                    n.localSdp = sdp(c.s("mip"), c.s("apf"), c.s("vpf"));
                    lines.put(n.lid, n);
                    invite(n, address(to.substring(comma + 1)));
                }
                break;
            case RINGING:
                if (l == null || l.inviteSt == null) { code = 481; break; }
                if (c.s("mip") != null) {
                    l.localSdp = sdp(c.s("mip"), c.s("apf"), c.s("vpf"));
                    respond(l, l.inviteSt, 180, l.localSdp);
                    media(l, l.offer);
                } else respond(l, l.inviteSt, 180, null);
                break;
            case ANSWER:
                if (l == null || l.inviteSt == null) { code = 481; break; }
                l.localSdp = sdp(c.s("mip"), c.s("apf"), c.s("vpf"));
                respond(l, l.inviteSt, 200, l.localSdp);
                l.answered = true;
                break;
            case REJECT:
                if (l == null || l.inviteSt == null) { code = 481; break; }
                Response r = response(l, l.inviteSt.getRequest(), c.i("rc") > 0 ? c.i("rc") : 486, null);
                if (c.s("mto") != null) {
                    r.removeHeader(ContactHeader.NAME);
                    r.addHeader(hf.createContactHeader(address(c.s("mto"))));
                }
                l.inviteSt.sendResponse(r);
                end(l, r.getStatusCode());
                break;
            case MODIFY:
                if (l == null || !l.connected) { code = 481; break; }
                l.localSdp = sdp(c.s("mip"), c.s("apf"), c.s("vpf"));
                Request re = l.dialog.createRequest(Request.INVITE);
                l.modifyCt = sendInDialog(l, re, l.localSdp);
                break;
            case MODIFY_CONFIRM:
                if (l == null || l.reinviteSt == null) { code = 481; break; }
                l.localSdp = sdp(c.s("mip"), c.s("apf"), c.s("vpf"));
                respond(l, l.reinviteSt, 200, l.localSdp);
                l.reinviteSt = null;
                media(l, l.reoffer);
                break;
            case TRANSFER:
                if (l == null || !l.connected) { code = 481; break; }
                Request refer = l.dialog.createRequest(Request.REFER);
                refer.addHeader(hf.createReferToHeader(address(c.s("rto"))));
                sendInDialog(l, refer, null);
                break;
            case MESSAGE:
                message(c);
                break;
            case DISCONNECT:
                if (l == null) { code = 481; break; }
                disconnect(l);
                break;
            case ALIVE:
                break;
            default:
                return;
        }
        reply(c, op, code);
    }

    static void addCodec(List<int[]> list, String v) {
        if (v == null) return;
        String[] p = v.split(",");
        list.add(new int[]{Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim())});
    }

    // ---------------- profiles and SDP ----------------

    /** The direction a media profile of the command text names, in SDP words. */
    static String profileDir(String profile) {
        String p = profile == null ? "" : profile.toLowerCase();
        for (String d : new String[]{"sendrecv", "sendonly", "recvonly", "inactive"})
            if (p.contains(d)) return d;
        return "sendrecv";
    }

    /** The RTP port a media profile names. */
    static int profilePort(String profile) {
        Matcher m = Pattern.compile("\\d+").matcher(profile == null ? "" : profile);
        return m.find() ? Integer.parseInt(m.group()) : 0;
    }

    /** The media profile of the command text for a direction (SDP word) and port. */
    static String profile(String dir, int port) {
        return dir + "," + port;
    }

    String sdp(String mip, String apf, String vpf) {
        if (mip == null) mip = ip;
        StringBuilder b = new StringBuilder("v=0\r\no=- 1 ").append(sdpVer++).append(" IN IP4 ").append(mip)
                .append("\r\ns=-\r\nc=IN IP4 ").append(mip).append("\r\nt=0 0\r\n");
        List<int[]> a = ac.isEmpty() ? List.of(new int[]{0, 0}) : ac;
        List<int[]> v = vc.isEmpty() ? List.of(new int[]{10, 98}) : vc;
        mline(b, "audio", apf, a, null);
        mline(b, "video", vpf, v, h264fmtp);
        return b.toString();
    }

    static void mline(StringBuilder b, String kind, String profile, List<int[]> codecs, String fmtp) {
        b.append("m=").append(kind).append(' ').append(profilePort(profile)).append(" RTP/AVP");
        for (int[] c : codecs) b.append(' ').append(c[1]);
        b.append("\r\n");
        for (int[] c : codecs) {
            if (kind.equals("video")) b.append("a=rtpmap:").append(c[1]).append(" H264/90000\r\n");
            else if (c[1] == 0) b.append("a=rtpmap:0 PCMU/8000\r\n");
            else if (c[1] == 8) b.append("a=rtpmap:8 PCMA/8000\r\n");
            if (fmtp != null) b.append("a=fmtp:").append(c[1]).append(' ').append(fmtp).append("\r\n");
        }
        b.append("a=").append(profileDir(profile)).append("\r\n");
    }

    void media(Line l, Sdp s) {
        if (s == null) return;
        event(EV_MEDIA, "lid", l.lid, "mip", s.ip, "apf", profile(s.dir[0], s.port[0]), "vpf", profile(s.dir[1], s.port[1]));
    }

    // ---------------- SIP helpers ----------------

    /** Reads "lid,<sip:u@h>", "\"name\"<sip:u@h>" or a bare "sip:u@h" into an address. */
    Address address(String s) throws Exception {
        int a = s.indexOf("sip:");
        int e = s.indexOf('>', a);
        return af.createAddress("<" + (e == -1 ? s.substring(a).trim() : s.substring(a, e)) + ">");
    }

    /** The from tag of an event: "user"<sip:user@host>, with the host only, as SIPUrl reads it. */
    static String from(Address a) {
        SipURI u = (SipURI) a.getURI();
        String user = u.getUser() == null ? "" : u.getUser();
        return "\"" + user + "\"<sip:" + user + "@" + u.getHost() + ">";
    }

    static String agent(Message m) {
        Header h = m.getHeader("User-Agent");
        if (h == null) h = m.getHeader("Server");
        if (h == null) return null;
        String s = h.toString();
        return s.substring(s.indexOf(':') + 1).trim();
    }

    ContactHeader contact(Address self) throws Exception {
        String user = self == null ? null : ((SipURI) self.getURI()).getUser();
        SipURI u = af.createSipURI(user, ip);
        u.setPort(sipPort);
        return hf.createContactHeader(af.createAddress(u));
    }

    void stamp(Message m, Address self, String sdp) throws Exception {
        m.setHeader(contact(self));
        m.setHeader(hf.createUserAgentHeader(new ArrayList<>(List.of(ua))));
        if (sdp != null) m.setContent(sdp, hf.createContentTypeHeader("application", "sdp"));
    }

    Request request(String method, Address from, Address to, long cseq, String callId) throws Exception {
        SipURI target = (SipURI) to.getURI().clone();
        List<ViaHeader> via = new ArrayList<>();
        via.add(hf.createViaHeader(ip, sipPort, "udp", null));
        return mf.createRequest(target, method,
                callId == null ? provider.getNewCallId() : hf.createCallIdHeader(callId),
                hf.createCSeqHeader(cseq, method),
                hf.createFromHeader(from, Long.toHexString(System.nanoTime())),
                hf.createToHeader(to, null), via, hf.createMaxForwardsHeader(70));
    }

    void invite(Line l, Address to) throws Exception {
        Request r = request(Request.INVITE, l.self, to, 1, null);
        stamp(r, l.self, l.localSdp);
        ClientTransaction ct = provider.getNewClientTransaction(r);
        ct.setApplicationData(l);
        l.inviteCt = ct;
        l.dialog = ct.getDialog();
        l.dialog.setApplicationData(l);
        ct.sendRequest();
    }

    ClientTransaction sendInDialog(Line l, Request r, String sdp) throws Exception {
        stamp(r, l.self, sdp);
        ClientTransaction ct = provider.getNewClientTransaction(r);
        ct.setApplicationData(l);
        l.dialog.sendRequest(ct);
        return ct;
    }

    Response response(Line l, Request req, int code, String sdp) throws Exception {
        Response r = mf.createResponse(code, req);
        ToHeader to = (ToHeader) r.getHeader(ToHeader.NAME);
        if (code > 100 && to.getTag() == null) to.setTag(l != null ? l.tag : Long.toHexString(System.nanoTime()));
        stamp(r, l == null ? null : l.self, sdp);
        return r;
    }

    void respond(Line l, ServerTransaction st, int code, String sdp) throws Exception {
        st.sendResponse(response(l, st.getRequest(), code, sdp));
    }

    void register(int expires) throws Exception {
        Address self = af.createAddress(af.createSipURI(regUser, regDomain));
        if (regCallId == null) regCallId = provider.getNewCallId().getCallId();
        Request r = request(Request.REGISTER, self, self, regCseq++, regCallId);
        r.setRequestURI(regProxy);
        stamp(r, self, null);
        r.addHeader(hf.createExpiresHeader(expires));
        provider.getNewClientTransaction(r).sendRequest();
    }

    void message(Cmd c) throws Exception {
        Address from = address(c.s("from"));
        Request r = request(Request.MESSAGE, from, address(c.s("to")), 1, null);
        stamp(r, from, null);
        r.setContent(c.s("msg") == null ? "" : c.s("msg"), hf.createContentTypeHeader("text", "plain"));
        ClientTransaction ct = provider.getNewClientTransaction(r);
        ct.setApplicationData(c.i("mid"));
        ct.sendRequest();
    }

    void disconnect(Line l) throws Exception {
        lines.remove(l.lid);
        try {
            if (l.connected) {
                sendInDialog(l, l.dialog.createRequest(Request.BYE), null);
            } else if (l.inviteSt != null) {
                l.inviteSt.sendResponse(response(l, l.inviteSt.getRequest(), 603, null));
            } else if (l.inviteCt != null && l.ringed) {
                provider.getNewClientTransaction(l.inviteCt.createCancel()).sendRequest();
            }
        } catch (Exception e) {
            // no provisional answer yet: the late answer is cancelled or hung up when it comes
        }
        event(EV_STATE, "lid", l.lid, "state", 3, "cause", 200, "ua", l.peerUa);
    }

    void end(Line l, int cause) {
        if (lines.remove(l.lid, l)) event(EV_STATE, "lid", l.lid, "state", 3, "cause", cause, "ua", l.peerUa);
    }

    int freeLine() {
        for (int i = LINES - 1; i >= 0; i--)
            if (!lines.containsKey(i)) return i;
        return -1;
    }

    Line lineOf(Dialog d) {
        return d == null ? null : (Line) d.getApplicationData();
    }

    Line lineOfCall(Request req) {
        Header id = req.getHeader("Call-ID");
        for (Line l : lines.values())
            if (l.inviteSt != null && l.inviteSt.getRequest().getHeader("Call-ID").equals(id)) return l;
        return null;
    }

    void notifyRefer(Dialog d, String status, boolean fin) {
        try {
            Request n = d.createRequest(Request.NOTIFY);
            n.addHeader(hf.createEventHeader("refer"));
            n.addHeader(hf.createSubscriptionStateHeader(fin ? "terminated" : "active"));
            n.setContent("SIP/2.0 " + status + "\r\n", hf.createContentTypeHeader("message", "sipfrag"));
            ClientTransaction ct = provider.getNewClientTransaction(n);
            d.sendRequest(ct);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------------- SIP events ----------------

    @Override
    public synchronized void processRequest(RequestEvent evt) {
        Request req = evt.getRequest();
        String method = req.getMethod();
        try {
            if (method.equals(Request.ACK)) {
                Line l = lineOf(evt.getDialog());
                if (l != null && l.answered && !l.connected && lines.get(l.lid) == l) {
                    l.connected = true;
                    media(l, l.offer);
                    event(EV_STATE, "lid", l.lid, "state", 2, "cause", 200, "ua", l.peerUa);
                }
                return;
            }
            ServerTransaction st = evt.getServerTransaction();
            if (st == null) st = provider.getNewServerTransaction(req);
            Line l = lineOf(evt.getDialog() != null ? evt.getDialog() : st.getDialog());
            switch (method) {
                case Request.INVITE:
                    if (l != null && l.connected) {
                        l.reinviteSt = st;
                        l.reoffer = Sdp.parse(req);
                        Sdp s = l.reoffer == null ? new Sdp() : l.reoffer;
                        event(EV_MODIFY, "lid", l.lid, "mip", s.ip, "apf", profile(s.dir[0], s.port[0]),
                                "vpf", profile(s.dir[1], s.port[1]));
                        return;
                    }
                    int lid = freeLine();
                    if (lid < 0) {
                        st.sendResponse(response(null, req, 486, null));
                        return;
                    }
                    l = new Line(lid);
                    l.inviteSt = st;
                    l.dialog = st.getDialog();
                    l.dialog.setApplicationData(l);
                    l.self = ((ToHeader) req.getHeader(ToHeader.NAME)).getAddress();
                    l.offer = Sdp.parse(req);
                    l.peerUa = agent(req);
                    lines.put(lid, l);
                    st.sendResponse(response(l, req, 100, null));
                    Sdp s = l.offer == null ? new Sdp() : l.offer;
                    event(EV_INCOMING, "lid", lid, "from", from(((FromHeader) req.getHeader(FromHeader.NAME)).getAddress()),
                            "ua", l.peerUa, "mip", s.ip, "apf", profile(s.dir[0], s.port[0]), "vpf", profile(s.dir[1], s.port[1]));
                    return;
                case Request.CANCEL:
                    st.sendResponse(response(null, req, 200, null));
                    if (l == null) l = lineOfCall(req);
                    if (l != null && l.inviteSt != null && !l.answered) {
                        l.inviteSt.sendResponse(response(l, l.inviteSt.getRequest(), 487, null));
                        end(l, 487);
                    }
                    return;
                case Request.BYE:
                    st.sendResponse(response(l, req, 200, null));
                    if (l != null && l.dialog == evt.getDialog()) end(l, 200);
                    return;
                case Request.MESSAGE:
                    st.sendResponse(response(null, req, 200, null));
                    byte[] raw = req.getRawContent();
                    event(EV_MSG, "from", from(((FromHeader) req.getHeader(FromHeader.NAME)).getAddress()),
                            "msg", raw == null ? "" : new String(raw, StandardCharsets.UTF_8));
                    return;
                case Request.REFER:
                    if (l == null || !l.connected || l.transferCt != null) {
                        st.sendResponse(response(l, req, 603, null));
                        return;
                    }
                    st.sendResponse(response(l, req, 202, null));
                    l.referDialog = evt.getDialog();
                    notifyRefer(l.referDialog, "100 Trying", false);
                    Address target = ((javax.sip.header.ReferToHeader) req.getHeader("Refer-To")).getAddress();
                    Request r = request(Request.INVITE, l.self, target, 1, null);
                    stamp(r, l.self, l.localSdp);
                    l.transferCt = provider.getNewClientTransaction(r);
                    l.transferCt.setApplicationData(l);
                    l.transferCt.getDialog().setApplicationData(l);
                    l.transferCt.sendRequest();
                    return;
                case Request.NOTIFY:
                    st.sendResponse(response(l, req, 200, null));
                    byte[] frag = req.getRawContent();
                    if (l != null && frag != null) {
                        Matcher m = Pattern.compile("SIP/2.0 (\\d+)").matcher(new String(frag, StandardCharsets.UTF_8));
                        int code = m.find() ? Integer.parseInt(m.group(1)) : 0;
                        if (code >= 200) event(EV_TRANSFER, "lid", l.lid, "state", code < 300 ? 1 : 2, "cause", code);
                    }
                    return;
                case Request.OPTIONS:
                case Request.REGISTER:
                    // As the SIP server of pdvp2prtp.ini, it takes every registration.
                    st.sendResponse(response(null, req, 200, null));
                    return;
                default:
                    st.sendResponse(response(null, req, 501, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void processResponse(ResponseEvent evt) {
        Response r = evt.getResponse();
        ClientTransaction ct = evt.getClientTransaction();
        if (ct == null) return;
        try {
            String method = ((CSeqHeader) r.getHeader(CSeqHeader.NAME)).getMethod();
            int code = r.getStatusCode();
            Object app = ct.getApplicationData();
            if (method.equals(Request.INVITE) && code >= 200 && code < 300) {
                Dialog d = evt.getDialog() != null ? evt.getDialog() : ct.getDialog();
                d.sendAck(d.createAck(((CSeqHeader) r.getHeader(CSeqHeader.NAME)).getSeqNumber()));
            }
            if (method.equals(Request.INVITE)) inviteResponse((Line) app, ct, r, code);
            else if (code >= 200) finalResponse(method, app, ct, r, code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void inviteResponse(Line l, ClientTransaction ct, Response r, int code) throws Exception {
        if (ct == l.modifyCt) {
            if (code >= 200) l.modifyCt = null;
            if (code < 300 && code >= 200) media(l, Sdp.parse(r));
            return;
        }
        if (ct == l.transferCt) {
            if (code < 200) return;
            l.transferCt = null;
            notifyRefer(l.referDialog, code + " " + r.getReasonPhrase(), true);
            if (code < 300) {
                if (lines.get(l.lid) == l) {
                    l.dialog = ct.getDialog();
                    l.inviteCt = ct;
                    media(l, Sdp.parse(r));
                } else {
                    sendInDialog(l, ct.getDialog().createRequest(Request.BYE), null);
                }
            }
            return;
        }
        if (ct != l.inviteCt) return;
        if (agent(r) != null) l.peerUa = agent(r);
        if (lines.get(l.lid) != l) {
            // hung up before the far end answered
            if (code < 200 && code > 100) provider.getNewClientTransaction(ct.createCancel()).sendRequest();
            else if (code < 300 && code >= 200) sendInDialog(l, ct.getDialog().createRequest(Request.BYE), null);
            return;
        }
        if (code > 100 && code < 200) {
            if (!l.ringed) event(EV_STATE, "lid", l.lid, "state", 1, "cause", code, "ua", l.peerUa);
            l.ringed = true;
            media(l, Sdp.parse(r));
        } else if (code < 300 && code >= 200) {
            if (l.connected) return;
            l.connected = true;
            media(l, Sdp.parse(r));
            event(EV_STATE, "lid", l.lid, "state", 2, "cause", code, "ua", l.peerUa);
        } else if (code < 400 && code >= 300 && r.getHeader(ContactHeader.NAME) != null && l.redirects++ < 3) {
            invite(l, ((ContactHeader) r.getHeader(ContactHeader.NAME)).getAddress());
        } else if (code >= 300) {
            end(l, code);
        }
    }

    void finalResponse(String method, Object app, ClientTransaction ct, Response r, int code) throws Exception {
        switch (method) {
            case Request.MESSAGE:
                event(EV_MSG_REPORT, "mid", app, "code", code);
                break;
            case Request.REFER:
                if (code >= 300) event(EV_TRANSFER, "lid", ((Line) app).lid, "state", 2, "cause", code);
                break;
            case Request.REGISTER:
                if ((code == 401 || code == 407) && r != null && ct.getApplicationData() == null) {
                    ClientTransaction again = ((SipStackExt) stack).getAuthenticationHelper(new AccountManager() {
                        @Override
                        public UserCredentials getCredentials(ClientTransaction c, String realm) {
                            return new UserCredentials() {
                                public String getUserName() { return regUser; }
                                public String getPassword() { return regPwd; }
                                public String getSipDomain() { return regDomain; }
                            };
                        }
                    }, hf).handleChallenge(r, ct, provider, 5);
                    again.setApplicationData(Boolean.TRUE);
                    again.sendRequest();
                    regCseq++;
                } else {
                    event(EV_REG, "code", code);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public synchronized void processTimeout(TimeoutEvent evt) {
        if (evt.isServerTransaction()) return;
        ClientTransaction ct = evt.getClientTransaction();
        String method = ct.getRequest().getMethod();
        try {
            if (method.equals(Request.INVITE)) inviteResponse((Line) ct.getApplicationData(), ct,
                    mf.createResponse(408, ct.getRequest()), 408);
            else finalResponse(method, ct.getApplicationData(), ct, null, 408);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processIOException(IOExceptionEvent evt) {
    }

    @Override
    public void processTransactionTerminated(TransactionTerminatedEvent evt) {
    }

    @Override
    public void processDialogTerminated(DialogTerminatedEvent evt) {
    }

    /** Runs the engine as its own program: ip [sipPort [cmdPort [alivePort]]]. */
    public static void main(String[] args) throws Exception {
        SipEngine e = new SipEngine(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 5060,
                args.length > 2 ? Integer.parseInt(args[2]) : 1212);
        e.start();
        e.keepAlive(args.length > 3 ? Integer.parseInt(args[3]) : 1213);
        Thread.currentThread().join();
    }
}
