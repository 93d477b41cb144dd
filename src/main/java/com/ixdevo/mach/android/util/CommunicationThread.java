/*
 * Runs one device call off the caller's thread. It looks up a public method on the Device by name,
 * invokes it with the given arguments, converts the ResultModel and posts it to a Handler. When
 * the method cannot be found or called, the exceptions are printed and the result becomes a
 * ResultModel built with -998.
 */
package com.ixdevo.mach.android.util;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.bean.Function2Bean;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CommunicationThread extends Thread {

	private Device device;
	private Handler handler;
	private String handleMethod;
	Object[] objects = null;

	public CommunicationThread(Device device, Handler handler,
			String handleMethod, Object... objects) {
		super();
		this.device = device;
		this.handler = handler;
		this.handleMethod = handleMethod;
		this.objects = objects;
	}

	@Override
	public void run() {
		ResultModel rm = null;
		if (handleMethod != null && !"".equals(handleMethod)) {
			Method md = null;
			Class cls = device.getClass();
			try {
				// Each parameter type comes from the runtime class of its argument and is mapped
				// to the boxed Integer, Boolean or String type, or to Application. Any other
				// argument, including null, is looked up as String. The target method must
				// therefore declare exactly these types, for example (Integer, String) rather than
				// (int, String).
				Class[] parameterTypes = new Class[objects.length];
				String objectsStr = "";
				for (int i = 0; i < objects.length; i++) {
					if (i != 0) {
						objectsStr += ",";
					}
					if(objects[i] instanceof Integer){
						parameterTypes[i] = Integer.class;
						objectsStr += (Integer)objects[i];
					}else if(objects[i] instanceof Boolean){
						parameterTypes[i] = Boolean.class;
						objectsStr += (Boolean)objects[i];
					}else if(objects[i] instanceof String){
						parameterTypes[i] = String.class;
						objectsStr += (String)objects[i];
					}else if(objects[i] instanceof Application){
						parameterTypes[i] = Application.class;
						objectsStr += (Application)objects[i];
					}else{
						parameterTypes[i] = String.class;
						objectsStr += objects[i];
					}					
				}
				// 获取方法是根据方法名称和输入参数类型来的
				md = cls.getMethod(handleMethod, parameterTypes);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			try {
				// 参数不能为空，可能因此未找到方法的情况
				rm = (ResultModel) md.invoke(device, objects);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NullPointerException e) { // no such method
				e.printStackTrace();
			}
			// md stays null when the lookup fails, so invoke throws the caught
			// NullPointerException and rm falls through to this -998 result.
			if (rm == null)
				rm = new ResultModel(-998);
			// 用于将通信sdk返回结果转成标准的json串
			Class cz = Function2Bean.getFunctionBean(handleMethod);
			rm.setMethod(handleMethod);
			rm.setInputParams(objects);
			// Conversion runs only when isOACMD is false and no object is set yet. The class
			// returned by getFunctionBean takes priority. When it returns null, checkVersion and
			// login are left unconverted and every other method is converted to a map.
			if(rm.isOACMD== false && rm.getObject() == null){
				if (cz != null) {
					rm.phraseJsonString(cz);
				}else if(!handleMethod.equals("checkVersion")&&!handleMethod.equals("login")){
					rm.phraseJsonString2Map();
				}
			}

			if (handler != null) {
				// The result goes to whichever thread owns the Handler's Looper. With no Handler,
				// the result is dropped.
				Message msg = new Message();
				msg.obj = rm;
				handler.sendMessage(msg);
			}
		}

	}

}
