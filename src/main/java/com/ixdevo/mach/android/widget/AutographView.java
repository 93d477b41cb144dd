/*
 * Captures a handwritten signature from touch events. Each press, drag and release builds a Path
 * and records the touch points; on release the finished stroke is drawn into an offscreen bitmap,
 * which onDraw shows under any stroke still in progress. init must run before any touch or
 * drawing, since it creates the bitmap, canvas, paint and both lists. The recorded points feed
 * getCoordinateLength, getCoordinateString and cut, which crops the bitmap to the points' bounding
 * box.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 手写签名板
 */
public class AutographView extends View implements Serializable{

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

    private List<DrawPath> savePath;
    /**
     * Gets one entry per touch_start and per accepted touch_move; no marker separates strokes, so
     * readers see one flat list. Created in init and replaced in clear.
     */
    private List<Coordinates> coordinateList; // 签名中的坐标点
    private float mX, mY;
    private static final float TOUCH_TOLERANCE = 0;
    // 获取SD卡根目录路径
    public String getSDPath(){
        File sdDir = null;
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
     * Receives an empty message with what 0 at the start of every touch event, before the action
     * is handled and for every action type.
     */
    private Handler handler;

    private int percent = 100;

    public void setTouchMsgHandler(Handler uiHandler){
        handler = uiHandler;
    }


    public AutographView(Context c) {
        super(c);
        this.context = c;
    }

    public AutographView(Context c, AttributeSet attrs) {
        super(c, attrs);
        this.context = c;
    }

    public int getCoordinateLength(){
        return coordinateList == null ? 0:coordinateList.size();
    }

    /**
     * 获取当前绘制坐标点列表
     */
    public String getCoordinateString(){
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<coordinateList.size();i++){
            // Negative values, from touches left of or above the view, are clamped to 0. Each
            // value is then zero-padded to three digits, x then y, so (7, 123) gives "007123";
            // values of 1000 or more give four digits.
            String x = Math.max(0, (int)coordinateList.get(i).x)+"";
            String y = Math.max(0, (int)coordinateList.get(i).y)+"";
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
                Bitmap.Config.ALPHA_8);
        mCanvas = new Canvas(mBitmap);

        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // 设置画笔的形状（方形）
        mPaint.setStrokeCap(Paint.Cap.SQUARE);
        // 根据屏幕大小设置笔线的宽度
        if (screenHeight < 720 && screenWidth < 1280) {
            // 5 px only when the height is under 720 and the width is under 1280; a 1280 x 600
            // view gets 12 px.
            mPaint.setStrokeWidth(5);
        } else {
            mPaint.setStrokeWidth(12);
        }
        // Until these exist, touch events and getCoordinateString fail with NullPointerException.
        savePath = new ArrayList<DrawPath>();
        coordinateList = new ArrayList<Coordinates>();

    }



    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        // Non-null only during a stroke, so the unfinished stroke is shown live above the
        // committed bitmap.
        if(mPath!=null){
            canvas.drawPath(mPath, mPaint);
        }
    }

    private void touch_start(float x, float y) {
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
        Coordinates point = new Coordinates(mX,mY);
        coordinateList.add(point);
    }

    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(mY - y);
        // With TOUCH_TOLERANCE at 0 this test always passes, so every move adds a point. The curve
        // uses the previous point as control and ends at the midpoint to the new one; from (10,10)
        // to (30,20) it ends at (20,15), and touch_up closes the remaining gap.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // mPath使用二次贝塞尔曲线来模拟绘制轨迹,调用此方法后，模拟出来的笔锋已经很接近手写的了。
            mPath.quadTo(mX, mY, (mX + x) / 2, (mY + y) / 2);
            mX = x;
            mY = y;
            Coordinates point = new Coordinates(mX,mY);
            coordinateList.add(point);
        }

    }

    private void touch_up() {
        // Closes the gap from the last midpoint to the final touch point before the stroke is
        // committed to the bitmap.
        mPath.lineTo(mX, mY);
        // 画布通过mPath画路径
        mCanvas.drawPath(mPath, mPaint);
        // dp wraps this same Path and the shared mPaint, so undo can replay the stroke.
        savePath.add(dp);
        // 重新置空
        mPath = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        if(handler!=null){
            handler.sendEmptyMessage(0);//回调touch事件
        }

        // getAction is not masked, so multi-touch pointer actions and cancel match no case;
        // returning true keeps the view receiving the rest of the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each stroke gets a new Path, but every DrawPath entry shares the one mPaint
                // object.
                mPath = new Path();
                dp = new DrawPath();
                dp.path = mPath;
                dp.paint = mPaint;
                touch_start(x, y);
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                touch_move(x, y);
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                touch_up();
                invalidate();
                break;
        }
        return true;
    }

    private void undo() {
        // Drops the last saved stroke and redraws the rest onto a fresh bitmap. coordinateList is
        // not touched, so cut still bounds the removed stroke. The rebuilt bitmap is then written
        // as PNG to one fixed file, overwritten each time, and I/O errors are only printed.
        mBitmap = Bitmap.createBitmap(screenWidth, screenHeight,
                Bitmap.Config.ARGB_8888);
        mCanvas.setBitmap(mBitmap);// 重新设置画布，相当于清空画布
        if(savePath!=null && savePath.size()>0){
            savePath.remove(savePath.size()-1);
            for (DrawPath drawPath : savePath) {
                mCanvas.drawPath(drawPath.path, drawPath.paint);
            }
            invalidate();// 刷新

            String file = "/mnt/sdcard/"+ "test" + ".png";

            FileOutputStream fos;
            try {
                fos = new FileOutputStream(new File(file));

                mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Needs init first for mCanvas. mPath is not reset, so clearing during a stroke keeps that
     * stroke, and touch_up then draws it onto the new bitmap.
     */
    public void clear() {
        savePath = new ArrayList<DrawPath>();
        coordinateList = new ArrayList<Coordinates>();
        // 重新初始化bitmap
        mBitmap = Bitmap.createBitmap(screenWidth, screenHeight,
                Bitmap.Config.ARGB_8888);
        // 重新新建canvas，以及重置位图
        mCanvas.setBitmap(mBitmap);
        invalidate();
    }

    //保存到sd卡
    private void saveMyBitmap() throws IOException {
        // Named by the current millisecond; a toast reports success, and a failure while writing
        // is only logged.
        String bitName = System.currentTimeMillis() + ".png";
        File folder = new File("/mnt/sdcard/ixdevo/images");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String path = "/mnt/sdcard/ixdevo/images" + File.separator + bitName;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(new File(path));
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            Toast.makeText(context,bitName+"保存成功",Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }
    }

    /**
     * 得到签名的位图
     *
     * @return
     */
    public Bitmap cut(){
        if(coordinateList != null && coordinateList.size() > 0){
            float maxX = coordinateList.get(0).x;
            float minX = coordinateList.get(0).x;
            float maxY = coordinateList.get(0).y;
            float minY = coordinateList.get(0).y;

            for(Coordinates point : coordinateList){
                // Only null entries are skipped; a negative coordinate that would lower a bound
                // sets it to 0 instead.
                if(point == null){
                    continue;
                }
                if(maxX<point.x) maxX = point.x > 0 ? point.x:0;
                if(minX>point.x) minX = point.x > 0 ? point.x:0;
                if(maxY<point.y) maxY = point.y > 0 ? point.y:0;
                if(minY>point.y) minY = point.y > 0 ? point.y:0;
            }

            // Caps the box at the bitmap edge, so a stroke dragged past the right or bottom edge
            // still crops; on an 800 px wide bitmap, a maxX of 850.3 becomes 800. A box of zero
            // width or height, as from a single tap, makes createBitmap throw and takes the
            // fallback.
            maxX = Math.min(maxX, mBitmap.getWidth());
            maxY = Math.min(maxY, mBitmap.getHeight());
            Log.i(TAG,"maxX:"+maxX +" minX:" +minX+ " maxY:"+maxY +" minY:"+minY);
            int intMinX = Math.round(minX);
            int intMaxX = Math.round(maxX);
            int intMinY = Math.round(minY);
            int intMaxY = Math.round(maxY);
            int w = intMaxX - intMinX;
            int h = intMaxY - intMinY;
            try{
                Bitmap signBitmap = Bitmap.createBitmap(mBitmap, intMinX,intMinY, w, h);
                return signBitmap;
            }catch(Exception e){
                try {
                    Matrix m = new Matrix();
                    // Fallback stretches the whole bitmap to double width; if that also fails, the
                    // live mBitmap itself is returned, not a copy.
                    m.setScale(2, 1);
                    return Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(),
                            mBitmap.getHeight(), m, true);
                } catch (Exception e1) {
                    return mBitmap;
                }
            }
        }
        return null;
    }
    
    private class Coordinates{
        public float x=0;
        public float y=0;
        public Coordinates(float x, float y){
            this.x = x;
            this.y = y;
        }
    }
    /**
     * Pairs a stroke's Path with its Paint so undo can redraw the saved strokes.
     */
    private class DrawPath {
        public Path path;// 路径
        public Paint paint;// 画笔
    }
}
