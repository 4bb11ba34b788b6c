/*
 * Holds a user-agent string of the form "GIGA_<model id>_<model subid>_<four flag digits>". It
 * either parses such a string into a model type and four flags, or builds the string from them
 * with makeUa. valid becomes true only after a full parse or when the object is built from flags.
 */
package tw.drasazo.peter.Var;

import android.util.Log;

public class SIPUa {
    static final String tag = "GIGA";
    private static final String LOG_TAG = SIPUa.class.getSimpleName();
    public String ua = "";
    public boolean valid = false;
    public boolean earlyMedia = false;
    public boolean stopFirst = true;
    public boolean avSeparate = false;
    public boolean vidExist = false;
    public CommObj.ModelType type = CommObj.ModelType.Unknown;

    public SIPUa(String ua) {
        if (ua != null) {
            this.ua = ua;
            String[] sAr = ua.split("_");
            try {
                // Requires exactly four underscore-separated parts, the exact "GIGA" prefix and a
                // four-character flag part. Each flag is true for any nonzero digit, so
                // "GIGA_3_1_1001" sets earlyMedia and vidExist. A non-digit throws and leaves
                // valid false, while fields already assigned keep their new values.
                if (sAr.length == 4 && tag.compareTo(sAr[0]) == 0 && sAr[3].length() == 4) {
                    int model_id = Integer.parseInt(sAr[1]);
                    int model_subid = Integer.parseInt(sAr[2]);
                    type = CommObj.ModelType.get(model_id, model_subid);
                    earlyMedia = (Integer.parseInt(sAr[3].substring(0, 1)) != 0);
                    stopFirst = (Integer.parseInt(sAr[3].substring(1, 2)) != 0);
                    avSeparate = (Integer.parseInt(sAr[3].substring(2, 3)) != 0);
                    vidExist = (Integer.parseInt(sAr[3].substring(3, 4)) != 0);
                    valid = true;
                } else {
                    throw new Exception("ConvErr");
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, e.toString() + ","+ua);
            }
        }
    }

    /**
     * Rebuilds ua so the string matches the new type; valid is left unchanged.
     */
    public void setType(CommObj.ModelType type){
        this.type = type;
        makeUa();
    }

    public SIPUa(boolean earlyMedia, boolean stopFirst, boolean avSeparate, boolean vidExist, CommObj.ModelType type) {
        this.earlyMedia = earlyMedia;
        this.stopFirst = stopFirst;
        this.avSeparate = avSeparate;
        this.vidExist = vidExist;
        this.type = type;
        makeUa();
        valid = true;
    }

    void makeUa(){
        StringBuilder sb = new StringBuilder(tag);
        sb.append("_").append(type.model_id)
                .append("_").append(type.model_subid)
                .append("_").append(earlyMedia ? "1" : "0")
                .append(stopFirst ? "1" : "0")
                .append(avSeparate ? "1" : "0")
                .append(vidExist ? "1" : "0");
        ua = sb.toString();
    }
}
