/*
 * A Retrofit converter that serialises a request value to JSON bytes through the given type
 * adapter and wraps them as a UTF-8 JSON request body. The JsonWriter comes from the Gson
 * instance, so that instance's writer settings apply.
 */
package cn.com.calvelor.www.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * Writes a request object as a JSON body with its Gson type adapter.
 */
public class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JsonWriter jsonWriter = gson.newJsonWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
        adapter.write(jsonWriter, value);
        // Closing flushes the writer into out; reading the bytes before this could miss the end of
        // the JSON.
        jsonWriter.close();
        return RequestBody.create(MEDIA_TYPE, out.toByteArray());
    }
}
