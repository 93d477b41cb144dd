package com.pos.util.hex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Track data comes from the reader as packed nibbles, 0xD standing for the '=' separator. */
@RunWith(RobolectricTestRunner.class)
public class HexConvertTest {

	@Test
	public void unpacksTrackDataWithItsSeparator() {
		// an odd nibble count starts at the low nibble of the first byte
		byte[] track = { 0x06, 0x22, 0x12, 0x34, (byte) 0xD2, 0x51, 0x21 };
		assertEquals("6221234=25121", HexConvert.toHexString(track, 13));
		assertEquals(2512, HexConvert.parseHexInt(new byte[] { 0x25, 0x12 }, 4));
	}
}
