/*
 * Holds its own copy of a HeldComponent list and answers lookups by runtime class. Two of the
 * lookups also match subclasses, and one needs the exact class.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ComponentHolder {
    public final List<HeldComponent> items;

    public ComponentHolder(List<HeldComponent> list) {
        // Because the list is copied, later changes to the caller's list are not seen here.
        this.items = new ArrayList<>(list);
    }

    public static String describeTypes(ComponentHolder holder) {
        List<String> names = new ArrayList<>();
        for (HeldComponent c : holder.items) {
            names.add(c.getClass().getSimpleName());
        }
        // An empty holder gives an empty string, and two components give their simple names joined
        // as "A | B".
        return String.join(" | ", names);
    }

    public boolean containsType(Class type) {
        for (HeldComponent be: items) {
            if (type.isAssignableFrom(be.getClass())) return true;
        }
        return false;
    }

    public HeldComponent findByType(Class type) {
        for (HeldComponent component : items) {
            // Unlike containsType and filterByType, this compares the exact class, so a subclass
            // instance is not returned; the first match wins, and null comes back if there is
            // none.
            if (component.getClass() == type) return component;
        }
        return null;
    }

    public List<HeldComponent> filterByType(Class type) {
        List<HeldComponent> result = new ArrayList<>();
        for (HeldComponent component: items) {
            if (type.isAssignableFrom(component.getClass())) {
                result.add(component);
            }
        }
        return result;
    }

}
