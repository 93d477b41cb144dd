package com.ixdevo.mach.android.openpos.bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ixdevo.mach.android.util.ByteArrayReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/**
 * A register-server request as Device packs it: TLVBase around TLVHead and TLVJson, tags and
 * lengths big-endian, read back the way the reply parser reads.
 */
@RunWith(RobolectricTestRunner.class)
public class TLVTest {

	@Test
	public void packedRequestReadsBackItemByItem() {
		TLVHead head = new TLVHead();
		head.setV();
		TLVJson json = new TLVJson();
		byte[] text = "{\"O\":\"Base_Info\",\"A\":\"Query_PC\",\"D\":\"\"}".getBytes(StandardCharsets.UTF_8);
		json.setV(text);
		byte[] h = head.toTLVBytes();
		byte[] j = json.toTLVBytes();
		byte[] inner = new byte[h.length + j.length];
		System.arraycopy(h, 0, inner, 0, h.length);
		System.arraycopy(j, 0, inner, h.length, j.length);
		TLVBase base = new TLVBase();
		base.setV(inner);

		ByteArrayReader r = new ByteArrayReader(base.toTLVBytes());

		assertEquals(0xFF001234, r.readIntHighByteFirst());
		assertEquals(inner.length, r.readIntHighByteFirst());
		assertEquals(0xF0000010, r.readIntHighByteFirst());
		assertEquals(11, r.readIntHighByteFirst());
		assertEquals(2, r.readByte());
		assertEquals(1, r.readByte());
		assertEquals(190000, r.readIntHighByteFirst());
		assertEquals(30, (r.readByte() << 8) | (r.readByte() & 0xFF));
		assertEquals(head.getSeq(), ((r.readByte() & 0xFF) << 8) | (r.readByte() & 0xFF));
		assertEquals(10, r.readByte());
		assertEquals(0xF0000030, r.readIntHighByteFirst());
		assertEquals(text.length, r.readIntHighByteFirst());
		byte[] back = new byte[text.length];
		for (int i = 0; i < back.length; i++)
			back[i] = r.readByte();
		assertArrayEquals(text, back);
	}
}
