/*
 * Gson TypeAdapterFactory for types whose raw class implements Collection. create finds the
 * element type and gets Gson's adapter for it, then wraps that adapter in a RuntimeTypeAdapter
 * together with the element type. It asks the ConstructorConstructor how to instantiate the
 * collection and combines the two into a CollectionAdapter. Other types get null, so Gson moves on
 * to its next factory.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.Collection;

public final class CollectionTypeAdapterFactory
        implements TypeAdapterFactory
{
    public final ConstructorConstructor constructorConstructor;
    public CollectionTypeAdapterFactory(ConstructorConstructor instanceFactories) {
        this.constructorConstructor = instanceFactories;
    }

    @Override
    public final TypeAdapter create(Gson g, TypeToken type)
    {
        Type typetoken = type.getType();
        Class collProd = type.getRawType();

        // Returning null is Gson's signal that this factory does not handle the type.
        if (!Collection.class.isAssignableFrom(collProd))
            return null;

        // Example: List<String> gives String, and a raw List gives Object.
        Type ptype = $Gson$Types.getCollectionElementType(typetoken, collProd);
        TypeAdapter elementAdapter = g.getAdapter(TypeToken.get(ptype));
        RuntimeTypeAdapter wrappedAdapter = new RuntimeTypeAdapter(g, elementAdapter, ptype);
        ObjectConstructor instanceFactory = constructorConstructor.get(type);
        return new CollectionAdapter(wrappedAdapter, instanceFactory);
    }
}
