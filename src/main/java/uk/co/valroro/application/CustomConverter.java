package uk.co.valroro.application;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * The Retrofit 1 converter of the app: an empty body (e.g. a 204) reads as null, a String result
 * is the body's text; everything else goes to the wrapped (Gson) converter.
 */
public class CustomConverter implements Converter {

    private final Converter delegate;

    public CustomConverter(Converter delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        if (body == null || body.length() == 0) {
            return null;
        }
        if (type == String.class) {
            try (InputStream in = body.in()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return out.toString("UTF-8");
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        }
        return delegate.fromBody(body, type);
    }

    @Override
    public TypedOutput toBody(Object object) {
        return delegate.toBody(object);
    }
}
