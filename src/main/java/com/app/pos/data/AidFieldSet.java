/*
 * Field set that also holds a map of AID selection records keyed by byte arrays.
 */
package com.app.pos.data;

import com.newland.mtype.module.common.emv.EmvTransInfo;

import java.util.HashMap;
import java.util.Map;

public class AidFieldSet extends FieldSet {

	/**
	 * AID库记录
	 */
	private Map<byte[], EmvTransInfo.AIDSelect> aidSelects = new HashMap<byte[], EmvTransInfo.AIDSelect>();

}
