/*
 * Static helpers shared across the app: they convert amounts in fen to yuan strings and back,
 * validate typed amounts against a range, convert between bytes, hex text and integers in both
 * byte orders, build and check MD5 signatures over parameter maps, compress and scale bitmaps,
 * mask and group card and phone numbers, and show dialogs and toasts. Every progress-dialog method
 * goes through one static field, and each show closes the dialog already held before it opens a
 * new one. The ResultModel alert overloads turn status codes and error text into calls to the
 * string alert overloads. The three exit paths run the same shutdown sequence: stop the
 * card-reading thread, zero the order amount, close the device, then finish the activities.
 */
package com.ixdevo.mach.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.android.lepos.device.IxdevoDevice;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.bean.AppFeeItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Util {
	/**
	 * The one progress dialog that is tracked. Each show method closes whatever this holds before
	 * it replaces it, so an earlier dialog is never left on screen without a reference.
	 */
	private static ProgressDialog progressDialog = null;

	/**
	 * Strips everything up to and including the first '?', then returns the value of the first
	 * pair whose name matches exactly, or null. For example "pay.do?x=1&y=2" with "y" gives "2". A
	 * string with no '?' is treated entirely as the query.
	 */
	public static String getUrlQueryStringParamValue(String urlQueryString, String paramName)
	{
		int i;
		String value = null;
		if((i=urlQueryString.indexOf("?")) != -1)
        {
			urlQueryString = urlQueryString.substring(i+1);
        }
		String[] queryParams = urlQueryString.split("\\&");
		for(i=0; i<queryParams.length; i++)
		{
			String[] param = queryParams[i].split("\\=");
			// split drops trailing empty strings, so "y=" and a bare "y" both give a length of 1
			// and are skipped. A value that itself contains '=' is cut at that '=', so "y=a=b"
			// gives "a".
			if(param[0].equals(paramName) && param.length > 1)
			{
				value = param[1];			
				break;
			}
		}
		return value;
	}

    /**
     * printStackTrace writes the whole trace, including any "Caused by" chains, into the in-memory
     * writer, so the string matches what the console would show.
     */
    public static  String getStackTraceAsString(Exception ex)
    {
        StringWriter stringWriter = new StringWriter();
        ex.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.getBuffer().toString();
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect here. The bitmap is recycled
     * only after compress has read its pixels, because compressing a recycled bitmap fails.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Compresses to JPEG at quality 100, then lowers the quality in steps of 10 and recompresses
     * until the size is under maxKBytes KB or the quality reaches 0. For example, with a limit of
     * 100, a result of exactly 102400 bytes is 100 KB by integer division, so it still loops. At
     * quality 0 the loop stops, and the result is returned even if it is still over the limit.
     * That means up to 11 full encodes.
     */
    public static byte[] compressImageToLimitBytes(Bitmap image, int maxKBytes) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int options = 100;

        image.compress(Bitmap.CompressFormat.JPEG, options, baos);

        while (baos.toByteArray().length / 1024 >= maxKBytes && options > 0) {
            // reset empties the buffer so that each pass measures only the newest encoding and
            // does not add it to the earlier one.
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }

        return baos.toByteArray();
    }

	/**
	 * Divides as a double and relies on Double.toString, which always prints at least one fraction
	 * digit. 1234 gives "12.34", 1200 gives "12.0", which is padded to "12.00", and 5 gives
	 * "0.05". From 1,000,000,000 fen upward, toString switches to exponent form such as "1.0E7",
	 * and that string is returned unpadded.
	 */
	public static String getAmountString(int fenAmount)
	{
		String amountString = fenAmount/100.0+"";

		// The only case padded is a single digit after the point. Two digits are left as they are.
		if(amountString.lastIndexOf(".") == amountString.length() - 2) {
		    amountString += "0";
        }

		return amountString;
	}

	/**
	 * Uses the default-locale NumberFormat with grouping off, so no thousands separators appear.
	 * Whole amounts print with no point: 1200 gives "12" and then "12.00". 1230 gives "12.3" and
	 * then "12.30". The checks look for '.', so they depend on the locale using '.' as its decimal
	 * separator.
	 */
	public static String getAmountString(long fenAmount)
	{
		NumberFormat nf = NumberFormat.getInstance();
		nf.setGroupingUsed(false);
		
		String amountString = nf.format(fenAmount / 100.0)+"";

		if (amountString.lastIndexOf(".") == -1) {
			amountString += ".00";
		} else if(amountString.lastIndexOf(".") == amountString.length() - 2) {
			amountString += "0";
		}
		
		return amountString;
	}

    /**
     * Parses with Double.parseDouble, so both "1234" and "1234.0" give "12.34". Text that is not
     * numeric throws NumberFormatException. The padding rule is the same as in the int overload.
     */
    public static String getAmountString(String fenAmount) {
        String amountString = Double.parseDouble(fenAmount)/100.0+"";
        if(amountString.lastIndexOf(".") == amountString.length() - 2) {
            amountString += "0";
        }

		return amountString;
	}

    /**
     * This and the next two wrappers differ only in their fixed title and message. All three go
     * through showProgressDialog, so the back key cannot dismiss them, and the caller must call
     * closeProgressDialog.
     */
    public static void showQueryProgressDialog(final Context context) {
        showProgressDialog(context, "查询", "正在查询，请等待...");
    }

    public static void showPostProgressDialog(final Context context) {
        showProgressDialog(context, "提示", "正在提交数据，请等待...");
    }

    public static void showDealProgressDialog(final Context context) {
        showProgressDialog(context, "提示", "正在处理，请等待...");
    }

    /**
     * Cancelable variant. The back key can dismiss the dialog, but the static field still
     * references it until closeProgressDialog runs, and cancelling it again there does nothing.
     */
    public static void showCancelableProgressDialog(final Context context, String title, String message) {
        closeProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(true);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Non-cancelable: the dialog stays up until closeProgressDialog is called.
     */
    public static void showProgressDialog(final Context context, String title, String message) {
        closeProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog is held. Clearing the field releases the dialog and the Context
     * it refers to.
     */
    public static void closeProgressDialog() {
        if(progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }
	
	/**
	 * Lowercase hex, two characters per byte. For example {0x0A, (byte)0xFF} gives "0aff". A null
	 * or empty array returns null, not "".
	 */
	public static String bytesToHexString(byte[] src){
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
	    for (int i = 0; i < src.length; i++) {
	        // The mask turns a negative byte into 0 to 255, so that toHexString does not produce
	        // "ffffffff" for -1.
	        int v = src[i] & 0xFF;
	        String hv = Integer.toHexString(v);
	        if (hv.length() < 2) {
	            // A single hex digit gets a leading zero, so that every byte takes exactly two
	            // characters.
	            stringBuilder.append(0);
	        }
	        stringBuilder.append(hv);
	    }
	    return stringBuilder.toString();
	}
	
	/**
	 * Writes each byte as two uppercase hex characters, high nibble first, mapping nibbles 10 to
	 * 15 to 'A' to 'F'. For example 0x3C gives "3C". An empty array gives "".
	 */
	public static String bytesToBCD(byte[] b) {
		StringBuilder strBCD = new StringBuilder();
		for (int i = 0; i < b.length; i++) {
			// The mask is applied before the shift, so the sign of a negative byte cannot reach
			// the nibble: 0xF0 gives 0x0F.
			byte high = (byte) ((b[i] & 0xf0) >> 4);
			if (high >= 0x0a) {
				high -= 10;
				strBCD.append((char) (high + 'A'));
			} else {
				strBCD.append((char) (high + '0'));
			}
			byte low = (byte) (b[i] & 0x0f);
			if (low >= 0x0a) {
				low -= 10;
				strBCD.append((char) (low + 'A'));
			} else {
				strBCD.append((char) (low + '0'));
			}
		}
		return strBCD.toString();
	}

    /**
     * A null model shows nothing and never posts to the handler. Statuses -999 and -998 each map
     * to a fixed message. Any other status goes to a dialog built from the model's error text, or
     * to one that shows the status code.
     */
    public static void alertInfo(final Context context, final ResultModel resultModel, final Handler resultHandler) {
        if (resultModel != null) {
            if (resultModel.getResultStatus() == -999) {
                alertInfo(context, "网络连接异常。", resultHandler);
            } else if (resultModel.getResultStatus() == -998) {
                alertInfo(context, "系统繁忙，请稍后再试！", resultHandler);
            } else {
                // String concatenation never yields null. A null part becomes the text "null", so
                // the empty check is true only when both parts are empty or whitespace.
                String errorMsg = resultModel.getErrorMsg() + resultModel.getErrorTip();
                if (errorMsg == null || "".equals(errorMsg.trim())) {
                    alertInfo(context, "操作失败,状态码(" + resultModel.getResultStatus() + ")", resultHandler);
                } else {
                    // In this call the error tip is passed as the dialog title, and the error
                    // message is the body.
                    alertInfo(context, resultModel.getErrorMsg(), resultModel.getErrorTip(), resultHandler);
                }
            }
        }
    }

    /**
     * The same mapping as the Handler overload, but the dialogs it opens give the caller no
     * callback.
     */
    public static void alertInfo(final Context context, final ResultModel resultModel) {
        if (resultModel != null) {
            if (resultModel.getResultStatus() == -999) {
                alertInfo(context, "网络连接异常。");
            } else if (resultModel.getResultStatus() == -998) {
                alertInfo(context, "系统繁忙，请稍后再试！");
            } else {
                String errorMsg = resultModel.getErrorMsg() + resultModel.getErrorTip();
                if (errorMsg == null || "".equals(errorMsg.trim())) {
                    alertInfo(context, "操作失败,状态码(" + resultModel.getResultStatus() + ")");
                } else {
                    alertInfo(context, resultModel.getErrorMsg(), resultModel.getErrorTip());
                }
            }
        }
    }

	/**
	 * show() returns at once, and the method does not wait for the user. The OK button only
	 * dismisses the dialog.
	 */
	public static void alertInfo(final Context context, String message)
	{
		new AlertDialog.Builder(context)
		.setTitle("提示")
		.setMessage(message)
		.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		})
		.show();
	}

    /**
     * When OK is tapped, a message with what = 1 is posted to resultHandler, and it runs later on
     * that handler's thread. A dismissal by the back key or by touching outside posts nothing.
     */
    public static void alertInfo(final Context context, String message, final Handler resultHandler)
    {

        new AlertDialog.Builder(context)
        .setTitle("提示")
        .setMessage(message)
        .setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if(resultHandler != null) {
                    Message msg = new Message();
                    msg.what = 1;
                    resultHandler.sendMessage(msg);
                }
            }
        })
        .show();
    }
	
	/**
	 * The argument order is message then title, which is the reverse of the builder calls.
	 */
	public static void alertInfo(final Context context, String message, String title)
	{
		new AlertDialog.Builder(context)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		})
		.show();
	}

	/**
	 * Same as the Handler overload above, except that the caller supplies the title.
	 */
	public static void alertInfo(final Context context, String message, String title, final Handler resultHandler)
	{
		new AlertDialog.Builder(context)
		.setTitle(title)
		.setMessage(message)
		.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				if(resultHandler != null) {
					Message msg = new Message();
					msg.what = 1;
					resultHandler.sendMessage(msg);
				}
			}
		})
		.show();
	}

    /**
     * Shows a single-button alert. When OK is tapped, it posts to a handler created here, and that
     * handler runs the shutdown sequence. The handler ignores msg.what.
     */
    public static void alertInfoThanExist(final Context context, String message, final Activity activity, final Device device, final int handlerDelay)
    {
    	// A Handler built without a Looper binds to the calling thread, so this method must be
    	// called on a thread that has a Looper, such as the main thread.
    	final Handler exitHandler = new Handler() {
    		@Override
    		public void handleMessage(Message msg) {
    			try {
    				Application application = activity.getApplication();

    				// The steps run in order. An exception at any step jumps to the outer catch
    				// and skips every later step, including finishing the activities.
    				ReadCardThread.down();
		            IxdevoDevice.getIxdevoDevice(application);
	            	IxdevoDevice.getOrderInfoModel().setAmount(0);
	            	
	            	device.closeDevice();

	        		activity.finish();
	        		
	        		// Each finish has its own try, so one activity that fails does not stop the
	        		// others from finishing.
	        		for(Activity mActivity : MyActivity.activityList) {
	        			try {
	        				mActivity.finish();
	        			} catch (Exception e) {
	        				
	        			}
	        		}
	        		
    			} catch (Exception e) {
    				e.printStackTrace();
				}
    		}
    	};
    	
		new AlertDialog.Builder(context)
		.setTitle("提示")
		.setMessage(message)
		.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
                if(exitHandler != null) {
	                Message msg = new Message();
	                msg.what = 1;
                    exitHandler.sendMessage(msg);
                }
			}
		})
		.show();
    }
    
    /**
     * Confirmation dialog. OK posts what = 1, and the handler runs the shutdown sequence only for
     * that value. Cancel just dismisses.
     */
    public static void alertExit(final Context context, final Activity activity, final Device device, final int handlerDelay)
    {
    	final Handler exitHandler = new Handler() {
    		@Override
    		public void handleMessage(Message msg) {
    			try {
	    			if (msg.what == 1) {
	    				Application application = activity.getApplication();

	    				ReadCardThread.down();
			            IxdevoDevice.getIxdevoDevice(application);
		            	IxdevoDevice.getOrderInfoModel().setAmount(0);
		            	
		            	device.closeDevice();
	    	        	
	            		activity.finish();
	            		
	            		for(Activity mActivity : MyActivity.activityList) {
		        			try {
		        				mActivity.finish();
		        			} catch (Exception e) {
		        				
		        			}
		        		}
	    			}
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}
    	};
    	
		new AlertDialog.Builder(context)
		.setTitle("提示")
		.setMessage("您确定退出示例应用？")
		.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
                if(exitHandler != null) {
	                Message msg = new Message();
	                msg.what = 1;
                    exitHandler.sendMessage(msg);
                }
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
            	dialog.cancel();
			}
        })
		.show();
    }
    
    /**
     * Runs the same shutdown sequence at once, without asking. Any exception is printed and ends
     * the sequence early.
     */
    public static void exit(final Activity activity, final Device device, final int handlerDelay)
    {
    	try {
    		Application application = activity.getApplication();
    		
    		ReadCardThread.down();
            IxdevoDevice.getIxdevoDevice(application);
        	IxdevoDevice.getOrderInfoModel().setAmount(0);
        	
        	device.closeDevice();
    		activity.finish();
    		
    		for(Activity mActivity : MyActivity.activityList) {
    			try {
    				mActivity.finish();
    			} catch (Exception e) {
    				
    			}
    		}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Returns 0 for a well-formed amount from 1.00 to 500.00 yuan inclusive. It returns -2 when
     * the value is out of range or the integer part has seven or more digits. It returns -1 when
     * the text is malformed: a non-digit, more than two decimals, "" or ".". For example "12.5"
     * gives 0, "0.5" gives -2 and "12.345" gives -1. A null string throws.
     */
    public static int judgeAmount(String amountString)
    {
    	int length = amountString.length();
		char c;
		boolean isMatch =true;
		int ret = -1;
		int endDelimiterCharCount = 0;

		int delimiterIndex = amountString.indexOf('.');
		// With no dot, delimiterIndex is -1, so the integer-part loop and the seven-digit check
		// below do nothing. Only the range check limits a string such as "1234567", which gives
		// -2.
		if(delimiterIndex < 0)
		{
			// 无小数点时逐位校验整个字符串
			delimiterIndex = -1;
			endDelimiterCharCount = length;
		}
		else if((length - delimiterIndex) > 3)
		{
			// More than two characters after the dot: "1.234" has length 5 and its dot is at 1, so
			// 5 - 1 = 4 > 3, and the result is -1.
			return ret;
		}
		else
		{
			endDelimiterCharCount = length - delimiterIndex - 1;
		}
		
		for(int i=0; i<delimiterIndex; i++)
		{
			c = amountString.charAt(i);
			if(!Character.isDigit(c)){
				isMatch = false;
				break;
			}
		}
		if(isMatch){
			// delimiterIndex equals the number of digits before the dot, so this check needs no
			// parse.
			if(delimiterIndex >= 7)  //用户输入大于100万
			{
				ret = -2;
			}
			else
			{
				// Moves past the dot. In the no-dot case -1 becomes 0, so the loop checks the
				// whole string.
				delimiterIndex ++;
				for(int i=0; i<endDelimiterCharCount; i++)
				{
					c = amountString.charAt(delimiterIndex + i);
					if(!Character.isDigit(c)){
						return ret;
					}
				}
				// "" and "." get through both digit loops with zero iterations, so they are
				// rejected here before parseDouble would throw. "5." is accepted and parses to
				// 5.0.
				if(amountString.equals("") || amountString.equals("."))
					return ret;
				double amount = Double.parseDouble(amountString);
				if(amount < 1.00 || amount > 500.00)
				{
					ret = -2;
				}
				else
				{
					ret = 0;
				}
			}
		}
		return ret;
    }
    
    /**
     * Same rules as the one-argument overload, but both bounds are given in fen and are inclusive.
     * For example a max of 50000 and a min of 100 allow 1.00 to 500.00. The seven-digit cap still
     * applies whatever maxValue is.
     */
    public static int judgeAmount(String amountString, int maxValue, int minValue)
    {
    	double max = maxValue / 100.0;
    	double min = minValue / 100.0;
    	
    	int length = amountString.length();
		char c;
		boolean isMatch =true;
		int ret = -1;
		int endDelimiterCharCount = 0;

		int delimiterIndex = amountString.indexOf('.');
		if(delimiterIndex < 0)
		{
			// 无小数点时逐位校验整个字符串
			delimiterIndex = -1;
			endDelimiterCharCount = length;
		}
		else if((length - delimiterIndex) > 3)
		{
			return ret;
		}
		else
		{
			endDelimiterCharCount = length - delimiterIndex - 1;
		}
		
		for(int i=0; i<delimiterIndex; i++)
		{
			c = amountString.charAt(i);
			if(!Character.isDigit(c)){
				isMatch = false;
				break;
			}
		}
		if(isMatch){
			if(delimiterIndex >= 7)  //用户输入大于100万
			{
				ret = -2;
			}
			else
			{
				delimiterIndex ++;
				for(int i=0; i<endDelimiterCharCount; i++)
				{
					c = amountString.charAt(delimiterIndex + i);
					if(!Character.isDigit(c)){
						return ret;
					}
				}
				if(amountString.equals("") || amountString.equals("."))
					return ret;
				double amount = Double.parseDouble(amountString);
				if(amount < min || amount > max)
				{
					ret = -2;
				}
				else
				{
					ret = 0;
				}
			}
		}
		return ret;
    }
    
    /**
     * Same rules again, with the bounds taken from the fee item in fen. A null item, or a limit
     * that does not parse as an int, including a null one, returns 0. In that case any text, even
     * malformed text, counts as valid.
     */
    public static int judgeAmount(String amountString, AppFeeItem card)
    {
    	if(card != null)
    	{
    		String max = card.getUpper_limit();
    		String min = card.getLower_limit();

    		int maxValue, minValue;
    		
    		try
    		{
    			maxValue = Integer.parseInt(max);
    			minValue = Integer.parseInt(min);
    		}
    		catch(Exception e)
    		{
    			return 0;
    		}
    		
    		double maxd = maxValue / 100.0;
        	double mind = minValue / 100.0;
        	
        	int length = amountString.length();
    		char c;
    		boolean isMatch =true;
    		int ret = -1;
    		int endDelimiterCharCount = 0;

    		int delimiterIndex = amountString.indexOf('.');
    		if(delimiterIndex < 0)
    		{
    			// 无小数点时逐位校验整个字符串
    			delimiterIndex = -1;
    			endDelimiterCharCount = length;
    		}
    		else if((length - delimiterIndex) > 3)
    		{
    			return ret;
    		}
    		else
    		{
    			endDelimiterCharCount = length - delimiterIndex - 1;
    		}
    		
    		for(int i=0; i<delimiterIndex; i++)
    		{
    			c = amountString.charAt(i);
    			if(!Character.isDigit(c)){
    				isMatch = false;
    				break;
    			}
    		}
    		if(isMatch){
    			if(delimiterIndex >= 7)  //用户输入大于100万
    			{
    				ret = -2;
    			}
    			else
    			{
    				delimiterIndex ++;
    				for(int i=0; i<endDelimiterCharCount; i++)
    				{
    					c = amountString.charAt(delimiterIndex + i);
    					if(!Character.isDigit(c)){
    						return ret;
    					}
    				}
    				if(amountString.equals("") || amountString.equals("."))
    					return ret;
    				double amount = Double.parseDouble(amountString);
    				if(amount < mind || amount > maxd)
    				{
    					ret = -2;
    				}
    				else
    				{
    					ret = 0;
    				}
    			}
    		}
    		return ret;
    	}
    	else
    		return 0;
    }
    
    /**
     * Builds the decimal digits by repeated %10 and prepends each one. For example 305 gives "5",
     * then "05", then "305". The do-while makes 0 give "0" and not "".
     */
    public static String numberToString(int number)
    {
    	String numberString = "";
    	
    	do
    	{
    		Integer n = number % 10;
    		number = number / 10;
    		numberString = n.toString() + numberString;
    	} while(number > 0);
    	
    	return numberString;
    }
    
    /**
     * Splits the value into yuan and fen and pads the fen to two digits. A fen part that is a
     * nonzero multiple of 10 keeps only one digit. So 1205 gives "12.05", 1230 gives "12.3" and
     * 1200 gives "12.00".
     */
    public static String amountToString(int fenAmount)
    {
    	String amountString = "";
    	int ge = fenAmount / 100;
    	int fen = fenAmount % 100;
    	
    	String geString = numberToString(ge);
    	String fenString = numberToString(fen);
		if(fenString.length() < 2)
			fenString = "0" + fenString;
    	
    	if(fen == 0)
    		amountString = geString + ".00";
    	else
    	{
    		if(fen % 10 == 0)
    			fenString = fenString.substring(0,1);
    		
    		amountString = geString + "." + fenString;
    	}
    	
    	return amountString;
    }

    /**
     * A linear scan over every installed package. An entry whose versionName is null is skipped
     * even if its name matches.
     */
    public static boolean checkPackage(Context context, String packageName) {
		PackageInfo packageInfo;
    	boolean bool = false;
		List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
		
		for (int i = 0; i < pinfo.size(); i++) {
			packageInfo = (PackageInfo) pinfo.get(i);
			if (packageInfo.versionName != null) {
				String name = packageInfo.packageName;
				if(packageName.equals(name)) {
					bool = true;
					break;			
				}
			}
		}
		
		return bool;
	}

    /**
     * OK sends an ACTION_VIEW intent for the URL. If no app handles it, startActivity throws
     * ActivityNotFoundException. A Context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK
     * for this call.
     */
    public static void downloadPackage(final Context context, String msg, final String url) {
    	new AlertDialog.Builder(context)
		.setTitle("下载")
		.setMessage(msg)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				context.startActivity(intent);

			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		})
		.show();
    }
    
    /**
     * Builds "k1=v1&k2=v2&key=<key>" in the map's iteration order, so the verifier must see the
     * entries in the same order. It hashes the platform-default-charset bytes with MD5 and returns
     * 32 uppercase hex characters. An empty map hashes just "key=<key>". A null value is appended
     * as "null".
     */
    public static String createInputParamSign(Map<String, String> params, String key) {
    	StringBuilder signSource = new StringBuilder();
    	
    	for(Map.Entry<String, String> entity  : params.entrySet() ){
			String paramValue  = entity.getKey();
		    String paramName   = (String) entity.getValue();
		    signSource.append(paramValue);
		    signSource.append("=");
		    signSource.append(paramName);
		    signSource.append("&");
		}
    	// The key is always appended last, after the trailing '&' of the final pair.
    	signSource.append("key=").append(key);

        MessageDigest m;
        
        String sign = "";

		try {
			m = MessageDigest.getInstance("MD5");
			m.update(signSource.toString().getBytes());
			byte s[] = m.digest();
			sign = Util.bytesToBCD(s);
		} catch (NoSuchAlgorithmException e) {
		}
		return sign;
    }
    
    /**
     * Rebuilds exactly the source string that createInputParamSign builds. A signature made there
     * with the same map order and key therefore verifies here.
     */
    public static boolean checkInputParamSign(Map<String, String> params, String secretKey, String signFromString) {
    	StringBuilder signSource = new StringBuilder();
    	
    	for(Map.Entry<String, String> entity  : params.entrySet() ){
			String paramValue  = entity.getKey();
		    String paramName   = (String) entity.getValue();
		    signSource.append(paramValue);
		    signSource.append("=");
		    signSource.append(paramName);
		    signSource.append("&");
		}
    	signSource.append("key=").append(secretKey);
    	
        MessageDigest m;

		try {
			m = MessageDigest.getInstance("MD5");
			m.update(signSource.toString().getBytes());
			byte s[] = m.digest();
			String signString = Util.bytesToBCD(s);
			// MessageDigest.isEqual compares the whole arrays. The supplied signature is
			// uppercased first, so its case does not matter. A null signature throws.
			if(!MessageDigest.isEqual(signString.getBytes(), ((String)signFromString).toUpperCase().getBytes()))
			{
				return false;
			}
		} catch (NoSuchAlgorithmException e) {
			return false;
		}
		return true;
    }
    
    /**
     * Returns "" for null or empty input without hashing. Otherwise it returns the uppercase MD5
     * hex of the default-charset bytes, or "" if MD5 is unavailable.
     */
    public static String createInputStringMd5SignUpperCase(String signSource){
    	if(signSource == null || signSource.equals(""))
    		return "";

        MessageDigest m;

    	String sign = "";

		try {
			m = MessageDigest.getInstance("MD5");
			m.update(signSource.getBytes());
			byte s[] = m.digest();
			sign = Util.bytesToBCD(s);
		} catch (NoSuchAlgorithmException e) {
		}

    	sign = sign.toUpperCase();
    	
		return sign;
    }
    
    /**
     * The product is exact in BigDecimal. intValue then drops any fraction, truncating toward
     * zero, and keeps only the low 32 bits of a product too large for an int. For example "12.345"
     * × "100" = 1234.5, which gives 1234.
     */
    public static int doubleMultiply(String value1, String value2)
    {
        BigDecimal bg1 = new BigDecimal(value1);
        BigDecimal bg2 = new BigDecimal(value2);
    	return bg1.multiply(bg2).intValue();
    }
    
    /**
     * Going through Double.toString turns 0.29 into exactly "0.29". So 0.29 × 100 gives 29, where
     * plain double multiplication gives 28.999999999999996 and a cast gives 28.
     */
    public static int doubleMultiply(double value1, double value2)
    {
    	String value1String = Double.toString(value1);
    	String value2String = Double.toString(value2);
        BigDecimal bg1 = new BigDecimal(value1String);
        BigDecimal bg2 = new BigDecimal(value2String);
    	return bg1.multiply(bg2).intValue();
    }
    
    /**
     * Divides in decimal, rounding half up to scale digits. For example 10 / 3 with scale 2 gives
     * 3.33. A zero divisor throws ArithmeticException.
     */
    public static double doubleDiv(double v1, double v2, int scale) {  
        if (scale < 0) {  
            throw new IllegalArgumentException(  
                    "The scale must be a positive integer or zero");  
        }  
        BigDecimal b1 = new BigDecimal(Double.toString(v1));  
        BigDecimal b2 = new BigDecimal(Double.toString(v2));  
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();  
    }  
      
    /**
     * Uses the same decimal detour as above. 1.1f − 1.0f gives 0.1f, where plain float subtraction
     * gives 0.100000024f.
     */
    public static float FloatSub(float v1, float v2) {  
        BigDecimal b1 = new BigDecimal(Float.toString(v1));  
        BigDecimal b2 = new BigDecimal(Float.toString(v2));  
        return b1.subtract(b2).floatValue();  
    }  
    
	/**
	 * Bitmaps wider than 240 px are scaled down to 240 px wide with the aspect ratio kept, so
	 * 480×320 becomes 240×160. Narrower ones are encoded as they are. The original bitmap is not
	 * recycled.
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		} else {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();

			if (width > 240) {
				// 设置缩放的比例
				float scaleNumberWidth = (float) (240/ ((float) width));
				Matrix matrix = new Matrix();
				matrix.postScale(scaleNumberWidth, scaleNumberWidth);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
			}

			// The raw ARGB size is only the buffer's starting capacity. The PNG output is usually
			// smaller.
			int size = bitmap.getWidth() * bitmap.getHeight() * 4;

			ByteArrayOutputStream baos = new ByteArrayOutputStream(size);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

			return baos.toByteArray();
		}
	}

	/**
	 * Lossless PNG at the original size. Null input returns null.
	 */
	public static byte[] bitmapToBytesWithNoChagne(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * decodeByteArray returns null for data it cannot decode. A null array throws here, when its
	 * length is read.
	 */
	public static Bitmap bytesToBitmap(byte[] decodeByte) {
		return BitmapFactory.decodeByteArray(decodeByte, 0, decodeByte.length);
	}

	/**
	 * Converts yuan text to fen without floating point. "12" gives 1200, "12.3" gives 1230, ".5"
	 * gives 50 and "5." gives 500. Text that is not a number throws NumberFormatException. Text
	 * that passed judgeAmount has at most two fraction digits.
	 */
	public static int DoubleYuanToIntFen(String money)
	{
		int fenMoney = 0;
		int index = money.indexOf('.');
		if(index < 0)
		{
			fenMoney = Integer.parseInt(money) * 100;
		}
		else
		{
			String yuanString = money.substring(0,index);
			String fenString = money.substring(index + 1, money.length());
			if(!yuanString.equals("")){
				fenMoney = Integer.parseInt(yuanString) * 100;
			}
			if(!fenString.equals(""))
			{
				// A single fraction digit is right-padded, so "3" becomes "30", meaning 30 fen and
				// not 3.
				if(fenString.length() < 2)
					fenString = (fenString + "00").substring(0, 2);
				fenMoney += Integer.parseInt(fenString);
			}
		}

		return fenMoney;
	}

    /**
     * Keeps only digits and '*', then groups them 3-4-4 with insertChar. "138-1234-5678" with ' '
     * gives "138 1234 5678". The first separator goes before index 3, and later ones go before
     * indexes 7, 11 and so on. Empty input gives "".
     */
    public static String separateMobileString(String mobileString, char insertChar) {
		if(!mobileString.equals(""))
		{
			boolean insertHalf = true;
			String newString = "";
			String orgString = "";
			int orgStringLength = 0;
			int mobileStringLength = mobileString.length();
			
			for(int i=0; i<mobileStringLength; i++)
			{
				if((Character.isDigit(mobileString.charAt(i))) || (mobileString.charAt(i) == '*'))
				{
					orgString += mobileString.charAt(i);
				}
			}
			orgStringLength = orgString.length();
			for(int i=0; i<orgStringLength; i++)
			{
				if(insertHalf)
				{
					if(i%3 == 0 && i != 0)
					{
						insertHalf = false;
						newString += insertChar;
					}
				}
				else if((i-3)%4 == 0)
				{	
					newString += insertChar;
				}
				
				newString += orgString.charAt(i);
			}
			
			if(newString.endsWith(insertChar + ""))
				newString = newString.substring(0, newString.length() - 1);

			return newString;
		}
		return "";
	}
    
    /**
     * True only when the input is already in exactly the grouped form. A digit-only string of
     * three or fewer characters also counts, since grouping leaves it unchanged.
     */
    public static boolean IsMobileStringSeparated(String mobileString, char insertChar)
    {
		String separatedString = separateMobileString(mobileString, insertChar);
		if(separatedString.equals(mobileString))
			return true;
		else
			return false;
    }

	/**
	 * Keeps digits and '*', then inserts insertChar before every fourth character after the first.
	 * "6222021234567890" gives "6222 0212 3456 7890".
	 */
	public static String separateString(String bankCardCode, char insertChar) {
		if(!bankCardCode.equals(""))
		{
			String newString = "";
			String orgString = "";
			int orgStringLength = 0;
			int bankCardCodeLength = bankCardCode.length();
			
			for(int i=0; i<bankCardCodeLength; i++)
			{
				if((Character.isDigit(bankCardCode.charAt(i))) || (bankCardCode.charAt(i) == '*'))
				{
					orgString += bankCardCode.charAt(i);
				}
			}
			orgStringLength = orgString.length();
			for(int i=0; i<orgStringLength; i++)
			{
				if(i%4 == 0 && i != 0)
				{
					newString += insertChar;
				}
				newString += orgString.charAt(i);
			}
			
			if(newString.endsWith(insertChar + ""))
				newString = newString.substring(0, newString.length() - 1);

			return newString;
		}
		return "";
	}
	
	public static boolean IsStringSeparated(String bankCardCode, char insertChar)
	{
		String separatedString = separateString(bankCardCode, insertChar);
		if(separatedString.equals(bankCardCode))
			return true;
		else
			return false;
	}
	
    /**
     * The backslash is escaped first, so the backslashes added in front of '_' and '|' are not
     * doubled again. "a_b" becomes "a\_b".
     */
    public static String replaceStringAll(String src)
    {
    	return src.replace("\\", "\\\\").replace("_", "\\_").replace("|", "\\|");
    }
    
    /**
     * Splits on each splitChar that does not follow a backslash. Escape sequences stay in the
     * pieces as they are, so "a\|b|c" on '|' gives "a\|b" and "c". A leading separator gives an
     * empty first piece. A trailing separator adds no empty piece. Empty input gives an empty
     * array.
     */
    public static String[] splitStringByEscapeChar(String value, char splitChar)
    {
    	List<String> arrayList = new ArrayList<String>();
    	int i = -1;
    		
        while(value.length() > 0)
        {
        	i = value.indexOf(splitChar);
        	// If a match follows a backslash, the search moves to the next occurrence. This
        	// repeats until it finds an unescaped one or reaches -1.
        	while((i > 0) && value.charAt(i - 1) == '\\') {
        		i = value.indexOf(splitChar, i + 1);
        	}
        	if(i == -1) {
        		arrayList.add(value.substring(0, value.length()));
        		value = "";
        	} else {
        		arrayList.add(value.substring(0, i));
        		value = value.substring(i + 1);
        	}
        }
        String[] array = new String[arrayList.size()];
        arrayList.toArray(array);
    	return array;
    }

	/**
	 * Returns the longest substring starting at start whose GBK encoding fits in maxLength bytes.
	 * GBK uses two bytes for Chinese characters and one for ASCII, so "ab中文" with a maximum of 4
	 * gives "ab中". Each step re-encodes the growing prefix.
	 */
	public static String subStrWithChinese(String s, int start, int maxLength) {
		int endIndex = 0;
		try {
			while (start + endIndex < s.length()) {
				byte[] substrbyte = s.substring(start, start + endIndex + 1).getBytes("GBK");
				if (substrbyte.length > maxLength) {
					break;
				}
				endIndex++;
			}
			s = s.substring(start, start + endIndex);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			s = s.substring(start, start + 14);
		}
		return s;
	}
    
    /**
     * Null gives "". Text that already contains '*' is kept. Text longer than 10 characters keeps
     * its first 6 and last 4 characters and puts one '*' in place of each character between them.
     * Shorter input stays unmasked. The result is then grouped in fours: "6222021234567890"
     * becomes "6222 02** **** 7890".
     */
    public static String convertCardIdWithStar(String inputCardId)
    {
    	String card = inputCardId;
    	int count = 0;
    	if(inputCardId == null) {
    		return "";
    	} else if(inputCardId.contains("*")) {
    		card = inputCardId;
    	} else if(inputCardId.length() > 10){
    		card = inputCardId.substring(0, 6);
    		String end = inputCardId.substring(inputCardId.length()-4, inputCardId.length());
    		count = 0;
    		while(count < inputCardId.length()-10) {
    			card += "*";
    			count++;
    		}
    		card += end;
    	}
    	
    	if(!IsStringSeparated(card, ' ')) {
    		card = separateString(card, ' ');
    	}
    	
    	return card;
    }

    /**
     * The context is not used. The path is a fixed folder under the external storage root, and the
     * directory is not created here.
     */
    public static File getExternalCacheDir(Context context)   
    {  
      return new File(Environment.getExternalStorageDirectory().getPath()+"/lepos/");  
    }  

    /**
     * Uses the external folder when storage is mounted, and the app's internal cache directory
     * otherwise. uniqueName is appended, and nothing is created on disk.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {  
        String cachePath;  
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {  
            cachePath = getExternalCacheDir(context).getPath();  
        } else {  
            cachePath = context.getCacheDir().getPath();  
        }  
        return new File(cachePath + File.separator + uniqueName);  
    }  
    
    public static boolean ExistSDCard() {
    	return Environment.getExternalStorageState().equals(
    	Environment.MEDIA_MOUNTED);
	}
    
    /**
     * Prepends length copies of addChar, then keeps the rightmost length characters and uppercases
     * them. "1a" with '0' and 4 gives "001A". Longer input loses characters on the left: "12345"
     * gives "2345".
     */
    public static String paddingHexStringWithLength(String hexString, char addChar, int length) {
    	byte[] padArray = new byte[length];
		Arrays.fill(padArray, (byte)addChar);
		String append = new String(padArray);
		hexString = append + hexString;
		hexString = hexString.substring(hexString.length() - length, hexString.length()).toUpperCase();
    	
    	return hexString;
    }

    public static void toastInfoShort(Context context, String message)
    {
    	Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
    public static void toastInfoLong(Context context, String message)
    {
    	Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Adding 0.5 before truncating rounds positive values half up. 3 dp at a density of 1.5 gives
     * 4.5 + 0.5, which is 5 px.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = getScreenDensity(context);
        return (int) (dipValue * scale + 0.5);
    }

    /**
     * convert bitmap to drawable
     */
    public static Drawable convertBitmap2Drawable(Bitmap bitmap) {
        BitmapDrawable bd = new BitmapDrawable(bitmap);
        // 因为BtimapDrawable是Drawable的子类，最终直接使用bd对象即可。
        return bd;
    }

    /**
     * Returns null if createBitmap runs out of memory or throws, for example when the scale is
     * zero or negative, so callers must check for null.
     */
    public static Bitmap scale(Bitmap bitmap, float scale) {
        try {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError outOfMemoryError) {

        } catch (Exception exception) {

        }
        return null;
    }

    // 按显示宽度截取字符串：中文字符计1，其他字符计0.5
	public static String subTextString(String text, int length) {
		String subString = text;
		try {
			if (text.length() >= length / 2) {
				StringBuffer text_sb = new StringBuffer();
				String[] text_s = text.split("");
				double a = 0.0;
				for (int i = 0; i < text_s.length; i++) {
					if (text_s[i].length() == 0)
						continue;
					int lengthChar = text_s[i].getBytes("GBK").length;
					a += lengthChar > 1 ? 1.0 : 0.5;
					text_sb.append(text_s[i]);
					if (a >= length)
						break;
				}
				subString = text_sb.toString();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			subString = "";
		}
		return subString;
	}
    
    /**
     * Little-endian: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
     */
    public static byte[] intToBytes( int value ) 
    {
        byte[] src = new byte[4];
        src[3] =  (byte) ((value>>24) & 0xFF);
        src[2] =  (byte) ((value>>16) & 0xFF);
        src[1] =  (byte) ((value>>8)  & 0xFF);
        src[0] =  (byte) (value  & 0xFF);
        return src;
    }
    
    /**
     * Big-endian: 0x12345678 gives {0x12, 0x34, 0x56, 0x78}.
     */
    public static byte[] intToBytes2( int value ) 
    {
        byte[] src = new byte[4];
        src[0] =  (byte) ((value>>24) & 0xFF);
        src[1] =  (byte) ((value>>16) & 0xFF);
        src[2] =  (byte) ((value>>8)  & 0xFF);
        src[3] =  (byte) (value  & 0xFF);
        return src;
    }
    
    /**
     * Little-endian: the low byte comes first.
     */
    public static byte[] shortToBytes( short value ) 
    {
        byte[] src = new byte[2];
        src[1] =  (byte) ((value>>8) & 0xFF);
        src[0] =  (byte) (value  & 0xFF);
        return src;
    }
    
    /**
     * Big-endian: the high byte comes first.
     */
    public static byte[] shortToBytes2( short value ) 
    {
        byte[] src = new byte[2];
        src[0] =  (byte) ((value>>8) & 0xFF);
        src[1] =  (byte) (value  & 0xFF);
        return src;
    }
    
    /**
     * Reads four little-endian bytes from offset, which needs offset + 3 < length. Each byte is
     * widened to an int with its sign extended, so the masks keep only its own eight bits.
     */
    public static int bytesToInt(byte[] bytes, int offset)   
    {
        int addr = bytes[offset] & 0xFF;  
        addr |= ((bytes[offset+1] << 8) & 0xFF00);  
        addr |= ((bytes[offset+2] << 16) & 0xFF0000);  
        addr |= ((bytes[offset+3] << 24) & 0xFF000000);  
        return addr;
    } 
    
    /**
     * The big-endian counterpart of bytesToInt. FF FF FF FF gives -1.
     */
    public static int bytesToInt2(byte[] bytes, int offset)   
    {
    	int addr = ((bytes[offset] << 24) & 0xFF000000);  
    	addr |= ((bytes[offset+1] << 16) & 0xFF0000);  
    	addr |= ((bytes[offset+2] << 8) & 0xFF00);  
    	addr |= (bytes[offset+3] & 0xFF);  
    	return addr;
    } 
    
    /**
     * Returns a long, so values of 2^31 and above stay positive: FF FF FF FF gives 4294967295. The
     * long mask on the top byte stops its sign from spreading into the high 32 bits.
     */
    public static long bytesToUnsignedInt(byte[] bytes, int offset)   
    {
        long addr = bytes[offset] & 0xFF;  
        addr |= ((bytes[offset+1] << 8) & 0xFF00);  
        addr |= ((bytes[offset+2] << 16) & 0xFF0000);  
        addr |= ((bytes[offset+3] << 24) & 0xFF000000L);  
        return addr;
    } 
    
    public static long bytesToUnsignedInt2(byte[] bytes, int offset)   
    {
    	// Big-endian version of the unsigned read. The long mask is needed here for the first
    	// byte.
    	long addr = ((bytes[offset] << 24) & 0xFF000000L);  
    	addr |= ((bytes[offset+1] << 16) & 0xFF0000);  
    	addr |= ((bytes[offset+2] << 8) & 0xFF00);  
    	addr |= (bytes[offset+3] & 0xFF);  
    	return addr;
    } 

    /**
     * Little-endian signed 16-bit read. The compound |= narrows back to short, so FF FF gives -1.
     */
    public static short bytesToShort(byte[] bytes, int offset)   
    {
        short addr = (short) (bytes[offset] & 0xFF);  
        addr |= ((bytes[offset+1] << 8) & 0xFF00);  
        return addr;
    } 

    /**
     * Big-endian signed 16-bit read.
     */
    public static short bytesToShort2(byte[] bytes, int offset)   
    {
        short addr = (short) ((bytes[offset] << 8) & 0xFF00);  
        addr |= (bytes[offset+1] & 0xFF);  
        return addr;
    } 
    
    /**
     * Little-endian unsigned 16-bit read as an int from 0 to 65535, so FF FF gives 65535.
     */
    public static int bytesToUnsignedShort(byte[] bytes, int offset)   
    {
        int addr = bytes[offset] & 0xFF;  
        addr |= ((bytes[offset+1] << 8) & 0xFF00);  
        return addr;
    } 

    /**
     * Big-endian unsigned 16-bit read.
     */
    public static int bytesToUnsignedShort2(byte[] bytes, int offset)   
    {
        int addr = ((bytes[offset] << 8) & 0xFF00);  
        addr |= (bytes[offset+1] & 0xFF);  
        return addr;
    } 

    /**
     * Uppercase hex, two characters per byte. An empty array gives "". Unlike bytesToHexString,
     * which gives lowercase and null for empty input, this never returns null.
     */
    public static String bytes2HexString(byte[] b) {  
        String ret = "";  
        for (int i = 0; i < b.length; i++) {  
            String hex = Integer.toHexString(b[i] & 0xFF);  
            if (hex.length() == 1) {  
                hex = '0' + hex;  
            }  
            ret += hex;  
        }  
        return ret.toUpperCase();  
    }  
    /**
     * Uppercases first, so lowercase hex is accepted. "0aff" gives {0x0A, (byte)0xFF}. With an odd
     * length the last character is ignored.
     */
    public static byte[] HexString2bytes(String src){  
        //十六进制字符串转换为字节数组
        src=src.toUpperCase();
        byte[] ret = new byte[src.length()/2];  
        char[] tmp = src.toCharArray();  
        for(int i=0;i<src.length()/2;i++){  
            ret[i] = (byte)(toByte(tmp[i*2])<<4|toByte(tmp[i*2+1]));  
        }  
        return ret;  
    }  
    
    /**
     * The character's index in the uppercase digit table, or -1 if it is not there.
     */
    public static byte toByte(char c) {  
        byte b = (byte) "0123456789ABCDEF".indexOf(c);  
        return b;  
    }  
    
    /**
     * Keeps the first and last four characters around a fixed " **** **** " middle, whatever the
     * real length. "6222021234567890" gives "6222 **** **** 7890". Input shorter than four
     * characters throws.
     */
    public static String creditCardSecretFormat(String originStartString){
    	return new StringBuffer().append(originStartString.subSequence(0, 4))
							.append(" ****")
							.append(" **** ")
							.append(originStartString.substring(originStartString.length() - 4)).toString();  
    }

	/**
	 * Gives "" for null, for text that already contains '*', and for anything shorter than 11
	 * characters. Otherwise it keeps the first 3 and last 4 characters with one '*' for each
	 * character between them: "13812345678" gives "138****5678".
	 */
	public static String phoneNumSecretFormat(String phoneStartString){
    	String secretPhoneString = "";
    	if (phoneStartString == null) {
			return "";
		}else if (phoneStartString.contains("*")){
			return "";
		}
		else if(phoneStartString.length() >= 11){
			String title = phoneStartString.substring(0, 3);
			String end = phoneStartString.substring(phoneStartString.length() - 4, phoneStartString.length());
			int count = 0;
			while (count < phoneStartString.length()-7) {
				title += "*";
				count++;
			}
			secretPhoneString = title + end;
			return secretPhoneString;
		}
    	
    	return secretPhoneString;
    }
	
    /**
     * Finds the nested class of the generated R class whose simple name matches className, then
     * reads the named static int field. It returns 0 if the class or field is missing or
     * reflection fails. R must be in the package that getPackageName reports.
     */
    public static int getIdByName(Context instance, String className, String name) {
        String packageName = instance.getPackageName();  
        Class<?> r = null;  
        int id = 0;  
        try {  
            r = Class.forName(packageName + ".R");  
  
            Class<?>[] classes = r.getClasses();  
            Class<?> desireClass = null;  
  
            for (int i = 0; i < classes.length; ++i) {  
                // Nested class names look like "pkg.R$layout", and splitting on '$' leaves the
                // simple name at index 1.
                if (classes[i].getName().split("\\$")[1].equals(className)) {  
                    desireClass = classes[i];  
                    break;  
                }  
            }  
  
            if (desireClass != null) {
                // The field is static, so the object passed to getInt is ignored.
                id = desireClass.getField(name).getInt(desireClass);
            }  
  
        } catch (ClassNotFoundException e) {  
            e.printStackTrace();  
        } catch (IllegalArgumentException e) {  
            e.printStackTrace();  
        } catch (SecurityException e) {  
            e.printStackTrace();  
        } catch (IllegalAccessException e) {  
            e.printStackTrace();  
        } catch (NoSuchFieldException e) {  
            e.printStackTrace();  
        }  
        return id;  
    } 
}
