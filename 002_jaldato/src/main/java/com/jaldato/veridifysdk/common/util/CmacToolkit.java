package com.jaldato.veridifysdk.common.util;

import com.jaldato.spongycastle.crypto.BlockCipher;
import com.jaldato.spongycastle.crypto.engines.AESEngine;
import com.jaldato.spongycastle.crypto.engines.DESedeEngine;
import com.jaldato.spongycastle.crypto.macs.CMac;
import com.jaldato.spongycastle.crypto.params.KeyParameter;

/**
 * CMAC over the cipher algorithms of {@link CipherToolkit}: 7 is AES (16-byte CMAC), 2 is 3DES
 * (8-byte CMAC) keyed K1 K2 K1 from the key that {@link CipherToolkit#generateDesKey} expands.
 */
public class CmacToolkit
{
	public static byte[] generate(int cipherAlgorithm, byte[] key, byte[] data)
	{
		BlockCipher engine;
		byte[] macKey;
		if (cipherAlgorithm == 7)
		{
			engine = new AESEngine();
			macKey = key;
		}
		else
		{
			engine = new DESedeEngine();
			byte[] byDesKey = CipherToolkit.generateDesKey(key);
			macKey = new byte[24];
			System.arraycopy(byDesKey, 0, macKey, 0, 16);
			System.arraycopy(byDesKey, 0, macKey, 16, 8);
		}

		CMac cmac = new CMac(engine);
		cmac.init(new KeyParameter(macKey));
		cmac.update(data, 0, data.length);
		byte[] out = new byte[cmac.getMacSize()];
		cmac.doFinal(out, 0);
		return out;
	}
}
