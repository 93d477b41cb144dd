/*
 * Background loop that waits on a shared barrier, then reads device replies over USB or Bluetooth
 * and passes each to a ReceiveListener until one yields a non-empty string. After such a reply it
 * resets the barrier and waits for the next round; an interrupted or broken wait also resets the
 * barrier and goes back to waiting without reading.
 */
package com.dorvovan.oaf.api;

import com.dorvovan.oaf.datahub.io.BarrierHolder;
import com.dorvovan.oaf.datahub.io.InstructionExecutor;
import com.dorvovan.oaf.datahub.io.ReceiveListener;
import com.dorvovan.oaf.datahub.io.connect.BluetoothConnect;
import com.dorvovan.oaf.datahub.io.connect.USBConnect;

import java.util.concurrent.BrokenBarrierException;

public class MposUnsolicitedReceiver
  implements Runnable
{
  private int IOFlag;
  private ReceiveListener listener;
  
  public MposUnsolicitedReceiver(ReceiveListener listener, int ioFlag)
  {
    this.listener = listener;
    IOFlag = ioFlag;
  }
  
  @Override
  public void run()
  {
    for (;;)
    {
      Boolean released = true;
      try
      {
        System.out.println("");
        // Blocks until the other parties of the shared barrier arrive, which starts one read
        // round.
        BarrierHolder.getInstance().getBarrier().await();
      }
      catch (InterruptedException e)
      {
        released = false;
        e.printStackTrace();
      }
      catch (BrokenBarrierException e)
      {
        released = false;
        e.printStackTrace();
      }
      System.out.println("");
      for (;;)
      {
        System.out.println("");
        if (released)
        {
          String response;
          // IOFlag 1 reads from USB, anything else from Bluetooth
          if (IOFlag == 1) {
            response = listener.onReceive(new InstructionExecutor(USBConnect.getInstance()).receiveCommand());
          } else {
            response = listener.onReceive(new InstructionExecutor(BluetoothConnect.getInstance()).receiveCommand());
          }
          // An empty listener result means there is nothing to hand off yet, so the inner loop
          // reads again.
          if ((!response.equals("")) && (!response.equals("")))
          {
            System.out.println("");
            System.out.println("");
            BarrierHolder.getInstance().getBarrier().reset();
            break;
          }
        }
        else
        {
          // The wait failed: wait again, on a barrier that is no longer broken
          BarrierHolder.getInstance().getBarrier().reset();
          break;
        }
      }
    }
  }
}
