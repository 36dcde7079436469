package unnamed;

/**
 * The DAO of NHKDatabase's dictionary entries.
 */
public interface DicDao {
}
