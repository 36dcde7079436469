package unnamed;

import com.elsatro.jlpt.dict.model.biz.RecitePlanBean;

/**
 * Told by the recitation plan lists when the choice of word lists changes, and when one list is
 * switched on or off in a library.
 */
public interface PlanSelectionListener {
    void onSelectionChanged();

    void onBeanToggled(RecitePlanBean bean, String pageKey);
}
