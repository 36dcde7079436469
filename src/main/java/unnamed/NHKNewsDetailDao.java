package unnamed;

import com.elsatro.jlpt.data.local.nhk.entities.NHKNewsDetailRespBean;

import io.reactivex.Single;

import java.util.List;

/**
 * Reads and writes the NHK news details in NHKDatabase.
 */
public interface NHKNewsDetailDao {
    void insert(NHKNewsDetailRespBean item);

    void deleteById(String id);

    Single<List<NHKNewsDetailRespBean>> queryById(String newsId);
}
