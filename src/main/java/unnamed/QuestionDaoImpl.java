/*
 * Stores and reads question, reference and answer records in a Room SQLite database. Write methods
 * run inside a transaction, and read methods turn rows into new entity objects or a single count.
 * The adapters built once in the constructor hold the statement text and column binding for each
 * entity type, and they share the one RoomDatabase in __db. Every read follows the same order:
 * acquire a pooled RoomSQLiteQuery, bind every placeholder, check the thread, run the query, copy
 * the rows, then close the cursor and release the statement in a finally block. All SQL and column
 * names come from StringDecoder.decode, so the binding positions here must stay in step with the
 * placeholders in those strings.
 */
package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class QuestionDaoImpl implements QuestionDao {
  /**
   * The database shared by every adapter and query; all transactions and thread checks go through
   * it.
   */
  public final RoomDatabase __db;

  /**
   * Binds a QuestionBean2 to four positional parameters (id, question, option, passage) and is the
   * inserter used by insertQuestions.
   */
  public final EntityInsertionAdapter __insertionAdapterOfQuestionBean;

  /**
   * A second QuestionBean2 inserter with the same four-column binding as the first, built over its
   * own decoded query text.
   */
  public final EntityInsertionAdapter __insertionAdapterOfQuestionBean_1;

  /**
   * Binds the six string fields of a ReferenceEntity to parameters 1 to 6 for insertReferences.
   */
  public final EntityInsertionAdapter __insertionAdapterOfReferenceEntity;

  /**
   * Binds an AnswerEntity for insertAnswers; its handleMultiple returns the total number of rows
   * the statement changed.
   */
  public final EntityDeletionOrUpdateAdapter __updateAdapterOfAnswerEntity;

  /**
   * A SharedSQLiteStatement lets this decoded statement be compiled once and reused, instead of
   * being recompiled on every call.
   */
  public final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Each adapter is tied to the given database and gets its SQL from createQuery when it first
   * needs a statement.
   */
  public QuestionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuestionBean = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("", "");
      }

      // Room calls this untyped bind once per entity, and the cast sends it to the typed overload
      // below, so any element that is not a QuestionBean2 throws ClassCastException.
      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (QuestionBean2) value);
      }

      // Every field may be null, so a null getter result binds SQL NULL instead of passing null to
      // bindString. Parameter indexes start at 1.
      public void bind(SupportSQLiteStatement stmt, QuestionBean2 value) {
        if (value.getQuestionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQuestionId());
        }
        if (value.getQuestion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQuestion());
        }
        if (value.getOption() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOption());
        }
        if (value.getPassage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPassage());
        }
      }
    };
    this.__insertionAdapterOfQuestionBean_1 = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("", "");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (QuestionBean2) value);
      }

      // Same order as the first adapter: index 1 is the id, 2 the question, 3 the option and 4 the
      // passage.
      public void bind(SupportSQLiteStatement stmt, QuestionBean2 value) {
        if (value.getQuestionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQuestionId());
        }
        if (value.getQuestion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQuestion());
        }
        if (value.getOption() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOption());
        }
        if (value.getPassage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPassage());
        }
      }
    };
    this.__insertionAdapterOfReferenceEntity = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("", "");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (ReferenceEntity) value);
      }

      // The order fixed here must match the placeholder order in the decoded insert text: jp, cn,
      // ref, target, md5 and cmd5 at indexes 1 to 6.
      public void bind(SupportSQLiteStatement stmt, ReferenceEntity value) {
        if (value.getJp() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getJp());
        }
        if (value.getCn() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCn());
        }
        if (value.getRef() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRef());
        }
        if (value.getTarget() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTarget());
        }
        if (value.getMd5() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMd5());
        }
        if (value.getCmd5() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCmd5());
        }
      }
    };
    this.__updateAdapterOfAnswerEntity = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("", "");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        bind(stmt, (AnswerEntity) value);
      }

      // The question id fills both index 1 and index 3. For an AnswerEntity with id q7 and answer
      // B, the bound values are q7, B, q7.
      public void bind(SupportSQLiteStatement stmt, AnswerEntity value) {
        if (value.getQuestionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQuestionId());
        }
        if (value.getAnswer() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAnswer());
        }
        if (value.getQuestionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQuestionId());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        StringDecoder.decode("", "");
        return StringDecoder.decode("", "");
      }
    };
  }

  /**
   * No type converters are registered for this DAO, so the returned list is always empty.
   */
  public static List getConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertQuestions(final List<QuestionBean2> items) {
    // Throws if called on the main thread, and does so before any transaction is opened.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Inserts each element in list order through one compiled statement. An empty list still
      // opens and commits a transaction that writes no rows.
      __insertionAdapterOfQuestionBean.insert(items);
      // Marked successful only after every insert has returned, so an exception on any row makes
      // endTransaction roll back the whole batch.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<QuestionBean2> findQuestions(String filter) {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    // The 5 is the argument count, and it must equal the highest index bound below. All five slots
    // receive the same filter value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // A null filter binds SQL NULL at each of the five positions instead of throwing.
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 2;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 3;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 4;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 5;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    __db.assertNotMainThread();
    // false means the cursor is not copied into memory, and null passes no cancellation signal, so
    // the cursor stays open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. If a column is missing from
      // the result, this throws IllegalArgumentException rather than reading the wrong index.
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfOption = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfPassage = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      // Presized to the row count. Zero rows give an empty list, never null.
      final List<QuestionBean2> _result = new ArrayList<QuestionBean2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionBean2 _item;
        _item = new QuestionBean2();
        final String _tmpQuestionId;
        // Each column is checked for NULL first, so a null cell becomes a null field instead of
        // depending on what getString returns for NULL.
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getString(_cursorIndexOfQuestionId);
        }
        _item.setQuestionId(_tmpQuestionId);
        final String _tmpQuestion;
        if (_cursor.isNull(_cursorIndexOfQuestion)) {
          _tmpQuestion = null;
        } else {
          _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        }
        _item.setQuestion(_tmpQuestion);
        final String _tmpOption;
        if (_cursor.isNull(_cursorIndexOfOption)) {
          _tmpOption = null;
        } else {
          _tmpOption = _cursor.getString(_cursorIndexOfOption);
        }
        _item.setOption(_tmpOption);
        final String _tmpPassage;
        if (_cursor.isNull(_cursorIndexOfPassage)) {
          _tmpPassage = null;
        } else {
          _tmpPassage = _cursor.getString(_cursorIndexOfPassage);
        }
        _item.setPassage(_tmpPassage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs both on return and on exception: the cursor is closed and the statement goes back to
      // Room's shared query pool, after which it must not be used.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countQuestions() {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    // There are zero arguments, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Reads only column 0 of the first row. An empty cursor yields 0 instead of an error.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int insertAnswers(final List<AnswerEntity> entities) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // handleMultiple runs the bound statement once per entity and adds up the rows each run
      // changes. Three entities, of which two change one row each, give 2.
      final int _total = __updateAdapterOfAnswerEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      // Returning inside try still runs finally, so endTransaction commits here because
      // setTransactionSuccessful has already been called.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertReferences(final Collection<ReferenceEntity> refs) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // Any Collection is accepted because insert takes an Iterable, and elements are written in
      // iteration order. An exception partway through rolls all of them back.
      __insertionAdapterOfReferenceEntity.insert(refs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countReferences() {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    // No arguments; the count comes back in the first column of a single row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // An empty cursor gives 0, so callers never see an exception for a missing row.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<QuestionBean2> findQuestionsByPassage(String kw) {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    // Uses the same five-slot binding and row mapping as findQuestions but its own decoded SQL,
    // and kw fills every slot.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // A null kw binds NULL in all five slots rather than failing.
    if (kw == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kw);
    }
    _argIndex = 2;
    if (kw == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kw);
    }
    _argIndex = 3;
    if (kw == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kw);
    }
    _argIndex = 4;
    if (kw == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kw);
    }
    _argIndex = 5;
    if (kw == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, kw);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Fills the same four QuestionBean2 fields as findQuestions, so a schema change must be
      // applied to every copy of this mapping.
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfOption = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfPassage = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final List<QuestionBean2> _result = new ArrayList<QuestionBean2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionBean2 _item;
        _item = new QuestionBean2();
        final String _tmpQuestionId;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getString(_cursorIndexOfQuestionId);
        }
        _item.setQuestionId(_tmpQuestionId);
        final String _tmpQuestion;
        if (_cursor.isNull(_cursorIndexOfQuestion)) {
          _tmpQuestion = null;
        } else {
          _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        }
        _item.setQuestion(_tmpQuestion);
        final String _tmpOption;
        if (_cursor.isNull(_cursorIndexOfOption)) {
          _tmpOption = null;
        } else {
          _tmpOption = _cursor.getString(_cursorIndexOfOption);
        }
        _item.setOption(_tmpOption);
        final String _tmpPassage;
        if (_cursor.isNull(_cursorIndexOfPassage)) {
          _tmpPassage = null;
        } else {
          _tmpPassage = _cursor.getString(_cursorIndexOfPassage);
        }
        _item.setPassage(_tmpPassage);
        _result.add(_item);
      }
      // The list holds one new QuestionBean2 per row, in cursor order.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ReferenceEntity> findReferences(String filter) {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    // Five slots, all bound to the same filter value, as in findQuestions.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 2;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 3;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 4;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 5;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The six columns map to the six ReferenceEntity setters in the same order the insertion
      // adapter binds them, so a column added there must be added here too.
      final int _cursorIndexOfJp = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfCn = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfRef = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfCmd5 = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final List<ReferenceEntity> _result = new ArrayList<ReferenceEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReferenceEntity _item;
        // A new object is created for each row, so the returned items share no state.
        _item = new ReferenceEntity();
        final String _tmpJp;
        if (_cursor.isNull(_cursorIndexOfJp)) {
          _tmpJp = null;
        } else {
          _tmpJp = _cursor.getString(_cursorIndexOfJp);
        }
        _item.setJp(_tmpJp);
        final String _tmpCn;
        if (_cursor.isNull(_cursorIndexOfCn)) {
          _tmpCn = null;
        } else {
          _tmpCn = _cursor.getString(_cursorIndexOfCn);
        }
        _item.setCn(_tmpCn);
        final String _tmpRef;
        if (_cursor.isNull(_cursorIndexOfRef)) {
          _tmpRef = null;
        } else {
          _tmpRef = _cursor.getString(_cursorIndexOfRef);
        }
        _item.setRef(_tmpRef);
        final String _tmpTarget;
        if (_cursor.isNull(_cursorIndexOfTarget)) {
          _tmpTarget = null;
        } else {
          _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        }
        _item.setTarget(_tmpTarget);
        final String _tmpMd5;
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _tmpMd5 = null;
        } else {
          _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        }
        _item.setMd5(_tmpMd5);
        final String _tmpCmd5;
        if (_cursor.isNull(_cursorIndexOfCmd5)) {
          _tmpCmd5 = null;
        } else {
          _tmpCmd5 = _cursor.getString(_cursorIndexOfCmd5);
        }
        _item.setCmd5(_tmpCmd5);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing hands the statement back to the pool for reuse by later queries.
      _statement.release();
    }
  }

  @Override
  public int countByKeys(String ref, String md5) {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    // Six slots: ref fills 1 to 3 and md5 fills 4 to 6. With ref A and md5 B, the bound values are
    // A, A, A, B, B, B, and the decoded SQL must place its placeholders in that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    if (ref == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ref);
    }
    _argIndex = 2;
    if (ref == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ref);
    }
    _argIndex = 3;
    if (ref == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ref);
    }
    _argIndex = 4;
    // md5 is checked on its own, so one key can be null while the other binds a string.
    if (md5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, md5);
    }
    _argIndex = 5;
    if (md5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, md5);
    }
    _argIndex = 6;
    if (md5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, md5);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Takes the integer in column 0 of the first row, or 0 when the query returns no row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countByCode(String code) {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    // Three slots, and each is bound to code.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null code binds NULL in every slot.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    _argIndex = 2;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    _argIndex = 3;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An empty result gives 0 rather than throwing.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<QuestionBean2> findQuestionsByGroup(String group) {
    StringDecoder.decode("", "");
    final String _sql = StringDecoder.decode("", "");
    // Five slots, and group fills every one of them before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (group == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, group);
    }
    _argIndex = 2;
    if (group == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, group);
    }
    _argIndex = 3;
    if (group == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, group);
    }
    _argIndex = 4;
    if (group == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, group);
    }
    _argIndex = 5;
    if (group == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, group);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The column lookups and the per-row copying match findQuestions, so a result missing any of
      // the four columns throws before any row is read.
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfOption = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final int _cursorIndexOfPassage = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode("", ""));
      final List<QuestionBean2> _result = new ArrayList<QuestionBean2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionBean2 _item;
        _item = new QuestionBean2();
        final String _tmpQuestionId;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getString(_cursorIndexOfQuestionId);
        }
        _item.setQuestionId(_tmpQuestionId);
        final String _tmpQuestion;
        if (_cursor.isNull(_cursorIndexOfQuestion)) {
          _tmpQuestion = null;
        } else {
          _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        }
        _item.setQuestion(_tmpQuestion);
        final String _tmpOption;
        if (_cursor.isNull(_cursorIndexOfOption)) {
          _tmpOption = null;
        } else {
          _tmpOption = _cursor.getString(_cursorIndexOfOption);
        }
        _item.setOption(_tmpOption);
        final String _tmpPassage;
        if (_cursor.isNull(_cursorIndexOfPassage)) {
          _tmpPassage = null;
        } else {
          _tmpPassage = _cursor.getString(_cursorIndexOfPassage);
        }
        _item.setPassage(_tmpPassage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, so the pooled statement is not
      // reused while its cursor is still open.
      _cursor.close();
      _statement.release();
    }
  }
}
