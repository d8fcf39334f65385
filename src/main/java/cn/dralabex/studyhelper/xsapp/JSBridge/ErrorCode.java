/*
 * Constants for the JS bridge: integer result codes, string error codes, and string key names for
 * parameters and results.
 */
package cn.dralabex.studyhelper.xsapp.JSBridge;

public class ErrorCode {

	/**
	 * MOSS错误码
	 */
	public static final int MOSS_EC_SUCCESS = 0;
	public static final int MOSS_EC_NOTICY_FAIL = 61101;
	
	
	public static final int GET_FAIL = 110201;

	
	// base64转换字符串失败
	public static final String BASE64_FAIL = "30702";	
	public static final String OPEN_APP_MARK_FAIL = "70201";	
	
	
	/**
	 *  公共
	 */
	
	// 由于通讯超时、服务繁忙等原因导致请求后无回应
	public static final int NETWORK_ERROR = -1;
	
	
	
	 /**
  	 *  参数传递
  	 */
	public static final String ERR_MSG = "errMsg";

	/**
	 * 参数
	 */
	public static final String URL = "url";
	
	/**
	 * Like URL, ACCESS_TOKEN and ID are parameter names, not codes.
	 */
	public static final String ACCESS_TOKEN = "accessToken";
	
	public static final String ID = "id";
	
	
	
	// 返回码
	public static final String RET_CODE = "retCode";
	
}
