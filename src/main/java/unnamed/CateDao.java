package unnamed;

/**
 * The DAO of NHKDatabase's categories.
 */
public interface CateDao {
}
