package unnamed;

import io.reactivex.Single;

import java.util.List;

/**
 * Reads and writes the search records in SearchDB.
 */
public interface RecordDao {
    void insertAll(List<Record> records);

    void deleteByName(String name);

    void deleteById(String id);

    void updateRecord(int id, String name);

    Single<List<Record>> findByName(String name);
}
