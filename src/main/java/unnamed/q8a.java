package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import java.sql.Time;

/**
 * {@link SqlTimeTypeAdapter#FACTORY}: makes a {@link SqlTimeTypeAdapter} for {@link Time}, nothing for
 * other types.
 */
public final class q8a implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        return typeToken.getRawType() == Time.class ? (TypeAdapter<T>) new SqlTimeTypeAdapter(null) : null;
    }
}
