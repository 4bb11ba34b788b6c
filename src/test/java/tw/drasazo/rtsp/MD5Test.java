package tw.drasazo.rtsp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The digest-login parts of RFC 2617's example (user Mufasa) hash to its published values. */
public class MD5Test {
    @Test
    public void digestMatchesKnownValues() {
        assertEquals("939e7578ed9e3c518a452acee763bce9", MD5.encrypt("Mufasa:testrealm@host.com:Circle Of Life"));
        assertEquals("39aff3a2bab6126f332b942af96d3366", MD5.encrypt("GET:/dir/index.html"));
    }
}
