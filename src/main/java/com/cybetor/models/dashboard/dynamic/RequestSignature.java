/*
 * Builds request signatures: the constructor records base URL, service path, salon id and the
 * current time, createStr lays them out as a newline-separated string, and createAndEncrypt turns
 * a string into a URL-encoded Base64 HMAC-SHA1. Static helpers give a keyed HMAC-SHA1 in Base64
 * and a plain SHA-1 digest in lower-case hex.
 */
package com.cybetor.models.dashboard.dynamic;

import android.util.Base64;
import android.util.Log;

import com.cybetor.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class RequestSignature
{
    String baseUrl;
    String serviceUrl;
    String method = "POST";
    String salonId;
    String timeStamp;

    /**
     * Plain concatenation: no slash is inserted, so any separator must already end baseUrl or
     * start serviceUrl.
     */
    public String completeUrl()
    {
        return baseUrl + serviceUrl;
    }

    private static final char[] hexArray = "0123456789abcdef".toCharArray();
    private static String encodedURL;

    /**
     * The timestamp is fixed here, once per instance, so every later getTimeStamp call returns the
     * same value.
     */
    public RequestSignature(String baseUrl, String url, String id, String method)
    {
        this.baseUrl = baseUrl;
        this.serviceUrl = url;
        this.salonId = id;
        timeStamp = String.valueOf(System.currentTimeMillis());

        Log.i("SKP", "this.baseUrl : " + this.baseUrl);
        Log.i("SKP", "this.serviceUrl : " + this.serviceUrl);
        Log.i("SKP", "this.salonId : " + this.salonId);
        Log.i("SKP", "this.time : " + this.timeStamp);

    }

    public String getTimeStamp()
    {
        return timeStamp;
    }

    public String create(String str)
    {
        return createAndEncrypt(str);
    }

    /**
     * The time comes from the argument, not the stored timeStamp, so a caller wanting them to
     * agree must pass that value. Example: base B, service /s, time 1000, salon 7 give POST, B, /s
     * and TimeStamp=1000&salon_id=7 on four lines.
     */
    public String createStr(long time)
    {
        return method + "\n" + baseUrl + "\n" + serviceUrl + "" +
                "\n" + "TimeStamp=" + time + "&salon_id=" + salonId;
    }

    // HMAC-SHA1 of the message, Base64 encoded and then URL encoded
    public String createAndEncrypt(String message)
    {

        String sigN = "";
        try
        {

            String secret = "YOUR_HMAC_SECRET";

            // Key bytes use the platform default charset while the message below is encoded as
            // UTF-8.
            byte[] keyBytes = secret.getBytes();
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");

            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);

            byte[] rawHmac = mac.doFinal(message.getBytes("UTF-8"));

            // DEFAULT flags end the output with a newline, hence the trim; URL encoding then turns
            // +, / and = into percent escapes.
            String result = Base64.encodeToString(rawHmac, Base64.DEFAULT);
            String sig = result.trim();
            sigN = URLEncoder.encode(sig, "UTF-8");

            Utils.log(this, "url : " + message);

            Utils.log(this, "signature:=" + "============= " + sigN);

            return sigN;


        }
        catch ( NoSuchAlgorithmException | InvalidKeyException | UnsupportedEncodingException e)
        {
            // Any of these failures yields an empty signature instead of an exception.
            e.printStackTrace();

        }

        return "";

    }


    /**
     * Same HMAC-SHA1 and trimmed Base64 as createAndEncrypt, but with the caller's key,
     * default-charset message bytes, no URL encoding, and failures thrown to the caller.
     */
    public static String sha1(String encryptVal, String secretKey) throws UnsupportedEncodingException, NoSuchAlgorithmException,
            InvalidKeyException
    {
        String HMAC_SHA1_ALGORITHM = "HmacSHA1";

        SecretKeySpec signingKey = new SecretKeySpec(secretKey.getBytes(), HMAC_SHA1_ALGORITHM);
        Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
        mac.init(signingKey);

        byte[] rawHmac = mac.doFinal(encryptVal.getBytes());

        String result = Base64.encodeToString(rawHmac, Base64.DEFAULT);
        return result.trim();
    }


    /**
     * Two hex digits per byte, high nibble first: 0x3F becomes 3f.
     */
    private static String bytesToHex(byte[] bytes)
    {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++)
        {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }


    public static String SHA1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException
    {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        // Passing text.length() as the byte count works because ISO-8859-1 writes one byte per
        // char; the 20-byte digest becomes 40 hex characters.
        md.update(text.getBytes("iso-8859-1"), 0, text.length());
        return convertToHex(md.digest());
    }

    // lower-case hex, high nibble first
    private static String convertToHex(byte[] data)
    {
        StringBuilder buf = new StringBuilder();
        for (byte b : data)
        {
            int halfbyte = (b >>> 4) & 0x0F;
            int two_halfs = 0;
            do
            {
                buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char) ('a' + (halfbyte - 10)));
                halfbyte = b & 0x0F;
            } while (two_halfs++ < 1);
        }
        return buf.toString();
    }


}
