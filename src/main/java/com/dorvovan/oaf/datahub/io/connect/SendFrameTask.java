/*
 * Runnable that writes one fixed 15-byte frame to the connection's output stream on its own thread
 * and logs it in hex; a failed write removes the connection from DeviceRegistry by hash code.
 */
package com.dorvovan.oaf.datahub.io.connect;

import com.dorvovan.oaf.datahub.register.DeviceRegistry;
import com.dorvovan.oaf.datahub.util.AppLogger;
import com.dorvovan.oaf.datahub.util.ByteUtils;

import java.io.IOException;

 class SendFrameTask implements Runnable {
	 final BluetoothConnect connection;

	 SendFrameTask(BluetoothConnect connection) {
		 this.connection = connection;
	 }

	 @Override
	 public void run() {

		 try{

			 byte[] cse1 = {0x04, 0x04, 0x04, 0x00, 0x02, 0x00, 0x00, 0x04, 0x00, 0x02, 0x1D, 0x08, 0x03, 0x75, 0x6B};
			 AppLogger.d("BluetoothConnect","\n发送的数据长度是：" + cse1.length + "\n发送的数据是：" + ByteUtils.byteArray2HexStringWithSpace(cse1));
			 // Uses the package-private out field directly, bypassing write and its cancel check.
			 connection.out.write(cse1);



	     } catch (IOException e) {
		     DeviceRegistry.getInstance().removeByChannel(connection.hashCode());
		     e.printStackTrace();

	     }


	}
}
