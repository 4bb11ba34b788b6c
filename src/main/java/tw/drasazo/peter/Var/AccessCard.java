package tw.drasazo.peter.Var;

/**
 * A card read by the household door: id_b the raw bytes, id the card number (the last four bytes,
 * big-endian), id_s the bytes in hex.
 */
public class AccessCard {
    public final byte[] id_b;
    public final int id;
    public final String id_s;

    public AccessCard(byte[] raw) {
        id_b = raw != null ? raw : new byte[0];
        int n = 0;
        for (int i = Math.max(0, id_b.length - 4); i < id_b.length; i++)
            n = (n << 8) | (id_b[i] & 0xff);
        id = n;
        id_s = Const.hex(id_b);
    }
}
