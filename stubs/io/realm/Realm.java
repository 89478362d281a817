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

    public static Realm getDefaultInstance() {
        return defaultInstance;
    }

    @SuppressWarnings("unchecked")
    public <E> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>((List<E>) tables.computeIfAbsent(type, key -> new ArrayList<>()));
    }

    @SuppressWarnings("unchecked")
    public <E> E copyToRealm(E row) {
        where((Class<E>) row.getClass()).table.add(row);
        return row;
    }

    /**
     * Empty in this stub, unlike Realm, where copyToRealm throws outside a transaction begun here.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void close() {
    }
}
