/*
 * Mutable pair of arguments and callback context with public fields.
 */
package cn.dralabex.studyhelper.xsapp.JSBridge;

/**
 * JS调用原生方法的参数封装类
 * 
 */
public class EventLDJSParams {

	public LDJSParams args;
	
	public LDJSCallbackContext callbackContext;
	
}
