package com.pos.core.instruction;

import com.pos.driver.core.CommandBase;

/**
 * 以 {@link com.pos.core.spec.InstructionSpec} 描述指令码的指令。
 */
public abstract class AbstractInstruction extends CommandBase implements Instruction {
}
