/*
 * Carries one panel-to-panel message as a JSON object. The field constructor builds pack from its
 * arguments; the String constructor parses pack back into the fields, and valid tells the receiver
 * whether it succeeded.
 */
package tw.drasazo.peter.daemon;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message between panels over UDP (for example "this household-door call was answered"). pack
 * is its text form; the String constructor reads it back and sets valid.
 */
public class DeviceMsg
{
	public enum MsgType {
		InterComm,
	}

	public enum MsgCmd {
		Answer,
	}

	public String pack = null;
	public boolean valid = false;
	public MsgType type;
	public MsgCmd cmd;
	public String destId;
	public int destSubid;
	public String srcId;
	public int srcSubid;
	public String value;

	public DeviceMsg(String destId, int destSubid, String srcId, int srcSubid, MsgType type, MsgCmd cmd, String value)
	{
		this.destId = destId;
		this.destSubid = destSubid;
		this.srcId = srcId;
		this.srcSubid = srcSubid;
		this.type = type;
		this.cmd = cmd;
		this.value = value;
		try {
			JSONObject json = new JSONObject();
			json.put("type", type.name());
			json.put("cmd", cmd.name());
			json.put("destId", destId);
			json.put("destSubid", destSubid);
			json.put("srcId", srcId);
			json.put("srcSubid", srcSubid);
			json.put("value", value);
			pack = json.toString();
			// valid is set only once pack is built; a JSONException leaves pack null and valid
			// false.
			valid = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public DeviceMsg(String pack)
	{
		this.pack = pack;
		try {
			JSONObject json = new JSONObject(pack);
			type = MsgType.valueOf(json.getString("type"));
			cmd = MsgCmd.valueOf(json.getString("cmd"));
			destId = json.getString("destId");
			destSubid = json.getInt("destSubid");
			srcId = json.getString("srcId");
			srcSubid = json.getInt("srcSubid");
			// value is optional and reads as empty text when missing; any other missing key gives
			// valid false.
			value = json.optString("value");
			valid = true;
		} catch (JSONException | IllegalArgumentException | NullPointerException e) {
			valid = false;
		}
	}
}
