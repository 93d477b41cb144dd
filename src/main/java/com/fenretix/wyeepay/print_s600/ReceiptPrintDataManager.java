package com.fenretix.wyeepay.print_s600;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.fenretix.wyeepay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws receipt lines into one bitmap the width of the S600 paper (384 dots), black on white,
 * one line under the other; the printer gets it after binarisation.
 */
public class ReceiptPrintDataManager {

    public static final int PAPER_WIDTH = 384;

    private final List<MessageStyle> lines;

    public ReceiptPrintDataManager(List<MessageStyle> lines) {
        this.lines = lines != null ? lines : new ArrayList<MessageStyle>();
    }

    /**
     * One receipt line: its text and how it is drawn. x is the left margin (or the right one for
     * a right-aligned line), lineSpace the gap below the line, all in dots.
     */
    public static class MessageStyle {
        public String text;
        public Typeface typeface;
        public int size;
        public int x;
        public int lineSpace;
        public boolean bold;
        public boolean alignRight;
        public boolean center;

        int height() {
            return size + lineSpace;
        }
    }

    public static MessageStyle createPrintLine(String text, Typeface typeface, int size, int x, int lineSpace,
                                               boolean bold, boolean alignRight, boolean center) {
        MessageStyle style = new MessageStyle();
        style.text = text != null ? text : "";
        style.typeface = typeface;
        style.size = size;
        style.x = x;
        style.lineSpace = lineSpace;
        style.bold = bold;
        style.alignRight = alignRight;
        style.center = center;
        return style;
    }

    /**
     * The head of the order receipt: the title, "reprint" when isAgain, then each of infos (shop
     * name, order time). isPrintFinish tells the card slip (true) from the order list; the slip
     * has its own head (getPrintHeadMsgStyle), so here it only drops the infos.
     */
    public static List<MessageStyle> getEsgPrintHeadMsg(Context context, String typeface, String title,
                                                        boolean isPrintFinish, boolean isAgain, String[] infos) {
        List<MessageStyle> list = new ArrayList<MessageStyle>();
        list.add(createPrintLine(title, Typeface.create(typeface, Typeface.BOLD), 32, 0, 15, true, false, true));
        if (isAgain) {
            list.add(createPrintLine(context.getString(R.string.receipt_again), Typeface.create(typeface, Typeface.NORMAL),
                    24, 0, 10, false, false, true));
        }
        if (!isPrintFinish && infos != null) {
            for (String info : infos) {
                if (info != null) {
                    list.add(createPrintLine(info, Typeface.create(typeface, Typeface.NORMAL), 24, 0, 10, false, false, false));
                }
            }
        }
        return list;
    }

    /**
     * The head of the card slip: its title, then "reprint" when isAgain.
     */
    public static List<MessageStyle> getPrintHeadMsgStyle(Context context, String typeface, boolean isAgain) {
        List<MessageStyle> list = new ArrayList<MessageStyle>();
        list.add(createPrintLine(context.getString(R.string.sales_slip), Typeface.create(typeface, Typeface.BOLD),
                32, 0, 15, true, false, true));
        if (isAgain) {
            list.add(createPrintLine(context.getString(R.string.receipt_again), Typeface.create(typeface, Typeface.NORMAL),
                    24, 0, 10, false, false, true));
        }
        return list;
    }

    public Bitmap getBitmap() {
        int height = 0;
        for (MessageStyle line : lines) {
            height += line.height();
        }
        Bitmap bitmap = Bitmap.createBitmap(PAPER_WIDTH, Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        int top = 0;
        for (MessageStyle line : lines) {
            paint.setTypeface(line.typeface);
            paint.setTextSize(line.size);
            paint.setFakeBoldText(line.bold);
            float width = paint.measureText(line.text);
            float left;
            if (line.center) {
                left = (PAPER_WIDTH - width) / 2;
            } else if (line.alignRight) {
                left = PAPER_WIDTH - width - line.x;
            } else {
                left = line.x;
            }
            canvas.drawText(line.text, Math.max(left, 0), top + line.size - paint.descent() / 2, paint);
            top += line.height();
        }
        return bitmap;
    }
}
