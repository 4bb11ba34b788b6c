package tw.drasazo.peter.EhomeFeibit;

import android.os.Looper;

import java.util.LinkedList;

import tw.drasazo.peter.Entry.EntryData;

/**
 * Keeps the links to the Zigbee e-home gateways (one FeibitConnLink each). How a gateway is found
 * is not part of this program, so the list starts empty.
 */
public class EhomeFeibitPrs extends EntryData {
    final LinkedList<FeibitConnLink> links = new LinkedList<FeibitConnLink>();

    public EhomeFeibitPrs(Looper looper) {
        register_prs(this);
    }

    public void Destroy() {
        for (FeibitConnLink link : links) {
            link.Destroy();
        }
        links.clear();
    }
}
