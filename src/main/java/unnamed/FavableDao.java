/*
 * Declares the favourites queries. Lookups and inserts return their results directly on the
 * calling thread, while loadAll and loadByCategory return Single streams.
 */
package unnamed;

import com.elsatro.favable.model.FavableBean;
import com.elsatro.favable.model.FavableReqParamsBean;

import io.reactivex.Single;

import java.util.List;

/**
 * Reads and writes the user's favourites in FavableDB.
 */
public interface FavableDao {
    void insert(FavableBean favable);

    void insertAll(List favableBeans);

    List loadReqBeans(String ref, int category);

    Single loadAll();

    Single loadByCategory(int category);

    FavableBean findByIdAndRef(int favId, String ref);

    String getLatestRemoteId();

    FavableReqParamsBean getSyncParams();
}
