/*
 * A lazily created singleton that owns the NetworkClient and sets a 10-second connect timeout and
 * a 60-second read timeout on it.
 */
package com.dorvovan.oaf.network;

public class NetworkManager
{
    private static NetworkManager instance;
    /**
     * The field is static, so every constructor call replaces the client that all callers share.
     */
    public static NetworkClient client;

    public static NetworkManager getInstance()
    {
        if (null == instance)
        {
            instance = new NetworkManager();
        }
        return instance;
    }

    public NetworkManager()
    {
        client = new NetworkClient();
        client.setConnectTimeout(10000);
        client.setReadTimeout(60000);
    }

    /**
     * Sets the server and starts an asynchronous connect; the outcome appears in client.state.
     */
    public void connect(String host, int port)
    {
        if (null != client)
        {
            client.setServer(host, port);
            client.connect();
        }
    }

    public void disconnect()
    {
        if (null != client)
        {
            client.closeSocket();
        }
    }
}
