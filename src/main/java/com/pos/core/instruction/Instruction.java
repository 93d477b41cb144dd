package com.pos.core.instruction;

/**
 * 设备指令。
 */
public interface Instruction {
}
