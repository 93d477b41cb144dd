package com.ixdevo.android.lepos;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixdevo.android.lepos.device.IxdevoDevice;
import com.ixdevo.mach.android.openpos.bean.BaseOADBean;
import com.ixdevo.mach.android.openpos.bean.OACMDBankBranch;
import com.ixdevo.mach.android.openpos.bean.OACMDBankInfo;
import com.ixdevo.mach.android.openpos.bean.OACMDBaseBean;
import com.ixdevo.mach.android.openpos.bean.OACMDMerchantBaseInfo;
import com.ixdevo.mach.android.openpos.bean.OACMDProvinceCity;
import com.ixdevo.mach.android.openpos.bean.OACMDTypeInfo;
import com.ixdevo.mach.android.openpos.bean.OADBranchBank;
import com.ixdevo.mach.android.openpos.bean.OADMerchantBaseInfo;
import com.ixdevo.mach.android.openpos.bean.OADRequestRegister;
import com.ixdevo.mach.android.openpos.bean.OADRequestVerifyCode;
import com.ixdevo.mach.android.openpos.bean.OADRetrievePassword;
import com.ixdevo.mach.android.openpos.bean.OADUploadPictureInfo;
import com.ixdevo.mach.android.openpos.bean.OADUserBean;
import com.ixdevo.mach.android.openpos.bean.OADVerifyRegister;
import com.ixdevo.mach.android.openpos.bean.TLVBase;
import com.ixdevo.mach.android.openpos.bean.TLVBytes;
import com.ixdevo.mach.android.openpos.bean.TLVEncryptBody;
import com.ixdevo.mach.android.openpos.bean.TLVHead;
import com.ixdevo.mach.android.openpos.bean.TLVJson;
import com.ixdevo.mach.android.util.ByteArrayReader;
import com.ixdevo.mach.android.util.ResultModel;
import com.ixdevo.mach.android.util.ServerSocketConnectUtil;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

public class Device {

    private static String SECURITY_COMMAND;

    private int device;

    public byte[] entryptTLVData(String jsonStr, boolean needPin) {
        byte[] head = Device.this.nativeFunction10000(this.device, SECURITY_COMMAND, "1");

        byte[] body = Device.this.nativeFunction10001(this.device, jsonStr, needPin);

        int resultMac = Device.this.nativeFunction66(this.device);
        return Device.this.nativeFunction60(this.device, head, this.intToFourByte(resultMac), body);
    }

    private String getOADJsonStr(Object obj, String orderStr, String argsStr) {
        Gson gson = new Gson();
        BaseOADBean baseBean = new BaseOADBean();
        baseBean.setO(orderStr);
        baseBean.setA(argsStr);
        baseBean.setD(obj);

        return gson.toJson(baseBean);
    }

    private String getOADJsonStr(String orderStr, String argsStr) {
        Gson gson = new Gson();
        BaseOADBean bean = new BaseOADBean();
        bean.setO(orderStr);
        bean.setA(argsStr);
        bean.setD("");

        return gson.toJson(bean);
    }

    private byte[] getTLVPackaget(String jsonStr, boolean needPin) {
        TLVBase lvBase = new TLVBase();
        TLVHead head = new TLVHead();
        TLVEncryptBody encryptBody = new TLVEncryptBody();
        TLVJson tlvJson = new TLVJson();
        tlvJson.setV(entryptTLVData(jsonStr, needPin));
        encryptBody.setV(tlvJson.toTLVBytes());
        head.setV();
        byte[] headBytes = head.toTLVBytes();
        byte[] encryptBodyBytes = encryptBody.toTLVBytes();
        byte[] result = new byte[headBytes.length + encryptBodyBytes.length];
        System.arraycopy(headBytes, 0, result, 0, headBytes.length);
        System.arraycopy(encryptBodyBytes, 0, result,
            headBytes.length, encryptBodyBytes.length);
        lvBase.setV(result);
        return lvBase.toTLVBytes();
    }

    private byte[] getTLVPackaget(String jsonStr, boolean needPin, TLVBytes... images) {
        TLVBase lvBase = new TLVBase();
        TLVHead head = new TLVHead();
        TLVEncryptBody encryptBody = new TLVEncryptBody();
        TLVJson tlvJson = new TLVJson();
        tlvJson.setV(entryptTLVData(jsonStr, needPin));
        encryptBody.setV(tlvJson.toTLVBytes());
        head.setV();
        byte[] headBytes = head.toTLVBytes();
        byte[] encryptBodyBytes = encryptBody.toTLVBytes();
        int resultLength = headBytes.length + encryptBodyBytes.length;
        for (TLVBytes image : images) {
            resultLength += (image.getL() + 8);
        }
        byte[] result = new byte[resultLength];

        System.arraycopy(headBytes, 0, result, 0, headBytes.length);
        System.arraycopy(encryptBodyBytes, 0, result,
            headBytes.length, encryptBodyBytes.length);
        int i = headBytes.length + encryptBodyBytes.length;
        for (TLVBytes image : images) {
            byte[] imgBytes = image.toTLVBytes();
            System.arraycopy(imgBytes, 0, result, i, imgBytes.length);
            i += imgBytes.length;
        }
        lvBase.setV(result);
        return lvBase.toTLVBytes();
    }

    /**
     * 查询省市
     */
    public ResultModel rigsterPrinceCity() {
        String bodyData = getOADJsonStr("Base_Info", "Query_PC");

        byte[] data = getTLVPackaget(bodyData, false);

        return sendDataToRegisterServer(data, OACMDProvinceCity.class);
    }

    /**
     * 商户信息查询
     *
     * @return ResultModel
     */
    public ResultModel merchantBaseInfo(String userName, String mobile) {

        OADUserBean userBean = new OADUserBean();

        userBean.setMobile(mobile);
        userBean.setUser_name(userName);

        String bodyData = getOADJsonStr(userBean, "Merchant_Base_Info", "Query");

        byte[] data = getTLVPackaget(bodyData, false);

        return sendDataToRegisterServer(data, OACMDMerchantBaseInfo.class);
    }

    /**
     * 请求注册
     */
    public ResultModel requestRegister(String registerType, String userName, String mobile,
                                       String clientType, String province_no, String province,
                                       String city_no, String city, String address) {
        OADRequestRegister oadRequestRegister = new OADRequestRegister();
        oadRequestRegister.setMobile(mobile);
        oadRequestRegister.setUser_name(userName);
        oadRequestRegister.setRegister_type(registerType);
        oadRequestRegister.setProvince_no(province_no);
        oadRequestRegister.setProvince_name(province);
        oadRequestRegister.setCity_no(city_no);
        oadRequestRegister.setCity_name(city);
        oadRequestRegister.setAddress(address);
        oadRequestRegister.setApplicant(clientType);

        String bodyData = getOADJsonStr(oadRequestRegister, "Register",
            "Request_Register");

        byte[] data = getTLVPackaget(bodyData, false);

        return sendDataToRegisterServer(data, OACMDBaseBean.class);
    }

    /**
     * 验证注册
     */
    public ResultModel verifyRegister(String registerType, String userName, String mobile,
                                      String vertifyCode, String clientType, String userPassword,
                                      String province_no, String province, String city_no,
                                      String city, String agentId, String operatorId,
                                      String address, String is_verify) {
        OADVerifyRegister oadVertifyRegister = new OADVerifyRegister();
        oadVertifyRegister.setMobile(mobile);
        oadVertifyRegister.setUser_name(userName);
        oadVertifyRegister.setRegister_type(registerType);
        oadVertifyRegister.setVerify_code(vertifyCode);
        oadVertifyRegister.setApplicant(clientType);
        oadVertifyRegister.setUser_password(userPassword);
        oadVertifyRegister.setProvince_no(province_no);
        oadVertifyRegister.setProvince_name(province);
        oadVertifyRegister.setCity_no(city_no);
        oadVertifyRegister.setCity_name(city);
        oadVertifyRegister.setAgent_id(agentId);
        oadVertifyRegister.setOperator_id(operatorId);
        oadVertifyRegister.setAddress(address);
        oadVertifyRegister.setIs_verify(is_verify);

        String bodyData = getOADJsonStr(oadVertifyRegister, "Register", "Verify_Register");

        byte[] data = getTLVPackaget(bodyData, false);

        return sendDataToRegisterServer(data, OACMDBaseBean.class);
    }

    /**
     * 申请验证码
     */
    public ResultModel requestVerifyCode(String userName, String mobile, String is_verify) {

        OADRequestVerifyCode oadRequestVerifyCode = new OADRequestVerifyCode();

        oadRequestVerifyCode.setMobile(mobile);
        oadRequestVerifyCode.setUser_name(userName);
        oadRequestVerifyCode.setIs_verify(is_verify);
        String bodyData = getOADJsonStr(oadRequestVerifyCode, "Verify", "Request_Verify_Code");

        byte[] data = getTLVPackaget(bodyData, false);

        return sendDataToRegisterServer(data, OACMDBaseBean.class);
    }

    /**
     * 查询银行
     *
     * @return ResultModel
     */
    public ResultModel queryBank() {

        String bodyData = getOADJsonStr("Base_Info", "Query_Bank");

        byte[] data = getTLVPackaget(bodyData, false);

        return sendDataToRegisterServer(data, OACMDBankInfo.class);
    }

    /**
     * 查询开户银行
     *
     * @return ResultModel
     */
    public ResultModel queryBranchBank(String bank_name_code, String bank_name, String province_no,
                                       String province_name, String city_no, String city_name) {

        OADBranchBank bean = new OADBranchBank();
        bean.setBank_name_code(bank_name_code);
        bean.setBank_name(bank_name);
        bean.setProvince_no(province_no);
        bean.setProvince_name(province_name);
        bean.setCity_no(city_no);
        bean.setCity_name(city_name);
        String bodyData = getOADJsonStr(bean, "Base_Info", "Query_Branch_Bank");

        byte[] data = getTLVPackaget(bodyData, false);

        return sendDataToRegisterServer(data, OACMDBankBranch.class);
    }

    /**
     * 查询商户类型
     *
     * @return ResultModel
     */
    public ResultModel queryType() {

        String bodyData = getOADJsonStr("Base_Info", "Query_Type");

        byte[] data = getTLVPackaget(bodyData, false);

        return sendDataToRegisterServer(data, OACMDTypeInfo.class);
    }

    /**
     * 修改个人信息
     *
     * @return ResultModel
     */
    public ResultModel modifyMerchantBaseInfo(OADMerchantBaseInfo oadMerchantBaseInfo) {

        String bodyData = getOADJsonStr(oadMerchantBaseInfo, "Merchant_Base_Info", "Modify");

        byte[] data = getTLVPackaget(bodyData, false);

        return sendDataToRegisterServer(data, OACMDMerchantBaseInfo.class);
    }

    /**
     * 上传相关信息
     */
    public ResultModel uploadPictureInfo(OADUploadPictureInfo oadUploadPictureInfo,
                                         TLVBytes tlvBytes) {

        String bodyData = getOADJsonStr(oadUploadPictureInfo, "Picture_Info", "Upload");

        byte[] data = getTLVPackaget(bodyData, false, tlvBytes);

        return sendDataToRegisterServer(data, OACMDMerchantBaseInfo.class);
    }

    /**
     * 上传相关信息
     */
    public ResultModel uploadPictureInfo(OADUploadPictureInfo oadUploadPictureInfo,
                                         TLVBytes tlvBytes1, TLVBytes tlvBytes2) {

        String bodyData = getOADJsonStr(oadUploadPictureInfo, "Picture_Info", "Upload");

        byte[] data = getTLVPackaget(bodyData, false, tlvBytes1, tlvBytes2);

        return sendDataToRegisterServer(data, OACMDMerchantBaseInfo.class);
    }

    public ResultModel uploadPictureInfo(OADUploadPictureInfo oadUploadPictureInfo,
                                         TLVBytes tlvBytes1, TLVBytes tlvBytes2,
                                         TLVBytes tlvBytes3) {

        String bodyData = getOADJsonStr(oadUploadPictureInfo, "Picture_Info", "Upload");

        byte[] data = getTLVPackaget(bodyData, false, tlvBytes1, tlvBytes2, tlvBytes3);

        return sendDataToRegisterServer(data, OACMDMerchantBaseInfo.class);
    }

    /**
     * 信息提交审核
     *
     * @return ResultModel
     */
    public ResultModel submitExamine(String userName, String mobile) {

        OADUserBean userBean = new OADUserBean();

        userBean.setMobile(mobile);
        userBean.setUser_name(userName);

        String bodyData = getOADJsonStr(userBean, "Examine_Info", "Examine");

        byte[] data = getTLVPackaget(bodyData, false);

        return sendDataToRegisterServer(data, OACMDMerchantBaseInfo.class);
    }

    /**
     * 找回密码
     *
     * @return ResultModel
     */
    public ResultModel retrievePassword(String user_name, String mobile, String verify_code,
                                        String new_passwd) {

        OADRetrievePassword oadRetrievePassword = new OADRetrievePassword();

        oadRetrievePassword.setMobile(mobile);
        oadRetrievePassword.setUser_name(user_name);
        oadRetrievePassword.setVerify_code(verify_code);
        oadRetrievePassword.setNew_passwd(new_passwd);

        String bodyData = getOADJsonStr(oadRetrievePassword, "Retrieve_Password", "Retrieve");

        byte[] data = getTLVPackaget(bodyData, false);

        return sendDataToRegisterServer(data, OACMDBaseBean.class);
    }


    /**
     * 获取二维码地址
     */
    public ResultModel getAlipayPayTdCode(String userAgent, String realAppId, String order_id) {
        byte[] head = nativeFunction1016(this.device);

        byte[] body = nativeFunction1017(this.device, userAgent, realAppId, order_id);

        int resultMac = nativeFunction66(this.device);
        return sendSecurityPackageToTransactionServerAndReturnResultModel(head, resultMac, body);
    }


    public ResultModel payRequest(String order_no, Integer total_fee,
                                  String pay_channel, String auth_code, String card_sign, String notify_url,
                                  String orderRemark, String serverip, Integer port) {

        byte[] head = nativeFunction1008(this.device);

        byte[] body = nativeFunction1009(this.device,
            order_no,
            total_fee,
            pay_channel,
            auth_code,
            card_sign,
            notify_url,
            orderRemark);

        int resultMac = nativeFunction66(this.device);

        byte[] data = nativeFunction60(this.device, head, intToFourByte(resultMac), body);

        ResultModel returnValue;

        try {
            InetAddress achieve = InetAddress.getByName(serverip);
            Socket socket = new Socket(achieve, port.intValue());
            socket.setKeepAlive(true);
            socket.setSoTimeout(60000);
            OutputStream os = socket.getOutputStream();
            os.write(data);
            os.flush();

            int tmpRead;
            byte[] lengthBytes = new byte[4];
            int bodyLength;

            InputStream is = socket.getInputStream();

            if (!ServerSocketConnectUtil.getHead(socket)) {
                return new ResultModel(-998);
            }

            tmpRead = is.read(lengthBytes);
            if (tmpRead != 4) {
                return new ResultModel(-998);
            }

            ByteArrayReader bodyLengthReader = new ByteArrayReader(lengthBytes);

            bodyLength = bodyLengthReader.readIntLowByteFirst();

            if (bodyLength < 0) {
                return new ResultModel(-998);
            }

            byte[] sessingDate = new byte[bodyLength];

            tmpRead = is.read(sessingDate);

            if (tmpRead != bodyLength) {
                return new ResultModel(-998);
            }

            String s = new String(sessingDate, "UTF-8");

            returnValue = new ResultModel(s);
        } catch (UnknownHostException e) {
            returnValue = new ResultModel(-999);
        } catch (SocketException e) {
            returnValue = new ResultModel(-999);
        } catch (IOException e) {
            returnValue = new ResultModel(-999);
        }

        return returnValue;
    }

    public ResultModel newPayRequest(String order_no, Integer total_fee,
                                     String pay_channel, String auth_code, String card_sign, String notify_url,
                                     String orderRemark, String serverip, Integer port) {
        if (IxdevoDevice.getDeviceVersionType() == 4) {
            if (!TextUtils.isEmpty(card_sign)) {
                card_sign += "FFFFFFFFFFFFFFFF";
            }
        }
        byte[] head = nativeFunction1020(this.device);

        byte[] body = nativeFunction1021(this.device,
                order_no,
                total_fee,
                pay_channel,
                auth_code,
                card_sign,
                notify_url,
                orderRemark);

        int resultMac = nativeFunction66(this.device);

        byte[] data = nativeFunction60(this.device, head, intToFourByte(resultMac), body);

        ResultModel returnValue;

        try {
            InetAddress achieve = InetAddress.getByName(serverip);
            Socket socket = new Socket(achieve, port.intValue());
            socket.setKeepAlive(true);
            socket.setSoTimeout(60000);
            OutputStream os = socket.getOutputStream();
            os.write(data);
            os.flush();

            int tmpRead;
            byte[] lengthBytes = new byte[4];
            int bodyLength;

            InputStream is = socket.getInputStream();

            if (!ServerSocketConnectUtil.getHead(socket)) {
                return new ResultModel(-998);
            }

            tmpRead = is.read(lengthBytes);
            if (tmpRead != 4) {
                return new ResultModel(-998);
            }

            ByteArrayReader bodyLengthReader = new ByteArrayReader(lengthBytes);

            bodyLength = bodyLengthReader.readIntLowByteFirst();

            if (bodyLength < 0) {
                return new ResultModel(-998);
            }

            byte[] sessingDate = new byte[bodyLength];

            tmpRead = is.read(sessingDate);

            if (tmpRead != bodyLength) {
                return new ResultModel(-998);
            }

            String s = new String(sessingDate, "UTF-8");

            returnValue = new ResultModel(s);
        } catch (UnknownHostException e) {
            returnValue = new ResultModel(-999);
        } catch (SocketException e) {
            returnValue = new ResultModel(-999);
        } catch (IOException e) {
            returnValue = new ResultModel(-999);
        }

        return returnValue;
    }


    public ResultModel ICCardPayRequest(String order_no, Integer total_fee, String pay_channel, String auth_code, String card_sign, String notify_url, String orderRemark, String serverip, Integer port, String track2, String track3) {
        if (IxdevoDevice.getDeviceVersionType() == 4) {
            if (!TextUtils.isEmpty(card_sign)) {
                card_sign += "FFFFFFFFFFFFFFFF";
            }
        }
        byte[] head = nativeFunction1020(this.device);

        byte[] body = nativeFunction1023(this.device,
                order_no,
                total_fee,
                pay_channel,
                auth_code,
                card_sign,
                notify_url,
                orderRemark,
                track2,
                track3);

        int resultMac = nativeFunction66(this.device);

        byte[] data = nativeFunction60(this.device, head, intToFourByte(resultMac), body);

        ResultModel returnValue;

        try {
            InetAddress achieve = InetAddress.getByName(serverip);
            Socket socket = new Socket(achieve, port.intValue());
            socket.setKeepAlive(true);
            socket.setSoTimeout(60000);
            OutputStream os = socket.getOutputStream();
            os.write(data);
            os.flush();

            int tmpRead;
            byte[] lengthBytes = new byte[4];
            int bodyLength;

            InputStream is = socket.getInputStream();

            if (!ServerSocketConnectUtil.getHead(socket)) {
                return new ResultModel(-998);
            }

            tmpRead = is.read(lengthBytes);
            if (tmpRead != 4) {
                return new ResultModel(-998);
            }

            ByteArrayReader bodyLengthReader = new ByteArrayReader(lengthBytes);

            bodyLength = bodyLengthReader.readIntLowByteFirst();

            if (bodyLength < 0) {
                return new ResultModel(-998);
            }

            byte[] sessingDate = new byte[bodyLength];

            tmpRead = is.read(sessingDate);

            if (tmpRead != bodyLength) {
                return new ResultModel(-998);
            }

            String s = new String(sessingDate, "UTF-8");

            returnValue = new ResultModel(s);
        } catch (UnknownHostException e) {
            returnValue = new ResultModel(-999);
        } catch (SocketException e) {
            returnValue = new ResultModel(-999);
        } catch (IOException e) {
            returnValue = new ResultModel(-999);
        }

        return returnValue;
    }

    public ResultModel changePassword(String version, String rand) {
        byte[] head = nativeFunction1004(this.device);

        byte[] data = nativeFunction1005(this.device, version, rand);

        int resultMac = nativeFunction66(this.device);

        return sendSecurityPackageToTransactionServerAndReturnResultModel(head, resultMac, data);
    }


    /**
     * 发送签名图片
     */
    public ResultModel sendSignPic(String shop_id, String trade_number, String pic_name) {
        byte[] headData = nativeFunction2026(this.device);

        byte[] data = nativeFunction2013(this.device, shop_id, trade_number, pic_name);
        return sendCommandPackageToTransactionServerAndReturnResultModel(headData, data);
    }

    /**
     * 发送签购单照片
     */
    public ResultModel sendPhotoPicByMail(String shop_id, String trade_number, String sendAddress) {
        byte[] headData = nativeFunction2014(this.device);

        byte[] data = nativeFunction2015(this.device, shop_id, trade_number, sendAddress);
        return sendCommandPackageToTransactionServerAndReturnResultModel(headData, data);
    }

    public ResultModel getWinddorKTVOrderId(Integer shopId, String room_id, String money, String user_id) {
        byte[] headData = nativeFunction2030(this.device);

        byte[] data = nativeFunction2031(this.device, shopId, room_id, money, user_id);
        return sendCommandPackageToTransactionServerAndReturnResultModel(headData, data);
    }

    public ResultModel getMachOrderId(Integer shopId) {
        byte[] headData = nativeFunction2004(this.device);

        byte[] data = nativeFunction2005(this.device, shopId);

        return sendCommandPackageToTransactionServerAndReturnResultModel(headData, data);
    }

    public ResultModel getThirdMachOrderId(Integer shopId, String third_orderId) {
        byte[] headData = nativeFunction2004(this.device);

        byte[] data = nativeFunction2029(this.device, shopId, third_orderId, "");

        return sendCommandPackageToTransactionServerAndReturnResultModel(headData, data);
    }

    public ResultModel registerUser(String name, String shop_id, String id_card_now, String old_id_card, String money, String mobile) {
        byte[] headData = nativeFunction2229(this.device);

        byte[] data = nativeFunction2239(this.device, name, shop_id, id_card_now, old_id_card, money, mobile);

        return sendSecurityPackageToTransactionServerAndReturnResultModel(headData, nativeFunction66(this.device), data);
    }

    public ResultModel unregisterUser(String name, String shop_id, String id_card_now, String money, String mobile) {
        byte[] headData = nativeFunction2230(this.device);

        byte[] data = nativeFunction2240(this.device, name, shop_id, id_card_now, money, mobile);

        return sendSecurityPackageToTransactionServerAndReturnResultModel(headData, nativeFunction66(this.device), data);
    }

    public static String REGISTER_HOST;

    public static int REGISTER_PORT;

    public ResultModel sendDataToRegisterServer(byte[] data, Class desClass) {
        String serverip = REGISTER_HOST;
        int port = REGISTER_PORT;
        ResultModel returnValue;

        try {
            InetAddress achieve = InetAddress.getByName(serverip);
            Socket socket = new Socket(achieve, port);
            socket.setKeepAlive(true);
            socket.setSoTimeout(60000);
            OutputStream os = socket.getOutputStream();
            os.write(data);
            os.flush();

            byte[] lengthBytes = new byte[4];
            byte[] sessingDate;
            byte[] desData;

            InputStream is = socket.getInputStream();

            int bodyLength;
            int tmpRead;

            if (!ServerSocketConnectUtil.getHead(socket, 2)) {
                return new ResultModel(-998);
            }

            tmpRead = is.read(lengthBytes);

            if (tmpRead != 4) {
                return new ResultModel(-998);
            }

            ByteArrayReader bodyLengthReader = new ByteArrayReader(lengthBytes);

            bodyLength = bodyLengthReader.readIntHighByteFirst();

            if (bodyLength < 0) {
                return new ResultModel(-998);
            }

            // read until the whole body has arrived or the stream ends
            sessingDate = readBody(is, bodyLength);
            tmpRead = sessingDate.length;

            if (tmpRead != bodyLength) {
                return new ResultModel(-998);
            }

            // header TLV, then body TLV holding the content TLV
            int offest = 0;
            desData = new byte[4];

            if (tmpRead - offest < 8) {
                return new ResultModel(-998);
            }

            System.arraycopy(sessingDate, offest, desData, 0, 4);
            offest += 4;
            if (!ServerSocketConnectUtil.checkHead(ServerSocketConnectUtil.HEAD_REGISTER_SYSTEM_HEADER, desData)) {
                return new ResultModel(-998);
            }

            System.arraycopy(sessingDate, offest, desData, 0, 4);
            offest += 4;

            bodyLengthReader = new ByteArrayReader(desData);
            bodyLength = bodyLengthReader.readIntHighByteFirst();
            if (bodyLength < 0 || bodyLength > tmpRead - offest) {
                return new ResultModel(-998);
            }
            offest += bodyLength;

            if (tmpRead - offest < 16) {
                return new ResultModel(-998);
            }

            System.arraycopy(sessingDate, offest, desData, 0, 4);
            offest += 4;
            if (!ServerSocketConnectUtil.checkHead(ServerSocketConnectUtil.HEAD_REGISTER_SYSTEM_BODY, desData)) {
                return new ResultModel(-998);
            }

            System.arraycopy(sessingDate, offest, desData, 0, 4);
            offest += 4;
            System.arraycopy(sessingDate, offest, desData, 0, 4);
            offest += 4;
            if (!ServerSocketConnectUtil.checkHead(ServerSocketConnectUtil.HEAD_REGISTER_SYSTEM_BODY_CONTENT, desData)) {
                return new ResultModel(-998);
            }

            System.arraycopy(sessingDate, offest, desData, 0, 4);
            offest += 4;

            bodyLengthReader = new ByteArrayReader(desData);
            bodyLength = bodyLengthReader.readIntHighByteFirst();

            if (bodyLength < 0 || bodyLength > tmpRead - offest) {
                return new ResultModel(-998);
            }

            desData = new byte[bodyLength];
            System.arraycopy(sessingDate, offest, desData, 0, bodyLength);

            returnValue = new ResultModel(desData, desClass);

        } catch (UnknownHostException e) {
            returnValue = new ResultModel(-999);
        } catch (SocketException e) {
            returnValue = new ResultModel(-999);
        } catch (IOException e) {
            returnValue = new ResultModel(-999);
        }
        return returnValue;
    }

    private static byte[] readBody(InputStream is, int length) throws IOException {
        byte[] chunk = new byte[8192];
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, chunk.length));
        int remaining = length;
        while (remaining > 0) {
            int count = is.read(chunk, 0, Math.min(chunk.length, remaining));
            if (count < 0) {
                break;
            }
            out.write(chunk, 0, count);
            remaining -= count;
        }
        return out.toByteArray();
    }

}
