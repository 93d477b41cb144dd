/*
 * Builds and parses frames for a protocol of two-byte command codes over an IoChannel. On the send
 * path, the second constructor fixes the payload length, the frame size and whether an
 * acknowledgement is expected, and getMessages then wraps the bytes from buildFrame in a single
 * DorvovanFrame. Incoming bytes go through parseRespond, which classifies the first chunk with
 * verifyFrame and getFrameType. It stores the expected payload size in retryCount and counts bytes
 * in receivedCount as the state moves REQUEST_OK → RESPOND_RECEIVING → RESPOND_RECEIVED.
 * addPackets then joins the chunks and takes out the payload after a CRC check, while encode and
 * parseLength produce the fixed 15-byte confirmation frame.
 */
package com.dorvovan.oaf.datahub.io.message.dorvovan;

import com.dorvovan.oaf.datahub.io.IoChannel;
import com.dorvovan.oaf.datahub.io.connect.BluetoothConnect;
import com.dorvovan.oaf.datahub.io.message.Message2;
import com.dorvovan.oaf.datahub.io.message.Transaction;
import com.dorvovan.oaf.datahub.util.AppLogger;
import com.dorvovan.oaf.datahub.util.ByteUtils;
import com.dorvovan.oaf.datahub.util.CRC16;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 *组包
 */
public class DorvovanMessage extends Transaction implements CommandCodes {

	/**
	 * Two-byte command codes; the pair passed to the second constructor lands in bytes 10–11 of a
	 * built frame, and the 0x1C pairs decide needAck there.
	 */
	public static final byte[] CMD_A1_01 = {(byte) 0xA1, (byte) 0x01};
	public static final byte[] CMD_A1_06 = {(byte) 0xA1, (byte) 0x06};
	public static final byte[] CMD_A1_D7 = {(byte) 0xA1, (byte) 0xD7};
	public static final byte[] CMD_A1_D8 = {(byte) 0xA1, (byte) 0xD8};
	public static final byte[] CMD_A1_D9 = {(byte) 0xA1, (byte) 0xD9};
	public static final byte[] CMD_A1_DA = {(byte) 0xA1, (byte) 0xDA};
	public static final byte[] CMD_A1_DB = {(byte) 0xA1, (byte) 0xDB};
	public static final byte[] CMD_B1_D0 = { (byte) 0xB1, (byte) 0xD0};
	public static final byte[] CMD_B1_D1 = {(byte) 0xB1, (byte) 0xD1};
	public static final byte[] CMD_B1_D2 = {(byte) 0xB1, (byte) 0xD2};
	public static final byte[] CMD_B1_D3 = {(byte) 0xB1, (byte) 0xD3};
	public static final byte[] CMD_B1_D4 = {(byte) 0xB1, (byte) 0xD4};
	public static final byte[] CMD_C1_D2 = {(byte) 0xC1, (byte) 0xD2};
	public static final byte[] CMD_C1_D3 = {(byte) 0xC1, (byte) 0xD3};
	public static final byte[] CMD_C1_D4 = {(byte) 0xC1, (byte) 0xD4};
	public static final byte[] CMD_C1_D5 = {(byte) 0xC1, (byte) 0xD5};
	public static final byte[] CMD_D1_D1 = {(byte) 0xD1, (byte) 0xD1};
	public static final byte[] CMD_D1_D2 = {(byte) 0xD1, (byte) 0xD2};
	public static final byte[] CMD_F1_D1 = {(byte) 0xF1, (byte) 0xD1};
	public static final byte[] CMD_F1_D2 = {(byte) 0xF1, (byte) 0xD2};
	public static final byte[] CMD_F1_D2_COPY = {(byte) 0xF1, (byte) 0xD2};
	public static final byte[] CMD_F1_D4 = {(byte) 0xF1, (byte) 0xD4};
	public static final byte[] CMD_F1_D5 = {(byte) 0xF1, (byte) 0xD5};
	public static final byte[] CMD_F1_D6 = {(byte) 0xF1, (byte) 0xD6};
	public static final byte[] CMD_F1_D7 = {(byte) 0xF1, (byte) 0xD7};
	public static final byte[] CMD_F1_D8 = {(byte) 0xF1, (byte) 0xD8};
	public static final byte[] CMD_F1_D9 = {(byte) 0xF1, (byte) 0xD9};
	public static final byte[] CMD_F1_DA = {(byte) 0xF1, (byte) 0xDA};
	public static final byte[] CMD_F1_DB = {(byte) 0xF1, (byte) 0xDB};
	public static final byte[] CMD_F1_DC = {(byte) 0xF1, (byte) 0xDC};
	public static final byte[] CMD_F1_DD = {(byte) 0xF1, (byte) 0xDD};

	public static final byte[] CMD_1D_04 = {(byte) 0x1D, (byte) 0x04};  // 设置心跳包
	public static final byte[] CMD_1D_05 = {(byte) 0x1D, (byte) 0x05};  // 心跳包
	public static final byte[] CMD_1D_08 = {(byte) 0x1D, (byte) 0x08};  //时间同步
	public static final byte[] CMD_1D_09 = {(byte) 0x1D, (byte) 0x09};  //关闭心跳

	public static final byte[] CMD_1D_02 = { (byte) 0x1D, (byte) 0x02};
	public static final byte[] CMD_1D_01 = {(byte) 0x1D, (byte) 0x01};  // 内部版本号

	public static final byte[] CMD_C1_D6 = { (byte) 0xC1, (byte) 0xD6}; // 充值
	public static final byte[] CMD_C1_D7 = { (byte) 0xC1, (byte) 0xD7}; // 支付

	public static final byte[] CMD_1C_01 = { (byte) 0x1C, (byte) 0x01};  // 设置参数
	public static final byte[] CMD_1C_02 = { (byte) 0x1C, (byte) 0x02};   //签到
	public static final byte[] CMD_1C_03 = { (byte) 0x1C, (byte) 0x03};  // 刷卡信息上报
	public static final byte[] CMD_1C_04 = { (byte) 0x1C, (byte) 0x04};  //交易签到
	public static final byte[] CMD_1C_05 = { (byte) 0x1C, (byte) 0x05};  //查询参数
	public static final byte[] CMD_1C_06 = { (byte) 0x1C, (byte) 0x06};  //获取通讯口内码通道

	//发送命令透传到串口
	//发送
	public static final byte[] CMD_1C_07 = { (byte) 0x1C, (byte) 0x07};
	//接受
	public static final byte[] CMD_1C_08 = { (byte) 0x1C, (byte) 0x08};


	public static final byte[] CMD_1C_0B = { (byte) 0x1C, (byte) 0x0B};  //指令透传到外设
	public static final byte[] CMD_1C_0C = { (byte) 0x1C, (byte) 0x0C};  // 收费制式参数设置
	public static final byte[] CMD_1C_0D = { (byte) 0x1C, (byte) 0x0D};   //身份类型扣费基值配置
	public static final byte[] CMD_1C_0F = { (byte) 0x1C, (byte) 0x0F};  // 日累计类型及额度配置
	public static final byte[] CMD_1C_0E = { (byte) 0x1C, (byte) 0x0E};  //充值最大额度设置

	public static final byte[] CMD_1C_09 = { (byte) 0x1C, (byte) 0x09};// 获取心跳包间隔
	public static final byte[] CMD_1C_0A = { (byte) 0x1C, (byte) 0x0A}; //  获取客户定制的版本号

	public static final byte[] CMD_1C_0D_COPY = { (byte) 0x1C, (byte) 0x0D};  //身份类型扣费基值配置
	public static final byte[] CMD_1C_0B_COPY = { (byte) 0x1C, (byte) 0x0B}; //指令透传到外设
	public static final byte[] CMD_1C_0F_COPY = { (byte) 0x1C, (byte) 0x0F};
	public static final byte[] CMD_1C_0E_COPY = { (byte) 0x1C, (byte) 0x0E};

	public static final byte[] CMD_1B_49 = {(byte) 0x1B, (byte) 0x49};
	public static final byte[] CMD_1B_47 = {(byte) 0x1B, (byte) 0x47};// 路段查询
	public static final byte[] CMD_1B_46 = {(byte) 0x1B, (byte) 0x46};
	public static final byte[] CMD_1B_D4 = {(byte) 0x1B, (byte) 0xD4};
	public static final byte[] CMD_1B_53 = {(byte) 0x1B, (byte) 0x53}; // 设置网络参数
	public static final byte[] CMD_1B_53_COPY = {(byte) 0x1B, (byte) 0x53};
	public static final byte[] CMD_1B_D1 = {(byte) 0x1B, (byte) 0xD1};
	public static final byte[] CMD_1B_D2 = {(byte) 0x1B, (byte) 0xD2}; // 黑名单密码设置

	public static final byte[] CMD_1F_D1 = { (byte) 0x1F, (byte) 0xD1};         //参数4生成
	public static final byte[] CMD_1F_D2 = { (byte) 0x1F, (byte) 0xD2};      //密钥生成
	public static final byte[] CMD_1F_D3 = { (byte) 0x1F, (byte) 0xD3};     //单独生成分散因子
	public static final byte[] CMD_1F_D9 = { (byte) 0x1F, (byte) 0xD9};  //厂商编码
	public static final byte[] CMD_1F_DA = { (byte) 0x1F, (byte) 0xDA};  //镜片收红包、生成镜片
	public static final byte[] CMD_1F_DB = { (byte) 0x1F, (byte) 0xDB};  //镜片帐户新增密钥
	public static final byte[] CMD_1F_D8 = { (byte) 0x1F, (byte) 0xD8};  //镜片收红包、生成镜片
	public static final byte[] CMD_1F_DC = { (byte) 0x1F, (byte) 0xDC};  //新增秘钥

	public static final byte[] CMD_1A_01 = {(byte) 0x1A, (byte) 0x01};
	public static final byte[] CMD_1A_02 = {(byte) 0x1A, (byte) 0x02}; // 强制升级
	public static final byte[] CMD_1A_03 = {(byte) 0x1A, (byte) 0x03}; // 设备更新
	public static final byte[] CMD_1A_04 = {(byte) 0x1A, (byte) 0x04}; // 取消升级


	/*触发广播包，有其它特定广播包触发*/
	protected static final byte[] CMD_30_30 = new byte[]{(byte) 0x30	, (byte) 0x30}; // 接收到了数据包
	protected static final byte[] CMD_30_31 = new byte[]{(byte) 0x30	, (byte) 0x31};
	protected static final byte[] CMD_30_32 = new byte[]{(byte) 0x30	, (byte) 0x32};
	protected static final byte[] CMD_30_33 = new byte[]{(byte) 0x30	, (byte) 0x33};
	protected static final byte[] CMD_30_34 = new byte[]{(byte) 0x30	, (byte) 0x34};
	protected static final byte[] CMD_30_35 = new byte[]{(byte) 0x30	, (byte) 0x35};
	protected static final byte[] CMD_30_36 = new byte[]{(byte) 0x30	, (byte) 0x36};
	protected static final byte[] CMD_30_37 = new byte[]{(byte) 0x30	, (byte) 0x37};
	protected static final byte[] CMD_30_38 = new byte[]{(byte) 0x30	, (byte) 0x38};
	protected static final byte[] CMD_30_39 = new byte[]{(byte) 0x30	, (byte) 0x39};

	/**
	 * Private duplicates that verifyFrame uses as the lower and upper bounds of the accepted
	 * answer-code range 0x30 0x30 to 0x30 0x39.
	 */
	private static final byte[] CMD_30_30_COPY = new byte[]{(byte) 0x30	, (byte) 0x30};
	private static final byte[] CMD_30_39_COPY = new byte[]{(byte) 0x30	, (byte) 0x39};

	/**
	 * Frame layout: bytes 0–2 header, byte 3 zero (bit 0 is the encryption flag per verifyFrame),
	 * bytes 4–5 sub-header, bytes 6–7 length with the high byte first, byte 8 type (0x00 data,
	 * 0x01 confirmation), byte 9 command, bytes 10–11 code pair, then payload, the 0x03 end marker
	 * and a two-byte CRC, so a frame is 15 bytes plus payload.
	 */
	private static final byte[] FRAME_HEADER = new byte[]{(byte) 0x04, (byte) 0x04, (byte) 0x04};
	private static final byte[] FRAME_END = new byte[]{(byte) 0x03};
	private static final byte[] FRAME_SUBHEADER = new byte[]{(byte) 0x02, (byte) 0x00};

	/**
	 * Bytes of a multi-chunk response seen so far; set by the first data chunk, grown in
	 * RESPOND_RECEIVING and compared with retryCount + 15 to detect the end.
	 */
	private final AtomicInteger receivedCount = new AtomicInteger();
	/**
	 * needAck feeds isCheckable and hasMore feeds isAsync; both start false and only the first
	 * constructor switches hasMore on.
	 */
	private Boolean needAck = false;
	private Boolean hasMore = false;

	/**
	 * Payload length and total size of the outgoing frame; only the second constructor sets them,
	 * and buildFrame sizes and fills its array from them.
	 */
	private int dataLength;
	private int frameLength;

	/**
	 * Sets up an async transaction: isAsync becomes true, so verifyFrame copies the command and
	 * code pair of whatever frame arrives, and request gets the two slots it writes into.
	 */
	public DorvovanMessage(IoChannel connection) {
		super(connection);
		hasMore = true;
		request = new byte[2];
	}

	/**
	 * dataContent is the code pair and requestCode the payload, stored in request and respond
	 * respectively; dataContent needs at least two bytes and requestCode must not be null.
	 */
	public DorvovanMessage(IoChannel channel, byte command, byte[] dataContent, byte[] requestCode) {
		super(channel);
		this.command = command;
		this.request = dataContent;
		this.respond = requestCode;

		dataLength = requestCode.length;
		// The length field counts type, command and code pair plus the payload: a 20-byte payload
		// gives 24 (0x00 0x18) and a frameLength of 35.
		short length = (short)(dataLength + 4);
		this.sequence[0] = (byte) ((length >> 8) & 0xff);
		this.sequence[1] = (byte) (length & 0xff);

		frameLength = dataLength + 15;
		// An ack is expected for code pairs 0x1C followed by 0x05, 0x0B, 0x0C, 0x0D, 0x0E or 0x0F;
		// for example 0x1C 0x0B expects one and 0xC1 0xD6 does not.
		needAck = (dataContent[0] == CMD_1C_05[0] && (dataContent[1] == CMD_1C_05[1]
				|| dataContent[1] == CMD_1C_0B[1] || dataContent[1] == CMD_1C_0C[1]
				|| dataContent[1] == CMD_1C_0D[1] || dataContent[1] == CMD_1C_0E[1]
				|| dataContent[1]==CMD_1C_0F[1] || dataContent[1]==CMD_1C_0E_COPY[1]));
		// 0x1C 0x05 is then narrowed: it expects an ack only when the payload has more than 40
		// bytes and byte 38 is 0x01, so a 30-byte payload gives false.
		if(dataContent[0] == CMD_1C_05[0] && dataContent[1] == CMD_1C_05[1]){
			if(requestCode.length > 40){
				if(requestCode[38] == 0x01){
					needAck = true;
				}else{
					needAck = false;
				}
			}else{
				needAck = false;
			}

		}
	}

	/**
	 * Lays out the frame described at FRAME_HEADER with type 0x00; the CRC runs from offset 3 to
	 * the position just past the end marker and fills the last two bytes.
	 */
	private byte[] buildFrame() {
		byte[] ret = new byte[frameLength];
		ret[0] = FRAME_HEADER[0];
		ret[1] = FRAME_HEADER[1];
		ret[2] = FRAME_HEADER[2];
		ret[3] = 0x00;
		ret[4] = FRAME_SUBHEADER[0];
		ret[5] = FRAME_SUBHEADER[1];
		ret[6] = sequence[0];
		ret[7] = sequence[1];
		ret[8] = 0x00;
		ret[9] = command;
		ret[10] = request[0];  // CMD字节
		ret[11] = request[1];
		System.arraycopy(respond, 0, ret, 12, dataLength);
		int pos = 12 + dataLength;
		ret[pos++] = FRAME_END[0];
		byte[] checkSum = CRC16.Crc16CCITT(ret, 3, pos);  //crc检验
		ret[pos++] = checkSum[0];
		ret[pos] = checkSum[1];
		return ret;
	}

	/**
	 * 校验接收包 0成功、1包错误、2帧头错误
	 *
	 * @param sour
	 * @param length
	 * @return
	 */
	private int verifyFrame(byte[] sour, int length) {
		// Checks run in order and the first failure wins: 1 shorter than 15 bytes, 2 header, 3
		// byte 3 not zero, 4 sub-header, 5 type not 0 or 1, 6 command differs, 7 code pair differs
		// on a data frame, 8 ack answer code out of range, 9 ack CRC mismatch; 0 means accepted.
		int ret = 1; //包错误
		if (length < 15) {
			return ret;  // 直接忽略
		} else {
			if (sour[0] != FRAME_HEADER[0]
					|| sour[1] != FRAME_HEADER[1]
					|| sour[2] != FRAME_HEADER[2]) {
				ret = 2;//帧头错误;
			} else {
				if (sour[3] != 0x00) {  //Bit0 =0未加密， =1 已加密
					ret = 3;
				} else if (sour[4] != FRAME_SUBHEADER[0]
						|| sour[5] != FRAME_SUBHEADER[1]) {
					ret = 4;
				}else {
					byte type = sour[8];
					if (type == 0x01 || type == 0x00) {
						int index = 10;                       //应答码的位置
						// In async mode the frame is copied rather than compared: command and
						// request take bytes 9–11, so calling this method changes the
						// transaction's state.
						if(isAsync()){
							this.command = sour[9];
							this.request[0] = sour[10];
							this.request[1] = sour[11];
							if (type == 0x00) {
								index = 12;
							}
						}else {
							// Outside async mode the command must match, and data frames must also
							// repeat the code pair that was sent.
							if(sour[9] != this.command){
								return 6; //接收到的CMD不同
							}else if(type == 0x00){
								if(sour[10] != this.request[0]){
									return 7;
								}else if(sour[11] != this.request[1]){
									return 7;
								}
								index = 12;
							}
						}
						// For a confirmation frame, bytes 10–11 hold the answer code and the CRC
						// covers the ten bytes 3–12; it is compared with the last two bytes of the
						// array itself rather than of length, so sour must end exactly at the
						// frame's end.
						if (type == 0x01) {  //确认帧
							byte[] rData = new byte[2];
							rData[0] = sour[index++];
							rData[1] = sour[index];
							byte[] data = new byte[10];
							System.arraycopy(sour, 3, data, 0, data.length);
							byte[] checkSum = new byte[]{sour[sour.length - 2], sour[sour.length - 1]};
							if (rData[0] == CMD_30_30_COPY[0] && rData[1] >=
									CMD_30_30_COPY[1] && rData[1] <= CMD_30_39_COPY[1]) {
								if (checkCRC(data, checkSum)) {
									ret = 0;
								} else {
									ret = 9;
								}
							} else {
								ret = 8;
							}
						} else {
							// Data frames get no CRC check here; addPackets checks them after
							// reassembly.
							ret = 0;
						}
					} else {
						ret = 5;
					}
				}
			}
		}
		return ret;
	}

	/**
	 * 获取数据部分的长度
	 *
	 * @param sour
	 * @param length
	 * @return
	 */
	private int getPayloadLength(byte[] sour, int length) {
		// Takes the length field in bytes 6–7 minus the 4 bytes of type, command and code pair;
		// the result is negative when the field is below 4, which parseRespond rejects, and length
		// is unused.
		return ByteUtils.byte2int(sour[6], sour[7]) - 4;
	}

	/**
	 * 获取数据包类型
	 *
	 * @param frame
	 * @return
	 */
	private byte getFrameType(byte[] frame, int length) {
		// Returns 0 for an accepted data frame, 1 for an accepted confirmation frame and -1 for a
		// rejected frame; verifyFrame runs twice, once only for the log, and in async mode each
		// run copies the same bytes into command and request.
		final int ERROR_FRAME = -1;
		final int SUCCESS_ACK = 0;
		final int DATA_ERROR = 1;
		AppLogger.e("PackageDorvovan", "收到数据getFrameType==========<" + frame[8]);
		AppLogger.e("PackageDorvovan", "收到数据verifyFrame==========<" + verifyFrame(frame,
				length));
		if (verifyFrame(frame, length) == 0) {
			if (frame[8] == 1) {
				AppLogger.e("PackageDorvovan", "收到数据getFrameType==========<" + "TYPE_ACK"
						+ DATA_ERROR);
				return DATA_ERROR;
			} else if (frame[8] == 0) {
				AppLogger.e("PackageDorvovan", "收到数据getFrameType==========<" + "TYPE_MESSAGE" + SUCCESS_ACK);
				return SUCCESS_ACK;
			}
		} else {
			AppLogger.e("PackageDorvovan", "收到数据getFrameType==========<" + "TYPE_ERROR" + ERROR_FRAME);
			return ERROR_FRAME;
		}

		AppLogger.e("PackageDorvovan", "收到数据getFrameType==========<" + "TYPE_ERROR" + ERROR_FRAME);

		return ERROR_FRAME;
	}

	/**
	 * True only when both bytes of the CRC over the whole array match checkSum.
	 */
	private boolean checkCRC(byte[] data, byte[] checkSum) {
		byte[] bytes = CRC16.Crc16CCITT(data, 0, data.length);
		return (bytes[0] == checkSum[0] && bytes[1] == checkSum[1]);
	}

	private byte[] extractPayload(byte[] frame) {
		// retryCount holds the payload length set by parseRespond, and the payload starts right
		// after the 12 header bytes.
		byte[] ret = new byte[retryCount];
		System.arraycopy(frame, 12, ret, 0, retryCount);
		return ret;
	}

	@Override
	public Boolean isCheckable() {
		return needAck;
	}

	@Override
	public Boolean isAsync() {
		return hasMore;
	}

	@Override
	public int getRespondLength() {
		return 1024;
	}

	@Override
	public List<Message2> getMessages() {
		List<Message2> ret = new ArrayList<Message2>();
		ret.add(new DorvovanFrame(getConnection(), buildFrame()));
		return ret;
	}

	/**
	 * 拼接收到的各帧，CRC通过后取出数据部分
	 */
	@Override
	public void addPackets(List<Message2> messages) {
		// The buffer holds exactly one expected frame; chunks are copied in order, bytes past its
		// end are dropped and unfilled bytes stay zero, so a 100-byte payload gives 115 bytes and
		// chunks of 60 and 70 add 60 and 55.
		byte[] buffer = new byte[retryCount + 15];
		int remaining = retryCount + 15;
		int offset = 0;
		for (Message2 message : messages) {
			int length = message.getData().length;
			if (length > remaining) {
				length = remaining;
			}
			System.arraycopy(message.getData(), 0, buffer, offset, length);
			remaining -= length;
			offset += length;
		}
		// The CRC from offset 3 to just past the end marker is compared with the last two buffer
		// bytes; data is replaced only on a match and left as it was otherwise.
		byte[] checkSum = CRC16.Crc16CCITT(buffer, 3, retryCount + 15 - 2);
		AppLogger.e("PackageDorvovan", "crc[0]:" + ByteUtils.byteArray2HexStringWithSpace(new byte[]{checkSum[0]}));
		AppLogger.e("PackageDorvovan", "crc[1]:" + ByteUtils.byteArray2HexStringWithSpace(new byte[]{checkSum[1]}));
		AppLogger.e("PackageDorvovan", "buffer:" + ByteUtils.byteArray2HexStringWithSpace(buffer));
		if (buffer[buffer.length - 2] == checkSum[0] && buffer[buffer.length - 1] == checkSum[1]) {
			AppLogger.e("PackageDorvovan", "crc pass");
			data = extractPayload(buffer);
		}
	}

	@Override
	public Message2 parseRespond(byte[] data, int length) {
		// Returns the chunk as a DorvovanFrame or null: hasMore true means more bytes are awaited,
		// needAck true with hasMore false marks the final chunk, and rejected frames, negative
		// lengths and other states give null.
		DorvovanFrame ret = null;
		AppLogger.e("PackageDorvovan", "收到数据状态为==========--------<" + getState());
		switch (getState()) {
			case REQUEST_OK:
				// A confirmation (1) leaves the state at REQUEST_OK so the next chunk is
				// classified again and returns an empty frame with hasMore true; -1 matches no
				// case and yields null.
				switch (getFrameType(data, length)) {
					case 0: {
						AppLogger.e("PackageDorvovan", "收到数据==========<" + "1");
						int payloadLength = getPayloadLength(data, length);
						if (payloadLength < 0) {
							AppLogger.e("PackageDorvovan", "收到数据getFrameType==========<" + "TYPE_ERROR" + payloadLength);
							break;
						}
						setState(State.RESPOND_RECEIVING);
						// retryCount now holds the expected payload length, which addPackets and
						// extractPayload use to size the reassembly.
						retryCount = payloadLength;
						// A whole frame is payload + 15 bytes: a 20-byte payload arriving in a
						// 35-byte chunk completes at once, while a 100-byte payload whose first
						// chunk is 20 bytes starts counting toward 115.
						if (retryCount + 15 <= length) { // 包结束
							AppLogger.e("PackageDorvovan", "收到数据==========<" + "2");
							ret = new DorvovanFrame(getConnection(), data, false, true);
							setState(State.RESPOND_RECEIVED);
						} else { // 包不结束
							AppLogger.e("PackageDorvovan", "收到数据==========<" + "3");
							receivedCount.set(length);
							ret = new DorvovanFrame(getConnection(), data, true, false);
						}
						break;
					}
					case 1:
						ret = new DorvovanFrame(this.getConnection(), new byte[0], true, false);
						AppLogger.e("PackageDorvovan", "数据错误接收到ACK-----<" + "接收数据");
						break;
				}
				break;
			case RESPOND_RECEIVING:
				AppLogger.e("PackageDorvovan", "收到数据==========<" + "4");
				// Done once the bytes so far plus this chunk reach payload + 15: with 115
				// expected, chunks of 20, 60 and 40 give 20, 80 and then 120, which ends it; the
				// last chunk is not added to receivedCount.
				if (retryCount + 15 <= receivedCount.get() + length) {
					AppLogger.e("PackageDorvovan", "收到数据==========<" + "5");
					ret = new DorvovanFrame(getConnection(), data, false, true);
					setState(State.RESPOND_RECEIVED);
				} else {
					AppLogger.e("PackageDorvovan", "收到数据==========<" + "6");
					receivedCount.getAndAdd(length);
					ret = new DorvovanFrame(getConnection(), data, true, false);
				}
				break;
			default:
				AppLogger.e("PackageDorvovan", "收到数据==========<" + "7");

				break;
		}
		return ret;
	}

	@Override
	public byte[] encode(Message2 message) {
		// Ignores message and builds the fixed confirmation frame (length field 4, type 1, current
		// command, answer code 0x30 0x30, end marker, CRC), which is the shape verifyFrame accepts
		// as a successful ack.
		byte[] frame = new byte[15];
		frame[0] = FRAME_HEADER[0];
		frame[1] = FRAME_HEADER[1];
		frame[2] = FRAME_HEADER[2];
		frame[3] = 0x00;
		frame[4] = FRAME_SUBHEADER[0];
		frame[5] = FRAME_SUBHEADER[1];
		frame[6] = 0;
		frame[7] = 4;
		frame[8] = 1;
		frame[9] = command;
		frame[10] = CMD_30_30[0];
		frame[11] = CMD_30_30[1];
		frame[12] = FRAME_END[0];
		byte[] checkSum = CRC16.Crc16CCITT(frame, 3, 13);  //crc校验
		frame[13] = checkSum[0];
		frame[14] = checkSum[1];
		return frame;
	}

	@Override
	public int parseLength(byte[] frame, int length) {
		int ret = 0;

		// A data frame of at least 15 bytes is answered at once with a confirmation for its
		// command byte, written straight to the BluetoothConnect instance rather than through this
		// transaction's channel, and 6 is returned.
		if (length >= 15 && frame[8] == 0x00) {//收到数据帧 发送确认帧
			byte[] pData = new byte[]{0x04, 0x04, 0x04, 0x00, 0x02, 0x00, 0x00, 0x04,
					0x01, frame[9], 0x30, 0x30, 0x03, (byte)0xE7, 0x77};
			// The two trailing placeholder bytes are overwritten by the CRC computed from offset 3
			// with 13 as the bound.
			byte[] checkSum = CRC16.Crc16CCITT(pData, 3, 13);  //crc校验
			pData[13] = checkSum[0];
			pData[14] = checkSum[1];

			BluetoothConnect.getInstance().write(pData);
			ret = 6;
			AppLogger.d("BluetoothConnect", "\n"+
					"数据错乱后--发送的ACK长度是："+pData.length + "\n"+
					"--发送的ACK数据是："+ByteUtils.byteArray2HexStringWithSpace(pData));
		} else if (verifyFrame(frame, length) != 0 || frame[10] !=
				CMD_30_30[0] || frame[11] != CMD_30_30[1]) {
			// A failed check returns the verifyFrame code, while a verified frame yields 0
			// whatever its answer code; verifyFrame is tested first, so a frame under 15 bytes
			// returns 1 before bytes 10–11 are read.
			ret = verifyFrame(frame, length);
			AppLogger.e("verifyFrameResult", ret + "");
		}
		return ret;
	}

	/**
	 * Replaces the ack decision made in the constructor; isCheckable reports this value.
	 */
	public void setNeedAck(Boolean needAck) {
		this.needAck = needAck;
	}
}
