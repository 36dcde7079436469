/*
 * Adapts an Android Filter to a QueryProvider: performFiltering asks the provider for a Cursor and
 * wraps it with its row count, publishResults passes a new Cursor back through swapCursor, and
 * convertResultToString hands the text conversion of a chosen row to the provider.
 */
package unnamed;

import android.database.Cursor;
import android.widget.Filter;

public class CursorFilter extends Filter {
    public QueryProvider provider;

    public CursorFilter(QueryProvider provider) {
        this.provider = provider;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return provider.convertToString((Cursor) resultValue);
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = provider.runQuery(constraint);
        Filter.FilterResults results = new Filter.FilterResults();
        // A null cursor yields count 0 and null values, which publishResults then ignores.
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }

        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, Filter.FilterResults results) {
        Cursor current = provider.getCurrentCursor();
        // Skipping the swap when the result is already the current cursor avoids replacing a
        // cursor with itself.
        if (results.values != null && results.values != current) {
            provider.swapCursor((Cursor) results.values);
        }

    }

    public interface QueryProvider {
        CharSequence convertToString(Cursor cursor);
        Cursor runQuery(CharSequence constraint);
        Cursor getCurrentCursor();
        void swapCursor(Cursor cursor);
    }
}
