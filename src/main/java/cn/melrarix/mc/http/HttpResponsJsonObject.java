/*
 * Turns a JSON envelope into typed callbacks for subclasses. When the HTTP status is 200 and the
 * body's "code" is 1, the "result" value goes to onSuccess for a JSONObject, JSONArray or String.
 * Any other code, a non-200 status or a parse error goes to onError with a number. Library failure
 * callbacks for text and JSONObject bodies are forwarded to the two-argument onFailure hooks. The
 * hooks here only log, so subclasses override them and can rely on onStart and onFinish bracketing
 * each request.
 */
package cn.melrarix.mc.http;

import com.loopj.android.http.JsonHttpResponseHandler;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 
 * 类功能描述：请求返回的 JSONObject 数据.
 */
public class HttpResponsJsonObject extends JsonHttpResponseHandler {

	private static final String TAG = "API";

	/* JSON标记 */
	private static final String JSON_KEY_ERROR = "error";
	private static final String JSON_KEY_CODE 			  = "code";
	private static final String JSON_KEY_RESULT 		  = "result";

	//响应码
	private static final int RESPONSE_CODE = 200;
	//响应成功码
	private static final int CODE_SUCCESS  = 1;

	/**
	 * Never assigned in this class, so the outer catch always reports 0.
	 */
	private int error = 0; //错误编码

	public HttpResponsJsonObject() {
		super();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);

		try {
			//请求成功：{"code":1,"result":{}}
			if(statusCode == RESPONSE_CODE){
				// A missing or non-integer "code" throws JSONException and ends in onError(0).
				int code = response.getInt(JSON_KEY_CODE);
				if(code == CODE_SUCCESS){
					/********************************************************************************
					 * JSON数据格式有两种，一种是: "result"是 JSONObject 或者 JSONArray 类型;
					 * 另外一种是 String 数据. 根据返回的数据处理
					 *******************************************************************************/
					Object result = null;
					if (response.has(JSON_KEY_RESULT)) {
						// 返回数据结果集合
						String resultStr = response.getString(JSON_KEY_RESULT);
						// Only the first character decides. "[1,2]" becomes a JSONArray and "ok"
						// stays a String. A plain string that starts with { or [ but is not valid
						// JSON throws and lands in onError(0).
						result = resultStr.startsWith("{") || resultStr.startsWith("[") ? new JSONTokener(resultStr).nextValue() : resultStr;
					}
					if(result instanceof JSONObject){
						LogInfo.d(TAG,"----------->JSONObject");
						onSuccess((JSONObject)result);
						
					}else if(result instanceof JSONArray){
						LogInfo.d(TAG,"----------->JSONArray");
						onSuccess((JSONArray)result);
						
					}else if(result instanceof String){
						LogInfo.d(TAG,"----------->String");
						onSuccess((String)result);
						
					}else {// result:null
						// A body with no "result" key still counts as success and is delivered as
						// an empty JSONObject.
						onSuccess(new JSONObject());
					}
					
				}else {
					// For example, {"code":3} calls onError(3).
					onError(code);
				}
				
			}else {
				// This local shadows the field. Status 201 with {"error":7} gives onError(7), and
				// a body without "error" gives onError(0).
				int error = 0;
				try{ // {"error":错误码}
					error = (response.getInt(JSON_KEY_ERROR));
				}catch(JSONException e){
					e.printStackTrace();
				}
				onError(error);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			onError(error); // JSONObject 数据解析失败
		}

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		super.onSuccess(statusCode, headers, responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		LogInfo.d(TAG,"----------------->>>>> responseString");
		super.onFailure(statusCode, headers, responseString, throwable);
		// Hands the raw text to the overridable hook.
		onFailure(statusCode, responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		LogInfo.d(TAG,"----------------->>>>> JSONObject");
		
		onFailure(statusCode, errorResponse);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONArray errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		// Unlike the other failure paths, no hook is called here, so subclasses see only onFinish
		// for a JSONArray error body.
		LogInfo.d(TAG,"----------------->>>>> JSONArray");
	}

	@Override
	public void onStart() {
		super.onStart();
		LogInfo.d(TAG,"----------------->>>>> 开始网络请求");
	}

	@Override
	public void onCancel() {
		super.onCancel();
		LogInfo.d(TAG,"----------------->>>>> 取消网络请求");
	}

	@Override
	public void onRetry(int retryNo) {
		super.onRetry(retryNo);
		LogInfo.d(TAG,"----------------->>>>> 重新网络请求次数 + " + retryNo);
	}
	
	/*
	 * 请求返回数据方法封装
	 */
	
	/**
	 * 网络请求失败
	 * @param responseString Error Content
	 */
	public void onFailure(int statusCode, String responseString) {
		LogInfo.d(TAG,"----------------->>>>> 网络请求失败");
		LogInfo.d(TAG," :StatusCode: " + statusCode + "Error Content:" + responseString);
	}

	public void onFailure(int statusCode, JSONObject response) {
		LogInfo.d(TAG,"----------------->>>>> 网络请求失败！");
	}
	
	/**
	 * 网络请求成功(JSONObject)
	 * @param response
	 */
	public void onSuccess(JSONObject response) {
		LogInfo.d(TAG,"----------------->>>>> 网络请求成功JSONObject");
	}
	
	/**
	 * 网络请求成功(JSONArray)
	 * @param response
	 */
	public void onSuccess(JSONArray response) {
		LogInfo.d(TAG,"----------------->>>>> 网络请求成功 JSONArray");
	}
	
	/**
	 * 网络请求成功(String)
	 * @param response
	 */
	public void onSuccess(String response) {
		LogInfo.d(TAG,"----------------->>>>> 网络请求成功String");
	}
	
	/**
	 * 网络请求错误
	 * @param errCode
	 */
	public void onError(int errCode) {
		// errCode is the server's "code", the "error" field, or 0 when parsing failed.
		LogInfo.d(TAG,"------------------>>>>>>> 网络请求错误： " + errCode);
	}

	/**
	 * 网络请求结束
	 */
	@Override
	public void onFinish() {
		super.onFinish();
		LogInfo.d(TAG,"------------------>>>>>>> 网络请求结束");
	}

}
