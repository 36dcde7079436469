/*
 * Room data-access object that stores news beans in SQLite and reads them back. The constructor
 * prepares two reusable statements on the given database: an insert adapter that binds every bean
 * property by position, and a shared update statement with two parameters. insertAll and
 * updateByNewsId run at once on the calling thread inside a transaction and refuse the main
 * thread. getAllNews and queryIntByNewsId build the query up front and wrap its execution in a
 * Callable given to RxRoom.createSingle, while getAllNewsCursor returns a raw cursor to the
 * caller.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import com.elsatro.jlpt.data.local.nhk.entities.NHKNewsRespBean;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class NewsDao implements NewsDataAccess {
    /**
     * Shared by every method; all statements, queries and transactions run against this database.
     */
    public final RoomDatabase database;
    /**
     * Holds the insert SQL and binds one bean per row; insertAll is its only caller here.
     */
    public final EntityInsertionAdapter insertAdapter;
    /**
     * One compiled statement reused across calls, so every acquire in updateByNewsId is paired
     * with a release in its finally block.
     */
    public final SharedSQLiteStatement updateAdapter;

    public NewsDao(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                return StringDecoder.decode("", "");
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object value) {
                bindBean(statement, (NHKNewsRespBean) value);
            }

            // Writes the 25 positions in a fixed order. Nullable strings go in through bindNull so
            // a null property becomes SQL NULL, and booleans are stored as 1 or 0, e.g.
            // isHasEasyMovie true puts 1 at position 3.
            public void bindBean(SupportSQLiteStatement statement, NHKNewsRespBean value) {
                if (value.getPreviewTime() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getPreviewTime());
                }
                // The int priority is widened to long, since SQLite integer bindings take longs.
                statement.bindLong(2, value.getPriority());
                statement.bindLong(3, value.isHasEasyMovie() ? 1 : 0);
                statement.bindLong(4, value.isHasWebMovie() ? 1 : 0);
                statement.bindLong(5, value.isPublicationStatus() ? 1 : 0);
                if (value.getEasyMovieUri() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getEasyMovieUri());
                }
                statement.bindLong(7, value.isHasEasyVoice() ? 1 : 0);
                statement.bindLong(8, value.isHasEasyImage() ? 1 : 0);
                if (value.getWebImageUri() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getWebImageUri());
                }
                if (value.getWebUrl() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getWebUrl());
                }
                if (value.getPrearrangedTime() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getPrearrangedTime());
                }
                statement.bindLong(12, value.isHasWebImage() ? 1 : 0);
                if (value.getTitle() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getTitle());
                }
                if (value.getTitleTrans() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getTitleTrans());
                }
                if (value.getCreationTime() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getCreationTime());
                }
                if (value.getEasyVoiceUri() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getEasyVoiceUri());
                }
                if (value.getNewsId() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getNewsId());
                }
                // Same 1 or 0 encoding as the other flags; getAllNews turns it back with != 0.
                statement.bindLong(18, value.isFileVer() ? 1 : 0);
                if (value.getEasyImageUri() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getEasyImageUri());
                }
                if (value.getPublicationTime() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getPublicationTime());
                }
                if (value.getTitleRuby() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getTitleRuby());
                }
                if (value.getWebMovieUri() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getWebMovieUri());
                }
                statement.bindLong(23, value.getDisplayFlag() ? 1 : 0);
                if (value.getNewsDate() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getNewsDate());
                }
                // The favourite flag is bound as a plain number, not as 1 or 0, and getAllNews
                // reads it back with getInt.
                statement.bindLong(25, (long) value.getFavouriteFlag());
            }
        };
        // Update statement whose parameter 1 receives the command and parameter 2 the news id, as
        // updateByNewsId binds them.
        this.updateAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                StringDecoder.decode("", "");
                return StringDecoder.decode("", "");
            }
        };
    }

    /**
     * The DAO needs no type converters, so Room gets an empty immutable list.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Single getAllNews() {
        StringDecoder.decode("", "");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(StringDecoder.decode("", ""), 0);
        return RxRoom.createSingle(new Callable<List<NHKNewsRespBean>>() {

            @Override
            public List<NHKNewsRespBean> call() {
                // The cursor is closed in the finally block both on success and when a column
                // lookup or read throws.
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name once, before any row is read;
                    // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks a
                    // column, so a schema mismatch fails before the loop.
                    int _cursorIndexOfPreviewTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfHasEasyMovie = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfHasWebMovie = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfPublicationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfEasyMovieUri = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfHasEasyVoice = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfHasEasyImage = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfWebImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfPrearrangedTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfHasWebImage = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfTitleTrans = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfEasyVoiceUri = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfFileVer = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfEasyImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfPublicationTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfTitleRuby = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfWebMovieUri = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfDisplayFlag = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfNewsDate = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    int _cursorIndexOfFavouriteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
                    // Presized to the cursor's row count; a query with no rows returns an empty
                    // list, never null.
                    List<NHKNewsRespBean> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        NHKNewsRespBean _item = new NHKNewsRespBean();
                        String _tmpPreviewTime;
                        // Each nullable text column is checked with isNull first, so SQL NULL
                        // becomes a Java null rather than whatever getString would give.
                        if (_cursor.isNull(_cursorIndexOfPreviewTime)) {
                            _tmpPreviewTime = null;
                        } else {
                            _tmpPreviewTime = _cursor.getString(_cursorIndexOfPreviewTime);
                        }
                        _item.setPreviewTime(_tmpPreviewTime);
                        _item.setPriority(_cursor.getInt(_cursorIndexOfPriority));
                        // Boolean columns read any nonzero value as true and only 0 as false; for
                        // example 2 gives true, matching the 1 or 0 bindBean writes.
                        boolean _tmpHasEasyMovie = _cursor.getInt(_cursorIndexOfHasEasyMovie) != 0;
                        _item.setHasEasyMovie(_tmpHasEasyMovie);
                        boolean _tmpHasWebMovie = _cursor.getInt(_cursorIndexOfHasWebMovie) != 0;
                        _item.setHasWebMovie(_tmpHasWebMovie);
                        boolean _tmpPublicationStatus = _cursor.getInt(_cursorIndexOfPublicationStatus) != 0;
                        _item.setPublicationStatus(_tmpPublicationStatus);
                        String _tmpEasyMovieUri;
                        if (_cursor.isNull(_cursorIndexOfEasyMovieUri)) {
                            _tmpEasyMovieUri = null;
                        } else {
                            _tmpEasyMovieUri = _cursor.getString(_cursorIndexOfEasyMovieUri);
                        }
                        _item.setEasyMovieUri(_tmpEasyMovieUri);
                        boolean _tmpHasEasyVoice = _cursor.getInt(_cursorIndexOfHasEasyVoice) != 0;
                        _item.setHasEasyVoice(_tmpHasEasyVoice);
                        boolean _tmpHasEasyImage = _cursor.getInt(_cursorIndexOfHasEasyImage) != 0;
                        _item.setHasEasyImage(_tmpHasEasyImage);
                        String _tmpWebImageUri;
                        if (_cursor.isNull(_cursorIndexOfWebImageUri)) {
                            _tmpWebImageUri = null;
                        } else {
                            _tmpWebImageUri = _cursor.getString(_cursorIndexOfWebImageUri);
                        }
                        _item.setWebImageUri(_tmpWebImageUri);
                        String _tmpWebUrl;
                        if (_cursor.isNull(_cursorIndexOfWebUrl)) {
                            _tmpWebUrl = null;
                        } else {
                            _tmpWebUrl = _cursor.getString(_cursorIndexOfWebUrl);
                        }
                        _item.setWebUrl(_tmpWebUrl);
                        String _tmpPrearrangedTime;
                        if (_cursor.isNull(_cursorIndexOfPrearrangedTime)) {
                            _tmpPrearrangedTime = null;
                        } else {
                            _tmpPrearrangedTime = _cursor.getString(_cursorIndexOfPrearrangedTime);
                        }
                        _item.setPrearrangedTime(_tmpPrearrangedTime);
                        boolean _tmpHasWebImage = _cursor.getInt(_cursorIndexOfHasWebImage) != 0;
                        _item.setHasWebImage(_tmpHasWebImage);
                        String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _item.setTitle(_tmpTitle);
                        String _tmpTitleTrans;
                        if (_cursor.isNull(_cursorIndexOfTitleTrans)) {
                            _tmpTitleTrans = null;
                        } else {
                            _tmpTitleTrans = _cursor.getString(_cursorIndexOfTitleTrans);
                        }
                        _item.setTitleTrans(_tmpTitleTrans);
                        String _tmpCreationTime;
                        if (_cursor.isNull(_cursorIndexOfCreationTime)) {
                            _tmpCreationTime = null;
                        } else {
                            _tmpCreationTime = _cursor.getString(_cursorIndexOfCreationTime);
                        }
                        _item.setCreationTime(_tmpCreationTime);
                        String _tmpEasyVoiceUri;
                        if (_cursor.isNull(_cursorIndexOfEasyVoiceUri)) {
                            _tmpEasyVoiceUri = null;
                        } else {
                            _tmpEasyVoiceUri = _cursor.getString(_cursorIndexOfEasyVoiceUri);
                        }
                        _item.setEasyVoiceUri(_tmpEasyVoiceUri);
                        String _tmpNewsId;
                        if (_cursor.isNull(_cursorIndexOfNewsId)) {
                            _tmpNewsId = null;
                        } else {
                            _tmpNewsId = _cursor.getString(_cursorIndexOfNewsId);
                        }
                        _item.setNewsId(_tmpNewsId);
                        boolean _tmpFileVer = _cursor.getInt(_cursorIndexOfFileVer) != 0;
                        _item.setFileVer(_tmpFileVer);
                        String _tmpEasyImageUri;
                        if (_cursor.isNull(_cursorIndexOfEasyImageUri)) {
                            _tmpEasyImageUri = null;
                        } else {
                            _tmpEasyImageUri = _cursor.getString(_cursorIndexOfEasyImageUri);
                        }
                        _item.setEasyImageUri(_tmpEasyImageUri);
                        String _tmpPublicationTime;
                        if (_cursor.isNull(_cursorIndexOfPublicationTime)) {
                            _tmpPublicationTime = null;
                        } else {
                            _tmpPublicationTime = _cursor.getString(_cursorIndexOfPublicationTime);
                        }
                        _item.setPublicationTime(_tmpPublicationTime);
                        String _tmpTitleRuby;
                        if (_cursor.isNull(_cursorIndexOfTitleRuby)) {
                            _tmpTitleRuby = null;
                        } else {
                            _tmpTitleRuby = _cursor.getString(_cursorIndexOfTitleRuby);
                        }
                        _item.setTitleRuby(_tmpTitleRuby);
                        String _tmpWebMovieUri;
                        if (_cursor.isNull(_cursorIndexOfWebMovieUri)) {
                            _tmpWebMovieUri = null;
                        } else {
                            _tmpWebMovieUri = _cursor.getString(_cursorIndexOfWebMovieUri);
                        }
                        _item.setWebMovieUri(_tmpWebMovieUri);
                        boolean _tmpDisplayFlag = _cursor.getInt(_cursorIndexOfDisplayFlag) != 0;
                        _item.setDisplayFlag(_tmpDisplayFlag);
                        String _tmpNewsDate;
                        if (_cursor.isNull(_cursorIndexOfNewsDate)) {
                            _tmpNewsDate = null;
                        } else {
                            _tmpNewsDate = _cursor.getString(_cursorIndexOfNewsDate);
                        }
                        _item.setNewsDate(_tmpNewsDate);
                        // Read as an int, the same width bindBean stores it with.
                        _item.setFavouriteFlag(_cursor.getInt(_cursorIndexOfFavouriteFlag));
                        _result.add(_item);
                    }
                    // The finally block closes the cursor after this list is built, so the
                    // returned beans hold no reference to it.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public int updateByNewsId(String newsId, int command) {
        // Room throws here if the call comes from the main thread and the database does not allow
        // main-thread queries.
        this.database.assertNotMainThread();
        SupportSQLiteStatement _stmt = this.updateAdapter.acquire();
        _stmt.bindLong(1, command);
        // A null id is bound as SQL NULL, since bindString does not accept null.
        if (newsId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, newsId);
        }
        // setTransactionSuccessful is reached only if executeUpdateDelete returns normally; if it
        // throws, endTransaction rolls the change back.
        this.database.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            // Ends the transaction first, then hands the shared statement back, so the statement
            // is released even when the update fails.
            this.database.endTransaction();
            this.updateAdapter.release(_stmt);
        }
    }

    @Override
    public void insertAll(List respBeans) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(respBeans);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Single queryIntByNewsId(String newsId) {
        StringDecoder.decode("", "");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(StringDecoder.decode("", ""), 1);
        if (newsId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, newsId);
        }
        return RxRoom.createSingle(new Callable<Integer>() {

            @Override
            public Integer call() {
                Integer _result;
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Only the first column of the first row is read; any further rows are
                    // ignored.
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    // For example, no matching row makes moveToFirst false, and a NULL in the
                    // first column gives the same result: _result stays null and the call throws
                    // EmptyResultSetException, whose message ends with the query's SQL. So the
                    // Single never yields null.
                    if (_result != null) {
                        return _result;
                    }
                    throw new EmptyResultSetException(StringDecoder.decode("", "") + _statement.getSql());
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Cursor getAllNewsCursor() {
        StringDecoder.decode("", "");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(StringDecoder.decode("", ""), 0);
        return this.database.query(_statement);
    }
}
