package unnamed;

/**
 * 文件路径集合
 *
 * The paths and labels stood here and in AppFileUtils, each half calling the other's members: they
 * are one class, and its members now all stand in AppFileUtils. PathProvider keeps the name.
 */
public abstract class PathProvider extends AppFileUtils {
}
