/*
 * Fills BaseTerminal's maps with one client or module per DeviceType, each built with this
 * terminal as its owner, plus one handler under a string key. connect returns these objects by
 * type, and getHardwareInfo reads the COMMON_SECURITY entry. The class paired with each key is
 * exactly what is written here, so changing a line changes what callers of that type receive.
 */
package com.pos.terminal;

import com.b.d.error.DeviceType;
import com.sdk.core.executor.DeviceExecutor;
import com.b.c.b.sdk.basic.BasicClient;
import com.pos.terminal.module.buzzer.BuzzerModule;
import com.pos.impl.module.emv.EmvModule;
import com.pos.impl.module.pin.PinKeyModule;
import com.pos.impl.module.pin.PinModule;
import com.pos.impl.module.pin.cache.PinCacheModule;
import com.pos.impl.module.magcard.MagCardModule;
import com.pos.impl.module.iccard.IcCardModule;
import com.pos.impl.module.nfc.NfcModule;
import com.pos.terminal.module.light.IndicatorLightModule;
import com.pos.impl.module.lcd.LcdModule;
import com.b.c.b.sdk.command.SpecialVersionClient;
import com.b.c.b.sdk.extended.ExtendedClient;
import com.b.c.b.sdk.info.DeviceInfoClient;
import com.b.c.b.sdk.security.SecurityClient;
import com.b.c.b.sdk.feature.ExtendedFeatureClient;

public class CommonTerminal extends BaseTerminal {

	public CommonTerminal(DeviceExecutor provider) {
		super(provider);
		// initHandlers already ran from the BaseTerminal constructor. This second run builds a new
		// object for each key, and put replaces the earlier one, so each key ends up mapped to the
		// instance made last.
		initHandlers();
	}

	@Override
	protected void initHandlers() {
		// HashMap keeps one value per key, so a key repeated further down would silently keep only
		// the later put.
		this.handlers.put(DeviceType.COMMON_BARCODESCANNER, new BasicClient(this));

		this.handlers.put(DeviceType.COMMON_KEYBOARD, new NfcModule(this));

		this.handlers.put(DeviceType.COMMON_CARDREADER, new EmvModule(this));

		this.handlers.put(DeviceType.COMMON_PININPUT, new LcdModule(this));

		this.handlers.put(DeviceType.COMMON_SWIPER, new ExtendedFeatureClient(this));

		this.handlers.put(DeviceType.COMMON_ICCARDREADER, new IcCardModule(this));

		// getHardwareInfo casts this entry to ConfigSource, so its class must implement it.
		this.handlers.put(DeviceType.COMMON_SECURITY, new DeviceInfoClient(this));
		// COMMON_EMV
		this.handlers.put(DeviceType.COMMON_EMV, new PinModule(this));

		this.handlers.put(DeviceType.COMMON_RFCARDREADER, new ExtendedClient(this));

		this.handlers.put(DeviceType.COMMON_QPBOC, new PinKeyModule(this));

		this.handlers.put(DeviceType.COMMON_PRINTER, new SpecialVersionClient(this));
		// COMMON_BUZZER
		this.handlers.put(DeviceType.COMMON_BUZZER, new BuzzerModule(this));
		// COMMON_STORAGE
		this.handlers.put(DeviceType.COMMON_STORAGE, new SecurityClient(this));

		// The only entry whose key is not a COMMON_ type.
		this.handlers.put(DeviceType.EXTERNAL_PININPUT, new MagCardModule(this));
		// COMMON_INDICATOR_LIGHT
		this.handlers.put(DeviceType.COMMON_INDICATOR_LIGHT, new IndicatorLightModule(this));

		// Keyed by string, not DeviceType, so connect never returns this handler.
		this.specialHandlers.put("EMV_INNERLEVEL2", new PinCacheModule(this));
	}
}
