package com.pos.core.spec;

import com.pos.driver.packet.ResponseBase;

/**
 * 指令的应答。
 */
public abstract class AbstractResponse extends ResponseBase {
}
