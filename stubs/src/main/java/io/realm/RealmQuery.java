// Stand-in for Realm's io.realm.RealmQuery: filters the stored objects of one class by their
// fields, read by reflection. A dotted path such as "availableLang.name" goes through links and
// lists, and a condition on it holds when any value reached holds. or() separates groups of
// conditions that must all hold.
package io.realm;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<List<Predicate<Object>>> alternatives = new ArrayList<>();
    private String[] sortFields = {};
    private Sort[] sortOrders = {};

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        alternatives.add(new ArrayList<>());
    }

    // Conditions

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return add(fieldName, v -> sameText(v, value, casing));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, v -> sameNumber(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, v -> sameNumber(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return add(fieldName, v -> Arrays.asList(values).contains(v));
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return add(fieldName, v -> v instanceof String && value != null
                && fold((String) v, casing).contains(fold(value, casing)));
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return add(fieldName, v -> v instanceof Date && value != null && ((Date) v).compareTo(value) <= 0);
    }

    public RealmQuery<E> or() {
        alternatives.add(new ArrayList<>());
        return this;
    }

    /** Conditions are joined by "and" unless or() separates them. */
    public RealmQuery<E> and() {
        return this;
    }

    private RealmQuery<E> add(String fieldName, Predicate<Object> test) {
        alternatives.get(alternatives.size() - 1)
                .add(object -> RealmStore.values(object, fieldName).stream().anyMatch(test));
        return this;
    }

    private static boolean sameText(Object value, String expected, Case casing) {
        if (value == null || expected == null) {
            return value == expected;
        }
        return value instanceof String && fold((String) value, casing).equals(fold(expected, casing));
    }

    private static boolean sameNumber(Object value, Number expected) {
        if (value == null || expected == null) {
            return value == expected;
        }
        if (!(value instanceof Number)) {
            return false;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue() == expected.doubleValue();
        }
        return ((Number) value).longValue() == expected.longValue();
    }

    private static String fold(String text, Case casing) {
        return casing == Case.INSENSITIVE ? text.toLowerCase(Locale.ROOT) : text;
    }

    // Sorting

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[] {fieldName}, new Sort[] {sortOrder});
    }

    /** Sorts by the first field, then by the next one among equal values, and so on. */
    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        if (fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        this.sortFields = fieldNames.clone();
        this.sortOrders = sortOrders.clone();
        return this;
    }

    private int compare(Object first, Object second) {
        for (int i = 0; i < sortFields.length; i++) {
            int result = compareValues(firstValue(first, sortFields[i]), firstValue(second, sortFields[i]));
            if (result != 0) {
                return sortOrders[i] == Sort.DESCENDING ? -result : result;
            }
        }
        return 0;
    }

    private static Object firstValue(Object object, String fieldName) {
        List<Object> values = RealmStore.values(object, fieldName);
        return values.isEmpty() ? null : values.get(0);
    }

    /** Nulls come first; values of different kinds are left in place. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object first, Object second) {
        if (first == null || second == null) {
            return first == null ? (second == null ? 0 : -1) : 1;
        }
        if (first instanceof Number && second instanceof Number) {
            return Double.compare(((Number) first).doubleValue(), ((Number) second).doubleValue());
        }
        if (first instanceof Comparable && first.getClass() == second.getClass()) {
            return ((Comparable) first).compareTo(second);
        }
        return 0;
    }

    // Results

    /** The matching objects, sorted; a stored object appears as itself. */
    List<E> evaluate() {
        realm.checkOpen();
        List<E> matches = new ArrayList<>();
        for (RealmObject object : realm.store.objects(clazz)) {
            if (matches(object)) {
                matches.add(clazz.cast(object));
            }
        }
        if (sortFields.length > 0) {
            matches.sort(this::compare);
        }
        return matches;
    }

    private boolean matches(Object object) {
        for (List<Predicate<Object>> conditions : alternatives) {
            if (conditions.stream().allMatch(condition -> condition.test(object))) {
                return true;
            }
        }
        return false;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this, evaluate());
    }

    /** Returns empty results at once; they fill, and their listeners hear of it, on this Looper. */
    public RealmResults<E> findAllAsync() {
        Looper looper = RealmStore.requireLooper();
        realm.checkOpen();
        RealmResults<E> results = new RealmResults<>(realm, this, new ArrayList<>());
        RealmStore.post(looper, results::reload);
        return results;
    }

    public E findFirst() {
        List<E> matches = evaluate();
        return matches.isEmpty() ? null : matches.get(0);
    }

    /**
     * Returns the first match, or when there is none an object that is not valid, and tells its
     * listeners on this Looper once the caller has had a chance to add them.
     */
    public E findFirstAsync() {
        Looper looper = RealmStore.requireLooper();
        E first = findFirst();
        RealmObject result;
        if (first != null) {
            result = (RealmObject) first;
        } else {
            result = (RealmObject) RealmStore.newInstance(clazz);
            result.store = realm.store;
        }
        RealmStore.post(looper, result::notifyListeners);
        return clazz.cast(result);
    }

    public long count() {
        return evaluate().size();
    }
}
