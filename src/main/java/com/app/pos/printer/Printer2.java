package com.app.pos.printer;

import com.b.d.error.Handle;

import java.util.concurrent.TimeUnit;

/**
 * 该接口中定义了打印机设备所支持的功能
 */
public interface Printer2 extends Handle{

	// 获取打印机状态
	PrinterStatus getStatus();
	// 密度设置
	void setDensity(int density);
	// 打印速度
	void setSpeed(int speed);
	// 开启打印设备
	void open();

	/**
	 * 打印文字
	 *
	 * @param chset	字符集
	 * @param dire	打印方向
	 * @param mode	打印模式 普通和双倍
	 */
	void printText(PrintCharset chset, PrintDirection dire, PrintMode mode);

	/**
	 * 设置像素数据格式
	 * @param format    像素数据输出格式
	 */
	void setPixelFormat(PixelFormat format);

	/**
	 * 打印整个位图
	 * @param macParams 计算MAC的参数
	 * @param imagedata	位图数据
	 * @param timeout	超时时间
	 * @param type		时间单位
	 * @return			打印结果;
	 */
	PrintResult print(MacParams macParams, byte[] imagedata, long timeout,
			TimeUnit type);

}
