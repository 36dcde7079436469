package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ComponentHolder {
    public final List<be3> items;

    public ComponentHolder(List<be3> list) {
        this.items = new ArrayList<>(list);
    }

    public static String describeTypes(ComponentHolder holder) {
        List<String> names = new ArrayList<>();
        for (be3 c : holder.items) {
            names.add(c.getClass().getSimpleName());
        }
        return String.join(" | ", names);
    }

    public boolean containsType(Class type) {
        for (be3 be: items) {
            if (type.isAssignableFrom(be.getClass())) return true;
        }
        return false;
    }

    public be3 findByType(Class type) {
        for (be3 component : items) {
            if (component.getClass() == type) return component;
        }
        return null;
    }

    public List<be3> filterByType(Class type) {
        List<be3> result = new ArrayList<>();
        for (be3 component: items) {
            if (type.isAssignableFrom(component.getClass())) {
                result.add(component);
            }
        }
        return result;
    }

}
