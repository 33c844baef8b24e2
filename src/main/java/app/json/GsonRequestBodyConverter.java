package app.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import ik.j_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import retrofit2.Converter;

import uj.d0_2;
import uj.x_2;

public final class GsonRequestBodyConverter<T> implements Converter<T, d0_2> {
    /**
     * The declared charset must stay in step with the UTF_8 writer used in convert.
     */
    public static final x_2 MEDIA_TYPE = x_2.c("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public d0_2 convert(T value) throws IOException {
        j_2 buffer = new j_2();
        Writer writer = new OutputStreamWriter(buffer.y0(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the OutputStreamWriter's internal buffer into the byte buffer; reading
        // the bytes before this could leave characters out.
        jsonWriter.close();
        return d0_2.create(MEDIA_TYPE, buffer.X());
    }
}
