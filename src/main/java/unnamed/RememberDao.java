package unnamed;

/**
 * The DAO of RememberDB.
 */
public interface RememberDao {
}
