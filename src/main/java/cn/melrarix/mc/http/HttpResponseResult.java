/*
 * Adds user feedback on top of HttpResponsJsonObject. An optional progress dialog is shown from
 * onStart and hidden on success, error, cancel, failure and finish. A string "msg" in a successful
 * response is toasted only when isShowToast was set, while request failures always toast a fixed
 * string resource. mContext is used for every toast and for the dialog.
 */
package cn.melrarix.mc.http;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.melrarix.mc.R;
import cn.melrarix.mc.framework.utils.LogUtils.LogInfo;
import cn.melrarix.mc.view.dialog.CustomProgressDialog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义BaseResult解析。对返回数据进行预处理：
 * 返回用户提示 toast 或者 progressDialog。
 */
public class HttpResponseResult extends HttpResponsJsonObject{
	
	Context mContext;
    CustomProgressDialog progressDialog;

    //服务器端这是提示信息的字段名.
   private static String SHOW_MSG = "msg";
   
   private boolean isShowToast = false;
   
   public HttpResponseResult(Context context, String strMessage, boolean isShow ){
		  mContext = context;
          // Only this constructor creates the dialog; with the other one progressDialog stays null
          // and every dialog step is skipped.
          progressDialog = new CustomProgressDialog(context, strMessage);
          isShowToast = isShow;
   }
   
   public HttpResponseResult(Context context, boolean isShow ){
		  mContext = context;
        isShowToast = isShow;
   }

    @Override
    public void onStart() {
        super.onStart();
        if (progressDialog != null && !progressDialog.isShowing()) {
        	progressDialog.showDialog();
        }
    }
    
    @Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    	LogInfo.d("response",response.toString());
    	String msg = null;
 		try {
 			if(response.has(SHOW_MSG)){
 				Object message = response.get(SHOW_MSG);
 				if(message instanceof String){
 					// Non-string values such as numbers or objects are ignored, so they produce no
 					// toast.
 					msg = (String) response.get(SHOW_MSG);
 				}
 			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
 		
		// msg is read before super dispatches to the typed hooks, so the toast comes after
		// whatever the subclass hooks do.
		super.onSuccess(statusCode, headers, response);

		// Hides the dialog before any toast appears.
		dismiss();
		if ( !TextUtils.isEmpty(msg)  && isShowToast) {
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		}
	}
    
    @Override
    public void onSuccess(JSONObject response) {
    	super.onSuccess(response);
    }
    
    @Override
    public void onError(int errCode) {
    	super.onError(errCode);
    	// dismiss checks isShowing, so calling it again from onFinish does nothing extra.
    	dismiss();
    }
    
    @Override
    public void onCancel() {
        super.onCancel();
        dismiss();
    }

    @Override
    public void onFailure(int statusCode, String responseString) {
        super.onFailure(statusCode, responseString);
        dismiss();
        Toast.makeText(mContext,mContext.getString(R.string.toast_request_failuer),Toast.LENGTH_SHORT).show();
    }
    
    @Override
	public void onFailure(int statusCode, JSONObject response) {
		super.onFailure(statusCode, response);
		// This path does not dismiss; the dialog is closed later by onFinish.
		Toast.makeText(mContext,mContext.getString(R.string.toast_request_failuer),Toast.LENGTH_SHORT).show();
	}

    @Override
    public void onFinish() {
        super.onFinish();
        dismiss();
    }

    private void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
