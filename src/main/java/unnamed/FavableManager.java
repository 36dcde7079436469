package unnamed;

import com.elsatro.favable.model.FavableBean;

/**
 * Looks up one of the user's favourites in FavableDB by its category and id, and saves one marked
 * (status 1) or unmarked (status 0); call it off the main thread.
 */
public final class FavableManager {
    private static final FavableManager instance = new FavableManager();

    private FavableManager() {
    }

    public static FavableManager getInstance() {
        return instance;
    }

    public FavableBean getBean(int category, String id) {
        return FavoriteRepository.getInstance().favableDatabase.getFavableDao().findByIdAndRef(category, id);
    }

    public void updateFavorite(int category, String title, String content, String ref, String favId, int status) {
        FavableBean bean = new FavableBean(title, content, ref, favId, category, status);
        bean.setClientUpdateTime(String.valueOf(TimeHelper.getInstance().getServerTimeMillis()));
        FavoriteRepository.getInstance().favableDatabase.getFavableDao().insert(bean);
    }
}
