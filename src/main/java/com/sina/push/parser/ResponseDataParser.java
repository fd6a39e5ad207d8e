/*
 * Turns JSON text from the push API into results or errors. checkError scans the text for an
 * "errno" key and, when a parsed error carries a code or message, throws it as PushApiException.
 * parseResult reads the result, connection type and optional gdid, with any key that is absent
 * becoming an empty string.
 */
package com.sina.push.parser;

import android.text.TextUtils;

import com.sina.push.exception.PushApiException;
import com.sina.push.exception.PushParseException;
import com.sina.push.response.ErrMsg;
import com.sina.push.response.Result;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseDataParser {
	/** 检查是否有错误码
	 * @param source 返回信息
	 * @throws PushApiException 
	 * @throws PushParseException 
	 */
	public static void checkError(String source) throws PushApiException, PushParseException{
		if(!TextUtils.isEmpty(source)){
			
			// The substring test is only a cheap filter; a match at index 0 does not count, and
			// the text is then parsed as JSON.
			if(source.indexOf("errno") > 0){
				ErrMsg errMsg = parseErrMsg(source);
				
				// Either a non-empty message or a non-empty code is enough to throw.
				if(!TextUtils.isEmpty(errMsg.getErrorMessage()) || !TextUtils.isEmpty(errMsg.getErrorCode())){
					throw new PushApiException(errMsg);
				}
			}
		}
	}
	
	/** json 解析Result信息
	 * @param source 需要解析的信息
	 * @return
	 * @throws PushParseException 
	 */
	public static Result parseResult(String source) throws PushParseException{
		try {
			Result result = null;
			JSONObject jsonobj = new JSONObject(source);
			result = new Result();
			result.setResult(jsonobj.optString("result"));
			result.setConnType(jsonobj.optString("conn_type"));
			// "data" is optional; without it gdid is never set on the result.
			JSONObject data = jsonobj.optJSONObject("data");
			if(data != null){
				result.setGdid(data.optString("gdid"));
			}
			return(result);
		} catch (JSONException e) {
			throw new PushParseException(e.toString());
		}
	}
	
	/** json 解析ErrMsg信息
	 * @param source 需要解析的信息
	 * @return
	 * @throws PushParseException 
	 */
	private static ErrMsg parseErrMsg(String source) throws PushParseException{
		ErrMsg errMsg = null;
		try {
			JSONObject jsonobj = new JSONObject(source);
			errMsg = new ErrMsg();
			// optString turns a missing errno or errmsg into an empty string, which checkError
			// treats as absent.
			errMsg.setErrorCode(jsonobj.optString("errno"));
			errMsg.setErrorMessage(jsonobj.optString("errmsg"));
			return(errMsg);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new PushParseException(e.toString());
		}
	}
}
