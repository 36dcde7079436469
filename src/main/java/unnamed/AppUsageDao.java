package unnamed;

/**
 * The DAO that UsageDB hands out as getRecordDao().
 */
public interface AppUsageDao {
}
