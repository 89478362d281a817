package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Realm database, which cannot run on the JVM: one in-memory table of rows per
 * class. Writes take effect at once, so a transaction has nothing to hold back.
 */
public class Realm {
    private static final Realm defaultInstance = new Realm();
    private final Map<Class<?>, List<Object>> tables = new HashMap<>();

    /** The default instance. */
    public static Realm E0() {
        return defaultInstance;
    }

    /** A query over all rows of a class. */
    @SuppressWarnings("unchecked")
    public <E> RealmQuery<E> M0(Class<E> type) {
        return new RealmQuery<>((List<E>) tables.computeIfAbsent(type, key -> new ArrayList<>()));
    }

    /** Adds a row. */
    @SuppressWarnings("unchecked")
    public <E> E copyToRealm(E row) {
        M0((Class<E>) row.getClass()).table.add(row);
        return row;
    }

    public void beginTransaction() {
    }

    /** Commits the transaction. */
    public void e() {
    }

    public void close() {
    }
}
