/*
 * Static shortcuts that route calls to the shared NetworkManager's client. send and connect pass
 * straight through, while disconnect logs a message and then performs a receive, returning its
 * result.
 */
package com.dorvovan.oaf.network;

import com.dorvovan.oaf.network.utils.NetLogger;

public class NetworkHelper
{
	public static byte[] defaultPacket = { 0, 92, 96, 0, 2, 0, 0, 96, 49, 0, 49, 0, 48, 8, 0, 0, 32, 0, 0, 0, -64, 0, 22, 0, 0, 22,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 17, 0, 0, 0, 1, 0, 16, 0, 48, 83,
		101, 113, 117, 101, 110, 99, 101, 32, 78, 111, 49, 55, 48, 48, 48, 48, 119, 107, 107, 49, 52, 51, 51, 51,
		48, 48, 48, 54, 55, 0, 3, 48, 49, 32 };

public static NetResult  send(byte[] data)
{
	return NetworkManager.getInstance().client.send(data);
}

public static NetResult disconnect()
{
   NetLogger.log("xgdnet","断开网络连接");
   return NetworkManager.getInstance().client.receive();
}

/**
 * Always returns true, so ConnectTask keeps any existing socket.
 */
public static boolean isAlive()
{
    return true;
}

public static void connect(String host, int port)
{
    NetworkManager.getInstance().connect(host,port);
}
}
