package io.realm;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Realm's results: a list of rows that can be deleted from their table. */
public class RealmResults<E> extends ArrayList<E> {
    private final List<E> table;

    RealmResults(List<E> table, List<E> rows) {
        super(rows);
        this.table = table;
    }

    /** Deletes these rows. */
    public void deleteAllFromRealm() {
        // Realm throws here outside a transaction; this stub doesn't check.
        table.removeAll(this);
        clear();
    }
}
