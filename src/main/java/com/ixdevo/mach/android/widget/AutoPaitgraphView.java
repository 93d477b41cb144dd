/*
 * Replays a recorded list of points as strokes onto an offscreen bitmap, shows that bitmap in
 * onDraw, and can export the points as a digit string or crop the drawn area into a new bitmap.
 * init must run first, since it creates the bitmap, canvas and paint that the other methods use.
 * The point list is static and shared by every instance, and a (-1, -1) entry in it marks a pen
 * lift. The static save methods write a given bitmap to a fixed folder.
 */
package com.ixdevo.mach.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 自动签名板
 */
public class AutoPaitgraphView extends View implements Serializable{

    public static final int MIN_COORDINATE_LENGTH = 30;	// 最少签名的坐标个数
    private static final long serialVersionUID = 1L;

    private Paint  mPaint;
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Path   mPath;
    private Paint  mBitmapPaint;
    private DrawPath dp;
    private int screenWidth;
    private int screenHeight;
    private Context context;
    private static List<DrawPath> savePath;
    /**
     * Static, like savePath: setPointList or clear on any instance changes what
     * getCoordinateLength, getCoordinateString and cut return on every instance.
     */
    private static List<Coordinates> coordinateList; // 签名中的坐标点
    private float mX, mY;
    private static final float TOUCH_TOLERANCE = 0;
    // 获取SD卡根目录路径
    public String getSDPath(){
        File sdDir = null;
        // Returns the empty string, not a path, when external storage is not MEDIA_MOUNTED.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if(sdCardExist){
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
            return sdDir.toString();
        }
        return "";
    }

    private static final String TAG = "TuyaView";
    public static final String saveAutographPath = "/mnt/sdcard/.lepos";
    /**
     * When set, onDraw sends it an empty message with what 0 after every redraw.
     */
    private Handler handler;

    private int percent = 100;

    public void setUpdateUIHandler(Handler uiHandler){
        handler = uiHandler;
    }


    public AutoPaitgraphView(Context c) {
        super(c);
        this.context = c;
    }

    public AutoPaitgraphView(Context c, AttributeSet attrs) {
        super(c, attrs);
        this.context = c;
    }

    /**
     * 自动绘制图片
     * @param pointList
     */
    public  void setPointList(List<Coordinates> pointList){
        // Keeps the caller's list itself, not a copy, so later edits to pointList change later
        // results.
        coordinateList = pointList;
        mPath = new Path();

        for(int i=0;i<pointList.size();i++){
            Coordinates point = pointList.get(i);
            if(i==0){
                mPath.moveTo(point.x, point.y);
            }else{
                // A (-1, -1) entry is a pen lift: it draws nothing, and the point after it starts
                // a new subpath with moveTo. For (10,10), (20,20), (-1,-1), (50,50) this gives
                // moveTo(10,10), a segment to (20,20), then moveTo(50,50).
                if(point.x == -1 && point.y == -1) continue;

                Coordinates prePoint = pointList.get(i-1);
                if(prePoint.x == -1 && prePoint.y == -1){
                    mPath.moveTo(point.x, point.y);
                }else{
                    // The control point equals the current pen position, so each segment renders
                    // as a straight line from prePoint to point.
                    mPath.quadTo(prePoint.x, prePoint.y, point.x, point.y);
                }

            }
        }
        // 画布通过mPath画路径
        mCanvas.drawPath(mPath, mPaint);
        // Cleared so onDraw does not draw the path again over the bitmap that already holds it.
        mPath = null;// 重新置空
        invalidate();
    }

    public int getCoordinateLength(){
        return coordinateList == null ? 0:coordinateList.size();
    }

    /**
     * 获取当前绘制坐标点列表
     */
    public String getCoordinateString(){
        // Each coordinate is truncated to int and zero-padded to three digits, x then y, so (5,
        // 42) becomes "005042". Values of 1000 or more give four digits, and a (-1, -1) marker
        // becomes "0-10-1". This throws NullPointerException if no list has been set yet.
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<coordinateList.size();i++){
            String x = ((int)coordinateList.get(i).x)+"";
            String y = ((int)coordinateList.get(i).y)+"";
            if(x.length() == 1) x = "00"+x;
            else if(x.length() == 2) x = "0"+x;

            if(y.length() == 1) y = "00"+y;
            else if(y.length() == 2) y = "0"+y;
            sb.append(x).append(y);
        }
        return new String(sb);
    }

    public void init(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        mBitmap = Bitmap.createBitmap(screenWidth, screenHeight,
                Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);

        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);
        // 根据屏幕大小设置笔线的宽度
        if (screenHeight < 720 && screenWidth < 1280) {
            // The 5 px stroke applies only when the height is under 720 and the width is under
            // 1280; a 1280 x 600 view gets 12 px.
            mPaint.setStrokeWidth(5);
        } else {
            mPaint.setStrokeWidth(12);
        }

    }



    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        if(mPath!=null){
            canvas.drawPath(mPath, mPaint);
        }

        if(handler!=null){
            handler.sendEmptyMessage(0);
        }
    }

    public void clear() {
        // Needs init first, since it rebinds mCanvas; it resets the shared lists for every
        // instance.
        savePath = new ArrayList<DrawPath>();
        coordinateList = new ArrayList<Coordinates>();
        // 重新初始化bitmap
        mBitmap = Bitmap.createBitmap(screenWidth, screenHeight,
                Bitmap.Config.ARGB_8888);
        // 重新新建canvas，以及重置位图
        mCanvas.setBitmap(mBitmap);
        mPath = new Path();
        invalidate();
    }

    /**
     * A public inner (non-static) class, so outside code builds points through an instance of this
     * view, as view.new Coordinates(x, y).
     */
    public class Coordinates{
        public float x=0;
        public float y=0;
        public Coordinates(float x, float y){
            this.x = x;
            this.y = y;
        }
    }
    
    /** 
     * 保存位图到SD卡 
     * @param bitmap  传过来的位图文件
     */  
    public static void saveMyBitmap(Bitmap bitmap) {   
        // Named by the current millisecond; any failure is only logged, so the caller gets no
        // signal.
        String bitName = System.currentTimeMillis() + ".jpg";
        File folder = new File("/mnt/sdcard/ixdevo/images");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String path = "/mnt/sdcard/ixdevo/images" + File.separator + bitName;
        try {  

            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(new File(path)));
            try {
    		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
    		bos.flush();
            } finally {
    		bos.close();
            }
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }  
    }
    
	/**
	 * 保存图片到SD卡 文件名以时间命名 返回保存图片的绝对路径
	 * 
	 * @param bitmap
	 */
	public static String saveFileAndReturnPath(Bitmap bitmap) {
		String path = null;
		try {
			// Names have one-second resolution, so two saves in the same second write the same
			// file and the second replaces the first; any failure returns null.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			String createTime = formatter.format(new Date());
			String bitName = createTime + ".png";// 文件名称
			
            File folder = new File("/mnt/sdcard/ixdevo/images/");
            if (!folder.exists()) {
                folder.mkdirs();
            }
			path = "/mnt/sdcard/ixdevo/images/" + bitName;
            File file = new File(path);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            path = "/mnt/sdcard/ixdevo/images/" + bitName;
			
		} catch (Exception e) {
			path = null;
			e.printStackTrace();
		}
		return path;
	}

    /**
     * 得到签名的位图
     * @return
     */
    public Bitmap cut(){
        if(coordinateList != null && coordinateList.size() > 0){
            // Bounds start from the first entry, then grow over every point that is non-null and
            // not a (-1, -1) marker; a negative coordinate that would lower a bound sets it to 0
            // instead.
            float maxX = coordinateList.get(0).x;
            float minX = coordinateList.get(0).x;
            float maxY = coordinateList.get(0).y;
            float minY = coordinateList.get(0).y;

            for(Coordinates point : coordinateList){
                if(point == null || point.x == -1 || point.y == -1){
                    continue;
                }
                if(maxX<point.x) maxX = point.x > 0 ? point.x:0;
                if(minX>point.x) minX = point.x > 0 ? point.x:0;
                if(maxY<point.y) maxY = point.y > 0 ? point.y:0;
                if(minY>point.y) minY = point.y > 0 ? point.y:0;
            }

            Log.i(TAG,"maxX:"+maxX +" minX:" +minX+ " maxY:"+maxY +" minY:"+minY);
            // For points (40,30), (120,90), (-5,60): maxX is 120, minX 0, maxY 90 and minY 30, so
            // the crop starts at (0,30) with width 120 and height 60.
            int intMinX = Math.round(minX);
            int intMaxX = Math.round(maxX);
            int intMinY = Math.round(minY);
            int intMaxY = Math.round(maxY);
            int w = intMaxX - intMinX;
            int h = intMaxY - intMinY;
            try{
            	// createBitmap throws if the width or height is 0, as with a single point or a
            	// perfectly straight vertical or horizontal line, or if the box reaches past the
            	// bitmap; the whole bitmap is then stretched to double width instead.
            	Bitmap signBitmap = Bitmap.createBitmap(mBitmap, intMinX,intMinY, w, h);
                return signBitmap;
            }catch(Exception ex){
                try {
                    Matrix m = new Matrix();
                    m.setScale(2, 1);
                    return Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(),
                            mBitmap.getHeight(), m, true);
                } catch (Exception e1) {
                    // Last resort returns the live mBitmap itself, not a copy, so later drawing on
                    // this view also changes the returned image.
                    return mBitmap;
                }
            }
        }
        return null;
    }

    private class DrawPath {
        public Path path;// 路径
        public Paint paint;// 画笔
    }
}
