/*
 * Closes the client's socket if it is still open and connected, then sets the client state to
 * closed. NetworkClient.closeSocket runs it on the calling thread.
 */
package com.dorvovan.oaf.network;

import java.io.IOException;

class CloseTask implements Runnable
{
    final NetworkClient client;

    CloseTask(NetworkClient client)
    {
        this.client = client;
    }

    @Override
    public void run()
    {
        if (client.socket != null)
        {
            try
            {
                if (!client.socket.isClosed()
                        && client.socket.isConnected())
                {
                    client.socket.close();
                    // The reference is cleared only after close succeeds. A socket that is already
                    // closed, or that never connected, stays referenced.
                    client.socket = null;
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        // This is reached even when close throws, so the state becomes STATE_CLOSED in every case.
        client.setState(NetworkClient.STATE_CLOSED);
    }
}
