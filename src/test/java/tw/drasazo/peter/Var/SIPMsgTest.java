package tw.drasazo.peter.Var;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What one panel puts into a SIP-service command comes out the same at the other: the in-call
 * message of a Send_SIP_Message and the media profiles of a call.
 */
@RunWith(RobolectricTestRunner.class)
public class SIPMsgTest {
    @Test
    public void messageSurvivesTheCommandText() {
        SIPCmd out = new SIPCmd(SIPCmd.SIPCmdOp.Send_SIP_Message);
        out.append(SIPCmd.CmdTag.MSG, new SIPMsg(SIPMsg.SIPMsgType.InterComm, SIPMsg.SIPMsgOp.TalkTime, 30).str);

        SIPMsg in = new SIPMsg(new SIPCmd(out.get_string()).get_str(SIPCmd.CmdTag.MSG));
        assertEquals(SIPMsg.SIPMsgType.InterComm, in.type);
        assertEquals(SIPMsg.SIPMsgOp.TalkTime, in.cmd);
        assertEquals(30, in.v0);
        assertEquals(3131, in.vdp_cmd);
        assertEquals("CommSIP,2,30", in.getVdpStr(null, 2));

        assertEquals(SIPMsg.SIPMsgOp.OpenDoor, new SIPMsg("InterComm", "OpenDoor", "1").cmd);
        assertEquals(SIPMsg.SIPMsgOp.Error, new SIPMsg("no message").cmd);
        assertEquals(SIPMsg.SIPMsgOp.Error, new SIPMsg("InterComm", "Unknown", "1").cmd);
    }

    @Test
    public void mediaProfileSurvivesTheCommandText() {
        SIPMedia self = new SIPMedia(SIPMedia.MediaState.SendOnly, 20000);
        SIPCmd out = new SIPCmd(SIPCmd.SIPCmdOp.Call_Modify);
        out.append(SIPCmd.CmdTag.APF, self.profile);

        SIPMedia peer = new SIPMedia();
        assertTrue(peer.mediaChange(new SIPCmd(out.get_string()).get_str(SIPCmd.CmdTag.APF)));
        assertEquals(SIPMedia.MediaState.SendOnly, peer.state);
        assertEquals(20000, peer.remote_port);

        // A profile that cannot be read changes nothing; receiving follows what the peer sends.
        assertFalse(peer.mediaChange("sendonly"));
        assertEquals(20000, peer.remote_port);
        SIPMedia answer = new SIPMedia(SIPMedia.MediaState.SendRecv, 20002);
        answer.modifyRecv(false);
        assertEquals(SIPMedia.MediaState.SendOnly, answer.state);
    }
}
