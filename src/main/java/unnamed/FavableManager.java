package unnamed;

import com.elsatro.favable.model.FavableBean;

/**
 * Looks up one of the user's favourites in FavableDB by its category and id; call it off the main
 * thread.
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
}
