/*
 * Builds SIP address strings for the to and from fields from an IPTable entry, or splits a
 * received address of the form "sip:user@host>" into user and ip.
 */
package tw.drasazo.peter.Var;

public class SIPUrl extends CommObj {
    private static final String sep1 = "sip:";
    private static final String sep2 = "@";
    private static final String sep3 = ">";

    public String to = null;
    public String from = null;
    public int line_id = -1;

    public SIPUrl(String url) {
        int idx1 = url.indexOf(sep1);
        if (idx1 != -1) idx1 += sep1.length();
        int idx2 = url.indexOf(sep2);
        int idx3 = url.indexOf(sep3);
        // Each marker is taken at its first occurrence, and parsing happens only when they appear
        // in the order "sip:", "@", ">". "<sip:101@host>" gives user "101" and ip "host";
        // otherwise the fields keep their values.
        if (idx1 != -1 && idx2 > idx1 && idx3 > idx2) {
            user = url.substring(idx1, idx2);
            ip = url.substring(idx2 + 1, idx3);
            parse_user(user);
        }
    }

    public SIPUrl(IPTable ip) {
        to = "<sip:" + ip.user + "_" + ip.subid + "_" + ip.model_id + "_" + ip.model_subid + "@" + ip.ip + ">";
        from = "\" " + ip.user + "_" + ip.subid + "_" + ip.model_id + "_" + ip.model_subid + "\"<sip:" + ip.user + "_" + ip.subid + "_" + ip.model_id + "_" + ip.model_subid + "@" + ip.ip + ">";
    }

    public SIPUrl(IPTable ip, int line_id) {
        StringBuilder sb = new StringBuilder();
        sb.append(line_id).append(",<sip:");
        // IOTM targets use user_subid with port 5061, CallOUT targets use the optional prefix plus
        // user with SipPort, and any other model uses the bare user with no port. The line id
        // comes first, as in "2,<sip:...>".
        if(ip.model_simple == ModelSimple.IOTM){
            sb.append(ip.user).append("_").append(ip.subid);
        }else if(ip.model_simple == ModelSimple.CallOUT){
            if(!CommObj.SipPrefix.equals("")){
                sb.append(CommObj.SipPrefix);
            }
            sb.append(ip.user);
        }else {
            sb.append(ip.user);
        }
        sb.append(sep2).append(ip.ip);

        if(ip.model_simple == ModelSimple.IOTM){
            sb.append(":5061");
        }else if(ip.model_simple == ModelSimple.CallOUT){
            sb.append(":"+CommObj.SipPort);
        }
        sb.append(sep3);
        to = sb.toString();
        this.line_id = line_id;
    }

    public SIPUrl(IPTable ip, String inviter, String joiner) {
        to = "<sip:" + joiner + sep2 + ip.ip + sep3;
        from = "\"" + joiner + "\"<sip:" + joiner + sep2 + inviter + sep3;
    }
}
