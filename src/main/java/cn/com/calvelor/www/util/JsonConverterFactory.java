/*
 * Supplies Retrofit with Gson-backed converters. For every response or request body type Retrofit
 * asks about, it looks up Gson's TypeAdapter for that type and wraps it, together with the Gson
 * instance, in JsonResponseBodyConverter or JsonRequestBodyConverter. The Gson passed to create is
 * kept for the factory's lifetime and shared by every converter it makes.
 */
package cn.com.calvelor.www.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory
{

    public static JsonConverterFactory create()
    {
        return create(new Gson());
    }


    public static JsonConverterFactory create(Gson gson)
    {
        return new JsonConverterFactory(gson);
    }

    private final Gson gson;

    private JsonConverterFactory(Gson gson)
    {
        // Fails here at construction, so every converter made later can rely on a non-null Gson.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit)
    {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonResponseBodyConverter(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit)
    {

        TypeAdapter<?> adapter= gson.getAdapter(TypeToken.get(type));
        return new JsonRequestBodyConverter<>(gson, adapter);
    }
}
