package tw.drasazo.peter.Var;

/**
 * One media line of a call (apf = audio, vpf = video) as the SIP service takes and gives it:
 * profile "<direction>,<rtp port>", e.g. "sendrecv,20000". The direction words are SDP's.
 */
public class SIPMedia {
    public enum MediaState {
        SendRecv("sendrecv", true, true),
        SendOnly("sendonly", true, false),
        RecvOnly("recvonly", false, true),
        Inactive("inactive", false, false);

        final String name;
        final boolean send, recv;

        MediaState(String name, boolean send, boolean recv) {
            this.name = name;
            this.send = send;
            this.recv = recv;
        }

        public boolean isSend() {
            return send;
        }

        public boolean isRecv() {
            return recv;
        }

        static MediaState of(boolean send, boolean recv) {
            for (MediaState m : values())
                if (m.send == send && m.recv == recv)
                    return m;
            return Inactive;
        }
    }

    public MediaState state = MediaState.Inactive;
    public String profile;
    /** False while no profile has been set or the last one given could not be read. */
    public boolean valid = false;
    /** The RTP port the profile names: the peer's in a received profile, ours in one we send. */
    public int remote_port = 0;

    public SIPMedia() {
        make();
    }

    public SIPMedia(MediaState state, int port) {
        this.state = state;
        this.remote_port = port;
        valid = true;
        make();
    }

    public SIPMedia(String profile) {
        if (!mediaChange(profile))
            make();
    }

    private void make() {
        profile = state.name + "," + remote_port;
    }

    public void mediaChange(MediaState state) {
        this.state = state;
        make();
    }

    public void mediaChange(int port) {
        remote_port = port;
        make();
    }

    /** Takes a received profile; text that is not one returns false and changes nothing. */
    public boolean mediaChange(String profile) {
        valid = false;
        if (profile == null)
            return false;
        String[] s = profile.trim().split(",");
        if (s.length != 2)
            return false;
        for (MediaState m : MediaState.values()) {
            if (m.name.equalsIgnoreCase(s[0].trim())) {
                try {
                    remote_port = Integer.parseInt(s[1].trim());
                } catch (NumberFormatException e) {
                    return false;
                }
                state = m;
                valid = true;
                make();
                return true;
            }
        }
        return false;
    }

    /** Keeps our sending as it is and receives only if the peer sends. */
    public void modifyRecv(boolean peerSends) {
        mediaChange(MediaState.of(state.isSend(), peerSends));
    }
}
