package unnamed;

import com.elsatro.analysis.model.AnalysisSelectionBean;
import java.util.List;

/**
 * The Room queries on the analysis selections that {@link AnalysisSelectionRepository} answers.
 */
public interface AnalysisSelectionDao {
    void updateByContentAndRef(String content, String ref);

    List findByCount(int count);

    void insert(AnalysisSelectionBean selection);

    AnalysisSelectionBean findByContentAndRef(String content, String ref);
}
