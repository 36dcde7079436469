package unnamed;

import java.lang.reflect.Type;
import java.util.Collection;

public final class CollectionTypeAdapterFactory
        implements TypeAdapterFactory
{
    public final InstanceFactories constructorConstructor;
    public CollectionTypeAdapterFactory(InstanceFactories instanceFactories) {
        this.constructorConstructor = instanceFactories;
    }

    @Override
    public final TypeAdapter create(JsonContext g, TypeInfo type)
    {
        Type typetoken = type.getType();
        Class collProd = type.getRawType();

        if (!Collection.class.isAssignableFrom(collProd))
            return null;

        Type ptype = TypeResolver.getCollectionElementType(typetoken, collProd);
        TypeAdapter elementAdapter = g.getAdapter(TypeInfo.of(ptype));
        RuntimeTypeAdapter wrappedAdapter = new RuntimeTypeAdapter(g, elementAdapter, ptype);
        InstanceFactory instanceFactory = constructorConstructor.get(type, false);
        return new CollectionAdapter(wrappedAdapter, instanceFactory);
    }
}
