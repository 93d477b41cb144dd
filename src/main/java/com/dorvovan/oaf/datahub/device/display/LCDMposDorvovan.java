/*
 * Display device that maps each Display.INSTRUCTION to one request on its IoChannel. exec creates
 * a fresh InstructionExecutor for every call. CLEAN_SCREEN sends a raw command body. Every other
 * instruction hands the executor a CommandSource inner class, which parses the JSON parameters
 * with Gson in its constructor, returns a Body that reads those parsed attributes when the trailer
 * is built, and supplies the formatter that turns the response into the returned string. Each
 * request class holds its callback as owner, so the callback, and thus its parsed JSON, must exist
 * before the body is asked for bytes.
 */
package com.dorvovan.oaf.datahub.device.display;

import com.google.gson.Gson;
import com.dorvovan.oaf.datahub.device.VirtualDeviceType;
import com.dorvovan.oaf.datahub.io.CommandSource;
import com.dorvovan.oaf.datahub.io.IoChannel;
import com.dorvovan.oaf.datahub.io.InstructionExecutor;
import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.JsonConvertible;
import com.dorvovan.oaf.datahub.io.message.RawBody;
import com.dorvovan.oaf.datahub.io.message.Result;
import com.dorvovan.oaf.datahub.io.message.Result0;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;

/**
 * MPOS显示屏
 */

public class LCDMposDorvovan extends Display {
    private final static String DEVNAME = "DISPLAY";//定义设备名称

    public LCDMposDorvovan(IoChannel ioChannel) {
        this.ioChannel = ioChannel;
        this.type = VirtualDeviceType.POS_LCD;
        this.devName = DEVNAME;
    }

    @Override
    public String exec(INSTRUCTION instruction, String params) {
        InstructionExecutor command;
        CommandSource callback;
        String jsonRespose = null;

        // Switching on a null instruction throws NullPointerException before anything is sent.
        // Parameters are parsed when each callback is constructed, so malformed JSON makes Gson
        // throw here rather than after any I/O.
        switch (instruction) {
            case CLEAN_SCREEN:
                command = new InstructionExecutor(ioChannel);
                // CLEAN_SCREEN ignores params; the fixed CMD_A1_01 body goes out with
                // Result0(true) as formatter instead of through a CommandSource.
                jsonRespose = command.sendCommand(new RawBody(DorvovanMessage.CMD_A1_01), new Result0(true));
                break;
            case GET_ATTRIBUTE:
                command = new InstructionExecutor(ioChannel);
                // GET_ATTRIBUTE also ignores params; its formatter, LcdAttributeParser, turns the
                // response payload into JSON with width, height and type.
                callback = new AttributeCallback();
                jsonRespose = command.sendCommand(callback);
                break;
            case SHOW_IMAGE:
                command = new InstructionExecutor(ioChannel);
                callback = new ImageCallback(params);
                jsonRespose = command.sendCommand(callback);
                break;
            case SHOW_QRCODE:
                command = new InstructionExecutor(ioChannel);
                callback = new QrCodeCallback(params);
                jsonRespose = command.sendCommand(callback);
                break;
            case SHOW_MULTI_LINE:
                command = new InstructionExecutor(ioChannel);
                callback = new MultiLineCallback(params);
                jsonRespose = command.sendCommand(callback);
                break;
            case SHOW_SINGLE_LINE:
                command = new InstructionExecutor(ioChannel);
                callback = new LineCallback(params);
                jsonRespose = command.sendCommand(callback);
                break;
        }
        return jsonRespose;
    }

    /**
     * 获取屏幕属性
     */
    class AttributeCallback implements CommandSource {
        @Override
        public Body getRequest() {
            return new RawBody(DorvovanMessage.CMD_A1_06);
        }

        @Override
        public JsonConvertible getResponseFormatter() {
            return new LcdAttributeParser(this);
        }
    }

    /**
     * 显示二维码
     */
    class QrCodeCallback implements CommandSource {

        /**
         * These texts are handed to Result as the response formatter; ImageCallback passes its own
         * six-entry list instead.
         */
        private final String[] statusTexts = {
                "正常",
                "坐标不存在",
                "其他错误",
                "未定义错误",
        };
        QRCodeAttribute qrAttribute;

        public QrCodeCallback(String params) {
            Gson gson = new Gson();
            // Gson fills the private fields by name from the keys timeout, x, y and data, where
            // data is a JSON array of byte values; a null or empty params string leaves
            // qrAttribute null.
            qrAttribute = gson.fromJson(params, QRCodeAttribute.class);
        }

        @Override
        public Body getRequest() {
            return new QrCodeRequest(this);
        }

        @Override
        public JsonConvertible getResponseFormatter() {
            return new Result(statusTexts);
        }
    }

    /**
     * 显示图片
     */
    class ImageCallback implements CommandSource {
        final String[] statusTexts = {
                "正常",
                "坐标不存在",
                "高宽不到",
                "文件不存在",
                "其他错误",
                "未定义错误",
        };
        /**
         * Parsed once in the constructor and read later by ImageRequest.getTrailer when the
         * trailer bytes are built.
         */
        ImageAttribute imageAttribute;

        public ImageCallback(String params) {
            Gson gson = new Gson();
            imageAttribute = gson.fromJson(params, ImageAttribute.class);
        }

        @Override
        public Body getRequest() {
            return new ImageRequest(this);
        }

        @Override
        public JsonConvertible getResponseFormatter() {
            return new Result(statusTexts);
        }
    }

    /**
     * 按行号显示多行文字
     */
    class MultiLineCallback implements CommandSource {
        MultiLineAttributes multiLineAttributes;

        public MultiLineCallback(String params) {
            Gson gson = new Gson();
            // JSON keys follow the MultiLineAttributes field names: timeout, plus an attributes
            // array of objects with lineNumber, showModle, showDirect and content.
            multiLineAttributes = gson.fromJson(params, MultiLineAttributes.class);
        }

        @Override
        public Body getRequest() {
            return new MultiLineRequest(this);
        }

        @Override
        public JsonConvertible getResponseFormatter() {
            // Both text callbacks use Result0(true) rather than a status-text list.
            return new Result0(true);
        }
    }

    /**
     * 按坐标显示文字
     */
    class LineCallback implements CommandSource {
        LineAttributes lineAttributes;

        public LineCallback(String params) {
            Gson gson = new Gson();
            // JSON keys follow LineAttributes: timeout, plus attributes entries with x, y,
            // textSizeASCII, textSizeChina, textType, showMoudle, showDirect and content.
            lineAttributes = gson.fromJson(params, LineAttributes.class);
        }

        @Override
        public Body getRequest() {
            return new LineRequest(this);
        }

        @Override
        public JsonConvertible getResponseFormatter() {
            return new Result0(true);
        }
    }
}
