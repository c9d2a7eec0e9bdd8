package app.config;

import com.tencent.mmkv.MMKV;

/**
 * The app's key-value store, kept in MMKV's default instance.
 */
public final class ConfigStore {
	/**
	 * Passed in by the caller; this class opens no store itself.
	 */
	public final MMKV mmkv;

	public ConfigStore(MMKV mmkv) {
		this.mmkv = mmkv;
	}
}
