package tw.drasazo.rtsp;

import java.io.IOException;
import java.nio.channels.SelectionKey;

/** Handler attached to a selector key; RTSPClient dispatches the key's readiness to it. */
public interface IEvent {
    void connect(SelectionKey key) throws IOException;

    void read(SelectionKey key) throws IOException;

    void write() throws IOException;

    void error(Exception e);
}
