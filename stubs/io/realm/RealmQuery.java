package io.realm;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Realm's query: the rows of one table that match so far. */
public class RealmQuery<E> {
    final List<E> table;
    private final List<E> rows;

    RealmQuery(List<E> table) {
        this.table = table;
        // Snapshots the table now, so later writes never show, unlike Realm's live results.
        rows = new ArrayList<>(table);
    }

    /** Keeps the rows whose field equals value. */
    public RealmQuery<E> equalTo(String field, Object value) {
        rows.removeIf(row -> !value.equals(read(row, field)));
        return this;
    }

    /** The matching rows. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(table, rows);
    }

    private static Object read(Object row, String field) {
        try {
            java.lang.reflect.Field declared = row.getClass().getDeclaredField(field);
            declared.setAccessible(true);
            return declared.get(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(field, e);
        }
    }
}
