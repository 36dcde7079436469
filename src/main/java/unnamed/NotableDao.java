package unnamed;

/**
 * The DAO of NotableDB.
 */
public interface NotableDao {
}
