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
		JSONObject obj = new JSONObject(body);
		JSONObject mps_obj = obj.getJSONObject("mps");
		packet.setAppId(obj.getInt("app-id"));
		MPS payload = new MPS();
		packet.setMps(payload);
		payload.setBadge(mps_obj.optString("badge"));
		payload.setSound(mps_obj.optString("sound"));
		payload.setIcon(mps_obj.optString("icon"));
		payload.setLaunchImage(mps_obj.optString("launch-image"));
		payload.setDisplay(mps_obj.optString("display"));
		if(!mps_obj.isNull("act-button")){
			String tmp = mps_obj.getString("act-button");
			if(tmp == null){
				tmp = "";
			}
			payload.setActButton(tmp);
		}
		try{
			//多语言格式
			JSONObject title = mps_obj.getJSONObject("title");
			
			payload.setTitle(title.getString("loc-key"));
			JSONArray title_args_arr = title.getJSONArray("loc-args");
			for(int i = 0; i< title_args_arr.length(); i++){
				payload.addText(title_args_arr.getString(i));
			}
		}catch(JSONException e){
			//普通格式
			payload.setTitle(
					"normal");
			payload.addText(
					mps_obj.getString("title"));
		}
		
		int type = 0;
		try{
			//多语言格式
			JSONObject content = (JSONObject) mps_obj.getJSONObject("content");
			if(!content.isNull("type")){
				String ext = content.getString("type");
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
				 type = 10;
				 payload.setType(type);
				if(!content.isNull("loc-key")){
					payload.setContent(content.getString("loc-key"));
				}
				if(!content.isNull("loc-args")){
					JSONArray content_args_arr = (JSONArray) content.getJSONArray("loc-args");
					for(int j = 0; j< content_args_arr.length(); j++){
						payload.addContent(content_args_arr.getString(j));
					}
				}
			}
		}catch(JSONException e){
			//普通格式
			payload.setData(mps_obj.getString("content"));
			payload.setType(type);
		}
		
		if(!obj.isNull("acts")){
			// each entry is "function,arg1,arg2,..."
			JSONArray acts = obj.getJSONArray("acts");
			int length = acts.length();
			LogUtil.logWarning("act.length="+length);
			for(int i=0;i<length;i++){
				
				ACTS act = new ACTS();
				String split_char = ",";
				String str = acts.getString(i);
				String[] strArr = str.split(split_char);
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
				String vaue = extra.getString(key);
				packet.putExtra(key, vaue);
			}
		}
		
		return packet;
	}

}
