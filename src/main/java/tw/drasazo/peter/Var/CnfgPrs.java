/*
 * Holds the device's configuration, its network identity and the table of known peer devices.
 * Settings arrive as JSON text, from stored files or from a download, through set_json. set_json
 * walks the tree into slash-separated paths and passes each leaf to the Cnfg object registered for
 * that path. The Who handlers and the CMS IP branch update the shared `local` entry, fire the
 * registered triggers, register with the CMS over TCP, and fetch the ip table. Parsed peer entries
 * live in ip_table, guarded by lockIptable, and every search method reads that list. Handler
 * messages carry the delayed and network steps back onto the looper given to the constructor.
 */
package tw.drasazo.peter.Var;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.drasazo.peter.Entry.EntryData;
import tw.drasazo.peter.Entry.EntryRunnable;
import tw.drasazo.peter.Entry.FileAccess;
import tw.drasazo.peter.daemon.CmsCmd;
import tw.drasazo.peter.daemon.DaemonData;
import tw.drasazo.peter.daemon.DaemonTask;
import tw.drasazo.peter.jsonvar.JsonObj;
import tw.drasazo.peter.jsonvar.JsonString;
import tw.drasazo.peter.jsonvar.JsonVar;
import tw.drasazo.peter.jsonvar.JsonVarArray;
import tw.drasazo.peter.jsonvar.JsonVarObject;
import tw.drasazo.peter.jsonvar.JsonVarString;

public class CnfgPrs extends EntryData {
	private static final String LOG_TAG = CnfgPrs.class.getSimpleName();
	/**
	 * Set once by the constructor to the r1 directory under external storage, which is created on
	 * first run.
	 */
	private static File fileCnfgPath = null;
	public static String CnfgPath = null;
	/**
	 * Message codes for MsgHandler: UNREG_CNFG prunes the registry, CHECK_UPDATE re-polls
	 * uninitialised variables, and the two MSG_REQ codes carry DaemonTask replies for CMS
	 * registration and the ip table download.
	 */
	static final int UNREG_CNFG = 101;
	static final int CHECK_UPDATE = 100;
	static final int MSG_REQ_CMS_REG = 102;
	static final int MSG_REQ_CMS_GET_IPTABLE = 103;
	/**
	 * One-shot listener set by getIpTableFromCms(Handler, int). It is notified and cleared only
	 * when a downloaded table differs from the stored one; otherwise it stays pending for a later
	 * download.
	 */
	Handler hdlWhenUpdateIpTable = null;
	int msgWhenUpdateIpTable = 0;

	/**
	 * The current TCP registration task; it is replaced each time a valid CMS IP arrives while the
	 * device is connected.
	 */
	DaemonTask daemonRegCms;
	/**
	 * Written from the CMS IP branch and read when the ip table download starts, so it is volatile
	 * to keep the latest write visible across threads.
	 */
	volatile String cmsIp = "192.168.0.54";
	public BranchSystemWho branchSystemWho;
	/**
	 * Reacts to the /System/Who JSON branch by copying ID, SubID, _ModelID and _ModelSubID into
	 * `local`. Each setter result decides whether to react: identity triggers run only when ID or
	 * SubID reports true and the id is valid. The model reaction runs only when a model field
	 * reports true and the model is valid. It loads the UART, fires the model triggers and then
	 * rebuilds the configuration tree from the node list for the detected model. PDV4100 uses
	 * nodeListPdv4101, PMA6000 uses nodeListPma6000, and every other model falls back to
	 * nodeListPvp541.
	 */
	public class BranchSystemWho extends JsonObj {
		BranchSystemWho(Handler h) {
			super(nodeSystemWho, h);
		}
		@Override public void update(JSONObject data) {
			Log.d("branchSystemWho", data.toString());
			try {

				String id = data.getString("ID");
				int subid = Integer.parseInt(data.getString("SubID"));
				int model_id = Integer.parseInt(data.getString("_ModelID"));
				int model_subid = Integer.parseInt(data.getString("_ModelSubID"));

				boolean m1 = local.set_model_id(model_id);
				boolean m2 = local.set_model_subid(model_subid);
				boolean m3 = local.set_id(id);
				boolean m4 = local.set_subid(subid);

				if ((m3 || m4) && local.id_valid()) {
					Log.i("BranchSystemWho", "id_valid:" + local.id);
					execTriggerLoadDevID(local);
				}
				if ((m1 || m2) && local.model_valid()) {
					Log.i("BranchSystemWho", "model_valid:" + local.model_type);
					load_uart_by_model();
					execTriggerLoadModel(local);

					JsonVar root = getRoot();

					// Existing super nodes are cleared before joining the model's list, so a model
					// change does not keep nodes from an earlier model's list.
					root.clrSuperNode();
					switch (local.model_type) {
					case PDV4100: root.join(nodeListPdv4101); break;
					case PMA6000: root.join(nodeListPma6000); break;
					default: root.join(nodeListPvp541);
					}
					// The tree must be built after join so the new nodes are part of it, and
					// setJson is called only after the tree exists.
					root.buildTree();
					root.setJson();
				}


			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	JsonString branchCmsIp;

	void createBranchCmsIp() {
		branchCmsIp = new JsonString(nodeCmsIp, main_handler) {
			@Override public void update(String ip) {
				Log.d("CMS IP", "read:" + ip);
				// dotted IPv4 address
				Pattern pattern = Pattern.compile("(([0-1]?[0-9]{1,2}\\.)|(2[0-4][0-9]\\.)|(25[0-5]\\.)){3}(([0-1]?[0-9]{1,2})|(2[0-4][0-9])|(25[0-5]))");
				Matcher matcher = pattern.matcher(ip);
				if(matcher.matches())
					cmsIp = ip;
				if(matcher.matches() && local.connected) {
					Log.d("CMS IP", "Register to CMS!");
					// The old registration task is closed before the reference is overwritten, so
					// only one registration stays open.
					closeDaemon();
					daemonRegCms = new DaemonTask(DaemonTask.DataMode.TCP, main_handler, MSG_REQ_CMS_REG, ip, 53760, getWho());
				}

				int lineNum = 1;
				if ( local.model_simple == CommObj.ModelSimple.Management )
					lineNum = 5;
				comm_link_prs.setLineNum(lineNum);
			}
		};
	}

	class BranchIpTable extends JsonString {
		BranchIpTable(Handler h) {
			super(nodeIpTable, h);
		}
		@Override public void update(String data) {
			synchronized(lockIptable) {
			ip_table.clear();
			try {
				Log.d("BranchIpTable", "data:" + data);
				JSONArray dataArray = new JSONArray(data);
				for(int i=0; i<dataArray.length(); i++) {
					try {
						String d = dataArray.getString(i);
						String[] s = d.split(";");
						if(s.length < 5) {
							Log.e(LOG_TAG, "cnfg_ip_table conv errorA:" + d + ",:" + s.length);
							continue;
						}

						int model_id;
						int model_subid;
						int subid;
						String id;
						try {
							model_id = Integer.parseInt(s[0]);
							model_subid = Integer.parseInt(s[1]);
							id = s[2];
							subid = Integer.parseInt(s[3]);
						} catch(Exception e) {
							Log.e(LOG_TAG, "cnfg_ip_table conv errorB:" + d);
							continue;
						}

						// A sixth field is used only when there are exactly six; with seven or
						// more fields the extra value is passed as null.
						IPTable t = new IPTable(model_id,
								model_subid,
								s[2],
								subid,
								s[4],
								s.length == 6 ? s[5] : null);
						ip_table.add(t);

					} catch(Exception e) {
						e.printStackTrace();
						return;
					}
				}
			} catch(JSONException e) {
				e.printStackTrace();
			}
			}
		}
	}
	/**
	 * Starts an HTTP download of the CMS ip table into a temporary file. The DaemonTask reports
	 * back to main_handler with MSG_REQ_CMS_GET_IPTABLE, which is handled by msgReqCmsGetIptable.
	 */
	public synchronized void getIpTableFromCms() {
		File f = FileAccess.getR1TmpFile("iptable");
		new DaemonTask(main_handler, MSG_REQ_CMS_GET_IPTABLE, cmsIp, f, "/Common/DMZ/Device/DownloadFile.ashx?option=ipTable");
	}
	/**
	 * Same download as the no-argument form, but it first stores a handler and message code that
	 * are sent once the downloaded table turns out to differ from the stored one. A second call
	 * before that happens replaces the earlier listener.
	 */
	public synchronized void getIpTableFromCms(Handler h, int msg) {
		hdlWhenUpdateIpTable = h;
		msgWhenUpdateIpTable = msg;
		File f = FileAccess.getR1TmpFile("iptable");
		new DaemonTask(main_handler, MSG_REQ_CMS_GET_IPTABLE, cmsIp, f, "/Common/DMZ/Device/DownloadFile.ashx?option=ipTable");
	}

	/**
	 * Runs on the looper passed to the constructor, so config pruning, update polling and
	 * DaemonTask replies all execute on that one thread.
	 */
	class MsgHandler extends Handler {
		public MsgHandler(Looper loope) {
			super(loope);
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
			// Logs each registered variable whose var_init is still false and, if any are found,
			// schedules another check ten seconds later. The polling stops after the first pass in
			// which every variable is initialised.
			case CHECK_UPDATE: {
				boolean miss = false;

				for(CnfgData d : cnfg_registry) {
					if(!d.cnfg.var_init) {
						Log.e(LOG_TAG, "var missed:" + d.cnfg.path);
						miss = true;
					}
				}
				if(miss)
					send_check_update_msg();
				else
					Log.e(LOG_TAG, "all var be init!");
				break;
			}

			case UNREG_CNFG:
				unregister_cnfg();
				break;

			case MSG_REQ_CMS_REG:
				msgReqCmsReg((DaemonData)msg.obj);
				break;

			case MSG_REQ_CMS_GET_IPTABLE:
				msgReqCmsGetIptable((DaemonData)msg.obj);
				break;

			default:
			}
		}
	}

	/**
	 * Safe to call before any registration, since daemonRegCms starts as null.
	 */
	void closeDaemon() {
		if(daemonRegCms != null)
			daemonRegCms.close();
	}
	
	/**
	 * A DATA reply from CMS registration triggers the ip table download, and the registration task
	 * is then closed; other statuses are only logged.
	 */
	void msgReqCmsReg(DaemonData data) {
		Log.d("Daemon Status", "msgReqCmsReg:" + data.status + ",ip:" + data.ip + ",data:" + data.data);
		switch(data.status) {
		case DATA:
			getIpTableFromCms();
			data.task.close();
			break;

		default:
		}
	}
	/**
	 * On DATA, data.data holds the downloaded file. If its text differs from the system ip table
	 * file, the new file is copied over the stored one. Its content is then pushed through
	 * set_json from the root, so the "/iptable" key reaches cnfg_ip_table like any other leaf. The
	 * pending listener is notified and cleared afterwards. An IOException during copy or read
	 * skips both the reload and the notification.
	 */
	void msgReqCmsGetIptable(DaemonData data) {
		Log.d("Daemon Status", "msgReqCmsReg:" + data.status + ",ip:" + data.ip + ",data:" + data.data);
		switch(data.status) {
		case DATA:
			EasyFile f = new EasyFile((File) data.data);
			EasyFile fiptable = new EasyFile(FileAccess.fileSysIpTable);
			if(!f.compText(FileAccess.fileSysIpTable)) {
				Log.d("IPTABLE", "Update!");
				try {
					fiptable.copy((File) data.data );

					String content = f.rdText();
					set_json("/", content);
					if(hdlWhenUpdateIpTable != null)
					{
						hdlWhenUpdateIpTable.sendEmptyMessage(msgWhenUpdateIpTable);
						hdlWhenUpdateIpTable = null;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				Log.d("IPTABLE", "Not Update!");
			}
			break;

		default:
		}
	}

	/**
	 * Reads the whole file in 1024-character chunks into a buffer. The initial capacity of 1000
	 * only sizes the buffer and does not limit the result.
	 */
	public String loadFileAsString(String filePath) throws java.io.IOException{
	    StringBuffer fileData = new StringBuffer(1000);
	    BufferedReader reader = new BufferedReader(
	            new FileReader(filePath));
	    char[] buf = new char[1024];
	    int numRead=0;
	    while((numRead=reader.read(buf)) != -1){
	        String readData = String.valueOf(buf, 0, numRead);
	        fileData.append(readData);
	    }
	    reader.close();
	    return fileData.toString();
	}
	/**
	 * Reads the eth0 MAC from sysfs, upper-cases it and keeps the first 17 characters, the length
	 * of six hex pairs joined by colons; this also drops the trailing newline. Returns null when
	 * the file cannot be read, and getWho then sends that null as _MAC.
	 */
	public String getMacAddress(){
		String address = null;
	    try {
	        address = loadFileAsString("/sys/class/net/eth0/address")
	                .toUpperCase().substring(0, 17);
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    
	    return address;
	 
	}

	/**
	 * Builds the deviceInfo command sent when registering with the CMS. The Who object carries the
	 * identity and model from `local` plus the MAC, with numbers written as strings. The Where
	 * object carries a fixed rule and unit labels. Both are wrapped as
	 * {"configName":"System","content":{...}}. Returns null if building the JSON throws.
	 */
	String getWho() {
		String ret = null;
		try {
			JSONObject data_who = new JSONObject();
			data_who.put("ID",local.id);
			data_who.put("SubID", Integer.toString(local.subid));
			data_who.put("SubMask", "255.255.255.0");
			data_who.put("_MAC", getMacAddress());
			data_who.put("_Model", local.model_type.name);
			data_who.put("_ModelID", Integer.toString(local.model_id));
			data_who.put("_ModelSubID", Integer.toString(local.model_subid));
			data_who.put("_SW_Version", "1");
			data_who.put("_DB_Version", "1");

			JSONArray array = new JSONArray();
			array.put("樓");
			array.put("棟");
			array.put("區");

			JSONObject data_where = new JSONObject();
			data_where.put("Rule", "aabbccdd");
			data_where.put("UnitText", array);

			JSONObject data = new JSONObject();
			data.put("Who", data_who);
			data.put("Where", data_where);

			JSONObject json = new JSONObject();
			json.put("configName", "System");
			json.put("content", data);

			CmsCmd cmd = new CmsCmd(CmsCmd.Action.deviceInfo, json);
			ret = cmd.s;
		} catch(JSONException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * The order matters. The handler must exist before the JsonVar objects, which take it. The
	 * Cnfg objects are registered before `local` is created, and prepare runs last because the
	 * branches it builds use nodes and `local`. `local` starts as a placeholder entry with flag 0
	 * until the Who values arrive.
	 */
	public CnfgPrs(Context context, Looper looper) {
		main_handler = new MsgHandler(looper);
		local_context = context;
		jsonSysCnfg = new JsonVar(FileAccess.fileSysCnfg, main_handler, "系統參數設定");
		jsonSysIpTable = new JsonVar(FileAccess.fileSysIpTable, main_handler, "ip table");
		
		CnfgPath = Environment.getExternalStorageDirectory().getPath() + "/r1";
		Log.d(LOG_TAG, CnfgPath);
		fileCnfgPath = new File(CnfgPath);
		if(!fileCnfgPath.exists()) {
			fileCnfgPath.mkdir();
		}
		register_prs(this);
		reg_cnfg();
		local = new IPTable(0, 0, "Z9999999", 0, "192.168.0.1");
		local.flag = 0;
		prepare();
	}
	/**
	 * Only on a peterDevice are the CMS IP branch, the Who branch and the ip table branch created
	 * and wired into the two JSON trees. On other devices those branch objects are never built and
	 * branchCmsIp stays null.
	 */
	public void prepare() {
		if(peterDevice) {
			createBranchCmsIp();
			branchSystemWho = new BranchSystemWho(main_handler);
			jsonSysCnfg.joinSuperNode(nodeSystemWho);
			jsonSysCnfg.buildTree();
			// The BranchIpTable instance is not stored; the code keeps no reference to it beyond
			// what the JsonString constructor may register.
			new BranchIpTable(main_handler);
			jsonSysIpTable.join(nodeIpTable);
			jsonSysIpTable.buildTree();
		}
	}
	/**
	 * Loads only the system configuration tree; the ip table tree is filled by msgReqCmsGetIptable
	 * or by set_json.
	 */
	public void load() {
		jsonSysCnfg.load();
	}

	public void destroy() {
		closeDaemon();
	}
	
	/**
	 * One registry record tying a Cnfg path to the registering class and the model it belongs to.
	 * Unknown marks records that apply to every model.
	 */
	class CnfgData {
		String class_name;
		Cnfg cnfg;
		CommObj.ModelSimple model_s;
		
		CnfgData(String class_name, Cnfg cnfg, CommObj.ModelSimple model_s) {
			this.class_name = class_name;
			this.cnfg = cnfg;
			this.model_s = model_s;
		}
	};
	Handler main_handler;
	private Context local_context;
	private ArrayList<CnfgData> cnfg_registry = new ArrayList<CnfgData>();
	
	/**
	 * Adds a record unless one with the same path, class name and model already exists. The
	 * compareTo results are OR-ed, so cmp stays zero only when all three match. Registering the
	 * same Cnfg under a different model adds a second record.
	 */
	public void register_cnfg(String class_name, Cnfg cnfg, CommObj.ModelSimple model_s) {
		for(CnfgData data : cnfg_registry) {
			int cmp = 0;
			cmp |= data.cnfg.path.compareTo(cnfg.path);
			cmp |= data.class_name.compareTo(class_name);
			cmp |= data.model_s != model_s ? 1 : 0;

			if(cmp == 0) {
				Log.e(LOG_TAG, "repeat reg_cnfg:" + cnfg.path);
				return;
			}
		}

		CnfgData new_obj = new CnfgData(class_name, cnfg, model_s);
		this.cnfg_registry.add(new_obj);
	}
	
	/**
	 * Removes records for models other than `local.model_simple`, but keeps the Unknown ones.
	 * Matches are collected first and removed in a second loop, so the registry is never changed
	 * while the first loop walks it. It is posted by _mod_finish once the model is known.
	 */
	public synchronized void unregister_cnfg() {
		Log.i(LOG_TAG, "unreg_cnfg:");
		LinkedList <CnfgData> cnfg_tmp = new LinkedList<CnfgData>();
		for(CnfgData data : cnfg_registry) {
			if(data.model_s != local.model_simple &&
					data.model_s != CommObj.ModelSimple.Unknown)
				cnfg_tmp.add(data);
		}
		for(CnfgData data : cnfg_tmp) {
			Log.i(LOG_TAG, "remove cnfg:" + data.cnfg.path);
			cnfg_registry.remove(data);
		}
	}

	/**
	 * Applies one leaf value to the registry record whose path matches p, ignoring case, and runs
	 * its update. The act flag selects one of two passes: with act true only paths containing
	 * "/System/" are applied, and with act false only the others are. A path with no record is
	 * ignored, and the result is always true.
	 */
	private boolean set_cnfg_obj(boolean act, StringBuilder path, String data) {
		String p = path.toString();
		int cmp = p.indexOf("/System/");

		if(act ? (cmp == -1) : (cmp != -1))
			return true;

		for(CnfgData d : cnfg_registry) {
			if(p.compareToIgnoreCase(d.cnfg.path) == 0) {
				d.cnfg.data = data;
				Cnfg.CnfgRC r = d.cnfg.exec_update();
				if(r != Cnfg.CnfgRC.Normal)
					Log.e("VarUpdateErr", d.cnfg.path + ",data:" + d.cnfg.data);
				
				return true;
			}
		}
		
		return true;
	} 
	
	/**
	 * Runs the whole document twice from the same starting path. The first pass applies the
	 * /System/ leaves, such as ID and model, and the second applies everything else. This lets
	 * model and identity updates act before the other settings in the same document are applied.
	 */
	public synchronized void set_json(String path, String json) {
		
		StringBuilder path_data = new StringBuilder(path);
		set_json(true, path_data, json);
		set_json(false, path_data, json);
	}

	/**
	 * Walks one JSON object level. For each key it builds path + key, and for example "/" plus
	 * "System" becomes "/System". Values that look like objects get a trailing "/" and are walked
	 * recursively, so "/System/" leads on to "/System/Who/ID". Any other value, arrays included,
	 * is handed to set_cnfg_obj as text. Returns false when this level's text is not a JSON
	 * object; a failure deeper down is only logged by that call.
	 */
	public boolean set_json(boolean act, StringBuilder path, String json) {
		JSONObject obj;
		boolean ret = false;
		try {
			obj = new JSONObject(json);
			JSONArray nameArray = obj.names();
			StringBuilder path_data = new StringBuilder("");

			for(int i=0; nameArray != null && i<nameArray.length(); i++) {
				path_data.append(path);
				path_data.append(nameArray.getString(i));

				String f = obj.getString(nameArray.getString(i));
				if(is_json_obj(f)) {
					path_data.append("/");
					set_json(act, path_data, f);
				}
				else {
					set_cnfg_obj(act, path_data, f);
				}
				// The builder is reset after each key so the next sibling starts again from the
				// parent path instead of appending to the previous key.
				path_data.setLength(0);
			}
			ret = true;
		} catch(JSONException e) {
			Log.e(LOG_TAG, "set_json err, path:" + path.toString() + ", " + json);
			e.printStackTrace();
			ret = false;
		}

		return ret;
	} 

	/**
	 * Treats text as an object only when it begins with "{" and ends with "}"; "[1,2]" and the
	 * empty string both give false and are applied as leaf values.
	 */
	private boolean is_json_obj(String s) {
		int lastidx = s.length() - 1;
		if(s.indexOf("{") == 0 && s.lastIndexOf("}") == lastidx)
			return true;
		else
			return false;
	}
	
	private void send_check_update_msg() {
		main_handler.sendEmptyMessageDelayed(CHECK_UPDATE, 10 * 1000);
	}
	
	/**
	 * Guards every read and write of ip_table, both in the JSON branch, in cnfg_ip_table and in
	 * all search methods.
	 */
	Object lockIptable = new Object();
	private ArrayList<IPTable> ip_table = new ArrayList<IPTable>();
	/**
	 * When true, getDevByIp and search_device(String) add an entry for an unknown IP instead of
	 * returning null; it is set by testAutoAddIpTable.
	 */
	boolean autoAdd = false;
	
	Cnfg cnfg_ip_table = new Cnfg("/iptable") {
		public CnfgRC var_conv(Cnfg cnfg) {
			CnfgRC rc;
			synchronized(lockIptable) {
				ip_table.clear();

				if(peterDevice) {
					sysLog(LOG_TAG, "peterDevice, autoadd:");
					ip_table.add(new IPTable(240,2, "100000FF", 1, "192.168.0.79", "rtsp://192.168.0.79:554/video0"));
				}

				if(peterDebugIptable)
					sysLog(LOG_TAG, "peterDebugIptable", "Update IpTable Now");
	
				try {
					JSONArray dataArray = new JSONArray(cnfg.data);
					for(int i=0; i<dataArray.length(); i++) {
						try {
							String d = dataArray.getString(i);
							String[] s = d.split(";");
							if(s.length < 5) {
								Log.e(LOG_TAG, "cnfg_ip_table conv errorA:" + d + ",:" + s.length);
								continue;
							}

							int model_id;
							int model_subid;
							int subid;
							String id;
							try {
								model_id = Integer.parseInt(s[0]);
								model_subid = Integer.parseInt(s[1]);
								id = s[2];
								subid = Integer.parseInt(s[3]);
							} catch(Exception e) {
								Log.e(LOG_TAG, "cnfg_ip_table conv errorB:" + d);
								continue;
							}

							if (null != s[4] && 	s[4].compareTo("0.0.0.0") == 0) {
								Log.e(LOG_TAG, "add iptable err, ignore:" + id);
								continue;
							}
							IPTable t = new IPTable(model_id,
									model_subid,
									s[2], 
									subid, 
									s[4], 
									s.length == 6 ? s[5] : null);
							if(peterDebugIptable) {
								sysLog("IP TABLE", "add:"
										+ t.model_type + ","
										+ t.id + ","
										+ t.subid + ","
										+ t.ip);
							}
							ip_table.add(t);
						} catch(Exception e) {
							return CnfgRC.ConvErr;
						}
					}
					rc = CnfgRC.Normal;
				} catch(JSONException e) {
					rc = CnfgRC.JsonFormatErr;
				}
			}
			return rc;
		}

		// All the work is done in var_conv; the update step has nothing to apply and reports
		// Normal.
		public CnfgRC var_update(Cnfg cnfg) {
			return CnfgRC.Normal;
		}
	};

	/**
	 * Callbacks run in registration order, synchronously, each time the model or the device id
	 * becomes valid after a change; each receives `local` as its argument.
	 */
	LinkedList<EntryRunnable> triggerLoadModel = new LinkedList<EntryRunnable>();
	LinkedList<EntryRunnable> triggerLoadDevID = new LinkedList<EntryRunnable>();

	public synchronized void regTriggerLoadModel(EntryRunnable evt) {
		triggerLoadModel.add(evt);
	}
	/**
	 * Runs while holding this object's monitor, so a callback that registers another trigger from
	 * a different thread would wait until the loop ends.
	 */
	public synchronized void execTriggerLoadModel(Object data) {
		for(EntryRunnable evt : triggerLoadModel) {
			evt.exec(data);
		}
	}

	public synchronized void regTriggerLoadDevID(EntryRunnable evt) {
		triggerLoadDevID.add(evt);
	}
	public synchronized void execTriggerLoadDevID(Object data) {
		for(EntryRunnable evt : triggerLoadDevID) {
			evt.exec(data);
		}
	}

	/**
	 * Defaults to -1. When the setter reports a change, _mod_finish checks whether the model is
	 * now complete.
	 */
	private CnfgInt cnfg_model_id = new CnfgInt("/System/Who/_ModelID", -1) {
		public Cnfg.CnfgRC var_update(CnfgInt cnfg) {
			Log.e("model_id", "val:" + cnfg.v);

			if(local.set_model_id(cnfg.v))
				_mod_finish();

			return Cnfg.CnfgRC.Normal;
		}
	};
	private CnfgInt cnfg_model_subid = new CnfgInt("/System/Who/_ModelSubID", -1) {
		public Cnfg.CnfgRC var_update(CnfgInt cnfg) {
			Log.e("model_subid", "val:" + cnfg.v);

			if(local.set_model_subid(cnfg.v))
				_mod_finish();

			return Cnfg.CnfgRC.Normal;
		}
	};

	/**
	 * When the setter reports a change, _id_finish checks whether the id is now valid; otherwise
	 * only the rejected value is logged.
	 */
	private CnfgStr cnfg_local_id = new CnfgStr("/System/Who/ID", "99999999") {
		public Cnfg.CnfgRC var_update(CnfgStr cnfg) {
			Log.i("cnfg_local_id", "id:" + cnfg.v + ",local:" + local.id);

			if(local.set_id(cnfg.v)) {
				Log.i(LOG_TAG, "get id:" + local.id);
				_id_finish();
			} else
				Log.i("cnfg_local_id", "id false" + cnfg.v);
			return Cnfg.CnfgRC.Normal;
		}
	};

	/**
	 * Defaults to 1 with a range of 0 to 255. It takes the same id-completion path as
	 * cnfg_local_id.
	 */
	private CnfgInt cnfg_local_subid = new CnfgInt("/System/Who/SubID", 1, 0, 255) {
		public Cnfg.CnfgRC var_update(CnfgInt cnfg) {
			if(local.set_subid(cnfg.v)) {			
				Log.i(LOG_TAG, "get subid:" + local.subid);
				_id_finish();
			}
			return Cnfg.CnfgRC.Normal;
		}
	};

	/**
	 * Registers the five Cnfg objects this class owns under Unknown, so unregister_cnfg never
	 * prunes them.
	 */
	private void reg_cnfg() {		
		register_cnfg(LOG_TAG, cnfg_local_id, CommObj.ModelSimple.Unknown);
		register_cnfg(LOG_TAG, cnfg_local_subid, CommObj.ModelSimple.Unknown);
		register_cnfg(LOG_TAG, cnfg_model_id, CommObj.ModelSimple.Unknown);
		register_cnfg(LOG_TAG, cnfg_model_subid, CommObj.ModelSimple.Unknown);
		register_cnfg(LOG_TAG, cnfg_ip_table, CommObj.ModelSimple.Unknown);
	}

	/**
	 * Returns the first entry whose model type matches, whose id matches ignoring case, and whose
	 * subid matches, where a subid of 0 accepts any subid. The caller gets a new IPTable built
	 * from the entry, not the list element, and null when nothing matches.
	 */
	public IPTable search_ip_table(CommObj.ModelType model_type, String id, int subid) {
		synchronized(lockIptable) {
			if(peterDebugIptable) sysLog(LOG_TAG, "search_ip_table(1) start:" + model_type + "," + id + "," + subid);
			for(IPTable d : ip_table) {
				if(peterDebugIptable) sysLog(LOG_TAG, "search_ip_table(1):" + model_type + "," + id + "," + subid);

				if(d.model_type != model_type ||
						d.id.compareToIgnoreCase(id) != 0 ||
						(subid != 0 && d.subid != subid))
					continue;

				if(peterDebugIptable)  {
					sysLog(LOG_TAG, "search_ip_table(1) found:"
						+ d.model_type + "," 
						+ d.id + ","
						+ d.subid + ","
						+ d.ip);
				}
				return new IPTable(d);
			}

			if(peterDebugIptable) sysLog(LOG_TAG, "search_ip_table(1) not found:" + model_type + "," + id + "," + subid);
			return null;
		}
	}

	/**
	 * Matches on exact IP text only, returning a new IPTable built from the first hit or null.
	 */
	public IPTable search_ip_table(String ip) {
		synchronized(lockIptable) {
			if(peterDebugIptable) sysLog(LOG_TAG, "search_ip_table(2) start:" + ip);
			for(IPTable d : ip_table) {
				if(d.ip.compareTo(ip) != 0)
					continue;

				if(peterDebugIptable)  {
					sysLog(LOG_TAG, "search_ip_table(2) found:"
							+ d.model_type + "," 
							+ d.id + ","
							+ d.subid + ","
							+ d.ip );
				}
				return new IPTable(d);
			}

			if(peterDebugIptable) sysLog(LOG_TAG, "search_ip_table(2), not found:" + ip);
			return null;
		}
	}

	/**
	 * Returns entries without an RTSP source, while searchCamera returns those with one. Between
	 * them they split the table, and both return an empty list, never null, when nothing matches.
	 */
	public LinkedList<IPTable> searchDevices() {
		synchronized(lockIptable) {
			LinkedList<IPTable> ret = new LinkedList<IPTable>();
			for(IPTable d : ip_table) {
				if(d.isRtspExist()) {
					;
				}else {
					ret.add(new IPTable(d));
				}
			}
			return ret;
		}
	}

	public LinkedList<IPTable> searchCamera() {
		synchronized(lockIptable) {
			LinkedList<IPTable> ret = new LinkedList<IPTable>();
			for(IPTable d : ip_table) {
				if(d.isRtspExist()) {
					ret.add(new IPTable(d));
				} else {
					;
				}
			}
			return ret;
		}
	}

	/**
	 * Stricter than search_ip_table: the id comparison is case-sensitive and the subid must match
	 * exactly, so 0 is not a wildcard.
	 */
	public IPTable search_device(CommObj.ModelType model_type, String id, int subid) {
		synchronized(lockIptable) {
			if(peterDebugIptable) sysLog(LOG_TAG, "search_device(3) start:" + model_type + "," + id + "," + subid);

			for(IPTable d : ip_table) {
				if(peterDebugIptable)
					sysLog(LOG_TAG, "search_device(3):"
						+ d.model_type + "," 
						+ d.id + ","
						+ d.subid + ","
						+ d.ip);

				if(d.model_type != model_type ||
						d.id.compareTo(id) != 0 ||
						d.subid != subid)
					continue;
				if(peterDebugIptable) {
					sysLog(LOG_TAG, "search_device(3) found:"
							+ d.model_type + "," 
							+ d.id + ","
							+ d.subid + ","
							+ d.ip);
				}
				return new IPTable(d);
			}

			if(peterDebugIptable)
				sysLog(LOG_TAG, "search_device(3):" + model_type + "," + id + "," + subid);
			return null;
		}
	} 

	/**
	 * Collects every entry with this model group and exact id, skipping entries equal to `local`,
	 * and returns them as an array of new IPTable objects. Returns null rather than an empty array
	 * when none match.
	 */
	public IPTable[] search_device(CommObj.ModelSimple model_s, String id) {
		synchronized(lockIptable) {
			if(peterDebugIptable) sysLog(LOG_TAG, "search_device(4) start:" + model_s + "," + id);
			LinkedList<IPTable> list = new LinkedList<IPTable>();

			for(IPTable d : ip_table) {
				if(peterDebugIptable)
					sysLog(LOG_TAG, "search_device(4):"
							+ d.model_type + "," 
							+ d.id + ","
							+ d.subid + ","
							+ d.ip);

				if(d.equals(local))
					continue;

				if(d.id.compareTo(id) == 0 &&
						d.model_simple == model_s) {
					list.add(d);
					if(peterDebugIptable) {
						sysLog(LOG_TAG, "search_device(4) found:"
								+ d.model_type + "," 
								+ d.id + ","
								+ d.subid + ","
								+ d.ip);
					}
				}
			}

			int size = list.size();
			if(size == 0) {
				if(peterDebugIptable) sysLog(LOG_TAG, "search_device(4) not found:");
				return null;
			}
			IPTable[] t = new IPTable[size];

			int i = 0;
			for(IPTable d : list) {
				t[i++] = new IPTable(d);
			}

			if(peterDebugIptable) sysLog(LOG_TAG, "search_device(4) found:" + size);

			return t;
		}
	} 

	/**
	 * Returns the first non-local entry matching the model group, the exact id and the subid, or
	 * null.
	 */
	public IPTable search_device(CommObj.ModelSimple model_s, String id, int subid) {
		synchronized(lockIptable) {
			if(peterDebugIptable) sysLog(LOG_TAG, "search_device(5) start:" + model_s + "," + id + "," + subid);

			for(IPTable d : ip_table) {
				if(peterDebugIptable)
					sysLog(LOG_TAG, "search_device(5):"
							+ d.model_type + "," 
							+ d.id + ","
							+ d.subid + ","
							+ d.ip);

				if(d.equals(local))
					continue;

				if(d.model_simple != model_s ||
						d.id.compareTo(id) != 0 ||
						d.subid != subid)
					continue;

				if(peterDebugIptable)  {
					sysLog(LOG_TAG, "search_device(5) found:"
							+ d.model_type + "," 
							+ d.id + ","
							+ d.subid + ","
							+ d.ip );
				}
				return new IPTable(d);
			}

			if(peterDebugIptable)
				sysLog(LOG_TAG, "search_device(5) not found:" + model_s + "," + id + "," + subid);
			return null;
		}
	} 

	/**
	 * Accepts either the IPCam or the Emergency model group, with a case-insensitive id and an
	 * exact subid.
	 */
	public IPTable search_ipcam(String id, int subid) {
		synchronized(lockIptable) {
			if(peterDebugIptable) sysLog(LOG_TAG, "search_ipcam(6) start:" + id + "," + subid);

			for(IPTable d : ip_table) {
				if(peterDebugIptable)
					sysLog(LOG_TAG, "search_ipcam(6):"
							+ d.model_type + "," 
							+ d.id + ","
							+ d.subid + ","
							+ d.ip);
				
				if((d.model_simple != CommObj.ModelSimple.IPCam && d.model_simple != CommObj.ModelSimple.Emergency) ||
						d.id.compareToIgnoreCase(id) != 0 ||
						d.subid != subid)
					continue;
				
				if(peterDebugIptable) {
					sysLog(LOG_TAG, "search_ipcam(6) found:"
							+ d.model_type + "," 
							+ d.id + ","
							+ d.subid + ","
							+ d.ip);
				}
				return new IPTable(d);
			}

			if(peterDebugIptable) sysLog(LOG_TAG, "search_ipcam(6) not found:" + id + "," + subid);
			return null;
		}
	} 

	
	/**
	 * Looks up an entry by IP and model group, and a null IP skips the scan. With autoAdd or
	 * testSipServer set, a miss appends a fixed placeholder entry for that IP. In that case the
	 * list element itself is returned, not a copy, so a later lookup of the same IP finds it.
	 */
	public IPTable getDevByIp(CommObj.ModelSimple model_s, String ip) {
		synchronized(lockIptable) {
			if(peterDebugIptable) sysLog(LOG_TAG, "getDevByIp start:" + ip);

			if(ip != null) {
				for(IPTable d : ip_table) {
					if(peterDebugIptable)
						sysLog(LOG_TAG, "getDevByIp:"
								+ d.model_type + "," 
								+ d.id + ","
								+ d.subid + ","
								+ d.ip);

					if(d.ip.compareTo(ip) != 0)
						continue;

					if(d.model_simple != model_s)
						continue;

					if(peterDebugIptable) {
						sysLog(LOG_TAG, "getDevByIp found:"
								+ d.model_type + "," 
								+ d.id + ","
								+ d.subid + ","
								+ d.ip );
					}

					return new IPTable(d);
				}
			}

			if(autoAdd||testSipServer){
				IPTable t = new IPTable(230,2,"X0000000",1,ip);
				ip_table.add(t);
				return t; 
			}

			if(peterDebugIptable) sysLog(LOG_TAG, "getDevByIp() not found:" + ip);
			return null;
		}
	} 

	/**
	 * Like getDevByIp but matches on IP alone, with the same auto-add fallback on a miss.
	 */
	public IPTable search_device(String ip) {
		synchronized(lockIptable) {
			if(peterDebugIptable) sysLog(LOG_TAG, "search_device(7) start:" + ip);

			if(ip != null) {
				for(IPTable d : ip_table) {
					if(peterDebugIptable)
						sysLog(LOG_TAG, "search_device(7):"
								+ d.model_type + "," 
								+ d.id + ","
								+ d.subid + ","
								+ d.ip);

					if(d.ip.compareTo(ip) != 0)
						continue;


					if(peterDebugIptable) {
						sysLog(LOG_TAG, "search_device(7) found:"
								+ d.model_type + "," 
								+ d.id + ","
								+ d.subid + ","
								+ d.ip );
					}

					return new IPTable(d);
				}
			}

			if(autoAdd||testSipServer){
				IPTable t = new IPTable(230,2,"X0000000",1,ip);
				ip_table.add(t);
				return t; 
			}

			if(peterDebugIptable) sysLog(LOG_TAG, "search_device(7) not found:" + ip);
			return null;
		}
	} 

	/**
	 * Matches exact id and subid regardless of model, returning a new IPTable from the first hit
	 * or null.
	 */
	public IPTable search_device(String id, int subid) {
		synchronized(lockIptable) {
			if(peterDebugIptable) sysLog(LOG_TAG, "search_device(8) start:" + id + "," + subid);

			for(IPTable d : ip_table) {
				if(peterDebugIptable)
					sysLog(LOG_TAG, "search_device(8):"
							+ d.model_type + "," 
							+ d.id + ","
							+ d.subid + ","
							+ d.ip);
				
				if(d.id.compareTo(id) != 0 || d.subid != subid)
					continue;
				
				return new IPTable(d);
			}

			if(peterDebugIptable) sysLog(LOG_TAG, "search_device(8) not found:" + id + "," + subid);
			return null;
		}
	} 

	/**
	 * Nothing in this class sets autoAdd back to false.
	 */
	public void testAutoAddIpTable(){
		autoAdd = true;
	}

	/**
	 * Shared JSON nodes: each is built from a path, a default value, a label and, for some, a list
	 * of allowed choices. The Who node is joined as a super node of the system tree in prepare,
	 * and the iptable node feeds BranchIpTable.
	 */
	public JsonVarObject nodeSystemWho = new JsonVarObject("/System/Who", null, "系統參數Who");
	public JsonVarObject nodeSystemWhere = new JsonVarObject("/System/Where", null, "系統參數Where");
	public JsonVarString nodeCmsIp = new JsonVarString("/CmsIP", "192.168.0.54", "CMS IP");
	public JsonVarArray nodeIpTable = new JsonVarArray("/iptable", null, "iptable");
	public JsonVarString nodeAutoTransferID = new JsonVarString("/AutoTransferID", "10000008", "自動轉接ID");
	public JsonVarString nodeAutoTransfer = new JsonVarString("/AutoTransfer", "0", "自動轉接", new String[]{ "否", "是" });
	public JsonVarString nodeIncomingDenied = new JsonVarString("/IncomingDenied", "0", "拒絕接聽", new String[]{ "否", "是" });
	public JsonVarString nodeSpkVolumn = new JsonVarString("/General/SpkVolumn", "13", "喇叭音量",
			new String[]{ "0", "1", "2", "3", "4","5", "6", "7", "8", "9","10", "11", "12", "13", "14","15" });

	/**
	 * jsonSysCnfg holds the system settings file and jsonSysIpTable holds the ip table file. Both
	 * are created in the constructor with main_handler.
	 */
	public JsonVar jsonSysCnfg;
	public JsonVar jsonSysIpTable;

	public JsonVar nodePvp541_IndoorNameList;
	public JsonVar nodePvp541_SecurityNameList;
	public JsonVar nodePvp541_SmallDoorPhoneNameList;

	/**
	 * Settings nodes used only when the model falls to the default list, including the home
	 * security, access control, intercom and general settings subtrees.
	 */
	public JsonVar nodePvp541_SecurityPWD = new JsonVarString("/HomeSecurity/SecurityPWD", "0000", "用戶安防密碼");
	public JsonVar nodePvp541_CommunityPWD = new JsonVarString("/HomeSecurity/CommunityPWD", "9999", "社區密碼");
	public JsonVar nodePvp541_Zones = new JsonVarArray("/HomeSecurity/Zones", null, "防區設定");
	public JsonVar nodePvp541_ExitModeBypass = new JsonVarArray("/HomeSecurity/ExitModeBypass", null, "離家模式");
	public JsonVar nodePvp541_IndoorModeBypass = new JsonVarArray("/HomeSecurity/IndoorModeBypass", null, "居家模式");
	public JsonVar nodePvp541_SleepModeBypass = new JsonVarArray("/HomeSecurity/SleepModeBypass", null, "就寢模式");
	public JsonVar nodePvp541_EnableVisitorMusic = new JsonVarString("/HomeSecurity/Setting/EnableVisitorMusic", "1", "來客提示音", new String[]{ "OFF", "ON" });
	public JsonVar nodePvp541_VisitorMusic = new JsonVarString("/HomeSecurity/Setting/VisitorMusic", "0", "來客提示音曲目", new String[]{ "Doorbell 01", "Doorbell 02", "Doorbell 03", "Doorbell 04", "Doorbell 05" });
	public JsonVar nodePvp541_VisitorMusicRepeat = new JsonVarString("/HomeSecurity/Setting/VisitorMusicRepeat", "1", "來客提示音播放次數", new String[]{ "0次", "1次", "2次" });
	public JsonVar nodePvp541_VisitorMusicVolume = new JsonVarString("/HomeSecurity/Setting/VisitorMusicVolume", "1", "來客提示音音量", new String[]{ "低", "中", "高" });
	public JsonVar nodePvp541_VisitorMusicAutoMute = new JsonVarString("/HomeSecurity/Setting/VisitorMusicAutoMute", "0", "提示音自動靜音(10PM~6AM)", new String[]{ "OFF", "ON" });
	public JsonVar nodePvp541_SirenSec = new JsonVarString("/HomeSecurity/Setting/SirenSec", "0", "SIREN喇叭聲音秒數", new String[]{ "30秒", "60秒", "120秒", "180秒" });
	public JsonVar nodePvp541_VoiceGuide = new JsonVarString("/HomeSecurity/Setting/VoiceGuide", "1", "自動語音提示", new String[]{ "OFF", "提示語音", "提示音" });
	public JsonVar nodePvp541_EmergencySilent = new JsonVarString("/HomeSecurity/Setting/EmergencySilent", "0", "緊急求救按鈕警報音", new String[]{ "靜音", "警報音" });
	public JsonVar nodePvp541_AlarmOff = new JsonVarString("/HomeSecurity/Setting/AlarmOff", "0", "中止警報音", new String[]{ "不需要密碼", "需要密碼" });
	public JsonVar nodePvp541_SendAlarmToAdmin = new JsonVarString("/HomeSecurity/Setting/SendAlarmToAdmin", "0", "AC 故障傳送到管理員機", new String[]{ "OFF", "ON" });
	public JsonVar nodePvp541_AwaySec = new JsonVarString("/HomeSecurity/Setting/AwaySec", "0", "布防延遲時間", new String[]{ "30秒", "45秒", "90秒", "135秒", "180秒" });
	public JsonVar nodePvp541_AwayVoiceGuide = new JsonVarString("/HomeSecurity/Setting/AwayVoiceGuide", "1", "布防延遲提示語音", new String[]{ "OFF", "提示語音" });
	public JsonVar nodePvp541_HomeSec = new JsonVarString("/HomeSecurity/Setting/HomeSec", "0", "撤防延遲時間", new String[]{ "30秒", "45秒", "90秒", "135秒", "180秒" });
	public JsonVar nodePvp541_HomeVoiceGuide = new JsonVarString("/HomeSecurity/Setting/HomeVoiceGuide", "1", "撤防延遲提示語音", new String[]{ "OFF", "提示語音" });
	public JsonVar nodePvp541_PowerBreakDebounce = new JsonVarString("/HomeSecurity/Setting/PowerBreakDebounce", "0", "停斷電布防恢復時間", new String[]{ "30秒", "60秒", "90秒", "立即" });
	public JsonVar nodePvp541_Tamper = new JsonVarString("/HomeSecurity/Setting/Tamper", "1", "防拆警報", new String[]{ "OFF", "觸發通知" });
	public JsonVar nodePvp541_ZoneTR = new JsonVarString("/HomeSecurity/Setting/ZoneTR", "0", "防區終端電阻", new String[]{ "無終端電阻", "終端電阻3.6K ", "終端電阻2.2K" });
	public JsonVar nodePvp541_ARMINType = new JsonVarString("/HomeSecurity/Setting/ARMINType", "6", "ARMIN 裝置設定", new String[]{ "無作用", "大門延遲區", "緊急求救", "24小時防區", "盜警立即防區", "盜警PIR防區", "外部副控密碼鎖" });
	public JsonVar nodePvp541_ARMINAllow = new JsonVarString("/HomeSecurity/Setting/ARMINAllow", "1", "外部布撤防裝置設定", new String[]{ "允許布防", "允許布防撤防" });
	public JsonVar nodePvp541_ARMINLogic = new JsonVarString("/HomeSecurity/Setting/ARMINLogic", "0", "ARMIN N.O/N.C", new String[]{ "NO", "NC" });
	public JsonVar nodePvp541_AbnormalArm = new JsonVarString("/HomeSecurity/Setting/AbnormalArm", "1", "防區觸發允許布防", new String[]{ "不允許", "允許" });
	public JsonVar nodePvp541_IndoorTriggerOutput = new JsonVarString("/HomeSecurity/Setting/IndoorTriggerOutput", "0", "室內機移報點輸出", new String[]{ "警報喇叭", "住戶門口機電鎖控制", "室內機呼叫電梯控制" });
	public JsonVar nodePvp541_LiftCount = new JsonVarString("/AccessControl/Lift/Count", "4", "電梯數量", new String[]{ "無", "1台", "2台", "3台", "4台" });
	public JsonVar nodePvp541_CardAction = new JsonVarString("/AccessControl/Lift/CardAction", "1", "刷卡動作", new String[]{ "布撤防", "開門" });
	public JsonVar nodePvp541_ReleaseHouseholdDoorSec = new JsonVarString("/AccessControl/Lift/ReleaseHouseholdDoorSec", "3", "開門秒數", new String[]{ "1秒", "2秒", "3秒", "4秒", "5秒", "6秒", "7秒", "8秒", "9秒", "10秒" });
	public JsonVar nodePvp541_IndoorCount = new JsonVarString("/IndoorIntercom/Setting/IndoorCount", "1", "室內機數量 (含主機)", new String[]{ "無", "1台", "2台", "3台", "4台", "5台", "6台", "7台", "8台" });
	public JsonVar nodePvp541_DoorCount = new JsonVarString("/IndoorIntercom/Setting/DoorCount", "1", "住戶門口機數量", new String[]{ "無", "1台", "2台", "3台", "4台" });
	public JsonVar nodePvp541_IndoorBell = new JsonVarString("/IndoorIntercom/Setting/IndoorBell", "0", "室內對講鈴聲", new String[]{ "Doorbell 1", "Doorbell 2", "Doorbell 3", "Doorbell 4", "Doorbell 5", "Doorbell 6", "Doorbell 7", "Doorbell 8", "Doorbell 9", "Doorbell 10", "自訂" });
	public JsonVar nodePvp541_DoorBell = new JsonVarString("/IndoorIntercom/Setting/DoorBell", "0", "門鈴/住戶門口機鈴聲", new String[]{ "Doorbell 1", "Doorbell 2", "Doorbell 3", "Doorbell 4", "Doorbell 5", "Doorbell 6", "Doorbell 7", "Doorbell 8", "Doorbell 9", "Doorbell 10", "自訂" });
	public JsonVar nodePvp541_IndoorVolume = new JsonVarString("/IndoorIntercom/Setting/IndoorVolume", "2", "室內機鈴聲音量", new String[]{ "低", "中", "高" });
	public JsonVar nodePvp541_DoorVolume = new JsonVarString("/IndoorIntercom/Setting/DoorVolume", "2", "門鈴/住戶門口機鈴聲音量", new String[]{ "低", "中", "高" });
	public JsonVar nodePvp541_MessageMusic = new JsonVarString("/General/HomePage/MessageMusic", "1", "訊息提示聲");
	public JsonVar nodePvp541_TouchActionSound = new JsonVarString("/General/HomePage/TouchActionSound", "1", "觸碰面板時回饋音");
	public JsonVar nodePvp541_NeighborCall = new JsonVarString("/General/HomePage/NeighborCall", "1", "允許鄰居呼叫", new String[]{ "不允許", "允許" });
	public JsonVar nodePvp541_HourlyChime = new JsonVarString("/General/HomePage/HourlyChime", "0", "整點報時");
	public JsonVar nodePvp541_Backlight = new JsonVarString("/General/HomePage/Backlight", "1", "螢幕亮度");
	public JsonVar nodePvp541_ScreensaverMode = new JsonVarString("/General/HomePage/ScreensaverMode", "2", "螢幕保護模式");
	public JsonVar nodePvp541_MemoVideo = new JsonVarString("/General/HomePage/MemoVideo", "0", "自動影音儲存");
	public JsonVar nodePvp541_CameraType = new JsonVarString("/General/HomePage/CameraType", "1", "攝像頭");
	public JsonVar nodePvp541_UiLanguage = new JsonVarString("/General/HomePage/UiLanguage", "1", "語系");
	public JsonVar nodePvp541_TimeFormat = new JsonVarString("/General/HomePage/TimeFormat", "0", "時間制別");
	public JsonVar nodePvp541_RemoteAlarmControl = new JsonVarString("/General/HomePage/RemoteAlarmControl", "0", "遠端alarm操作", new String[]{ "OFF", "ON" });
	public JsonVar nodePvp541_BellForAdmin = new JsonVarString("/General/BellSetting/BellForAdmin", "0", "鈴聲(管理員機呼叫)", new String[]{ "Doorbell 1", "Doorbell 2", "Doorbell 3", "Doorbell 4", "Doorbell 5", "Doorbell 6", "Doorbell 7", "Doorbell 8", "Doorbell 9", "Doorbell 10", "自訂" });
	public JsonVar nodePvp541_BellForDoor = new JsonVarString("/General/BellSetting/BellForDoor", "0", "鈴聲(系統門口機呼叫)", new String[]{ "Doorbell 1", "Doorbell 2", "Doorbell 3", "Doorbell 4", "Doorbell 5", "Doorbell 6", "Doorbell 7", "Doorbell 8", "Doorbell 9", "Doorbell 10", "自訂" });
	public JsonVar nodePvp541_BellForNeighbor = new JsonVarString("/General/BellSetting/BellForNeighbor", "0", "鈴聲(鄰居呼叫)", new String[]{ "Doorbell 1", "Doorbell 2", "Doorbell 3", "Doorbell 4", "Doorbell 5", "Doorbell 6", "Doorbell 7", "Doorbell 8", "Doorbell 9", "Doorbell 10", "自訂" });
	public JsonVar nodePvp541_VolumeDoorBell = new JsonVarString("/General/BellSetting/VolumeDoorBell", "5", "來電鈴聲音量大小", new String[]{ "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" });
	public JsonVar nodePvp541_Volume = new JsonVarString("/General/BellSetting/Volume", "2", "對講音量", new String[]{ "低", "中", "高" });
	public JsonVar nodePvp541_BellSec = new JsonVarString("/General/BellSetting/BellSec", "1", "響鈴時間", new String[]{ "15秒", "20秒", "30秒" });
	public JsonVar nodePvp541_PhoneSec = new JsonVarString("/General/BellSetting/PhoneSec", "1", "通話時間", new String[]{ "30秒", "60秒", "90秒" });
	public JsonVar nodePvp541_AdminContacts = new JsonVarArray("/AdminContacts", null, "管理員呼叫清單");
	public JsonVar nodePvp541_DoorContacts = new JsonVarArray("/DoorContacts", null, "門口機呼叫清單");
	public JsonVar nodePvp541_CameraContacts = new JsonVarArray("/CameraContacts", null, "攝影機呼叫清單"); 

	/**
	 * Node set joined to the root for any model other than PDV4100 or PMA6000. Like the other two
	 * lists, it begins with the Where, speaker volume and CmsIP nodes, so every model keeps the
	 * CMS IP branch.
	 */
	JsonVar nodeListPvp541[] = {
		nodeSystemWhere,   //0
		nodeSpkVolumn,     //1
		nodeCmsIp,		   //2
		nodePvp541_SecurityPWD,
		nodePvp541_CommunityPWD,
		nodePvp541_Zones,
		nodePvp541_ExitModeBypass,
		nodePvp541_IndoorModeBypass,
		nodePvp541_SleepModeBypass,
		nodePvp541_EnableVisitorMusic,
		nodePvp541_VisitorMusic,
		nodePvp541_VisitorMusicRepeat,
		nodePvp541_VisitorMusicVolume,
		nodePvp541_VisitorMusicAutoMute,
		nodePvp541_SirenSec,
		nodePvp541_VoiceGuide,
		nodePvp541_EmergencySilent,
		nodePvp541_AlarmOff,
		nodePvp541_SendAlarmToAdmin,
		nodePvp541_AwaySec,
		nodePvp541_AwayVoiceGuide,
		nodePvp541_HomeSec,
		nodePvp541_HomeVoiceGuide,
		nodePvp541_PowerBreakDebounce,
		nodePvp541_Tamper,
		nodePvp541_ZoneTR,
		nodePvp541_ARMINType,
		nodePvp541_ARMINAllow,
		nodePvp541_ARMINLogic,
		nodePvp541_AbnormalArm,
		nodePvp541_IndoorTriggerOutput,
		nodePvp541_LiftCount,
		nodePvp541_CardAction,
		nodePvp541_ReleaseHouseholdDoorSec,
		nodePvp541_IndoorCount,
		nodePvp541_DoorCount,
		nodePvp541_IndoorBell,
		nodePvp541_DoorBell,
		nodePvp541_IndoorVolume,
		nodePvp541_DoorVolume,
		nodePvp541_MessageMusic,
		nodePvp541_TouchActionSound,
		nodePvp541_NeighborCall,
		nodePvp541_HourlyChime,
		nodePvp541_Backlight,
		nodePvp541_ScreensaverMode,
		nodePvp541_MemoVideo,
		nodePvp541_CameraType,
		nodePvp541_UiLanguage,
		nodePvp541_TimeFormat,
		nodePvp541_RemoteAlarmControl,
		nodePvp541_BellForAdmin,
		nodePvp541_BellForDoor,
		nodePvp541_BellForNeighbor,
		nodePvp541_VolumeDoorBell,
		nodePvp541_Volume,
		nodePvp541_BellSec,
		nodePvp541_PhoneSec,
		nodePvp541_AdminContacts,
		nodePvp541_DoorContacts,
		nodePvp541_CameraContacts,
	};

	
	/**
	 * Nodes for the PDV4100 model. Several repeat paths found in the default list, but they are
	 * separate objects, and only the list of the detected model is joined.
	 */
	public JsonVar nodePdv4101_TouchActionSound = new JsonVarString("/General/HomePage/TouchActionSound", "1", "觸控音效");
	public JsonVar nodePdv4101_Backlight = new JsonVarString("/General/HomePage/Backlight", "1", "");

	public JsonVar nodePdv4101_UiLanguag = new JsonVarString("/General/HomePage/UiLanguag", "1", "");
	public JsonVar nodePdv4101_TimeFormat = new JsonVarString("/General/HomePage/TimeFormat", "1", "");
	public JsonVar nodePdv4101_LocationWeather = new JsonVarString("/Sysdoorphone/LocationWeather", "0", "");
	public JsonVar nodePdv4101_Screensaver = new JsonVarString("/Sysdoorphone/Screensaver", "0", "");
	public JsonVar nodePdv4101_VoicePrompt = new JsonVarString("/Sysdoorphone/VoicePrompt", "1", "");
	public JsonVar nodePdv4101_VoiceLeadPrompt = new JsonVarString("/Sysdoorphone/VoiceLeadPrompt", "1", "");
	public JsonVar nodePdv4101_VoicePromptVolume = new JsonVarString("/Sysdoorphone/VoicePromptVolume", "5", "");
	public JsonVar nodePdv4101_SensitivePIR = new JsonVarString("/Sysdoorphone/SensitivePIR", "2", "PIR感應靈敏度", new String[]{ "OFF", "遠", "中","近" });
	public JsonVar nodePdv4101_VideoVolume = new JsonVarString("/Sysdoorphone/VideoVolume", "2", "");
	public JsonVar nodePdv4101_PreviewEnable = new JsonVarString("/Sysdoorphone/PreviewEnable", "1", "");

	public JsonVar nodePdv4101_FixedID = new JsonVarString("/Sysdoorphone/FixedID", "########", "");
	public JsonVar nodePdv4101_BellVolume = new JsonVarString("/Sysdoorphone/BellVolume", "1", "回鈴聲音量",new String[]{ "0", "1", "2", "3", "4","5", "6", "7", "8", "9","10", "11", "12", "13", "14","15" });
	public JsonVar nodePdv4101_IntercomVolume = new JsonVarString("/Sysdoorphone/IntercomVolume", "12", "");
	public JsonVar nodePdv4101_IntercomTimer = new JsonVarString("/Sysdoorphone/IntercomTimer", "5","通話時間",new String[]{ "30秒", "60秒", "90秒", "120秒", "150秒","180秒" });
	public JsonVar nodePdv4101_LockerStartTime = new JsonVarString("/Sysdoorphone/LockerStartTime", "3", "電鎖啟動時間",new String[]{ "0秒", "1秒", "2秒", "3秒", "4秒","5秒", "6秒", "7秒", "8秒", "9秒","10秒" });
	public JsonVar nodePdv4101_LockerStatusType = new JsonVarString("/Sysdoorphone/LockerStatusType", "1","電鎖門狀態開關",new String[]{ "NO斷電開鎖", "NO供電開鎖", "NC斷電開鎖","NC供電開鎖"});
	public JsonVar nodePdv4101_NoResponeToAdmin = new JsonVarString("/Sysdoorphone/NoResponeToAdmin", "1", "");
	public JsonVar nodePdv4101_WiegandType = new JsonVarString("/Sysdoorphone/WiegandType", "0", "WIEGAND 型式",
			                                                    new String[]{ 
			                                                    "W34_B0b0", 
			                                                    "W34_B0b7", 
			                                                    "W34_B3b0",
			                                                    "W34_B3b7",
			                                                    "W26_B0b0",
			                                                    "W26_B0b7",
			                                                    "W26_B3b0",
			                                                    "W26_B3b7",
			                                                    "W40_B0b0",
			                                                    "W40_B0b7",
			                                                    "W40_B3b0",
			                                                    "W40_B3b7"});
	
	public JsonVar nodePdv4101_OpenDoorByPassword = new JsonVarString("/Sysdoorphone/OpenDoorByPassword", "1", "");
	public JsonVar nodePdv4101_AntiPassword = new JsonVarString("/Sysdoorphone/AntiPassword", "7654321", "");
	public JsonVar nodePdv4101_Password = new JsonVarString("/Sysdoorphone/Password", "1234567", "");
	public JsonVar nodePdv4101_OpenDoorAlarmTime = new JsonVarString("/Sysdoorphone/OpenDoorAlarmTime", "5", "");
	
	public JsonVar nodePdv4101_MifareCallRange = new JsonVarArray("/Sysdoorphone/MifareCallRange", null, "");
	public JsonVar nodePdv4101_MifareOpenDoorScheme = new JsonVarString("/Sysdoorphone/MifareOpenDoorScheme", "0", "");
	public JsonVar nodePdv4101_CmsOpenDoorScheme = new JsonVarString("/Sysdoorphone/CmsOpenDoorScheme", "1", "");
	
	public JsonVar nodePdv4101_MifareHouseholder = new JsonVarString("/Sysdoorphone/MifareHouseholder", "1", "");
	public JsonVar nodePdv4101_MifareAdmin = new JsonVarString("/Sysdoorphone/MifareAdmin", "1", "");
	public JsonVar nodePdv4101_MifareVisitor = new JsonVarString("/Sysdoorphone/MifareVisitor", "1", "");
	public JsonVar nodePdv4101_MifarePeriod = new JsonVarString("/Sysdoorphone/MifarePeriod", "1", "");
	public JsonVar nodePdv4101_MifarePatrol = new JsonVarString("/Sysdoorphone/MifarePatrol", "1", "");
	public JsonVar nodePdv4101_MifareArea = new JsonVarArray("/Sysdoorphone/MifareArea", null, "");
	public JsonVar nodePdv4101_MifareApply = new JsonVarString("/Sysdoorphone/MifareApply", "0", "");
	public JsonVar nodePdv4101_MifareSystem = new JsonVarString("/Sysdoorphone/MifareSystem", "0", "啟動刷卡系統",new String[]{ "OFF", "ON" });
	
	/**
	 * Node set joined when the model type is PDV4100.
	 */
	JsonVar nodeListPdv4101[] = {
		nodeSystemWhere,   //0
		nodeSpkVolumn,     //1
		nodeCmsIp,		   //2
		nodePdv4101_TouchActionSound,
		nodePdv4101_Backlight,
		nodePdv4101_UiLanguag,
		nodePdv4101_TimeFormat,
		nodePdv4101_LocationWeather,
		nodePdv4101_Screensaver,
		nodePdv4101_VoicePrompt,
		nodePdv4101_VoiceLeadPrompt,
		nodePdv4101_VoicePromptVolume,
		nodePdv4101_SensitivePIR,
		nodePdv4101_VideoVolume,
		nodePdv4101_PreviewEnable,
		nodePdv4101_FixedID,
		nodePdv4101_BellVolume,
		nodePdv4101_IntercomVolume,
		nodePdv4101_IntercomTimer,
		nodePdv4101_LockerStartTime,
		nodePdv4101_LockerStatusType,
		nodePdv4101_NoResponeToAdmin,
		nodePdv4101_WiegandType,
		nodePdv4101_OpenDoorByPassword,
		nodePdv4101_AntiPassword,
		nodePdv4101_Password,
		nodePdv4101_OpenDoorAlarmTime,
		nodePdv4101_MifareCallRange,
		nodePdv4101_MifareOpenDoorScheme,
		nodePdv4101_CmsOpenDoorScheme,
		nodePdv4101_MifareHouseholder,
		nodePdv4101_MifareAdmin,
		nodePdv4101_MifareVisitor,
		nodePdv4101_MifarePeriod,
		nodePdv4101_MifarePatrol,
		nodePdv4101_MifareArea,
		nodePdv4101_MifareApply,
		nodePdv4101_MifareSystem
	};
	
	/**
	 * Nodes for the PMA6000 model, mostly under the /Manager subtree.
	 */
	public JsonVar nodePma6000_TouchActionSound = new JsonVarString("/General/HomePage/TouchActionSound", "1", "");
	public JsonVar nodePma6000_Backlight = new JsonVarString("/General/HomePage/Backlight", "1", "");

	public JsonVar nodePma6000_UiLanguag = new JsonVarString("/General/HomePage/UiLanguag", "1", "");
	public JsonVar nodePma6000_TimeFormat = new JsonVarString("/General/HomePage/TimeFormat", "1", "");
	
	public JsonVar nodePma6000_IPCamLink = new JsonVarArray("/Manager/IPCamLink", null, "");
	public JsonVar nodePma6000_IndoorMusicIndex = new JsonVarString("/Manager/IndoorMusicIndex", "1", "室內機鈴聲選取",new String[]{
			                                                    "Doorbell 1",
			                                                    "Doorbell 2",
			                                                    "Doorbell 3",
			                                                    "Doorbell 4",
			                                                    "Doorbell 5",
			                                                    "Doorbell 6",
			                                                    "Doorbell 7",
			                                                    "Doorbell 8",
			                                                    "Doorbell 9",
			                                                    "Doorbell 10" });
	public JsonVar nodePma6000_SysdoorphoneMusicIndex = new JsonVarString("/Manager/SysdoorphoneMusicIndex", "1", "門口機鈴聲選取",new String[]{
            "Doorbell 1",
            "Doorbell 2",
            "Doorbell 3",
            "Doorbell 4",
            "Doorbell 5",
            "Doorbell 6",
            "Doorbell 7",
            "Doorbell 8",
            "Doorbell 9",
            "Doorbell 10" });
	public JsonVar nodePma6000_ManagerMusicIndex = new JsonVarString("/Manager/ManagerMusicIndex", "1", "管理員機鈴聲選取",new String[]{
            "Doorbell 1",
            "Doorbell 2",
            "Doorbell 3",
            "Doorbell 4",
            "Doorbell 5",
            "Doorbell 6",
            "Doorbell 7",
            "Doorbell 8",
            "Doorbell 9",
            "Doorbell 10" });
	
	public JsonVar nodePma6000_BellVolume = new JsonVarString("/Manager/BellVolume", "1", "鈴聲音量",
			new String[]{ "0", "1", "2", "3", "4","5", "6", "7", "8", "9","10", "11", "12", "13", "14","15" });
	public JsonVar nodePma6000_IntercomVolume = new JsonVarString("/Manager/IntercomVolume", "12", "對講音量",
			new String[]{ "0", "1", "2", "3", "4","5", "6", "7", "8", "9","10", "11", "12", "13", "14","15" });
	public JsonVar nodePma6000_IntercomTimer = new JsonVarString("/Manager/IntercomTimer", "5","通話時間",new String[]{ "30秒", "60秒", "90秒", "120秒", "150秒","180秒" });
	public JsonVar nodePma6000_LockerStartTime = new JsonVarString("/Manager/LockerStartTime", "3", "電鎖啟動時間",new String[]{ "0秒", "1秒", "2秒", "3秒", "4秒","5秒", "6秒", "7秒", "8秒", "9秒","10秒" });
	public JsonVar nodePma6000_LockerStatusType = new JsonVarString("/Manager/LockerStatusType", "1","電鎖門狀態開關",new String[]{ "NO斷電開鎖", "NO供電開鎖", "NC斷電開鎖","NC供電開鎖"});
	
	public JsonVar nodePma6000_Deploy = new JsonVarString("/Manager/Deploy", "1", "");
	public JsonVar nodePma6000_AlarmCheckMachineID = new JsonVarString("/Manager/AlarmCheckMachineID", "1", "");
	public JsonVar nodePma6000_AlarmAck = new JsonVarString("/Manager/AlarmAck", "1", "");
	public JsonVar nodePma6000_AlarmPlaySoundTime = new JsonVarString("/Manager/AlarmPlaySoundTime", "0", "");
	public JsonVar nodePma6000_AlarmPlaySoundVolume = new JsonVarString("/Manager/AlarmPlaySoundVolume", "5", "");
	public JsonVar nodePma6000_ManagerPassword = new JsonVarString("/Manager/ManagerPassword", "0000", "");
	public JsonVar nodePma6000_OpenDoorAlarmTime = new JsonVarString("/Manager/OpenDoorAlarmTime", "5", "");
	public JsonVar nodePma6000_AlarmRange = new JsonVarArray("/Manager/AlarmRange", null, "");
	
	/**
	 * Node set joined when the model type is PMA6000.
	 */
	JsonVar nodeListPma6000[] = {
			nodeSystemWhere,   //0
			nodeSpkVolumn,     //1
			nodeCmsIp,		   //2
			nodePma6000_TouchActionSound,
			nodePma6000_Backlight,
			nodePma6000_UiLanguag,
			nodePma6000_TimeFormat,
			nodePma6000_IPCamLink,
			nodePma6000_IndoorMusicIndex,
			nodePma6000_SysdoorphoneMusicIndex,
			nodePma6000_ManagerMusicIndex,
			nodePma6000_BellVolume,
			nodePma6000_IntercomVolume,
			nodePma6000_IntercomTimer,
			nodePma6000_LockerStartTime,
			nodePma6000_LockerStatusType,
			nodePma6000_Deploy,
			nodePma6000_AlarmCheckMachineID,
			nodePma6000_AlarmAck,
			nodePma6000_AlarmPlaySoundTime,
			nodePma6000_AlarmPlaySoundVolume,
			nodePma6000_ManagerPassword,
			nodePma6000_OpenDoorAlarmTime,
			nodePma6000_AlarmRange
			};

	/**
	 * Called once the model is valid, from both the Who branch and _mod_finish. Each branch logs
	 * whether the model is a system door phone and calls ehome_prs.ActiveUart().
	 */
	private void load_uart_by_model() {
		if(local.model_simple != CommObj.ModelSimple.SystemDoor) {
			Log.i("load_uart_by_model", "Not SystemDoorPhone. Active Uart");
			ehome_prs.ActiveUart();
		} else {
			Log.i("load_uart_by_model", "SystemDoorPhone. Don't Active Uart");
			ehome_prs.ActiveUart();
		}
	}

	/**
	 * Runs only when `local` now holds a valid model. It loads the UART, fires the model triggers
	 * and posts UNREG_CNFG, so registry pruning happens later on the handler thread rather than
	 * inside the current update.
	 */
	private void _mod_finish() {
		if(local.model_valid()) {
			Log.i("_mod_finish", "model_valid:" + local.model_type);
			load_uart_by_model();
			execTriggerLoadModel(local);
			main_handler.sendEmptyMessage(UNREG_CNFG);
		}
	}

	/**
	 * Fires the device-id triggers once `local` holds a valid id. It is reached from either the ID
	 * or the SubID variable, so the triggers can run again each time either one changes.
	 */
	private void _id_finish() {
		if(local.id_valid()) {
			Log.i("_id_finish", "id_valid:" + local.id);
			execTriggerLoadDevID(local);
		}
	}
}
