/*
 * RSA public-key encryption of data of any length. The key bytes come from RsaKeyStore and are
 * parsed as an X.509 key. The input is cut into chunks that are encrypted one by one and joined,
 * and exceptions pass to the caller.
 */
package com.calbevia.util.crypto;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncrypter
{

    public static byte[] encrypt(byte[] data) throws Exception
    {
        byte[] publicKey = RsaKeyStore.decode("");

        // 构造公钥规范
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKey);

        // 取公钥匙对象
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey pubKey = keyFactory.generatePublic(x509KeySpec);

        // 对数据加密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // A new Cipher is built on each call, so separate calls share no cipher state.
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);

        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty input skips the loop and returns an empty array.
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段加密
        while (inputLen - offSet > 0)
        {
            // Each doFinal call takes at most 117 input bytes. For 250 bytes, the chunks are 117,
            // 117 and 16 at offsets 0, 117 and 234, and the output is three cipher blocks joined.
            if (inputLen - offSet > 117)
            {
                cache = cipher.doFinal(data, offSet, 117);
            }
            else
            {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the block count rather than added to.
            offSet = i * 117;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();

        return encryptedData;
    }
}
