/*
 * Converts a push message's JSON body into a PushDataPacket. It copies the app id, the display
 * attributes under "mps", the title and content (each of which may be a localized object or a
 * plain string), optional comma-separated actions and an optional string map of extras. JSON
 * errors outside the title and content fallbacks propagate to the caller as JSONException.
 */
package com.sina.push.parser;

import com.sina.push.response.ACTS;
import com.sina.push.response.MPS;
import com.sina.push.response.PushDataPacket;
import com.sina.push.utils.LogUtil;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushDataParser {
	
	public static PushDataPacket parseDataPacket(String msgId,String body) throws JSONException{
		PushDataPacket packet = new PushDataPacket();
		packet.setSrcJson(body);
		packet.setMsgId(msgId);
		// "mps" and "app-id" are required; getJSONObject and getInt throw when they are missing.
		JSONObject obj = new JSONObject(body);
		JSONObject mpsJson = obj.getJSONObject("mps");
		packet.setAppId(obj.getInt("app-id"));
		MPS payload = new MPS();
		packet.setMps(payload);
		// optString yields an empty string for missing keys, so these attributes are never null.
		payload.setBadge(mpsJson.optString("badge"));
		payload.setSound(mpsJson.optString("sound"));
		payload.setIcon(mpsJson.optString("icon"));
		payload.setLaunchImage(mpsJson.optString("launch-image"));
		payload.setDisplay(mpsJson.optString("display"));
		if(!mpsJson.isNull("act-button")){
			String tmp = mpsJson.getString("act-button");
			if(tmp == null){
				tmp = "";
			}
			payload.setActButton(tmp);
		}
		// A localized title is an object with loc-key and loc-args; when title is a plain string,
		// getJSONObject throws and the catch stores the title as "normal" with the string as the
		// single text entry.
		try{
			//多语言格式
			JSONObject title = mpsJson.getJSONObject("title");
			
			payload.setTitle(title.getString("loc-key"));
			JSONArray titleArgs = title.getJSONArray("loc-args");
			for(int i = 0; i< titleArgs.length(); i++){
				payload.addText(titleArgs.getString(i));
			}
		}catch(JSONException e){
			//普通格式
			payload.setTitle(
					"normal");
			payload.addText(
					mpsJson.getString("title"));
		}
		
		int type = 0;
		try{
			//多语言格式
			JSONObject content = mpsJson.getJSONObject("content");
			if(!content.isNull("type")){
				String ext = content.getString("type");
				// The MIME type picks a base code (png 20, wav 30, mp4 40, zip 50, html or
				// unrecognised 0), and the source kind then adds 1 for url, 2 for bin or 3 for
				// text; for example image/png with a url gives 21.
				if("image/png".equals(ext)){
					type = 20;
				}else if("audio/x-wav".equals(ext)){
					type = 30;
				}else if("video/mp4".equals(ext)){
					type = 40;
				}else if("application/zip".equals(ext)){
					type = 50;
				}else if("text/html".equals(ext)){
					type = 0;
				}
				if(!content.isNull("desc")){
					payload.setDesc(content.getString("desc"));
				}
				if(!content.isNull("url")){
					type += 1;
					payload.setData(content.getString("url"));
				}else if(!content.isNull("bin")){
					type += 2;
					payload.setData(content.getString("bin"));
				}else if(!content.isNull("text")){
					type += 3;
					payload.setData(content.getString("text"));
					payload.setTts(content.optString("tts"));
				}
				payload.setType(type);
			}else{
				 // Content without a "type" key is treated as localized text with code 10, filled
				 // from loc-key and loc-args.
				 type = 10;
				 payload.setType(type);
				if(!content.isNull("loc-key")){
					payload.setContent(content.getString("loc-key"));
				}
				if(!content.isNull("loc-args")){
					JSONArray contentArgs = content.getJSONArray("loc-args");
					for(int j = 0; j< contentArgs.length(); j++){
						payload.addContent(contentArgs.getString(j));
					}
				}
			}
		}catch(JSONException e){
			//普通格式
			payload.setData(mpsJson.getString("content"));
			payload.setType(type);
		}
		
		if(!obj.isNull("acts")){
			// each entry is "function,arg1,arg2,..."
			JSONArray acts = obj.getJSONArray("acts");
			int length = acts.length();
			LogUtil.logWarning("act.length="+length);
			for(int i=0;i<length;i++){
				
				ACTS act = new ACTS();
				String separator = ",";
				String str = acts.getString(i);
				// Example: "open,a,b" gives function "open" with args "a" and "b"; String.split
				// drops trailing empty pieces.
				String[] strArr = str.split(separator);
				LogUtil.logWarning("strArr[0]="+strArr[0]);
				act.setFunName(strArr[0]);
				
				int len =strArr.length;
				for(int j=1;j<len;j++){
					LogUtil.logWarning("strArr["+j+"]="+strArr[j]);
					act.addArg(strArr[j]);
				}
				packet.addAct(act);
			}
		}
		
		if(!obj.isNull("extra")){
			JSONObject extra = obj.getJSONObject("extra");
			Iterator<String> it = extra.keys();
			while(it.hasNext()){
				String key = it.next();
				// Every extra value is read with getString and stored by its key.
				String value = extra.getString(key);
				packet.putExtra(key, value);
			}
		}
		
		return packet;
	}

}
