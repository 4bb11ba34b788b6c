package tw.drasazo.peter.daemon;

import org.json.JSONObject;

/**
 * One command to the CMS, framed as {"action":"<action>","data":<data>}.
 */
public class CmsCmd
{
	public enum Action {
		deviceInfo,
	}

	public String s;

	public CmsCmd(Action action, JSONObject data)
	{
		s = "{\"action\":\"" + action.name() + "\",\"data\":" + data.toString() + "}";
	}
}
