/*
 * Holds a SQL string and its bound arguments in per-type arrays, so callers can replay them into a
 * real statement through bindTo. Instances are recycled through a shared pool keyed by capacity.
 * obtain takes the smallest pooled instance whose capacity covers the needed argument count, or
 * makes a new one; release puts it back and trims the pool. Bind methods record a type code and a
 * value at a 1-based index, and bindTo replays indices 1 through paramCount in order.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class PooledStatement implements SupportSQLiteQuery, SupportSQLiteProgram {
    private static final int POOL_LIMIT = 15;
    private static final int POOL_KEEP_SIZE = 10;
    /**
     * Maps a capacity to one instance, so releasing a second instance of the same capacity
     * replaces the first. All access synchronizes on the map itself.
     */
    public static final TreeMap<Integer, PooledStatement> POOL = new TreeMap<>();

    public volatile String sql;
    public int paramCount;
    public final int capacity;
    /**
     * Per-index type code: 0 means unset, and 1 to 5 mean null, long, double, string and blob; the
     * value arrays are read only for the matching code.
     */
    public final int[] types;
    public final long[] longValues;
    public final double[] doubleValues;
    public final String[] stringValues;
    public final byte[][] blobValues;

    public PooledStatement(int capacity) {
        this.capacity = capacity;
        int arraySize = capacity + 1; // 因为参数从1开始
        this.types = new int[arraySize];
        this.longValues = new long[arraySize];
        this.doubleValues = new double[arraySize];
        this.stringValues = new String[arraySize];
        this.blobValues = new byte[arraySize][];
    }

    // 从池中获取或新建一个 PooledStatement
    public static PooledStatement obtain(String sql, int paramCount) {
        synchronized (POOL) {
            // ceilingEntry picks the smallest capacity at or above paramCount; with 4 and 8
            // pooled, a request for 5 gets the 8. Removing the entry keeps two callers from
            // getting the same instance.
            Map.Entry<Integer, PooledStatement> entry = POOL.ceilingEntry(paramCount);
            if (entry != null) {
                POOL.remove(entry.getKey());
                PooledStatement stmt = entry.getValue();
                // init does not clear earlier bindings; values from the previous use remain until
                // overwritten or until clearBindings runs.
                stmt.init(sql, paramCount);
                return stmt;
            }
        }
        PooledStatement stmt = new PooledStatement(paramCount);
        stmt.init(sql, paramCount);
        return stmt;
    }

    // 释放到池中（将自己放回复用池）
    public void release() {
        synchronized (POOL) {
            POOL.put(capacity, this);
            trimPool();
        }
    }

    /**
     * Runs with the POOL lock held by release. Once the pool has more than 15 entries it drops the
     * largest capacities until 10 remain, so 16 entries lose the six biggest.
     */
    public static void trimPool() {
        if (POOL.size() > POOL_LIMIT) {
            int removeCount = POOL.size() - POOL_KEEP_SIZE;
            Iterator<Integer> it = POOL.descendingKeySet().iterator();
            while (removeCount-- > 0) {
                it.next();
                it.remove();
            }
        }
    }

    public void init(String sql, int paramCount) {
        this.sql = sql;
        this.paramCount = paramCount;
    }

    // 绑定参数
    @Override
    public void bindNull(int index) {
        types[index] = 1;
    }

    @Override
    public void bindLong(int index, long value) {
        types[index] = 2;
        longValues[index] = value;
    }

    @Override
    public void bindDouble(int index, double value) {
        types[index] = 3;
        doubleValues[index] = value;
    }

    @Override
    public void bindString(int index, String value) {
        types[index] = 4;
        stringValues[index] = value;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        types[index] = 5;
        blobValues[index] = value;
    }

    // 将当前参数绑定到传入的 statement
    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        // Indices with type 0 are skipped, so an argument that was never bound is not passed to
        // the target statement.
        for (int i = 1; i <= paramCount; i++) {
            switch (types[i]) {
                case 1: statement.bindNull(i); break;
                case 2: statement.bindLong(i, longValues[i]); break;
                case 3: statement.bindDouble(i, doubleValues[i]); break;
                case 4: statement.bindString(i, stringValues[i]); break;
                case 5: statement.bindBlob(i, blobValues[i]); break;
            }
        }
    }

    @Override
    public void clearBindings() {
        // The long and double arrays keep their old values, but type 0 makes bindTo ignore them.
        Arrays.fill(types, 0);
        Arrays.fill(stringValues, null);
        Arrays.fill(blobValues, null);
    }

    @Override
    public int getArgCount() {
        return paramCount;
    }

    @Override
    public void close() {
        // no-op
    }

    @Override
    public String getSql() {
        return sql;
    }
}
