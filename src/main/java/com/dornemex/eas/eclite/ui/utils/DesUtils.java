/*
 * Encrypts and decrypts byte arrays with DES in CBC mode and PKCS5 padding. Both methods derive
 * the same 8-byte key from a string's UTF-8 bytes and use those bytes as the IV too, so decryptDes
 * reverses encryptDes only when given the same key string.
 */
package com.dornemex.eas.eclite.ui.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 
 * @description DES 加密解密
 */
public class DesUtils{

    //加密，补齐密钥为8字节
    public static byte[] encryptDes(byte[] decryptStr,String decryptKey)throws Exception{
        // The key is cut or zero-filled to exactly 8 UTF-8 bytes: "abc" gives a, b, c and five
        // zeros, and a 10-byte key keeps only its first 8.
        byte[] b = new byte[8];
        byte[] b_temp = decryptKey.getBytes("UTF-8");
        for(int i = 0;i<b_temp.length && i < 8;i++)
        {
            b[i] = b_temp[i];
        }
        if(b_temp.length < 8)
        {
            for(int i = b_temp.length;i<8;i++)
            {
                b[i] = 0;
            }
        }
        SecretKeySpec deskey = new SecretKeySpec(b, "DES"); //生成密钥   
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");   // 实例化负责加密/解密的Cipher工具类   
        // The IV is the same 8 bytes as the key, so decryption must derive both the same way.
        IvParameterSpec iv = new IvParameterSpec(b);
        cipher.init(Cipher.ENCRYPT_MODE, deskey,iv);         // 初始化为加密模式   
        // PKCS5 always adds 1 to 8 bytes, so the output is the next multiple of 8 above the input
        // length: 16 bytes become 24.
        byte [] resultBytes = cipher.doFinal(decryptStr);     // 加密    
         return resultBytes; 
    }     
    //解密   
    public static byte[] decryptDes(byte[] encryptStr,String encryptKey)throws Exception{ 
        //补齐密钥为8字节
        byte[] b = new byte[8];
        byte[] b_temp = encryptKey.getBytes("UTF-8");
        for(int i = 0;i<b_temp.length && i < 8;i++)
        {
            b[i] = b_temp[i];
        }
        if(b_temp.length < 8)
        {
            for(int i = b_temp.length;i<8;i++)
            {
                b[i] = 0;
            }
        }
        SecretKeySpec deskey = new SecretKeySpec(b, "DES"); //生成密钥   
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");   // 实例化负责加密/解密的Cipher工具类   
        IvParameterSpec iv = new IvParameterSpec(b);
        cipher.init(Cipher.DECRYPT_MODE, deskey,iv);         // 初始化为解密模式   
        // A wrong key or altered data usually fails the padding check and throws, surfacing as
        // Exception.
        byte [] resultBytes = cipher.doFinal(encryptStr);     // 解密  
        return resultBytes;
    }   
}
