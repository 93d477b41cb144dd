/*
 * Binds the printer operations to one IoChannel. Each override wraps its arguments in a matching
 * Body command and passes it to InstructionExecutor.sendCommand, returning that JSON string. Init
 * and both paper moves pass Result0(true) as the formatter. State, write, spacing, concentration
 * and info pass Result. The methods keep no state between calls other than the fields set in the
 * constructor.
 */
package com.dorvovan.oaf.datahub.device.printer;

import com.dorvovan.oaf.datahub.device.VirtualDeviceType;
import com.dorvovan.oaf.datahub.io.IoChannel;
import com.dorvovan.oaf.datahub.io.InstructionExecutor;
import com.dorvovan.oaf.datahub.io.message.Result;
import com.dorvovan.oaf.datahub.io.message.Result0;

/**
 * Dorvovan mPOS printer. Every call builds a new InstructionExecutor on ioChannel and blocks until
 * the reply arrives. The second argument formats only a reply that carries data; an empty reply
 * becomes a Result0 of the ack status.
 */
public class PrinterMposDorvovan extends Printer {
    private static final String DEVNAME = "PRINTER";

    /**
     * Sets the fields inherited from VirtualDevice. The channel given here is the one on which
     * every command from this object is sent.
     */
    public PrinterMposDorvovan(IoChannel channel) {
        ioChannel = channel;
        type = VirtualDeviceType.POS_PRINTER;
        devName = DEVNAME;
    }
    @Override
    public String printInit() {
        InstructionExecutor executor = new InstructionExecutor(ioChannel);
        return executor.sendCommand(new PrinterInitCommand(this),
                new Result0(true));
    }

    @Override
    public String printGetState() {
        InstructionExecutor executor = new InstructionExecutor(ioChannel);
        return executor.sendCommand(new PrinterGetStateCommand(this),
                new Result());
    }

    @Override
    public String printMovingPaper(int step, int offset) {
        InstructionExecutor executor = new InstructionExecutor(ioChannel);
        // step and offset each go out as a single byte, so only their low 8 bits reach the device.
        return executor.sendCommand(new PrinterMovePaperCommand(this,
                step, offset), new Result0(true));
    }

    @Override
    public String printMovingPaperV2(int step) {
        InstructionExecutor executor = new InstructionExecutor(ioChannel);
        // step is narrowed to a short and sent as two bytes, which allows larger moves than the
        // one-byte printMovingPaper.
        return executor.sendCommand(new PrinterMovePaperV2Command(this,
                step), new Result0(true));

    }

    @Override
    public String printWriteContent(byte[] content, int length) {
        InstructionExecutor executor = new InstructionExecutor(ioChannel);
        // The constructor takes length before content. length, not content.length, decides how
        // many bytes are copied, so content must hold at least length bytes or building the
        // trailer throws.
        return executor.sendCommand(new PrinterWriteContentCommand(this,
                length,content), new Result());
    }

    @Override
    public String printSetSpacingOfLine(int spacing) {
        InstructionExecutor executor = new InstructionExecutor(ioChannel);
        // spacing is sent as one byte after a fixed selector byte, so values above 255 wrap.
        return executor.sendCommand(new PrinterSetSpacingCommand(this,
                spacing), new Result());
    }

    @Override
    public String printSetConcentration(int level) {
        InstructionExecutor executor = new InstructionExecutor(ioChannel);
        // level is sent as one byte after a fixed selector byte, on a different payload constant
        // from the spacing command.
        return executor.sendCommand(new PrinterSetConcentrationCommand(this,
                level), new Result());
    }

    @Override
    public String printInfo() {
        InstructionExecutor executor = new InstructionExecutor(ioChannel);
        return executor.sendCommand(new PrinterInfoCommand(this),
                new Result());
    }


}
