/*
 * Reads the whole response body as text, drops its first and last characters, decrypts the rest
 * with EncryptAndDecryptHelper and logs the decoded text at verbose level; a decryption failure is
 * rethrown as an IOException.
 */
package cn.com.calvelor.www.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 *
 * 自定义JSON解码
 *
 */
public class JsonResponseBodyConverter<T> implements Converter<ResponseBody ,T>
{
    private final Gson mGson;
    private final TypeAdapter< T> adapter;

    public JsonResponseBodyConverter(Gson gson , TypeAdapter< T> adapter )
    {
        this.mGson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert( ResponseBody value ) throws IOException
    {
        String msgJson = value.string();
        // A body of "abc" becomes abc here; a body shorter than two characters makes substring
        // throw before any decryption is tried.
        String subString = msgJson.substring(1, (msgJson.length()) - 1);

        String decodeString = null;
        try {
            decodeString = EncryptAndDecryptHelper.decrypt("YOUR_ENCRYPTION_KEY", subString);
            Log.v("EncryptDecrypt","Decoded String " + decodeString);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e);
        }

        return null;
    }
}
