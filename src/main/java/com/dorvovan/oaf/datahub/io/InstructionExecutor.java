/*
 * Sends framed commands over an IoChannel and turns the reply into a JSON string. Each send puts
 * the request's payload and trailer, with a PidFactory pid, into a DorvovanMessage, wraps it in a
 * FrameProtocol task and runs it on the channel's slot-0 pool from ExecutorFactory, blocking on
 * the Future. Because that pool has one thread, exchanges on the same channel run one at a time.
 * receiveCommand instead builds a message from the channel alone and returns the transaction's
 * request and data bytes as a Gson-serialised BytePair.
 */
package com.dorvovan.oaf.datahub.io;

import com.google.gson.Gson;
import com.dorvovan.oaf.datahub.io.message.Body;
import com.dorvovan.oaf.datahub.io.message.BytePair;
import com.dorvovan.oaf.datahub.io.message.JsonConvertible;
import com.dorvovan.oaf.datahub.io.message.Result0;
import com.dorvovan.oaf.datahub.io.message.Transaction;
import com.dorvovan.oaf.datahub.io.message.dorvovan.DorvovanMessage;
import com.dorvovan.oaf.datahub.io.protocol.ParallelExchange;
import com.dorvovan.oaf.datahub.io.protocol.dorvovan.FrameProtocol;
import com.dorvovan.oaf.datahub.util.AppLogger;
import com.dorvovan.oaf.datahub.util.ByteUtils;
import com.dorvovan.oaf.datahub.util.PidFactory;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class InstructionExecutor {
    private final IoChannel channel;

    public InstructionExecutor(IoChannel channel) {
        this.channel = channel;
    }

    /**
     * On an interrupt, an exception thrown by the task, or a cancellation (for example from
     * ExecutorFactory.cancelAll), the stack trace is printed and transaction stays null. The
     * assert fires only when the JVM runs with assertions enabled; otherwise null reaches the
     * callers, which check for it.
     */
    private Transaction executeTask(ParallelExchange task) {
        ExecutorFactory factory = ExecutorFactory.getInstance();
        Future future = factory.getExecutor(channel, ExecutorFactory.POOL_INDEX_0).submit(task);
        Transaction transaction = null;
        try {
            transaction = (Transaction) future.get();
        } catch (InterruptedException | ExecutionException | CancellationException e) {
            e.printStackTrace();
        }
        assert transaction != null;
        return transaction;
    }

    public String sendCommand(CommandSource command) {
        Body request = command.getRequest();
        JsonConvertible response = command.getResponseFormatter();
        return sendCommand(request, response);
    }

    /**
     * getPayload and getTrailer are each called once, here, before the task is submitted.
     */
    public String sendCommand(Body request, JsonConvertible response) {
        ParallelExchange task = new FrameProtocol(new DorvovanMessage(channel, PidFactory.getPid(), request.getPayload(),
                request.getTrailer()));

        Transaction transaction = executeTask(task);
        if (transaction != null) {
            // A zero-length data array bypasses the formatter, and the result reports only whether
            // the transaction responded OK.
            if (transaction.getData().length == 0) {
                return new Result0(transaction.isRespondOk()).toJson();
            } else {
                return response.toJson(transaction.getData());
            }
        }
        return new Result0(false).toJson();
    }

    /**
     * Works the same way as sendCommand, except that the needAck flag is set on the message before
     * it is wrapped in FrameProtocol and submitted.
     */
    public String sendCommandWithFlag(Body request, JsonConvertible response, boolean needAck) {
        DorvovanMessage dorvovanMessage = new DorvovanMessage(channel, PidFactory.getPid(), request.getPayload(),
                request.getTrailer());
        dorvovanMessage.setNeedAck(needAck);
        ParallelExchange task = new FrameProtocol(dorvovanMessage);

        Transaction transaction = executeTask(task);
        if (transaction != null) {
            if (transaction.getData().length == 0) {
                return new Result0(transaction.isRespondOk()).toJson();
            } else {
                return response.toJson(transaction.getData());
            }
        }
        return new Result0(false).toJson();
    }

    public String receiveCommand() {
        ParallelExchange task = new FrameProtocol(new DorvovanMessage(channel));

        Transaction transaction = executeTask(task);
        // A failed receive leaves transaction null and yields a failure result.
        if (transaction == null) {
            return new Result0(false).toJson();
        }
        // Unlike the send methods, this method does not special-case empty data; both arrays are
        // passed to BytePair as returned.
        byte[] requestArray = transaction.getRequest();
        AppLogger.d("InstructionExecutor","主动接收的指令是："+ByteUtils.byteArray2HexString(requestArray));
        byte[] responseArray = transaction.getData();
        BytePair bytePair = new BytePair(requestArray,responseArray);
        Gson gson = new Gson();
        return gson.toJson(bytePair);
    }

}
